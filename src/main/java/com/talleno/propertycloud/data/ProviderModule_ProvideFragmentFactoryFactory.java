/*
 * Returns whatever ProviderModule.provideFragmentFactory gives. It takes no inputs besides the
 * module passed at construction, and it calls the module again on each get().
 */
package com.talleno.propertycloud.data;

import com.talleno.propertycloud.manager.FragmentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FragmentFactory by delegating to ProviderModule.provideFragmentFactory.
 */
public final class ProviderModule_ProvideFragmentFactoryFactory implements Factory<FragmentFactory> {
  private final ProviderModule module;

  public ProviderModule_ProvideFragmentFactoryFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public FragmentFactory get() {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideFragmentFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentFactory> create(ProviderModule module) {
    return new ProviderModule_ProvideFragmentFactoryFactory(module);
  }
}
