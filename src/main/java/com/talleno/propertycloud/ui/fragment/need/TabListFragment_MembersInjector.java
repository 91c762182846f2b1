/*
 * Copies a UserSession and two CommentApi instances into a TabListFragment. The providers are
 * stored at construction, and each injectMembers call rejects a null fragment, then writes
 * userManager, dataStore and secondDataStore in that order, each from its own provider.
 */
package com.talleno.propertycloud.ui.fragment.need;

import com.talleno.propertycloud.api.CommentApi;
import com.talleno.propertycloud.data.UserSession;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of TabListFragment from their providers on every injectMembers call.
 */
public final class TabListFragment_MembersInjector implements MembersInjector<TabListFragment> {
  private final Provider<UserSession> userManagerProvider;

  private final Provider<CommentApi> dataStoreProvider;

  private final Provider<CommentApi> secondDataStoreProvider;

  /**
   * dataStoreProvider and secondDataStoreProvider share a type, so passing them in swapped order
   * still compiles and silently fills each field from the other's provider.
   */
  public TabListFragment_MembersInjector(Provider<UserSession> userManagerProvider, Provider<CommentApi> dataStoreProvider, Provider<CommentApi> secondDataStoreProvider) {
    this.userManagerProvider = userManagerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.secondDataStoreProvider = secondDataStoreProvider;
  }

  public static MembersInjector<TabListFragment> create(Provider<UserSession> userManagerProvider, Provider<CommentApi> dataStoreProvider, Provider<CommentApi> secondDataStoreProvider) {
    return new TabListFragment_MembersInjector(userManagerProvider, dataStoreProvider, secondDataStoreProvider);
  }

  @Override
  public void injectMembers(TabListFragment instance) {
    // Throws before any provider is asked, so a null fragment triggers no get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userManager = userManagerProvider.get();
    instance.dataStore = dataStoreProvider.get();
    instance.secondDataStore = secondDataStoreProvider.get();
  }
}
