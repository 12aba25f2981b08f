/*
 * Keeps the app's settings and session data in one private SharedPreferences file and exposes each
 * entry as a typed property or a get/set pair. Simple values map onto one key each. Objects such
 * as the user, configuration, membership and pending payment order are stored as Gson JSON strings
 * and parsed again on every read, so each read returns a new object. Writes use either commit,
 * which writes to disk before returning, or apply, which updates memory at once and writes to disk
 * later; later reads see both kinds straight away. The notification tag list resets whenever the
 * stored day of year differs from today's, and logOut wipes every key.
 */
package com.talreria.android.data.local

import logging.LoggerHolder
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talreria.android.data.model.MembershipDetailsData
import com.talreria.android.data.model.MembershipPaymentOrderData
import com.talreria.android.data.model.User
import com.talreria.android.data.model.UserConfigData
import java.lang.reflect.Type
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as a singleton by the injector, so callers in that scope share one instance and one
 * preferences object.
 */
@Singleton
class PreferenceHelper @Inject constructor(context: Context) {

    /**
     * Opened lazily on first access, so building the helper does no file work; the lambda holds
     * the given context until then.
     */
    private val userPreferences: SharedPreferences by lazy {
        getAppPreferences(context)
    }

    /**
     * Removes every key in the file, not only session data: tokens, language, counters, flags and
     * the tag list all return to their defaults. commit makes the wipe reach disk before the
     * method returns.
     */
    fun logOut() {
        with(userPreferences.edit()) {
            clear()
            commit()
        }
    }

    /**
     * Held as JSON under one key; each read builds a new User, so changes to a returned object are
     * not kept until it is assigned back.
     */
    var signedInUser: User?
        get() {
            // A missing key gives null here and null from the let below; an empty string is
            // handled on the next line. Malformed JSON makes Gson throw, and nothing here catches
            // it.
            val userJson = userPreferences.getString(userObject, null)
            if (userJson?.isEmpty() == true) {
                return null
            }
            else {
                return userJson?.let { Gson().fromJson(it, User::class.java) }
            }
        }
        set(user) {
            // Assigning null leaves the stored user in place; only logOut removes it.
            if (user == null) {
                return
            }
            val userJson: String = Gson().toJson(user)
            with(userPreferences.edit()) {
                putString(userObject, userJson)
                commit()
            }
        }

    /**
     * Kept under its own key, apart from serverFCMToken; both read null until first set.
     */
    val FCMToken: String?
        get() = userPreferences.getString(FCM_TOKEN, null)

    fun setFCMToken(parameterValue: String) {
        userPreferences.edit().putString(FCM_TOKEN, parameterValue).apply()
    }

    val serverFCMToken: String?
        get() = userPreferences.getString(FCM_TOKEN_SERVER, null)

    fun setServerFCMToken(parameterValue: String) {
        userPreferences.edit().putString(FCM_TOKEN_SERVER, parameterValue).apply()
    }

    /**
     * The Boolean overload writes the flag and the no-argument overload reads it, giving false
     * when it was never written.
     */
    fun isLoggedIn(value: Boolean) {
        with(userPreferences.edit()) {
            putBoolean(isLoggedIn, value)
            commit()
        }
    }

    fun isLoggedIn(): Boolean = userPreferences.getBoolean(isLoggedIn, false)

    /**
     * Passing null removes the key, because putString with null acts as a remove; the reader then
     * falls back to "".
     */
    fun xAuthToken(value: String?) {
        with(userPreferences.edit()) {
            putString(xAuthToken, value)
            commit()
        }
    }

    fun xAuthToken(): String = userPreferences.getString(xAuthToken, "") ?: ""


    /**
     * Declared nullable, but the getter returns "" when nothing is stored, so callers never get
     * null back; setting null removes the key.
     */
    var deepLink: String?
        get() = userPreferences.getString(pixoraDeepLink, "") ?: ""
        set(deepLink) {
            with(userPreferences.edit()) {
                putString(pixoraDeepLink, deepLink)
                commit()
            }
        }


    var latestFaceImageUri: String?
        get() = userPreferences.getString(Companion.latestFaceImageUri, null)
        set(value) = userPreferences.edit().putString(Companion.latestFaceImageUri, value).apply()

