/*
 * Fills the two injected fields of AppReactModule from their providers. A new value is read from
 * each provider on every injectMembers call, and whether that is a shared instance depends on how
 * the providers are bound. A null target is rejected with a NullPointerException before any field
 * is written.
 */
package com.talleno.propertycloud.reactnative.modules;

import com.talleno.propertycloud.apis.UserService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class AppReactModule_MembersInjector implements MembersInjector<AppReactModule> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<UserService> mUserServiceProvider;

  public AppReactModule_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<UserService> mUserServiceProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<AppReactModule> create(Provider<DataManager> mDataManagerProvider,
      Provider<UserService> mUserServiceProvider) {
    return new AppReactModule_MembersInjector(mDataManagerProvider, mUserServiceProvider);
  }

  @Override
  public void injectMembers(AppReactModule instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mDataManager = mDataManagerProvider.get();
    instance.mUserService = mUserServiceProvider.get();
  }
}
