/*
 * Runs a foreground service that shows a placeholder notification from the injected
 * NotificationBuilder and hands that builder the pending intents and tag from its start intent.
 * The Hilt component is created lazily through componentManager, and inject pulls the builder from
 * it by hand, so onCreate must inject before its first startForeground. Each onStartCommand copies
 * the stored fields into the builder, marks it suppressed, launches badgeCheck and re-posts the
 * placeholder under the same ID. stopForegroundService detaches the notification and stops the
 * service.
 */
package com.talreria.android.notifications

import logging.Logger

import app.fcm.badgeCheck
import app.fcm.NotificationBuilder
import fcm.NotificationServiceInjector as ServiceEntryPoint

import di.ServiceCImpl as ServiceComponent

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.IBinder

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

import kotlinx.coroutines.launch

import java.util.Locale

@AndroidEntryPoint
class NotificationForeGroundService : LifecycleService(), GeneratedComponentManagerHolder {
    /**
     * Looked up on the first onStartCommand and reused after that.
     */
    var notificationManager: NotificationManager? = null
    /**
     * Guards inject so the builder is fetched only once per service instance.
     */
    var injected = false
    lateinit var customNotificationHelper: NotificationBuilder
    var pendingIntent: PendingIntent? = null
    var pendingDeleteIntent: PendingIntent? = null
    var remoteMessage: Bundle? = null
    var tag: String? = null

    val lock = Any()
    @Volatile
    var customNotificationHelper2: ServiceComponentManager? = null
    override fun componentManager(): ServiceComponentManager {
        if (customNotificationHelper2 == null) {
            synchronized(lock) {
                if (customNotificationHelper2 == null) {
                    customNotificationHelper2 = ServiceComponentManager(this)
                }
            }
        }

        // Both branches above leave the field set, so the non-null assertion holds.
        return customNotificationHelper2!!
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Runs before onCreate; after attaching the base context it sets the default locale to "hi"
     * and updates the passed context's resources. Exceptions are logged and swallowed, so the
     * service still starts if the locale update fails.
     */
    override fun attachBaseContext(context: Context) {
        try {
            Logger.logEntry()
            super.attachBaseContext(context)
            val locale = Locale("hi")
            Locale.setDefault(locale)

            val config = Configuration()
            config.locale = locale
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        } catch (ex: Exception) {
            Logger.logException()
        }
    }

    /**
     * super.onCreate is called from here rather than from onCreate, and it runs even when
     * injection was already done; LifecycleService needs it to move its lifecycle to created.
     */
    fun inject() {
        if (!injected) {
            injected = true
            // If the generated component is not a ServiceCImpl, the cast throws, onCreate logs it,
            // and customNotificationHelper stays uninitialized; because injected is already true,
            // later calls do not retry.
            val serviceComponent: ServiceEntryPoint =
                generatedComponent() as ServiceEntryPoint
            customNotificationHelper =
                (serviceComponent as ServiceComponent).singletonCImpl.provider9
                    .get() as NotificationBuilder
        }
        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? {
        Logger.logEntry()
        super.onBind(intent)
        return null
    }

    override fun onCreate() {
        try {
            inject()
            // A started foreground service must call startForeground promptly, so the placeholder
            // is posted at once under ID 1101, the same ID NotificationWorker uses.
            startForeground(
                1101,
                customNotificationHelper.createPlaceholderNotification()
            )
        } catch (ex: Exception) {
            Logger.logException()
        }
    }

    override fun onDestroy() {
        Logger.logEntry()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.logEntry()
        super.onStartCommand(intent, flags, startId)

        try {
            Logger.logEntry()
            if (notificationManager == null) {
                notificationManager =
                    applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            }

            // With a null intent the fields keep the values from the previous start, and those are
            // what get copied into the builder below.
            if(intent!=null){
                remoteMessage=intent.getParcelableExtra("remote_message")


                intent.getStringExtra("url_data")
                tag = intent.getStringExtra("tag")
                intent.getStringExtra("click_action_bundle")
                intent.getStringExtra("param_channel_id")
                pendingIntent = intent.getParcelableExtra("pending_intent")
                pendingDeleteIntent = intent.getParcelableExtra("pending_delete_intent")
            }



            // These builder fields are overwritten on every start, the builder gets this service
            // as notificationState, and isSuppressed is set each time.
            customNotificationHelper.pendingIntent=pendingIntent
            customNotificationHelper.notificationState=this
            customNotificationHelper.pendingDeleteIntent=pendingDeleteIntent
            customNotificationHelper.notificationTag=tag
            customNotificationHelper.isSuppressed = true


            // badgeCheck runs on lifecycleScope, so it is cancelled when the service is destroyed.
            lifecycleScope.launch { badgeCheck(this@NotificationForeGroundService) }

            // Posting again under ID 1101 replaces the earlier placeholder instead of adding a
            // second notification.
            startForeground(
                1101, customNotificationHelper.createPlaceholderNotification()
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            Logger.logException()
        }

        // If the system kills the service, it is not recreated until a new start intent arrives.
        return START_NOT_STICKY
    }

    fun stopForegroundService() {
        try {
            Logger.logEntry()
            // STOP_FOREGROUND_DETACH leaves the notification visible after the service leaves the
            // foreground state.
            stopForeground(STOP_FOREGROUND_DETACH)
            stopSelf()
        } catch (ex: Exception) {
            Logger.logException()
        }
    }
}
