/*
 * Resumption object for FetchTask.fetch. It carries a session, a configuration entry and a source
 * task. invokeSuspend saves the resume value, marks state, and hands itself back to fetch on the
 * same target.
 */
package app.coroutines;

import continuations.Continuation;
import configuration.AmplitudeConfiguration;
import sessions.Session;
import suspending.StateMachineContinuation;
import tasks.FetchTask;

public final class FetchContinuation extends StateMachineContinuation {
    public final FetchTask target;
    public FetchTask source;
    public Session session;
    public AmplitudeConfiguration cacheEntry;
    public int state;
    public Object result;

    public FetchContinuation(FetchTask self, Continuation continuation) {
        super(continuation);
        this.target = self;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR touches only bit 31, so a state of 0 becomes Integer.MIN_VALUE and any lower bits
        // are preserved.
        this.state |= Integer.MIN_VALUE;
        return this.target.fetch(this);
    }
}
