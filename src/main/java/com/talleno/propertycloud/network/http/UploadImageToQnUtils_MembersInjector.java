/*
 * Dagger members injector for UploadImageToQnUtils: it fills the package-private mQiNiuService
 * field from a provider when injectMembers runs.
 */
package com.talleno.propertycloud.network.http;

import com.talleno.propertycloud.apis.QiNiuService;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class UploadImageToQnUtils_MembersInjector implements MembersInjector<UploadImageToQnUtils> {
  private final Provider<QiNiuService> mQiNiuServiceProvider;

  public UploadImageToQnUtils_MembersInjector(Provider<QiNiuService> mQiNiuServiceProvider) {
    this.mQiNiuServiceProvider = mQiNiuServiceProvider;
  }

  public static MembersInjector<UploadImageToQnUtils> create(
      Provider<QiNiuService> mQiNiuServiceProvider) {
    return new UploadImageToQnUtils_MembersInjector(mQiNiuServiceProvider);
  }

  @Override
  public void injectMembers(UploadImageToQnUtils instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Fetches the service from the provider on each injection, so the provider decides whether
    // instances share one service.
    instance.mQiNiuService = mQiNiuServiceProvider.get();
  }
}
