/*
 * Drives the payment countdown. Each one-second tick steps down shared minute and second counters,
 * writes them as a label and updates the progress bar through ProgressUpdateAction. When the timer
 * finishes, it hides the timer container and sets paymentCompleted to false. The counters are
 * Ref.LongRef cells, so the caller sees their current values.
 */
package app.payment

import android.os.CountDownTimer
import com.talreria.android.presentation.ui.payment.PaymentFragment
import app.ui.ViewUtils
import logging.LoggerHolder
import app.image.AppUtils
import kotlin.jvm.internal.Ref

internal class PaymentCountdownTimer(
    private val fragment: PaymentFragment,
    private val secondsLeft: Ref.LongRef,
    private val minutesLeft: Ref.LongRef,
    private val totalMillis: Long,
    millisInFuture: Long
) : CountDownTimer(millisInFuture.toLong(), 1000L) {
    override fun onFinish() {
        LoggerHolder.logger.log()
        // Finish and tick do nothing once the fragment is no longer added, so binding updates
        // happen only while it is attached.
        if (fragment.isAdded) {
            run {
                val f = fragment.binding?.layoutTimer?.timerContainer
                if (f != null) {
                    ViewUtils.hide(f)
                }
            }
            fragment.paymentCompleted = false
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        LoggerHolder.logger.log()
        if (fragment.isAdded) {
            val ref = secondsLeft
            // Seconds step down by one, and going below 0 wraps them to 59 and takes a minute, so
            // 2:00 becomes 1:59.
            ref.element--
            if (secondsLeft.element < 0L) {
                secondsLeft.element = 59L
                minutesLeft.element--
            }
            // Minutes are clamped at zero, so the label never shows a negative minute count.
            if (minutesLeft.element < 0L) {
                minutesLeft.element = 0L
            }
            // Seconds below ten get a leading zero, so minute 1 with second 5 renders as 01:05.
            if (secondsLeft.element < 10L) {
                fragment.binding?.layoutTimer?.tvTimer?.setText(
                    "0" + minutesLeft.element + ":" + "0" + secondsLeft.element
                )
            } else {
                fragment.binding?.layoutTimer?.tvTimer?.setText(
                    "0" + minutesLeft.element + ":" + secondsLeft.element
                )
            }
            // Passes the timer's total and the remaining milliseconds to ProgressUpdateAction, run
            // through AppUtils.runSafely.
            AppUtils.runSafely(
                ProgressUpdateAction(
                    totalMillis,
                    millisUntilFinished,
                    fragment
                )
            )
        }
    }
}
