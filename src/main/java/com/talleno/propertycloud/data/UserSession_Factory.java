/*
 * Creates a new UserSession on each get() from the current Context and DataManager. Unlike the
 * module factories it has no null check, because a constructor call cannot return null.
 */
package com.talleno.propertycloud.data;

import android.content.Context;

import com.talleno.propertycloud.manager.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds UserSession through its @Inject constructor from the Context and DataManager providers.
 */
public final class UserSession_Factory implements Factory<UserSession> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  public UserSession_Factory(Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public UserSession get() {
    // The Context must be non-null, because the constructor calls getApplicationContext on it. The
    // DataManager is only stored.
    return new UserSession(contextProvider.get(), dataManagerProvider.get());
  }

  public static Factory<UserSession> create(Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider) {
    return new UserSession_Factory(contextProvider, dataManagerProvider);
  }
}
