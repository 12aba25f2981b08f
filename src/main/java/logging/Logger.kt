package logging

import timber.log.Timber

/** The app's log facade: each call goes to Timber at the level its name tells. */
object Logger {
    @JvmStatic fun log(vararg args: Any?) = Timber.d(text(args))
    @JvmStatic fun debug(vararg args: Any?) = log(*args)
    @JvmStatic fun v(vararg args: Any?) = Timber.v(args.firstOrNull { it is Throwable } as Throwable?, text(args))
    @JvmStatic fun logError(vararg args: Any?) = error(*args)
    @JvmStatic fun error(vararg args: Any?) = Timber.e(args.firstOrNull { it is Throwable } as Throwable?, text(args))
    @JvmStatic fun logDebug(vararg args: Any?) = Timber.d(text(args))

    private fun text(args: Array<out Any?>) = args.filter { it !is Throwable }.joinToString(" ")
    @JvmStatic fun warning(vararg args: Any?) = Timber.w(text(args))
    @JvmStatic fun verbose(vararg args: Any?) = Timber.v(text(args))
    @JvmStatic fun d(vararg args: Any?) = log(*args)
    @JvmStatic fun e(vararg args: Any?) = error(*args)
    @JvmStatic fun i(vararg args: Any?) = Timber.i(text(args))
    @JvmStatic fun info(vararg args: Any?) = i(*args)
    @JvmStatic fun warn(vararg args: Any?) = Timber.w(text(args))
    @JvmStatic fun logWarning(vararg args: Any?) = warn(*args)
    @JvmStatic fun logEntry(vararg args: Any?) = log(*args)
    @JvmStatic fun enter(vararg args: Any?) = log(*args)
    @JvmStatic fun exit(vararg args: Any?) = log(*args)
    @JvmStatic fun logException(vararg args: Any?) = error(*args)
    @JvmStatic fun trace(vararg args: Any?) = v(*args)
    @JvmStatic fun logInfo(vararg args: Any?) = i(*args)
    @JvmStatic fun u(vararg args: Any?) = log(*args)
}

/** Holds the app's logger for the classes that log through it. */
object LoggerHolder {
    @JvmStatic val logger get() = Logger
    @JvmStatic fun error(vararg args: Any?) = Logger.error(*args)
    @JvmStatic val instance get() = Logger
    @JvmStatic fun debug(vararg args: Any?) = Logger.debug(*args)
    @JvmStatic fun verbose(vararg args: Any?) = Logger.v(*args)
    /** Sends an analytics event through the app's tracker (see events.logEvent). */
    @JvmStatic fun logEvent(eventName: String, properties: Map<String, Any?>, cleverTapOnly: Boolean) =
        events.logEvent(eventName, properties, cleverTapOnly)
}
