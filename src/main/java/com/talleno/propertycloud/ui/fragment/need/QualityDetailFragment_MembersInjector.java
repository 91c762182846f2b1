/*
 * Fills QualityDetailFragment's userManager and qualityApi from two providers stored at
 * construction. Unlike the sibling injectors here, the UserSession provider comes first in both
 * the constructor and create, and injectMembers assigns userManager before qualityApi.
 */
package com.talleno.propertycloud.ui.fragment.need;

import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of QualityDetailFragment from their providers on every injectMembers call.
 */
public final class QualityDetailFragment_MembersInjector implements MembersInjector<QualityDetailFragment> {
  private final Provider<UserSession> userManagerProvider;

  private final Provider<PropertyService> qualityApiProvider;

  /**
   * The two arguments have different types, so passing them in the other order does not compile.
   */
  public QualityDetailFragment_MembersInjector(Provider<UserSession> userManagerProvider, Provider<PropertyService> qualityApiProvider) {
    this.userManagerProvider = userManagerProvider;
    this.qualityApiProvider = qualityApiProvider;
  }

  public static MembersInjector<QualityDetailFragment> create(Provider<UserSession> userManagerProvider, Provider<PropertyService> qualityApiProvider) {
    return new QualityDetailFragment_MembersInjector(userManagerProvider, qualityApiProvider);
  }

  @Override
  public void injectMembers(QualityDetailFragment instance) {
    // A null fragment throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.qualityApi = qualityApiProvider.get();
  }
}
