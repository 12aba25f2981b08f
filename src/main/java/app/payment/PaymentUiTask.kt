/*
 * Runs one piece of payment-screen UI work chosen by mode. Modes 0 and 1 build a DelegateAdapter
 * with PlanItemDelegate variant 1 or 2, mode 2 hides texts that overlap the anchor view, mode 3
 * captures and uploads a screenshot, and mode 4 aligns the header support-text flag across plan
 * items. Any other mode loads images, plans and timer loops. PaymentLayoutListener creates it with
 * mode 2 and PaymentConfigCollector with mode 3. The result is the adapter, a Job, the postDelayed
 * Boolean, null or Unit, depending on the mode.
 */
package app.payment

import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.adapter.DelegateAdapter
import app.image.AppUtils
import app.image.ItemDiffCallback
import app.beautify.ItemDelegate as PlanItemDelegate
import app.ui.hide
import com.bumptech.glide.Glide
import com.talreria.android.presentation.ui.payment.PaymentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentUiTask(val fragment: PaymentFragment, val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                return DelegateAdapter(fragment, ItemDiffCallback, PlanItemDelegate(1))
            }

            1 -> {
                return DelegateAdapter(fragment, ItemDiffCallback, PlanItemDelegate(2))
            }

            2 -> {
                // When the binding or a view is missing, its Rect stays all zeros. Rect.intersects
                // returns false for such a rect, so nothing is hidden.
                val anchorRect = Rect()
                val targetRect = Rect()
                val footerRect = Rect()

                fragment.binding?.anchorView?.getGlobalVisibleRect(anchorRect)
                fragment.binding?.hintText?.getGlobalVisibleRect(targetRect)
                fragment.binding?.footerText?.getGlobalVisibleRect(footerRect)

                // Hide the texts that overlap the anchor view
                if (Rect.intersects(anchorRect, targetRect)) {
                    fragment.binding?.hintText?.hide()
                }
                if (Rect.intersects(anchorRect, footerRect)) {
                    fragment.binding?.footerText?.hide()
                }

                return Unit
            }

            3 -> {
                var result: Any? = null
                // Without a shareView, nothing is captured and the result is null.
                fragment.binding?.shareView?.let { view ->
                    if (ViewCompat.isLaidOut(view)) {
                        // shareView is only checked for layout. The bitmap is taken from the
                        // fragment's whole root view.
                        val bitmap = fragment.paymentHelper?.captureViewBitmap(fragment.view)
                        val activity = fragment.activity
                        if (activity != null && bitmap != null) {
                            // The upload runs on the IO dispatcher within the fragment's
                            // lifecycle, and its Job is returned.
                            result = fragment.lifecycleScope.launch(Dispatchers.IO) {
                                fragment.uploadPaymentScreenshot(activity, bitmap)
                            }
                        }
                    } else {
                        // The view is not laid out yet, try again a little later
                        result = Handler(Looper.getMainLooper()).postDelayed(
                            {
                                // After 500 ms the fragment's capturePaymentScreenshot is called.
                                // The Boolean from postDelayed becomes the result.
                                fragment.capturePaymentScreenshot()
                            }, 500L
                        )
                    }
                }

                return result
            }

            4 -> {
                // The flag is all-or-none: if any item has non-blank header support text, every
                // item gets true. For example, one item with text among three sets all three to
                // true, and none sets all to false.
                fragment.planItems.any {
                    !it.headerSupportText.isNullOrBlank()
                }
                    .let { hasSupportText ->
                        fragment.planItems.forEach {
                            it.showHeaderSupportText = hasSupportText
                        }
                    }

                return Unit
            }

            else -> {
                fragment.binding?.imageView?.let {
                    Glide.with(fragment)
                        .load("https://media.cdn.example/home/100x200/bf0695ea-2af9-4e49-a528-d51f770ecfc7?dimension=100x200")
                        .into(it)
                }

                // One listener instance serves whichever preview load runs below.
                val listener = PaymentImageLoadListener(fragment)

                fragment.binding?.previewView?.let { imageView ->
                    if (fragment.enhancedImageUri != null) {
                        Glide.with(fragment)
                            .load(Uri.parse(fragment.enhancedImageUri))
                            .listener(listener)
                            .into(imageView)
                    } else {
                        AppUtils.runSafely {
                            fragment.loadPreviewImage(imageView, listener)
                        }
                    }
                }

                fragment.loadPlans()

                // The counter text loop and the offer timer label run in separate coroutines, so
                // neither waits for the other, and both end with the fragment's lifecycle.
                fragment.lifecycleScope.launch {
                    fragment.startCounterTextLoop()
                }

                fragment.lifecycleScope.launch {
                    fragment.showGetOfferTimerLabel()
                }

                return Unit
            }
        }
    }
}
