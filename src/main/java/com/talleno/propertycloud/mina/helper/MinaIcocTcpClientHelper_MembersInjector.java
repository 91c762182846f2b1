/*
 * Dagger members injector for MinaIcocTcpClientHelper. It holds one Provider per @Inject field,
 * and injectMembers takes a value from each and assigns it directly to the helper's
 * package-private fields.
 */
package com.talleno.propertycloud.mina.helper;

import com.talleno.propertycloud.apis.VisibleTalkIcocService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class MinaIcocTcpClientHelper_MembersInjector implements MembersInjector<MinaIcocTcpClientHelper> {
  private final Provider<VisibleTalkIcocService> mVisibleTalkIcocServiceProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public MinaIcocTcpClientHelper_MembersInjector(
      Provider<VisibleTalkIcocService> mVisibleTalkIcocServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mVisibleTalkIcocServiceProvider = mVisibleTalkIcocServiceProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MinaIcocTcpClientHelper> create(
      Provider<VisibleTalkIcocService> mVisibleTalkIcocServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new MinaIcocTcpClientHelper_MembersInjector(
        mVisibleTalkIcocServiceProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(MinaIcocTcpClientHelper instance) {
    // A null instance fails at once with a NullPointerException carrying this message.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // get() is called on every injection, so each call takes whatever the provider supplies at
    // that moment.
    instance.mVisibleTalkIcocService = mVisibleTalkIcocServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }
}
