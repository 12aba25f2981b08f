package logging

import timber.log.Timber

/** The app's log facade: each call goes to Timber at the level its name tells. */
object Logger {
    @JvmStatic fun log(vararg args: Any?) = Timber.d(text(args))
    @JvmStatic fun logError(vararg args: Any?) = error(*args)
    @JvmStatic fun error(vararg args: Any?) = Timber.e(args.firstOrNull { it is Throwable } as Throwable?, text(args))
    @JvmStatic fun logDebug(vararg args: Any?) = Timber.d(text(args))
    @JvmStatic fun debug(vararg args: Any?) = Timber.d(text(args))

    private fun text(args: Array<out Any?>) = args.filter { it !is Throwable }.joinToString(" ")
}

/** Holds the app's logger for the classes that log through it. */
object LoggerHolder {
    @JvmStatic val logger get() = Logger
    @JvmStatic fun error(vararg args: Any?) = Logger.error(*args)
    @JvmStatic fun debug(vararg args: Any?) = Logger.debug(*args)
}
