/*
 * Wires a UserSession into a MineAdapter: the constructor or create only stores one provider, and
 * each injectMembers call copies what that provider returns into the adapter's package-visible
 * injector field.
 */
package com.talleno.propertycloud.adapter;

import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of MineAdapter from their providers on every injectMembers call.
 */
public final class MineAdapter_MembersInjector implements MembersInjector<MineAdapter> {
  private final Provider<UserSession> injectorProvider;

  public MineAdapter_MembersInjector(Provider<UserSession> injectorProvider) {
    this.injectorProvider = injectorProvider;
  }

  public static MembersInjector<MineAdapter> create(Provider<UserSession> injectorProvider) {
    return new MineAdapter_MembersInjector(injectorProvider);
  }

  @Override
  public void injectMembers(MineAdapter instance) {
    // A null adapter is rejected before the provider is asked, so no UserSession is fetched for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.injector = injectorProvider.get();
  }
}
