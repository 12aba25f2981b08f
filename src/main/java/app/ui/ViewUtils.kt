package app.ui

import android.os.SystemClock
import android.view.View

/**
 * Visibility and click helpers for views: the extension functions Kotlin callers import
 * (`show`, `hide`, `gone`, `visible`, `invisible`, `onClick`) and the same as [ViewUtils] members
 * for Java and for callers that name the object.
 */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() = show()

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() = hide()

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Runs [action] with the clicked view on every click. */
fun View.onClick(action: (View) -> Any?) {
    setOnClickListener { action(it) }
}

object ViewUtils {
    /** Clicks closer together than this count as one (a double tap runs the action once). */
    private const val SINGLE_CLICK_INTERVAL_MS = 600L

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun showAlt(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun collapse(view: View) = view.hide()

    @JvmStatic
    fun gone(view: View?) {
        view?.hide()
    }

    @JvmStatic
    fun invisible(view: View) = view.invisible()

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Any?) = view.onClick(action)

    @JvmStatic
    fun setClickAction(view: View, action: (View) -> Any?) = view.onClick(action)

    /** Like [setClickListener], but a second click within [SINGLE_CLICK_INTERVAL_MS] is ignored. */
    @JvmStatic
    fun setSafeClickListener(view: View, action: (View) -> Any?) {
        var lastClickAt: Long? = null
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            val last = lastClickAt
            if (last == null || now - last >= SINGLE_CLICK_INTERVAL_MS) {
                lastClickAt = now
                action(it)
            }
        }
    }

    @JvmStatic
    fun setOnSingleClickListener(view: View, action: (View) -> Any?) = setSafeClickListener(view, action)
}

/** Same as [invisible]: keeps the view's space. */
fun View.makeInvisible() = invisible()
