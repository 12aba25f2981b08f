/*
 * Holds one membership plan as Gson reads it from JSON, each server key mapped by its
 * @SerializedName and left null when the key is absent. showHeaderSupportText carries no
 * annotation, so Gson matches it by its own property name and it otherwise stays false.
 * Serializable lets the whole plan travel as one object, and RecyclerItem exposes it to lists
 * through id.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MembershipPlanDetails(
    @SerializedName("id") var planId: Long? = null,
    @SerializedName("term") var term: String? = null,
    @SerializedName("amount") var amount: Double? = null,
    @SerializedName("allowTrial") var allowTrial: Boolean? = null,
    @SerializedName("allowCancel") var allowCancel: Boolean? = null,
    @SerializedName("selected") var selected: Boolean? = null,
    @SerializedName("trialPeriod") var trialPeriod: String? = null,
    @SerializedName("trialPeriodText") var trialPeriodText: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("subTitle") var subTitle: String? = null,
    @SerializedName("actionText") var actionText: String? = null,
    @SerializedName("originalAmount") var originalAmount: Double? = null,
    @SerializedName("savePercentage") var savePercentage: Double? = null,
    @SerializedName("headerText") var headerText: String? = null,
    @SerializedName("headerSupportText") var headerSupportText: String? = null,
    @SerializedName("amountSupportText") var amountSupportText: String? = null,
    @SerializedName("saleEndsText") var saleEndsText: String? = null,
    @SerializedName("displayAmount") var displayAmount: String? = null,
    @SerializedName("currencySymbol") var currencySymbol: String? = null,
    @SerializedName("currencyString") var currencyString: String? = null,
    @SerializedName("amountPeriod") var amountPeriod: String? = null,
    @SerializedName("savePercentText") var savePercentText: String? = null,
    @SerializedName("autopay") var autopay: Boolean? = null,
    @SerializedName("cta") var cta: String? = null,
    @SerializedName("caption") var caption: String? = null,
    var showHeaderSupportText: Boolean = false
) : Serializable, RecyclerItem {
    // Kotlin's toString on a nullable Long gives text even for null, so planId 42 gives "42" and a
    // missing planId gives "null" rather than a null id.
    override val id: String
        get() = this.planId.toString()
}
