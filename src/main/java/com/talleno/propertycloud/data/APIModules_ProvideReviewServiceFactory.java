/*
 * Wraps APIModules.provideReviewService as a Dagger Factory for ReviewService. The constructor and
 * create() only store the module and three providers; get() resolves them, calls the module, and
 * guards against a null return.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.apis.ReviewService;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class APIModules_ProvideReviewServiceFactory implements Factory<ReviewService> {
  private final APIModules module;
  private final Provider<ConfigManager> configProvider;
  private final Provider<OkHttpClient> clientProvider;
  /**
   * Third module argument; like the others it is requested only when get() runs.
   */
  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideReviewServiceFactory(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public ReviewService get() {
    // Each call re-runs the module method; a null result raises NullPointerException with this
    // message rather than returning.
    return Preconditions.checkNotNull(
        module.provideReviewService(configProvider.get(), clientProvider.get(), converterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as invoking the constructor, exposed as Factory.
   */
  public static Factory<ReviewService> create(APIModules module,
      Provider<ConfigManager> configProvider, Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideReviewServiceFactory(module, configProvider, clientProvider, converterProvider);
  }
}
