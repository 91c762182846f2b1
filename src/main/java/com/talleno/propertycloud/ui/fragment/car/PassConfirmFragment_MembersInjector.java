/*
 * Supplies PassConfirmFragment with an UploadApi, an EntryApi and a UserSession. The providers
 * come from create or the constructor, and each injectMembers call asks each one again in
 * declaration order. The UserSession lands in the field named userManager.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.EntryApi;
import com.talleno.propertycloud.api.UploadApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of PassConfirmFragment from their providers on every injectMembers call.
 */
public final class PassConfirmFragment_MembersInjector implements MembersInjector<PassConfirmFragment> {
  private final Provider<UploadApi> uploadApiProvider;

  private final Provider<EntryApi> entryApiProvider;

  private final Provider<UserSession> userManagerProvider;

  /**
   * The three parameter types are distinct, so arguments cannot be passed in the wrong order
   * without a compile error.
   */
  public PassConfirmFragment_MembersInjector(Provider<UploadApi> uploadApiProvider, Provider<EntryApi> entryApiProvider, Provider<UserSession> userManagerProvider) {
    this.uploadApiProvider = uploadApiProvider;
    this.entryApiProvider = entryApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<PassConfirmFragment> create(Provider<UploadApi> uploadApiProvider, Provider<EntryApi> entryApiProvider, Provider<UserSession> userManagerProvider) {
    return new PassConfirmFragment_MembersInjector(uploadApiProvider, entryApiProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(PassConfirmFragment instance) {
    // Null targets are rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.uploadApi = uploadApiProvider.get();
    instance.entryApi = entryApiProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
