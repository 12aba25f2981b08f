/*
 * Computes the progress bar position for one timer tick and returns true to runSafely.
 */
package app.payment

import com.talreria.android.presentation.ui.payment.PaymentFragment

internal class ProgressUpdateAction(
    private val totalMillis: Long,
    private val millisUntilFinished: Long,
    private val fragment: PaymentFragment
) : () -> Any {
    override operator fun invoke(): Any {
        // Whole seconds remaining are subtracted from totalMillis; with totalMillis 60 and 30000
        // ms left, (60 - 30) / 60 * 100 gives progress 50.
        val secondsElapsed = (totalMillis - (millisUntilFinished / 1000).toInt()).toFloat()
        val secondsElapsed2 = secondsElapsed / totalMillis * 100
        fragment.binding?.layoutTimer?.progressBar?.progress = secondsElapsed2.toInt()
        return true
    }
}
