/*
 * Implements Dagger's MembersInjector for NcovHomeActivity. It holds a DataManager provider and
 * assigns its result to the activity's mDataManager field.
 */
package com.talleno.propertycloud.ncov;

import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class NcovHomeActivity_MembersInjector implements MembersInjector<NcovHomeActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  public NcovHomeActivity_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<NcovHomeActivity> create(
      Provider<DataManager> mDataManagerProvider) {
    return new NcovHomeActivity_MembersInjector(mDataManagerProvider);
  }

  /**
   * Calls provider.get() on every injection, so whether the activity gets a shared or a fresh
   * DataManager depends on the provider. A null instance fails fast with the given message.
   */
  @Override
  public void injectMembers(NcovHomeActivity instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mDataManager = mDataManagerProvider.get();
  }
}
