package app.binding

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds the view with [id] among the children of [root] (hand-built view bindings). */
object ChildViewFinder {
    @JvmStatic
    fun find(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
}
