/*
 * Publishes a view's horizontal scroll offset to loadingState. Mode 0 reaches the view model
 * directly; any other mode goes through a HomeFragment's sharedViewModel.
 */
package app.home

import android.view.View
import app.route.SharedViewModel

class ScrollListener(
    private val find: Int,
    private val target: Any,
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        view: View?,
        scroll: Int,
        y: Int,
        old: Int,
        oldY: Int
    ) {
        when (find) {
            0 -> (target as SharedViewModel).loadingState.value = scroll
            else -> (target as HomeFragment).sharedViewModel.loadingState.value = scroll
        }
    }
}
