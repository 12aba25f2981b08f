package app.beautify

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.core.Empty
import app.coroutines.CoroutineBuilders
import app.functions.Producer
import app.gallery.BaseFragment
import app.logging.Logger
import app.regex.StringUtils

class ActionTask(
    val owner: BeautifyFragment,
    val enhancedImageUrl: String,
    val index: Int
) : Producer {
    override fun invoke(): Any? {
        when (this.index) {
            0 -> {
                val fragment: BaseFragment = this.owner
                val referralLink: String? = fragment.getPreferenceHelper().referralLink
                var adId: String? = null
                var result: Any? = null
                if (referralLink != null) {
                    Logger.debug()
                    if (StringUtils.contains(referralLink, "fbAdId", false)) {
                        adId = Uri.parse(referralLink).getQueryParameter("fbAdId")
                    }
                    fragment.getPreferenceHelper().setSourceDataForPaymentInstrumentation(this.enhancedImageUrl, adId)
                    result = Empty.instance
                }
                return result
            }
            else -> {
                val fragment: BeautifyFragment = this.owner
                val url: String = this.enhancedImageUrl
                Logger.info()
                return CoroutineBuilders.launch(
                    fragment.lifecycleScope,
                    null,
                    EnhanceUrlJob(fragment, url, null),
                    3
                )
            }
        }
    }
}
