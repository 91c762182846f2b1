/*
 * Supplies the FragmentFactory field of a HouseFragment from a Dagger provider held since
 * construction. Each injectMembers call takes a value from the provider and writes it to
 * mFragmentFactory. A null fragment is rejected with a NullPointerException before any write.
 */
package com.talleno.propertycloud.ui.fragment.house;

import com.talleno.propertycloud.manager.FragmentFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HouseFragment_MembersInjector implements MembersInjector<HouseFragment> {
  private final Provider<FragmentFactory> mFragmentFactoryProvider;

  public HouseFragment_MembersInjector(Provider<FragmentFactory> mFragmentFactoryProvider) {
    this.mFragmentFactoryProvider = mFragmentFactoryProvider;
  }

  public static MembersInjector<HouseFragment> create(
      Provider<FragmentFactory> mFragmentFactoryProvider) {
    return new HouseFragment_MembersInjector(mFragmentFactoryProvider);
  }

  @Override
  public void injectMembers(HouseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFragmentFactory = mFragmentFactoryProvider.get();
  }
}
