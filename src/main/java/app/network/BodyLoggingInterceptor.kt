/*
 * Wraps an OkHttp HttpLoggingInterceptor so that requests whose URL contains "pixoraVideos",
 * ignoring case, go through unlogged; either path proceeds the chain exactly once.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor as BodyLogger

class BodyLoggingInterceptor(
    private val bodyLogger: BodyLogger
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()

        val shouldSkipLog = url.contains("pixoraVideos", true)

        return if (shouldSkipLog) {
            chain.proceed(request)
        } else {
            bodyLogger.intercept(chain)
        }
    }
}
