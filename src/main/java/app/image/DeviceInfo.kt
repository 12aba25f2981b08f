/*
 * Gathers device facts as plain strings and booleans: memory and storage sizes, a build summary,
 * lock-screen state, installed packages and vendor system properties. The memory and storage
 * readers get raw byte counts from platform services and pass them through the two format helpers.
 * Those helpers pick the largest non-zero unit but return only the number, with no unit. Vendor
 * checks read android.os.SystemProperties through reflection. Most methods catch their own
 * exceptions, log them and return null, false, an empty string or the raw count, so callers get a
 * value instead of a throw.
 */
package app.image

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.annotation.RequiresApi
import logging.Logger
import java.io.File
import java.util.Locale

//region object fun

object DeviceInfo {
    // Returns the size in the largest of MB, KB or bytes that is non-zero, without a unit
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun formatMemoryBytes(totalBytes: Long): String {
        try {
            // Integer division truncates: 1,572,864 bytes gives 1536 KB and 1 MB, so "1" comes
            // back, and callers must know which unit it is in.
            var kilobytes = totalBytes / 1024
            var megabytes = kilobytes / 1024

            // Checks from the largest unit down: 3,221,225,472 bytes gives "3072" (MB), and
            // anything under 1024 bytes comes back as the plain byte count.
            return if (megabytes > 0) {
                "${megabytes}"
            } else if (kilobytes > 0) {
                "${kilobytes}"
            } else {
                "${totalBytes}"
            }
        } catch (e: Exception) {
            // On failure the unscaled byte count is returned.
            Logger.logError()
            return "${totalBytes}"
        }
    }

    // Returns the size in the largest of GB, MB, KB or bytes that is non-zero, without a unit
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    fun formatStorageBytes(totalBytes: Long): String {
        try {

            var kilobytes = totalBytes / 1024
            var megabytes = kilobytes / 1024
            // Same truncating chain with one more step: 2,147,483,648 bytes gives 2048 MB and then
            // "2" (GB).
            var gigabytes = megabytes / 1024

            return if (gigabytes > 0) {
                "${gigabytes}"
            } else if (megabytes > 0) {
                "${megabytes}"
            } else if (kilobytes > 0) {
                "${kilobytes}"
            } else {
                "${totalBytes}"
            }
        } catch (e: Exception) {
            Logger.logError()
            return "${totalBytes}"
        }
    }

    // Function to fetch the device summary information
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceSummary(): String {
        try {

            // One space-separated line of build fields and JVM os.* properties; a property that is
            // absent prints as "null" through string concatenation.
            val s =
                "MANUFACTURER " + Build.MANUFACTURER + " " + "DEVICE " + Build.DEVICE + " " + "MODEL " + Build.MODEL +
                        " " + "PRODUCT " + Build.PRODUCT + " " +

                        "OS Ver " + System.getProperty("os.version") + "  " + "OS Arch " +
                        System.getProperty("os.arch") + " " + "OS Name " +
                        System.getProperty("os.name") + " " + "FINGERPRINT " + Build.FINGERPRINT + " " +
                        "DISPLAY " + Build.DISPLAY + " " + "ID " + Build.ID



            Logger.logDebug()

            return s
        } catch (e: Exception) {
            // Any failure yields an empty string, not a partial summary.
            Logger.logError()
            return ""
        }
    }

    // Function to fetch the memory information as (total, available, used)
    @SuppressLint("RestrictedApi")
    @RequiresApi(Build.VERSION_CODES.M)
    fun getMemoryInfo(context: ContextWrapper?): Triple<String?, String?, String?> {

        var am: ActivityManager? = null
        var memoryInfo: ActivityManager.MemoryInfo? = null
        var mTotalMem: Long
        var mAvailableMem: Long

        var totalRam: String? = null
        var avialableRam: String? = null
        var usedRam: String? = null
        try {

            // A null context, or a service that is not an ActivityManager, leaves am null. The
            // fresh MemoryInfo is then never filled, so all three values are formatted from its
            // default zero fields and read "0".
            am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            memoryInfo = ActivityManager.MemoryInfo()
            am?.getMemoryInfo(memoryInfo)

            mTotalMem = memoryInfo.totalMem
            mAvailableMem = memoryInfo.availMem
            totalRam = formatMemoryBytes(mTotalMem)
            avialableRam = formatMemoryBytes(mAvailableMem)
            // Used memory is total minus available, and each value is formatted on its own, so the
            // three strings need not share a unit.
            usedRam = formatMemoryBytes(mTotalMem - mAvailableMem)

        } catch (e: Exception) {
            Logger.logError()
        }

        // If an exception occurs after some assignments, the values already set are returned and
        // the rest stay null.
        return Triple(
            totalRam,
            avialableRam,
            usedRam
        )
    }

