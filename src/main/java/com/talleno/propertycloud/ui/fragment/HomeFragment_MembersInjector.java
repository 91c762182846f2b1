/*
 * create and the constructor only keep a UserSession provider and a ConfigManager provider.
 * injectMembers checks HomeFragment for null, then puts a UserSession in locationManager and a
 * ConfigManager in serverConfig.
 */
package com.talleno.propertycloud.ui.fragment;

import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.manager.ConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of HomeFragment from their providers on every injectMembers call.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Provides the UserSession written to locationManager. As with serverConfigProvider, get() runs
   * once per injection, so scoping decides sharing.
   */
  private final Provider<UserSession> locationManagerProvider;

  private final Provider<ConfigManager> serverConfigProvider;

  public HomeFragment_MembersInjector(Provider<UserSession> locationManagerProvider, Provider<ConfigManager> serverConfigProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.serverConfigProvider = serverConfigProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<UserSession> locationManagerProvider, Provider<ConfigManager> serverConfigProvider) {
    return new HomeFragment_MembersInjector(locationManagerProvider, serverConfigProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null fragment fails before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order is fixed: locationManager first, then serverConfig. A throwing provider leaves the
    // later field unset.
    instance.locationManager = locationManagerProvider.get();
    instance.serverConfig = serverConfigProvider.get();
  }
}
