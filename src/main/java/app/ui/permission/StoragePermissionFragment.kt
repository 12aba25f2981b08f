/*
 * Shows the storage permission screen. initViews fades the divider in, starts the frame pulse,
 * picks title and button text by API level, and fills the subtitle, caption and HTML footer.
 * onFragmentReady then links each tappable view to a PermissionClickAction code. Every tap reports
 * through resultCallback and ends in closeScreen, which fades the divider out and pops the screen
 * through the back dispatcher.
 */
package app.ui.permission

import android.os.Build
import android.text.Html
import android.view.ViewGroup
import app.analytics.SwitchLambda
import app.gallery.BaseBindingFragment
import app.image.AppUtils
import app.quotes.R
import app.quotes.databinding.ButtonFrameBinding
import app.ui.ViewUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StoragePermissionFragment : BaseBindingFragment<ButtonFrameBinding>() {
    /**
     * Set by the caller before any tap; it gets true for the button, title and caption, and false
     * for the image and subtitle.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    override fun createBinding(container: ViewGroup?): ButtonFrameBinding {
        return ButtonFrameBinding.inflate(layoutInflater, container, false)
    }

    override fun getLayoutResId(): Int {
        return R.layout.button_frame
    }

    override fun getScreenName(): String {
        return "Storage Permission"
    }

    override fun initViews() {
        // Code 1 fades the divider in and code 0 starts the endless frame pulse.
        AppUtils.runSafely(PermissionAnimationAction(this, 1))
        AppUtils.runSafely(PermissionAnimationAction(this, 0))
        // On SDK 33 and lower the caption is hidden and the access_photos text is used; newer
        // levels use the manage text and show the caption.
        if (Build.VERSION.SDK_INT <= 33) {
            binding?.caption?.let {
                ViewUtils.hide(it)
            }
            binding?.title?.text = getString(R.string.access_photos_viedos_android_12)
            binding?.button?.text = getString(R.string.access_photos_viedos_android_12)
        } else {
            binding?.title?.text = getString(R.string.manage_photos_videos_android_13)
            binding?.button?.text = getString(R.string.manage_photos_videos_android_13)
            binding?.caption?.let {
                ViewUtils.show(it)
            }
        }
        binding?.subtitle?.let {
            AppUtils.runSafely(
                SwitchLambda(
                    27, getString(R.string.access_photos_choose_subtitle), it
                )
            )
        }
        binding?.caption?.let {
            AppUtils.runSafely(
                SwitchLambda(
                    27, getString(R.string.manage_photos_videos_caption), it
                )
            )
        }
        val footer = binding?.footer
        if (footer != null) {
            // A remote permissionBoxTitle takes priority over the bundled footer string, and
            // either one is parsed as compact HTML.
            val title = preferenceHelper.configurationData?.permissionMeta?.permissionBoxTitle
                ?: getString(R.string.android_photos_videos_footer)
            footer.text = Html.fromHtml(
                title, Html.FROM_HTML_MODE_COMPACT
            )
        }
    }

    override fun onFragmentReady() {
        // The click codes are image 0, button 1, title 2, subtitle 3 and caption 4.
        binding?.image?.let {
            ViewUtils.setClickAction(
                it, PermissionClickAction(this, 0)
            )
        }
        binding?.button?.let {
            ViewUtils.setClickAction(
                it, PermissionClickAction(this, 1)
            )
        }
        binding?.title?.let {
            ViewUtils.setClickAction(
                it, PermissionClickAction(this, 2)
            )
        }
        binding?.subtitle?.let {
            ViewUtils.setClickAction(
                it, PermissionClickAction(this, 3)
            )
        }
        binding?.caption?.let {
            ViewUtils.setClickAction(
                it, PermissionClickAction(this, 4)
            )
        }
    }

    fun closeScreen() {
        // Code 2 reaches the fade-out branch, so the divider is hidden by its listener once the
        // 200 ms fade ends, which may be after the back press.
        AppUtils.runSafely(PermissionAnimationAction(this, 2))
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
