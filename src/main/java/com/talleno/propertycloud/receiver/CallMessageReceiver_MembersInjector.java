/*
 * Dagger members injector for CallMessageReceiver. injectMembers asks the wrapped provider for a
 * DataManager and stores it in the receiver's mDataManager field, which the receiver reads to
 * check for a token.
 */
package com.talleno.propertycloud.receiver;

import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallMessageReceiver_MembersInjector
    implements MembersInjector<CallMessageReceiver> {
  private final Provider<DataManager> mDataManagerProvider;

  public CallMessageReceiver_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<CallMessageReceiver> create(
      Provider<DataManager> mDataManagerProvider) {
    return new CallMessageReceiver_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(CallMessageReceiver instance) {
    // A null target is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
  }
}
