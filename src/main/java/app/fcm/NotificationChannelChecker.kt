/*
 * Answers whether notifications can be shown, optionally for one channel, and fetches the
 * NotificationManager from the given context on each call.
 */
package app.fcm

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import logging.Logger

class NotificationChannelChecker(private val context: Context) {
    private var manager: NotificationManager? = null

    fun isChannelEnabled(context: Context, channelID: String?): Boolean {
        val check: () -> Any = {
            manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A null channelID checks only the app-wide switch. An unknown ID returns a null
                // channel, whose null importance differs from IMPORTANCE_NONE and so counts as
                // enabled.
                manager!!.areNotificationsEnabled() && (channelID == null ||
                    manager!!.getNotificationChannel(channelID)?.importance != NotificationManager.IMPORTANCE_NONE)
            } else {
                // Channels only exist from API 26.
                true
            }
        }
        // A failed check falls back to Unit, which is then cast like a successful result
        val result: Any = try {
            check()
        } catch (exception: Exception) {
            Logger.error()
            Unit
        }
        return result as Boolean
    }
}
