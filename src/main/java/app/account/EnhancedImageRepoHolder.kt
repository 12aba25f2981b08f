package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

/**
 * Holder for enhanced image repository
 */
class EnhancedImageRepoHolder(
    val repository: CommonRepositoryImpl
) {
    /** Emits the steps of the enhancement state of [imageId]: loading, then success or error. */
    operator fun invoke(imageId: String) = flow { FetchEnhancedImageCoroutine(this@EnhancedImageRepoHolder, imageId).invoke(this) }
}
