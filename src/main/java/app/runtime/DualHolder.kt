/*
 * Holds two untyped slots, first and second, whose contents depend on which constructor or factory
 * built the object. Most methods cast those slots back to the types they need. Response conversion
 * parses JSON through a Gson instance and a type adapter, while the load callbacks and encoders
 * forward to a source generator or a wrapped encoder. Other members serve an install referrer
 * client, a pager's window insets, a share action, a messaging RPC task, a phone number hint call,
 * telemetry reporting, identify properties and a file lock. The casts are unchecked, so an
 * instance must only be used through the methods that match how it was built, and tryLockFile
 * pairs with release.
 */
package app.runtime

import amplitudelog.ConsoleLog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import apiclient.BaseClient
import apiclient.TelemetryOptions
import apisettings.ApiSettings
import bitmappool.BitmapPool
import bitmapresource.BitmapResource
import callbacks.ActionCallback
import cloudmessaging.MessagingRpc
import cloudmessaging.ResponseContinuation
import cloudmessaging.RpcExecutors
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.bumptech.glide.load.data.DataFetcher
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.measurement.C_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import composition.CompositionFactory
import composition.CompositionResult
import converter.Converter
import crashshield.CrashShield
import engine.Resource
import engine.SourceGenerator
import fileutil.FileUtil
import helpers.Helpers
import http.ResponseBody
import http.SourceReader
import identifyops.IdentifyOperation
import identity.IdentityConfiguration
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Properties
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.ZipInputStream
import jsonstream.JsonTokenReader
import jsonwriter.JsonStringEscapes
import listutil.ListUtil
import loading.Options
import loading.ResourceEncoder
import logging.LogTree
import loggers.Logger
import lottielog.LottieLog
import modelloader.LoadData
import okbuffer.Buffer
import okbuffer.ByteString
import phonehint.BaseProxy
import phonehint.HintClient
import phonehint.HintClientImpl
import phonehint.HintResultCallback
import phonehint.HintService
import remote.RemoteCall
import screens.ShareScreen
import share.ShareLayoutView
import shared.PropertiesFile
import shared.Scope
import stringutil.StringUtil
import tasks.TaskContinuation
import tasks.TaskExecutors
import tasks.TaskSource
import telemetry.TelemetryLoggedListener
import telemetryclient.TelemetryClient
import textutil.CharsetDefaults
import textutil.StringMatcher
import throwables.ThrowableUtil
import views.ViewUtils
import viewinsets.InsetsListener
import viewinsets.ViewInsetsHelper
import viewinsets.WindowInsetsWrapper

/**
 * Which slot holds what is fixed per use: convert needs a Gson in first and a TypeAdapter in
 * second, while the load callbacks need a LoadData in first and a SourceGenerator in second.
 */
