/*
 * Dagger members injector for SettingFragment: create wraps a single UserSession provider, and
 * injectMembers reads it once per call into the fragment's settings field.
 */
package com.talleno.propertycloud.ui.fragment.setting;

import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of SettingFragment from its provider on every injectMembers call.
 */
public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  /**
   * Its UserSession is written to settings.
   */
  private final Provider<UserSession> settingsProvider;

  public SettingFragment_MembersInjector(Provider<UserSession> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SettingFragment> create(Provider<UserSession> settingsProvider) {
    return new SettingFragment_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // A null fragment fails here, before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
  }
}
