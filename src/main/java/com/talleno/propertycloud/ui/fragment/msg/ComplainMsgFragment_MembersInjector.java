/*
 * Stores a NoticeHelper provider and a UserSession provider at construction and, on injectMembers,
 * assigns taskApi and then userManager from them. The target fields are package-private, which
 * this class can reach because it shares the fragment's package.
 */
package com.talleno.propertycloud.ui.fragment.msg;

import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of ComplainMsgFragment from their providers.
 */
public final class ComplainMsgFragment_MembersInjector implements MembersInjector<ComplainMsgFragment> {
  private final Provider<NoticeHelper> taskApiProvider;

  private final Provider<UserSession> userManagerProvider;

  /**
   * Providers are kept as passed; a null one fails only later, when injectMembers calls get() on
   * it.
   */
  public ComplainMsgFragment_MembersInjector(Provider<NoticeHelper> taskApiProvider, Provider<UserSession> userManagerProvider) {
    this.taskApiProvider = taskApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<ComplainMsgFragment> create(Provider<NoticeHelper> taskApiProvider, Provider<UserSession> userManagerProvider) {
    return new ComplainMsgFragment_MembersInjector(taskApiProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(ComplainMsgFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskApi = taskApiProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
