/*
 * Fills the FragmentFactory field of DetailActivity from a Provider. create wraps the provider,
 * and injectMembers rejects a null activity before writing the field.
 */
package com.talleno.propertycloud.ui.activity;

import com.talleno.propertycloud.manager.FragmentFactory;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
    private final Provider<FragmentFactory> mFragmentFactoryProvider;

    public DetailActivity_MembersInjector(Provider<FragmentFactory> mFragmentFactoryProvider) {

        this.mFragmentFactoryProvider = mFragmentFactoryProvider;
    }

    public static MembersInjector<DetailActivity> create(Provider<FragmentFactory> mFragmentFactoryProvider) {
        return new DetailActivity_MembersInjector(mFragmentFactoryProvider);
    }

    @Override
    public void injectMembers(DetailActivity instance) {
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Each injection calls get() again, so whether activities share one factory depends on the
        // provider's scope.
        instance.mFragmentFactory = mFragmentFactoryProvider.get();
    }
}
