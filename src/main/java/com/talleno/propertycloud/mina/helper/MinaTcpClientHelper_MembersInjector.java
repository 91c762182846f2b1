/*
 * Dagger members injector for MinaTcpClientHelper. It keeps one Provider per @Inject field, and
 * injectMembers takes a value from each and writes it straight into the helper's package-private
 * fields.
 */
package com.talleno.propertycloud.mina.helper;

import com.talleno.propertycloud.apis.VisibletalkService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class MinaTcpClientHelper_MembersInjector implements MembersInjector<MinaTcpClientHelper> {
  private final Provider<VisibletalkService> mVisibletalkServiceProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public MinaTcpClientHelper_MembersInjector(
      Provider<VisibletalkService> mVisibletalkServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mVisibletalkServiceProvider = mVisibletalkServiceProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<MinaTcpClientHelper> create(
      Provider<VisibletalkService> mVisibletalkServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    // Static factory that does the same as the constructor.
    return new MinaTcpClientHelper_MembersInjector(mVisibletalkServiceProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(MinaTcpClientHelper instance) {
    // A null instance fails at once with a NullPointerException and this message.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Each injection calls get() again, taking whatever the provider returns at that moment.
    instance.mVisibletalkService = mVisibletalkServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }
}
