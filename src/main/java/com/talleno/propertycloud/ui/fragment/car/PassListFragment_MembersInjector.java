/*
 * Fills the three fields PassListFragment marks with @Inject: carApi, accessApi and userSession.
 * PassListFragment asks the app's injection graph to inject it in onViewCreated. These values must
 * be in place before its loadData runs, because loadData reads userSession and carApi straight
 * away.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.AccessApi;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of PassListFragment from their providers on every injectMembers call.
 */
public final class PassListFragment_MembersInjector implements MembersInjector<PassListFragment> {
  private final Provider<CarApi> carApiProvider;

  private final Provider<AccessApi> accessApiProvider;

  private final Provider<UserSession> userSessionProvider;

  public PassListFragment_MembersInjector(Provider<CarApi> carApiProvider, Provider<AccessApi> accessApiProvider, Provider<UserSession> userSessionProvider) {
    this.carApiProvider = carApiProvider;
    this.accessApiProvider = accessApiProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<PassListFragment> create(Provider<CarApi> carApiProvider, Provider<AccessApi> accessApiProvider, Provider<UserSession> userSessionProvider) {
    return new PassListFragment_MembersInjector(carApiProvider, accessApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(PassListFragment instance) {
    // A null target throws before any provider is called, leaving no field half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.carApi = carApiProvider.get();
    instance.accessApi = accessApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
