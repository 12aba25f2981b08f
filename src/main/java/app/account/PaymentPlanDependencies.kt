package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class PaymentPlanDependencies(
    val repository: CommonRepositoryImpl
) {
    /** Emits the steps of the premium plans for [source]: loading, then success or error. */
    operator fun invoke(source: String) = flow { FetchPaymentPlans(source, this@PaymentPlanDependencies).invoke(this) }
}
