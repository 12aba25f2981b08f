package app.image

import android.graphics.Bitmap

/**
 * Scales [image] so that its longer side becomes [targetSize] pixels while the
 * aspect ratio is kept. Filtering is applied for a smoother result.
 *
 * @property image The original [Bitmap] to be scaled.
 */
class ScaledBitmapTask(
    private val image: Bitmap
) : () -> Any {

    private val targetSize: Int = 220

    override fun invoke(): Any {
        var targetWidth: Int
        var targetHeight: Int


        val imageRatio = image.width.toFloat() / image.height.toFloat()

        if (imageRatio > 1) {
            // Landscape
            targetWidth = targetSize
            targetHeight = (targetWidth / imageRatio).toInt()

        } else {
            // Portrait
            targetHeight = targetSize
            targetWidth = (targetHeight * imageRatio).toInt()
        }

        val argb8888 = Bitmap.createScaledBitmap(
            image,
            targetWidth,
            targetHeight,
            true
        )

        return argb8888
    }
}
