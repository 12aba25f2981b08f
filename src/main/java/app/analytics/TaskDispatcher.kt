/*
 * Bundles unrelated deferred actions into one callable. taskKind picks the branch, and each branch
 * casts the three untyped args to the types it expects, so a wrong argument order fails with a
 * ClassCastException only at invoke time. The branches cover reading an ad id from the referral
 * link, saving an FCM token, checking notification state, finishing the beautify screen, recording
 * image info, loading a payment poster, shifting a poster margin and resolving a MIME type. The
 * result is Unit, null or a Boolean depending on the branch. Some branches write into a passed Ref
 * or map instead of returning a value.
 */
package app.analytics

import app.beautify.BeautifyFragment
import app.fcm.NotificationChannelChecker
import app.gallery.PosterEditorView
import app.image.ImageInfoUtils
import app.image.ImageSaver
import logging.LoggerHolder
import com.talreria.android.presentation.util.parsing.Resource
import com.talreria.android.presentation.util.parsing.Status
import app.payment.PaymentImageLoadListener
import app.ui.gone
import app.ui.invisible
import app.ui.visible

import androidx.core.app.NotificationManagerCompat

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.MimeTypeMap

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.talreria.android.data.model.FcmData
import com.talreria.android.notifications.AppFirebaseMessagingService
import com.talreria.android.presentation.ui.payment.PaymentFragment

import java.util.Locale

import kotlin.jvm.internal.Ref

