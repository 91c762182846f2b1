/*
 * Sets SuggesDetailFragment's suggesApi from a NoticeHelper provider and its userManager from a
 * UserSession provider. Both providers are final and fixed at construction, and each injectMembers
 * call asks them again, so a second call replaces the fields with whatever the providers return at
 * that time.
 */
package com.talleno.propertycloud.ui.fragment.need;

import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of SuggesDetailFragment from their providers on every injectMembers call.
 */
public final class SuggesDetailFragment_MembersInjector implements MembersInjector<SuggesDetailFragment> {
  private final Provider<NoticeHelper> suggesApiProvider;

  private final Provider<UserSession> userManagerProvider;

  public SuggesDetailFragment_MembersInjector(Provider<NoticeHelper> suggesApiProvider, Provider<UserSession> userManagerProvider) {
    this.suggesApiProvider = suggesApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<SuggesDetailFragment> create(Provider<NoticeHelper> suggesApiProvider, Provider<UserSession> userManagerProvider) {
    return new SuggesDetailFragment_MembersInjector(suggesApiProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(SuggesDetailFragment instance) {
    // A null fragment throws before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.suggesApi = suggesApiProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
