/*
 * Injects ExceptionDetailFragment: its searchApi field receives an EntryApi and its userSession
 * field a UserSession, with one get() per provider on every injectMembers call.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.EntryApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of ExceptionDetailFragment from their providers on every injectMembers call.
 */
public final class ExceptionDetailFragment_MembersInjector implements MembersInjector<ExceptionDetailFragment> {
  /**
   * Typed EntryApi whatever its name; the field type, not the name, decides which binding is
   * supplied.
   */
  private final Provider<EntryApi> searchApiProvider;

  private final Provider<UserSession> userSessionProvider;

  public ExceptionDetailFragment_MembersInjector(Provider<EntryApi> searchApiProvider, Provider<UserSession> userSessionProvider) {
    this.searchApiProvider = searchApiProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<ExceptionDetailFragment> create(Provider<EntryApi> searchApiProvider, Provider<UserSession> userSessionProvider) {
    return new ExceptionDetailFragment_MembersInjector(searchApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(ExceptionDetailFragment instance) {
    // Guards against a null target before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.searchApi = searchApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
