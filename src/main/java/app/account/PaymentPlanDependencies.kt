package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

class PaymentPlanDependencies(
    val repository: CommonRepositoryImpl
)
