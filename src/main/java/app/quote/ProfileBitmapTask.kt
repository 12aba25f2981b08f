/*
 * Prepares a downloaded profile bitmap and shows it in the editor's profile icon. Bitmaps whose
 * url contains "nobgimage" are first cropped to the box around their non-transparent pixels; if
 * cropping throws, a fallback handler runs and the result is padded to a transparent square. A
 * circular request then masks the image to a centered circle. The ratio string handed to
 * QuoteImageRatioHandler follows the circular flag, and the final bitmap goes to the icon and,
 * through TaskDispatcher, along with the design. The mutable refs carry the current bitmap between
 * these steps and are shared with the handlers.
 */
package app.quote

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import app.gallery.PosterEditorView
import app.analytics.TaskDispatcher
import app.image.AppUtils
import app.image.BitmapRefSetter
import logging.LoggerHolder
import app.tasks.QuoteImageRatioHandler
import com.google.android.material.imageview.ShapeableImageView
import kotlin.jvm.internal.Ref

class ProfileBitmapTask(
    val bitmap: Bitmap?,
    val url: String,
    val circular: Boolean,
    val holder: QuoteViewHolder,
    val itemView: PosterEditorView,
    val design: Int?
) : () -> ShapeableImageView? {

    override fun invoke(): ShapeableImageView? {
        // Trim Image If It's Background Removed
        var original = Ref.ObjectRef<Bitmap?>()
        original.element = bitmap

        if (url.contains("nobgimage", false) && bitmap != null) {
            try {
                LoggerHolder.logger.debug()

                var firstX = 0
                var lastX = bitmap.width

                var firstY = 0
                var lastY = bitmap.height

                // Pixels are row-major, so pixel (x, y) is at x + y * width; a value of 0 is fully
                // transparent black, and any other value counts as content.
                val pixels = IntArray(bitmap.width * bitmap.height)
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

                // Leftmost column with any content. If the whole bitmap is transparent, no loop
                // breaks and the bounds stay 0..width and 0..height, so nothing is cropped.
                loop@ for (x in 0 until bitmap.width) {
                    for (y in 0 until bitmap.height) {
                        if (pixels[x + y * bitmap.width] != 0) {
                            firstX = x
                            break@loop
                        }
                    }
                }

                // Top row with content; columns left of firstX are known to be empty and are
                // skipped.
                loop@ for (y in 0 until bitmap.height) {
                    for (x in firstX until bitmap.width) {
                        if (pixels[x + y * bitmap.width] != 0) {
                            firstY = y
                            break@loop
                        }
                    }
                }

                // The right and bottom bounds are exclusive, hence the +1. Example: in a 10x10
                // bitmap with content only in columns 2..5 and rows 3..7, the loops give firstX=2,
                // firstY=3, lastX=6, lastY=8, and the crop is 4x5 at (2,3).
                loop@ for (x in bitmap.width - 1 downTo firstX) {
                    for (y in bitmap.height - 1 downTo firstY) {
                        if (pixels[x + y * bitmap.width] != 0) {
                            lastX = x + 1
                            break@loop
                        }
                    }
                }

                loop@ for (y in bitmap.height - 1 downTo firstY) {
                    for (x in bitmap.width - 1 downTo firstX) {
                        if (pixels[x + y * bitmap.width] != 0) {
                            lastY = y + 1
                            break@loop
                        }
                    }
                }

                val trimmed = Bitmap.createBitmap(
                    bitmap,
                    firstX,
                    firstY,
                    lastX - firstX,
                    lastY - firstY
                )

                original.element = trimmed
            } catch (e: Exception) {
                LoggerHolder.logger.logError()

                val profileBitmap = Ref.ObjectRef<Bitmap?>()

                profileBitmap.element = bitmap
                // profileBitmap starts as the untrimmed input, so if the handler leaves it alone,
                // that bitmap is what gets padded.
                AppUtils.runSafely(QuoteImageRatioHandler(29, bitmap, profileBitmap))

                // Pad the fallback bitmap into a transparent square
                val element = profileBitmap.element
                if (element != null) {
                    if (element.width != element.height) {
                        // A tall image is centered horizontally; its vertical offset is 0, since
                        // max equals its height. Example: 60x100 becomes 100x100 with the image
                        // drawn at x=20.
                        if (element.height > element.width) {
                            val setter = BitmapRefSetter(profileBitmap, 0)
                            val width = element.width
                            val height = element.height
                            val max = Math.max(width, height)
                            val square = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(square)
                            canvas.drawColor(0)
                            canvas.drawBitmap(
                                element,
                                ((max - width) / 2).toFloat(),
                                ((max - height) / 2).toFloat(),
                                null
                            )
                            setter.invoke(square)
                        } else {
                            // A wide image is drawn bottom-aligned, not centered: for 100x60,
                            // max=100 and y=40. The square's extra area stays transparent.
                            val setter = BitmapRefSetter(profileBitmap, 1)
                            val width = element.width
                            val height = element.height
                            val max = Math.max(width, height)
                            val square = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(square)
                            canvas.drawColor(0)
                            canvas.drawBitmap(
                                element,
                                ((max - width) / 2).toFloat(),
                                (max - height).toFloat(),
                                null
                            )
                            setter.invoke(square)
                        }
                    }
                }

                // A null result keeps the untrimmed input in original.
                profileBitmap.element
                    ?.let { original.element = it }
            }
        }

        // Convert Into Circular Bitmap
        if (circular) {
            // The output keeps the source's size; only a circle of diameter min(width, height),
            // centered, is painted through the clamped bitmap shader, so the corners stay
            // transparent. Example: a 200x120 source gives a circle of radius 60 at (100, 60).
            val round = original.element?.let { source ->
                try {
                    var output: Bitmap? = null
                    val width = source.width
                    val height = source.height
                    output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(output)

                    val paint = Paint()

                    val r = if (width > height) height else width

                    paint.isAntiAlias = true
                    paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                    canvas.drawCircle(
                        width / 2f,
                        height / 2f,
                        r / 2f,
                        paint
                    )
                    output
                } catch (e: Exception) {
                    null
                }
            } ?: original.element

            // Both a thrown exception and a null bitmap fall through the elvis operator, so the
            // bitmap that was there before is kept.
            original.element = round
        }

        if (circular) {
            // Circular images get the "H,1:1" ratio and all others "H,1:1.2".
            AppUtils.runSafely(QuoteImageRatioHandler(26, itemView, "H,1:1"))
        } else {
            AppUtils.runSafely(QuoteImageRatioHandler(26, itemView, "H,1:1.2"))
        }

        val icon = itemView.getProfileIcon()

        // Without a profile icon nothing is shown or dispatched, and null is returned.
        if (icon != null) {
            icon.setImageBitmap(original.element)
            AppUtils.runSafely(TaskDispatcher(design, itemView, original.element, 7))
        }

        return icon
    }
}