    /**
     * Reads "" when no worker id has been stored.
     */
    var videoCreationWorkerId: String
        get() = userPreferences.getString(videoCreationWorkerIdKey, "") ?: ""
        set(value) {
            userPreferences.edit().putString(videoCreationWorkerIdKey, value).apply()
        }

    var latestGalleryImageUri: String?
        get() = userPreferences.getString(latestGalleryImage, null)
        set(value) = userPreferences.edit().putString(latestGalleryImage, value).apply()

    val showNameInSetting get() = userPreferences.getBoolean(mShowNameInSettings, false)

    fun setShowNameInSettings(value: Boolean) {
        userPreferences.edit().putBoolean(mShowNameInSettings, value).apply()
    }

    /**
     * Setting true also turns on showNameInSetting; setting false leaves that flag alone. Example:
     * set true, and both flags read true; later set false, and showNameInSetting still reads true.
     */
    var showUserNameDialog
        set(value) {
            with(userPreferences.edit()) {
                putBoolean(mShowUserNameDialog, value)
                apply()
            }
            if (value) {
                setShowNameInSettings(true)
            }
        }
        get() = userPreferences.getBoolean(mShowUserNameDialog, false)

    /**
     * Reads -1 when nothing is stored.
     */
    var temporaryBucketId: Int
        get() = userPreferences.getInt(keyTempBucketId, -1)
        set(value) = userPreferences.edit().putInt(keyTempBucketId, value).apply()

    /**
     * Reads 0 when never recorded; like isLoggedIn, the overload with a parameter writes the
     * value.
     */
    fun lastCrashTime(): Long = userPreferences.getLong(lastCrashTime, 0)

    fun lastCrashTime(value: Long) {
        with(userPreferences.edit()) {
            putLong(lastCrashTime, value)
            commit()
        }
    }

    /**
     * Parsed fresh on each read with no catch, so a malformed string throws to the caller.
     */
    val configurationData: UserConfigData?
        get() {
            val configurationDataString = userPreferences.getString(Companion.configurationData, null)
            if (configurationDataString != null) {
                return Gson().fromJson(
                    configurationDataString,
                    UserConfigData::class.java
                )
            }
            return null
        }

    /**
     * Reads go through configurationData, so both properties share one key.
     */
    var configData: UserConfigData?
        get() = configurationData
        set(conDesData) {
        conDesData.toString()
        LoggerHolder.logger.debug()
        userPreferences.edit().putString(Companion.configurationData, Gson().toJson(conDesData))
            .apply()
    }

    // Membership details
    var membershipDetails: MembershipDetailsData?
        get() {
            // Any exception from reading or parsing is logged and turned into null, so callers
            // cannot tell a missing value from an unreadable one.
            try {
                val membershipData = userPreferences.getString(Companion.membershipData, null)
                return if (membershipData != null) {
                    Gson().fromJson(membershipData, MembershipDetailsData::class.java)
                } else {
                    null
                }
            } catch (e: Exception) {
                LoggerHolder.logger.error()
            }
            return null
        }
        set(value) {
            try {
                if (value != null) {
                    val membershipData: String = Gson().toJson(value)
                    with(userPreferences.edit()) {
                        putString(Companion.membershipData, membershipData)
                        commit()
                    }
                } else {
                    // putString with null removes the key, so the next read returns null.
                    with(userPreferences.edit()) {
                        putString(Companion.membershipData, null)
                        commit()
                    }
                }
            } catch (e: Exception) {
                LoggerHolder.logger.error()
            }
        }

    var initiatedPlan: MembershipPaymentOrderData?
        get() {
            val plan = userPreferences.getString(initiatedPremiumPlan, null)
            // A missing key and an empty string both count as no pending order.
            if (plan.isNullOrEmpty()) return null

            val planObject: MembershipPaymentOrderData? =
                plan.let { Gson().fromJson(it, MembershipPaymentOrderData::class.java) }
            return planObject
        }
        set(value) {
            // Clearing removes the key outright, which the getter reads as null.
            if (value == null) {
                with(userPreferences.edit()) {
                    remove(initiatedPremiumPlan)
                    commit()
                }
            } else {
                val plan: String = Gson().toJson(value)
                with(userPreferences.edit()) {
                    putString(initiatedPremiumPlan, plan)
                    commit()
                }
            }
        }

