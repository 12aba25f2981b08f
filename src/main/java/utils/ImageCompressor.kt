package utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.beautify.ProcessingOptions
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min

/** Scales photos down to the configured size before they are processed or uploaded. */
class ImageCompressor private constructor() {

    /**
     * Writes the image at [path] into [directory] as a JPEG of at most [maxHeight] x [maxWidth] and returns its
     * path; [compress] deletes the input afterwards. [outputName] names the output (default: a time stamp).
     * The ffmpeg arguments are not used: this compressor scales with Android's Bitmap. [metrics] hears the outcome.
     */
    fun process(
        path: String?,
        directory: File,
        compress: Boolean,
        outputName: String?,
        maxHeight: Float,
        maxWidth: Float,
        isFFmpeg: Boolean,
        maxFFmpegArgs: String?,
        minFFmpegArgs: String?,
        metrics: ProcessingOptions?
    ): String {
        val start = System.currentTimeMillis()
        try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, bounds)
            require(bounds.outWidth > 0 && bounds.outHeight > 0) { "not an image: $path" }
            var sample = 1
            while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
            val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            val scale = min(1f, min(maxWidth / decoded.width, maxHeight / decoded.height))
            val scaled = if (scale < 1f) Bitmap.createScaledBitmap(decoded, max(1, (decoded.width * scale).toInt()), max(1, (decoded.height * scale).toInt()), true) else decoded
            directory.mkdirs()
            val output = File(directory, outputName?.takeIf { it.isNotBlank() }?.substringAfterLast('/') ?: "IMG_${System.currentTimeMillis()}.jpg")
            FileOutputStream(output).use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            if (compress && path != null) File(path).delete()
            metrics?.reportSuccess(null, null, System.currentTimeMillis() - start, false)
            return output.absolutePath
        } catch (e: Exception) {
            metrics?.reportError(e, System.currentTimeMillis() - start, false)
            throw e
        }
    }

    companion object {
        private val instance = ImageCompressor()

        @JvmStatic
        fun getInstance(context: Context): ImageCompressor = instance
    }
}
