/*
 * Wraps a single VideoUploadTask run in AppUtils.runSuspendSafely, passing the file, view model
 * and progress callbacks through unchanged.
 */
package app.beautify

import android.content.Context
import android.net.Uri
import app.image.AppUtils
import java.io.File

class VideoUploadLauncher(
    val context: Context,
    val uri: Uri,
    val onFileReady: (File) -> Unit,
    val uploadRepository: ImageEditorViewModel,
    val progressCallback: (Int) -> Unit
) {
    suspend fun run() {
        val task = VideoUploadTask(context, uri, onFileReady, uploadRepository, progressCallback)
        AppUtils.runSuspendSafely(null) { task.run() }
    }
}
