package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class EnhanceImageRepoHolder(
    val repository: CommonRepositoryImpl
) {
    /** Emits the steps of an enhancement request for the image at [mediaUrl]: loading, then success or error. */
    operator fun invoke(mediaUrl: String, enhancementType: String?) = flow { EnhanceImageUploadCoroutine(mediaUrl, enhancementType, this@EnhanceImageRepoHolder).invoke(this) }
}
