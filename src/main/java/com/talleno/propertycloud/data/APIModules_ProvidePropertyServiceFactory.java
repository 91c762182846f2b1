/*
 * Exposes APIModules.providePropertyService as a Dagger Factory for PropertyService. Construction
 * or create() only records the module and three providers; get() later resolves ConfigManager,
 * OkHttpClient and CustomGsonConverter, calls the module with them, and enforces a non-null
 * result.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvidePropertyServiceFactory implements Factory<PropertyService> {
  private final APIModules module;
  private final Provider<ConfigManager> configProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvidePropertyServiceFactory(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public PropertyService get() {
    // No caching here: each get() invokes the module again, and a null return raises
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePropertyService(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same effect as the constructor; the result is typed as Factory so callers depend only on that
   * interface.
   */
  public static Factory<PropertyService> create(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvidePropertyServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
