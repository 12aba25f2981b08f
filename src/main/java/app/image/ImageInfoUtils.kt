package app.image

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import com.talreria.android.data.model.ImageInfo

/** Size, type, name and byte count of an image, for the beautification events. */
object ImageInfoUtils {
    /** The info of the image at [uri], or null when it can't be read. */
    @JvmStatic
    fun getImageInfo(context: Context?, uri: Uri?): ImageInfo? {
        if (context == null || uri == null) return null
        return try {
            val resolver = context.contentResolver
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var name: String? = uri.lastPathSegment
            var size: Long? = null
            if (uri.scheme == "content") {
                resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { name = cursor.getString(it) }
                        cursor.getColumnIndex(OpenableColumns.SIZE).takeIf { it >= 0 && !cursor.isNull(it) }?.let { size = cursor.getLong(it) }
                    }
                }
            } else {
                uri.path?.let { size = java.io.File(it).length() }
            }
            ImageInfo(
                bounds.outWidth.takeIf { it > 0 },
                bounds.outHeight.takeIf { it > 0 },
                bounds.outMimeType ?: resolver.getType(uri),
                name,
                size
            )
        } catch (e: Exception) {
            null
        }
    }
}
