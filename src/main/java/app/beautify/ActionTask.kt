/*
 * Runs one of two follow-up actions for a BeautifyFragment, chosen by index. Index 0 saves the
 * enhanced image URL as payment source data, along with an ad id read from the stored referral
 * link. Any other index launches a DelayedImageLoader in the fragment's lifecycle scope and
 * returns that Job.
 */
package app.beautify

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.gallery.BaseFragment
import logging.Logger

class ActionTask(
    val owner: BeautifyFragment,
    val enhancedImageUrl: String,
    val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (this.index) {
            0 -> {
                val fragment: BaseFragment = this.owner
                val referralLink: String? = fragment.preferenceHelper.referralLink
                var adId: String? = null
                var result: Any? = null
                if (referralLink != null) {
                    Logger.debug()
                    // The ad id stays null when the link lacks the fbAdId text, and the source
                    // data is still saved with that null id. With no referral link, nothing is
                    // saved and null is returned instead of Unit.
                    if (referralLink.contains("fbAdId", false)) {
                        adId = Uri.parse(referralLink).getQueryParameter("fbAdId")
                    }
                    fragment.preferenceHelper.setSourceDataForPaymentInstrumentation(this.enhancedImageUrl, adId)
                    result = Unit
                }
                return result
            }
            else -> {
                val fragment: BeautifyFragment = this.owner
                val url: String = this.enhancedImageUrl
                Logger.info()
                return fragment.lifecycleScope.launch { DelayedImageLoader(fragment, url)() }
            }
        }
    }
}
