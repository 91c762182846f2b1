/*
 * Gives Dagger a Factory for VisibleTalkIcocService backed by
 * APIModules.provideVisibleTalkIcocService. get() takes current values from the config, HTTP
 * client and converter providers, passes them to the module in that order, and throws if the
 * result is null; no instance is retained between calls.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.VisibleTalkIcocService;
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
public final class APIModules_ProvideVisibleTalkIcocServiceFactory
    implements Factory<VisibleTalkIcocService> {
  // The module whose method does the construction; the factory adds only argument resolution and
  // the null check.
  private final APIModules module;

  private final Provider<ConfigManager> configProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideVisibleTalkIcocServiceFactory(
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
  public VisibleTalkIcocService get() {
    // A fresh module call per get(); whether that means a fresh service is up to the module.
    return Preconditions.checkNotNull(
        module.provideVisibleTalkIcocService(
            configProvider.get(), clientProvider.get(), converterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  // Interchangeable with the constructor.
  public static Factory<VisibleTalkIcocService> create(
      APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideVisibleTalkIcocServiceFactory(
        module, configProvider, clientProvider, converterProvider);
  }
}
