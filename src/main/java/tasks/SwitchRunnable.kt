package tasks

import app.analytics.TaskDispatcher
import app.gallery.PosterEditorView
import app.image.AppUtils
import android.graphics.Bitmap
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Work posted to a view's queue, once the view is laid out. Kind 7: the poster [screen]'s name block
 * is moved clear of the profile photo of [view], whose bitmap is [bitmap], by [TaskDispatcher] kind 7
 * for the poster design [design].
 */
class SwitchRunnable(
    private val kind: Int,
    private val bitmap: Ref.ObjectRef<*>,
    private val view: View,
    private val design: Int?,
    private val screen: PosterEditorView
) : Runnable {
    override fun run() {
        when (kind) {
            7 -> AppUtils.runSafely(TaskDispatcher(design, screen, bitmap.element as Bitmap, 7))
        }
    }
}
