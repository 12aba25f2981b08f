package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.ViewGroup
import logging.LoggerHolder
import app.quotes.R
import app.quotes.databinding.ItemBinding
import com.talreria.android.data.model.Media
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Builds a list of card bitmaps from a list of media files.
 *
 * For every media item with a URI the image is decoded, placed into an item view together
 * with its formatted date, and the view is rendered into a bitmap. Each rendered bitmap
 * counts towards [fileCount] and is added, scaled down via [ScaledBitmapTask] when possible,
 * to [combinedBitmap]. Processing stops once [fileCount] reaches [maxCount].
 *
 * @property files The list of input media objects.
 * @property owner The [ImageShareHelper] this task works for.
 * @property context The Android [Context] used for accessing resources and creating views.
 * @property fileCount A [Ref.IntRef] counting the rendered items, passed by reference.
 * @property stopOnLimit Whether to stop as soon as [maxCount] items have been rendered.
 * @property combinedBitmap A [java.util.ArrayList] that receives the output [Bitmap] objects.
 */
class CombinedBitmapTask(
    private val files: List<Media?>,
    private val owner: ImageShareHelper,
    private val context: Context,
    private val fileCount: Ref.IntRef, // Using Ref.IntRef to pass count back
    private val stopOnLimit: Boolean,
    private val combinedBitmap: ArrayList<Bitmap> // Target list for results
) : () -> Unit {


    private val maxCount = 100


    override fun invoke() {
        val logger = LoggerHolder.logger

        logger.log("CombinedBitmapTask SCHEDULED, processing ${files.size} files.")


        for (media in files) {

            val uri = media?.uri

            if (uri != null) {
                val contentResolver = context.contentResolver
                // Decode into a mutable ARGB_8888 copy; any failure leaves no bitmap
                val bitmap = try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val source = ImageDecoder.createSource(contentResolver, uri)
                        ImageDecoder.decodeBitmap(source).copy(Bitmap.Config.ARGB_8888, true)
                    } else {
                        @Suppress("DEPRECATION")
                        MediaStore.Images.Media.getBitmap(contentResolver, uri).copy(Bitmap.Config.ARGB_8888, true)
                    }
                } catch (e: Exception) {
                    null
                }

                if (bitmap != null) {

                    val inflater =  LayoutInflater.from(context).inflate(R.layout.item, null, false)
                    val binding = ItemBinding.bind(inflater)

                    binding.text.text = SimpleDateFormat("EEE MMM dd yyyy hh:mm a", Locale.getDefault()).format((media?.dateAddedSecond ?: 0L) * 1000L).toString()
                    binding.image.setImageBitmap(bitmap)
                    inflater.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                    val item = ImageShareHelper.renderViewFully(context, inflater)

                    if (item != null) {
                        fileCount.element++ // Update the fileCount shared variable
                        // Keep the unscaled bitmap when scaling does not yield one
                        val scaled = AppUtils.runSafely(ScaledBitmapTask(item))
                        combinedBitmap.add(if (scaled is Bitmap) scaled else item)
                    }
                }
            }

            logger.log("Progress -> ${fileCount.element}")

            // Stopping conditions
            if (stopOnLimit && fileCount.element >= maxCount) {
                break
            }

            val outageTimeDiffSeconds = System.currentTimeMillis() - (media?.dateAddedSecond ?: 0L)

            if (fileCount.element >= maxCount) {
                break
            }
        }

        logger.log("Final $combinedBitmap.")

    }

}
