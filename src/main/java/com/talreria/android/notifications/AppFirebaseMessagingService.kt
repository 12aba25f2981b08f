package com.talreria.android.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.account.FcmRepositoryHolder
import app.analytics.TaskDispatcher
import app.fcm.NotificationBuilder
import app.image.AppUtils
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talreria.android.R
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.presentation.ui.RouteActivity
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import di.ServiceCImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Push entry (Firebase Cloud Messaging): a message's data payload goes to [NotificationBuilder], which builds and
 * posts the notification it asks for; a new push token is registered with the API and then kept in preferences.
 */
class AppFirebaseMessagingService : FirebaseMessagingService(), GeneratedComponentManagerHolder {
    lateinit var notificationBuilder: NotificationBuilder
    lateinit var updateFCMTokenUseCase: FcmRepositoryHolder
    lateinit var preferenceHelper: PreferenceHelper
    private val componentManager by lazy { ServiceComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        val component = (generatedComponent() as ServiceCImpl).singletonCImpl
        notificationBuilder = component.provider9.get() as NotificationBuilder
        updateFCMTokenUseCase = component.provider37.get() as FcmRepositoryHolder
        preferenceHelper = component.provider1.get() as PreferenceHelper
        super.onCreate()
        createChannels()
    }

    fun getPreferencesHelper() = preferenceHelper

    /** A tap opens the app at RouteActivity with the payload as extras, which it reads (type, tag, image URLs...). */
    override fun onMessageReceived(message: RemoteMessage) {
        val payload = Bundle()
        message.data.forEach { (key, value) -> payload.putString(key, value) }
        val intent = Intent(this, RouteActivity::class.java).putExtras(payload)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        notificationBuilder.intent = intent
        notificationBuilder.pendingIntent = PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        notificationBuilder.loadImagesAndBuild(payload)
    }

    /** The registration outlives this short-lived service, so it runs in a scope of its own. */
    override fun onNewToken(token: String) {
        updateFCMTokenUseCase(token).onEach { AppUtils.runSafely(TaskDispatcher(it, this, token, 1)) }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    /** The channels the app posts on (Android 8+): promotional, the silent one of the background work, the updates. */
    private fun createChannels() {
        if (Build.VERSION.SDK_INT < 26) return
        val channels = listOf(
            NotificationChannel("com.talreria.android.promotional", getString(R.string.channel_promotional), NotificationManager.IMPORTANCE_HIGH),
            NotificationChannel("com.talreria.android.notification.channel.service.lowpriority.silent", getString(R.string.channel_service), NotificationManager.IMPORTANCE_MIN),
            NotificationChannel("com.talreria.android.notification.channel.updates.maxpriority", getString(R.string.channel_updates), NotificationManager.IMPORTANCE_HIGH),
            NotificationChannel("com.talreria.android.notification.channel.updates.novibration", getString(R.string.channel_updates), NotificationManager.IMPORTANCE_HIGH)
                .apply { enableVibration(false) },
            NotificationChannel("com.talreria.android.notification.channel.updates.maxpriority.silent", getString(R.string.channel_updates_silent), NotificationManager.IMPORTANCE_HIGH),
            NotificationChannel("com.talreria.android.notification.channel.updates.silent", getString(R.string.channel_updates_silent), NotificationManager.IMPORTANCE_DEFAULT),
        )
        channels.filter { it.id.endsWith("silent") }.forEach { it.setSound(null, null) }
        getSystemService(NotificationManager::class.java).createNotificationChannels(channels)
    }

    companion object {
        /** A push token not fetched yet. */
        const val UNSET = ""
    }
}
