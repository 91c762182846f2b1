/*
 * Injects InsideChargeFragment: sessionStore gets a UserSession and plateService gets a CarApi.
 * Each is taken from its provider on every injectMembers call, after a null check on the fragment.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of InsideChargeFragment from their providers on every injectMembers call.
 */
public final class InsideChargeFragment_MembersInjector implements MembersInjector<InsideChargeFragment> {
  private final Provider<UserSession> sessionStoreProvider;

  /**
   * Supplies a CarApi, which the fragment's plateService field holds.
   */
  private final Provider<CarApi> plateServiceProvider;

  public InsideChargeFragment_MembersInjector(Provider<UserSession> sessionStoreProvider, Provider<CarApi> plateServiceProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.plateServiceProvider = plateServiceProvider;
  }

  public static MembersInjector<InsideChargeFragment> create(Provider<UserSession> sessionStoreProvider, Provider<CarApi> plateServiceProvider) {
    return new InsideChargeFragment_MembersInjector(sessionStoreProvider, plateServiceProvider);
  }

  @Override
  public void injectMembers(InsideChargeFragment instance) {
    // A null target throws before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionStore = sessionStoreProvider.get();
    instance.plateService = plateServiceProvider.get();
  }
}
