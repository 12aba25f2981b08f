/*
 * Holds the executor, transport, store, config and worker given to its constructor as final
 * fields, implementing b_2. The logger is static, shared by all instances, and named after s_2.
 */
package app.injection;

import f3.s_2;

import g3.f_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.injection.b_2;

public final class BackendRuntime implements b_2 {
    public static final Logger logger = Logger.getLogger(s_2.class.getName());
    public final Executor executor;
    public final f_2 transport;
    public final l3.c_2 store;
    public final m3.d_2 config;
    public final n3.b_2 worker;

    public BackendRuntime(Executor executor, f_2 transport, l3.c_2 store, m3.d_2 config, n3.b_2 worker) {
        this.executor = executor;
        this.transport = transport;
        this.store = store;
        this.config = config;
        this.worker = worker;
    }
}