    // Function to fetch the storage information as (total, free)
    @SuppressLint("RestrictedApi")
    fun getStorageInfo(): Pair<String?, String?> {

        var externalStorageDir: File? = null
        var totalExternalStorage: Long = 0
        var freeExternalStorage: Long = 0
        var externalTotalSpaceInGb: String? = null
        var externalFreeSpaceInGb: String? = null
        try {


            // Measures the partition behind Environment.getDataDirectory().
            externalStorageDir = Environment.getDataDirectory()

            val externalStatFs = StatFs(externalStorageDir.path)
            totalExternalStorage =
                externalStatFs.blockSizeLong * externalStatFs.blockCountLong
            // Free space counts only blocks available to apps (availableBlocksLong), so it can be
            // lower than the raw count of free blocks.
            freeExternalStorage =
                externalStatFs.blockSizeLong * externalStatFs.availableBlocksLong


            externalTotalSpaceInGb = formatStorageBytes(totalExternalStorage)
            externalFreeSpaceInGb = formatStorageBytes(freeExternalStorage)

        } catch (e: Exception) {
            Logger.logError()
        }

        return Pair(
            externalTotalSpaceInGb, externalFreeSpaceInGb
        )
    }

    fun getMiuiVersion(): String? {
        return try {
            // SystemProperties is not public API, so it is reached by reflection; get is static,
            // so the receiver passed to invoke is ignored.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            val codeStr = get.invoke(c, "ro.miui.ui.version.code") as String
            val nameStr = get.invoke(c, "ro.miui.ui.version.name") as String

            Logger.logDebug()
            Logger.logDebug()

            // Returns only the version code property; any reflection or cast failure prints the
            // stack trace and returns null.
            codeStr;
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun isKeyguardLocked2(context: Context): Boolean {
        try {
            // A failed cast or service lookup is logged and reported as not locked.
            val keyguardManager =
                context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            return keyguardManager.isKeyguardLocked
        } catch (e: Exception) {
            Logger.logError()
            return false
        }
    }

    fun vivoFuntouchOldOSVersion(): Boolean {
        var retVal: String?

        Logger.logDebug()

        try {
            // Same reflection path as the method above; only the display id property decides the
            // result.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            val version: String = get.invoke(c, "ro.vivo.os.version") as String
            val osName: String = get.invoke(c, "ro.vivo.os.name") as String
            retVal = get.invoke(c, "ro.vivo.os.build.display.id") as String

            Logger.logDebug()
            Logger.logDebug()
            Logger.logDebug()


        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            retVal = null
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            retVal = null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            retVal = null
        } catch (e: Exception) {
            e.printStackTrace()
            retVal = null
        }

        // A null id (after a reflection failure) or an empty id skips parsing and returns false.
        if (retVal != null && retVal.isNotEmpty()) {

            Logger.logDebug()
            var vivoFuntouchOSVersion: Double? = null
            try {
                // Keep only the digits and dots of the display id and parse them as a number
                vivoFuntouchOSVersion =
                    retVal.filter { it.isDigit() || it == '.' }.toDouble()
            } catch (e: Exception) {
                Logger.logError()
            }
            Logger.logDebug()
            // Only values strictly below 11 count, so exactly 11.0 returns false.
            if (vivoFuntouchOSVersion != null && vivoFuntouchOSVersion < 11) {
                return true
            }

        }

        return false
    }

    fun isXiaomiRedmi(): Boolean {
        // Substring match, lowercased with Locale.US so the result does not vary with the device
        // locale. The manufacturer must match, and then either the model or the product must.
        return (Build.MANUFACTURER.lowercase(Locale.US).contains("xiaomi")
                && (Build.MODEL.lowercase(Locale.US).contains("redmi")
                || Build.PRODUCT.lowercase(Locale.US).contains("redmi")))
    }

    /** Whether the app [packageName] is installed (and visible to this app). */
    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean = try {
        // Flags 0 asks for no extra package details. Only NameNotFoundException means false; any
        // other exception reaches the caller.
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

//endregion
