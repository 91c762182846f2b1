/*
 * Sets the mDataManager field of an existing MyNotificationManager from the DataManager provider,
 * so that field must be visible from this package. Each injectMembers call asks the provider again
 * and overwrites the field.
 */
package com.talleno.propertycloud.manager;

import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MyNotificationManager's injected fields; each call asks the providers again.
 */
public final class MyNotificationManager_MembersInjector implements MembersInjector<MyNotificationManager> {
  private final Provider<DataManager> mDataManagerProvider;

  public MyNotificationManager_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<MyNotificationManager> create(Provider<DataManager> mDataManagerProvider) {
    return new MyNotificationManager_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(MyNotificationManager instance) {
    // A null instance fails with NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
  }
}
