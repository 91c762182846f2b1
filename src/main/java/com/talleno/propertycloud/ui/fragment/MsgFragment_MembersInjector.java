/*
 * create and the constructor only keep the UserSession provider. injectMembers checks the
 * MsgFragment for null and then writes a provided UserSession to its messageService field.
 */
package com.talleno.propertycloud.ui.fragment;

import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of MsgFragment from its provider on every injectMembers call.
 */
public final class MsgFragment_MembersInjector implements MembersInjector<MsgFragment> {
  /**
   * get() is called once per injection, so the binding's scope decides whether one UserSession is
   * reused.
   */
  private final Provider<UserSession> messageServiceProvider;

  public MsgFragment_MembersInjector(Provider<UserSession> messageServiceProvider) {
    this.messageServiceProvider = messageServiceProvider;
  }

  public static MembersInjector<MsgFragment> create(Provider<UserSession> messageServiceProvider) {
    return new MsgFragment_MembersInjector(messageServiceProvider);
  }

  @Override
  public void injectMembers(MsgFragment instance) {
    // Null targets fail before the provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.messageService = messageServiceProvider.get();
  }
}
