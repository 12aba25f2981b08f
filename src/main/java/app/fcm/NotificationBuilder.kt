/*
 * Turns a push-message Bundle into a custom-view Android notification. loadImagesAndBuild starts
 * Glide loads for the image URLs in the message and passes each load callback a shared set of
 * done-flags and bitmap holders; once every flag is set, setupRemoteViews runs. setupRemoteViews
 * inflates small, big, compact and footer RemoteViews for the "design" key and calls
 * buildAndShowNotification. That method fills the views through populateRemoteViews, picks
 * channel, id, priority and grouping, builds, and posts through postNotification. Per-message
 * state lives in mutable fields (views, channelId, notificationId, pending intents, compatBuilder,
 * noti), so one build's values carry into the next unless overwritten.
 */
package app.fcm

import app.analytics.AnalyticsTracker
import app.analytics.SwitchLambda
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import app.login.LoginViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import androidx.core.app.NotificationCompat
import com.talreria.android.R
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.NotificationWidget
import com.talreria.android.notifications.NotificationDismissReceiver
import com.talreria.android.notifications.NotificationForeGroundService
import com.talreria.android.presentation.ui.EmptyActivity
import app.image.AppUtils
import app.image.DeviceInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.jvm.internal.Ref
import logging.Logger
import org.json.JSONObject

/**
 * Collaborators come in through the constructor: context for layouts, resources and system
 * services; notificationChannelHelper to check the chosen channel after posting; preferencesHelper
 * for the signed-in user and country name; cleverTapUtil for analytics events; deviceUtil for
 * device checks, the keyguard state and the device summary in image logs.
 */
