/*
 * Acts as one function object whose behaviour is picked by kind, so the video enhance fragment can
 * pass the same type to its upload-state observer, its close click and the view model's upload
 * call. Kind 0 handles upload states: success closes the screen, and errors either send the user
 * to login, retry compression and upload, or reset the screen. Kind 1 closes the screen. Kind 2
 * logs the compressed size. Kind 3 and every other kind store compression or upload progress on
 * the fragment and show their average. All state it reads or writes lives on the fragment, its
 * companion or its arguments.
 */
package app.presentation.videoenhance

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.gallery.BaseFragment
import app.quotes.R
import app.utils.errorLogMessage
import app.image.AppUtils.runSafely
import com.talreria.android.presentation.util.parsing.ApiState
import com.talreria.android.presentation.util.parsing.NetworkError
import com.talreria.android.presentation.util.parsing.getMessage
import java.io.File
import kotlinx.coroutines.launch

/**
 * Any kind other than 0 to 3 falls into the upload-progress branch.
 */
class VideoEnhanceCallback(
    private val kind: Int,
    private val screen: VideoEnhanceFragment,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if anything but an ApiState arrives; in this code only the
                // upload-state observer is built with kind 0.
                val apiState = data as ApiState<*>
                runSafely {
                    when {
                        // A state that is still loading and has no error matches neither case and
                        // is ignored.
                        !apiState.isLoading && apiState.error == null -> {
                            Toast.makeText(
                                screen.requireContext(),
                                "Video Uploaded Successfully",
                                Toast.LENGTH_SHORT
                            ).show()

                            // With VIDEO_URI cleared, any later error emission counts as having no
                            // source file, so the error branch below handles it.
                            screen.requireArguments().putString("VIDEO_URI", null)
                            screen.requireArguments().putString("VIDEO_PATH", null)

                            BaseFragment.logScreenEvent(screen,
                                screenName = "Video Logs",
                                eventKey = "Video Enhance Screen",
                                message = "VIDEO_UPLOAD_SUCCESS",
                            )

                            // Taken before the remove transaction so the pop below does not depend
                            // on the fragment still being attached.
                            val activity = screen.requireActivity()

                            screen.parentFragmentManager
                                .beginTransaction()
                                .remove(screen)
                                .commit()

                            activity.supportFragmentManager.popBackStack()

                        }

                        apiState.error != null -> {
                            val throwable = NetworkError.from(apiState.error, getMessage(screen.context, apiState.error))
                            val hasSrcFile = !screen.requireArguments().getString("VIDEO_URI").isNullOrEmpty()
                            // Errors are acted on only when the VIDEO_URI argument is null or
                            // empty, or the token is invalid; any other error while a source URI
                            // is still set is ignored.
                            if (!hasSrcFile || throwable is NetworkError.InvalidToken) {
                                // Unknown and every unlisted error type use the error's own
                                // message or a fixed fallback.
                                val errorMessage =
                                    when (throwable) {
                                        is NetworkError.InvalidToken -> "Please login again."
                                        is NetworkError.Timeout -> "Connection timeout. Check your internet connection and server status."
                                        is NetworkError.GraphQL -> "Server error. Please try again later."
                                        is NetworkError.Unknown -> throwable.message ?: "Unknown error occurred"
                                        else -> throwable.message ?: "Unknown error occurred"
                                    }
                                // An expired session never retries; it logs and returns early, so
                                // the shared failure log below does not run a second time.
                                if (throwable is NetworkError.InvalidToken) {
                                    Toast
                                        .makeText(
                                            screen.requireContext(),
                                            "Session has expired! Please log in again.",
                                            Toast.LENGTH_LONG,
                                        ).show()
                                    screen.navigateToLogin(screen.findNavController())
                                    BaseFragment.logScreenEvent(screen,
                                        screenName = "Video Logs",
                                        eventKey = "Video Enhance Screen",
                                        message = "VIDEO_UPLOAD_FAILURE",
                                        extraParams = mapOf("Error" to errorLogMessage(throwable)))
                                    return@runSafely
                                }

                                // retryCount starts at 0 and is raised only here, so failures one
                                // to three retry and the fourth takes the else branch.
                                if (screen.retryCount < 3) {
                                    screen.retryCount++
                                    screen.findNavController()?.let { navController ->
                                        val currentDestination = navController.currentDestination

                                        if (currentDestination?.id == R.id.nav_settings_screen) {
                                            navController.navigateUp()
                                        }
                                    }
                                    Toast
                                        .makeText(
                                            screen.requireContext(),
                                            "Upload Failed! $errorMessage. Retrying...",
                                            Toast.LENGTH_LONG,
                                        ).show()
                                    screen.binding?.textView2?.setText("Retrying...")
                                    // Retries use the shared companion URI; if it is null, a retry
                                    // is still counted but no upload starts.
                                    VideoEnhanceFragment.selectedVideoUri?.let { uri ->
                                        screen.viewModel.compressAndUploadVideo(
                                            uri,
                                            screen.requireContext(),
                                            VideoEnhanceCallback(2, screen),
                                            VideoEnhanceCallback(3, screen),
                                            VideoEnhanceCallback(4, screen),
                                        )
                                    }
                                } else {
                                    Toast
                                        .makeText(
                                            screen.requireContext(),
                                            "Upload Failed! $errorMessage.",
                                            Toast.LENGTH_LONG,
                                        ).show()
                                    // After resetting, the screen is left only if it was opened
                                    // from settings or has a non-empty VIDEO_PATH argument.
                                    screen.resetViews()
                                    val isFromSettings = screen.requireArguments().getBoolean("IS_FROM_SETTINGS", false)
                                    if (isFromSettings || screen.requireArguments().getString("VIDEO_PATH")?.ifEmpty { null } != null) {
                                        screen.findNavController()?.let { navController ->
                                            navController.navigateUp()
                                        }
                                    }
                                }
                                BaseFragment.logScreenEvent(screen,
                                    screenName = "Video Logs",
                                    eventKey = "Video Enhance Screen",
                                    message = "VIDEO_UPLOAD_FAILURE",
                                    extraParams = mapOf("Error" to errorLogMessage(throwable)))
                            }
                        }

                        else -> Unit
                    }
                }
            }

            1 -> {
                // Safe calls make the close click do nothing once the fragment has no activity.
                screen.activity?.supportFragmentManager?.beginTransaction()?.remove(screen)?.commit()
                screen.activity?.supportFragmentManager?.popBackStack()
            }

            2 -> {
                val file = data as File
                // Bytes to mebibytes; for example, 5,242,880 bytes gives 5.0.
                val fileSizeInMB = file.length() / (1024.0 * 1024.0)
                val extraParams = mapOf<String, Any>(
                    "Video Compressed Size" to fileSizeInMB,
                )
                BaseFragment.logScreenEvent(screen,
                    screenName = "Video Logs",
                    eventKey = "Video Enhance Screen",
                    message = "VIDEO_UPLOAD_STARTED",
                    extraParams = extraParams)
            }

            3 -> {
                val progress = data as Int
                screen.compressionProgress = progress
                // lifecycleScope runs on the main dispatcher, so the bar is set on the UI thread.
                // Integer average, for example compression 100 and upload 41 give 141 / 2 = 70.
                screen.lifecycleScope.launch {
                    // Combined progress of compression and upload
                    screen.binding?.progressBar?.progress = (screen.compressionProgress + screen.uploadProgress) / 2
                }
            }

            else -> {
                // Same as the compression branch, so the bar reaches 100 only when both phases
                // report 100.
                val progress = data as Int
                screen.uploadProgress = progress
                screen.lifecycleScope.launch {
                    // Combined progress of compression and upload
                    screen.binding?.progressBar?.progress = (screen.compressionProgress + screen.uploadProgress) / 2
                }
            }

        }
    }
}
