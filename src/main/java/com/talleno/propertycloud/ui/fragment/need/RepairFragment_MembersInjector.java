/*
 * Holds the providers for RepairFragment's suggesApi, a NoticeHelper, and its userManager, a
 * UserSession. injectMembers throws on a null fragment, then sets suggesApi and userManager in
 * that order from new get() calls; the providers themselves, being final, do not change after
 * construction.
 */
package com.talleno.propertycloud.ui.fragment.need;

import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of RepairFragment from their providers.
 */
public final class RepairFragment_MembersInjector implements MembersInjector<RepairFragment> {
  private final Provider<NoticeHelper> suggesApiProvider;

  private final Provider<UserSession> userManagerProvider;

  /**
   * Arguments are stored without a null check; a null provider fails only when get() is called.
   */
  public RepairFragment_MembersInjector(Provider<NoticeHelper> suggesApiProvider, Provider<UserSession> userManagerProvider) {
    this.suggesApiProvider = suggesApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<RepairFragment> create(Provider<NoticeHelper> suggesApiProvider, Provider<UserSession> userManagerProvider) {
    return new RepairFragment_MembersInjector(suggesApiProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(RepairFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.suggesApi = suggesApiProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
