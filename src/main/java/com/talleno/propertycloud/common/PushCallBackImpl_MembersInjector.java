/*
 * Sets PushCallBackImpl's two injected fields from their providers, with one get call per field
 * each time injectMembers runs.
 */
package com.talleno.propertycloud.common;

import com.talleno.propertycloud.apis.PushService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PushCallBackImpl_MembersInjector
    implements MembersInjector<PushCallBackImpl> {
  private final Provider<PushService> mPushServiceProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public PushCallBackImpl_MembersInjector(
      Provider<PushService> mPushServiceProvider, Provider<DataManager> mDataManagerProvider) {
    this.mPushServiceProvider = mPushServiceProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<PushCallBackImpl> create(
      Provider<PushService> mPushServiceProvider, Provider<DataManager> mDataManagerProvider) {
    return new PushCallBackImpl_MembersInjector(mPushServiceProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(PushCallBackImpl instance) {
    // A null instance fails with this message before any provider is called.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mPushService = mPushServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }
}
