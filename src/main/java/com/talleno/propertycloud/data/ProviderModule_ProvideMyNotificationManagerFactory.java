/*
 * Creates the MyNotificationManager by giving the provider's Context to
 * ProviderModule.provideMyNotificationManager. Each get() asks the provider and the module again,
 * so a second call may build a second manager unless the module or the provider reuses one.
 */
package com.talleno.propertycloud.data;

import android.content.Context;
import com.talleno.propertycloud.manager.MyNotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies MyNotificationManager by delegating to ProviderModule.provideMyNotificationManager.
 */
public final class ProviderModule_ProvideMyNotificationManagerFactory implements Factory<MyNotificationManager> {
  private final ProviderModule module;
  private final Provider<Context> contextProvider;

  public ProviderModule_ProvideMyNotificationManagerFactory(ProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyNotificationManager get() {
    // The Context is resolved first. A null manager throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideMyNotificationManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyNotificationManager> create(ProviderModule module, Provider<Context> contextProvider) {
    return new ProviderModule_ProvideMyNotificationManagerFactory(module, contextProvider);
  }
}
