/*
 * Turns the Gson the provider supplies into a CustomGsonConverter through
 * ProviderModule.provideCustomGsonConverter. The converter therefore depends on whichever Gson the
 * provider carries, and nothing is cached between get() calls.
 */
package com.talleno.propertycloud.data;

import com.google.gson.Gson;
import com.talleno.propertycloud.network.http.CustomGsonConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies CustomGsonConverter by delegating to ProviderModule.provideCustomGsonConverter.
 */
public final class ProviderModule_ProvideCustomGsonConverterFactory implements Factory<CustomGsonConverter> {
  private final ProviderModule module;
  private final Provider<Gson> gsonProvider;

  public ProviderModule_ProvideCustomGsonConverterFactory(ProviderModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CustomGsonConverter get() {
    // gsonProvider.get() runs first on every call. A null converter from the module throws
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNull(
        module.provideCustomGsonConverter(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomGsonConverter> create(ProviderModule module, Provider<Gson> gsonProvider) {
    return new ProviderModule_ProvideCustomGsonConverterFactory(module, gsonProvider);
  }
}
