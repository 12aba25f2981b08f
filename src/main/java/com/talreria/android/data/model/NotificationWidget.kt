package com.talreria.android.data.model

import json.JsonKey

data class NotificationWidget(
    @field:JsonKey("type")
    var type: String? = null,
    @field:JsonKey("data")
    var data: NotificationData? = null,
)
