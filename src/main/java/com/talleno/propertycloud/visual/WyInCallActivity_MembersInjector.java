/*
 * Supplies WyInCallActivity's DataManager and CallService fields from two Providers, following
 * Dagger's MembersInjector contract. The constructor and create only keep the providers.
 * injectMembers pulls a value from each provider on every call and assigns the fields in
 * declaration order.
 */
package com.talleno.propertycloud.visual;

import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WyInCallActivity_MembersInjector implements MembersInjector<WyInCallActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<CallService> mCallServiceProvider;

  public WyInCallActivity_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<CallService> mCallServiceProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mCallServiceProvider = mCallServiceProvider;
  }

  public static MembersInjector<WyInCallActivity> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<CallService> mCallServiceProvider) {
    return new WyInCallActivity_MembersInjector(mDataManagerProvider, mCallServiceProvider);
  }

  @Override
  public void injectMembers(WyInCallActivity instance) {
    // A null target is rejected with a clear message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
    instance.mCallService = mCallServiceProvider.get();
  }

}
