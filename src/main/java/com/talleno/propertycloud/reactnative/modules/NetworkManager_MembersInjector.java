/*
 * Dagger members injector for NetworkManager. create wraps two providers, and injectMembers asks
 * each provider for a value and writes it into the instance's mDataManager and mConfigManager
 * fields. Whether get returns a shared or a new object depends on how each provider is bound.
 */
package com.talleno.propertycloud.reactnative.modules;

import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkManager_MembersInjector implements MembersInjector<NetworkManager> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<ConfigManager> mConfigManagerProvider;

  public NetworkManager_MembersInjector(Provider<DataManager> mDataManagerProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mConfigManagerProvider = mConfigManagerProvider;
  }

  public static MembersInjector<NetworkManager> create(
      Provider<DataManager> mDataManagerProvider, Provider<ConfigManager> mConfigManagerProvider) {
    return new NetworkManager_MembersInjector(mDataManagerProvider, mConfigManagerProvider);
  }

  @Override
  public void injectMembers(NetworkManager instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
    instance.mConfigManager = mConfigManagerProvider.get();
  }
}
