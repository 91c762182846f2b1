/*
 * create and the constructor only store two providers, one for CarApi and one for UserSession.
 * injectMembers refuses a null CcInCallActivity, then sets passService to a CarApi and
 * parkInfoHolder to a UserSession.
 */
package com.talleno.propertycloud.ui.activity;

import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of CcInCallActivity from their providers on every injectMembers call.
 */
public final class CcInCallActivity_MembersInjector implements MembersInjector<CcInCallActivity> {
  /**
   * Both providers are asked once per injection. Their binding scope decides whether the same
   * objects come back each time.
   */
  private final Provider<CarApi> passServiceProvider;

  private final Provider<UserSession> parkInfoHolderProvider;

  public CcInCallActivity_MembersInjector(Provider<CarApi> passServiceProvider, Provider<UserSession> parkInfoHolderProvider) {
    this.passServiceProvider = passServiceProvider;
    this.parkInfoHolderProvider = parkInfoHolderProvider;
  }

  public static MembersInjector<CcInCallActivity> create(Provider<CarApi> passServiceProvider, Provider<UserSession> parkInfoHolderProvider) {
    return new CcInCallActivity_MembersInjector(passServiceProvider, parkInfoHolderProvider);
  }

  @Override
  public void injectMembers(CcInCallActivity instance) {
    // A null instance fails before either provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // passService is set first. If its provider throws, parkInfoHolder stays untouched.
    instance.passService = passServiceProvider.get();
    instance.parkInfoHolder = parkInfoHolderProvider.get();
  }
}
