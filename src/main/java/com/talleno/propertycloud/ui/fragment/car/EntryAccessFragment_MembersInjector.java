/*
 * Supplies EntryAccessFragment with its AccessApi, ExceptionApi and UserSession fields. The three
 * providers are fixed when create or the constructor runs. injectMembers then calls get() on each
 * in declaration order and writes the results straight into the fragment's fields, so those fields
 * must stay visible to this package.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.AccessApi;
import com.talleno.propertycloud.api.ExceptionApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of EntryAccessFragment from their providers on every injectMembers call.
 */
public final class EntryAccessFragment_MembersInjector implements MembersInjector<EntryAccessFragment> {
  private final Provider<AccessApi> accessApiProvider;

  private final Provider<ExceptionApi> exceptionApiProvider;

  private final Provider<UserSession> userSessionProvider;

  public EntryAccessFragment_MembersInjector(Provider<AccessApi> accessApiProvider, Provider<ExceptionApi> exceptionApiProvider, Provider<UserSession> userSessionProvider) {
    this.accessApiProvider = accessApiProvider;
    this.exceptionApiProvider = exceptionApiProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<EntryAccessFragment> create(Provider<AccessApi> accessApiProvider, Provider<ExceptionApi> exceptionApiProvider, Provider<UserSession> userSessionProvider) {
    return new EntryAccessFragment_MembersInjector(accessApiProvider, exceptionApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(EntryAccessFragment instance) {
    // A null fragment throws NullPointerException, and no field is touched and no provider is
    // asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accessApi = accessApiProvider.get();
    instance.exceptionApi = exceptionApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
