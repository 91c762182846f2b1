/*
 * Dagger members injector for MainActivity1: it fills the activity's mDataManager field from a
 * DataManager provider, asking the provider anew on each injectMembers call.
 */
package com.sz.propertystaff;

import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity1_MembersInjector implements MembersInjector<MainActivity1> {
  private final Provider<DataManager> mDataManagerProvider;

  public MainActivity1_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<MainActivity1> create(Provider<DataManager> mDataManagerProvider) {
    return new MainActivity1_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity1 instance) {
    // Null targets are rejected before the provider is touched, giving a clear message instead of
    // a later failure.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
  }
}
