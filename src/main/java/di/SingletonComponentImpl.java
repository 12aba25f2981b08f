/*
 * Root dependency component that keeps the six modules passed in and builds the providers that
 * child components reach through it. The constructor creates thirty-nine provider fields, one for
 * each index from 0 to 38. Each comes from SwitchingProviders.cached with this component and its
 * index, so the index alone tells the providers apart. Child scopes start here:
 * retainedComponentBuilder and serviceComponentBuilder both receive this instance, and the
 * retained and activity components built from it keep passing the same reference down.
 */
package di;

import builders.ActivityRetainedCBuilder;
import builders.ServiceCBuilder;

import config.AppModule;

import core.CoreModule;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import app.inject.ScopedProvider;
import app.network.NetworkModule;

import java.util.Collections;
import java.util.Set;

import providers.SwitchingProviders;

import session.SessionModule;

import support.SupportModule;

public final class SingletonComponentImpl extends SingletonC {
    /**
     * Modules are public and final, so code holding this component can read them directly but
     * never replace them after construction.
     */
    public final SupportModule supportModule;

    public final ApplicationContextModule applicationContextModule;

    /**
     * Set by a field initializer, which runs before the constructor body, so the reference exists
     * before any provider or builder receives it.
     */
    public final SingletonComponentImpl singletonCImpl = this;
    public final AppModule appModule;
    public final SessionModule sessionModule;
    public final NetworkModule networkModule;
    public final CoreModule coreModule;

    /**
     * Each field number matches the index passed to SwitchingProviders.cached. The fields are
     * declared out of numeric order, and the constructor follows declaration order, not the index.
     */
    public final ScopedProvider provider1;
    public final ScopedProvider provider2;
    public final ScopedProvider provider3;
    public final ScopedProvider provider0;
    public final ScopedProvider provider4;
    public final ScopedProvider provider8;
    public final ScopedProvider provider7;
    public final ScopedProvider provider6;
    public final ScopedProvider provider10;
    public final ScopedProvider provider9;
    public final ScopedProvider provider13;
    public final ScopedProvider provider12;
    public final ScopedProvider provider11;
    public final ScopedProvider provider5;
    public final ScopedProvider provider14;
    public final ScopedProvider provider15;
    public final ScopedProvider provider16;
    public final ScopedProvider provider18;
    public final ScopedProvider provider17;
    public final ScopedProvider provider19;
    public final ScopedProvider provider20;
    public final ScopedProvider provider21;
    public final ScopedProvider provider22;
    public final ScopedProvider provider23;
    public final ScopedProvider provider24;
    public final ScopedProvider provider25;
    public final ScopedProvider provider26;
    public final ScopedProvider provider27;
    public final ScopedProvider provider28;
    public final ScopedProvider provider29;
    public final ScopedProvider provider30;
    public final ScopedProvider provider31;
    public final ScopedProvider provider32;
    public final ScopedProvider provider33;
    public final ScopedProvider provider34;
    public final ScopedProvider provider35;
    public final ScopedProvider provider36;
    public final ScopedProvider provider37;
    public final ScopedProvider provider38;

    /**
     * Module parameters arrive in a different order from the field declarations, but each goes to
     * the field of its own type. All of them are stored before the first provider is made.
     */
    public SingletonComponentImpl(
        AppModule appModule,
        ApplicationContextModule applicationContextModule,
        NetworkModule networkModule,
        SupportModule supportModule,
        SessionModule sessionModule,
        CoreModule coreModule) {
        // Storing the modules first means code reached through cached(this, n) during construction
        // finds them assigned rather than null.
        this.appModule = appModule;
        this.applicationContextModule = applicationContextModule;
        this.coreModule = coreModule;
        this.networkModule = networkModule;
        this.sessionModule = sessionModule;
        this.supportModule = supportModule;
        // Each call receives this partly built component. The provider fields assigned later in
        // this constructor are still null at that moment, so anything run by cached during
        // construction must not read them.
        provider1 = SwitchingProviders.cached(this, 1);
        provider2 = SwitchingProviders.cached(this, 2);
        provider3 = SwitchingProviders.cached(this, 3);
        // Index 0 is created fourth only because assignment follows field order. Moving lines
        // changes creation order but not which index a field holds.
        provider0 = SwitchingProviders.cached(this, 0);
        provider4 = SwitchingProviders.cached(this, 4);
        provider8 = SwitchingProviders.cached(this, 8);
        provider7 = SwitchingProviders.cached(this, 7);
        provider6 = SwitchingProviders.cached(this, 6);
        provider10 = SwitchingProviders.cached(this, 10);
        provider9 = SwitchingProviders.cached(this, 9);
        provider13 = SwitchingProviders.cached(this, 13);
        provider12 = SwitchingProviders.cached(this, 12);
        provider11 = SwitchingProviders.cached(this, 11);
        provider5 = SwitchingProviders.cached(this, 5);
        provider14 = SwitchingProviders.cached(this, 14);
        provider15 = SwitchingProviders.cached(this, 15);
        provider16 = SwitchingProviders.cached(this, 16);
        provider18 = SwitchingProviders.cached(this, 18);
        provider17 = SwitchingProviders.cached(this, 17);
        provider19 = SwitchingProviders.cached(this, 19);
        provider20 = SwitchingProviders.cached(this, 20);
        provider21 = SwitchingProviders.cached(this, 21);
        provider22 = SwitchingProviders.cached(this, 22);
        provider23 = SwitchingProviders.cached(this, 23);
        provider24 = SwitchingProviders.cached(this, 24);
        provider25 = SwitchingProviders.cached(this, 25);
        provider26 = SwitchingProviders.cached(this, 26);
        provider27 = SwitchingProviders.cached(this, 27);
        provider28 = SwitchingProviders.cached(this, 28);
        provider29 = SwitchingProviders.cached(this, 29);
        provider30 = SwitchingProviders.cached(this, 30);
        provider31 = SwitchingProviders.cached(this, 31);
        provider32 = SwitchingProviders.cached(this, 32);
        provider33 = SwitchingProviders.cached(this, 33);
        provider34 = SwitchingProviders.cached(this, 34);
        provider35 = SwitchingProviders.cached(this, 35);
        provider36 = SwitchingProviders.cached(this, 36);
        provider37 = SwitchingProviders.cached(this, 37);
        provider38 = SwitchingProviders.cached(this, 38);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The retained builder is given only the singleton reference. The retained component it
        // leads to makes its own reference to pass further down.
        ActivityRetainedCBuilder builder = new ActivityRetainedCBuilder();
        builder.singletonCImpl = singletonCImpl;
        return builder;
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // Services hang directly off the singleton component, so only this reference is passed.
        return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
        // Returns an empty, immutable set, so no class is listed for every caller.
        return Collections.emptySet();
    }

}
