package preview

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max

/** Glide transformation for the photo shown while it is beautified: scaled down to at most 720 px on its long side. */
class PreviewTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val scale = MAX_SIDE / max(toTransform.width, toTransform.height).toFloat()
        if (scale >= 1f) return toTransform
        return Bitmap.createScaledBitmap(toTransform, (toTransform.width * scale).toInt(), (toTransform.height * scale).toInt(), true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?) = other is PreviewTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "preview.PreviewTransformation"
        const val MAX_SIDE = 720f
    }
}
