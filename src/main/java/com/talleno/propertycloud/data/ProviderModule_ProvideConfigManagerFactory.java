/*
 * Builds a ConfigManager by passing the Context the provider gives at that moment to
 * ProviderModule.provideConfigManager. Each get() asks the provider and the module again, and
 * nothing is kept between calls.
 */
package com.talleno.propertycloud.data;

import android.content.Context;
import com.talleno.propertycloud.manager.ConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ConfigManager by delegating to ProviderModule.provideConfigManager.
 */
public final class ProviderModule_ProvideConfigManagerFactory implements Factory<ConfigManager> {
  private final ProviderModule module;
  private final Provider<Context> contextProvider;

  public ProviderModule_ProvideConfigManagerFactory(ProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigManager get() {
    // The Context is fetched before the module runs. A null ConfigManager from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideConfigManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigManager> create(ProviderModule module, Provider<Context> contextProvider) {
    return new ProviderModule_ProvideConfigManagerFactory(module, contextProvider);
  }
}
