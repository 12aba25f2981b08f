package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

class MultiPartRepository(val repository: CommonRepositoryImpl)
