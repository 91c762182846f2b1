/*
 * create and the constructor only keep the UserSession provider. injectMembers refuses a null
 * UploadCenterActivity, then writes a provided UserSession into its userSession field.
 */
package com.talleno.propertycloud.reactnative.reactactivity;

import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of UploadCenterActivity from its provider on every injectMembers call.
 */
public final class UploadCenterActivity_MembersInjector implements MembersInjector<UploadCenterActivity> {
  /**
   * Queried once per injection, so the binding's scope decides whether one session is shared.
   */
  private final Provider<UserSession> userSessionProvider;

  public UploadCenterActivity_MembersInjector(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<UploadCenterActivity> create(Provider<UserSession> userSessionProvider) {
    return new UploadCenterActivity_MembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(UploadCenterActivity instance) {
    // A null target fails before anything is provided.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
  }
}
