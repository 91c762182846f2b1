/*
 * Adapts APIModules.provideAppUpdate to Dagger's Factory: it holds the module and three providers
 * and, on each get, passes their values to that method.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.AppUpdateService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvideAppUpdateFactory implements Factory<AppUpdateService> {
  private final APIModules module;
  private final Provider<ConfigManager> configProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<CustomGsonConverter> converterProvider;
  
  /**
   * Keeps the references only; no provider is called here.
   */
  public APIModules_ProvideAppUpdateFactory(APIModules module, Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider, Provider<CustomGsonConverter> converterProvider) {  
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * Re-reads all three providers on every call. If provideAppUpdate returns null, checkNotNull
   * throws NullPointerException with the message shown.
   */
  @Override
  public AppUpdateService get() {  
    return Preconditions.checkNotNull(
      module.provideAppUpdate(configProvider.get(), clientProvider.get(), converterProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same result as calling the constructor, in the form of a static factory method.
   */
  public static Factory<AppUpdateService> create(APIModules module, Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider, Provider<CustomGsonConverter> converterProvider) {  
    return new APIModules_ProvideAppUpdateFactory(module, configProvider, clientProvider, converterProvider);
  }
}
