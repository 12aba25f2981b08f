/*
 * Receives the result of a license check run for a bitmap and reports it for the BeautifyFragment.
 * A result of 0 logs an auth-success timing event, stamps apiStartTime and hands the bitmap to
 * LicenseSuccessTask through AppUtils.runSafely. Any other result logs an auth-fail timing event,
 * then a detailed event with the error message and code, and shows a snackbar.
 */
package app.beautify

import android.graphics.Bitmap
import kotlin.Pair as Tuple
import app.gallery.BaseFragment
import app.image.AppUtils
import com.tencent.xmagic.telicense.TELicenseCheck

class LicenseCheckListener(
    val owner: BeautifyFragment,
    val bitmap: Bitmap
) : TELicenseCheck.TELicenseCheckListener {
    override fun onLicenseCheckFinish(checkResult: Int, errorMsg: String?) {
        val fragment: BeautifyFragment = this.owner
        val bitmap: Bitmap = this.bitmap
        // Only 0 counts as success; every other value, negative or positive, takes the failure
        // path.
        if (checkResult == 0) {
            // Both paths time the check from beautifyStartTime and add the tencentAttempt count,
            // so repeated checks can be told apart.
            val elapsed = (System.currentTimeMillis() - fragment.beautifyStartTime).toString()
            val timeParams = fragment.buildAnalyticsParams()
            timeParams.putAll(
                hashMapOf<String, Any?>(*
                    arrayOf(
                        Tuple("Attempt", fragment.tencentAttempt)
                    )
                )
            )
            BaseFragment.logScreenEvent(
                fragment,
                "Time Taken",
                "Beautification Completed",
                null,
                elapsed,
                "Tencent Auth Success",
                0,
                null,
                timeParams,
                484
            )
            // apiStartTime is stamped just before LicenseSuccessTask is handed to runSafely,
            // separately from beautifyStartTime, which feeds the elapsed values here.
            fragment.apiStartTime = System.currentTimeMillis()
            AppUtils.runSafely(LicenseSuccessTask(fragment, bitmap, 0))
        } else {
            val elapsed = (System.currentTimeMillis() - fragment.beautifyStartTime).toString()
            val timeParams = fragment.buildAnalyticsParams()
            timeParams.putAll(
                hashMapOf<String, Any?>(*
                    arrayOf(
                        Tuple("Attempt", fragment.tencentAttempt)
                    )
                )
            )
            BaseFragment.logScreenEvent(
                fragment,
                "Time Taken",
                "Beautification Completed",
                null,
                elapsed,
                "Tencent Auth Fail",
                0,
                null,
                timeParams,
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
            // The raw checkResult goes in as a string, so a result of -1 is sent as "-1", and
            // errorMsg may be null.
            BaseFragment.logScreenEvent(
                fragment,
                "Log",
                "Beautification Processing",
                errorMsg,
                "Error",
                "Sdk Auth",
                0,
                checkResult.toString(),
                params,
                224
            )
            // The snackbar text comes from a string resource id and is shown only after both
            // failure events are logged.
            fragment.showSnackbar(fragment.getString(2131755306))
        }
    }
}
