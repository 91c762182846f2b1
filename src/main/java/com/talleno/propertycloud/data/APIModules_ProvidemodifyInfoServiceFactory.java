/*
 * Dagger factory for UserinfoModifyService. On each get() it collects the current ConfigManager,
 * OkHttpClient and CustomGsonConverter from its providers and hands them to
 * APIModules.providemodifyInfoService. It holds only the module and the providers, so sharing or
 * rebuilding the service is decided by them and not here.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.UserinfoModifyService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvidemodifyInfoServiceFactory
    implements Factory<UserinfoModifyService> {
  private final APIModules module;

  private final Provider<ConfigManager> configProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvidemodifyInfoServiceFactory(APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public UserinfoModifyService get() {
    // All three providers are called anew for every request. A null return from
    // providemodifyInfoService becomes a NullPointerException carrying the message below, not a
    // null dependency.
    return Preconditions.checkNotNull(
        module.providemodifyInfoService(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserinfoModifyService> create(APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvidemodifyInfoServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
