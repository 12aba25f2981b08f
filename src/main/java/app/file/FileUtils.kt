package app.file

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/** File paths for the Uris the pickers hand over. */
object FileUtils {
    /**
     * A readable file path for [uri]: a file Uri's own path, a content Uri's MediaStore path when the
     * provider gives one, else a copy of its content in the cache dir; null when it can't be read.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        val resolver = context.contentResolver
        var name: String? = null
        try {
            resolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    val path = if (data >= 0) cursor.getString(data) else null
                    if (path != null && File(path).canRead()) return path
                    val display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (display >= 0) name = cursor.getString(display)
                }
            }
        } catch (e: Exception) {
            // No columns to read: the content is copied below.
        }
        return try {
            resolver.openInputStream(uri)?.use { input ->
                val copy = File(context.cacheDir, System.currentTimeMillis().toString() + "_" + (name ?: uri.lastPathSegment ?: "media"))
                copy.outputStream().use { input.copyTo(it) }
                copy.absolutePath
            }
        } catch (e: Exception) {
            null
        }
    }
}
