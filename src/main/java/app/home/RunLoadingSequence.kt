/*
 * Swaps clearIcon for a progress indicator for 1.5 seconds, then shows the permission_loading_fix
 * message in filterPanel for 2.5 seconds.
 */
package app.home

import android.widget.TextView
import app.ui.ViewUtils
import com.talreria.android.R
import kotlinx.coroutines.delay

suspend fun HomeFragment.runLoadingSequence(statusText: TextView) {
    // isPendingPermission stays true across both delays, about four seconds in all. A null binding
    // skips the view updates but not the waits.
    isPendingPermission = true

    binding?.clearIcon?.let { ViewUtils.invisible(it) }
    binding?.progress?.let { ViewUtils.show(it) }

    delay(1500)

    statusText.text = ""
    binding?.clearIcon?.let { ViewUtils.show(it) }
    binding?.progress?.let { ViewUtils.hide(it) }

    binding?.filterTitle?.setText(getString(R.string.permission_loading_fix))

    binding?.filterPanel?.let { ViewUtils.show(it) }
    delay(2500)
    binding?.filterPanel?.let { ViewUtils.hide(it) }

    isPendingPermission = false
}
