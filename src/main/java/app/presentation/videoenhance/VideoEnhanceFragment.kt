/*
 * Hosts the video enhance screen. Once its views are set up, it shows a thumbnail of the video in
 * the shared companion URI, logs the video's original size and starts compression and upload
 * through the view model. Progress, retry count and the URI are kept on the fragment or its
 * companion so that VideoEnhanceCallback instances can read and change them. The upload-state
 * observer and the close click also go through that callback type.
 */
package app.presentation.videoenhance

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import app.login.PhoneLoginFragment
import app.beautify.ImageEditorViewModel
import app.ui.hide
import app.ui.onClick
import app.ui.show
import app.gallery.BaseFragment
import app.home.ObserverFunctionAdapter
import app.quotes.databinding.VideoEnhanceBinding
import com.talreria.android.presentation.core.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VideoEnhanceFragment : BaseBindingHiltFragment<VideoEnhanceBinding>() {
    companion object {
        /**
         * Shared across instances and read again for every retry; when it is null, initViews shows
         * no thumbnail and starts no upload.
         */
        var selectedVideoUri: Uri? = null
    }

    val viewModel: ImageEditorViewModel by viewModels()
    /**
     * Last percentage reported for each phase; the callback averages the two for the progress bar.
     */
    @JvmField var compressionProgress = 0
    @JvmField var uploadProgress = 0
    /**
     * Counts retries per fragment instance and is never reset here, so one instance retries at
     * most three times.
     */
    @JvmField var retryCount = 0

    override fun createBinding(container: ViewGroup?): VideoEnhanceBinding =
        VideoEnhanceBinding.inflate(layoutInflater, container, false)

    fun isFullScreen(): Boolean = false

    fun releaseResources() {}

    override fun setupListeners() {
        binding?.imageView1?.onClick(VideoEnhanceCallback(1, this))
    }

    override fun observeViewModel() {
        viewModel.uploadState.observe(viewLifecycleOwner, ObserverFunctionAdapter(VideoEnhanceCallback(0, this)))
    }

    override fun initViews() {
        binding?.imageView2?.setImageBitmap(
            selectedVideoUri?.let {
                // Any exception while reading the video gives a null bitmap, and the retriever is
                // released in finally on both paths.
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(context, it)
                    retriever.frameAtTime
                } catch (e: Exception) {
                    null
                } finally {
                    retriever.release()
                }
            },
        )
        selectedVideoUri?.let { uri ->
            val fileSizeInMB =
                requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    cursor.moveToFirst()
                    cursor.getLong(sizeIndex) / (1024.0 * 1024.0)
                }

            val extraParams = mapOf<String, Any?>(
                "Video Original Size" to fileSizeInMB,
            )
            BaseFragment.logScreenEvent(this,
                screenName = "Video Logs",
                eventKey = "Video Enhance Screen",
                message = "VIDEO_UPLOAD_STARTED",
                extraParams = extraParams)

            // Callbacks 2, 3 and 4 receive the compressed file, the compression progress and the
            // upload progress.
            viewModel.compressAndUploadVideo(
                uri,
                requireContext(),
                VideoEnhanceCallback(2, this),
                VideoEnhanceCallback(3, this),
                VideoEnhanceCallback(4, this),
            )
        }
    }

    override fun getLayoutResId(): Int = 2131427404

    override fun getScreenName(): String = "Video Enhance Screen"

    fun resetViews() {
        // Returns silently once the view is gone; otherwise it restores the initial layout and
        // close button, hides layout2 and clears the status text.
        val binding = this.binding ?: return
        binding.layout.show()
        binding.imageView1.show()
        binding.layout2.hide()
        binding.textView2.text = ""
    }
    /** Opens the login screen in place of this one: the server refused the session's token. */
    fun navigateToLogin(navController: NavController) {
        (activity as? BaseActivity)?.loadFragment(PhoneLoginFragment(), false, "LoginFragment")
    }
}
