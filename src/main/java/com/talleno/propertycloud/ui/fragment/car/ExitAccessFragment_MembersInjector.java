/*
 * Supplies all six service fields of ExitAccessFragment from the providers passed to create or the
 * constructor. injectMembers checks the target for null, then calls get() on each provider once,
 * in declaration order, and assigns each result to the fragment field with the same stem. Field
 * names do not follow the types: freeChargeService takes a CarApi, carService a ChargeService,
 * inOutService an EntryApi and allowService an AccessApi.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.AccessApi;
import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.api.ChargeService;
import com.talleno.propertycloud.api.EntryApi;
import com.talleno.propertycloud.api.ExceptionApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of ExitAccessFragment from their providers on every injectMembers call.
 */
public final class ExitAccessFragment_MembersInjector implements MembersInjector<ExitAccessFragment> {
  private final Provider<ExceptionApi> exceptionServiceProvider;

  private final Provider<UserSession> parkSessionProvider;

  private final Provider<CarApi> freeChargeServiceProvider;

  private final Provider<ChargeService> carServiceProvider;

  private final Provider<EntryApi> inOutServiceProvider;

  private final Provider<AccessApi> allowServiceProvider;

  /**
   * The six parameters are all distinct Provider types, so a swapped argument fails to compile
   * rather than injecting the wrong service.
   */
  public ExitAccessFragment_MembersInjector(Provider<ExceptionApi> exceptionServiceProvider, Provider<UserSession> parkSessionProvider, Provider<CarApi> freeChargeServiceProvider, Provider<ChargeService> carServiceProvider, Provider<EntryApi> inOutServiceProvider, Provider<AccessApi> allowServiceProvider) {
    this.exceptionServiceProvider = exceptionServiceProvider;
    this.parkSessionProvider = parkSessionProvider;
    this.freeChargeServiceProvider = freeChargeServiceProvider;
    this.carServiceProvider = carServiceProvider;
    this.inOutServiceProvider = inOutServiceProvider;
    this.allowServiceProvider = allowServiceProvider;
  }

  public static MembersInjector<ExitAccessFragment> create(Provider<ExceptionApi> exceptionServiceProvider, Provider<UserSession> parkSessionProvider, Provider<CarApi> freeChargeServiceProvider, Provider<ChargeService> carServiceProvider, Provider<EntryApi> inOutServiceProvider, Provider<AccessApi> allowServiceProvider) {
    return new ExitAccessFragment_MembersInjector(exceptionServiceProvider, parkSessionProvider, freeChargeServiceProvider, carServiceProvider, inOutServiceProvider, allowServiceProvider);
  }

  @Override
  public void injectMembers(ExitAccessFragment instance) {
    // A null fragment is rejected with a NullPointerException before any of the six providers is
    // asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.exceptionService = exceptionServiceProvider.get();
    instance.parkSession = parkSessionProvider.get();
    instance.freeChargeService = freeChargeServiceProvider.get();
    instance.carService = carServiceProvider.get();
    instance.inOutService = inOutServiceProvider.get();
    instance.allowService = allowServiceProvider.get();
  }
}
