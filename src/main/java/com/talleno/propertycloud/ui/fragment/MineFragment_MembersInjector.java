/*
 * create and the constructor just store a UserService provider and a UserSession provider.
 * injectMembers refuses a null MineFragment, then fills accountApi and userManager from them in
 * that order.
 */
package com.talleno.propertycloud.ui.fragment;

import com.talleno.propertycloud.apis.UserService;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of MineFragment from their providers on every injectMembers call.
 */
public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  /**
   * Each provider is queried once per injection, so the scoping of the bindings decides whether
   * fragments share objects.
   */
  private final Provider<UserService> accountApiProvider;

  private final Provider<UserSession> userManagerProvider;

  public MineFragment_MembersInjector(Provider<UserService> accountApiProvider, Provider<UserSession> userManagerProvider) {
    this.accountApiProvider = accountApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<UserService> accountApiProvider, Provider<UserSession> userManagerProvider) {
    return new MineFragment_MembersInjector(accountApiProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If accountApi's provider throws, neither field is changed. If userManager's throws, only
    // accountApi is set.
    instance.accountApi = accountApiProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
