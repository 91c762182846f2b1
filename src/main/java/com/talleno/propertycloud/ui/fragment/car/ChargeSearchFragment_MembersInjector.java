/*
 * Sets ChargeSearchFragment's chargeService and session fields from a ChargeService provider and a
 * UserSession provider held since construction. Each injectMembers call takes a new get() from
 * both, chargeService first and then session.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.ChargeService;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of ChargeSearchFragment from their providers on every injectMembers call.
 */
public final class ChargeSearchFragment_MembersInjector implements MembersInjector<ChargeSearchFragment> {
  private final Provider<ChargeService> chargeServiceProvider;

  private final Provider<UserSession> sessionProvider;

  public ChargeSearchFragment_MembersInjector(Provider<ChargeService> chargeServiceProvider, Provider<UserSession> sessionProvider) {
    this.chargeServiceProvider = chargeServiceProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ChargeSearchFragment> create(Provider<ChargeService> chargeServiceProvider, Provider<UserSession> sessionProvider) {
    return new ChargeSearchFragment_MembersInjector(chargeServiceProvider, sessionProvider);
  }

  @Override
  public void injectMembers(ChargeSearchFragment instance) {
    // Null targets are refused with a NullPointerException before either provider is called, so no
    // provider work happens for them.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.chargeService = chargeServiceProvider.get();
    instance.session = sessionProvider.get();
  }
}
