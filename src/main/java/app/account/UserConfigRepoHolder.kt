package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

/**
 * Holder for user config repository
 */
class UserConfigRepoHolder(
    val repository: CommonRepositoryImpl
)
