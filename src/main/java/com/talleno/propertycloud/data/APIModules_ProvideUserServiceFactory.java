/*
 * Supplies UserService to Dagger by calling APIModules.provideUserService with a ConfigManager,
 * OkHttpClient and CustomGsonConverter read from providers on each get(). Nothing is memoized, and
 * a null from the module is rejected.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.UserService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvideUserServiceFactory implements Factory<UserService> {
  private final APIModules module;
  /**
   * Providers rather than values, so building this factory triggers no config, client or converter
   * creation.
   */
  private final Provider<ConfigManager> configProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideUserServiceFactory(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public UserService get() {
    // NullPointerException with the message below if provideUserService returns null.
    return Preconditions.checkNotNull(
        module.provideUserService(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor; arguments are stored as given, without null checks.
   */
  public static Factory<UserService> create(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideUserServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
