/*
 * Extracts error information from failed Retrofit responses. getErrorResponse maps a raw body onto
 * ApiError with Gson and returns null when the body is absent or cannot be parsed. retroFitError
 * tries three body layouts in order and returns the first one found: a validations array, a single
 * validations object, then a top-level message. When none applies it returns the string resource
 * id for something_went_wrong. The receiver extension only forwards to it.
 */
package com.talreria.android.presentation.util.parsing

import retrofit2.Response
import logging.Logger
import com.google.gson.Gson
import com.talreria.android.R
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun getErrorResponse(responseBody: ResponseBody?): ApiError? {
    var error: ApiError? = null
    try {
        // string() consumes the OkHttp body, so the same body cannot be read again afterwards.
        val body = responseBody?.string()
        if (body != null) {
            error = Gson().fromJson(
                body,
                ApiError::class.java
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return error
}

/**
 * The return type is Any because the result may be a StringBuilder, a String or an Int resource
 * id. getMessage turns each of these into text.
 */
fun <T> retroFitError(response: Response<T>): Any {
    try {
        // A missing error body is parsed as an empty object, which falls through every lookup to
        // the fallback id.
        var errorBody = JSONObject(response.errorBody()?.string() ?: "{}")

        // Handle nested validations array
        val errors = try {
            val array: JSONArray = errorBody.getJSONArray("validations")
            val sb = StringBuilder()
            for (i in 0 until array.length()) {
                val unit: JSONObject = array.getJSONObject(i)
                val errorMessage: String = unit.getString("error")
                // Each message is followed by a newline, so validations with errors "a" and "b"
                // give "a\nb\n".
                sb.append(errorMessage + "\n")
            }
            sb
        } catch (e: JSONException) {
            // Handle single validation object
            try {
                errorBody.getJSONObject("validations").getString("error")
            } catch (e: JSONException) {
                // Handle simple message field
                try {
                    errorBody.getString("message")
                } catch (e: Exception) {
                    // This return leaves the whole function, so the resource id is returned
                    // directly instead of being assigned to errors.
                    return R.string.something_went_wrong
                }
            }
        }

        // Return the error value directly
        return errors
    } catch (e: Exception) {
        Logger.logError()
        return R.string.something_went_wrong
    }
}

/** [retroFitError] in the receiver form most callers use. */
@JvmName("retroFitErrorOf")
fun <T> Response<T>.retroFitError(): Any = retroFitError(this)
