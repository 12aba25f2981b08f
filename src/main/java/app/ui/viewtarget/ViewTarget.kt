/*
 * Records a matched view's class, resource name, tag, text, source and hierarchy, along with a
 * weak reference to the view.
 */
package app.ui.viewtarget

import android.view.View
import java.lang.ref.WeakReference

data class ViewTarget(
    val _view: View?,
    val className: String?,
    val resourceName: String?,
    val tag: String?,
    val text: String?,
    val source: String,
    val hierarchy: String?,
) {

    private val viewReference: WeakReference<View?> = WeakReference(_view)
}
