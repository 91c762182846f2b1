/*
 * create and the constructor only keep the CarApi and UserSession providers. injectMembers checks
 * DutyService for null, then writes a provided CarApi to dutyApi and a UserSession to session.
 */
package com.talleno.propertycloud.services;

import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of DutyService from their providers on every injectMembers call.
 */
public final class DutyService_MembersInjector implements MembersInjector<DutyService> {
  /**
   * Each provider's get() runs once per injection, so the binding scope decides whether objects
   * are shared.
   */
  private final Provider<CarApi> dutyApiProvider;

  private final Provider<UserSession> sessionProvider;

  public DutyService_MembersInjector(Provider<CarApi> dutyApiProvider, Provider<UserSession> sessionProvider) {
    this.dutyApiProvider = dutyApiProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<DutyService> create(Provider<CarApi> dutyApiProvider, Provider<UserSession> sessionProvider) {
    return new DutyService_MembersInjector(dutyApiProvider, sessionProvider);
  }

  @Override
  public void injectMembers(DutyService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // dutyApi is written before session, so if the first provider throws, session is left unset.
    instance.dutyApi = dutyApiProvider.get();
    instance.session = sessionProvider.get();
  }
}
