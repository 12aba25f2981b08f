package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import flowstate.AbstractStateFlow;

public final class StateFlowImpl extends AbstractStateFlow {

    // Updater bound by name to the "_state" field below.
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl.class, Object.class, "_state");
    private volatile Object _state;
}
