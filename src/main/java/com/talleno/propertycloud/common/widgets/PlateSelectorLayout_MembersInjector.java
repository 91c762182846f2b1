/*
 * Assigns PlateSelectorLayout's userSession field from a provider whenever injectMembers is
 * called.
 */
package com.talleno.propertycloud.common.widgets;

import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of PlateSelectorLayout from their providers on every injectMembers call.
 */
public final class PlateSelectorLayout_MembersInjector implements MembersInjector<PlateSelectorLayout> {
  private final Provider<UserSession> userSessionProvider;

  public PlateSelectorLayout_MembersInjector(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<PlateSelectorLayout> create(Provider<UserSession> userSessionProvider) {
    return new PlateSelectorLayout_MembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(PlateSelectorLayout instance) {
    // A null layout fails at once with this exception, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so injecting the same layout twice overwrites the
    // field with whatever the provider returns then.
    instance.userSession = userSessionProvider.get();
  }
}
