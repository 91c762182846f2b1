/*
 * Returns the Gson from ProviderModule.provideGson, calling the module again on every get() and
 * keeping no copy.
 */
package com.talleno.propertycloud.data;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Gson by delegating to ProviderModule.provideGson.
 */
public final class ProviderModule_ProvideGsonFactory implements Factory<Gson> {
  private final ProviderModule module;

  public ProviderModule_ProvideGsonFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // A null Gson throws NullPointerException with this message instead of being handed out.
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(ProviderModule module) {
    return new ProviderModule_ProvideGsonFactory(module);
  }
}
