/*
 * After a 2.5-second delay, loads the profile image through the service's helper when its remote
 * message has a "wzrk_bp" string; exceptions are only logged.
 */
package app.fcm

import logging.Logger
import com.talreria.android.notifications.NotificationForeGroundService
import kotlinx.coroutines.delay

suspend fun badgeCheck(service: NotificationForeGroundService) {
    try {
        delay(2500L)
        if (service.remoteMessage?.getString("wzrk_bp") != null) {
            service.remoteMessage?.let {
                service.customNotificationHelper.loadProfileImage(it)
            }
        }

    } catch (e: Exception) {
        Logger.error()
    }
}
