/*
 * Supplies CallService instances to Dagger by forwarding to APIModules.provideCallService. Each
 * get() reads the ConfigManager, OkHttpClient and CustomGsonConverter providers, passes their
 * values to the module and refuses a null result; no instance is cached here.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.talleno.propertycloud.visual.CallService;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvideCallServiceFactory implements Factory<CallService> {
  private final APIModules module;
  /**
   * Held as providers so nothing is resolved until get() runs; a null provider passed to the
   * constructor fails only at that point.
   */
  private final Provider<ConfigManager> configProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideCallServiceFactory(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public CallService get() {
    // Arguments are fetched left to right; a null from the module throws NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.provideCallService(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallService> create(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideCallServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
