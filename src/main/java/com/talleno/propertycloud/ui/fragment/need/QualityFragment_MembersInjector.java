/*
 * Assigns QualityFragment's qualityApi and userManager from a PropertyService provider and a
 * UserSession provider. The providers are set once in the constructor or create, and every
 * injectMembers call rejects a null fragment and then sets qualityApi before userManager, each
 * from a new get().
 */
package com.talleno.propertycloud.ui.fragment.need;

import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of QualityFragment from their providers.
 */
public final class QualityFragment_MembersInjector implements MembersInjector<QualityFragment> {
  private final Provider<PropertyService> qualityApiProvider;

  private final Provider<UserSession> userManagerProvider;

  public QualityFragment_MembersInjector(Provider<PropertyService> qualityApiProvider, Provider<UserSession> userManagerProvider) {
    this.qualityApiProvider = qualityApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<QualityFragment> create(Provider<PropertyService> qualityApiProvider, Provider<UserSession> userManagerProvider) {
    return new QualityFragment_MembersInjector(qualityApiProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(QualityFragment instance) {
    // No provider is called when the fragment is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.qualityApi = qualityApiProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
