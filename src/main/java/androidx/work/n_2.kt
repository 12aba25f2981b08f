/*
 * Exposes a coroutine Job as a ListenableFuture whose state lives entirely in one SettableFuture.
 * The constructor hooks the job's completion, so cancellation cancels the future and failure
 * stores an exception in it. Every Future method delegates straight to underlying. Normal
 * completion leaves the future untouched, so get returns a value only once underlying is set from
 * outside.
 */
package androidx.work

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@OptIn(InternalCoroutinesApi::class)
class n_2<R>(job: Job) : ListenableFuture<R> {
    val underlying: SettableFuture<R> = SettableFuture.create()

    /**
     * With onCancelling false and invokeImmediately true, the handler runs once the job has fully
     * completed, or right away if it already has.
     */
    init {
        // Carries the job's cancellation or failure over to the future.
        job.invokeOnCompletion(false, true) { cause ->
            if (cause is CancellationException) {
                underlying.cancel(true)
            } else if (cause != null) {
                // Unwraps one level: a failure that has a cause stores that cause, otherwise the
                // failure itself is stored.
                underlying.setException(cause.cause ?: cause)
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun get(): R = underlying.get()

    override fun addListener(listener: Runnable, executor: Executor) {
        underlying.addListener(listener, executor)
    }

    override fun isCancelled(): Boolean = underlying.isCancelled()

    @Throws(InterruptedException::class, TimeoutException::class)
    override fun get(timeout: Long, unit: TimeUnit): R {
        return underlying.get(timeout, unit)
    }

    override fun cancel(mayInterrupt: Boolean): Boolean = underlying.cancel(mayInterrupt)

    override fun isDone(): Boolean = underlying.isDone()
}
