/*
 * Gives SystemMsgFragment its noticeApi and userManager. The constructor, or the equivalent create
 * factory, stores one provider for each, and injectMembers assigns both fields from new get()
 * calls, noticeApi first.
 */
package com.talleno.propertycloud.ui.fragment.msg;

import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of SystemMsgFragment from their providers.
 */
public final class SystemMsgFragment_MembersInjector implements MembersInjector<SystemMsgFragment> {
  private final Provider<NoticeHelper> noticeApiProvider;

  private final Provider<UserSession> userManagerProvider;

  public SystemMsgFragment_MembersInjector(Provider<NoticeHelper> noticeApiProvider, Provider<UserSession> userManagerProvider) {
    this.noticeApiProvider = noticeApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<SystemMsgFragment> create(Provider<NoticeHelper> noticeApiProvider, Provider<UserSession> userManagerProvider) {
    return new SystemMsgFragment_MembersInjector(noticeApiProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(SystemMsgFragment instance) {
    // A null fragment fails with a NullPointerException before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; no value is kept between injections.
    instance.noticeApi = noticeApiProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
