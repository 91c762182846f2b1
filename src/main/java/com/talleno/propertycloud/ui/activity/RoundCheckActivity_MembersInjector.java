/*
 * Sets the DataManager field of a RoundCheckActivity from a provider kept since construction.
 * `create` and the constructor both just store that provider, and each `injectMembers` call
 * fetches one value from it and writes it into the field.
 */
package com.talleno.propertycloud.ui.activity;

import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class RoundCheckActivity_MembersInjector implements MembersInjector<RoundCheckActivity> {
  private final Provider<DataManager> mDataManagerProvider;

  public RoundCheckActivity_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<RoundCheckActivity> create(
      Provider<DataManager> mDataManagerProvider) {
    return new RoundCheckActivity_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(RoundCheckActivity instance) {
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mDataManager = mDataManagerProvider.get();
  }
}
