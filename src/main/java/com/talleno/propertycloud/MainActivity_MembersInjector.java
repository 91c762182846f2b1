/*
 * Wires a DataManager into a MainActivity: the constructor or create only stores one provider, and
 * each injectMembers call copies what that provider returns into the activity's package-visible
 * mDataManager field.
 */
package com.talleno.propertycloud;

import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MainActivity's injected fields; each call asks the providers again.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  public MainActivity_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<DataManager> mDataManagerProvider) {
    return new MainActivity_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected before the provider is asked, so no DataManager is fetched for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
  }
}