class DualHolder : Converter, RemoteCall, InstallReferrerStateListener, DataFetcher.DataCallback<Any>,
    ResourceEncoder, InsetsListener, C_2, ActionCallback, TaskContinuation {
    /**
     * Mutable, unlike second; the CardView constructor leaves it null, and setCardPadding never
     * reads it.
     */
    var first: Any? = null

    /**
     * Read-only after construction; each constructor assigns it once.
     */
    val second: Any?

    constructor(firstDisplay: Any?, second: Any?) {
        // tryLockFile passes the channel as first and the lock as second, the layout release
        // relies on; ofNames passes the copied names and the encoded options.
        this.first = firstDisplay
        this.second = second
    }

    /**
     * Same assignment as the two-argument constructor but with the parameters in reverse order;
     * the Boolean is never read and only makes the signature distinct.
     */
    constructor(second: Any?, firstDisplay: Any?, ignored: Boolean) {
        this.second = second
        this.first = firstDisplay
    }

    /**
     * The Rect in first is scratch space that onApplyInsets overwrites on every pass, so no
     * rectangle is allocated per call.
     */
    constructor(firstView: ViewPager) {
        this.second = firstView
        this.first = Rect()
    }

    /**
     * Only setCardPadding uses this holder, and it reads second alone.
     */
    constructor(cardView: CardView) {
        this.second = cardView
    }

    /**
     * Kind 17 builds the state addIdentifyProperty needs: a set of names already used and an
     * ordered map of operations. Any kind other than 17 or 18 gives two empty lists.
     */
    constructor(kind: Int) {
        when (kind) {
            17 -> {
                this.first = LinkedHashSet<Any?>()
                this.second = LinkedHashMap<Any?, Any?>()
            }
            18 -> {
                val availability = com.google.android.gms.common.c_2.d
                this.first = SparseIntArray()
                this.second = availability
            }
            else -> {
                this.first = ArrayList<Any?>()
                this.second = ArrayList<Any?>()
            }
        }
    }

    /**
     * Builds the state reportTelemetry needs; the -1 in the AtomicLong marks that no report was
     * sent, so the first call always logs.
     */
    constructor(context: android.content.Context) {
        this.second = java.util.concurrent.atomic.AtomicLong(-1L)
        val options = TelemetryOptions("mlkit:vision")
        val settings = ApiSettings.DEFAULT
        val api = TelemetryClient.API
        this.first = TelemetryClient(context, null, api, options, settings)
    }

    /**
     * Steps run in a fixed order: the directory is created, the file is loaded or recreated, the
     * stored keys are compared with the configured ones, and only then are the current keys
     * written. A mismatch is therefore detected before the new keys overwrite it.
     */
    constructor(configuration: IdentityConfiguration) {
        this.first = configuration
        val instanceName = configuration.instanceName
        var storageDirectory = configuration.storageDirectory
        if (storageDirectory == null) {
            // Without a configured directory, the path is built from a fixed prefix joined with
            // the instance name, so different instance names use different directories.
            storageDirectory = File(StringUtil.join("/tmp/amplitude-identity/", instanceName))
        }
        FileUtil.createDirectory(storageDirectory)
        val store = PropertiesFile(storageDirectory, instanceName, configuration.logger)
        this.second = store
        val propertyFile = store.file as File
        var loaded = false
        // A missing file skips loading, leaving loaded false so an empty file is created below.
        if (propertyFile.exists()) {
            try {
                FileInputStream(propertyFile).use { stream ->
                    (store.properties as Properties).load(stream)
                }
                loaded = true
            } catch (e: Throwable) {
                // A broken property file is dropped and recreated empty below
                propertyFile.delete()
                val logger = store.logger as Logger?
                logger?.error(
                    "Failed to load property file with path " + propertyFile.getAbsolutePath() +
                        ", error stacktrace: " + ThrowableUtil.stackTrace(e)
                )
            }
        }
        // Reached both for a missing file and for one deleted after a failed load.
        if (!loaded) {
            propertyFile.getParentFile().mkdirs()
            propertyFile.createNewFile()
        }
        val config = this.first as IdentityConfiguration
        val apiKey = config.apiKey
        var experimentMatches = true
        val apiKeyMatches: Boolean
        // A null configured key, or no stored key, counts as a match; only a stored value that
        // differs is a mismatch. Example: stored "a" with configured "b" gives false; nothing
        // stored gives true.
        if (apiKey != null) {
            val property = (store.properties as Properties).getProperty("api_key", null)
            apiKeyMatches = if (property != null) property == apiKey else true
        } else {
            apiKeyMatches = true
        }
        val experimentApiKey = config.experimentApiKey
        // The experiment key is compared only when the main key matched, since a main mismatch
        // already forces the wipe.
        if (apiKeyMatches && experimentApiKey != null) {
            val property = (store.properties as Properties).getProperty("experiment_api_key", null)
            if (property != null) {
                experimentMatches = property == experimentApiKey
            }
        }
        // Stored identity belongs to other keys: drop it
        if (!apiKeyMatches || !experimentMatches) {
            // Removes both ids and both stored keys together, then saves the reduced set before
            // the new keys are put.
            val keys = ListUtil.listOf(arrayOf("user_id", "device_id", "api_key", "experiment_api_key"))
            for (key in keys as List<String>) {
                (store.properties as Properties).remove(key)
            }
            store.save()
        }
        // Puts the configured keys after any wipe; a null configured key leaves whatever value is
        // still stored.
        val currentApiKey = config.apiKey
        if (currentApiKey != null) {
            store.putValue("api_key", currentApiKey)
        }
        if (experimentApiKey != null) {
            store.putValue("experiment_api_key", experimentApiKey)
        }
    }

    /**
     * Builds the character reader once and caches it on the body, so later calls reuse it. The
     * charset falls back to CharsetDefaults.FALLBACK when there is no content type or it yields
     * none.
     */
    override fun convert(value: kotlin.Any?): kotlin.Any? {
        val body = value as ResponseBody
        var reader = body.reader
        if (reader == null) {
            val source = body.source()
            val mediaType = body.contentType()
            val charset = mediaType?.charset(CharsetDefaults.FALLBACK) ?: CharsetDefaults.FALLBACK
            reader = SourceReader(source, charset)
            body.reader = reader
        }
        val gson = this.first as Gson
        val jsonReader = JsonTokenReader(reader)
        jsonReader.lenient = gson.j
        // The finally block closes the body on success, on a parse error and on trailing content
        // alike.
        try {
            val result = (this.second as TypeAdapter<*>).a(jsonReader)
            // After the adapter reads one value, a peek result other than 10 means input remains,
            // and the whole conversion fails rather than returning a partial read.
            if (jsonReader.peek() != 10) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            body.close()
        }
    }

    /**
     * Ignores callbacks from a fetch that is no longer the generator's current load. The === check
     * means that an equal but distinct LoadData is also ignored.
     */
    override fun onLoadFailed(e: Exception) {
        val generator = this.second as SourceGenerator
        val loadData = this.first as LoadData
        val current = generator.loadData
        if (current != null && current === loadData) {
            val callback = generator.callback
            val originalKey = generator.originalKey
            val fetcher = loadData.fetcher
            callback.onFetchFailed(originalKey, e, fetcher, fetcher.c())
        }
    }

    /**
     * Delegates unchanged to the encoder in second, the same one encode writes through.
     */
    override fun encodeStrategy(options: Options): Int {
        return (this.second as ResourceEncoder).encodeStrategy(options)
    }

    /**
     * Uses the same staleness check as onLoadFailed. Non-null data that the cache strategy accepts
     * is stored on the generator and a reschedule is requested. Null or uncacheable data goes
     * straight to onFetchReady together with the original key.
     */
    override fun onDataReady(data: kotlin.Any?) {
        val generator = this.second as SourceGenerator
        val loadData = this.first as LoadData
        val current = generator.loadData
        if (current != null && current === loadData) {
            val strategy = generator.helper.cacheStrategy
            if (data != null && strategy.isCacheable(loadData.fetcher.c())) {
                generator.dataToCache = data
                generator.callback.reschedule()
            } else {
                val callback = generator.callback
                val sourceKey = loadData.sourceKey
                val fetcher = loadData.fetcher
                callback.onFetchReady(sourceKey, data, fetcher, fetcher.c(), generator.originalKey)
            }
        }
    }

    /**
     * Declares the value under the name in second inside a new child of the scope in first, then
     * sets that name's flag to true in the child.
     */
    override fun f(value: o_2): Scope {
        val scope = (this.first as Scope).createChild()
        val name = this.second as String
        scope.declare(name, value)
        (scope.flags as HashMap<Any?, Any?>)[name] = true
        return scope
    }

    /**
     * Chooses ZIP parsing when the content type mentions any zip type, or when the URL path
     * without its query ends in .lottie; otherwise it parses JSON. Example: a null type with url
     * x/a.lottie?v=1 becomes application/json, but the path ends in .lottie, so ZIP is used.
     */
    @Throws(IOException::class)
    fun fromInputStream(url: String, stream: InputStream, contentType: String?, cacheKey: String?): CompositionResult {
        var type = contentType
        if (type == null) {
            type = "application/json"
        }
        val isZip = type.contains("application/zip")
        val cache = this.first as NetworkCache
        val extension: FileExtension
        val result: CompositionResult
        if (!isZip && !type.contains("application/x-zip") && !type.contains("application/x-zip-compressed")
            && !url.split(Regex("\\?"))[0].endsWith(".lottie")) {
            LottieLog.debug()
            extension = FileExtension.JSON
            // Without a cache key the stream is parsed directly and nothing is written. With a
            // key, the data is first written to a temp file through the cache and then parsed from
            // that file.
            if (cacheKey == null) {
                result = CompositionFactory.fromJsonStream(stream, null)
            } else {
                val file = cache.writeTempFile(url, stream, extension)
                result = CompositionFactory.fromJsonStream(FileInputStream(file.getAbsolutePath()), url)
            }
        } else {
            LottieLog.debug()
            extension = FileExtension.ZIP
            if (cacheKey == null) {
                result = CompositionFactory.fromZipStream(ZipInputStream(stream), null)
            } else {
                val file = cache.writeTempFile(url, stream, extension)
                result = CompositionFactory.fromZipStream(ZipInputStream(FileInputStream(file)), url)
            }
        }
        // A successfully parsed temp file becomes the final cache file
        if (cacheKey != null && result.value != null) {
            // Rebuilds the temp path from the url and extension; removing .temp from it gives the
            // final cache path.
            val fileName = NetworkCache.fileName(url, extension, true)
            val file = File(cache.parentDir(), fileName)
            val newPath = file.getAbsolutePath().replace(".temp", "")
            val renamed = File(newPath)
            val renameTo = file.renameTo(renamed)
            LottieLog.debug()
            // A failed rename is only logged, and the parsed result is still returned; a null
            // result value skips the rename entirely.
            if (!renameTo) {
                LottieLog.warning(
                    "Unable to rename cache file " + file.getAbsolutePath() + " to " + renamed.getAbsolutePath() + "."
                )
            }
        }
        return result
    }

    /**
     * Must follow a successful tryLockFile, whose holder has the channel in first and the lock in
     * second. The lock is released before its channel is closed.
     */
    fun release() {
        try {
            (this.second as FileLock).release()
            (this.first as FileChannel).close()
        } catch (e: IOException) {
            android.util.Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Stores the requested padding on the card, then applies each side as the request plus the
     * matching side of the rectangle read from the card. Example: left 8 plus 4 gives 12.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = this.second as androidx.cardview.widget.CardView
        cardView.d.set(left, top, right, bottom)
        val padding = cardView.c
        CardView.a(cardView, left + padding.left, top + padding.top, right + padding.right, bottom + padding.bottom)
    }

    /**
     * Synchronized so the used-name check and the insert happen as one step. An empty name, an
     * earlier $clearAll entry, or a name already in the used set each make the call a logged
     * no-op. Otherwise the value goes into the nested map for operation 1, which is created on
     * first use.
     */
    @Synchronized
    fun addIdentifyProperty(property: kotlin.Any?, prop: String) {
        if (prop.length == 0) {
            val message = "Attempting to perform operation " + IdentifyOperation.operationName(1) +
                " with a null or empty string property, ignoring"
            ConsoleLog.log(3, message)
            return
        }
        val propertiesKey = this.second as LinkedHashMap<String, Any?>
        if (propertiesKey.containsKey("\$clearAll")) {
            ConsoleLog.log(3, "This Identify already contains a \$clearAll operation, ignoring operation %s")
            return
        }
        val first = this.first as LinkedHashSet<String>
        if (first.contains(prop)) {
            val message = "Already used property " + prop + " in previous operation, ignoring operation " +
                IdentifyOperation.operationName(1)
            ConsoleLog.log(3, message)
            return
        }

        // Ensure the properties map has a nested map for the operation
        if (!propertiesKey.containsKey(IdentifyOperation.operationName(1))) {
            propertiesKey[IdentifyOperation.operationName(1)] = LinkedHashMap<String, Any?>()
        }

        val addPropertiesMap = propertiesKey[IdentifyOperation.operationName(1)]
        val addPropertiesMutable = addPropertiesMap as MutableMap<String, Any?>

        addPropertiesMutable[prop] = property

        // Recording the name makes a later call with the same name return early.
        first.add(prop)
    }

    /**
     * The timestamp in second is not updated here; it is handed with millis to the listener
     * registered for a successful log.
     */
    @Synchronized
    fun reportTelemetry(
        callResult: kotlin.Long,
        lastUsageTime: kotlin.Long,
        elapsedRealTime: kotlin.Int,
    ) {
        val second = this.second as java.util.concurrent.atomic.AtomicLong
        val millis = android.os.SystemClock.elapsedRealtime()
        // Sends at most one report every 30 minutes
        if (second.get() == -1L
            || millis - (this.second as java.util.concurrent.atomic.AtomicLong).get() > TimeUnit.MINUTES.toMillis(30L)) {
            // Example: a last report at 1,000,000 ms elapsed and now 2,900,000 differ by
            // 1,900,000, which exceeds 1,800,000, so a report is sent.
            val first = this.first as TelemetryClient
            // Each call sends exactly one invocation record carrying the given duration, result
            // and usage time; the other fields are fixed.
            val mis = Arrays.asList(
                MethodInvocation(
                    25503,
                    elapsedRealTime,
                    0,
                    callResult,
                    lastUsageTime,
                    null,
                    null,
                    0,
                    -1
                )
            )
            val task = first.log(
                TelemetryData(
                    0,
                    mis
                )
            )
            val listener = TelemetryLoggedListener(this, millis)
            task.addOnSuccess(
                TaskExecutors.executor,
                listener
            )
        }
    }

    /**
     * Unwraps the drawable's bitmap and rewraps it as a BitmapResource on the pool in first, so
     * the encoder in second receives a bitmap resource.
     */
    override fun encode(data: kotlin.Any?, file: File, options: Options): Boolean {
        val bitmap: Bitmap = ((data as Resource).get() as BitmapDrawable).getBitmap()
        val pool = this.first as BitmapPool
        val resource = BitmapResource(pool, bitmap)
        return (this.second as ResourceEncoder).encode(resource, file, options)
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * Returns at once when CrashShield disables this object, and hands any throwable to
     * CrashShield instead of propagating it. Code 0 reads the referrer, stores it when
     * StringMatcher matches fb or facebook, and marks the referrer updated. Code 2 only marks it
     * updated, and other codes write nothing. A RemoteException while reading returns before
     * endConnection.
     */
    override fun onInstallReferrerSetupFinished(responseCode: kotlin.Int) {
        if (CrashShield.isDisabled(this)) {
            return
        }

        val secondCoercedToString = this.first as InstallReferrerClient
        try {
            if (responseCode != 0) {
                if (responseCode == 2) {
                    FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit().putBoolean("is_referrer_updated", true).apply()
                }
            } else {
                val referrerDetails: ReferrerDetails
                try {
                    referrerDetails = secondCoercedToString.getInstallReferrer()
                } catch (e: RemoteException) {
                    return
                }

                val installReferrer = referrerDetails.getInstallReferrer()
                if (installReferrer != null && (StringMatcher.matches(installReferrer, "fb", false) || StringMatcher.matches(
                        installReferrer,
                        "facebook",
                        false
                    ))
                ) {
                    val applicationContextEdit = FacebookSdk.getApplicationContext()
                    val applicationContextEditPutBoolean = applicationContextEdit.getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences",
                        0
                    ).edit()
                    applicationContextEditPutBoolean.putString("install_referrer", installReferrer)
                        .apply()
                }
                val applicationContextEditPutBoolean2 = FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                applicationContextEditPutBoolean2.putBoolean("is_referrer_updated", true).apply()
            }
            try {
                secondCoercedToString.endConnection()
            } catch (e: Exception) {
            }

        } catch (e: Throwable) {
            CrashShield.handle(e, this)
        }
    }

    /**
     * Insets the pager consumed are returned as they are, without reaching its children.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val applied = ViewInsetsHelper.applyToView(view, insets)
        if (applied.impl.isConsumed()) {
            return applied
        }
        val left = applied.left()
        val rect = this.first as Rect
        rect.left = left
        rect.top = applied.top()
        rect.right = applied.right()
        rect.bottom = applied.bottom()
        val pager: ViewGroup = this.second as ViewPager
        val childCount = pager.getChildCount()
        // Consumes only the insets that every child consumed
        for (i in 0 until childCount) {
            // Each child receives the same insets rather than what earlier children left, and the
            // rect keeps the smallest value per side. Example: from a left of 24, children leaving
            // 0 and 24 give 0.
            val childInsets = ViewInsetsHelper.dispatchToView(pager.getChildAt(i), applied)
            rect.left = Math.min(childInsets.left(), rect.left)
            rect.top = Math.min(childInsets.top(), rect.top)
            rect.right = Math.min(childInsets.right(), rect.right)
            rect.bottom = Math.min(childInsets.bottom(), rect.bottom)
        }
        // Returns the pager's insets with each side replaced by that per-side minimum.
        return applied.replace(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Hides the layout's share card when present, then lets the screen proceed. Any exception is
     * logged and swallowed, and one thrown before proceed means proceed is not reached.
     */
    override fun onAction() {
        val view = this.first as View
        val screen = this.second as ShareScreen
        try {
            val args = arrayOf<Any>()
            LogTree.debug(args)
            val cardWhatsAppShareLayout = (view as ShareLayoutView).getCardWhatsAppShareLayout()
            if (cardWhatsAppShareLayout != null) {
                ViewUtils.hide(cardWhatsAppShareLayout)
            }
            screen.proceed()
        } catch (e: Exception) {
            LogTree.error()
        }
    }

    /**
     * When task.j() is true and the result is a Bundle holding google.messenger, a new RPC is sent
     * with the Bundle in second and that chained task is returned. Every other case returns the
     * original task.
     */
    override fun then(task: com.google.android.gms.tasks.Task<*>): kotlin.Any? {
        val first = this.first as MessagingRpc
        if (task.j()) {
            val result = task.h() as android.os.Bundle?
            if (result != null
                && result.containsKey("google.messenger")) {
                return first.a(this.second as android.os.Bundle).k(RpcExecutors.executor, ResponseContinuation.INSTANCE)
            }
        }
        return task
    }

    /**
     * Writes the interface token, the callback binder, a presence flag, the request when present,
     * and the caller id, in that order. A null request writes 0 and nothing else for it; otherwise
     * 1 is followed by the request.
     */
    override fun accept(client: kotlin.Any?, source: kotlin.Any?) {
        val hintClient: BaseClient = client as HintClientImpl
        val taskSource = source as TaskSource
        val owner = this.first as HintClient
        val callback = HintResultCallback(taskSource)
        val service: BaseProxy = hintClient.getServiceInterface() as HintService
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        parcel.writeStrongBinder(callback)
        val request: Parcelable? = this.second as GetPhoneNumberHintIntentRequest?
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }
        parcel.writeString(owner.callerId)
        service.transact(parcel, 4)
    }

    companion object {
        /**
         * channel.lock blocks until the file lock can be taken. Only IOException, Error and
         * OverlappingFileLockException are caught: they are logged, whatever was acquired is
         * released, and null is returned. Any other throwable is rethrown.
         */
        @JvmStatic
        public fun tryLockFile(context: android.content.Context): DualHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.getFilesDir(), "generatefid.lock")
                val randomAccessFile = RandomAccessFile(file, "rw")
                channel = randomAccessFile.getChannel()
                lock = channel.lock()
                // The caller owns the returned holder and ends the lock through release.
                return DualHolder(channel, lock)
            } catch (e: Throwable) {
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                android.util.Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    e
                )
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }

        /** Encodes each name as a quoted JSON string, dropping the leading quote. */
        @JvmStatic
        fun ofNames(vararg names: String): DualHolder {
            // Any IOException becomes an AssertionError, so callers face no checked exception.
            try {
                val byteStrings = arrayOfNulls<ByteString>(names.size)
                val buffer = Buffer()
                for (index in names.indices) {
                    val name = names[index]
                    val replacements = JsonStringEscapes.ESCAPES
                    // Each name starts with the opening quote, which readByte removes after the
                    // closing one is written.
                    buffer.writeByte(34)
                    val length = name.length
                    var last = 0
                    for (i in 0 until length) {
                        // Characters below U+0080 are escaped only when the table has an entry,
                        // and U+2028 and U+2029 always are. Every other character stays in the
                        // current unescaped run.
                        val c = name[i]
                        val replacement: String?
                        if (c < '\u0080') {
                            replacement = replacements[c.code]
                            if (replacement == null) {
                                continue
                            }
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (c != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Copies the pending plain run, writes the replacement, then moves last
                        // past the escaped character. Example: escaping index 3 of a 6-character
                        // name writes characters 0 to 2, the replacement, and sets last to 4;
                        // characters 4 and 5 are written after the loop.
                        if (last < i) {
                            buffer.writeUtf8Range(last, i, name)
                        }
                        buffer.writeUtf8(replacement)
                        last = i + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8Range(last, length, name)
                    }
                    buffer.writeByte(34)
                    buffer.readByte()
                    // Reading buffer.size bytes drains the buffer, so the next name starts from
                    // empty.
                    byteStrings[index] = buffer.readByteString(buffer.size)
                }
                // names.clone keeps the held array independent of the caller's, and the encoded
                // strings stay in the same order as the names.
                return DualHolder(names.clone(), Helpers.optionsOf(byteStrings))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }
}
