package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody

class MultiPartRepository(val repository: CommonRepositoryImpl) {
    /** Emits the steps of the upload of [files] as media of [type] [fieldName]: loading, then success or error. */
    operator fun invoke(fieldName: String, files: List<MultipartBody.Part>) = flow { UploadMultiPartFiles(this@MultiPartRepository, fieldName, files).invoke(this) }
}
