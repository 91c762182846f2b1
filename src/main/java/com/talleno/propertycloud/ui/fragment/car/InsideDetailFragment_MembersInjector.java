/*
 * Fills InsideDetailFragment's userSession, chargeApi and chargeConfigApi fields from three
 * providers held since construction. Each injectMembers call rejects a null fragment, then asks
 * the providers in declaration order. chargeApi receives a ChargeService and chargeConfigApi a
 * CarApi, so the types, not the names, tell which API each field reaches.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.api.ChargeService;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of InsideDetailFragment from their providers on every injectMembers call.
 */
public final class InsideDetailFragment_MembersInjector implements MembersInjector<InsideDetailFragment> {
  private final Provider<UserSession> userSessionProvider;

  private final Provider<ChargeService> chargeApiProvider;

  private final Provider<CarApi> chargeConfigApiProvider;

  public InsideDetailFragment_MembersInjector(Provider<UserSession> userSessionProvider, Provider<ChargeService> chargeApiProvider, Provider<CarApi> chargeConfigApiProvider) {
    this.userSessionProvider = userSessionProvider;
    this.chargeApiProvider = chargeApiProvider;
    this.chargeConfigApiProvider = chargeConfigApiProvider;
  }

  public static MembersInjector<InsideDetailFragment> create(Provider<UserSession> userSessionProvider, Provider<ChargeService> chargeApiProvider, Provider<CarApi> chargeConfigApiProvider) {
    return new InsideDetailFragment_MembersInjector(userSessionProvider, chargeApiProvider, chargeConfigApiProvider);
  }

  @Override
  public void injectMembers(InsideDetailFragment instance) {
    // The null check comes first, so a null target never triggers provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
    instance.chargeApi = chargeApiProvider.get();
    instance.chargeConfigApi = chargeConfigApiProvider.get();
  }
}
