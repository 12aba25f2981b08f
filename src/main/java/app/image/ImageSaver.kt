/*
 * Turns bitmaps into stored JPEG files and loads remote images as bitmaps through Glide.
 * saveBitmap writes into the app cache; if that throws, it falls back to saveBitmapToGallery. That
 * method writes into a DCIM album by direct file path before Android Q and through MediaStore from
 * Q on. loadImageUrl reports through a callback, not a return value, and that callback also fires
 * with null when the load fails or the target is cleared.
 */
package app.image

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.talreria.android.R
import logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

//region object functions

object ImageSaver {
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String?): Uri? {
        return try {
            // Files go under cacheDir/images. The result of mkdirs is not checked, so a folder
            // that already exists does not stop the write.
            val cacheDir = File(context.cacheDir, "images")
            cacheDir.mkdirs()
            // A null name reuses one fixed file, so repeated unnamed saves overwrite each other.
            val imageFile = File(cacheDir, fileName ?: "temp_image.jpg")
            // use closes the stream even if compress throws; quality 100 is the JPEG maximum.
            FileOutputStream(imageFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            Uri.fromFile(imageFile)
        } catch (e: Exception) {
            // The fallback names its gallery file by timestamp, so fileName is not used there. An
            // exception thrown inside the fallback is not caught here and reaches the caller.
            Logger.logError()
            // Fall back to saving into the gallery album
            saveBitmapToGallery(context, bitmap, "Glimmo")
        }
    }

    fun loadImageUrl(context: Context,url:String, listener: (Bitmap?) -> Unit) {

        /** Use the builder to set your options */
        var requestOptions = RequestOptions()
            .centerInside()
            .placeholder(R.drawable.default_image)
            .error(R.drawable.default_image)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .priority(Priority.IMMEDIATE)

       // Under Glide's contract, the bitmap delivered earlier must not be used after
       // onLoadCleared. That path sends null, so a listener may receive a bitmap and later null,
       // and must drop its reference then.
       val glideUrl= Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(requestOptions)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                ) {
                    if(resource!=null) {
                        listener(resource)
                    }else{
                        listener(null)
                    }
                }

                // The error drawable is not passed on; listeners only ever see null.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    listener(null)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                    listener(null)
                }

            })

    }


    fun saveBitmapToGallery(context: Context, bitmap: Bitmap?, albumName: String): Uri? {
        // The name is the current time in milliseconds plus .jpg, and the same string becomes the
        // MediaStore display name.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        if(bitmap!=null) {
            var outputStream: OutputStream? = null
            var file: Uri? = null
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                    val imagesDir =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                            .toString() + File.separator + albumName
                    val dir = File(imagesDir)
                    if (!dir.exists()) {
                        // mkdir creates only the album folder, so DCIM itself must already exist.
                        dir.mkdir()
                    }
                    val image = File(imagesDir, fileName)
                    outputStream = FileOutputStream(image)
                    file = image.toUri()

                }
                else -> {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                        put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            Environment.DIRECTORY_DCIM + "/" + albumName
                        )
                    }

                    val contentResolver = context.contentResolver
                    // From Q on, the row is inserted first and written afterwards, and
                    // RELATIVE_PATH places it under DCIM/albumName. If insert returns null there
                    // is no stream, and null is returned.
                    file = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                    )
                    if (file != null) {
                        outputStream = contentResolver.openOutputStream(file)
                    }
                }
            }

            // With no stream nothing is written, yet the Uri is still returned; use closes the
            // stream after compress.
            outputStream?.use { it ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Logger.logDebug()
            }

            // Returns a file Uri before Q and a content Uri from Q on.
            return file
        }else{

            return null
        }
    }
}

//endregion
