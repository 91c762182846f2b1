/*
 * Dagger members injector for NoticeDetailFragment: the constructor and create keep the
 * NoticeHelper and UserSession providers, and injectMembers reads both per call and writes them
 * into the fragment's fields.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of NoticeDetailFragment from their providers on every injectMembers call.
 */
public final class NoticeDetailFragment_MembersInjector implements MembersInjector<NoticeDetailFragment> {
  /**
   * Its NoticeHelper lands in the fragment's noticeService field.
   */
  private final Provider<NoticeHelper> noticeServiceProvider;

  private final Provider<UserSession> userSessionProvider;

  public NoticeDetailFragment_MembersInjector(Provider<NoticeHelper> noticeServiceProvider, Provider<UserSession> userSessionProvider) {
    this.noticeServiceProvider = noticeServiceProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<NoticeDetailFragment> create(Provider<NoticeHelper> noticeServiceProvider, Provider<UserSession> userSessionProvider) {
    return new NoticeDetailFragment_MembersInjector(noticeServiceProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(NoticeDetailFragment instance) {
    // Rejects a null fragment before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // noticeService is set before userSession; if the first get throws, userSession is not
    // assigned.
    instance.noticeService = noticeServiceProvider.get();
    instance.userSession = userSessionProvider.get();
  }
}
