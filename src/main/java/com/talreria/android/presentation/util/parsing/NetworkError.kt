package com.talreria.android.presentation.util.parsing

import java.io.InterruptedIOException
import retrofit2.HttpException

/**
 * A failed network call as the screens tell it apart: the server refused the user's token, the call
 * timed out, the server failed, or anything else.
 */
sealed class NetworkError(message: String?) : Exception(message) {
    class InvalidToken(message: String? = null) : NetworkError(message)
    class Timeout(message: String? = null) : NetworkError(message)
    class GraphQL(message: String? = null) : NetworkError(message)
    class Unknown(message: String?) : NetworkError(message)

    companion object {
        /** The NetworkError behind an ApiState's error: a throwable is classified, a message becomes [Unknown]. */
        fun from(error: Any?, text: String? = error?.toString()): NetworkError = when (error) {
            is NetworkError -> error
            is HttpException -> if (error.code() == 401) InvalidToken(error.message()) else if (error.code() >= 500) GraphQL(error.message()) else Unknown(error.message())
            is InterruptedIOException -> Timeout(error.message)
            is Throwable -> Unknown(error.message)
            else -> Unknown(text)
        }
    }
}
