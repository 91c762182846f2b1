/*
 * Supplies VisibletalkService to Dagger by delegating to APIModules.provideVisibletalkService. The
 * constructor only records the module and its three providers; every get() resolves a
 * ConfigManager, OkHttpClient and CustomGsonConverter, passes them to the module, and rejects a
 * null result without caching anything.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.VisibletalkService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class APIModules_ProvideVisibletalkServiceFactory
    implements Factory<VisibletalkService> {
  private final APIModules module;

  private final Provider<ConfigManager> configProvider;

  // Fetched per get(), so the client handed to the module is whatever this provider returns at
  // that call.
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideVisibletalkServiceFactory(
      APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public VisibletalkService get() {
    // Arguments are evaluated left to right; a null from the module throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideVisibletalkService(
            configProvider.get(), clientProvider.get(), converterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  // Equivalent to calling the constructor directly.
  public static Factory<VisibletalkService> create(
      APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideVisibletalkServiceFactory(
        module, configProvider, clientProvider, converterProvider);
  }
}
