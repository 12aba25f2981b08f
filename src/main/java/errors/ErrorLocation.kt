package errors

/** Where this error was thrown: the first frame of its stack trace. */
fun Throwable.errorLocation(): String =
    stackTrace.firstOrNull()?.let { "${it.className}.${it.methodName}:${it.lineNumber}" } ?: "Unknown"
