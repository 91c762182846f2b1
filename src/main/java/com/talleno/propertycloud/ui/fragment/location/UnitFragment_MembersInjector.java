/*
 * Dagger members injector for UnitFragment that fills its two @Inject fields, mDataManager and
 * mBasedataService, from the providers it is given. Each injectMembers call rejects a null
 * fragment, then asks each provider once.
 */
package com.talleno.propertycloud.ui.fragment.location;

import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class UnitFragment_MembersInjector implements MembersInjector<UnitFragment> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PropertyService> mBasedataServiceProvider;

  public UnitFragment_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> mBasedataServiceProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mBasedataServiceProvider = mBasedataServiceProvider;
  }

  public static MembersInjector<UnitFragment> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> mBasedataServiceProvider) {
    return new UnitFragment_MembersInjector(mDataManagerProvider, mBasedataServiceProvider);
  }

  @Override
  public void injectMembers(UnitFragment instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mDataManager = mDataManagerProvider.get();
    instance.mBasedataService = mBasedataServiceProvider.get();
  }
}
