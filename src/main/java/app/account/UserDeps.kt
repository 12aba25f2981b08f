package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

class UserDeps(val repository: CommonRepositoryImpl)
