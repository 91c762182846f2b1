package com.talleno.propertycloud.ui.fragment.msg;

import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of AuthMsgFragment from their providers.
 */
public final class AuthMsgFragment_MembersInjector implements MembersInjector<AuthMsgFragment> {
  private final Provider<PropertyService> qualityApiProvider;

  private final Provider<UserSession> userManagerProvider;

  public AuthMsgFragment_MembersInjector(Provider<PropertyService> qualityApiProvider, Provider<UserSession> userManagerProvider) {
    this.qualityApiProvider = qualityApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<AuthMsgFragment> create(Provider<PropertyService> qualityApiProvider, Provider<UserSession> userManagerProvider) {
    return new AuthMsgFragment_MembersInjector(qualityApiProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(AuthMsgFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.qualityApi = qualityApiProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
