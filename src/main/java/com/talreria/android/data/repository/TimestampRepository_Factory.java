/*
 * Dagger factory for TimestampRepository: get() pulls a TimestampDao from the stored provider and
 * passes it to newInstance, which calls the constructor directly.
 */
package com.talreria.android.data.repository;

import com.talreria.android.data.local.TimestampDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimestampRepository_Factory implements Factory<TimestampRepository> {
    /**
     * Queried on every get(), so whether repositories share one dao depends on the provider's
     * scoping.
     */
    private final Provider<TimestampDao> daoProvider;

    public TimestampRepository_Factory(Provider<TimestampDao> provider) {
        this.daoProvider = provider;
    }

    @Override
    public TimestampRepository get() {
        return newInstance(this.daoProvider.get());
    }

    public static TimestampRepository_Factory create(Provider<TimestampDao> provider) {
        return new TimestampRepository_Factory(provider);
    }

    public static TimestampRepository newInstance(TimestampDao timestampDao) {
        return new TimestampRepository(timestampDao);
    }
}
