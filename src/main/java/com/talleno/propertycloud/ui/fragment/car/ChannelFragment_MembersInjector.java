/*
 * Sets ChannelFragment's exceptionApi and userSession fields from two providers. create or the
 * constructor stores the providers, and each injectMembers call asks both again. Whether the
 * fragment gets a fresh or a shared object therefore depends on each provider's binding.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.ExceptionApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of ChannelFragment from their providers on every injectMembers call.
 */
public final class ChannelFragment_MembersInjector implements MembersInjector<ChannelFragment> {
  private final Provider<ExceptionApi> exceptionApiProvider;

  private final Provider<UserSession> userSessionProvider;

  public ChannelFragment_MembersInjector(Provider<ExceptionApi> exceptionApiProvider, Provider<UserSession> userSessionProvider) {
    this.exceptionApiProvider = exceptionApiProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<ChannelFragment> create(Provider<ExceptionApi> exceptionApiProvider, Provider<UserSession> userSessionProvider) {
    return new ChannelFragment_MembersInjector(exceptionApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(ChannelFragment instance) {
    // A null target fails at once with a NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.exceptionApi = exceptionApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
