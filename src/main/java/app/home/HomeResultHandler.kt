/*
 * Handles a picked content Uri: kind 0 opens the image enhancer and any other kind opens the video
 * enhancing screen. isPermissionLaunched is reset first in both branches, even when the result is
 * null. With a null result nothing else happens.
 */
package app.home

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.talreria.android.presentation.core.base.BaseActivity
import app.presentation.videoenhance.VideoEnhanceFragment as EnhancingVideoFragment
import android.os.Bundle

class HomeResultHandler(
    private val owner: HomeFragment,
    private val kind: Int
) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        when (kind) {
            0 -> {
                owner.isPermissionLaunched = false
                result?.let {
                    owner.openEnhancingImage(it)
                }
            }
            else -> {
                owner.isPermissionLaunched = false
                result?.let { uri ->
                    EnhancingVideoFragment.selectedVideoUri = uri
                    // The Uri reaches the fragment through the class's static selectedVideoUri,
                    // set just above, not through the empty Bundle. Nothing loads unless the
                    // activity is a BaseActivity.
                    val fragment = EnhancingVideoFragment().apply { arguments = Bundle() }
                    (owner.activity as? BaseActivity)?.loadFragment(
                        fragment = fragment,
                        isReplace = true,
                        screenName = "EnhancingVideoFragment"
                    )
                }
            }
        }
    }
}
