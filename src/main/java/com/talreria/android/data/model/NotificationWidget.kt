/*
 * Gson-mapped notification entry: a "type" string plus a nested NotificationData payload, both
 * nullable.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName as JsonKey

data class NotificationWidget(
    @field:JsonKey("type")
    var type: String? = null,
    @field:JsonKey("data")
    var data: NotificationData? = null,
)
