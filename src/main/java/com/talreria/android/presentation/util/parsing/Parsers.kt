/*
 * Turns a loosely typed message value into display text. Null becomes empty, an Int is read as a
 * string resource id, an Exception becomes its message plus stack trace, and anything else uses
 * toString. Without a context the value is interpolated as it is, so null gives "null" and a
 * resource id gives its number.
 */
package com.talreria.android.presentation.util.parsing

import logging.Logger
import android.content.Context

fun getMessage(context: Context?, value: Any?): String
{
    try {
        if (context == null) {
            return "$value"
        }
        return when (value) {
            null -> {
                ""
            }
            is Int -> {
                // getString throws for an unknown id, and the catch then returns the number as
                // text.
                context.getString(value)
            }
            is Exception -> {
                "${value.message}\n${value.stackTraceToString()}"
            }
            else -> {
                value.toString()
            }
        }
    } catch (e: Exception) {
        Logger.logError()
        return "$value"
    }
}
