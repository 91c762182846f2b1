/*
 * create and the constructor only hold two providers, one for CarApi and one for UserSession.
 * injectMembers checks CarFirmDetailFragment for null, then assigns parkingApi and userSession
 * from them.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of CarFirmDetailFragment from their providers on every injectMembers call.
 */
public final class CarFirmDetailFragment_MembersInjector implements MembersInjector<CarFirmDetailFragment> {
  /**
   * Every injection calls get() on both providers, so the binding scope decides whether fragments
   * share one CarApi and one session.
   */
  private final Provider<CarApi> parkingApiProvider;

  private final Provider<UserSession> userSessionProvider;

  public CarFirmDetailFragment_MembersInjector(Provider<CarApi> parkingApiProvider, Provider<UserSession> userSessionProvider) {
    this.parkingApiProvider = parkingApiProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<CarFirmDetailFragment> create(Provider<CarApi> parkingApiProvider, Provider<UserSession> userSessionProvider) {
    return new CarFirmDetailFragment_MembersInjector(parkingApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(CarFirmDetailFragment instance) {
    // Null is refused before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // parkingApi is assigned before userSession, so a throwing provider leaves userSession unset.
    instance.parkingApi = parkingApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
