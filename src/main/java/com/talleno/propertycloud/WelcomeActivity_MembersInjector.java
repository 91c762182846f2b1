/*
 * Wires a DataManager into a WelcomeActivity: the constructor or create only stores one provider,
 * and injectMembers copies what that provider returns into the activity's package-visible
 * mDataManager field, which its onCreate fills through the app's inject graph.
 */
package com.talleno.propertycloud;

import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills WelcomeActivity's injected fields; each call asks the providers again.
 */
public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  public WelcomeActivity_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<WelcomeActivity> create(Provider<DataManager> mDataManagerProvider) {
    return new WelcomeActivity_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // A null activity is rejected before the provider is asked, so no DataManager is fetched for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
  }
}
