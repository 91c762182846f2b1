/*
 * Injects AppUpdateHelper's one field: injectMembers rejects a null instance and fills
 * mAppUpdateService from the provider, which the helper's constructor relies on via its inject
 * call before startUpdate uses the service. The provider's get() runs once per injection.
 */
package com.talleno.propertycloud.common.updateapp;

import com.talleno.propertycloud.apis.AppUpdateService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppUpdateHelper_MembersInjector implements MembersInjector<AppUpdateHelper> {
  private final Provider<AppUpdateService> mAppUpdateServiceProvider;

  public AppUpdateHelper_MembersInjector(Provider<AppUpdateService> mAppUpdateServiceProvider) {
    this.mAppUpdateServiceProvider = mAppUpdateServiceProvider;
  }

  public static MembersInjector<AppUpdateHelper> create(
      Provider<AppUpdateService> mAppUpdateServiceProvider) {
    return new AppUpdateHelper_MembersInjector(mAppUpdateServiceProvider);
  }

  @Override
  public void injectMembers(AppUpdateHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAppUpdateService = mAppUpdateServiceProvider.get();
  }
}
