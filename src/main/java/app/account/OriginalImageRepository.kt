package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class OriginalImageRepository(val repository: CommonRepositoryImpl) {
    /** Emits the steps of the original image of [id]: loading, then success or error. */
    operator fun invoke(mediaUrl: String, id: String) = flow { UploadOriginalImage(mediaUrl, id, this@OriginalImageRepository).invoke(this) }
}
