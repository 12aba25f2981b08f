/*
 * Routes focus changes to one of three behaviours by the kind fixed at construction, casting the
 * untyped target to the type that branch needs. Kind 0 recomputes icon visibility, kind 1 keeps a
 * dropdown delegate's focus flag in sync and collapses its popup on focus loss, and every other
 * kind logs a focus analytics event.
 */
package app.ui.listeners

import analytics.logScreenEvent
import android.view.View
import app.home.HomeFragment

class DispatchingFocusListener(val kind: Int, val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val self = target
        when (kind) {
            0 -> {
                val callback = self as BeautifyEngineCallback
                callback.setIconVisible(callback.shouldShowIcon())
            }
            1 -> {
                val delegate = self as DropdownIconDelegate
                // The flag is stored before refreshIconState so the refresh sees the new focus
                // state.
                delegate.editTextFocused = hasFocus
                delegate.refreshIconState()
                // Losing focus closes the dropdown and clears the toggle flag, so the popup does
                // not stay open for a field the user left.
                if (!hasFocus) {
                    delegate.setDropdownShowing(false)
                    delegate.popupToggled = false
                }
            }
            else -> {
                val fragment = self as HomeFragment
                // hasFocus picks the action: "Get Focus" when gained, "Clear Focus" when lost.
                fragment.logScreenEvent(eventCategory = "Log", screenName = "Home Screen",eventAction = if (hasFocus) "Get Focus" else "Clear Focus",eventLabel = "Search")
            }
        }
    }
}
