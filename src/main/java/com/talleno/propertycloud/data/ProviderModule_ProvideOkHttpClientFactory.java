/*
 * Supplies the OkHttpClient that ProviderModule.provideOkHttpClient builds from the Application
 * the provider yields. Unlike the Context-based factories, it depends on the Application binding.
 * Nothing is cached between calls.
 */
package com.talleno.propertycloud.data;

import android.app.Application;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies OkHttpClient by delegating to ProviderModule.provideOkHttpClient.
 */
public final class ProviderModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ProviderModule module;
  private final Provider<Application> appProvider;

  public ProviderModule_ProvideOkHttpClientFactory(ProviderModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Application is fetched before the module runs. A null client throws NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ProviderModule module, Provider<Application> appProvider) {
    return new ProviderModule_ProvideOkHttpClientFactory(module, appProvider);
  }
}
