/*
 * create and the constructor only store the UserSession provider. injectMembers later checks the
 * AlarmWarningActivity for null and writes a provided UserSession into its userSession field.
 */
package com.talleno.propertycloud.reactnative.reactactivity;

import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of AlarmWarningActivity from its provider on every injectMembers call.
 */
public final class AlarmWarningActivity_MembersInjector implements MembersInjector<AlarmWarningActivity> {
  /**
   * get() runs on each injection, so the binding's scope decides whether activities share one
   * session.
   */
  private final Provider<UserSession> userSessionProvider;

  public AlarmWarningActivity_MembersInjector(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<AlarmWarningActivity> create(Provider<UserSession> userSessionProvider) {
    return new AlarmWarningActivity_MembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(AlarmWarningActivity instance) {
    // Null is rejected before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
  }
}
