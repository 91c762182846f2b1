/*
 * Supplies TaskAuthDetaillFragment with a PropertyService as qualityApi and a UserSession as
 * userManager. The two providers are fixed at construction; injectMembers checks the fragment for
 * null and then assigns qualityApi before userManager, calling get() on each provider every time.
 */
package com.talleno.propertycloud.ui.fragment.msg;

import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of TaskAuthDetaillFragment from their providers on every injectMembers call.
 */
public final class TaskAuthDetaillFragment_MembersInjector implements MembersInjector<TaskAuthDetaillFragment> {
  private final Provider<PropertyService> qualityApiProvider;

  private final Provider<UserSession> userManagerProvider;

  /**
   * Neither provider is checked here; a null one only fails when injectMembers calls get() on it.
   */
  public TaskAuthDetaillFragment_MembersInjector(Provider<PropertyService> qualityApiProvider, Provider<UserSession> userManagerProvider) {
    this.qualityApiProvider = qualityApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<TaskAuthDetaillFragment> create(Provider<PropertyService> qualityApiProvider, Provider<UserSession> userManagerProvider) {
    return new TaskAuthDetaillFragment_MembersInjector(qualityApiProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(TaskAuthDetaillFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.qualityApi = qualityApiProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
