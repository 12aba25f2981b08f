/*
 * Extends Kotlin's ContinuationImpl to resume RemnantDataMigration.execute. invokeSuspend stores
 * the resume value, sets the sign bit of state, and calls execute again with this object, which
 * also carries an index and a source.
 */
package app.coroutines;

import com.amplitude.android.migration.RemnantDataMigration;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public final RemnantDataMigration target;
    public RemnantDataMigration source;
    public int index;
    public int state;
    public Object result;

    public LoadContinuation(RemnantDataMigration self, Continuation continuation) {
        super(continuation);
        this.target = self;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with MIN_VALUE leaves the lower 31 bits unchanged, so 3 becomes 0x80000003.
        this.state |= Integer.MIN_VALUE;
        return this.target.execute(this);
    }
}
