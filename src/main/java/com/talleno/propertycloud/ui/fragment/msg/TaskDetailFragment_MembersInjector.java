/*
 * Writes a NoticeHelper into taskApi and a UserSession into userManager of a TaskDetailFragment.
 * create is a static shorthand for the constructor, and injectMembers can run any number of times,
 * asking both providers again on each run before assigning.
 */
package com.talleno.propertycloud.ui.fragment.msg;

import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of TaskDetailFragment from their providers on every injectMembers call.
 */
public final class TaskDetailFragment_MembersInjector implements MembersInjector<TaskDetailFragment> {
  private final Provider<NoticeHelper> taskApiProvider;

  private final Provider<UserSession> userManagerProvider;

  /**
   * Providers are stored as given and are not checked for null.
   */
  public TaskDetailFragment_MembersInjector(Provider<NoticeHelper> taskApiProvider, Provider<UserSession> userManagerProvider) {
    this.taskApiProvider = taskApiProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<TaskDetailFragment> create(Provider<NoticeHelper> taskApiProvider, Provider<UserSession> userManagerProvider) {
    return new TaskDetailFragment_MembersInjector(taskApiProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(TaskDetailFragment instance) {
    // Throws for a null fragment before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.taskApi = taskApiProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
