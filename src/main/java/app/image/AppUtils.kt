package app.image

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.android.material.chip.ChipGroup
import errors.errorLocation
import events.logEvent
import logging.Logger

/** Helpers the whole app calls as `AppUtils.x`. */
object AppUtils {

//region General

fun WindowManager.getScreenSize(): Pair<Int, Int> {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return Pair(
            maximumWindowMetrics.bounds.width(),
            maximumWindowMetrics.bounds.height()
        )
    }

    val size = Point()
    defaultDisplay.getRealSize(size)
    return Pair(size.x, size.y)
}

val Int.dpToPx: Int
    get() = (this.toFloat() * Resources.getSystem().displayMetrics.density).toInt()


fun getScreenHeight(context: Context): Int {
    return try {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        displayMetrics.heightPixels
    } catch (e: Exception) {
        0
    }
}

// Function to get the width of the screen
fun getScreenWidth(context: Context): Int {
    return try {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        displayMetrics.widthPixels
    } catch (e: Exception) {
        0
    }
}

val languageTag: String = if ("IN" == "BR") {
    "pt_BR"
} else {
    "en"
}

val loadingMessages = arrayOf<String>(
    "Beautifying Your Picture",
    "Brightening  your smile",
    "Color correcting the picture",
    "Up-scaling the image"
)

/**
 * A safe call utility function that executes a given block and returns its result.
 * If an exception occurs during the execution of the block, it logs the error
 * and returns Unit. Unit is also returned when the block returns null.
 *
 * @param T The type of the return value from the block.
 * @param function The block to be executed.
 * @return The result of the block's execution, or Unit if an exception occurs.
 */
@JvmStatic
inline fun <T> runSafely(function: () -> T?): T {
    return try {
        function() ?: return Unit as T
    } catch (ex: Exception) {
        logSafeCallError(screenName = null, ignored = ex)
        Logger.logError()
        return Unit as T
    }
}

/**
 * A suspend function that runs a given block of code safely.
 *
 * @param block the code block to be executed
 * @return the result of the block or Unit if an exception occurs or the block returns null
 */
@JvmStatic
suspend inline fun <T> runSuspendSafely(
    screenName: String?,
    crossinline block: suspend () -> T?
): T? {
    return try {
        block() ?: Unit as T
    } catch (ex: Exception) {
        logSafeCallError(screenName = screenName, ignored = ex)
        Logger.logError()
        Unit as T
    }
}

@PublishedApi
internal fun logSafeCallError(screenName: String?, ignored: Exception) {
    try {

        val parameters = mapOf(

            "Source" to "Safely Called",
            "Screen Name" to (screenName ?: "Background"),
            "Type" to "App Crash",
            "Value" to ignored.message,
            "Location" to ignored.errorLocation(),
        )

        logEvent("Log", parameters, false)

    } catch (e: Exception) {
        Logger.logError()
    }
}

//endregion

/** Removes every chip of [chipGroup] (area home). */
@JvmStatic
fun removeAllChip(chipGroup: ChipGroup) = chipGroup.removeAllViews()
}
