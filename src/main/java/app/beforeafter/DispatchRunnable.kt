/*
 * Runs one of three jobs, chosen by kind, each time the runnable is run. Kind 0 resets both layers
 * of a BeforeAndAfterView. Kind 1 reads stored installation state, decides whether to refresh it,
 * writes the result back, and reports success or an exception through the provider. Any other kind
 * shows the soft keyboard for a view. Only the second constructor can set flag to true, and that
 * constructor also fixes kind to 0, so kind 1 and the keyboard kind always run with flag false.
 */
package app.beforeafter

import Q.H0_2
import Q.T_2
import androidx.work.G_2
import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import com.google.firebase.installations.FirebaseInstallationsException
import com.talreria.android.presentation.custom_views.BeforeAndAfterView
import f5.c_2
import g5.b_2
import java.io.IOException

/**
 * Runnable that picks its work by [kind]: 0 resets the layers of a [BeforeAndAfterView],
 * 1 runs an installation network call, anything else shows the soft keyboard for a view.
 */
class DispatchRunnable : Runnable {

    val kind: Int
    val target: Any
    val flag: Boolean

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
        this.flag = false
    }

    /**
     * The caller supplies the flag here, and a false flag makes run do nothing for this view.
     */
    constructor(flag: Boolean, target: BeforeAndAfterView) {
        this.kind = 0
        this.target = target
        this.flag = flag
    }

    override fun run() {
        when (kind) {
            0 -> {
                val view = target as BeforeAndAfterView
                val highlight = flag
                if (highlight) {
                    try {
                        view.resetLayer(view.primaryLayer)
                        view.resetLayer(view.secondaryLayer)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            1 -> {
                val provider = target as c_2
                val force = flag
                val obj = c_2.m
                val obj2 = obj
                val stored: b_2
                // The stored value is read while holding the monitor on c_2.m and whatever object
                // f1.d_2.e returns; the finally block calls i() on that object even if the read
                // throws, and a null return skips that call.
                synchronized(obj) {
                    val app = provider.a
                    app.a()
                    val tryLockFile = f1.d_2.e(app.a)
                    stored = try {
                        provider.c.s()
                    } finally {
                        if (tryLockFile != null) {
                            tryLockFile.i()
                        }
                    }
                }
                val result: b_2
                try {
                    val cachedStatus = stored.b
                    // Status 5 or 3 always goes through provider.g; otherwise provider.b runs only
                    // when force is set or provider.d.a accepts the stored value, and if neither
                    // holds, run returns without writing anything back.
                    if (cachedStatus == 5 || cachedStatus == 3) {
                        result = provider.g(stored)
                    } else if (force || provider.d.a(stored)) {
                        result = provider.b(stored)
                    } else {
                        return
                    }
                } catch (e: FirebaseInstallationsException) {
                    provider.h(e)
                    return
                }
                // The new result is written back under the same two locks used for the read, taken
                // and released in the same order.
                synchronized(obj2) {
                    val app2 = provider.a
                    app2.a()
                    val tryLockFile2 = f1.d_2.e(app2.a)
                    try {
                        provider.c.k(result)
                    } finally {
                        if (tryLockFile2 != null) {
                            tryLockFile2.i()
                        }
                    }
                }
                synchronized(provider) {
                    if (provider.k.size != 0 && !TextUtils.equals(stored.a, result.a)) {
                        val iterator = provider.k.iterator()
                        if (iterator.hasNext()) {
                            G_2.r(iterator.next())
                            throw NullPointerException()
                        }
                    }
                }
                // Only a result with status 4 has its result.a copied into provider.j, under the
                // provider's monitor.
                if (result.b == 4) {
                    synchronized(provider) {
                        provider.j = result.a
                    }
                }
                val resultStatus = result.b
                // The final status picks the outcome: 5 reports a FirebaseInstallationsException,
                // 2 or 1 reports an IOException, and any other status passes the result to
                // provider.i.
                if (resultStatus == 5) {
                    provider.h(FirebaseInstallationsException())
                } else if (resultStatus == 2 || resultStatus == 1) {
                    provider.h(IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."))
                } else {
                    provider.i(result)
                }
            }
            else -> {
                val view = target as View
                val showKeyboard = flag
                if (showKeyboard) {
                    // Below API 30 the window is found by walking the ContextWrapper chain until
                    // an Activity turns up; a context that is not a wrapper, or a chain with no
                    // Activity, leaves the controller null.
                    val controller: H0_2? = if (Build.VERSION.SDK_INT < 30) {
                        var context = view.getContext()
                        var foundWindow: Window? = null
                        while (true) {
                            if (!(context is android.content.ContextWrapper)) break
                            if (context is Activity) {
                                foundWindow = context.window
                                break
                            }
                            context = context.baseContext
                        }
                        foundWindow?.let { H0_2(it, view) }
                    } else {
                        T_2.c(view)
                    }
                    // When a controller was obtained, the keyboard request goes through it and the
                    // InputMethodManager fallback is skipped.
                    if (controller != null) {
                        controller.a.k()
                        return
                    }
                }
                // This is reached when the flag is false or no controller exists; the 1 passed to
                // showSoftInput is InputMethodManager.SHOW_IMPLICIT.
                val imm = F.b_2.b(view.getContext(), InputMethodManager::class.java)
                imm.showSoftInput(view, 1)
            }
        }
    }
}
