/*
 * create and the constructor only hold the UserSession provider. injectMembers rejects a null
 * NeedFragment and then sets its appSettings field from that provider.
 */
package com.talleno.propertycloud.ui.fragment;

import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of NeedFragment from its provider on every injectMembers call.
 */
public final class NeedFragment_MembersInjector implements MembersInjector<NeedFragment> {
  /**
   * Called anew on every injection, so sharing of the session depends on the binding's scope.
   */
  private final Provider<UserSession> appSettingsProvider;

  public NeedFragment_MembersInjector(Provider<UserSession> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<NeedFragment> create(Provider<UserSession> appSettingsProvider) {
    return new NeedFragment_MembersInjector(appSettingsProvider);
  }

  @Override
  public void injectMembers(NeedFragment instance) {
    // A null fragment is refused before injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appSettings = appSettingsProvider.get();
  }
}
