/*
 * Sets ImageListFragment's sessionStore from a UserSession provider and its imageListService from
 * an ExceptionApi provider. Each provider is called once per injectMembers call, after the null
 * check.
 */
package com.talleno.propertycloud.ui.fragment.car;

import com.talleno.propertycloud.api.ExceptionApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of ImageListFragment from their providers on every injectMembers call.
 */
public final class ImageListFragment_MembersInjector implements MembersInjector<ImageListFragment> {
  private final Provider<UserSession> sessionStoreProvider;

  /**
   * Supplies an ExceptionApi; the field name does not reflect the type that is injected.
   */
  private final Provider<ExceptionApi> imageListServiceProvider;

  public ImageListFragment_MembersInjector(Provider<UserSession> sessionStoreProvider, Provider<ExceptionApi> imageListServiceProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
    this.imageListServiceProvider = imageListServiceProvider;
  }

  public static MembersInjector<ImageListFragment> create(Provider<UserSession> sessionStoreProvider, Provider<ExceptionApi> imageListServiceProvider) {
    return new ImageListFragment_MembersInjector(sessionStoreProvider, imageListServiceProvider);
  }

  @Override
  public void injectMembers(ImageListFragment instance) {
    // A null fragment fails fast with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionStore = sessionStoreProvider.get();
    instance.imageListService = imageListServiceProvider.get();
  }
}
