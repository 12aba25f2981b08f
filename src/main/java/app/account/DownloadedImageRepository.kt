package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

class DownloadedImageRepository(val repository: CommonRepositoryImpl) {
    /** Emits the steps of the downloaded image next to its original: loading, then success or error. */
    operator fun invoke(downloadedImage: String, originalImage: String) = flow { UploadLastDownloadedImage(downloadedImage, originalImage, this@DownloadedImageRepository).invoke(this) }
}
