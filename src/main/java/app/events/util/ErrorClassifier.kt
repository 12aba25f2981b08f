/*
 * Gathers static helpers for attaching suppressed exceptions across SDK levels, turning readers
 * and stack traces into strings, resolving theme attributes, converting drawables to color state
 * lists, and storing endpoint credentials in shared preferences. The helpers share no state except
 * the loggingEnabled flag, and none needs to be called before another. requireThemeAttribute and
 * resolveBooleanAttribute both build on resolveThemeAttribute. The class also implements
 * AnimationCallback with empty start and end handlers.
 */
package app.events.util

import P2.Logger
import Q.AnimationCallback
import R6.ReflectThrowable
import S6.ReflectSdkVersion
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.AttrRes
import com.facebook.FacebookSdk
import java.io.PrintWriter
import java.io.Reader
import java.io.StringWriter
import v2.LoggingBehavior

internal abstract class ErrorClassifier : AnimationCallback {
    companion object {
        @JvmStatic
        fun addSuppressedException(e: Throwable, exception: Throwable) {
            // A throwable cannot suppress itself, because Throwable.addSuppressed rejects
            // self-suppression, so identical arguments are skipped.
            if (e !== exception) {
                // A null version falls through to the direct addSuppressed call in the else
                // branch.
                val sdkVersion = ReflectSdkVersion.sdkVersion
                // Below SDK version 19 the suppressed exception is added through the reflected method
                if (sdkVersion != null && sdkVersion < 19) {
                    val method = ReflectThrowable.addSuppressed;
                    // If the reflected method is unavailable, the exception is silently not
                    // attached.
                    if (method != null) {
                        method.invoke(e, exception)
                    }
                } else {
                    e.addSuppressed(exception)
                }
            }
        }

        /**
         * True for any input type other than TYPE_NULL, that is, when the field takes input.
         */
        @JvmStatic
        fun hasInputType(text: EditText) = text.inputType != EditorInfo.TYPE_NULL
        @JvmStatic
        fun readToString(reader: Reader): String {
            val writer = StringWriter();
            val buffer = CharArray(8192);
            // read returns -1 at end of stream, which ends the loop, and an empty reader yields an
            // empty string. The reader is not closed here, so the caller keeps ownership of it.
            var n = reader.read(buffer)
            while (n >= 0) {
                writer.write(buffer, 0, n)
                n = reader.read(buffer)
            }
            return writer.toString()
        }

        @JvmStatic
        fun resolveBooleanAttribute(
            context: Context,
            @AttrRes attributeResId: Int,
            defaultValue: Boolean
        ): Boolean {
            val tv = resolveThemeAttribute(context, attributeResId)
            // A missing attribute, or any type other than 18, returns defaultValue. Otherwise any
            // non-zero data counts as true.
            return if (tv == null || tv.type != 18) {
                defaultValue
            } else {
                tv.data != 0
            }
        }

        /**
         * Follows references (resolveRefs is true) and returns null rather than an unfilled
         * TypedValue when the theme lacks the attribute.
         */
        @JvmStatic
        fun resolveThemeAttribute(context: Context, @AttrRes attributeResId: Int)
                = TypedValue().let { tv ->
            if (context.theme.resolveAttribute(attributeResId, tv, true)) tv
            else null
        }

        /**
         * Non-null variant of resolveThemeAttribute: when the theme does not define the attribute,
         * it throws IllegalArgumentException naming the calling view and the attribute's resource
         * name.
         */
        @JvmStatic
        fun requireThemeAttribute(
            context: Context,
            @AttrRes attributeResId: Int,
            callingViewSimpleName: String
        ): TypedValue = resolveThemeAttribute(context, attributeResId)
            ?: throw IllegalArgumentException(
                java.lang.String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    callingViewSimpleName,
                    context.resources.getResourceName(attributeResId)
                )
            )

        @JvmStatic
        fun saveJalriNiaCredentials(map: HashMap<String, Any>) {
            val sharedPreferences = FacebookSdk.getApplicationContext()
                .getSharedPreferences("com.facebook.sdk.JalriNiaSavedCredentials", 0) ?: return
            // All three keys must be present; if any is missing, nothing is written. Values are
            // stored through toString, so non-string entries are saved in their string form.
            val datasetID = map["dataset_id"] ?: return
            val url = map["endpoint"] ?: return
            val accessKey = map["access_key"] ?: return
            val editor = sharedPreferences.edit()
            editor.putString("dataset_id", datasetID.toString())
            editor.putString("endpoint", url.toString())
            editor.putString("access_key", accessKey.toString())
            // apply writes asynchronously, so the values may not be on disk yet when this returns.
            editor.apply()
            // The access key is masked in the log, so only the dataset ID and endpoint appear.
            Logger.log(
                LoggingBehavior.APP_EVENTS,
                "y2.c",
                " \n\nSaving Jalrinia settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ",
                datasetID,
                url,
                "<redacted>"
            )
        }

        @JvmStatic
        fun stackTraceToString(e: Throwable): String {
            val writer = StringWriter();
            val printerWriter = PrintWriter(writer);
            e.printStackTrace(printerWriter)
            // Flushing moves buffered PrintWriter output into the StringWriter before it is read.
            printerWriter.flush()
            return writer.toString()
        }

        @JvmField
        var loggingEnabled = false
        @JvmStatic
        fun toColorStateList(drawable: Drawable?): ColorStateList? {
            // A ColorDrawable becomes a single-color list. A ColorStateListDrawable is checked
            // only on API 29 and above, where that class exists. Anything else, including null,
            // yields null.
            if (drawable is ColorDrawable) {
                return ColorStateList.valueOf(drawable.color)
            } else if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
                return (drawable as ColorStateListDrawable).colorStateList
            }
            return null
        }

        // Maps a zero-based index to its one-based value, falling back to 1
        @JvmStatic
        fun findMatchingValue(expected: Int): Int {
            var result = 1;

            for (value in intArrayOf(1, 2, 3)) {
                if (value == 0) {
                    throw NullPointerException()
                }
                // For example, expected 0 returns 1 and expected 2 returns 3. Expected 3 or -1
                // finds no match and keeps the starting value of 1.
                if (value - 1 == expected) {
                    result = value
                    break
                }
            }

            return result
        }
    }

    /**
     * Both animation callbacks do nothing.
     */
    override fun onAnimationStart() {
    }

    override fun onAnimationEnd() {
    }
}
