/*
 * Shows filterPanel with the permission_granted text for two seconds, then hides the panel again.
 */
package app.home

import app.ui.ViewUtils
import com.talreria.android.R
import kotlinx.coroutines.delay

suspend fun HomeFragment.showAndHideMessage() {
    binding?.filterPanel?.let { ViewUtils.show(it) }
    binding?.filterTitle?.setText(getString(R.string.permission_granted))
    delay(2000)
    binding?.filterPanel?.let { ViewUtils.hide(it) }
}
