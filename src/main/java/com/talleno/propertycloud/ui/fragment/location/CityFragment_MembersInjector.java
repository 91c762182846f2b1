/*
 * Fills the injected fields of a CityFragment from one Provider each. The fields are written
 * directly, which requires them to be visible outside the class rather than private.
 */
package com.talleno.propertycloud.ui.fragment.location;

import com.talleno.propertycloud.apis.PatrolService;
import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class CityFragment_MembersInjector implements MembersInjector<CityFragment> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PropertyService> propertyServiceProvider;

  public CityFragment_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> propertyServiceProvider,
      Provider<PatrolService> patrolServiceProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.propertyServiceProvider = propertyServiceProvider;
    this.patrolServiceProvider = patrolServiceProvider;
  }

  public static MembersInjector<CityFragment> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> propertyServiceProvider,
      Provider<PatrolService> patrolServiceProvider) {
    return new CityFragment_MembersInjector(
        mDataManagerProvider, propertyServiceProvider, patrolServiceProvider);
  }

  /**
   * Each call takes a value from all three providers and assigns it, replacing whatever the fields
   * held before.
   */
  @Override
  public void injectMembers(CityFragment instance) {
    // A null fragment fails at once with a NullPointerException carrying this message, before any
    // provider is queried.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mDataManager = mDataManagerProvider.get();
    instance.propertyService = propertyServiceProvider.get();
    instance.patrolService = patrolServiceProvider.get();
  }

  private final Provider<PatrolService> patrolServiceProvider;
}
