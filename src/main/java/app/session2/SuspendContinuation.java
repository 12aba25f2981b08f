/*
 * Holds the locals of owner.b across suspensions: the state, maps, iterator and destination being
 * worked on, plus the step label.
 */
package app.session2;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public m7.a_2 state;
    public Map deltas;
    public Iterator iterator;
    public ReportingDestination destination;
    public Object result;
    public int label;
    public Map collected;
    public Object current;
    public final q5.c_2 owner;

    public SuspendContinuation(q5.c_2 owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resume value and sets label's top bit before calling owner.b again with this
        // same object.
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.b(this);
    }
}
