/*
 * Supplies NcovUserService to Dagger through APIModules.provideNcovUserService. The constructor
 * only stores the module and three providers; get() resolves ConfigManager, OkHttpClient and
 * CustomGsonConverter on every call, passes them in, and checks the result for null, with no
 * caching in between.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.NcovUserService;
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
public final class APIModules_ProvideNcovUserServiceFactory
    implements Factory<NcovUserService> {
  private final APIModules module;

  // Read on every get(), so any scoping of the config comes from this provider, not from the
  // factory.
  private final Provider<ConfigManager> configProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideNcovUserServiceFactory(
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
  public NcovUserService get() {
    // Whether each call yields a new service depends on the module and providers; this line only
    // forbids null, throwing NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideNcovUserService(
            configProvider.get(), clientProvider.get(), converterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NcovUserService> create(
      APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideNcovUserServiceFactory(
        module, configProvider, clientProvider, converterProvider);
  }
}
