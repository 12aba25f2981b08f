/*
 * Writes the bitmap as a full-quality JPEG into the cache's images folder and passes the file URI
 * to openPaymentScreen on the main thread.
 */
package app.home

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

suspend fun HomeFragment.saveBitmapToCache(
        context: Context,
        bitmap: Bitmap
    ) {
        // The millisecond timestamp keeps file names distinct between calls made at different
        // times.
        val filename = "picapp_${System.currentTimeMillis()}.jpg"

        val uri = try {
            val directory = File(context.cacheDir, "images").apply { mkdirs() }
            val file = File(directory, filename)

            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
            }
            Uri.fromFile(file)
        } catch (e: Exception) {
            logging.Logger.log("saveBitmapToCache: failed error=${e.message}")
            // Any write failure yields a null URI, which openPaymentScreen treats as nothing to
            // open.
            null
        }

        // Switch to main thread to open the PaymentFragment
        withContext(Dispatchers.Main) {
            openPaymentScreen(uri)
        }
    }
