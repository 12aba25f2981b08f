/*
 * Gson-parsed trial offer and the plan after it, each with title, amount and duration, plus a
 * description, shown as a list item.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class TrialPlanDetails(
    @SerializedName("trialTitle")
    var trialTitle: String? = null,
    @SerializedName("trialAmount")
    var trialAmount: String? = null,
    @SerializedName("trialDuration")
    var trialDuration: String? = null,
    @SerializedName("finalTitle")
    var finalTitle: String? = null,
    @SerializedName("finalAmount")
    var finalAmount: String? = null,
    @SerializedName("finalDuration")
    var finalDuration: String? = null,
    @SerializedName("description")
    var description: String? = null
) : Serializable, RecyclerItem {
    /**
     * A null trialTitle becomes the text "null" here, never a null id.
     */
    override val id: String
        get() = trialTitle.toString()
}
