/*
 * Builds multipart parts from a list of URIs and hands them to the view model's uploadFilesByType
 * in one call for uploadFolder. Each URI is processed by ImageUtils with size and ffmpeg settings
 * from the user configuration. When that processing throws, the raw file is used instead. A URI
 * that fails entirely is dropped rather than aborting the batch. Each part's form name is also the
 * name of its cache subdirectory.
 */
package app.beautify

import android.content.Context
import android.net.Uri
import app.file.FileUtils
import app.image.AppUtils
import app.image.ImageUtils
import logging.Logger as AppLogger
import com.talreria.android.data.model.PostMedia
import com.talreria.android.data.model.UserConfigData
import com.talreria.android.presentation.util.parsing.ProgressRequestBody
import java.io.File
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody

class UploadMediaProcessor(
    val uris: ArrayList<Uri>,
    val uploadRepository: ImageEditorViewModel,
    val context: Context,
    val compressEnabled: Boolean,
    val options: ProcessingOptions,
    val uploadFolder: String
) {
    fun process() {
        val parts = arrayListOf<MultipartBody.Part>()
        val selectedMedias = arrayListOf<PostMedia>()

        uris.forEachIndexed { index, uri ->
            selectedMedias.add(
                PostMedia(
                    mediaId = (index + 1).toLong(),
                    postImageUri = uri
                )
            )
            // The suffix is the timestamp followed by the 1-based index; for example, a clock of
            // 5000 ms and index 2 give "50003", which keeps names distinct within a batch.
            val suffix = "${System.currentTimeMillis()}${index + 1}"
            val part = uploadOne(context, uri, suffix, compressEnabled, options)
            part?.let { parts.add(it) }
        }

        // Called even when every part failed, with an empty list.
        uploadRepository.uploadFilesByType(uploadFolder, parts)
    }

    private fun uploadOne(
        context: Context, uri: Uri, suffix: String, compress: Boolean, processingOptions: ProcessingOptions
    ): MultipartBody.Part? {
        return try {
            val realPath = FileUtils.getPath(context, uri)
            // A fresh cache subdirectory per file keeps processed outputs apart.
            val dir = File(context.cacheDir, suffix).apply { mkdirs() }

            // Detect the MIME type of the source
            val ref = Ref.ObjectRef<String?>()
            AppUtils.runSafely { ref.element = context.contentResolver.getType(uri) }
            val mimeType = ref.element

            var outputFile: File
            // Missing configuration falls back to 2048 by 2048 bounds and no ffmpeg compression.
            val configurationData: UserConfigData? =
                uploadRepository.preferenceHelper.configurationData

            try {
                val path = ImageUtils.getInstance(context).process(
                    realPath,
                    dir,
                    compress,
                    mimeType,
                    (configurationData?.uploadCompressionHeight) ?: 2048f,
                    (configurationData?.uploadCompressionWidth) ?: 2048f,
                    (configurationData?.shouldFfmpegCompress) ?: false,
                    configurationData?.ffmpegCompressionCommand,
                    configurationData?.ffmpegResizeAndCompressionCommand,
                    processingOptions
                )
                outputFile = File(path)
            } catch (e: Exception) {
                AppLogger.logException(e)
                // This fallback sends the unprocessed original; a null realPath here throws, and
                // the outer catch turns that into a dropped part.
                outputFile = File(realPath!!)
            }

            val mediaType =
                mimeType?.toMediaTypeOrNull()
            val body = ProgressRequestBody(
                outputFile, mediaType, null
            )

            MultipartBody.Part.createFormData(
                suffix, outputFile.name, body
            )
        } catch (e: Exception) {
            AppLogger.logException(e)
            null
        }
    }
}
