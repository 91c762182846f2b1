/*
 * Dagger members injector for NoticeBuildFragment: the static create factory and the constructor
 * only store the two providers, and the values are fetched later, inside injectMembers, once per
 * call.
 */
package com.talleno.propertycloud.ui.fragment.notice;

import com.talleno.propertycloud.api.QualityApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of NoticeBuildFragment from their providers on every injectMembers call.
 */
public final class NoticeBuildFragment_MembersInjector implements MembersInjector<NoticeBuildFragment> {
  private final Provider<QualityApi> noticeApiProvider;

  private final Provider<UserSession> propertyInfoProvider;

  public NoticeBuildFragment_MembersInjector(Provider<QualityApi> noticeApiProvider, Provider<UserSession> propertyInfoProvider) {
    this.noticeApiProvider = noticeApiProvider;
    this.propertyInfoProvider = propertyInfoProvider;
  }

  public static MembersInjector<NoticeBuildFragment> create(Provider<QualityApi> noticeApiProvider, Provider<UserSession> propertyInfoProvider) {
    return new NoticeBuildFragment_MembersInjector(noticeApiProvider, propertyInfoProvider);
  }

  @Override
  public void injectMembers(NoticeBuildFragment instance) {
    // A null fragment is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The QualityApi value goes into noticeApi and the UserSession value into propertyInfo.
    instance.noticeApi = noticeApiProvider.get();
    instance.propertyInfo = propertyInfoProvider.get();
  }
}
