package com.talreria.android.presentation.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever's SMS_RETRIEVED broadcast (registered at run time by the login screen)
 * and hands the text of a retrieved message to [otpReceiver].
 */
class MySMSBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = BundleCompat.getParcelable(extras, SmsRetriever.EXTRA_STATUS, Status::class.java)
        if (status?.statusCode == CommonStatusCodes.SUCCESS) {
            extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { otpReceiver?.invoke(it) }
        }
    }

    companion object {
        /** Gets the text of each retrieved message; set by the screen waiting for an OTP. */
        var otpReceiver: ((String) -> Unit)? = null
    }
}
