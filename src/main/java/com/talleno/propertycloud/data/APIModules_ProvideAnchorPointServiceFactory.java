/*
 * Adapts APIModules.provideAnchorPointService to Dagger's Factory: it holds the module and three
 * providers, pulls their values on each get, and rejects a null result.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.AnchorPointService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvideAnchorPointServiceFactory implements Factory<AnchorPointService> {
  private final APIModules module;
  private final Provider<ConfigManager> configProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<CustomGsonConverter> converterProvider;
  
  /**
   * Stores the module and providers; nothing is resolved until get is called.
   */
  public APIModules_ProvideAnchorPointServiceFactory(APIModules module, Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider, Provider<CustomGsonConverter> converterProvider) {  
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * Each call asks every provider again and passes the values to the module. Any reuse of an
   * instance comes from the module's own lookup. checkNotNull throws NullPointerException with the
   * message if the module returns null.
   */
  @Override
  public AnchorPointService get() {  
    return Preconditions.checkNotNull(
      module.provideAnchorPointService(configProvider.get(), clientProvider.get(), converterProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that just wraps the arguments in a new factory.
   */
  public static Factory<AnchorPointService> create(APIModules module, Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider, Provider<CustomGsonConverter> converterProvider) {  
    return new APIModules_ProvideAnchorPointServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
