package com.talreria.android.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat

/** Close button of a push notification: removes the notification whose id the intent carries ("notificationId"). */
class NotificationDismissReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val notificationId = intent.getIntExtra("notificationId", -1)
        if (notificationId != -1) NotificationManagerCompat.from(context).cancel(notificationId)
    }
}
