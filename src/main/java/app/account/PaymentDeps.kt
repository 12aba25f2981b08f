package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class PaymentDeps(val repository: CommonRepositoryImpl) {
    /** Emits the steps of the status of order [paymentId]: loading, then success or error. */
    operator fun invoke(paymentId: String) = flow { PaymentStatusFetch(this@PaymentDeps, paymentId).invoke(this) }
}
