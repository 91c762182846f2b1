/*
 * Fills PhoneBindFragment's two injected fields from the providers given at creation. create and
 * the constructor only store the providers. Each injectMembers call asks both providers for a
 * value, so the providers decide whether the fragment gets shared or fresh instances.
 */
package com.talleno.propertycloud.ui.fragment.user;

import com.talleno.propertycloud.apis.UserService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class PhoneBindFragment_MembersInjector
    implements MembersInjector<PhoneBindFragment> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<UserService> mUserServiceProvider;

  public PhoneBindFragment_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<UserService> mUserServiceProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mUserServiceProvider = mUserServiceProvider;
  }

  public static MembersInjector<PhoneBindFragment> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<UserService> mUserServiceProvider) {
    return new PhoneBindFragment_MembersInjector(
        mDataManagerProvider, mUserServiceProvider);
  }

  @Override
  public void injectMembers(PhoneBindFragment instance) {
    // A null fragment fails here, before either field is set.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mDataManager = mDataManagerProvider.get();
    instance.mUserService = mUserServiceProvider.get();
  }
}
