/*
 * Streams a file into an OkHttp request body in 2048-byte chunks and reports upload percent
 * through onProgress. numWriteToCalls belongs to the instance and grows with each writeTo, so
 * later calls keep counting from earlier ones. With the default of 1, the first writeTo sends
 * bytes silently and the second reports progress. The whole write runs inside runSafely.
 */
package com.talreria.android.presentation.util.parsing

import app.image.AppUtils.runSafely
import okhttp3.MediaType as HttpMediaType
import okhttp3.RequestBody as HttpBody
import okio.BufferedSink as ByteSink
import java.io.File
import java.io.FileInputStream

class FlowProgressRequestBody(
  private val file: File,
  private val contentType: HttpMediaType?,
  private val ignoreFirstNumberOfWriteToCalls: Int = 1,
  private val onProgress: (Int) -> Unit
) : HttpBody() {
  override fun contentLength() = file.length()

  override fun contentType(): HttpMediaType? = contentType

  private var numWriteToCalls = 0

  override fun writeTo(sink: ByteSink) = runSafely{
    numWriteToCalls++

    val fileLength = file.length()

    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

    val contentValues = FileInputStream(file).use {
      var uploaded = 0L
      var progress = 0F
      while (true) {
        val read = it.read(buffer)
        if (read == -1) break
        sink.write(buffer, 0, read)
        uploaded += read
        // Progress is only reported once more than ignoreFirstNumberOfWriteToCalls writes have happened,
        // and only for steps of at least one percent or on completion.
        if (numWriteToCalls > ignoreFirstNumberOfWriteToCalls) {
          // Example: for a 10000-byte file, the first chunk gives 2048/10000*100 = 20.48, so 20 is
          // reported. An empty file never enters this loop, so nothing is reported.
          val currentProgress = ((uploaded.toFloat() / fileLength) * 100)
          val delta = currentProgress - progress
          if (delta >= 1 || currentProgress == 100F) {
            onProgress.invoke(currentProgress.toInt())
            progress = currentProgress
          }
        }
      }
    }
    contentValues
  }

  companion object {
    private const val DEFAULT_BUFFER_SIZE = 2048
  }
}
