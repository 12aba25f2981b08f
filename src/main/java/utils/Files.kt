package utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** The result of [downloadImage]. */
interface DownloadCallback {
    fun onSuccess(file: File)

    fun onFailure(error: Throwable)
}

/** Downloads the image at [url] into the cache's images dir on a worker thread; [callback] hears on the main thread. */
fun downloadImage(context: Context, url: String, callback: DownloadCallback) {
    val main = Handler(Looper.getMainLooper())
    thread(name = "downloadImage") {
        try {
            val file = File(imagesDir(context), "download_${System.currentTimeMillis()}.jpg")
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) error("HTTP ${connection.responseCode} for $url")
                connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            } finally {
                connection.disconnect()
            }
            main.post { callback.onSuccess(file) }
        } catch (e: Exception) {
            main.post { callback.onFailure(e) }
        }
    }
}

/** A file in the cache's images dir holding the content of [uri]. */
fun getFileFromUri(context: Context, uri: Uri): File {
    val file = File(imagesDir(context), uri.lastPathSegment?.substringAfterLast('/') ?: "image_${System.currentTimeMillis()}.jpg")
    val input = context.contentResolver.openInputStream(uri) ?: error("Cannot read $uri")
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
    return file
}

/** Writes [bitmap] as a JPEG named [fileName] into the cache's images dir; its FileProvider Uri, or null if it failed. */
fun saveBitmapToCache(context: Context, bitmap: Bitmap, fileName: String): Uri? = try {
    val file = File(imagesDir(context), fileName)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
} catch (e: Exception) {
    logException("saveBitmapToCache", e)
    null
}

/** Logs [e], caught on [screenName] (null when not on a screen). */
fun logException(screenName: String?, e: Throwable) {
    Logger.logException(screenName, e)
}

private fun imagesDir(context: Context) = File(context.cacheDir, "images").apply { mkdirs() }
