/*
 * Provider whose get() builds one of two objects, depending on which constructor set kind. The
 * four Provider fields are used by position: kind 0 reads a context, m3.d_2, l3.a_2 and clock and
 * builds an l3.c_2. Kind 1 reads an Executor, m3.d_2, l3.c_2 and n3.b_2 and builds a k_2. Every
 * get() asks each stored provider again, so any reuse of instances depends on those providers.
 */
package app.injection;

import android.content.Context;

import f3.o_2;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import app.injection.c_2;

import l3.k_2;

public final class ComponentFactory implements Provider {
    public final int kind;
    public final Provider contextProvider;

    /**
     * Kind 1 casts storeFactory's result to l3.c_2, so storeFactory must produce one (as a kind-0
     * factory does) or get() throws ClassCastException.
     */
    public ComponentFactory(Provider contextProvider, Provider configProvider, ComponentFactory storeFactory, Provider executorProvider) {
        this.kind = 1;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeFactory;
        this.executorProvider = executorProvider;
    }

    /**
     * Kind 0 takes the fourth provider from o3.a_2.b rather than a parameter. The three arguments
     * fill the fields in order, so here the field names do not describe their contents.
     */
    public ComponentFactory(c_2 glTask, Provider executor, c_2 frameListener) {
        this.kind = 0;
        o_2 clock = o3.a_2.b;
        this.contextProvider = glTask;
        this.configProvider = executor;
        this.storeProvider = frameListener;
        this.executorProvider = clock;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                Context context = (Context) this.contextProvider.get();
                m3.d_2 handler = (m3.d_2) this.configProvider.get();
                l3.a_2 config = (l3.a_2) this.storeProvider.get();
                o3.b_2 clock = (o3.b_2) this.executorProvider.get();
                return new l3.c_2(context, handler, config);
            default:
                Executor executor = (Executor) this.contextProvider.get();
                m3.d_2 executor2 = (m3.d_2) this.configProvider.get();
                l3.c_2 scheduler = (l3.c_2) this.storeProvider.get();
                n3.b_2 guard = (n3.b_2) this.executorProvider.get();
                return new k_2(executor, executor2, scheduler, guard);
        }
    }

    public final Provider configProvider;
    public final Provider storeProvider;
    public final Provider executorProvider;
}
