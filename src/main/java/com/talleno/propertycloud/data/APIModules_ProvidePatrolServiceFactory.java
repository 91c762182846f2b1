/*
 * Turns APIModules.providePatrolService into a Dagger Factory for PatrolService. The stored
 * providers are resolved only inside get(), which passes the ConfigManager, OkHttpClient and
 * CustomGsonConverter to the module and rejects a null result.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.PatrolService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvidePatrolServiceFactory implements Factory<PatrolService> {
  private final APIModules module;
  private final Provider<ConfigManager> configProvider;
  /**
   * Whatever client this provider returns on a given get() is the one handed to the module for
   * that call.
   */
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvidePatrolServiceFactory(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public PatrolService get() {
    // Throws NullPointerException with the message below if the module returns null; otherwise the
    // module's object is returned unchanged.
    return Preconditions.checkNotNull(
        module.providePatrolService(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatrolService> create(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvidePatrolServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
