package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class OrderCreator(val repository: CommonRepositoryImpl) {
    /** Emits the steps of a new order for [premiumPlanId]: loading, then success or error. */
    operator fun invoke(premiumPlanId: Long, paymentSource: String?) = flow { MembershipOrderCall(premiumPlanId, paymentSource, this@OrderCreator).invoke(this) }
}