class NotificationBuilder(
        val context: Context,
        val notificationChannelHelper: NotificationChannelChecker,
        val preferencesHelper: PreferenceHelper,
        val cleverTapUtil: AnalyticsTracker,
        val deviceUtil: DeviceInfo
) {
    /**
     * Builder kept by buildAndShowNotification; sound, grouping, ongoing and timeout are applied
     * to it after the views are chosen, and it is then built into noti.
     */
    var compatBuilder: NotificationCompat.Builder? = null

    /**
     * A null manager makes postNotification skip notify but still send the shown event.
     */
    val notificationManager: NotificationManager? =
            context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    var noti: Notification? = null

    /**
     * Content intent for both builders and the click target of large_button; populateRemoteViews
     * replaces it when a membership widget carries resourceUrl and intent is set. It is also
     * passed to the foreground service.
     */
    var pendingIntent: PendingIntent? = null
    /**
     * Delete intent set on both builders and passed to the foreground service.
     */
    var pendingDeleteIntent: PendingIntent? = null
    /**
     * Base intent that populateRemoteViews fills with the notification id and the resourceUrl data
     * before wrapping it in pendingIntent; when null that step is skipped.
     */
    var intent: Intent? = null
    var myAppInstallLauncher: LoginViewModel? = null

    /**
     * Id passed to notify. setupRemoteViews resets it and buildAndShowNotification replaces it
     * with generateNotificationId unless the message sets override or isSuppressed is on, so a new
     * notification replaces an earlier one only when id and tag match.
     */
    var notificationId = 1004 // Default Id
    /**
     * Tag passed with the id to notify and to the shown and channel-disabled events; the system
     * treats tag plus id as one notification's identity.
     */
    var notificationTag: String? = null
    /**
     * Channel for the next builder; buildAndShowNotification rewrites it from wzrk_cid and then
     * from the sound and channelPriority keys, and postNotification checks this value for the
     * channel-disabled event.
     */
    var channelId = "com.talreria.android.promotional"

    var timestamp: Long = 0
    /**
     * Priority for both builders; starts at 0, which is PRIORITY_DEFAULT, and keeps its previous
     * value when a message has no pr key.
     */
    var priority: Int = 0

    /**
     * When true the current notificationId is kept, and buildAndShowNotification still builds noti
     * but posts neither the main nor the full-screen notification.
     */
    var isSuppressed = false
    /** False once an image reload of [loadProfileImage] has rebuilt the views. */
    var runningAppIconTask = false
    /** The foreground service that reloads the images (API < 31); stopped once they are rebuilt. */
    var notificationState: NotificationForeGroundService? = null
    /**
     * Rebuilt by setupRemoteViews for each message, filled by populateRemoteViews and attached to
     * the builders in buildAndShowNotification; small and big carry the design-specific layout,
     * while compact and footer are the fallback pair used when no image view is chosen.
     */
    var smallContentView: RemoteViews? = null
    var bigContentView: RemoteViews? = null
    var compactContentView: RemoteViews? = null
    var footerContentView: RemoteViews? = null

    var bigPicture: Bitmap? = null

    /**
     * Gates every cleverTapUtil event sent here; when false the log methods build their maps but
     * send nothing.
     */
    var analytics: Boolean = true
    /**
     * Fixed at "DEFAULT", so the id chain in setupRemoteViews resolves to 1004 whenever the
     * builder is not suppressed.
     */
    val placeholderNotificationType = "DEFAULT"

    /**
     * Builds, but does not post, a minimal notification on the low-priority silent service
     * channel: app name as title, empty text, the placeholder layout as its only custom view,
     * minimum priority, auto-cancelled on tap and not ongoing. It reads none of the per-message
     * fields, so it works before any message has been processed.
     */
    fun createPlaceholderNotification(): Notification {
        val customView = RemoteViews(context.packageName, R.layout.placeholder_notification)

        val compat = NotificationCompat.Builder(context, "com.talreria.android.notification.channel.service.lowpriority.silent")
        compat.setColor(ContextCompat.getColor(context, R.color.notification_accent))
        compat.setSmallIcon(R.drawable.ic_black_splash_logo)
        compat.setContentTitle(context.getString(R.string.app_name))
        compat.setCustomContentView(customView)
        compat.setContentText("")
        compat.setOngoing(false)
        compat.setAutoCancel(true)
        compat.setPriority(Notification.PRIORITY_MIN)

        return compat.build()
    }

    /**
     * Inflates the views for the message's design, then runs the whole build through
     * buildAndShowNotification. Design "10" gets the anniversary layouts, "3" and "4" the
     * normal/expanded2 pair, "2" the gif pair, "11" the logo pair, and any other value, including
     * a missing key read as "0", the standard pair. Compact and footer are the same for every
     * design.
     */
    fun setupRemoteViews(
            pushNotification: Bundle,
            normalBitmap: Bitmap?,
            carouselBitmap: Bitmap?,
            beforeGif: Bitmap?,
            afterGif: Bitmap?,
            afterBitmap: Bitmap?
    ) {
        // Default when the key is absent; a failure reading the bundle returns before any view is
        // replaced, so the fields keep the previous message's views and nothing is posted.
        var design = "0"

        try {
            design = pushNotification.getString("design") ?: design
            Logger.d("design__ $design")
        } catch (e: Exception) {
            Logger.e()
            return
        }

        try {
            when (design) {
                "10" -> {
                    smallContentView = RemoteViews(context.packageName, R.layout.notification_anniversary_widget_small)
                    bigContentView = RemoteViews(context.packageName, R.layout.notification_anniversary_widget_large)
                }
                "3", "4" -> {
                    smallContentView = RemoteViews(context.packageName, R.layout.notification_normal)
                    bigContentView = RemoteViews(context.packageName, R.layout.notification_expanded2)
                }
                "2" -> {
                    smallContentView = RemoteViews(context.packageName, R.layout.notification_normal_with_gif)
                    bigContentView = RemoteViews(context.packageName, R.layout.notification_expanded_with_gif)
                }
                "11" -> {
                    smallContentView = RemoteViews(context.packageName, R.layout.pixora_logo)
                    bigContentView = RemoteViews(context.packageName, R.layout.pixora_logo_expanded)
                }
                else -> {
                    smallContentView = RemoteViews(context.packageName, R.layout.notification_normal_standard)
                    bigContentView = RemoteViews(context.packageName, R.layout.notification_expanded_standard)
                }
            }
            // Compact and footer are inflated fresh for every design so the later cta and text
            // updates never touch a previous message's copies.
            compactContentView = RemoteViews(context.packageName, R.layout.notification_compact)
            footerContentView = RemoteViews(context.packageName, R.layout.notification_footer)

            // sticky arrives as a string; only "true" in any letter case shows the cta button,
            // while any other value or a missing key hides it on all four views.
            val sticky = pushNotification.getString("sticky")?.toBoolean() ?: false
            if (sticky) {
                bigContentView?.setViewVisibility(R.id.cta, View.VISIBLE)
                smallContentView?.setViewVisibility(R.id.cta, View.VISIBLE)
                compactContentView?.setViewVisibility(R.id.cta, View.VISIBLE)
                footerContentView?.setViewVisibility(R.id.cta, View.VISIBLE)
            } else {
                bigContentView?.setViewVisibility(R.id.cta, View.GONE)
                smallContentView?.setViewVisibility(R.id.cta, View.GONE)
                compactContentView?.setViewVisibility(R.id.cta, View.GONE)
                footerContentView?.setViewVisibility(R.id.cta, View.GONE)
            }

            // Order of choice: suppressed keeps the current id, then 1010 for "CAROUSAL", 1009 for
            // the three membership types, else 1004. This is only the starting id, since
            // buildAndShowNotification generates a new one unless override or isSuppressed is set.
            notificationId = if (isSuppressed) {
                notificationId
            } else if (placeholderNotificationType == "CAROUSAL") {
                1010
            } else if (placeholderNotificationType == "MEMBERSHIP_EXPIRED_NOBG_PHOTO" ||
                    placeholderNotificationType == "MEMBERSHIP_EXPIRED_PHONE" ||
                    placeholderNotificationType == "MEMBERSHIP_EXPIRED_BUSINESS"
            ) {
                1009
            } else {
                1004
            }

            Logger.d()
            Logger.d()
            // Exceptions that escape inflation or the build land in the catch below, are logged,
            // and nothing further happens for this message.
            buildAndShowNotification(pushNotification, normalBitmap, carouselBitmap, beforeGif, afterGif, afterBitmap)
        } catch (e: Exception) {
            Logger.e()
        }
    }

    /**
     * Collects up to four images for a message (before, after, widget banner and the wzrk_bp
     * background) and calls setupRemoteViews with the bitmap holders once all slots are accounted
     * for. Each load receives its own flag plus every other flag and all holders, so whichever
     * callback completes the set can build. A missing URL marks its slot done at once and then
     * checks whether it was the last.
     */
    fun loadImagesAndBuild(remoteMessage: Bundle) {
        Logger.d()
        // Every image load reports through these flags; the views are built once all of them are set
        val hasNormalLoaded = Ref.BooleanRef()
        val hasBackgroundLoaded = Ref.BooleanRef()
        val hasBannerLoaded = Ref.BooleanRef()

        val normalBitmap = Ref.ObjectRef<Bitmap?>()
        val carouselBitmap = Ref.ObjectRef<Bitmap?>()
        val beforeGifBitmap = Ref.ObjectRef<Bitmap?>()

        val widgetJson = remoteMessage.getString("widget")
        val afterGifBitmap = Ref.ObjectRef<Bitmap?>()
        val hasBeforeLoaded = Ref.BooleanRef()
        val afterBitmap = Ref.ObjectRef<Bitmap?>()
        val hasAfterLoaded = Ref.BooleanRef()

        // JSONObject parses the widget text first, so malformed JSON throws here before any load
        // starts; Gson then maps it to NotificationWidget. Without a widget key, widget stays null
        // and the banner slot is marked done below.
        val widget: NotificationWidget? = if (widgetJson != null) Gson().fromJson(JSONObject(widgetJson).toString(), NotificationWidget::class.java) else null
        val type = widget?.data?.membershipExpired != null
        val isBirthday = widget?.type == "BIRTHDAY_REMINDER"

        val backgroundImageUrl = remoteMessage.getString("wzrk_bp")
        val design = remoteMessage.getString("design") ?: "0"

        var beforeImageUrl = remoteMessage.getString("beforeImageUrl")
        var afterImageUrl = remoteMessage.getString("afterImageUrl")

        val tag = remoteMessage.getString("tag")
        // Trace of the two blocks below: both URLs with a tag containing "Last" drops the after
        // URL, then the before URL moves into the after slot; only a before URL also moves to
        // after; both URLs without "Last" keep both. So the before load runs only when both were
        // given, and a single image always goes through the after callback uncropped.
        if (tag != null && tag.contains("Last") && afterImageUrl != null && beforeImageUrl != null) {
            afterImageUrl = null
        }

        if (afterImageUrl == null) {
            afterImageUrl = beforeImageUrl
            beforeImageUrl = null
        }
        // The banner is cropped only for designs "0" and "3"; "6" and every other design load it
        // uncropped.
        val shouldCropProfile = if (design == "6") false else (design == "0" || design == "3")
        if (beforeImageUrl != null) {
            // The before image is center-cropped, and its callback gets hasBeforeLoaded as its own
            // flag ahead of the others.
            loadBitmapInto(context, beforeImageUrl, ImageLoadFallbackCallback(hasBeforeLoaded, hasNormalLoaded, hasBackgroundLoaded, hasBannerLoaded, hasAfterLoaded, this, remoteMessage, normalBitmap, carouselBitmap, beforeGifBitmap, afterGifBitmap, afterBitmap), crop = true)
        } else {
            // The same done-then-check pattern repeats for every slot, so setupRemoteViews runs
            // from whichever place sets the last flag.
            hasBeforeLoaded.element = true

            if (hasNormalLoaded.element && hasBackgroundLoaded.element && hasBannerLoaded.element && hasAfterLoaded.element) {
                setupRemoteViews(remoteMessage, normalBitmap.element, carouselBitmap.element, beforeGifBitmap.element, afterGifBitmap.element, afterBitmap.element)
            }
        }
        if (afterImageUrl != null) {
            loadBitmapInto(context, afterImageUrl, BitmapJoinCallbackA(hasAfterLoaded, hasNormalLoaded, hasBackgroundLoaded, hasBannerLoaded, hasBeforeLoaded, this, remoteMessage, normalBitmap, carouselBitmap, beforeGifBitmap, afterGifBitmap, afterBitmap), crop = false)
        } else {
            hasAfterLoaded.element = true
            if (hasNormalLoaded.element && hasBackgroundLoaded.element && hasBannerLoaded.element && hasBeforeLoaded.element) {
                setupRemoteViews(remoteMessage, normalBitmap.element, carouselBitmap.element, beforeGifBitmap.element, afterGifBitmap.element, afterBitmap.element)
            }
        }

        val bannerUrl = widget?.data?.bannerUrl
        if (widget != null && widget.data != null && bannerUrl != null) {
            // Needs both widget data and a banner URL; otherwise the banner slot counts as done.
            loadBitmapInto(context, bannerUrl, BitmapJoinCallbackB(hasBannerLoaded, hasNormalLoaded, hasBackgroundLoaded, hasBeforeLoaded, hasAfterLoaded, this, remoteMessage, normalBitmap, carouselBitmap, beforeGifBitmap, afterGifBitmap, afterBitmap), crop = shouldCropProfile)
        } else {
            hasBannerLoaded.element = true
            if (hasNormalLoaded.element && hasBackgroundLoaded.element && hasBeforeLoaded.element && hasAfterLoaded.element) {
                setupRemoteViews(remoteMessage, normalBitmap.element, carouselBitmap.element, beforeGifBitmap.element, afterGifBitmap.element, afterBitmap.element)
            }
        }

        // The normal slot has no load of its own and is marked done here, between starting the
        // banner and background steps.
        hasNormalLoaded.element = true
        if (hasBackgroundLoaded.element && hasBannerLoaded.element && hasBeforeLoaded.element && hasAfterLoaded.element) {
            setupRemoteViews(remoteMessage, normalBitmap.element, carouselBitmap.element, beforeGifBitmap.element, afterGifBitmap.element, afterBitmap.element)
        }

        if (backgroundImageUrl != null) {
            // The background is decoded at a fixed 400 by 400, and its callback also receives the
            // URL itself.
            loadBitmapInto(context, backgroundImageUrl, ImageLoadCallback2(hasBackgroundLoaded, hasNormalLoaded, hasBannerLoaded, hasBeforeLoaded, hasAfterLoaded, this, remoteMessage, normalBitmap, carouselBitmap, beforeGifBitmap, afterGifBitmap, afterBitmap, backgroundImageUrl), overrideSize = true)
        } else {
            hasBackgroundLoaded.element = true
            if (hasNormalLoaded.element && hasBannerLoaded.element && hasBeforeLoaded.element && hasAfterLoaded.element) {
                setupRemoteViews(remoteMessage, normalBitmap.element, carouselBitmap.element, beforeGifBitmap.element, afterGifBitmap.element, afterBitmap.element)
            }
        }
    }

    /**
     * Reloads the profile picture and the wzrk_bp background with a two-flag join, handing the
     * bitmap holders to IconLoadCallback and ImageLoadCallback. Unlike loadImagesAndBuild it never
     * calls setupRemoteViews itself; when neither URL exists, both flags end up set and no
     * callback runs.
     */
    fun loadProfileImage(remoteMessage: Bundle) {
        Logger.d()
        val hasProfileLoaded = Ref.BooleanRef()
        val hasBackgroundLoaded = Ref.BooleanRef()

        val afterBitmap = Ref.ObjectRef<Bitmap?>()
        val beforeGifBitmap = Ref.ObjectRef<Bitmap?>()

        val signedInUser = preferencesHelper.signedInUser
        var profileImageUrl = signedInUser?.profileImageUrl
        val backgroundImageUrl = remoteMessage.getString("wzrk_bp")
        val design = remoteMessage.getString("design") ?: "0"
        // Crop applies to designs "0" and "3" unless the signed-in user's URL contains
        // "nobgimage"; this check uses the user's URL even when a birthday widget later replaces
        // it.
        var shouldCropProfile = (design == "0" || design == "3")

        if (profileImageUrl != null && profileImageUrl.contains("nobgimage")) {
            shouldCropProfile = false
        }
        val widgetJson = remoteMessage.getString("widget")
        if (widgetJson != null) {
            // For a birthday widget the widget's profileUrl replaces the user's URL, and a null
            // profileUrl leaves no profile to load, so its flag is set directly.
            val widget: NotificationWidget? = Gson().fromJson(JSONObject(widgetJson).toString(), NotificationWidget::class.java)
            val isBirthday = widget?.type == "BIRTHDAY_REMINDER"
            if (isBirthday) {
                profileImageUrl = widget?.data?.profileUrl
            }
        }
        Logger.d()
        // The background flag is preset before the profile load starts, so a profile callback that
        // finishes right away already sees the background slot done when there is none.
        if (backgroundImageUrl == null) hasBackgroundLoaded.element = true
        if (profileImageUrl != null) {
            loadBitmapInto(context, profileImageUrl, IconLoadCallback(hasProfileLoaded, hasBackgroundLoaded, this, remoteMessage, afterBitmap, beforeGifBitmap), crop = shouldCropProfile)
        } else {
            hasProfileLoaded.element = true
        }
        if (backgroundImageUrl != null) {
            loadBitmapInto(context, backgroundImageUrl, ImageLoadCallback(hasBackgroundLoaded, hasProfileLoaded, this, remoteMessage, afterBitmap, beforeGifBitmap))
        }
    }

    /**
     * Sends a "Notification Logs" event of type showingNotification with the tag and, when stored,
     * the country name; a null tag is kept as a null value in the map.
     */
    fun logNotificationShown(tag: String?) {
        Logger.d()
        val noti = HashMap<String, Any?>()
        noti["Type"] = "showingNotification"
        noti["Location"] = "Transactional"
        noti["Tag"] = tag
        preferencesHelper.countryName?.let { noti["Country Name"] = it }
        if (analytics) cleverTapUtil.trackEvent("Notification Logs", noti, true)
    }

    /**
     * Same event name as the shown log but typed "Channel Disabled" and carrying channelId as its
     * value, so it reports the channel in use when postNotification ran.
     */
    fun logChannelDisabled(tag: String?) {
        val logData = HashMap<String, Any?>()
        logData["Type"] = "Channel Disabled"
        logData["Location"] = "Transactional"
        logData["Tag"] = tag
        logData["Value"] = channelId
        preferencesHelper.countryName?.let { logData["Country Name"] = it }
        if (analytics) cleverTapUtil.trackEvent("Notification Logs", logData, true)
    }

    /**
     * Writes text, bitmaps and visibility into the views inflated by setupRemoteViews; with no
     * views yet, every null-safe call does nothing. A widget (anniversary or membership-expired)
     * is handled first, then the common title, time, images, user details and cta, and finally a
     * palette from the carousel image goes to ProfileRingBitmapBuilder.
     */
    fun populateRemoteViews(
            remoteMessage: Bundle,
            normalBitmap: Bitmap?,
            carouselBitmap: Bitmap?,
            beforeGif: Bitmap?,
            afterGif: Bitmap?,
            afterBitmap: Bitmap?
    ) {
        val widgetJson = remoteMessage.getString("widget")
        if (widgetJson != null) {
            // Malformed widget text throws in JSONObject and escapes to buildAndShowNotification,
            // whose first try logs it and returns without posting.
            val widget: NotificationWidget = Gson().fromJson(JSONObject(widgetJson).toString(), NotificationWidget::class.java)
            if (widget.type == "ANNIVERSARY_ALARM") {
                smallContentView?.setTextViewText(R.id.anniversary_title, widget.data?.title)
                bigContentView?.setImageViewBitmap(R.id.top_picture, beforeGif)
            } else {
                val member = widget.data?.membershipExpired
                // The type branches below only switch visibility; the name, contact, business and
                // link texts after them are set for any membership type, including one that
                // matches no branch.
                if (member != null) {
                    val membershipType = widget.type
                    if (membershipType == "MEMBERSHIP_EXPIRED_BUSINESS") {
                        // BUSINESS
                        bigContentView?.setViewVisibility(R.id.pixora_logo, View.VISIBLE)
                        smallContentView?.setViewVisibility(R.id.pixora_logo, View.VISIBLE)
                        smallContentView?.setViewVisibility(R.id.background_image, View.GONE)
                        bigContentView?.setViewVisibility(R.id.background_image, View.GONE)
                        bigContentView?.setViewVisibility(R.id.free_for, View.VISIBLE)
                        smallContentView?.setViewVisibility(R.id.free_for, View.VISIBLE)
                        bigContentView?.setViewVisibility(R.id.whatsappLink, View.GONE)
                        smallContentView?.setViewVisibility(R.id.whatsappLink, View.GONE)
                        bigContentView?.setViewVisibility(R.id.instagramLink, View.GONE)
                        smallContentView?.setViewVisibility(R.id.instagramLink, View.GONE)
                        smallContentView?.setViewVisibility(R.id.businessName, View.VISIBLE)
                        bigContentView?.setViewVisibility(R.id.businessName, View.VISIBLE)
                    } else if (membershipType == "MEMBERSHIP_EXPIRED_NOBG_PHOTO") {
                        // NOBG Photo
                        bigContentView?.setViewVisibility(R.id.pixora_logo, View.VISIBLE)
                        smallContentView?.setViewVisibility(R.id.pixora_logo, View.VISIBLE)
                        smallContentView?.setViewVisibility(R.id.background_image, View.VISIBLE)
                        bigContentView?.setViewVisibility(R.id.background_image, View.VISIBLE)
                        bigContentView?.setViewVisibility(R.id.free_for, View.GONE)
                        smallContentView?.setViewVisibility(R.id.free_for, View.GONE)
                        smallContentView?.setViewVisibility(R.id.businessName, View.GONE)
                        bigContentView?.setViewVisibility(R.id.businessName, View.GONE)
                        bigContentView?.setViewVisibility(R.id.whatsappLink, View.VISIBLE)
                        smallContentView?.setViewVisibility(R.id.whatsappLink, View.VISIBLE)
                        bigContentView?.setViewVisibility(R.id.instagramLink, View.VISIBLE)
                        smallContentView?.setViewVisibility(R.id.instagramLink, View.VISIBLE)
                    } else if (membershipType == "MEMBERSHIP_EXPIRED_PHONE") {
                        // PHONE
                        bigContentView?.setViewVisibility(R.id.pixora_logo, View.GONE)
                        smallContentView?.setViewVisibility(R.id.pixora_logo, View.GONE)
                        smallContentView?.setViewVisibility(R.id.businessName, View.GONE)
                        bigContentView?.setViewVisibility(R.id.businessName, View.GONE)
                        bigContentView?.setViewVisibility(R.id.whatsappLink, View.VISIBLE)
                        smallContentView?.setViewVisibility(R.id.whatsappLink, View.VISIBLE)
                        bigContentView?.setViewVisibility(R.id.instagramLink, View.VISIBLE)
                        smallContentView?.setViewVisibility(R.id.instagramLink, View.VISIBLE)
                    } else if (membershipType == "ANNIVERSARY_ALARM") {
                        smallContentView?.setViewVisibility(R.id.pixora_logo, View.GONE)
                        smallContentView?.setViewVisibility(R.id.businessName, View.GONE)
                        bigContentView?.setViewVisibility(R.id.businessName, View.GONE)
                        bigContentView?.setViewVisibility(R.id.whatsappLink, View.VISIBLE)
                        smallContentView?.setViewVisibility(R.id.whatsappLink, View.VISIBLE)
                        bigContentView?.setViewVisibility(R.id.instagramLink, View.VISIBLE)
                        smallContentView?.setViewVisibility(R.id.instagramLink, View.VISIBLE)
                    }
                    // The member name fills three text views in both layouts; views hidden for the
                    // chosen type still receive it.
                    val title = member.name
                    if (title != null) {
                        smallContentView?.setTextViewText(R.id.member_name, title)
                        bigContentView?.setTextViewText(R.id.member_name, title)
                        smallContentView?.setTextViewText(R.id.free_for, title)
                        bigContentView?.setTextViewText(R.id.free_for, title)
                        smallContentView?.setTextViewText(R.id.free_for_name, title)
                        bigContentView?.setTextViewText(R.id.free_for_name, title)
                    }

                    val profileImageUrl = member.profileImageUrl
                    if (profileImageUrl != null) {
                        // Starts a separate Glide load of the member's photo; the result goes to
                        // NotificationImageCallback after this method returns, not into the views
                        // filled here.
                        loadBitmapInto(context, profileImageUrl, NotificationImageCallback(this))
                    }
                    val instagramContactInfo = member.instagramContactInfo
                    if (instagramContactInfo != null) {
                        smallContentView?.setTextViewText(R.id.instagramLink, instagramContactInfo)
                        bigContentView?.setTextViewText(R.id.instagramLink, instagramContactInfo)
                    }
                    val whatsappContactInfo = member.whatsappContactInfo
                    if (whatsappContactInfo != null) {
                        // whatsapp link
                        smallContentView?.setTextViewText(R.id.whatsappLink, whatsappContactInfo)
                        bigContentView?.setTextViewText(R.id.whatsappLink, whatsappContactInfo)
                    }
                    val businessName = member.businessName
                    if (businessName != null) {
                        smallContentView?.setTextViewText(R.id.businessName, businessName)
                        bigContentView?.setTextViewText(R.id.businessName, businessName)
                    }
                    val resourceUrl = member.resourceUrl
                    if (resourceUrl != null) {
                        if (intent != null) {
                            intent!!.putExtra("notificationId", notificationId)
                            intent?.setData(Uri.parse(resourceUrl))
                            // The request code is the current time cut to an Int, so each call
                            // gets its own PendingIntent rather than updating an earlier one for
                            // the same intent; the data URI carries resourceUrl.
                            pendingIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        }
                    }
                    // Runs for every membership widget; if no pendingIntent was made above, it
                    // attaches whatever pendingIntent already holds, which may be null.
                    smallContentView?.setOnClickPendingIntent(R.id.large_button, pendingIntent)
                }
            }
        }

        // Here "nm" is read as the message and "nt" as the title; buildAndShowNotification reads
        // the same keys into the opposite names.
        val message = remoteMessage.getString("nm") ?: ""
        val notificationTitle = remoteMessage.getString("nt", "")
        val design = remoteMessage.getString("design") ?: "0"

        // The date and the comparison both come from the clock, so the two formatted days match
        // except across midnight and time ends up as a time of day such as "09:05 PM"; a format
        // failure leaves it empty.
        val date = System.currentTimeMillis()
        var time: String
        try {
            val format = SimpleDateFormat("dd MMM yyyy", Locale.UK)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date
            time = format.format(calendar.time)

            calendar.timeInMillis = System.currentTimeMillis()
            val currentDate = format.format(calendar.time)
            // Today's notifications show the time of day instead of the date
            if (currentDate.equals(time, ignoreCase = true)) {
                calendar.timeInMillis = date
                val hoursFormat = SimpleDateFormat("hh:mm a", Locale.UK)
                time = String.format("%s", hoursFormat.format(calendar.time))
            }
        } catch (e: Exception) {
            Logger.e()
            time = ""
        }

        val ctaText = remoteMessage.getString("cta", null)
        val imageDescription = remoteMessage.getString("imageDescription", null)
        val notificationSubType = remoteMessage.getString("notificationAction", null)
        val type = remoteMessage.getString("type", null)

        // Designs "3" and "4" put the message in the title only without a carousel image and hide
        // the image holder without a normal image; the big view's title is overwritten with the
        // "nt" value further down, so only the small view keeps the message.
        if (design == "3" || design == "4") {
            if (carouselBitmap == null) {
                smallContentView?.setTextViewText(R.id.title, message)
                bigContentView?.setTextViewText(R.id.title, message)
            }
            if (normalBitmap == null) {
                smallContentView?.setViewVisibility(R.id.image_holder, View.GONE)
                bigContentView?.setViewVisibility(R.id.image_holder, View.GONE)
            }
        } else if (design == "11") {
            if (imageDescription != null) {
                smallContentView?.setTextViewText(R.id.title, imageDescription)
                bigContentView?.setTextViewText(R.id.message, imageDescription)
            }
            if (afterGif != null) {
                smallContentView?.setImageViewBitmap(R.id.collageB, afterGif)
                bigContentView?.setImageViewBitmap(R.id.collageB, afterGif)
            }
            if (afterBitmap != null) {
                smallContentView?.setImageViewBitmap(R.id.collageF, afterBitmap)
                bigContentView?.setImageViewBitmap(R.id.collageF, afterBitmap)
            }

            // SwitchLambda gets code 7 and the notificationAction value, which may be null.
            AppUtils.runSafely(SwitchLambda(7, notificationSubType, this))
            if (type == "BEFORE_AFTER_IMAGE") {
                // Before/after messages cap the description at two lines in both views.
                smallContentView?.setInt(R.id.title, "setMaxLines", 2)
                bigContentView?.setInt(R.id.message, "setMaxLines", 2)
            }
        } else {
            smallContentView?.setTextViewText(R.id.title, notificationTitle)
        }
        // Every view shows the formatted time, and the title of big, compact and footer always
        // ends up as the "nt" value.
        smallContentView?.setTextViewText(R.id.information, time)

        bigContentView?.setTextViewText(R.id.title, notificationTitle)
        bigContentView?.setTextViewText(R.id.information, time)

        compactContentView?.setTextViewText(R.id.title, notificationTitle)
        compactContentView?.setTextViewText(R.id.information, time)

        footerContentView?.setTextViewText(R.id.title, notificationTitle)
        footerContentView?.setTextViewText(R.id.information, time)


        if (normalBitmap != null) {
            // The normal image is forced to 200 by 200 without filtering, so its aspect ratio is
            // not kept.
            val scaledNormalBitmap = Bitmap.createScaledBitmap(normalBitmap, 200, 200, false)
            smallContentView?.setImageViewBitmap(R.id.cpusel_image, scaledNormalBitmap)
            bigContentView?.setImageViewBitmap(R.id.cpusel_image, scaledNormalBitmap)
        }
        if (carouselBitmap != null) {
            Logger.d("${carouselBitmap.height}  ${carouselBitmap.width}")

            // Make a temporary copy of the loaded bitmap
            var scaledBitmap: Bitmap? = null
            try {
                val height = carouselBitmap.height
                // Scales to a fixed height of 300 and keeps the aspect ratio: a 600 wide, 400 high
                // image gives newWidth 300 * 1.5 = 450, so 450 by 300. A failure leaves
                // scaledBitmap null and the image view untouched.
                val newWidth = (300 * (carouselBitmap.width.toFloat() / height)).toInt()
                val newHeight = 300
                scaledBitmap = Bitmap.createScaledBitmap(carouselBitmap, newWidth, newHeight, true)
            } catch (e: Exception) {
                Logger.e()
            }

            Logger.d(
                    "${scaledBitmap?.height}  ${scaledBitmap?.width}"
            )

            // Update the image with the scaled bitmap copy.
            if (scaledBitmap != null) {
                smallContentView?.setImageViewBitmap(R.id.image, scaledBitmap)
                bigContentView?.setImageViewBitmap(R.id.image, scaledBitmap)
            }
        }
        // Display name and description come from the stored signed-in user and are skipped when
        // the user or the value is null.
        preferencesHelper.signedInUser?.let { user ->
            if (user.getDisplayNameFromNames() != null) {
                smallContentView?.setTextViewText(R.id.subtitle, user.getDisplayNameFromNames())
                bigContentView?.setTextViewText(R.id.subtitle, user.getDisplayNameFromNames())
            }
        }
        preferencesHelper.signedInUser?.let { user ->
            if (user.description != null) {
                smallContentView?.setTextViewText(R.id.user_description, user.description)
                bigContentView?.setTextViewText(R.id.user_description, user.description)
            }
        }
        if (ctaText != null) {
            bigContentView?.setTextViewText(R.id.take_selfie, ctaText)
        }


        Logger.d(carouselBitmap.toString())
        // Small-view layout by available bitmaps: both set keeps the collage as filled earlier;
        // only afterGif or only afterBitmap hides collageB and slot_number and shows that bitmap
        // in collageF, with afterBitmap also hiding collageA and allowing three message lines in
        // the big view; neither hides large_button.
        if (afterGif != null && afterBitmap != null) {
            smallContentView?.setViewVisibility(R.id.large_button, View.VISIBLE)
        } else if (afterGif != null) {
            smallContentView?.setViewVisibility(R.id.large_button, View.VISIBLE)
            smallContentView?.setViewVisibility(R.id.collageB, View.GONE)
            smallContentView?.setViewVisibility(R.id.slot_number, View.GONE)
            smallContentView?.setViewVisibility(R.id.collageF, View.VISIBLE)
            smallContentView?.setImageViewBitmap(R.id.collageF, afterGif)
        } else if (afterBitmap != null) {
            smallContentView?.setViewVisibility(R.id.large_button, View.VISIBLE)
            smallContentView?.setViewVisibility(R.id.collageB, View.GONE)
            smallContentView?.setViewVisibility(R.id.collageF, View.VISIBLE)
            smallContentView?.setViewVisibility(R.id.slot_number, View.GONE)
            smallContentView?.setImageViewBitmap(R.id.collageF, afterBitmap)

            bigContentView?.setViewVisibility(R.id.collageA, View.GONE)
            bigContentView?.setInt(R.id.message, "setMaxLines", 3)
        } else {
            smallContentView?.setViewVisibility(R.id.large_button, View.GONE)
        }
        try {
            // The flag shows only when isIndianUser() returns true; null or false hides it, and
            // with no signed-in user the layout default stays.
            preferencesHelper.signedInUser?.let { user ->
                if (user.isIndianUser() == true) {
                    bigContentView?.setViewVisibility(R.id.flag, View.VISIBLE)
                } else {
                    bigContentView?.setViewVisibility(R.id.flag, View.GONE)
                }
            }
        } catch (e: Exception) {
            Logger.e()
        }
        if (carouselBitmap != null) {
            // Thirteen theme colours; one random pick is the fallback handed to
            // ProfileRingBitmapBuilder together with the palette taken from the carousel image.
            val constantColors = arrayOf(
                    ContextCompat.getColor(context, R.color.colorAccent),
                    ContextCompat.getColor(context, R.color.yellow_dark),
                    ContextCompat.getColor(context, R.color.colorPrimary),
                    ContextCompat.getColor(context, R.color.green),
                    ContextCompat.getColor(context, R.color.blue),
                    ContextCompat.getColor(context, R.color.yellow2),
                    ContextCompat.getColor(context, R.color.orange_end_color),
                    ContextCompat.getColor(context, R.color.purple),
                    ContextCompat.getColor(context, R.color.red),
                    ContextCompat.getColor(context, R.color.pink),
                    ContextCompat.getColor(context, R.color.indigo),
                    ContextCompat.getColor(context, R.color.lime_green),
                    ContextCompat.getColor(context, R.color.teal)
            )
            val defaultColor = constantColors.random()
            // Palette generation runs synchronously on the calling thread over the full carousel
            // bitmap.
            val palette = Palette.Builder(carouselBitmap).generate()
            AppUtils.runSafely(
                    ProfileRingBitmapBuilder(
                            palette,
                            defaultColor,
                            this,
                            design,
                            normalBitmap)
            )
        }
    }

    /**
     * Reads display flags from the message, fills the views, picks channel, id and priority,
     * builds the compat notification and posts it, or, for a full-screen message on an unlocked
     * screen, posts a separate full-screen variant instead. Any failure in the first try,
     * including one from populateRemoteViews, returns without posting. Later steps each have their
     * own try, so a bad sound or ttl value only skips that step.
     */
    fun buildAndShowNotification(
            remoteMessage: Bundle,
            normalBitmap: Bitmap?,
            carouselBitmap: Bitmap?,
            beforeGif: Bitmap?,
            afterGif: Bitmap?,
            afterBitmap: Bitmap?
    ) {
        Logger.d()
        var notificationTitle: String = ""
        var message: String = ""

        var soundValue: String? = null

        var isLockedValue: Boolean? = null
        var isSticky = false
        var showHeadsUpNotification = false
        var buildExpandableNotificatio = false
        var isChannelPriorityMax = false
        var isVivoOldOs = false

        try {
            // Here "nm" becomes notificationTitle and "nt" becomes message; setContentTitle later
            // receives message and setContentText receives notificationTitle.
            notificationTitle = remoteMessage.getString("nm") ?: notificationTitle
            message = remoteMessage.getString("nt", "")
            val cid = remoteMessage.getString("wzrk_cid", "")
            // Stays null when absent; only "true" in any letter case turns on the full-screen
            // path.
            isLockedValue = remoteMessage.getString("fullscreen")?.toBoolean()
            var isOverrideDefaultNotification = false


            try {
                isOverrideDefaultNotification =
                        remoteMessage.getString("override")?.toBoolean() ?: false
                isSticky = remoteMessage.getString("sticky")?.toBoolean() ?: false

                // background heads up and tray
                showHeadsUpNotification = remoteMessage.getString("isExpandedHeadsup")?.toBoolean() ?: false
                // Both expand flags default to false; isExpandedTray puts the big view in the
                // collapsed slot, isExpandedHeadsup puts it in the heads-up slot.
                buildExpandableNotificatio = remoteMessage.getString("isExpandedTray")?.toBoolean() ?: false
            } catch (e: Exception) {
                Logger.e()
                buildExpandableNotificatio = false
            }
            populateRemoteViews(
                    remoteMessage,
                    normalBitmap,
                    carouselBitmap,
                    beforeGif,
                    afterGif,
                    afterBitmap
            )


            // A missing or empty wzrk_cid falls back to the promotional channel; the sound block
            // below then assigns channelId again in both of its branches.
            if (cid.isNullOrEmpty()) {
                channelId = "com.talreria.android.promotional"
            } else {
                channelId = cid
            }

            // override or isSuppressed keeps the id from setupRemoteViews, so a later message with
            // the same id and tag replaces this one; otherwise the id is the last five digits of
            // the clock.
            if (isOverrideDefaultNotification || isSuppressed) {
                Logger.d()
            } else {
                notificationId = generateNotificationId()
            }
            Logger.d()
            val pr = remoteMessage.getString("pr")
            if (pr != null) {
                // Unknown pr values map to PRIORITY_DEFAULT.
                priority = when (pr) {
                    "normal" -> Notification.PRIORITY_DEFAULT
                    "low" -> Notification.PRIORITY_LOW
                    "max" -> Notification.PRIORITY_MAX
                    "min" -> Notification.PRIORITY_MIN
                    "high" -> Notification.PRIORITY_HIGH
                    else -> Notification.PRIORITY_DEFAULT
                }
            }

            val channelPriority = remoteMessage.getString("channelPriority")
            // True only for the exact string "max"; a missing key gives false.
            isChannelPriorityMax = channelPriority?.let { channelPriority == "max" } ?: false
            Logger.d()
            Logger.d()


            soundValue = remoteMessage.getString("sound")
            isVivoOldOs = deviceUtil.vivoFuntouchOldOSVersion()
        } catch (e: Exception) {
            Logger.e()
            return
        }
        try {
            // With a sound key, the old-OS check picks the novibration channel first, then "max"
            // picks maxpriority, else promotional; without one, the silent or maxpriority.silent
            // channel is used. Example: sound set, channelPriority "max", old-OS check false gives
            // the maxpriority channel.
            if (soundValue != null) {
                Logger.d()
                var soundChannelId = "com.talreria.android.promotional"
                if (isVivoOldOs) {
                    soundChannelId = "com.talreria.android.notification.channel.updates.novibration"
                } else if (isChannelPriorityMax) {
                    soundChannelId = "com.talreria.android.notification.channel.updates.maxpriority"
                }
                channelId = soundChannelId
                "setUpPixoraUiElement: SOUND >>>>$soundValue"

                Logger.d()
            } else {
                Logger.d()
                channelId =
                        if (isChannelPriorityMax)
                            "com.talreria.android.notification.channel.updates.maxpriority.silent"
                        else "com.talreria.android.notification.channel.updates.silent"
            }
        } catch (e: Exception) {
            Logger.e()
        }

        try {
            Logger.d()
            Logger.d()

            val isBackgorundLoaded = Ref.BooleanRef()
            // CarouselNotificationBuilder receives the flag holder; its value after this call
            // decides the SwitchLambda call with code 6 and the view choice below.
            AppUtils.runSafely(CarouselNotificationBuilder(remoteMessage, this, isBackgorundLoaded, carouselBitmap, message, normalBitmap))
            val builder =
                    NotificationCompat.Builder(context, channelId)
                            .apply {
                                setCustomContentView(smallContentView)
                                setSmallIcon(R.drawable.ic_black_splash_logo)
                                setPriority(this@NotificationBuilder.priority)
                                setContentTitle(message)
                                setContentText(notificationTitle)
                                setDeleteIntent(pendingDeleteIntent)
                                setContentIntent(pendingIntent)
                                setCustomHeadsUpContentView(smallContentView)
                                // 1 is Notification.DEFAULT_SOUND; the full-screen builder below
                                // uses 2, DEFAULT_VIBRATE.
                                setDefaults(1)
                            }
            if (isBackgorundLoaded.element) {
                AppUtils.runSafely(SwitchLambda(6, remoteMessage, this))
            }
            compatBuilder = builder
            Logger.d()

            // With no carousel, afterGif or afterBitmap, the design views are used only if the
            // flag was set; otherwise compact becomes the big and heads-up view and footer the
            // collapsed view.
            if (carouselBitmap == null && afterGif == null && afterBitmap == null) {
                if (isBackgorundLoaded.element) {
                    compatBuilder?.setCustomBigContentView(bigContentView)
                    if (buildExpandableNotificatio) {
                        compatBuilder?.setCustomContentView(bigContentView)
                    } else {
                        compatBuilder?.setCustomContentView(smallContentView)
                    }
                    if (showHeadsUpNotification) {
                        compatBuilder?.setCustomHeadsUpContentView(bigContentView)
                    } else {
                        compatBuilder?.setCustomHeadsUpContentView(smallContentView)
                    }
                } else {
                    Logger.d()
                    compatBuilder?.setCustomBigContentView(compactContentView)
                    compatBuilder?.setCustomContentView(footerContentView)
                    compatBuilder?.setCustomHeadsUpContentView(compactContentView)
                }
            } else {
                Logger.d()
                compatBuilder?.setCustomBigContentView(bigContentView)
                if (buildExpandableNotificatio) {
                    compatBuilder?.setCustomContentView(bigContentView)
                } else {
                    compatBuilder?.setCustomContentView(smallContentView)
                }
                if (showHeadsUpNotification) {
                    compatBuilder?.setCustomHeadsUpContentView(bigContentView)
                } else {
                    compatBuilder?.setCustomHeadsUpContentView(smallContentView)
                }
            }
            Logger.d()
            val receiver = deviceUtil.isXiaomiRedmi()
            Logger.d()

            val miuiVersionInt = deviceUtil.isKeyguardLocked2(context)
            Logger.d()

            deviceUtil.getMiuiVersion()
            Logger.d()


            // Taken when fullscreen is "true" and isKeyguardLocked2 returns false; the main
            // notification is then skipped further down, so this variant is the only one posted.
            if (isLockedValue == true && !deviceUtil.isKeyguardLocked2(context)) {
                Logger.d()

                val launchIntent = Intent(context, EmptyActivity::class.java)
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                launchIntent.putExtra("notificationId", notificationId)

                val closeNotificationIntent = Intent(context, NotificationDismissReceiver::class.java)
                closeNotificationIntent.putExtra("notificationId", notificationId)

                // The dismiss broadcast uses notificationId as request code, so each id gets its
                // own PendingIntent and its extras are updated on reuse; the cta on all four views
                // is pointed at it.
                val consentPendingIntent = PendingIntent.getBroadcast(
                        context.applicationContext,
                        notificationId,
                        closeNotificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                // Opens EmptyActivity in a new, cleared task, with a time-based request code as in
                // populateRemoteViews.
                val fullScreenIntent = PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


                val headUpNotificationBuilder: NotificationCompat.Builder =
                        NotificationCompat.Builder(context, channelId)
                                .apply {
                                    setCustomContentView(smallContentView)
                                    setSmallIcon(R.drawable.ic_black_splash_logo)
                                    setPriority(this@NotificationBuilder.priority)
                                    setContentTitle(message)
                                    setContentText(notificationTitle)
                                    setGroup("com.talreria.android.notification.groups.default")
                                    setDeleteIntent(pendingDeleteIntent)
                                    setContentIntent(pendingIntent)
                                    setDefaults(2)
                                }
                smallContentView?.setOnClickPendingIntent(R.id.cta, consentPendingIntent)
                bigContentView?.setOnClickPendingIntent(R.id.cta, consentPendingIntent)

                compactContentView?.setOnClickPendingIntent(R.id.cta, consentPendingIntent)
                footerContentView?.setOnClickPendingIntent(R.id.cta, consentPendingIntent)

                // Only carouselBitmap decides here: without it the compact/footer pair is used
                // even when afterGif or afterBitmap exist, unlike in the main builder.
                if (carouselBitmap != null) {
                    headUpNotificationBuilder.setCustomBigContentView(bigContentView)
                    if (buildExpandableNotificatio) {
                        headUpNotificationBuilder.setCustomContentView(bigContentView)
                    } else {
                        headUpNotificationBuilder.setCustomContentView(smallContentView)
                    }
                    if (showHeadsUpNotification) {
                        headUpNotificationBuilder.setCustomHeadsUpContentView(bigContentView)
                    } else {
                        headUpNotificationBuilder.setCustomHeadsUpContentView(smallContentView)
                    }
                } else {
                    headUpNotificationBuilder.setCustomBigContentView(compactContentView)
                    headUpNotificationBuilder.setCustomContentView(footerContentView)
                    headUpNotificationBuilder.setCustomHeadsUpContentView(compactContentView)
                }

                headUpNotificationBuilder.setFullScreenIntent(fullScreenIntent, true)
                try {
                    // Sticky: each build gets its own group from a fresh generated id, marked as
                    // summary and ongoing, and times out after ttl milliseconds or 21600000 ms
                    // (six hours) by default. A non-numeric ttl throws in toLong; the catch leaves
                    // the timeout unset while group and ongoing stay applied.
                    if (isSticky) {
                        headUpNotificationBuilder.setGroup(
                                generateNotificationId().toString())
                        headUpNotificationBuilder.setGroupSummary(true)
                        headUpNotificationBuilder.setOngoing(true)
                        val ttl = remoteMessage.getString("ttl")
                        if (ttl != null) {
                            headUpNotificationBuilder.setTimeoutAfter(ttl.toLong())
                        } else {
                            headUpNotificationBuilder.setTimeoutAfter(21600000L)
                        }
                    } else {
                        headUpNotificationBuilder.setGroup(generateNotificationId().toString())
                        headUpNotificationBuilder.setGroupSummary(true)
                        headUpNotificationBuilder.setOngoing(false)
                    }
                } catch (e: Exception) {
                    Logger.e()
                }


                val headUpNotification = headUpNotificationBuilder.build()

                // Posted with the current notificationId and notificationTag, the same pair the
                // main notification would use.
                if (!isSuppressed) postNotification(
                        headUpNotification,
                        notificationTag
                )
            }
            try {
                if (soundValue != null) {
                    // Only "default" resolves to the system notification tone and is set on the
                    // builder; other sound values only chose the sound channel above.
                    if (soundValue == "default") {
                        soundValue =
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                                        .toString()
                        compatBuilder?.setSound(Uri.parse(soundValue))
                    }
                    Logger.d()
                } else {
                    Logger.d()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e()
            }
            try {
                if (isSticky) {
                    // Same grouping, ongoing and timeout rules as the full-screen builder, applied
                    // to compatBuilder.
                    compatBuilder?.setGroup(generateNotificationId().toString())
                    compatBuilder?.setGroupSummary(true)
                    compatBuilder?.setOngoing(true)
                    val ttl = remoteMessage.getString("ttl")
                    if (ttl != null) {
                        compatBuilder?.setTimeoutAfter(ttl.toLong())
                    } else {
                        compatBuilder?.setTimeoutAfter(21600000L)
                    }
                } else {
                    compatBuilder?.setGroup(generateNotificationId().toString())
                    compatBuilder?.setGroupSummary(true)
                    compatBuilder?.setOngoing(false)
                }
            } catch (e: Exception) {
                Logger.e()
            }
            // Built even when suppressed, so noti and compatBuilder keep the result after the
            // early return below.
            noti = compatBuilder?.build()

            Logger.d()
            Logger.d("$myAppInstallLauncher")

            if (isSuppressed) {
                return
            }

            try {
                val notification = noti
                if (notification != null) {
                    // Re-checks the full-screen condition; when it holds, that variant was already
                    // posted above and this one is skipped.
                    if (isLockedValue == true && !deviceUtil.isKeyguardLocked2(context)) {
                        Logger.d()
                        return
                    }
                    postNotification(
                            notification,
                            notificationTag
                    )
                }
            } catch (e: Exception) {
                Logger.e()
            }
        } catch (e: Exception) {
            Logger.e()
        }
    }

    /**
     * Hands the current pending intents, channelId, the message and urlData to
     * NotificationForeGroundService through intent extras; these fields hold whatever the last
     * build left, or null. From API 26 the service is started as a foreground service, which the
     * platform requires to call startForeground soon after starting; older versions use a plain
     * startService. Failures are only logged.
     */
    fun startForegroundService(remoteMessage: Bundle, urlData: String?) {
        try {
            Logger.d()
            val serviceIntent = Intent(context, NotificationForeGroundService::class.java)
            val serviceParams: Bundle = Bundle().apply {
                putParcelable("pending_intent", pendingIntent)
                putParcelable("pending_delete_intent", pendingDeleteIntent)
                putString("param_channel_id", channelId)
                putParcelable("remote_message", remoteMessage)
                putString("url_data", urlData)
            }


            serviceIntent.putExtras(serviceParams)

            Logger.d()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // starting service options specific to Android O
                ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } catch (ex: Exception) {
            Logger.e()
        }
    }

    /**
     * Posts under tag1 and the current notificationId, so an existing notification with the same
     * tag and id is replaced. The shown event is sent after notify whatever the channel state,
     * then a second event records that channelId is disabled and the notification will not appear.
     */
    fun postNotification(notification: Notification, tag1: String?) {
        Logger.d(notification.toString())
        Logger.d()
        Logger.i()

        try {
            val id = notificationId
            Logger.d()
            notificationManager?.notify(tag1, id, notification)
            logNotificationShown(tag1)

            val channelEnabled = notificationChannelHelper.isChannelEnabled(context, channelId)
            Logger.d()
            if (!channelEnabled) {
                logChannelDisabled(tag1)
            }
        } catch (e: Exception) {
            Logger.e()
        }
    }

    /**
     * Typed "Image Loading Failed"; adds the device summary, the country, and displayImageUrl and
     * sourceImageUrl when the message has them, with Tag always null.
     */
    fun logImageLoadFailed(remoteMessage: Bundle) {
        Logger.d()
        val logData = HashMap<String, Any?>()
        logData["Type"] = "Image Loading Failed"
        logData["Value"] = deviceUtil.getDeviceSummary()
        logData["Location"] = "Transactional"
        logData["Tag"] = null
        preferencesHelper.countryName?.let { logData["Country Name"] = it }
        remoteMessage.getString("displayImageUrl")?.let { logData["displayImageUrl"] = it }
        remoteMessage.getString("sourceImageUrl")?.let { logData["sourceImageUrl"] = it }
        if (analytics) cleverTapUtil.trackEvent("Notification Logs", logData, true)
    }

    /**
     * Same fields as logImageLoadFailed, typed "Image Re-Loading Failed".
     */
    fun logImageReloadFailed(remoteMessage: Bundle) {
        Logger.d()
        val logData = HashMap<String, Any?>()
        logData["Type"] = "Image Re-Loading Failed"
        logData["Value"] = deviceUtil.getDeviceSummary()
        logData["Location"] = "Transactional"
        logData["Tag"] = null
        preferencesHelper.countryName?.let { logData["Country Name"] = it }
        remoteMessage.getString("displayImageUrl")?.let { logData["displayImageUrl"] = it }
        remoteMessage.getString("sourceImageUrl")?.let { logData["sourceImageUrl"] = it }
        if (analytics) cleverTapUtil.trackEvent("Notification Logs", logData, true)
    }

    /**
     * Same fields as logImageLoadFailed, typed "Image Re-Loading Success".
     */
    fun logImageReloadSuccess(remoteMessage: Bundle) {
        Logger.d()
        val logData = HashMap<String, Any?>()
        logData["Type"] = "Image Re-Loading Success"
        logData["Value"] = deviceUtil.getDeviceSummary()
        logData["Location"] = "Transactional"
        logData["Tag"] = null
        preferencesHelper.countryName?.let { logData["Country Name"] = it }
        remoteMessage.getString("displayImageUrl")?.let { logData["displayImageUrl"] = it }
        remoteMessage.getString("sourceImageUrl")?.let { logData["sourceImageUrl"] = it }
        if (analytics) cleverTapUtil.trackEvent("Notification Logs", logData, true)
    }

    /**
     * Starts an asynchronous Glide bitmap load of url and delivers it through BitmapTargetCallback
     * to callback. The placeholder drawable doubles as the error image; crop adds centerCrop and
     * overrideSize fixes the decoded size at 400 by 400. The context parameter shadows the field,
     * so the caller's context decides the Glide request's lifecycle.
     */
    fun loadBitmapInto(
            context: Context,
            url: String,
            callback: ImageCallback,
            crop: Boolean = false,
            overrideSize: Boolean = false
    ) {
        var options: RequestOptions = RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.IMMEDIATE)
                .transform(RoundedCornersTransformation(16, 0))

        if (crop) options = options.centerCrop()
        val glideOptions = if (overrideSize) {
            options.override(400, 400)
        } else {
            options
        }
        val bitmapRequest = Glide.with(context)
                .asBitmap()
                .apply(glideOptions)
                .load(url)
        bitmapRequest.into(
                BitmapTargetCallback(callback, 0)
        )
    }


    companion object {
        /**
         * Takes the last five digits of the current epoch milliseconds: a clock string ending in
         * "04217" gives 4217, so ids range from 0 to 99999, repeat every 100 seconds, and two
         * calls in the same millisecond give the same id.
         */
        fun generateNotificationId(): Int {
            return Date().time.toString().let { time ->
                time.substring(time.length - 5).toInt()
            }
        }
    }
}
