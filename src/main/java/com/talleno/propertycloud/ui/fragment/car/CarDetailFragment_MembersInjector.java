/*
 * create and the constructor only store a CarApi provider and a UserSession provider.
 * injectMembers rejects a null CarDetailFragment, then fills carApi and parkSession from them.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of CarDetailFragment from their providers on every injectMembers call.
 */
public final class CarDetailFragment_MembersInjector implements MembersInjector<CarDetailFragment> {
  /**
   * get() on each provider runs per injection, and the binding scope decides whether objects are
   * reused.
   */
  private final Provider<CarApi> carApiProvider;

  private final Provider<UserSession> parkSessionProvider;

  public CarDetailFragment_MembersInjector(Provider<CarApi> carApiProvider, Provider<UserSession> parkSessionProvider) {
    this.carApiProvider = carApiProvider;
    this.parkSessionProvider = parkSessionProvider;
  }

  public static MembersInjector<CarDetailFragment> create(Provider<CarApi> carApiProvider, Provider<UserSession> parkSessionProvider) {
    return new CarDetailFragment_MembersInjector(carApiProvider, parkSessionProvider);
  }

  @Override
  public void injectMembers(CarDetailFragment instance) {
    // A null fragment fails before either provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // carApi is written first. If its provider throws, parkSession keeps its old value.
    instance.carApi = carApiProvider.get();
    instance.parkSession = parkSessionProvider.get();
  }
}
