/*
 * Adds app-wide headers to each outgoing request, lets most requests accept cached responses up to
 * 30 minutes stale, and records an analytics event when offline. It then times the call and
 * reports unauthorized, slow, large, failed and successful outcomes to NetworkModule. Header
 * values come from the signed-in user and stored preferences, with fixed fallbacks when those are
 * missing.
 */
package app.network

import app.image.NetworkHandler
import logging.Logger
import logging.LoggerHolder
import com.talreria.android.data.local.PreferenceHelper
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Centralized network interceptor.
 *
 * Responsibilities:
 * 1. Inject the common request headers (platform, country, request id, version, bucket, auth token)
 * 2. Apply cache headers based on network availability
 * 3. Report unauthorized, slow, large and failed requests
 */
class NetworkInterceptor(
    private val analytics: NetworkModule,
    private val preferenceHelper: PreferenceHelper,
    private val networkHandler: NetworkHandler
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // The URL is read from the original request; the headers added below do not change it.
        val url = chain.request().url.toString()

        // signedInUser may be null. In that case the country code falls back to "in", the country
        // id to "1" and the slug to empty.
        val user = preferenceHelper.signedInUser

        builder.header("platform", "android")

        builder.header("language", "ENGLISH")

        val countryCode = user?.countryCode
        builder.header("reqCountryCode", countryCode ?: "in")

        val slug = user?.slug

        // Locale.US keeps the digits ASCII, and the device's default time zone picks the day. A
        // slug "abc" gives "abc_" followed by day, month and four-digit year, while a missing slug
        // leaves the id starting with "_".
        val todayFormatted = SimpleDateFormat("ddMMyyyy", Locale.US).format(Date())
        builder.header("reqId", (slug ?: "") + "_" + todayFormatted)

        val countryId = user?.countryId
        val countryIdAsString = countryId?.toString() ?: "1"
        builder.header("reqCountryId", countryIdAsString)

        builder.header("AndroidVersionCode", "60")
        builder.header("AndroidVersionName", "1.6.0")

        // -1 marks an unset bucket, in which case the header is omitted entirely.
        if (preferenceHelper.temporaryBucketId != -1) {
            builder.header("Bucket-Id", preferenceHelper.temporaryBucketId.toString())
        }

        val xAuthToken = preferenceHelper.xAuthToken()
        if (xAuthToken.isNotEmpty()) {
            builder.header("x-auth-token", xAuthToken)
        }

        var request = builder.build()

        // contains(..., false) is case-sensitive. While online, a URL matching any listed fragment
        // keeps the request's own cache behaviour; all others get the max-stale policy.
        if (networkHandler.hasInternet()) {
            if (!url.contains("ai-enhance-image", false) &&
                !url.contains("user/userId", false) &&
                !url.contains("user/phone", false) &&
                !url.contains("crafto/home/v1.7", false) &&
                !url.contains("experimental-configuration", false) &&
                !url.contains("v1.0/user", false)
            ) {
                val newBuilder = request.newBuilder()
                val cacheControl = CacheControl.Builder()
                    .maxStale(30, TimeUnit.MINUTES)
                    .build()

                newBuilder.cacheControl(cacheControl)
                request = newBuilder.build()
            }
        } else {
            // The offline event tags plans requests as "Plans" and everything else as "Other". The
            // same 30-minute max-stale policy is then applied to every offline request, whatever
            // its URL.
            val value =
                if (url.contains("premium/v1.2/plans", false)) "Plans" else "Other"

            val analyticsParams = HashMap<String, Any>().apply {
                put("Screen Name", "Background")
                put("Type", "noInternet")
                put("Url", url)
                put("Value", value)
                if (preferenceHelper.temporaryBucketId != -1) {
                    put("Bucket-Id", preferenceHelper.temporaryBucketId)
                }
            }
            LoggerHolder.logEvent("Log No Internet", analyticsParams, true)

            val newBuilder2 = request.newBuilder()
            val cacheControl2 = CacheControl.Builder()
                .maxStale(30, TimeUnit.MINUTES)
                .build()

            newBuilder2.cacheControl(cacheControl2)
            request = newBuilder2.build()
        }

        try {
            // The measured time covers everything downstream of this interceptor, whether the
            // response comes from the cache or the network.
            val startTime = System.currentTimeMillis()
            val response = chain.proceed(request)
            val durationMs = System.currentTimeMillis() - startTime

            val cacheHit = response.cacheResponse != null
            // An unknown length of -1 or a missing body both give 0 through integer division,
            // while 1,536,000 bytes gives 1500 KB.
            val contentLengthKb = (response.body?.contentLength() ?: 0L) / 1024

            // A 401 is reported even when the user has turned network logging off.
            if (response.code == 401) {
                analytics.logUnauthorized(request, cacheHit)
            }

            // Log slow requests (>2s) or large payloads (>500KB)
            if (durationMs > 2000L && (preferenceHelper.signedInUser?.logNetwork ?: true)) {
                analytics.logSlowRequest(
                    request,
                    durationMs,
                    contentLengthKb,
                    cacheHit
                )
            } else if (contentLengthKb > 500L) {
                analytics.logSlowRequest(request, durationMs, contentLengthKb, cacheHit)
            }

            if (!response.isSuccessful) {
                if (preferenceHelper.signedInUser?.logNetwork ?: true) {
                    analytics.logResponse(request, response, cacheHit)
                }
            }

            // Every successful response is reported with a null error, regardless of the logging
            // flag.
            if (response.isSuccessful) {
                analytics.logResult(
                    request,
                    durationMs,
                    contentLengthKb,
                    cacheHit,
                    null
                )
            }
            return response
        } catch (e: Exception) {
            Logger.v()

            if (preferenceHelper.signedInUser?.logNetwork ?: true) {
                analytics.logResult(request, 0L, 0L, false, e)
            }
            throw e
        }
    }
}
