/*
 * Turns ApiState updates from the beautify screen's requests into analytics events, fragment state
 * changes and follow-up work, with the constructor's action number picking one of five branches.
 * Branch 0 logs a completed call as success or failure. The default branch does the same and also
 * caches membership details. Branch 1 handles the upload: on error it logs and retries once
 * through BeautifyFragment.enhanceImage. On data it sorts each PostMedia by URL marker into the
 * processed, original or backend URL, starting repository flows, pipeline enqueues and
 * startEnhance. Branches 2 and 3 log errors or launch EnhancePollSuccess or EnhancePollFailure in
 * the fragment's lifecycle scope.
 */
package app.beautify

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.account.ImageUploadTask
import app.account.UploadOriginalImage
import kotlin.Pair as Tuple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.gallery.BaseFragment
import logging.Logger
import com.talreria.android.data.model.MembershipDetailsData
import com.talreria.android.data.model.PostMedia
import com.talreria.android.presentation.util.parsing.ApiState
import com.talreria.android.presentation.util.parsing.getMessage

// One class serves several ApiState observers; index picks which one this instance is.
class ApiStateHandler(
    response: ApiState<*>?,
    fragment: BeautifyFragment,
    action: Int
) : () -> Any? {
    /**
     * The delivered state may be null, and every branch treats null as a finished state with no
     * error rather than as loading.
     */
    val state: ApiState<*>? = response
    val owner: BeautifyFragment = fragment
    /**
     * Selects the case in invoke: 0, 1, 2 and 3 each have their own case, and any other value
     * falls to the membership-details case.
     */
    val index: Int = action

    /**
     * Returns Unit on most paths; branches 2 and 3 return the launched Job when they start a
     * coroutine, and Unit otherwise.
     */
    override fun invoke(): Any? {
        when (this.index) {
            0 -> {
                val fragment: BeautifyFragment = this.owner
                val apiState: ApiState<*>? = this.state
                // Loading states are skipped. A null state has no error, so it takes the success
                // path below.
                if (apiState == null || !apiState.isLoading) {
                    val error = apiState?.error
                    if (error != null) {
                        // Nothing is logged unless the fragment's view lifecycle is RESUMED at the
                        // moment the update arrives; in any other state the result is dropped.
                        if (fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                            BaseFragment.logScreenEvent(
                                fragment,
                                "Log",
                                "Beautification Completed",
                                getMessage(
                                    fragment.context,
                                    apiState.error
                                ),
                                "Fail",
                                "Upload Download Image",
                                0,
                                null,
                                null,
                                992
                            )
                        }
                    } else if (fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                        // Reached by a null state as well as by a finished state without error, so
                        // both are reported as Success.
                        BaseFragment.logScreenEvent(
                            fragment,
                            "Log",
                            "Beautification Completed",
                            null,
                            "Success",
                            "Upload Download Image",
                            0,
                            null,
                            null,
                            996
                        )
                    }
                }
                return Unit
            }
            1 -> {
                val fragment: BeautifyFragment = this.owner
                val apiState: ApiState<*>? = this.state
                // Loading updates only write a debug log. A null state goes on to the data case,
                // where hasMedia is false and nothing happens.
                if (apiState != null && apiState.isLoading) {
                    Logger.debug()
                } else if (apiState?.error != null) {
                    // Elapsed milliseconds since the fragment's beautifyStartTime, sent as a
                    // string: a start of 1000 and a current time of 4500 give "3500".
                    val elapsed = (System.currentTimeMillis() - fragment.beautifyStartTime).toString()
                    // The map from buildAnalyticsParams is mutated in place, gaining the Uri and
                    // Attempt entries before it is logged.
                    val timeParams = fragment.buildAnalyticsParams()
                    timeParams.putAll(
                        hashMapOf<String, Any?>(*
                            arrayOf(
                                Tuple("Uri", BeautifyFragment.imageUri),
                                Tuple("Attempt", fragment.retryCount)
                            )
                        )
                    )
                    BaseFragment.logScreenEvent(
                        fragment,
                        "Time Taken",
                        "Beautification Completed",
                        null,
                        elapsed,
                        "Upload Image Error",
                        0,
                        null,
                        timeParams,
                        484
                    )
                    val message = getMessage(fragment.context, apiState.error)
                    // The last pair takes its key from getImageSourceLabel rather than a fixed
                    // string, with getPreviewLabel as the value.
                    val errorParams = hashMapOf<String, Any?>(*
                        arrayOf(
                            Tuple("Processed image", fragment.getProcessedImageUrl()),
                            Tuple("Original Image", fragment.getOriginalImageUrl()),
                            Tuple("Enhance Sdk Type", fragment.getUser()?.enhancementType),
                            Tuple("Uri", BeautifyFragment.imageUri),
                            Tuple("Attempt", fragment.retryCount),
                            Tuple(fragment.getImageSourceLabel(), fragment.getPreviewLabel())
                        )
                    )
                    // Extra params are merged after the fixed entries, so a duplicate key from
                    // buildExtraAnalyticsParams replaces the value set above.
                    errorParams.putAll(fragment.buildExtraAnalyticsParams())
                    BaseFragment.logScreenEvent(
                        fragment,
                        "Log",
                        "Beautification Processing",
                        null,
                        message,
                        "Upload Photo Fail",
                        0,
                        null,
                        errorParams,
                        484
                    )
                    // Retry the upload once, unless a backend result already arrived
                    val attempt = fragment.retryCount
                    // With retryCount 0 the retry runs and the count becomes 1; a second error
                    // then sees 1 and skips this block. A non-null backendProcessedUrl, set by the
                    // success case below, also prevents the retry.
                    if (attempt < 1 && fragment.backendProcessedUrl == null) {
                        fragment.retryCount = attempt + 1
                        // With neither SDK flag set, or with backend-first enabled on the user,
                        // enhanceImage is called with a null uri and 3. Otherwise the stored SDK
                        // result uri is passed with 2.
                        if (!fragment.isTencentEnhancement && !fragment.isBytePlusEnhancement) {
                            BeautifyFragment.enhanceImage(fragment, null, false, 3)
                        } else if (fragment.getUser()?.isBackendEnhanceFirst == true) {
                            BeautifyFragment.enhanceImage(fragment, null, false, 3)
                        } else if (fragment.isTencentEnhancement) {
                            val resultUri = fragment.tencentResultUri
                            // If tencentResultUri is null, no call is made, while retryCount has
                            // already been raised.
                            if (resultUri != null) {
                                BeautifyFragment.enhanceImage(fragment, resultUri, false, 2)
                            }
                        } else if (fragment.isBytePlusEnhancement) {
                            // bytePlusResultUri is passed as it is, with no null check.
                            BeautifyFragment.enhanceImage(fragment, fragment.bytePlusResultUri, false, 2)
                        }
                    }
                } else {
                    // data is cast to a nullable ArrayList; a null or empty list counts as no
                    // media, and the case does nothing.
                    val hasMedia = apiState != null && (apiState.data as ArrayList<*>?)?.isEmpty() == false
                    if (hasMedia) {
                        // Each item is cast to PostMedia and sorted by mediaURL. A URL with the
                        // beautified-image marker (case ignored) is checked first, then the
                        // original-image marker. Any other non-null URL is taken as the
                        // backend-processed result.
                        for (item in apiState!!.data as Iterable<*>) {
                            val postMedia = item as PostMedia
                            val mediaUrl: String? = postMedia.mediaURL
                            if (mediaUrl != null && mediaUrl.contains(
                                    "pixoraBeautifiedImage",
                                    true
                                )
                            ) {
                                val enhancedImageUrl: String? = postMedia.mediaURL
                                if (enhancedImageUrl != null) {
                                    // processedUrl is stored before previewName is checked, so it
                                    // is set even when no repository flow starts.
                                    fragment.processedUrl = enhancedImageUrl
                                    val previewName = fragment.previewName
                                    if (previewName != null) {
                                        val viewModel = fragment.viewModel
                                        val repository = viewModel.enhancedImageRepository
                                        // The flow is collected in the view model's scope on
                                        // Dispatchers.IO, not in the fragment's lifecycle scope,
                                        // with each emission passed to ResourceStatusHandler(2,
                                        // null).
                                        repository(enhancedImageUrl, previewName).onEach(ResourceStatusHandler(2, null) as suspend (Any?) -> Unit)
                                            .launchIn(viewModel.viewModelScope + Dispatchers.IO)
                                    }
                                    // A beautified-image match logs two events: this timing event,
                                    // then a log event carrying the image URLs.
                                    BaseFragment.logScreenEvent(
                                        fragment,
                                        "Time Taken",
                                        "Beautification Completed",
                                        null,
                                        (System.currentTimeMillis() - fragment.beautifyStartTime).toString(),
                                        "Final Image Upload Success",
                                        0,
                                        null,
                                        fragment.buildAnalyticsParams(),
                                        484
                                    )
                                    val params = hashMapOf<String, Any?>(*
                                        arrayOf(
                                            Tuple("Processed image", fragment.getProcessedImageUrl()),
                                            Tuple("Original Image", fragment.getOriginalImageUrl()),
                                            Tuple("Enhance Sdk Type", fragment.getUser()?.enhancementType),
                                            Tuple(fragment.getImageSourceLabel(), fragment.getPreviewLabel())
                                        )
                                    )
                                    params.putAll(fragment.buildExtraAnalyticsParams())
                                    BaseFragment.logScreenEvent(
                                        fragment,
                                        "Log",
                                        "Beautification Completed",
                                        null,
                                        null,
                                        "Sdk Output Upload",
                                        0,
                                        null,
                                        params,
                                        492
                                    )
                                }
                            } else {
                                val originalMediaUrl: String? = postMedia.mediaURL
                                if (originalMediaUrl != null && originalMediaUrl.contains(
                                        "pixoraOriginalImage",
                                        true
                                    )
                                ) {
                                    val originalImage: String? = postMedia.mediaURL
                                    if (originalImage != null) {
                                        fragment.originalUrl = originalImage
                                        val previewName = fragment.previewName
                                        if (previewName != null) {
                                            val viewModel = fragment.viewModel
                                            val repository = viewModel.originalImageRepository
                                            repository(originalImage, previewName).onEach(ResourceStatusHandler(2, null) as suspend (Any?) -> Unit)
                                                .launchIn(viewModel.viewModelScope + Dispatchers.IO)
                                            // The original URL is enqueued on the pipeline repo
                                            // only when previewName is non-null, alongside the
                                            // repository flow.
                                            fragment.getPipelineRepo().enqueue(originalImage)
                                        }
                                        val params = hashMapOf<String, Any?>(*
                                            arrayOf(
                                                Tuple("Processed image", fragment.getProcessedImageUrl()),
                                                Tuple("Original Image", fragment.getOriginalImageUrl()),
                                                Tuple("Enhance Sdk Type", fragment.getUser()?.enhancementType),
                                                Tuple(fragment.getImageSourceLabel(), fragment.getPreviewLabel())
                                            )
                                        )
                                        params.putAll(fragment.buildExtraAnalyticsParams())
                                        BaseFragment.logScreenEvent(
                                            fragment,
                                            "Log",
                                            "Beautification Completed",
                                            null,
                                            null,
                                            "Upload Original Image",
                                            0,
                                            null,
                                            params,
                                            492
                                        )
                                    }
                                } else {
                                    val url: String? = postMedia.mediaURL
                                    if (url != null) {
                                        // Storing backendProcessedUrl here means a later upload
                                        // error reaching this handler sees it non-null and skips
                                        // the retry.
                                        fragment.backendProcessedUrl = url
                                        val elapsed =
                                            (System.currentTimeMillis() - fragment.beautifyStartTime).toString()
                                        val timeParams = fragment.buildAnalyticsParams()
                                        timeParams.putAll(
                                            hashMapOf<String, Any?>(*
                                                arrayOf(
                                                    Tuple("Uri", BeautifyFragment.imageUri),
                                                    Tuple("Attempt", fragment.retryCount)
                                                )
                                            )
                                        )
                                        BaseFragment.logScreenEvent(
                                            fragment,
                                            "Time Taken",
                                            "Beautification Completed",
                                            null,
                                            elapsed,
                                            "Upload Image Success",
                                            0,
                                            null,
                                            timeParams,
                                            484
                                        )
                                        // Unlike the two marker cases, this event also carries the
                                        // Attempt count, so the log shows whether the retry
                                        // produced the result.
                                        val params = hashMapOf<String, Any?>(*
                                            arrayOf(
                                                Tuple("Processed image", fragment.getProcessedImageUrl()),
                                                Tuple("Original Image", fragment.getOriginalImageUrl()),
                                                Tuple("Enhance Sdk Type", fragment.getUser()?.enhancementType),
                                                Tuple("Attempt", fragment.retryCount),
                                                Tuple(fragment.getImageSourceLabel(), fragment.getPreviewLabel())
                                            )
                                        )
                                        params.putAll(fragment.buildExtraAnalyticsParams())
                                        BaseFragment.logScreenEvent(
                                            fragment,
                                            "Log",
                                            "Beautification Processing",
                                            null,
                                            url,
                                            "Upload Photo Success",
                                            0,
                                            null,
                                            params,
                                            484
                                        )
                                        Logger.debug()
                                        // The field was assigned from the non-null url just above,
                                        // so the !! reads that same value.
                                        fragment.startEnhance(fragment.backendProcessedUrl!!)
                                        // The backend URL is enqueued under the same conditions
                                        // that pick the null-uri retry: no SDK flag set, or
                                        // backend-first enabled. With an SDK path active and
                                        // backend-first off, only startEnhance runs.
                                        if (!fragment.isTencentEnhancement && !fragment.isBytePlusEnhancement) {
                                            fragment.getPipelineRepo().enqueue(url)
                                        } else if (fragment.getUser()?.isBackendEnhanceFirst == true) {
                                            fragment.getPipelineRepo().enqueue(url)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val fragment: BeautifyFragment = this.owner
                var result: Any? = Unit
                val apiState: ApiState<*>? = this.state
                // A null or finished error-free state launches EnhancePollSuccess, and the Job
                // becomes the return value. An error or a loading state returns Unit.
                if (apiState == null || !apiState.isLoading) {
                    if (apiState?.error != null) {
                        BaseFragment.logScreenEvent(
                            fragment,
                            "Time Taken",
                            "Beautification Completed",
                            null,
                            (System.currentTimeMillis() - fragment.beautifyStartTime).toString(),
                            "Enhance Api Error",
                            0,
                            null,
                            fragment.buildAnalyticsParams(),
                            484
                        )
                        val message = getMessage(fragment.context, apiState.error)
                        val params = hashMapOf<String, Any?>(*
                            arrayOf(
                                Tuple("Processed image", fragment.getProcessedImageUrl()),
                                Tuple("Original Image", fragment.getOriginalImageUrl()),
                                Tuple("Enhance Sdk Type", fragment.getUser()?.enhancementType),
                                Tuple(fragment.getImageSourceLabel(), fragment.getPreviewLabel())
                            )
                        )
                        params.putAll(fragment.buildExtraAnalyticsParams())
                        // This error event passes "Polling" as the fourth argument and 480 as the
                        // last, where the matching event in branch 3 passes null and 484.
                        BaseFragment.logScreenEvent(
                            fragment,
                            "Log",
                            "Beautification Processing",
                            "Polling",
                            message,
                            "Image Enhance Failed",
                            0,
                            null,
                            params,
                            480
                        )
                    } else {
                        result = fragment.lifecycleScope.launch { EnhancePollSuccess(apiState, fragment).run() }
                    }
                }
                return result
            }
            3 -> {
                val fragment: BeautifyFragment = this.owner
                var result: Any? = Unit
                val apiState: ApiState<*>? = this.state
                // Same structure as branch 2 except for the event labels and the coroutine: a
                // finished error-free state here starts EnhancePollFailure.
                if (apiState == null || !apiState.isLoading) {
                    if (apiState?.error != null) {
                        BaseFragment.logScreenEvent(
                            fragment,
                            "Time Taken",
                            "Beautification Completed",
                            null,
                            (System.currentTimeMillis() - fragment.beautifyStartTime).toString(),
                            "Enhance Api Polling Error",
                            0,
                            null,
                            fragment.buildAnalyticsParams(),
                            484
                        )
                        val message = getMessage(fragment.context, apiState.error)
                        val params = hashMapOf<String, Any?>(*
                            arrayOf(
                                Tuple("Processed image", fragment.getProcessedImageUrl()),
                                Tuple("Original Image", fragment.getOriginalImageUrl()),
                                Tuple("Enhance Sdk Type", fragment.getUser()?.enhancementType),
                                Tuple(fragment.getImageSourceLabel(), fragment.getPreviewLabel())
                            )
                        )
                        params.putAll(fragment.buildExtraAnalyticsParams())
                        BaseFragment.logScreenEvent(
                            fragment,
                            "Log",
                            "Beautification Processing",
                            null,
                            message,
                            "Image Enhance Failed",
                            0,
                            null,
                            params,
                            484
                        )
                    } else {
                        result = fragment.lifecycleScope.launch { EnhancePollFailure(apiState, fragment).run() }
                    }
                }
                return result
            }
            else -> {
                val fragment: BeautifyFragment = this.owner
                val apiState: ApiState<*>? = this.state
                // On error only Cache Plan Failed is logged and the cached membership details stay
                // as they were. A null state logs nothing.
                if (apiState == null || !apiState.isLoading) {
                    if (apiState?.error != null) {
                        BaseFragment.logScreenEvent(
                            fragment,
                            "Log",
                            "Beautification Completed",
                            null,
                            getMessage(
                                fragment.context,
                                apiState.error
                            ),
                            "Cache Plan Failed",
                            0,
                            null,
                            null,
                            996
                        )
                    } else if (apiState != null) {
                        // The cache is overwritten with data cast to MembershipDetailsData, so a
                        // finished state with null data stores null.
                        fragment.preferenceHelper
                            .membershipDetails = apiState.data as MembershipDetailsData?
                        BaseFragment.logScreenEvent(
                            fragment,
                            "Log",
                            "Beautification Completed",
                            null,
                            null,
                            "Cache Plan Success",
                            0,
                            null,
                            null,
                            1004
                        )
                    }
                }
                return Unit
            }
        }
    }
}
