/*
 * Fills the injected fields of a HouseListFragment from four Provider objects, one for each
 * service field. create is a static factory that wraps the constructor. Each call to injectMembers
 * takes a fresh value from every provider and assigns it straight into the fragment's
 * package-visible fields, which works only because both classes share a package. Any code that
 * injects a fragment through this class must build the injector first, then call injectMembers
 * once per fragment.
 */
package com.talleno.propertycloud.ui.fragment.house;

import com.talleno.propertycloud.apis.PropertyService;
import com.talleno.propertycloud.apis.ReviewService;
import com.talleno.propertycloud.apis.WyService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseListFragment_MembersInjector implements MembersInjector<HouseListFragment> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PropertyService> mServiceProvider;

  private final Provider<ReviewService> mReviewServiceProvider;

  private final Provider<WyService> mWyServiceProvider;

  public HouseListFragment_MembersInjector(
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> mServiceProvider,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<WyService> mWyServiceProvider) {  
    this.mDataManagerProvider = mDataManagerProvider;
    this.mServiceProvider = mServiceProvider;
    this.mReviewServiceProvider = mReviewServiceProvider;
    this.mWyServiceProvider = mWyServiceProvider;
  }

  public static MembersInjector<HouseListFragment> create(
      Provider<DataManager> mDataManagerProvider,
      Provider<PropertyService> mServiceProvider,
      Provider<ReviewService> mReviewServiceProvider,
      Provider<WyService> mWyServiceProvider) {  
      return new HouseListFragment_MembersInjector(
          mDataManagerProvider, mServiceProvider, mReviewServiceProvider, mWyServiceProvider);
  }

  @Override
  public void injectMembers(HouseListFragment instance) {  
    // Rejects null up front, so a missing fragment fails with a clear message and no provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Uses each provider's value as it stands; whether that value is shared or new depends on how
    // the provider was built.
    instance.mDataManager = mDataManagerProvider.get();
    instance.mService = mServiceProvider.get();
    instance.mReviewService = mReviewServiceProvider.get();
    instance.mWyService = mWyServiceProvider.get();
  }
}
