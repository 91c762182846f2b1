/*
 * Produces the DataManager by passing the provider's Context to ProviderModule.provideDataManager.
 * Each get() repeats both steps and keeps nothing, so whether callers share one DataManager
 * depends on the module and the provider.
 */
package com.talleno.propertycloud.data;

import android.content.Context;
import com.talleno.propertycloud.manager.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DataManager by delegating to ProviderModule.provideDataManager.
 */
public final class ProviderModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final ProviderModule module;
  private final Provider<Context> contextProvider;

  public ProviderModule_ProvideDataManagerFactory(ProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataManager get() {
    // A null DataManager throws NullPointerException with this message, so this factory never
    // hands out null.
    return Preconditions.checkNotNull(
        module.provideDataManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataManager> create(ProviderModule module, Provider<Context> contextProvider) {
    return new ProviderModule_ProvideDataManagerFactory(module, contextProvider);
  }
}