    /**
     * Reads false until set.
     */
    var canDownload
        get() = userPreferences.getBoolean(keyCanDownload, false)
        set(value) {
            with(userPreferences.edit()) {
                putBoolean(keyCanDownload, value)
                commit()
            }
        }

    var referralLink: String?
        get() = userPreferences.getString(Companion.referralLink, null)
        set(value) {
            LoggerHolder.logger.debug()
            // Null assignments are ignored, so once set the link changes only when another
            // non-null value is assigned or logOut runs.
            if (value != null) {
                with(userPreferences.edit()) {
                    putString(Companion.referralLink, value)
                    commit()
                }
            }
        }

    var referralCode: String?
        get() = userPreferences.getString(Companion.referralCode, null)
        set(referralCode) {
            // Same rule as referralLink: a null code is ignored.
            if (referralCode != null) {
                with(userPreferences.edit()) {
                    putString(Companion.referralCode, referralCode)
                    commit()
                }
            }
        }

    /**
     * Unlike the referral values, assigning null here removes the key.
     */
    var countryName: String?
        get() = userPreferences.getString(Companion.countryName, null)
        set(value) {
            with(userPreferences.edit()) {
                putString(Companion.countryName, value)
                commit()
            }
        }

    /**
     * Its type is inferred as String? from getString; null removes the key.
     */
    var POCNotifUri
        get() = userPreferences.getString(pocNotifUri, null)
        set(value) = userPreferences.edit().putString(pocNotifUri, value).apply()

    /**
     * Assigning null removes the key, as with countryName.
     */
    var appLanguage: String?
        get() = userPreferences.getString(Companion.appLanguage, null)
        set(value) {
            with(userPreferences.edit()) {
                putString(Companion.appLanguage, value)
                commit()
            }
        }

    /**
     * Reads false when never written; isPaymentInitiated below writes it.
     */
    fun getIsPaymentInitiated(): Boolean = userPreferences.getBoolean(isPaymentPlanInitiated, false)

    fun isPaymentInitiated(value: Boolean) {
        with(userPreferences.edit()) {
            putBoolean(isPaymentPlanInitiated, value)
            commit()
        }
    }

    var facebookAppLinkTargetUri: String?
        get() {
            return userPreferences.getString(keyFacebookAppLinkTargetUri, null)?.let { it }
        }
        set(value) {
            LoggerHolder.logger.debug()
            // Null or empty values are ignored, which keeps any earlier target.
            if (value != null && value.isNotEmpty()) {
                with(userPreferences.edit()) {
                    putString(keyFacebookAppLinkTargetUri, value)
                    commit()
                }
            }
        }

    /**
     * Starts at 0 when absent; the helper only stores what callers pass, so callers do any
     * counting.
     */
    var storagePermissionRequestCount: Int
        get() {
            return userPreferences.getInt(permissionRequestCount, 0)
        }
        set(value) {
            userPreferences.edit().putInt(permissionRequestCount, value).apply()
        }


    var notificationPermissionDeniedCount: Int
        get() {
            return userPreferences.getInt(Companion.notificationPermissionDeniedCount, 0)
        }
        set(value) {
            userPreferences.edit().putInt(Companion.notificationPermissionDeniedCount, value).apply()
        }

    /**
     * TypeToken keeps the ArrayList<String> element type, which a plain class literal would lose
     * to erasure. A parse failure is logged and gives null, the same as having no list.
     */
    fun getNotificationTags(): ArrayList<String>? {
        try {
            val membershipData = userPreferences.getString(notificationTags, null)
            val token: Type = object : TypeToken<ArrayList<String>>() {}.type
            return if (membershipData != null) {
                Gson().fromJson(membershipData, token)
            } else {
                null
            }
        } catch (e: Exception) {
            LoggerHolder.logger.error()
        }
        return null
    }

    /**
     * Reads the list, appends, and saves the whole list as JSON again. A tag already present is
     * appended a second time; isNotificationTagStored is the check for that.
     */
    fun setNotificationTags(tag: String) {
        try {
            LoggerHolder.logger.debug()
            var membershipData = getNotificationTags()
            if (membershipData == null) {
                membershipData = ArrayList()
            }
            membershipData.add(tag)
            membershipData.toString()
            LoggerHolder.logger.debug()
            userPreferences.edit()
                .putString(notificationTags, Gson().toJson(membershipData)).apply()
        } catch (e: Exception) {
            LoggerHolder.logger.error()
        }
    }

