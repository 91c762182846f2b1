/*
 * Dagger members injector for MyWebviewActivity: create pairs the two providers, and each
 * injectMembers call asks both providers again and assigns serverConfig and session.
 */
package com.talleno.propertycloud.common;

import com.talleno.propertycloud.data.UserSession;
import com.talleno.propertycloud.manager.ConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of MyWebviewActivity from their providers on every injectMembers call.
 */
public final class MyWebviewActivity_MembersInjector implements MembersInjector<MyWebviewActivity> {
  private final Provider<ConfigManager> serverConfigProvider;

  private final Provider<UserSession> sessionProvider;

  public MyWebviewActivity_MembersInjector(Provider<ConfigManager> serverConfigProvider, Provider<UserSession> sessionProvider) {
    this.serverConfigProvider = serverConfigProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<MyWebviewActivity> create(Provider<ConfigManager> serverConfigProvider, Provider<UserSession> sessionProvider) {
    return new MyWebviewActivity_MembersInjector(serverConfigProvider, sessionProvider);
  }

  @Override
  public void injectMembers(MyWebviewActivity instance) {
    // Fails at once on null instead of partway through the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get per call; whether repeated calls yield the same object depends on the provider's
    // scope.
    instance.serverConfig = serverConfigProvider.get();
    instance.session = sessionProvider.get();
  }
}
