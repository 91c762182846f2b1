/*
 * Holds one provider per injected field of PlateConfirmFragment and, on injectMembers, writes
 * carApi then userSession from a new get() on each. Nothing is cached here, so whether two
 * injections share an instance depends only on what the providers return.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of PlateConfirmFragment from their providers on every injectMembers call.
 */
public final class PlateConfirmFragment_MembersInjector implements MembersInjector<PlateConfirmFragment> {
  private final Provider<CarApi> carApiProvider;

  private final Provider<UserSession> userSessionProvider;

  public PlateConfirmFragment_MembersInjector(Provider<CarApi> carApiProvider, Provider<UserSession> userSessionProvider) {
    this.carApiProvider = carApiProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<PlateConfirmFragment> create(Provider<CarApi> carApiProvider, Provider<UserSession> userSessionProvider) {
    return new PlateConfirmFragment_MembersInjector(carApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(PlateConfirmFragment instance) {
    // A null fragment is rejected before any provider is asked, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.carApi = carApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
