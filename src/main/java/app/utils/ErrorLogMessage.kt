package app.utils

import errors.errorLocation

/** The text an analytics event gives for [error]: its message and where it was thrown. */
fun errorLogMessage(error: Throwable?): String =
    error?.let { "${it.javaClass.simpleName}: ${it.message} at ${it.errorLocation()}" } ?: "Unknown error"
