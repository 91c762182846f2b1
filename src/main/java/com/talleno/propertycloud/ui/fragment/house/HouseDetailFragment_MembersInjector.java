/*
 * Fills three injectable fields of a HouseDetailFragment from Dagger providers. The providers are
 * captured once, either by the constructor or through create, and every injectMembers call asks
 * each provider for a value with get() and writes it straight into the fragment's package-visible
 * field. Whether the same object comes back on repeated calls depends on how each provider is
 * scoped, not on this class.
 */
package com.talleno.propertycloud.ui.fragment.house;

import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.apis.UserinfoModifyService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseDetailFragment_MembersInjector implements MembersInjector<HouseDetailFragment> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PropertyService> serviceProvider;

  private final Provider<UserinfoModifyService> modifyServiceProvider;

  public HouseDetailFragment_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> serviceProvider,
      Provider<UserinfoModifyService> modifyServiceProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.serviceProvider = serviceProvider;
    this.modifyServiceProvider = modifyServiceProvider;
  }

  public static MembersInjector<HouseDetailFragment> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> serviceProvider,
      Provider<UserinfoModifyService> modifyServiceProvider) {
    return new HouseDetailFragment_MembersInjector(
        mDataManagerProvider, serviceProvider, modifyServiceProvider);
  }

  @Override
  public void injectMembers(HouseDetailFragment instance) {
    // A null fragment fails fast with an explicit message instead of failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one after another, so a provider that throws leaves the earlier fields
    // set and the later ones untouched.
    instance.mDataManager = mDataManagerProvider.get();
    instance.service = serviceProvider.get();
    instance.modifyService = modifyServiceProvider.get();
  }
}
