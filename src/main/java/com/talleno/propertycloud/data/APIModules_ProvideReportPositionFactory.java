/*
 * Binds PositionService for Dagger through APIModules.provideReportPosition. get() pulls the
 * ConfigManager, OkHttpClient and CustomGsonConverter from stored providers, feeds them to the
 * module, and fails fast on a null result; the factory itself holds only those references.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.PositionService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvideReportPositionFactory implements Factory<PositionService> {
  private final APIModules module;
  /**
   * Resolved per get(), so the factory passes on whatever instance this provider returns at that
   * moment.
   */
  private final Provider<ConfigManager> configProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideReportPositionFactory(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public PositionService get() {
    // The module's return value is passed through unchanged unless it is null, in which case
    // NullPointerException is thrown.
    return Preconditions.checkNotNull(
        module.provideReportPosition(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PositionService> create(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideReportPositionFactory(module, configProvider, clientProvider, converterProvider);
  }
}
