package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

class OriginalImageRepository(val repository: CommonRepositoryImpl)
