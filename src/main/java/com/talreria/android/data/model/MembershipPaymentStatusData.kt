/*
 * Holds one membership payment result that Gson reads from JSON, linking a user and a premium plan
 * to payment, order and receipt identifiers, amount, currency and state.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MembershipPaymentStatusData(

	@SerializedName("id")
	var _id: Int? = null,
	var userId: Long? = null,
	var premiumPlanId: Int? = null,
	var state: String? = null,
	var message: String? = null,
	var description: String? = null,
	var paymentId: String? = null,
	var metadata: String? = null,
	var orderId: String? = null,
	var receiptId: String? = null,
	var amount: String? = null,
	var currency: String? = null,
	var term: String? = null,
	var createdAt: Long? = System.currentTimeMillis(),
	var updatedAt: Long? = System.currentTimeMillis(),

	@SerializedName("receiptUrl")
	val receiptUrl: String? = null


) : Serializable, RecyclerItem {
	/**
	 * This id is never null, because a null _id becomes the text "null".
	 */
	override val id: String
		get() = _id.toString()
}
