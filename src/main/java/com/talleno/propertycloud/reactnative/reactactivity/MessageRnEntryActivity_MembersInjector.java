/*
 * create and the constructor only keep the UserSession provider. injectMembers refuses a null
 * MessageRnEntryActivity, then assigns a freshly provided UserSession to its userSession field.
 */
package com.talleno.propertycloud.reactnative.reactactivity;

import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of MessageRnEntryActivity from its provider on every injectMembers call.
 */
public final class MessageRnEntryActivity_MembersInjector implements MembersInjector<MessageRnEntryActivity> {
  /**
   * get() is called once per injection, so the binding's scope decides whether the same session
   * comes back.
   */
  private final Provider<UserSession> userSessionProvider;

  public MessageRnEntryActivity_MembersInjector(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<MessageRnEntryActivity> create(Provider<UserSession> userSessionProvider) {
    return new MessageRnEntryActivity_MembersInjector(userSessionProvider);
  }

  @Override
  public void injectMembers(MessageRnEntryActivity instance) {
    // A null target fails before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userSession = userSessionProvider.get();
  }
}
