/*
 * Wraps a result together with its status. success carries data and no message, error carries a
 * message of any type with optional data, and loading carries neither.
 */
package com.talreria.android.presentation.util.parsing

data class Resource<out T>(val status: Status, val data: T? = null, val message: Any? = null) {

    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(msg: Any, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> loading(): Resource<T> {
            return Resource(Status.LOADING, null, null)
        }

    }
}
