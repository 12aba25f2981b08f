package app.network

import logging.LoggerHolder
import okhttp3.Request
import okhttp3.Response

/**
 * Reports what [NetworkInterceptor] sees of each request (unauthorized, slow or large, failed and
 * finished) as "Log" events with the request's URL, timing, size and cache use.
 */
class NetworkModule {
    fun logUnauthorized(request: Request, cacheHit: Boolean) =
        report("Unauthorized", request, "Cache Hit" to cacheHit)

    fun logSlowRequest(request: Request, durationMs: Long, sizeKb: Long, cacheHit: Boolean) =
        report("Slow Request", request, "Duration" to durationMs, "Size KB" to sizeKb, "Cache Hit" to cacheHit)

    fun logResponse(request: Request, response: Response, cacheHit: Boolean) =
        report("Failed Request", request, "Code" to response.code, "Message" to response.message, "Cache Hit" to cacheHit)

    fun logResult(request: Request, durationMs: Long, sizeKb: Long, cacheHit: Boolean, error: Exception?) =
        report(if (error == null) "Request Result" else "Request Error", request,
            "Duration" to durationMs, "Size KB" to sizeKb, "Cache Hit" to cacheHit, "Value" to error?.toString())

    private fun report(type: String, request: Request, vararg values: Pair<String, Any?>) =
        LoggerHolder.logEvent("Log", hashMapOf("Screen Name" to "Background", "Type" to type, "Url" to request.url.toString(), *values), true)
}
