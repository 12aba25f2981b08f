/*
 * Holds one data object whose type depends on the kind number, and exposes accessors that each
 * cast data to the type they need. Kind 1 gets a deque pool capped at 20, kind 3 wraps a
 * MeasurementHost, and kind 4 is printed as a List. Other kinds built by the int-only constructor
 * get a HashMap cache filled through the abstract createValue. A method meant for another kind
 * fails at its cast unless the data object also has that type.
 */
package app.internal;

import app.checks.Checks;
import app.items.Item;
import app.loading.DataLoader;
import app.loading.Loader;
import app.loading.LoaderFactory;
import app.loading.LoaderRegistry;
import app.loading.LoaderSource;

import app.measurement.ComponentAccess;
import app.measurement.Dispatcher;
import app.measurement.EventSink;
import app.measurement.Handlers;
import app.measurement.MeasurementHost;
import app.measurement.TaskExecutor;

import app.pool.PooledItem;
import app.registry.ComponentRegistry;
import app.util.TextUtil;
import app.values.ItemSource;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Base holder whose data is a map, a deque, a list or a measurement host, depending on its kind. */
public abstract class DataHolder implements LoaderFactory, ComponentAccess, ItemSource {
    /**
     * Chooses how data is read; toString acts on 4, the int-only constructor on 1, and the host
     * constructor fixes it at 3.
     */
    public final int dataHolderKind;
    public final Object data;

    /**
     * Stores data without checking that it matches the kind; the caller must pass the type that
     * kind's methods cast to.
     */
    public DataHolder(int i, Object obj) {
        this.dataHolderKind = i;
        this.data = obj;
    }

    public DataHolder(int i) {
        this.dataHolderKind = i;
        // Only kind 1 gets a deque, with initial capacity 20 to match the cap in enqueue; any
        // other kind gets the HashMap used by getOrCreate.
        switch (i) {
            case 1:
                char[] chars = TextUtil.CHAR_TABLE;
                this.data = new ArrayDeque(20);
                return;
            default:
                this.data = new HashMap();
                return;
        }
    }

    /**
     * Builds the value getOrCreate caches for a missing key; it runs while the map's monitor is
     * held, so concurrent getOrCreate calls wait for it.
     */
    public abstract Object createValue(Object obj);

    public EventSink getEventSink() {
        EventSink eventSink = ((MeasurementHost) this.data).eventSink;
        MeasurementHost.checkPresent(eventSink);
        return eventSink;
    }

    @Override
    public List getItems() {
        return (List) this.data;
    }

    @Override
    public TaskExecutor getTaskExecutor() {
        MeasurementHost host = (MeasurementHost) this.data;
        TaskExecutor executor = host.taskExecutor;
        MeasurementHost.checkInitialized(executor);
        return executor;
    }

    public Handlers getHandlers() {
        Handlers handlers = ((MeasurementHost) this.data).handlers;
        MeasurementHost.checkPresent(handlers);
        return handlers;
    }

    public void shutdown() {
        MeasurementHost host = (MeasurementHost) this.data;
        TaskExecutor executor = host.taskExecutor;
        MeasurementHost.checkInitialized(executor);
        executor.shutdown();
    }

    @Override
    public Loader newSession(LoaderRegistry registry) {
        // Each call builds a fresh DataLoader of type 2 around data, read as a LoaderSource.
        return new DataLoader(2, (LoaderSource) this.data);
    }

    @Override
    public Context getContext() {
        return ((MeasurementHost) this.data).context;
    }

    @Override
    public ComponentRegistry getComponentRegistry() {
        return ((MeasurementHost) this.data).componentRegistry;
    }

    @Override
    public ApplicationContextModule getConfig() {
        return ((MeasurementHost) this.data).config;
    }

    @Override
    public Dispatcher getDispatcher() {
        Dispatcher dispatcher = ((MeasurementHost) this.data).dispatcher;
        MeasurementHost.checkInitialized(dispatcher);
        return dispatcher;
    }

    /**
     * Creates each key's value at most once under the map's lock. A key mapped to null counts as
     * present, so null is returned without calling createValue again.
     */
    public Object getOrCreate(Object obj) {
        Object existing;
        synchronized ((HashMap) this.data) {
            if (!((HashMap) this.data).containsKey(obj)) {
                Object created = createValue(obj);
                ((HashMap) this.data).put(obj, created);
                return created;
            }
            existing = ((HashMap) this.data).get(obj);
        }
        return existing;
    }

    @Override
    public boolean isIdle() {
        List list = (List) this.data;
        // Idle when the list is empty or its single item reports idle; a list of two or more items
        // is never idle, whatever their states.
        return list.isEmpty() || (list.size() == 1 && ((Item) list.get(0)).isIdle());
    }

    public void enqueue(PooledItem item) {
        ArrayDeque arrayDeque = (ArrayDeque) this.data;
        // Caps the pool at 20 items; an item offered to a full pool is dropped without error.
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(item);
        }
    }

    /**
     * Kind 3 constructor; the host goes through Checks.checkNotNull before it is stored.
     */
    public DataHolder(MeasurementHost host) {
        this.dataHolderKind = 3;
        Checks.checkNotNull(host);
        this.data = host;
    }

    @Override
    public String toString() {
        switch (this.dataHolderKind) {
            case 4:
                StringBuilder stringBuilder = new StringBuilder();
                List list = (List) this.data;
                // An empty list prints as an empty string; a list holding 1 and 2 prints
                // values=[1, 2].
                if (!list.isEmpty()) {
                    stringBuilder.append("values=");
                    stringBuilder.append(Arrays.toString(list.toArray()));
                }
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }
}
