package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

class PaymentDeps(val repository: CommonRepositoryImpl)
