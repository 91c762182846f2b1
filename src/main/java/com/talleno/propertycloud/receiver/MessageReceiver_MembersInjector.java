/*
 * Dagger member injector for MessageReceiver. It keeps one provider per injected field, and each
 * injectMembers call assigns every package-private field from its provider's get().
 */
package com.talleno.propertycloud.receiver;

import com.talleno.propertycloud.manager.ConfigManager;
import com.talleno.propertycloud.manager.DataManager;
import com.talleno.propertycloud.manager.MyNotificationManager;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class MessageReceiver_MembersInjector implements MembersInjector<MessageReceiver> {
  private final Provider<MyNotificationManager> mNotiManagerProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<ConfigManager> mConfigManagerProvider;

  public MessageReceiver_MembersInjector(
      Provider<MyNotificationManager> mNotiManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    this.mNotiManagerProvider = mNotiManagerProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mConfigManagerProvider = mConfigManagerProvider;
  }

  public static MembersInjector<MessageReceiver> create(
      Provider<MyNotificationManager> mNotiManagerProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<ConfigManager> mConfigManagerProvider) {
    return new MessageReceiver_MembersInjector(
        mNotiManagerProvider, mDataManagerProvider, mConfigManagerProvider);
  }

  @Override
  public void injectMembers(MessageReceiver instance) {
    // A null receiver fails at once with a NullPointerException carrying this message, before any
    // provider is asked.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Whether get() hands back a shared object or a new one depends on each provider's binding
    // scope, not on this class.
    instance.mNotiManager = mNotiManagerProvider.get();
    instance.mDataManager = mDataManagerProvider.get();
    instance.mConfigManager = mConfigManagerProvider.get();
  }
}
