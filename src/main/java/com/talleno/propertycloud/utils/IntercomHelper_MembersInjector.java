/*
 * Fills IntercomHelper's two package-visible injected fields from Providers, following Dagger's
 * MembersInjector contract. The constructor and create only store the providers. Each
 * injectMembers call asks both providers for a value again, so whether instances are shared
 * depends on how those providers are scoped.
 */
package com.talleno.propertycloud.utils;

import com.talleno.propertycloud.apis.EcommunityService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntercomHelper_MembersInjector implements MembersInjector<IntercomHelper> {
  private final Provider<EcommunityService> mEcommunityServiceProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public IntercomHelper_MembersInjector(
      Provider<EcommunityService> mEcommunityServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mEcommunityServiceProvider = mEcommunityServiceProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<IntercomHelper> create(
      Provider<EcommunityService> mEcommunityServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new IntercomHelper_MembersInjector(mEcommunityServiceProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(IntercomHelper instance) {
    // A null target fails fast with a clear message instead of causing a NullPointerException on
    // the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEcommunityService = mEcommunityServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }

}
