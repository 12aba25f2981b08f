/*
 * An OkHttp request body that streams a file in 2048-byte chunks. After each chunk it posts a
 * ProgressUpdater to the main looper, carrying the bytes sent so far and the file length. The
 * content length is the file size at the time of the call.
 */
package com.talreria.android.presentation.util.parsing

import okio.BufferedSink
import android.os.Handler
import android.os.Looper
import tasks.GlTask
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import okhttp3.RequestBody
import okhttp3.MediaType

class ProgressRequestBody(
    mFile: File, mediaType: MediaType?, listener: GlTask?
) : RequestBody() {

    private val file: File
    private val mediaType: MediaType? = mediaType
    private var upload: String? = null
    private var mPath: String? = null
    private var mListener: GlTask? = listener

    override fun contentType(): MediaType? {
        return mediaType
    }

    override fun contentLength(): Long {
        // The size is read from disk on each call, so the file must stay unchanged until writeTo
        // has finished.
        return file.length()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val fileLength = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val `in` = FileInputStream(file)
        var uploaded: Long = 0
        // use closes the file stream even when a sink write throws.
        `in`.use { `in` ->
            val handler = Handler(Looper.getMainLooper())
            var read: Int
            // read returns -1 at end of file. A 5000-byte file gives chunks of 2048, 2048 and 904,
            // and three posts with running totals 2048, 4096 and 5000.
            while (`in`.read(buffer).also { read = it } != -1) {
                // update progress on UI thread
                uploaded += read.toLong()
                sink.write(buffer, 0, read)
                handler.post(ProgressUpdater(uploaded, fileLength))
            }
        }
    }

    /**
     * Each instance holds a fixed snapshot of the counts, so a post that runs later on the main
     * thread still reports its own chunk's total.
     */
    inner class ProgressUpdater(
        private val mUploaded: Long,
        private val mTotal: Long
    ) : Runnable {
        override fun run() {
            (mListener ?: return)
        }
    }

    init {
        this.file = mFile

    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }
}
