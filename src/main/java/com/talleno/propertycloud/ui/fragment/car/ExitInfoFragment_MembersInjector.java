/*
 * Fills ExitInfoFragment's five service fields, each from its own provider stored at construction.
 * Every injectMembers call first rejects a null fragment, then calls get() on the providers in
 * declaration order. Any provider that builds a new object does so once per injection. Names
 * differ from types here: exitService holds an EntryApi and parkInfoService a CarApi.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.CarApi;
import com.talleno.propertycloud.api.ChargeService;
import com.talleno.propertycloud.api.EntryApi;
import com.talleno.propertycloud.api.UploadApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of ExitInfoFragment from their providers on every injectMembers call.
 */
public final class ExitInfoFragment_MembersInjector implements MembersInjector<ExitInfoFragment> {
  private final Provider<EntryApi> exitServiceProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<UploadApi> uploadServiceProvider;

  private final Provider<ChargeService> chargeServiceProvider;

  private final Provider<CarApi> parkInfoServiceProvider;

  /**
   * All five parameter types differ, so callers cannot swap two providers without a compile error;
   * create simply forwards to this constructor.
   */
  public ExitInfoFragment_MembersInjector(Provider<EntryApi> exitServiceProvider, Provider<UserSession> userSessionProvider, Provider<UploadApi> uploadServiceProvider, Provider<ChargeService> chargeServiceProvider, Provider<CarApi> parkInfoServiceProvider) {
    this.exitServiceProvider = exitServiceProvider;
    this.userSessionProvider = userSessionProvider;
    this.uploadServiceProvider = uploadServiceProvider;
    this.chargeServiceProvider = chargeServiceProvider;
    this.parkInfoServiceProvider = parkInfoServiceProvider;
  }

  public static MembersInjector<ExitInfoFragment> create(Provider<EntryApi> exitServiceProvider, Provider<UserSession> userSessionProvider, Provider<UploadApi> uploadServiceProvider, Provider<ChargeService> chargeServiceProvider, Provider<CarApi> parkInfoServiceProvider) {
    return new ExitInfoFragment_MembersInjector(exitServiceProvider, userSessionProvider, uploadServiceProvider, chargeServiceProvider, parkInfoServiceProvider);
  }

  @Override
  public void injectMembers(ExitInfoFragment instance) {
    // Nothing is assigned when the target is null; the exception is raised first.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.exitService = exitServiceProvider.get();
    instance.userSession = userSessionProvider.get();
    instance.uploadService = uploadServiceProvider.get();
    instance.chargeService = chargeServiceProvider.get();
    instance.parkInfoService = parkInfoServiceProvider.get();
  }
}
