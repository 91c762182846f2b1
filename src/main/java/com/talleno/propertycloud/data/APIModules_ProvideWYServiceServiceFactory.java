/*
 * Exposes APIModules.provideWYServiceService as a Dagger Factory for WyService. get() resolves the
 * ConfigManager, OkHttpClient and CustomGsonConverter providers at call time, passes them to the
 * module, and refuses a null return; no result is cached.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.WyService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvideWYServiceServiceFactory implements Factory<WyService> {
  private final APIModules module;
  /**
   * Stored unresolved; a null provider passed to the constructor goes unnoticed until get()
   * dereferences it.
   */
  private final Provider<ConfigManager> configProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideWYServiceServiceFactory(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public WyService get() {
    // The module's result is returned as is when non-null; otherwise NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideWYServiceService(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as Factory.
   */
  public static Factory<WyService> create(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideWYServiceServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
