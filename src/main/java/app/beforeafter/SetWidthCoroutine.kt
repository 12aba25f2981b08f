/*
 * Assigns the given width to the view's existing layout params and reapplies them.
 */
package app.beforeafter

import android.view.ViewGroup
import com.talreria.android.presentation.custom_views.BeforeAndAfterView

suspend fun setWidth(view: BeforeAndAfterView, width: Int) {
    val lp = view.getLayoutParams() as ViewGroup.LayoutParams
    lp.width = width
    view.setLayoutParams(lp)
}
