/*
 * create and the constructor only keep the CarApi and UserSession providers. injectMembers refuses
 * a null CarFragment, then sets parkingApi and userSession from them.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of CarFragment from their providers on every injectMembers call.
 */
public final class CarFragment_MembersInjector implements MembersInjector<CarFragment> {
  /**
   * Queried once per injection, so whether instances are shared depends on each binding's scope.
   */
  private final Provider<CarApi> parkingApiProvider;

  private final Provider<UserSession> userSessionProvider;

  public CarFragment_MembersInjector(Provider<CarApi> parkingApiProvider, Provider<UserSession> userSessionProvider) {
    this.parkingApiProvider = parkingApiProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<CarFragment> create(Provider<CarApi> parkingApiProvider, Provider<UserSession> userSessionProvider) {
    return new CarFragment_MembersInjector(parkingApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(CarFragment instance) {
    // A null fragment fails before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // parkingApi comes first. If its provider throws, userSession is not written.
    instance.parkingApi = parkingApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
