/*
 * Fills the four injected fields of a LoginActivity from providers held since construction.
 * `create` and the constructor store one Provider per dependency. Each `injectMembers` call asks
 * every provider for a value and writes it straight into the matching activity field. Whether
 * those values are shared or fresh objects depends on the providers passed in.
 */
package com.talleno.propertycloud.ui.activity;

import com.talleno.propertycloud.apis.NcovUserService;
import com.talleno.propertycloud.apis.UserService;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.manager.MyNotificationManager;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<UserService> mServiceProvider;

  private final Provider<NcovUserService> mNcovUserServiceProvider;

  private final Provider<MyNotificationManager> mNotiManagerProvider;

  /**
   * Providers are stored as given and are not checked for null, so a null one fails only when
   * `injectMembers` calls `get` on it.
   */
  public LoginActivity_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<UserService> mServiceProvider,
      Provider<NcovUserService> mNcovUserServiceProvider,
      Provider<MyNotificationManager> mNotiManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mServiceProvider = mServiceProvider;
    this.mNcovUserServiceProvider = mNcovUserServiceProvider;
    this.mNotiManagerProvider = mNotiManagerProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<UserService> mServiceProvider,
      Provider<NcovUserService> mNcovUserServiceProvider,
      Provider<MyNotificationManager> mNotiManagerProvider) {
    return new LoginActivity_MembersInjector(
        mDataManagerProvider, mServiceProvider, mNcovUserServiceProvider, mNotiManagerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null activity throws NullPointerException with this message before any provider is
    // touched.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Assigning the fields directly from this class requires them to be non-private in
    // LoginActivity, which is in the same package.
    instance.mDataManager = mDataManagerProvider.get();
    instance.mService = mServiceProvider.get();
    instance.mNcovUserService = mNcovUserServiceProvider.get();
    instance.mNotiManager = mNotiManagerProvider.get();
  }
}
