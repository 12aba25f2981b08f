/*
 * Acts as a no-argument function chosen by mode: 0 returns PreferenceHelper's app preferences,
 * while any other value logs a landing event if the context is a BaseActivity and otherwise
 * returns null.
 */
package com.talreria.android.data.local

import android.content.Context
import com.talreria.android.presentation.core.base.BaseActivity

class ContextDispatchAction(
    val context: Context,
    val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (mode) {
        0 -> {
            PreferenceHelper.getAppPreferences(context)
        }
        else -> {
            (context as? BaseActivity)?.let {
                it.logEvent("Landed", "Home Screen", "Gallery Permission Popup")
                Unit
            }
        }
    }
}
