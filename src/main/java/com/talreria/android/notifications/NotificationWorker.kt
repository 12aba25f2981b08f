/*
 * Runs a WorkManager job that moves itself to the foreground with a minimum-priority placeholder
 * notification and, when the input carries an IMAGE_URL, loads that image through Glide into a
 * BitmapTargetCallback. Its NotificationBuilder and AnalyticsTracker come from the application's
 * singleton component during construction. startWork returns resultFuture at once: with no image
 * URL it is completed with success right there, and on the image path startWork leaves it unset
 * and passes control to a NotificationCallback built with this worker. When an exception is
 * caught, processSuccessResult is run on this worker.
 */
package com.talreria.android.notifications

import logging.Logger

import jp.wasabeef.glide.transformations.RoundedCornersTransformation as CornerTransform

import app.analytics.AnalyticsTracker

import app.fcm.BitmapTargetCallback
import app.fcm.NotificationCallback
import app.fcm.NotificationBuilder
import app.fcm.processSuccessResult

import android.app.Notification
import android.content.Context
import android.widget.RemoteViews

import androidx.core.content.ContextCompat
import androidx.concurrent.futures.ResolvableFuture
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.common.util.concurrent.ListenableFuture

import com.talreria.android.R

import app.image.AppUtils

import dagger.hilt.EntryPoints
import di.SingletonComponentImpl
import javax.inject.Inject

/**
 * Worker that runs in the foreground with a silent notification and loads
 * the notification image through Glide via [BitmapTargetCallback].
 *
 * @see BitmapTargetCallback
 */
class NotificationWorker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {



    /**
     * The channel is not created in this class, so on Android 8 and later it must already exist
     * for the placeholder to show.
     */
    val LOW_PRIORITY_SILENT_SERVICE_CHANNEL  ="com.talreria.android.notification.channel.service.lowpriority.silent"

    /**
     * Returned from startWork; WorkManager treats the work as running until this future is set.
     */
    val resultFuture = ResolvableFuture.create<Result>()

    @Inject
    lateinit var customNotificationHelper: NotificationBuilder

    @Inject
    lateinit var analyticsUtil: AnalyticsTracker

    init {
        // No Hilt worker factory: the fields come from the app's DI component, as the services take theirs
        val component = EntryPoints.get(context.applicationContext, SingletonComponentImpl::class.java)
        // The casts assume provider9 and provider0 yield these two types; a mismatch throws during
        // construction, before startWork runs.
        customNotificationHelper = component.provider9.get() as NotificationBuilder
        analyticsUtil = component.provider0.get() as AnalyticsTracker
    }



    /**
     * Built fresh on each call with ID 1101, the same ID NotificationForeGroundService uses, so
     * whichever posts later replaces the other's notification.
     */
    fun createForegroundInfo(): ForegroundInfo {

        val contentView= RemoteViews(
            applicationContext.packageName,
            R.layout.layout_tiny_notification
        )
        val notification =
            androidx.core.app.NotificationCompat.Builder(applicationContext,
                LOW_PRIORITY_SILENT_SERVICE_CHANNEL
            )
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(Notification.PRIORITY_MIN)
                .setCustomContentView(contentView)
                .setColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.colorOrange
                    )
                )
                .setContentTitle(applicationContext.getString(R.string.notification))
                .setContentText("")
                .setOngoing(false)
                .setAutoCancel(true)
                .build()
        return ForegroundInfo(1101, notification)
    }






    override fun startWork(): ListenableFuture<Result> {
        try {

            // The event is sent before any other step, so it is recorded even when the work fails
            // later.
            analyticsUtil.trackEvent("Notification Logs",
                hashMapOf("Screen Name" to "Work Manager", "Type" to "Landed"),
                true)

            val imageUrl = inputData.getString("IMAGE_URL")
            Logger.logEntry()

            // The returned future is not awaited, so the image load below starts without waiting
            // for the foreground switch to finish.
            setForegroundAsync(createForegroundInfo())


            if (imageUrl != null) {
                // CornerTransform(4, 0) asks for a corner radius of 4 pixels with no margin.
                loadNotificationImage(applicationContext, imageUrl,  CornerTransform(4, 0), NotificationCallback(this))
            } else {
                // With no image there is nothing to wait for, so the future is completed here with
                // RESULT set to SUCCESS.
                val outputData: Data = workDataOf("RESULT" to "SUCCESS")
                resultFuture.set(
                    Result.success(
                        outputData
                    )
                )
            }
        } catch (e: Exception) {
            Logger.logException()
            // Any exception from the steps above, including the analytics call, lands here, and
            // processSuccessResult gets this worker as the fallback.
            AppUtils.runSafely { processSuccessResult(this) }
        }

        return resultFuture
    }

    companion object {

        fun loadNotificationImage(
            context: Context,
            url: String,
            cornerTransform: CornerTransform,
            notificationCallback: NotificationCallback
        ) {
            // DiskCacheStrategy.RESOURCE caches only the transformed bitmap, and
            // Priority.IMMEDIATE puts this load ahead of lower-priority requests; the placeholder
            // drawable is shown both while loading and on error.
            val requestBuilder = Glide.with(context).asBitmap().load(url)
                .apply(
                    RequestOptions()
                        .circleCrop()
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transform(cornerTransform)
                        .priority(Priority.IMMEDIATE)
                )

            // Glide delivers the loaded bitmap or the failure to BitmapTargetCallback on the main
            // thread, and it reports on to the given NotificationCallback.
            requestBuilder.into(BitmapTargetCallback(notificationCallback, 1))
        }

    }

}
