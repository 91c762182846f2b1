/*
 * Dagger members injector that assigns SpfUtlls's mDataManager from the DataManager provider it
 * was built with; create and the constructor do the same.
 */
package com.talleno.propertycloud.models.local;

import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SpfUtlls's injected fields; each call asks the providers again.
 */
public final class SpfUtlls_MembersInjector implements MembersInjector<SpfUtlls> {
  private final Provider<DataManager> mDataManagerProvider;

  public SpfUtlls_MembersInjector(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<SpfUtlls> create(Provider<DataManager> mDataManagerProvider) {
    return new SpfUtlls_MembersInjector(mDataManagerProvider);
  }

  @Override
  public void injectMembers(SpfUtlls instance) {
    // Fails fast with a message instead of a bare NullPointerException on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct field write, so mDataManager must not be private in SpfUtlls.
    instance.mDataManager = mDataManagerProvider.get();
  }
}
