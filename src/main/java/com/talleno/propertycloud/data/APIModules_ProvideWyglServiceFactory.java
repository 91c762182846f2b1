/*
 * Dagger factory that supplies WyglService. Each get() reads a ConfigManager, an OkHttpClient and
 * a CustomGsonConverter from its three providers and passes them to APIModules.provideWyglService.
 * It keeps no instance of its own, so whether repeated calls share one service depends on the
 * providers and the module method, not on this class.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.WyglService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvideWyglServiceFactory
    implements Factory<WyglService> {
  private final APIModules module;

  private final Provider<ConfigManager> configProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideWyglServiceFactory(APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public WyglService get() {
    // The providers are asked again on every call, in argument order. A null result from the
    // module throws NullPointerException with the message below, so null never reaches an injected
    // field.
    return Preconditions.checkNotNull(
        module.provideWyglService(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WyglService> create(APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideWyglServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
