package app.beautify

import logging.Logger

/** Hears how the compression of a photo went (an ffmpeg command, or Android's scaler) and logs it. */
open class ProcessingOptions {
    /** [command] compressed the photo ([isLarge]: it was over 2048 px) in [elapsedMs]; [ffmpeg]: ffmpeg did it. */
    open fun reportSuccess(command: String?, isLarge: Boolean?, elapsedMs: Long, ffmpeg: Boolean) {
        Logger.log("Compression done", command, isLarge, elapsedMs, ffmpeg)
    }

    /** The ffmpeg [command] failed with [output] after [elapsedMs]; the scaler takes over. */
    open fun reportFailure(command: String?, isLarge: Boolean?, output: String?, elapsedMs: Long) {
        Logger.warn("Compression failed", command, isLarge, output, elapsedMs)
    }

    /** The compression threw [error] after [elapsedMs]. */
    open fun reportError(error: Throwable?, elapsedMs: Long, ffmpeg: Boolean) {
        Logger.error(error, "Compression error", elapsedMs, ffmpeg)
    }
}
