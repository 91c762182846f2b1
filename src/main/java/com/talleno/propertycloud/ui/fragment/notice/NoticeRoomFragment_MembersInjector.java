/*
 * Dagger members injector for NoticeRoomFragment: the constructor and create store a QualityApi
 * provider and a UserSession provider, and injectMembers copies one value from each into the
 * fragment per call.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import com.talleno.propertycloud.api.QualityApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of NoticeRoomFragment from their providers on every injectMembers call.
 */
public final class NoticeRoomFragment_MembersInjector implements MembersInjector<NoticeRoomFragment> {
  /**
   * Its QualityApi goes to the field roomApi.
   */
  private final Provider<QualityApi> roomApiProvider;

  private final Provider<UserSession> sessionInfoProvider;

  public NoticeRoomFragment_MembersInjector(Provider<QualityApi> roomApiProvider, Provider<UserSession> sessionInfoProvider) {
    this.roomApiProvider = roomApiProvider;
    this.sessionInfoProvider = sessionInfoProvider;
  }

  public static MembersInjector<NoticeRoomFragment> create(Provider<QualityApi> roomApiProvider, Provider<UserSession> sessionInfoProvider) {
    return new NoticeRoomFragment_MembersInjector(roomApiProvider, sessionInfoProvider);
  }

  @Override
  public void injectMembers(NoticeRoomFragment instance) {
    if (instance == null) {
      // Raised for a null target before either provider is read.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // roomApi is set before sessionInfo, so a failing first get leaves sessionInfo unset.
    instance.roomApi = roomApiProvider.get();
    instance.sessionInfo = sessionInfoProvider.get();
  }
}
