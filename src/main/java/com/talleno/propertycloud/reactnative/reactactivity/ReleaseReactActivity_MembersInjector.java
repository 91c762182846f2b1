/*
 * create and the constructor store the UserSession provider and nothing else. injectMembers checks
 * the ReleaseReactActivity for null and then fills its userSession field from that provider.
 */
package com.talleno.propertycloud.reactnative.reactactivity;

import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of ReleaseReactActivity from its provider on every injectMembers call.
 */
public final class ReleaseReactActivity_MembersInjector implements MembersInjector<ReleaseReactActivity> {
  /**
   * get() runs once per injection, so sharing of the session follows the binding's scope.
   */
  private final Provider<UserSession> userSessionProvider;

  public ReleaseReactActivity_MembersInjector(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<ReleaseReactActivity> create(Provider<UserSession> userSessionProvider) {
    return new ReleaseReactActivity_MembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(ReleaseReactActivity instance) {
    // Null targets fail before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
  }
}
