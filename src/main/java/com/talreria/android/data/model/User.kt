/*
 * Holds a user's profile and settings as Gson reads them from JSON, and is Serializable so the
 * whole object can be passed along. Alternate keys let snake_case names, and "name" for firstName,
 * fill the same properties. Every parameter has a default, so Kotlin also generates a no-argument
 * constructor.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * countryId defaults to 1, so a user built without that key counts as Indian in isIndianUser.
 */
data class User(
    @SerializedName("userId")
    var userId: Long? = null,

    @SerializedName("slug")
    var slug: String? = null,

    @SerializedName("helpContactNumber")
    var helpContactNumber: String? = null,

    @SerializedName(value = "firstName", alternate = ["first_name", "name"])
    var firstName: String? = null,

    @SerializedName(value = "lastName", alternate = ["last_name"])
    var lastName: String? = null,

    @SerializedName(value = "profileImageUrl", alternate = ["profile_image_url"])
    var profileImageUrl: String? = null,

    @SerializedName("bucket")
    var bucket: Int? = null,

    @SerializedName(value = "country_id", alternate = ["countryId"])
    var countryId: Int? = 1,

    @SerializedName("country")
    var country: String? = null,

    @SerializedName("language")
    var language: String? = null,

    @SerializedName("isUserPremium")
    var isUserPremium: Boolean = false,

    @SerializedName("countryCode")
    var countryCode: String? = null,

    @SerializedName("phone")
    var phone: String? = null,

    @SerializedName("isAnalyticsEnabled")
    var isAnalyticsEnabled: Boolean = true,

    @SerializedName("assignedBucket")
    val assignedBucket: Int? = null,

    @SerializedName("createdAt")
    var createdAt: Long = 0L,

    @SerializedName("premiumPlan")
    var premiumPlan: PremiumPlan? = null,

    @SerializedName("isPremiumFlowAllowed")
    var isPremiumFlowAllowed: Boolean = false,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("enhancementType")
    var enhancementType: String? = null,

    @SerializedName("beautificationParameters")
    var beautificationParameters: List<BeautificationParameter>? = null,

    @SerializedName("byteplusModules")
    var byteplusModules: List<ByteplusModule>? = null,

    @SerializedName("logNetwork")
    val logNetwork: Boolean = true,

    @SerializedName("showQuotes")
    val showQuotes: Boolean? = false,

    @SerializedName("isBackendEnhanceFirst")
    var isBackendEnhanceFirst: Boolean? = false,

    @SerializedName("showUserNameDialog")
    var showUserNameDialog: Boolean? = false,
) : Serializable {

    fun getDisplayNameFromNames(): String {
        // A missing first name becomes an empty string, so the result is never null.
        var name = firstName ?: ""
        // The space is added only when lastName is present: "A" and "B" give "A B", null and "B"
        // give " B" with a leading space, and both null give "".
        lastName?.let { name += " $it" }
        return name
    }

    // An explicit null countryId returns false, while an absent one keeps the default of 1 and
    // returns true.
    fun isIndianUser(): Boolean = countryId == 1
}
