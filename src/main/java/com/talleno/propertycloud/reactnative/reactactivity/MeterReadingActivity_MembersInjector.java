/*
 * create and the constructor just hold the UserSession provider. The work is in injectMembers,
 * which rejects a null MeterReadingActivity and sets its userSession from the provider.
 */
package com.talleno.propertycloud.reactnative.reactactivity;

import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of MeterReadingActivity from its provider on every injectMembers call.
 */
public final class MeterReadingActivity_MembersInjector implements MembersInjector<MeterReadingActivity> {
  /**
   * Asked anew for each injection, so whether activities share a session depends on the binding's
   * scope.
   */
  private final Provider<UserSession> userSessionProvider;

  public MeterReadingActivity_MembersInjector(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<MeterReadingActivity> create(Provider<UserSession> userSessionProvider) {
    return new MeterReadingActivity_MembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(MeterReadingActivity instance) {
    // A null target is refused before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
  }
}
