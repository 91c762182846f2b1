/*
 * Injects the same two dependencies, DataManager and CallService, into WyInDoorCallActivity
 * through Dagger's MembersInjector contract. The providers are stored once at construction. Each
 * injectMembers call reads both providers afresh, so whether the returned objects are shared
 * depends on how those providers are scoped.
 */
package com.talleno.propertycloud.visual;

import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WyInDoorCallActivity_MembersInjector implements MembersInjector<WyInDoorCallActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<CallService> mCallServiceProvider;

  public WyInDoorCallActivity_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<CallService> mCallServiceProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mCallServiceProvider = mCallServiceProvider;
  }

  public static MembersInjector<WyInDoorCallActivity> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<CallService> mCallServiceProvider) {
    return new WyInDoorCallActivity_MembersInjector(mDataManagerProvider, mCallServiceProvider);
  }

  @Override
  public void injectMembers(WyInDoorCallActivity instance) {
    // Null instances are rejected before any provider is queried, so a bad call triggers no
    // provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
    instance.mCallService = mCallServiceProvider.get();
  }

}
