/*
 * Yields a NoticeHelper per get by passing the config manager, HTTP client and JSON converter,
 * each taken from its provider at call time, to APIModules.provideNoticeHelper. The factory caches
 * nothing itself, so each get calls the module method again.
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.api.NoticeHelper;
import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.network.http.CustomGsonConverter;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes APIModules.provideNoticeHelper as a factory of NoticeHelper.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class APIModules_ProvideNoticeHelperFactory
    implements Factory<NoticeHelper> {
  // Held as a plain object rather than a provider; every get uses this same module.
  private final APIModules module;

  private final Provider<ConfigManager> configProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CustomGsonConverter> converterProvider;

  public APIModules_ProvideNoticeHelperFactory(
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
  public NoticeHelper get() {
    // Config is fetched first, then client, then converter. A null from provideNoticeHelper never
    // escapes: it raises an exception carrying the message below.
    return Preconditions.checkNotNull(
        module.provideNoticeHelper(
            configProvider.get(), clientProvider.get(), converterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  // Produces the same factory the constructor would; the arguments are stored as given.
  public static Factory<NoticeHelper> create(
      APIModules module,
      Provider<ConfigManager> configProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<CustomGsonConverter> converterProvider) {
    return new APIModules_ProvideNoticeHelperFactory(
        module, configProvider, clientProvider, converterProvider);
  }
}
