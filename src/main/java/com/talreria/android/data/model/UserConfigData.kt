/*
 * Holds configuration values read from JSON through Gson, with each property bound to the key
 * named in its SerializedName annotation. Every constructor parameter has a default, so Kotlin
 * emits a no-argument constructor, and keys missing from the JSON keep the defaults shown.
 * Serializable lets instances go through Java serialization, and RecyclerItem gives each one an
 * id.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserConfigData(
    @SerializedName("firePurchaseFacebookEvent") val firePurchaseFacebookEvent: Boolean = false,
    @SerializedName("currencyCode") var currencyCode: String? = null,
    @SerializedName("permissionMeta") var permissionMeta: PermissionMeta? = null,
    @SerializedName("showQuotes") var showQuotes: Boolean? = false,
    @SerializedName("logHomeScreenShot") var logHomeScreenShot: Boolean? = false,
    @SerializedName("logPaymentScreenShot") var logPaymentScreenShot: Boolean? = true,
    @SerializedName("tencentLicenceUrl") var tencentLicenceUrl: String? = null,
    @SerializedName("tencentKey") var tencentKey: String? = null,
    @SerializedName("compressionWidth") var compressionWidth: Float? = null,
    @SerializedName("compressionHeight") var compressionHeight: Float? = null,
    @SerializedName("uploadCompressionWidth") var uploadCompressionWidth: Float? = null,
    @SerializedName("uploadCompressionHeight") var uploadCompressionHeight: Float? = null,
    @SerializedName("shouldFfmpegCompress") var shouldFfmpegCompress: Boolean? = false,
    @SerializedName("ffmpegResizeAndCompressionCommand") var ffmpegResizeAndCompressionCommand: String? = null,
    @SerializedName("ffmpegCompressionCommand") var ffmpegCompressionCommand: String? = null,
    @SerializedName("logUserGalleryImages") var logUserGalleryImages :Boolean = true
): RecyclerItem, Serializable {
    /**
     * The id is firePurchaseFacebookEvent turned into the string "true" or "false", so it has only
     * two possible values and any two configs with the same flag share an id.
     */
    override val id: String
        get() = firePurchaseFacebookEvent.toString()
}
