/*
 * Uploads one video file as a single multipart part. It resolves the file's path and reports the
 * File through onFileReady before any upload work. It then wraps the file in a body that forwards
 * write progress to progressCallback.
 */
package app.beautify

import android.content.Context
import android.net.Uri
import app.file.FileUtils
import app.image.AppUtils
import com.talreria.android.presentation.util.parsing.FlowProgressRequestBody
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

class VideoUploadTask(
    val context: Context,
    val uri: Uri,
    val onFileReady: (File) -> Unit,
    val uploadRepository: ImageEditorViewModel,
    val progressCallback: (Int) -> Unit
) {
    suspend fun run() {
        // An unresolvable path throws before onFileReady is called.
        val path = FileUtils.getPath(context, uri)
            ?: throw IllegalArgumentException("Cannot resolve path for $uri")

        val file = File(path)
        onFileReady.invoke(file)

        val ref = Ref.ObjectRef<String?>()
        AppUtils.runSafely { ref.element = context.contentResolver.getType(uri) }
        val mimeType = ref.element

        // A missing MIME type leaves contentType null.
        val mediaType = mimeType?.toMediaTypeOrNull()
        val body = FlowProgressRequestBody(
            file = file,
            contentType = mediaType,
            ignoreFirstNumberOfWriteToCalls = 0, // the body logger skips pixoraVideos uploads: the first write is the upload
            onProgress = { progressCallback(it) }
        )

        val part = MultipartBody.Part.createFormData(
            System.currentTimeMillis().toString(),
            file.name,
            body
        )

        uploadRepository.uploadFilesByType("pixoraVideos", arrayListOf(part))
    }
}
