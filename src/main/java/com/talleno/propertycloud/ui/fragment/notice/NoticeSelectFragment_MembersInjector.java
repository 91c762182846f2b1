/*
 * Dagger members injector for NoticeSelectFragment: create and the constructor keep the providers,
 * and injectMembers, given a non-null fragment, reads each provider once and stores the values in
 * publishService and session.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of NoticeSelectFragment from their providers on every injectMembers call.
 */
public final class NoticeSelectFragment_MembersInjector implements MembersInjector<NoticeSelectFragment> {
  /**
   * Supplies the NoticeHelper stored in publishService.
   */
  private final Provider<NoticeHelper> publishServiceProvider;

  private final Provider<UserSession> sessionProvider;

  public NoticeSelectFragment_MembersInjector(Provider<NoticeHelper> publishServiceProvider, Provider<UserSession> sessionProvider) {
    this.publishServiceProvider = publishServiceProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<NoticeSelectFragment> create(Provider<NoticeHelper> publishServiceProvider, Provider<UserSession> sessionProvider) {
    return new NoticeSelectFragment_MembersInjector(publishServiceProvider, sessionProvider);
  }

  @Override
  public void injectMembers(NoticeSelectFragment instance) {
    if (instance == null) {
      // A null fragment ends the call before any provider is read.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // publishService is written first; if its get throws, session stays as it was.
    instance.publishService = publishServiceProvider.get();
    instance.session = sessionProvider.get();
  }
}
