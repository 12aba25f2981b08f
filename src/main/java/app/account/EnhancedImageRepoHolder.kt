package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl

/**
 * Holder for enhanced image repository
 */
class EnhancedImageRepoHolder(
    val repository: CommonRepositoryImpl
)
