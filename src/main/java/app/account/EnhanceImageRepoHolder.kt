package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

class EnhanceImageRepoHolder(
    val repository: CommonRepositoryImpl
)
