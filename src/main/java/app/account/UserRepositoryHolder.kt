package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

class UserRepositoryHolder
constructor(
    val repository: CommonRepositoryImpl
)
