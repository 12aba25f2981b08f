package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

// Holds the repository used for the image upload
class ImageRepositoryHolder(val repository: CommonRepositoryImpl) {
    /** Emits the steps of the last beautified image: loading, then success or error. */
    operator fun invoke(processedImageUrl: String, imageId: String) = flow { ImageUploadTask(processedImageUrl, imageId, this@ImageRepositoryHolder).invoke(this) }
}
