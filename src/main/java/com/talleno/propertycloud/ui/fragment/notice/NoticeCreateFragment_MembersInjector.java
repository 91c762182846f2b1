/*
 * Dagger members injector for NoticeCreateFragment: create only stores the providers, and each
 * injectMembers call takes a value from each one and assigns it to the fragment's package-visible
 * fields.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of NoticeCreateFragment from their providers on every injectMembers call.
 */
public final class NoticeCreateFragment_MembersInjector implements MembersInjector<NoticeCreateFragment> {
  private final Provider<UserSession> userSessionProvider;

  /**
   * Its NoticeHelper is written to the field publishService.
   */
  private final Provider<NoticeHelper> publishServiceProvider;

  public NoticeCreateFragment_MembersInjector(Provider<UserSession> userSessionProvider, Provider<NoticeHelper> publishServiceProvider) {
    this.userSessionProvider = userSessionProvider;
    this.publishServiceProvider = publishServiceProvider;
  }

  public static MembersInjector<NoticeCreateFragment> create(Provider<UserSession> userSessionProvider, Provider<NoticeHelper> publishServiceProvider) {
    return new NoticeCreateFragment_MembersInjector(userSessionProvider, publishServiceProvider);
  }

  @Override
  public void injectMembers(NoticeCreateFragment instance) {
    if (instance == null) {
      // A null fragment stops injection before any provider is read.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // UserSession is set first, then publishService; a failing get leaves the later field unset.
    instance.userSession = userSessionProvider.get();
    instance.publishService = publishServiceProvider.get();
  }
}
