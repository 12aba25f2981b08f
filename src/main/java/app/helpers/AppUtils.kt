/*
 * Maps small integer codes to fixed names or numbers, and builds strings by appending mixed values
 * in argument order. Each function is stateless and independent of the others. The shared behavior
 * is that StringBuilder append renders a null argument as the text "null". Some functions write
 * into a builder the caller supplies rather than a new one, so anything already in it stays at the
 * front of the result.
 */
package app.helpers

import C6.GlTask
import C6.ProviderWrapper
import N6.UncastableValue
import di.SingletonComponentImpl
import di.SwitchingProvider
import android.util.Log
import androidx.datastore.preferences.protobuf.j
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.talreria.android.presentation.util.parsing.Resource

/** String-building and code-mapping helpers. */
object AppUtils {
    /**
     * Offsets from -16 to 48 in steps of 8 map to 1 through 9, so 24 gives 6. Any other value,
     * such as 4 or 56, gives 10.
     */
    fun mapOffsetToCode(offset: Int): Int = when (offset) {
        -16 -> 1
        -8 -> 2
        0 -> 3
        8 -> 4
        16 -> 5
        24 -> 6
        32 -> 7
        40 -> 8
        48 -> 9
        else -> 10
    }
    /**
     * Adds b, c and d to the result of j.M(a) with ordinary Int arithmetic, so a total past Int
     * range wraps around instead of failing.
     */
    fun sumEncodedSizes(a: Int, b: Int, c: Int, d: Int): Int =
        j.M(a) + b + c + d
    /**
     * Passes state and index to SwitchingProvider with a fixed third argument of 0, then wraps
     * that provider.
     */
    fun wrapInFlow(state: SingletonComponentImpl, index: Int): GlTask =
        ProviderWrapper.wrap(SwitchingProvider(state, index, 0))
    fun createErrorWithDefaults(code: Int, companion: Resource.Companion, message: Any?, mask: Int, marker: Any?): Resource =
        companion.error(code, message)
    /**
     * A null suffix is appended as the text "null", so ("id=", 7, null) yields "id=7null".
     */
    fun concatWithIntBetween(prefix: String, number: Int, suffix: String?): String = buildString {
        append(prefix)
        append(number)
        append(suffix)
    }
    fun concatLongSuffix(value: Long, prefix: String): String = buildString {
        append(prefix)
        append(value)
    }
    /**
     * Appends to the caller's builder and returns its whole contents, so text already in the
     * builder comes first, and the builder stays changed after the call.
     */
    fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
        builder.append(view.exceptionLabel())
        return builder.toString()
    }
    fun concatIntPair(prefix: String, first: Int, second: Int, separator: String?): String = buildString {
        append(prefix)
        append(first)
        append(separator)
        append(second)
    }
    fun concatFragmentBetween(prefix: String, fragment: Fragment?, suffix: String?): String = buildString {
        append(prefix)
        append(fragment)
        append(suffix)
    }
    fun concatTwo(first: String, second: String?): String = buildString {
        append(first)
        append(second)
    }
    fun concatThree(first: String, second: String?, third: String?): String = buildString {
        append(first)
        append(second)
        append(third)
    }
    fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String?): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }
    fun appendStringAndChar(builder: StringBuilder, text: String?, c: Char): String {
        builder.append(text)
        builder.append(c)
        return builder.toString()
    }
    fun appendBooleanAndChar(builder: StringBuilder, flag: Boolean, c: Char): String {
        builder.append(flag)
        builder.append(c)
        return builder.toString()
    }
    /**
     * Returns the builder itself rather than a String, so the caller can keep appending to it.
     */
    fun concatMixedParts(prefix: String, first: Int, middle: String?, second: Int, suffix: String?): StringBuilder = StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
    fun logDebugValue(value: Int, prefix: String, tag: String?) {
        Log.d(tag, "$prefix$value")
    }
    // Any non-null value is an impossible cast here.
    fun ensureNull(value: UncastableValue?) {
        if (value != null) throw ClassCastException()
    }
    /**
     * Only 1 and 2 have names, and any other value throws NullPointerException instead of
     * returning a fallback.
     */
    fun codeChallengeMethodName(method: Int): String = when (method) {
        1 -> "S256"
        2 -> "PLAIN"
        else -> throw NullPointerException()
    }
    /**
     * Unknown codes, such as 0, return the four-letter string "null" rather than a null reference,
     * and barcodeFormatName and loadStageName do the same.
     */
    fun statusName(code: Int): String = when (code) {
        1 -> "SUCCESS"
        2 -> "BAD_REQUEST"
        3 -> "TIMEOUT"
        4 -> "PAYLOAD_TOO_LARGE"
        5 -> "TOO_MANY_REQUESTS"
        6 -> "FAILED"
        else -> "null"
    }
    fun barcodeFormatName(format: Int): String = when (format) {
        1 -> "AZTEC"
        2 -> "CODABAR"
        3 -> "CODE_39"
        4 -> "CODE_93"
        5 -> "CODE_128"
        6 -> "DATA_MATRIX"
        7 -> "EAN_8"
        8 -> "EAN_13"
        9 -> "ITF"
        10 -> "MAXICODE"
        11 -> "PDF_417"
        12 -> "QR_CODE"
        13 -> "RSS_14"
        14 -> "RSS_EXPANDED"
        15 -> "UPC_A"
        16 -> "UPC_E"
        17 -> "UPC_EAN_EXTENSION"
        else -> "null"
    }
    fun loadStageName(stage: Int): String = when (stage) {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }
}
