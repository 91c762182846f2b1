/*
 * Builds the EcommunityService binding for Dagger: get() pulls a ConfigManager, OkHttpClient and
 * CustomGsonConverter from the stored providers and hands them to
 * APIModules.provideEcommunityService. Nothing is cached, so each get() repeats the module call.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.EcommunityService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvideEcommunityServiceFactory implements Factory<EcommunityService> {
  /**
   * Module instance whose provideEcommunityService does the actual construction; this class only
   * wires its inputs.
   */
  private final APIModules module;
  private final Provider<ConfigManager> configProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideEcommunityServiceFactory(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public EcommunityService get() {
    // A null from the module becomes a NullPointerException with this message rather than an
    // injected null.
    return Preconditions.checkNotNull(
        module.provideEcommunityService(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returning the result typed as Factory.
   */
  public static Factory<EcommunityService> create(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideEcommunityServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