    /**
     * Returns false when no list is stored or when the list could not be parsed.
     */
    fun isNotificationTagStored(tag: String): Boolean {
        val data = getNotificationTags()
        if (data != null) {
            return data.contains(tag)
        }
        return false
    }

    /**
     * The day check must run first so that a new day clears the old list before this tag is
     * appended; in the reverse order the new tag would be saved and then wiped. Example: stored
     * day 40 with list [a]; on day 41, storing b sets day 41, removes the list and saves [b];
     * storing c later that day gives [b, c].
     */
    fun storeNotificationTag(tag: String) {
        LoggerHolder.logger.debug()
        addTodayTags(tag, Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
        setNotificationTags(tag)
    }

    /**
     * Compares only day-of-year numbers. The stored default of -1 never matches a real day, so the
     * first call always clears.
     */
    private fun addTodayTags(doctorId: String, dayOfYear: Int) {
        LoggerHolder.logger.debug()
        if (dayOfYear != this.dayOfYear) {
            clearStoredTagsHistory(dayOfYear)
        }
    }

    /**
     * Saves the new day and then removes the list. Both writes use apply, which updates the
     * in-memory map at once, so the read in setNotificationTags right after sees no list.
     */
    private fun clearStoredTagsHistory(dayOfYear: Int) {
        LoggerHolder.logger.debug()
        this.dayOfYear = dayOfYear
        userPreferences.edit().putString(notificationTags, null)
            .apply()
    }

    /**
     * Reads -1 when never stored, a value that no day of year (1 to 366) equals.
     */
    var dayOfYear: Int
        get() = userPreferences.getInt(
            Companion.dayOfYear, -1
        )
        set(value) = userPreferences.edit().putInt(Companion.dayOfYear, value).apply()

    /**
     * Reads 0 when never written.
     */
    var notificationCount: Int
        get() {
            return userPreferences.getInt(Companion.notificationCount, 0)
        }
        set(value) {
            userPreferences.edit().putInt(Companion.notificationCount, value).apply()
        }

    val sourceDataForPaymentInstrumentation: String?
        get() = userPreferences.getString(Companion.sourceDataForPaymentInstrumentation, null)

    /**
     * Joins fixed labels with the arguments, and null arguments print as "null". Example: urlLink
     * "u" and contentType null give "contentType_null - url_u - location_pixora - position_0".
     */
    fun setSourceDataForPaymentInstrumentation(urlLink: String?, contentType: String?) {
        val dataToStore =
            "contentType_" + contentType + " - " + "url_" + urlLink + " - " + "location_" + "pixora" + " - " + "position_0"
        with(userPreferences.edit()) {
            putString(Companion.sourceDataForPaymentInstrumentation, dataToStore)
            commit()
        }
    }

    /**
     * Reads false when never written.
     */
    fun getIsRedirectionFromDeeplink(): Boolean =
        userPreferences.getBoolean(isRedirectionFromDeeplink, false)

    fun setIsRedirectionFromDeeplink(value: Boolean) {
        LoggerHolder.logger.debug()
        with(userPreferences.edit()) {
            putBoolean(isRedirectionFromDeeplink, value)
            commit()
        }
    }

    /**
     * Reads false when never written.
     */
    fun getIsBeautificationFlow(): Boolean =
        userPreferences.getBoolean(keyIsBeautificationFlow, false)

    fun setIsBeautificationFlow(value: Boolean) {
        with(userPreferences.edit()) {
            putBoolean(keyIsBeautificationFlow, value)
            commit()
        }
    }

    /**
     * Defaults to true, so it reads true until a caller writes false; the Notif variant below
     * works the same way under its own key.
     */
    var isFirstPeriodicWorkLaunch
        get() = userPreferences.getBoolean(Companion.isFirstPeriodicWorkLaunch, true)
        set(value) {
            userPreferences.edit().putBoolean(Companion.isFirstPeriodicWorkLaunch, value).apply()
        }

    var isFirstPeriodicWorkLaunchNotif
        get() = userPreferences.getBoolean(Companion.isFirstPeriodicWorkLaunchNotif, true)
        set(value) {
            userPreferences.edit().putBoolean(Companion.isFirstPeriodicWorkLaunchNotif, value).apply()
        }

    fun getIsTimezoneEventSent(): Boolean = userPreferences.getBoolean(timezoneEventSent, false)

    fun setIsTimezoneEventSent(value: Boolean) {
        userPreferences.edit().putBoolean(timezoneEventSent, value).apply()
    }

    /**
     * Stored under a key whose text does not match the property name; values already saved are
     * read from that key.
     */
    var tencentData
        get() = userPreferences.getBoolean(tencentPref, false)
        set(value) {
            userPreferences.edit().putBoolean(tencentPref, value).apply()
        }

    /**
     * Reads false until set; the setter uses commit, so the flag is on disk before it returns.
     */
    fun getIsFacebookPurchaseEventBackendFired(): Boolean =
        userPreferences.getBoolean(facebookPurchaseEventBackendFire, false)

    fun setIsFacebookPurchaseEventBackendFired(value: Boolean) {
        with(userPreferences.edit()) {
            putBoolean(facebookPurchaseEventBackendFire, value)
            commit()
        }
    }

    /**
     * Only written here; this class has no reader for this key.
     */
    fun setUrlReferrer(value: String) {
        userPreferences.edit().putString(urlReferrer, value).apply()
    }

    /**
     * A null payload removes the key; otherwise the map is saved as JSON.
     */
    fun setNotificationPayload(payload: HashMap<String, Any>?) {
        userPreferences.edit().putString(notificationPayload, payload?.let { Gson().toJson(it) }).apply()
    }

    companion object {
        /** The app's own preferences file, where every value of this helper is kept. */
        @JvmStatic
        fun getAppPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("TalreRiaPreference", Context.MODE_PRIVATE)

        /**
         * These strings name each value on disk; changing one leaves any value already saved under
         * the old text unreadable through this helper.
         */
        private const val isLoggedIn = "is_logged_in"
        private const val userObject = "userObject"
        private const val FCM_TOKEN = "FCM_TOKEN"
        private const val FCM_TOKEN_SERVER = "Fcm_Token_Server"
        private const val appLanguage = "appLanguage"
        private const val pixoraDeepLink = "pixoraDeepLink"
        private const val latestFaceImageUri = "latestFaceImageUri"
        private const val latestGalleryImage = "latestGalleryImage"
        private const val videoCreationWorkerIdKey = "videoCreationWorkerIdKey"
        private const val mShowUserNameDialog = "mShowUserNameDialog"
        private const val keyTempBucketId = "keyTempBucketId"
        private const val xAuthToken = "x_auth_token"
        private const val lastCrashTime = "lastCrashTime"
        private const val configurationData = "configurationData"
        private const val membershipData = "membershipData"
        private const val initiatedPremiumPlan = "initiatedPremiumPlan"
        private const val keyCanDownload = "keyCanDownload"
        private const val referralLink = "referralLink"
        private const val referralCode = "referralCode"
        private const val countryName = "countryName"
        private const val pocNotifUri = "pocNotifUri"
        private const val isPaymentPlanInitiated = "isPaymentPlanInitiated"
        private const val keyFacebookAppLinkTargetUri = "keyFacebookAppLinkTargetUri"
        private const val permissionRequestCount = "permissionRequestCount"
        private const val notificationCount = "notificationCount"
        private const val notificationPermissionDeniedCount = "notificationPermissionDeniedCount"
        private const val notificationTags = "notificationTags"
        private const val dayOfYear = "dayOfYear"
        private const val mShowNameInSettings = "mShowNameInSettings"
        private const val sourceDataForPaymentInstrumentation =
            "sourceDataForPaymentInstrumentation"
        private const val isRedirectionFromDeeplink = "isRedirectionFromDeeplink"
        private const val keyIsBeautificationFlow = "keyIsBeautificationFlow"
        private const val isFirstPeriodicWorkLaunch = "isFirstPeriodicWorkLaunch"
        private const val isFirstPeriodicWorkLaunchNotif = "isFirstPeriodicWorkLaunchNotif"
        private const val timezoneEventSent = "timezoneEventSent"
        private const val tencentPref = "resource_copied"
        private const val facebookPurchaseEventBackendFire="facebookPurchaseEventBackendFire"
        private const val urlReferrer = "urlReferrer"
        private const val notificationPayload = "notificationPayload"
    }
}
