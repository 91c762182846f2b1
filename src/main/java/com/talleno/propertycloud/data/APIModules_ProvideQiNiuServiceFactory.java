/*
 * Supplies QiNiuService instances by calling APIModules.provideQiNiuService with a ConfigManager,
 * OkHttpClient and CustomGsonConverter taken from injected providers. The providers are resolved
 * inside each get(), and the module's result must be non-null.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.QiNiuService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvideQiNiuServiceFactory implements Factory<QiNiuService> {
  /**
   * Fixed at construction; every get() calls provideQiNiuService on this same module object.
   */
  private final APIModules module;
  private final Provider<ConfigManager> configProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideQiNiuServiceFactory(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public QiNiuService get() {
    // Argument order matches the module method's parameters: config, client, converter; a null
    // result throws NullPointerException with the text below.
    return Preconditions.checkNotNull(
        module.provideQiNiuService(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor with identical arguments.
   */
  public static Factory<QiNiuService> create(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideQiNiuServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
