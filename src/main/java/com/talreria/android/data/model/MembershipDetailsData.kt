/*
 * Holds the membership offer screen content that Gson reads from JSON: the plan list, currency
 * symbol, header, footer and benefit text, and image values. It is Serializable and also
 * implements RecyclerItem.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MembershipDetailsData(

	@SerializedName("premiumPlan")
	var premiumPlan: ArrayList<MembershipPlanDetails>? = null,

	@SerializedName("paymentScreenSocialMediaFrame")
	var paymentScreenSocialMediaFrame: String? = null,

	@SerializedName("paymentScreenHeadingText")
	var paymentScreenHeadingText: String? = null,

	@SerializedName("currencySymbol")
	var currencySymbol: String? = null,

	@SerializedName("footerText")
	var footerText: List<String>? = null,

	@SerializedName("headerImageNew")
	var headerImageNew: String? = null,

	@SerializedName("tickCircleIcon")
	var tickCircleIcon: String? = null,

	@SerializedName("benefits")
	var benefits: List<String>? = null,

	@SerializedName("title")
	var title: String? = null
) : Serializable, RecyclerItem {

	/**
	 * Built from the plan list's string form, so it is null when premiumPlan is null and otherwise
	 * depends on each listed plan's toString output.
	 */
	override val id: String?
		get() = premiumPlan?.toString()
}