class TaskDispatcher(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val taskKind: Int
) : Function0<Any?> {
    // taskKind selects the deferred action; the three args are the values it captured.
    override fun invoke(): Any? = when (taskKind) {
        // Case 0 searches the stored referral link case-sensitively. For a link whose query has
        // fbAdId=42, both the Ref and the map receive "42". If the text appears only outside the
        // query, the lookup yields null, and null is stored.
        0 -> run {
            val instance = this.firstArg as AnalyticsTracker
            val url = instance.preferences.referralLink
            if (url != null) {
                val containsFbAdIdParam = url.contains("fbAdId", false)
                if (containsFbAdIdParam) {
                    val fbAdId = Uri.parse(url).getQueryParameter("fbAdId")
                    (this.secondArg as Ref.ObjectRef<String?>).element = fbAdId
                    (this.thirdArg as HashMap<String, Any?>)["Event Prop FbAdId"] = fbAdId
                }
                Unit
            } else {
                // Null signals that no referral link was stored.
                null
            }
        }

        1 -> run {
            val apiResponse = this.firstArg as Resource<*>
            // The token in thirdArg is saved only for a SUCCESS response with non-null data; the
            // branch yields Unit either way.
            if (apiResponse.status == Status.SUCCESS && apiResponse.data as FcmData? != null) {
                (this.secondArg as AppFirebaseMessagingService).getPreferencesHelper()
                    .setFCMToken(this.thirdArg as String)
            }

        }

        2 -> run {
            val instance = this.firstArg as NotificationChannelChecker
            val context = this.secondArg as Context
            // Returns a Boolean. Per-channel checks need API 26, so older devices only consult the
            // app-wide notification switch.
            if (Build.VERSION.SDK_INT >= 26) {
                val channelId = this.thirdArg as String
                if (!TextUtils.isEmpty(channelId)) {
                    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // A channel that does not exist has null importance, which is not
                    // IMPORTANCE_NONE, so the result then depends on the app-wide switch alone.
                    notificationManager.getNotificationChannel(channelId)?.importance != NotificationManager.IMPORTANCE_NONE &&
                        NotificationManagerCompat.from(context).areNotificationsEnabled()
                } else {
                    false
                }
            } else {
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
        }

        3 -> run {
            // Case 3 shows the before/after comparison once beautification ends. Timing is
            // milliseconds since beautifyStartTime; for example, a start 1500 ms ago logs "1500".
            val instance = this.firstArg as BeautifyFragment
            val afterBitmap = this.secondArg as Bitmap
            val beforeBmp = this.thirdArg as Bitmap
            instance.sessionId = "Gallery Notification"
            instance.trackLanded()
            instance.binding?.containerLayout?.gone()
            instance.binding?.beforeAfterView?.visible()
            instance.binding?.loadingLayout?.invisible()
            instance.binding?.progressBar?.gone()
            instance.logScreenEvent(
                "Time Taken",
                "Beautification Completed",
                null,
                (System.currentTimeMillis() - instance.beautifyStartTime).toString(),
                "Resize Image Complete After Download",
                0,
                null,
                instance.eventProperties()
            )
            // sourceBitmap is replaced by the result before the comparison view receives both
            // images.
            instance.sourceBitmap = afterBitmap
            instance.binding?.beforeAfterView?.setImages(beforeBmp, afterBitmap)
            instance.logScreenEvent(
                "Time Taken",
                "Beautification Completed",
                null,
                (System.currentTimeMillis() - instance.beautifyStartTime).toString(),
                "Completed",
                0,
                null,
                instance.eventProperties()
            )
            instance.binding?.resultImageView?.visible()
            instance.binding?.placeholderLayout?.visible()
            instance.binding?.footerLayout?.gone()
        }

        4 -> run {
            // Case 4 writes the bitmap to "processedFile.jpg" and records its info on the
            // fragment; it always returns false.
            val context = this.firstArg as Context
            val saveBitmap = ImageSaver.saveBitmap(
                context,
                this.secondArg as Bitmap,
                "processedFile.jpg"
            )
            (this.thirdArg as BeautifyFragment).processedImageInfo =
                ImageInfoUtils.getImageInfo(
                    (this.thirdArg as BeautifyFragment).getContext(),
                    saveBitmap
                )
            false
        }

        5 -> run {
            // Case 5 leaves compressedImageInfo untouched and returns null when no Uri was given.
            val imageUri = this.firstArg as Uri?
            if (imageUri != null) {
                val info = ImageInfoUtils.getImageInfo(this.thirdArg as Context, imageUri)
                (this.secondArg as BeautifyFragment).compressedImageInfo = info
                Unit
            } else {
                null
            }
        }

        6 -> run {
            val instance = this.firstArg as PaymentFragment
            val listener = this.secondArg as PaymentImageLoadListener
            val posterImageView = this.thirdArg as AppCompatImageView
            // Source priority is enhancedUrl, then the parsed enhancedImageUri string, then
            // originalUrl.
            Glide.with(instance)
                .`as`(Drawable::class.java)
                .load(
                    instance.enhancedUrl
                        ?: (instance.enhancedImageUri?.let { Uri.parse(it) }
                            ?: instance.originalUrl)
                )
                .listener(listener)
                .into(posterImageView)
        }

        7 -> run {
            val posterEditorView = this.secondArg as PosterEditorView
            val bt = this.thirdArg as Bitmap
            // A firstArg of 1 sets marginStart; null or any other value sets marginEnd. The margin
            // is the profile icon's width, or the bitmap's width when there is no icon.
            if (((this.firstArg as Int?) == null || (this.firstArg as Int?) != 1)) {
                if ((posterEditorView.getNameDescriptionContainer()
                        ?.apply {
                            // Reassigning layoutParams, rather than only mutating them, makes the
                            // view request a new layout. The cast throws if the container's params
                            // are not margin-based.
                            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                                marginEnd =
                                    posterEditorView.getProfileIcon()?.width ?: bt.width
                            }
                        }) != null
                ) {
                    Unit
                } else {
                    // Null means the poster has no name/description container, so nothing changed.
                    null
                }
            } else if ((posterEditorView.getNameDescriptionContainer()
                    ?.apply {
                        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            marginStart =
                                posterEditorView.getProfileIcon()?.width ?: bt.width
                        }
                    }) != null
            ) {
                Unit
            } else {
                null
            }
        }

        else -> run {
            // Only the secondary constructor sets kind 8, but any kind outside 0 to 7 also lands
            // here.
            val instance = this.secondArg as Ref.ObjectRef<String?>
            val uri = this.firstArg as Uri
            val context = this.thirdArg as Context
            // The Ref is cleared first, so a lookup that throws leaves null rather than a stale
            // type.
            instance.element = null
            // content Uris ask the ContentResolver. Any other scheme is guessed from the
            // lowercased file extension; for example, "photo.JPG" gives "image/jpeg".
            val type = if (uri.scheme.equals("content", false)) {
                context.contentResolver.getType(uri)
            } else {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(
                        uri.toString()
                    )!!.lowercase(Locale.getDefault())
                )
            }
            instance.element = type
            LoggerHolder.instance.log(*emptyArray<Any?>())
            Unit
        }
    }

    /**
     * Reorders the arguments to uri, ref, context, matching how the default branch reads its
     * slots.
     */
    constructor(mimeType: Ref.ObjectRef<String?>, uri: Uri, context: Context) : this(
        uri,
        mimeType,
        context,
        8
    )
}
