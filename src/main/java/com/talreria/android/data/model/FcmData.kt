/*
 * Holds a nullable flag, a device id and a message, each null by default.
 */
package com.talreria.android.data.model

data class FcmData(var alreadyExists: Boolean? = null, var deviceId: String? = null, var message: String? = null)
