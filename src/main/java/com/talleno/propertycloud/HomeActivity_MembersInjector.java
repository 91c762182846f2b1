/*
 * Sets HomeActivity's three injected fields, mDataManager, service and posService, each from the
 * provider passed in at creation. Whether two activities get the same objects depends on what
 * those providers return.
 */
package com.talleno.propertycloud;

import com.talleno.propertycloud.apis.AnchorPointService;
import com.talleno.propertycloud.apis.PositionService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills HomeActivity's injected fields; each call asks the providers again.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<DataManager> mDataManagerProvider;
  private final Provider<AnchorPointService> serviceProvider;
  private final Provider<PositionService> posServiceProvider;

  public HomeActivity_MembersInjector(Provider<DataManager> mDataManagerProvider, Provider<AnchorPointService> serviceProvider, Provider<PositionService> posServiceProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.serviceProvider = serviceProvider;
    this.posServiceProvider = posServiceProvider;
  }

  /**
   * A static factory that does the same as the constructor.
   */
  public static MembersInjector<HomeActivity> create(Provider<DataManager> mDataManagerProvider, Provider<AnchorPointService> serviceProvider, Provider<PositionService> posServiceProvider) {
    return new HomeActivity_MembersInjector(mDataManagerProvider, serviceProvider, posServiceProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Rejects a null target before any provider is asked, so a failed injection creates no
    // dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDataManager = mDataManagerProvider.get();
    instance.service = serviceProvider.get();
    instance.posService = posServiceProvider.get();
  }
}
