/*
 * Adds carousel-style RemoteViews to the owner's small and big notification views, but only when
 * the message's "design" extra is "10"; any other value does nothing. It sets the caller's shared
 * isCarouselSet flag, places the profile bitmap in left and right carousel layouts, and puts the
 * title into two message layouts. It then shows the banner or hides the image areas when there is
 * none, and makes a tap on the notification layout send a dismiss broadcast. The owner's content
 * views must already exist, because each call on them is skipped while they are null.
 */
package app.fcm

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import com.talreria.android.R
import com.talreria.android.notifications.NotificationDismissReceiver

import kotlin.jvm.internal.Ref

class CarouselNotificationBuilder(
    private val remoteMessage: Bundle,
    private val owner: NotificationBuilder,
    private val isCarouselSet: Ref.BooleanRef,
    private val profileBitmap: Bitmap?,
    private val title: String,
    private val bannerBitmap: Bitmap?
) : () -> Unit {
    override fun invoke() {
        // A missing "design" extra becomes "0", which never matches "10".
        val notificationDesign = remoteMessage.getString("design") ?: "0"
        if (notificationDesign == "10") {
            // A null package name returns before the flag is set, so isCarouselSet keeps its
            // earlier value.
            val packageName = owner.context.packageName ?: return
            // The flag is shared with the caller through a BooleanRef and is set before any view
            // is built.
            isCarouselSet.element = true

            val remoteViewsCarousalLeft = RemoteViews(packageName, R.layout.custom_carousal_layout_left)
            val remoteViewsCarousalRight = RemoteViews(packageName, R.layout.custom_carousal_layout_right)

            if (profileBitmap != null) {
                remoteViewsCarousalLeft.setImageViewBitmap(R.id.profile_image, profileBitmap)
            }
            // Both carousel layouts are attached only when a profile bitmap exists. The right
            // layout goes into the big view and the left layout into the small one.
            if (profileBitmap != null) {
                remoteViewsCarousalRight.setImageViewBitmap(R.id.profile_image, profileBitmap)
                owner.bigContentView?.addView(R.id.carousal_layout_id, remoteViewsCarousalRight)
                owner.smallContentView?.addView(R.id.carousal_layout_id, remoteViewsCarousalLeft)
            }

            // The title-source layout later goes into the big view and the source layout into the
            // small view. Both get the same title text.
            val remoteViewsMessageTitleSource = RemoteViews(packageName, R.layout.custom_message_title_source_layout)
            val remoteViewsMessageSource = RemoteViews(packageName, R.layout.custom_message_source_layout)

            remoteViewsMessageSource.setTextViewText(R.id.message_source_text_id, title)
            remoteViewsMessageTitleSource.setTextViewText(R.id.message_source_text_id, title)

            // Without a banner, the image and bottom_layout areas are hidden in all four layouts,
            // so no empty image space is left.
            if (bannerBitmap != null) {
                remoteViewsCarousalRight.setImageViewBitmap(R.id.carousal_image, bannerBitmap)
                remoteViewsCarousalLeft.setImageViewBitmap(R.id.carousal_image, bannerBitmap)
                remoteViewsMessageTitleSource.setImageViewBitmap(R.id.carousal_image, bannerBitmap)
                remoteViewsMessageSource.setImageViewBitmap(R.id.carousal_image, bannerBitmap)
            } else {
                remoteViewsCarousalRight.setViewVisibility(R.id.carousal_image, View.GONE)
                remoteViewsCarousalLeft.setViewVisibility(R.id.carousal_image, View.GONE)
                remoteViewsCarousalRight.setViewVisibility(R.id.bottom_layout, View.GONE)
                remoteViewsCarousalLeft.setViewVisibility(R.id.bottom_layout, View.GONE)
                remoteViewsMessageTitleSource.setViewVisibility(R.id.carousal_image, View.GONE)
                remoteViewsMessageSource.setViewVisibility(R.id.carousal_image, View.GONE)
                remoteViewsMessageTitleSource.setViewVisibility(R.id.bottom_layout, View.GONE)
                remoteViewsMessageSource.setViewVisibility(R.id.bottom_layout, View.GONE)
            }

            val notificationId = owner.notificationId
            val context = owner.context
            // The extra tells NotificationDismissReceiver which notification to act on.
            val deleteIntent = Intent(context, NotificationDismissReceiver::class.java).apply {
                putExtra("notificationId", notificationId)
            }
            // Using notificationId as the request code gives each notification its own
            // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing one that has
            // the same id.
            val deletePendingIntent = PendingIntent.getBroadcast(
                context?.applicationContext,
                notificationId,
                deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            // Both views get the same tap action, so the notification layout sends the dismiss
            // broadcast whichever view is shown.
            owner.smallContentView?.setOnClickPendingIntent(R.id.notification_layout, deletePendingIntent)
            owner.bigContentView?.setOnClickPendingIntent(R.id.notification_layout, deletePendingIntent)

            // These are added after the carousel layouts, so they follow them inside
            // carousal_layout_id.
            owner.bigContentView?.addView(R.id.carousal_layout_id, remoteViewsMessageTitleSource)
            owner.smallContentView?.addView(R.id.carousal_layout_id, remoteViewsMessageSource)
        }
    }
}
