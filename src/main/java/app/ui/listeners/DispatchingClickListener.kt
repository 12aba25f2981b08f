/*
 * Routes one View.OnClickListener implementation to one of several unrelated click behaviours,
 * chosen by the integer kind fixed at construction and applied to the untyped target. Each branch
 * casts target to the type it needs, so a kind paired with the wrong target fails with a
 * ClassCastException only when the click happens. The branches clear a text field, toggle password
 * masking while keeping the cursor, forward clicks, dismiss dialogs, and log an analytics event
 * before removing a payment fragment.
 */
package app.ui.listeners

import analytics.logScreenEvent
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.facebook.login.DeviceAuthDialog
import com.talreria.android.presentation.custom_views.OtpEditTextRectBorder
import com.talreria.android.presentation.ui.payment.PaymentFragment
import com.tencent.effect.beautykit.view.widget.SwitchLayout
import dialogs.BeautifyFragment

/**
 * kind picks the branch in onClick, and target is held as Any and cast per branch, so one class
 * serves many listeners.
 */
class DispatchingClickListener(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        val self = target
        when (kind) {
            // Kind 0 empties the field and then refreshes the icon, so the icon reflects the
            // now-empty text; nothing happens when there is no field.
            0 -> {
                val callback = self as BeautifyEngineCallback
                val editText = callback.editText
                if (editText != null) {
                    editText.text?.clear()
                    callback.refreshIconState()
                }
            }
            1 -> {
                val delegate = self as DropdownIconDelegate
                delegate.onIconClicked()
            }
            // Kind 2 flips the field between masked and plain text.
            2 -> {
                val delegate = self as PasswordToggleDelegate
                val view = delegate.textView
                if (view != null) {
                    // The caret position is read before the transformation method is swapped and
                    // restored afterwards, so the cursor stays where the user left it; a negative
                    // value (no selection) is not restored.
                    val position = view.selectionEnd
                    val textView = delegate.textView
                    // A field masked by PasswordTransformationMethod is unmasked; any other
                    // transformation, or none, is replaced by the shared masking instance.
                    if (textView != null && textView.transformationMethod is PasswordTransformationMethod) {
                        delegate.textView.setTransformationMethod(null)
                    } else {
                        delegate.textView.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (position >= 0) {
                        delegate.textView.setSelection(position)
                    }
                    delegate.refreshIconState()
                }
            }
            3 -> {
                val dialog = self as BeautifyFragment
                dialog.cancel()
            }
            4 -> {
                val dialog = self as DeviceAuthDialog
                dialog.k()
            }
            5 -> {
                val picker = self as com.google.android.material.datepicker.n_2
                picker.h()
            }
            // Kind 6 moves the caret to the end of the entered text, then passes the click to the
            // field's own listener if one is set.
            6 -> {
                val editText = self as OtpEditTextRectBorder
                val text = editText.getText()
                if (text != null) {
                    editText.setSelection(text.length)
                }
                val onClickListener = editText.clickListener
                if (onClickListener != null) {
                    onClickListener.onClick(v)
                }
            }
            // Kind 7 logs a "Back To Home" click carrying the processed and original image URLs
            // and the payment source, then removes this fragment.
            7 -> {
                val fragment = self as PaymentFragment
                val enhancedUrl = fragment.enhancedUrl
                val originalUrl = fragment.originalUrl
                val paymentSource = fragment.paymentSource
                val eventParams = mapOf(
                    "Processed image" to enhancedUrl,
                    "Original Image" to originalUrl,
                    "Payment Source" to paymentSource
                )
                fragment.logScreenEvent(
                    eventCategory = "Click Action",
                    screenName = "Purchase Membership",
                    eventLabel = "Back To Home",
                    params = eventParams
                )
                // Each step is null-safe, so a fragment no longer attached to an activity is not
                // removed, but the event has still been logged.
                fragment.activity?.supportFragmentManager
                    ?.beginTransaction()
                    ?.remove(fragment)
                    ?.commit()
            }
            else -> {
                // Every kind not matched above, including negative values, lands here.
                SwitchLayout.a(self as SwitchLayout, v)
            }
        }
    }

}
