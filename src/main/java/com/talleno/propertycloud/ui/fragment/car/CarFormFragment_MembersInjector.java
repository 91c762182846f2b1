/*
 * Supplies CarFormFragment with its CashpayService and DataManager by pulling one value from each
 * stored provider and assigning it to the fragment's package-visible fields.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.apis.CashpayService;
import com.talleno.propertycloud.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarFormFragment_MembersInjector implements MembersInjector<CarFormFragment> {
  private final Provider<CashpayService> mCashpayServiceProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public CarFormFragment_MembersInjector(Provider<CashpayService> mCashpayServiceProvider, Provider<DataManager> mDataManagerProvider) {
    this.mCashpayServiceProvider = mCashpayServiceProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<CarFormFragment> create(Provider<CashpayService> mCashpayServiceProvider, Provider<DataManager> mDataManagerProvider) {
    return new CarFormFragment_MembersInjector(mCashpayServiceProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(CarFormFragment instance) {
    // A null fragment is rejected with NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injectMembers call asks the providers again, so repeated injection assigns whatever
    // they return at that time.
    instance.mCashpayService = mCashpayServiceProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
  }
}
