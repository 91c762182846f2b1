/*
 * Sets the injected DataManager field of a FunctionMenuDialog from a Provider, and gets a fresh
 * value from the provider on each injectMembers call.
 */
package com.talleno.propertycloud.common.widgets;

import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FunctionMenuDialog_MembersInjector implements MembersInjector<FunctionMenuDialog> {
  private final Provider<DataManager> mDataManagerProvider;

  public FunctionMenuDialog_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<FunctionMenuDialog> create(
      Provider<DataManager> mDataManagerProvider) {
    return new FunctionMenuDialog_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(FunctionMenuDialog instance) {
    // A null target fails at once with a clear message instead of failing at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
  }
}
