/*
 * Sets MailListFragment's injected fields mService and mDataManager from Dagger providers. Each
 * injectMembers call asks both providers for a value; whether the same instances come back depends
 * on the providers. A null fragment throws NullPointerException before any field is set.
 */
package com.talleno.propertycloud.phonebook;

import com.talleno.propertycloud.apis.WyglService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MailListFragment_MembersInjector implements MembersInjector<MailListFragment> {
  private final Provider<WyglService> mServiceProvider;
  private final Provider<DataManager> mDataManagerProvider;

  public MailListFragment_MembersInjector(
      Provider<WyglService> mServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<MailListFragment> create(
      Provider<WyglService> mServiceProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new MailListFragment_MembersInjector(mServiceProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(MailListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, which is why they are package-visible and not private in the
    // fragment.
    instance.mService = mServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }
}
