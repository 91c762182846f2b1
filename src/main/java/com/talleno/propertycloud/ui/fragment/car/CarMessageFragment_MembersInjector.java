/*
 * create and the constructor only store a UserSession provider and a CarApi provider.
 * injectMembers checks CarMessageFragment for null, then writes userSession and then apiService.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of CarMessageFragment from their providers on every injectMembers call.
 */
public final class CarMessageFragment_MembersInjector implements MembersInjector<CarMessageFragment> {
  /**
   * Both providers are asked once per injection, and binding scope decides whether the same
   * objects return.
   */
  private final Provider<UserSession> userSessionProvider;

  private final Provider<CarApi> apiServiceProvider;

  public CarMessageFragment_MembersInjector(Provider<UserSession> userSessionProvider, Provider<CarApi> apiServiceProvider) {
    this.userSessionProvider = userSessionProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<CarMessageFragment> create(Provider<UserSession> userSessionProvider, Provider<CarApi> apiServiceProvider) {
    return new CarMessageFragment_MembersInjector(userSessionProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(CarMessageFragment instance) {
    // A null target is rejected before either provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userSession is set before apiService here, so a throwing CarApi provider still leaves
    // userSession filled.
    instance.userSession = userSessionProvider.get();
    instance.apiService = apiServiceProvider.get();
  }
}
