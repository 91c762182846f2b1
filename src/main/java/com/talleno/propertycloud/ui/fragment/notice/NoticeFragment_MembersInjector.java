/*
 * Dagger members injector for NoticeFragment: create stores the two providers, and injectMembers
 * reads each once per call into noticeHelper and userSession, the fields loadData needs to request
 * a page.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of NoticeFragment from their providers on every injectMembers call.
 */
public final class NoticeFragment_MembersInjector implements MembersInjector<NoticeFragment> {
  /**
   * Feeds noticeHelper, which loadData uses to request each page.
   */
  private final Provider<NoticeHelper> noticeHelperProvider;

  private final Provider<UserSession> userSessionProvider;

  public NoticeFragment_MembersInjector(Provider<NoticeHelper> noticeHelperProvider, Provider<UserSession> userSessionProvider) {
    this.noticeHelperProvider = noticeHelperProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<NoticeFragment> create(Provider<NoticeHelper> noticeHelperProvider, Provider<UserSession> userSessionProvider) {
    return new NoticeFragment_MembersInjector(noticeHelperProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(NoticeFragment instance) {
    // A null fragment is refused before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // noticeHelper is assigned before userSession; a throwing get leaves the later field unset.
    instance.noticeHelper = noticeHelperProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
