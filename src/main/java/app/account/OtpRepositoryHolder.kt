package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

class OtpRepositoryHolder
constructor(
    val repository: CommonRepositoryImpl
)
