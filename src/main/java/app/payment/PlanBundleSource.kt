package app.payment

import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.MembershipDetailsData
import com.talreria.android.data.model.MembershipPlanDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The membership plans the last plans response stored (PaymentStatusHandler), as the payment screen lists them. */
class PlanBundleSource(private val preferences: PreferenceHelper) {

    class PlanBundle(val details: MembershipDetailsData) {
        val plans: List<MembershipPlanDetails> get() = details.premiumPlan.orEmpty()
        val isAvailable: Boolean get() = details.premiumPlan != null
        val isEmpty: Boolean get() = plans.isEmpty()
    }

    /** The stored plans, or null before any plans response. */
    suspend fun loadBundle(): PlanBundle? = withContext(Dispatchers.IO) {
        preferences.membershipDetails?.let { PlanBundle(it) }
    }
}
