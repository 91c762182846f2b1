/*
 * Dagger members injector for NoticeUnitFragment: create stores a PropertyService provider and a
 * UserSession provider, and each injectMembers call reads both and writes them into the fragment.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of NoticeUnitFragment from their providers on every injectMembers call.
 */
public final class NoticeUnitFragment_MembersInjector implements MembersInjector<NoticeUnitFragment> {
  /**
   * Yields a PropertyService, written to the fragment's qualityApi field.
   */
  private final Provider<PropertyService> qualityApiProvider;

  private final Provider<UserSession> userSessionProvider;

  public NoticeUnitFragment_MembersInjector(Provider<PropertyService> qualityApiProvider, Provider<UserSession> userSessionProvider) {
    this.qualityApiProvider = qualityApiProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<NoticeUnitFragment> create(Provider<PropertyService> qualityApiProvider, Provider<UserSession> userSessionProvider) {
    return new NoticeUnitFragment_MembersInjector(qualityApiProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(NoticeUnitFragment instance) {
    if (instance == null) {
      // Thrown for a null target before either provider is read.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // qualityApi is assigned first, then userSession; a failing get leaves the later field unset.
    instance.qualityApi = qualityApiProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
