/*
 * Dagger members injector for NoticeCommentFragment: create and the constructor keep three
 * providers, and injectMembers asks each for a value only when a fragment is injected, writing
 * helper, userSession and commentApi in that order.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import com.talleno.propertycloud.api.CommentApi;
import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of NoticeCommentFragment from their providers on every injectMembers call.
 */
public final class NoticeCommentFragment_MembersInjector implements MembersInjector<NoticeCommentFragment> {
  /**
   * Supplies the NoticeHelper written to the fragment's helper field.
   */
  private final Provider<NoticeHelper> helperProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<CommentApi> commentApiProvider;

  public NoticeCommentFragment_MembersInjector(Provider<NoticeHelper> helperProvider, Provider<UserSession> userSessionProvider, Provider<CommentApi> commentApiProvider) {
    this.helperProvider = helperProvider;
    this.userSessionProvider = userSessionProvider;
    this.commentApiProvider = commentApiProvider;
  }

  public static MembersInjector<NoticeCommentFragment> create(Provider<NoticeHelper> helperProvider, Provider<UserSession> userSessionProvider, Provider<CommentApi> commentApiProvider) {
    return new NoticeCommentFragment_MembersInjector(helperProvider, userSessionProvider, commentApiProvider);
  }

  @Override
  public void injectMembers(NoticeCommentFragment instance) {
    if (instance == null) {
      // Thrown before any provider is called, so a null target leaves every provider untouched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.helper = helperProvider.get();
    instance.userSession = userSessionProvider.get();
    // CommentApi is fetched last; if an earlier get throws, the later fields stay as they were.
    instance.commentApi = commentApiProvider.get();
  }
}
