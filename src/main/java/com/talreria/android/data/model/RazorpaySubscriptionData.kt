/*
 * Carries subscription details parsed by Gson, where SerializedName maps snake_case keys such as
 * plan_id and current_end onto camelCase properties. Period bounds are kept as raw strings and
 * counts as nullable integers, so any key absent from the JSON leaves its property null.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Note: Backend may send `id` or `subscriptionId`; parsing is tolerant.
 */
data class RazorpaySubscriptionData(
    @SerializedName(value = "id", alternate = ["subscriptionId"])
    val subscriptionId: String? = null,
    val subscriptionOrderId: String? = null,
    val entity: String? = null,
    val status: String? = null,
    val txnToken: String? = null,
    val customerId: String? = null,
    @SerializedName("plan_id")
    val planId: String? = null,
    @SerializedName("current_start")
    val currentStart: String? = null,
    @SerializedName("current_end")
    val currentEnd: String? = null,
    @SerializedName("ended_at")
    val endedAt: String? = null,
    val quantity: Int? = null,
    @SerializedName("auth_attempts")
    val authAttempts: Int? = null,
    @SerializedName("total_count")
    val totalCount: Int? = null,
    @SerializedName("paid_count")
    val paidCount: Int? = null,
    @SerializedName("remaining_count")
    val remainingCount: Int? = null,
    @SerializedName("short_url")
    val shortUrl: String? = null,
    val source: String? = null
) : Serializable, RecyclerItem {
    /**
     * Uses subscriptionId as the RecyclerItem identity, so a record parsed without either id key
     * reports a null id.
     */
    override val id: String?
        get() = subscriptionId
}
