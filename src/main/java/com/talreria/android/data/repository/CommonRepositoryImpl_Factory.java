/*
 * Dagger factory for CommonRepositoryImpl: get() pulls a RetrofitApi from the stored provider and
 * hands it to newInstance, which calls the constructor directly.
 */
package com.talreria.android.data.repository;

import com.talreria.android.data.remote.RetrofitApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonRepositoryImpl_Factory implements Factory<CommonRepositoryImpl> {
    /**
     * Read again on every get(), so whether repositories share one api instance depends on how the
     * provider is scoped.
     */
    private final Provider<RetrofitApi> retrofitApiProvider;

    public CommonRepositoryImpl_Factory(Provider<RetrofitApi> provider) {
        this.retrofitApiProvider = provider;
    }

    @Override
    public CommonRepositoryImpl get() {
        return newInstance(this.retrofitApiProvider.get());
    }

    public static CommonRepositoryImpl_Factory create(Provider<RetrofitApi> provider) {
        return new CommonRepositoryImpl_Factory(provider);
    }

    public static CommonRepositoryImpl newInstance(RetrofitApi retrofitApi) {
        return new CommonRepositoryImpl(retrofitApi);
    }
}
