/*
 * Stores an image's pixel size into the width and height refs, which serve as out-parameters that
 * the caller reads after invoke. The size is read only when the mime type starts with "image"
 * (case-sensitive) and a context is present. Otherwise the refs stay untouched.
 */
package app.home

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import kotlin.jvm.internal.Ref

class ImageSizeReader(
    private val mimeType: Ref.ObjectRef<String?>,
    private val context: Context?,
    private val uri: Uri,
    private val width: Ref.ObjectRef<Int?>,
    private val height: Ref.ObjectRef<Int?>
) : Function0<Unit> {
    override fun invoke() {
        val type = mimeType.element
        if (type != null && type.startsWith("image", false)) {
            context?.contentResolver?.openInputStream(uri)?.use { stream ->
                // Only the bounds are decoded, no pixel data is loaded.
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(stream, null, options)
                // If decoding fails, BitmapFactory leaves outWidth and outHeight at -1, and those
                // values are what get stored.
                width.element = options.outWidth
                height.element = options.outHeight
            }
        }
    }
}
