/*
 * Provides PushService to Dagger by delegating to APIModules.providePushService. get() fetches the
 * config, HTTP client and Gson converter from their providers at call time and passes them in, so
 * the factory keeps no state beyond those references.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.PushService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvidePushServiceFactory implements Factory<PushService> {
  private final APIModules module;
  private final Provider<ConfigManager> configProvider;
  private final Provider<OkHttpClient> clientProvider;
  /**
   * Its value is fetched anew on each get(), not captured at construction.
   */
  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvidePushServiceFactory(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public PushService get() {
    // The providers are called left to right first; a null from providePushService then stops here
    // with NullPointerException instead of reaching an injection site.
    return Preconditions.checkNotNull(
        module.providePushService(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static Factory<PushService> create(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvidePushServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
