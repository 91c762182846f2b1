/*
 * Hands out the Application that AppModule.provideApplication returns, asking the module again on
 * each get().
 */
package com.talleno.propertycloud.data;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Application by delegating to AppModule.provideApplication.
 */
public final class AppModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // A null from the module throws NullPointerException here, so callers of this factory always
    // receive a non-null Application.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }
}
