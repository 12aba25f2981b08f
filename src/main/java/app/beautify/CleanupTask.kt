/*
 * Frees a BeautifyFragment's resources as a Runnable, with index choosing what to free. Index 1
 * pauses and tears down the effect engine. Index 0 and every other value dispose the disposable,
 * clear isPaused and release the asset copier, nulling each reference.
 */
package app.beautify

import app.os.WorkerHandler
import app.threading.WorkerThread

class CleanupTask(val owner: BeautifyFragment, val index: Int) : Runnable {
    override fun run(): Unit {
        when (this.index) {
            0 -> {
                val fragment: BeautifyFragment = this.owner
                fragment.disposable?.dispose()
                // References are nulled after release, so a repeated run finds null and the safe
                // calls skip them.
                fragment.disposable = null
                fragment.isPaused = false
                fragment.assetCopier?.release()
                fragment.assetCopier = null
            }
            1 -> {
                val fragment: BeautifyFragment = this.owner
                val effectEngine = fragment.effectEngine
                if (effectEngine != null) {
                    effectEngine.listener?.onPause()
                    effectEngine.sensorManager?.unregisterListener(effectEngine)
                }
                val effect = fragment.effectEngine
                if (effect != null) {
                    // Setting isDestroyed, removing queued worker messages keyed by the engine's
                    // hashCode and calling the listener's onDestroy all happen under effect.lock.
                    // pendingTasks is cleared after the lock is released.
                    synchronized(effect.lock) {
                        effect.isDestroyed = true
                        (WorkerThread.handlerHolder.handler as WorkerHandler).removeMessages(effect.hashCode())
                        val listener = effect.listener
                        if (listener != null) {
                            listener.onDestroy()
                            effect.listener = null
                        }
                    }
                    effect.pendingTasks.items.clear()
                }
            }
            else -> {
                val fragment: BeautifyFragment = this.owner
                fragment.disposable?.dispose()
                fragment.disposable = null
                fragment.isPaused = false
                fragment.assetCopier?.release()
                fragment.assetCopier = null
            }
        }
    }
}
