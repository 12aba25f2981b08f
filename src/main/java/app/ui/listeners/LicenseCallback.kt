/*
 * Bundles many unrelated callback interfaces into one class whose behaviour is selected by the
 * kind value and the untyped target given at construction. Each method casts target to the type
 * its branch needs, so a kind paired with the wrong target fails with a ClassCastException when
 * invoked. The execute branches maintain the event store inside SQLite transactions: clearing
 * dropped-event counters, reading them into metrics, purging events older than the configured age,
 * and rescheduling transport contexts that still have events. Kind 24 of apply is the cursor
 * reader the purge uses. loadRulesFile parses a binary weight file into tensors, builds a
 * prediction model, then loads or downloads one rule file per task; the remaining overrides mostly
 * forward to library callbacks.
 */
package app.ui.listeners

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.View
import builders.MetricsBuilder
import checks.StateChecks
import com.clevertap.android.sdk.inbox.CTInboxController
import com.clevertap.android.sdk.pushnotification.PushProviders
import com.clevertap.android.sdk.task.OnFailureListener
import com.clevertap.android.sdk.task.OnSuccessListener
import com.facebook.applinks.AppLinkData
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.CrashlyticsWorker
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.talreria.android.presentation.core.base.BaseActivity
import com.talreria.android.presentation.ui.RouteActivity
import com.tencent.effect.beautykit.view.panelview.TEPanelMenuView
import com.tencent.xmagic.telicense.TELicenseCheck
import compat.ContentInfoBuilder
import compat.LegacyContentInfoBuilder
import compat.ViewContentHelper
import components.DependencyContainer
import components.InstanceFactory
import deferred.DeferredProvider
import deferred.ProviderReadyHandler
import dispatch.MainThreadTask
import downloads.FileDownloadTask
import downloads.FileLoadedCallback
import encoding.PayloadTransformer
import inputcontent.ContentInfoImpl
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture
import license.LicenseStatusListener
import logging.Logger
import metrics.ClientMetrics
import metrics.DropReason
import ml.ModelStore
import ml.ModelTask
import ml.PredictionModel
import ml.RuleFileHandler
import ml.Tensor
import org.json.JSONObject
import panel.MenuReadyListener
import persistence.CursorFunction
import persistence.EventDatabase
import platform.PlatformContentInfoBuilder
import priority.PriorityMapping
import readers.DroppedEventsReader
import results.ResultCallback
import safety.CrashGuard
import scheduling.Uploader
import scheduling.WorkInitializer
import sessions.SessionEvent
import sessions.SessionEventEncoding
import sqlite.OpenHelper
import sqlite.OpenHelperCallback
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory
import sqliteframework.FrameworkOpenHelper
import sync.LockedSection
import tasks.TaskCompleteListener
import tasks.TaskContinuation
import tasks.TaskResult
import transport.EventContext
import wrappers.ContentInfoHolder

/**
 * Which branch runs depends on kind: execute distinguishes 20, 21, 22 and a default; apply 24 and
 * a default; onProviderReady 10; provideComponent 3; onComplete 15 and 16; then 11 and 13. Methods
 * without a when ignore kind.
 */
class LicenseCallback(val kind: Int, val target: Any) : OpenHelperFactory, FileLoadedCallback, InstanceFactory,
    com.facebook.login.f_2, ResultCallback, OnFailureListener<Any?>, OnSuccessListener<Any?>, ProviderReadyHandler,
    TaskContinuation, TaskCompleteListener, MenuReadyListener, AppLinkData.CompletionHandler, LockedSection,
    CursorFunction, PayloadTransformer, TELicenseCheck.TELicenseCheckListener {

    /**
     * Each branch brackets its statements with beginTransaction and endTransaction in finally, and
     * commits only if setTransactionSuccessful is reached, so an exception midway rolls back every
     * statement of that branch together.
     */
    override fun execute(): Any? {
        val self = target
        when (kind) {
            // Kind 20 clears the per-source dropped counters and stamps the upload time in one
            // transaction, so the counters and the timestamp are changed together or not at all.
            20 -> {
                val store = (self as Uploader).eventStore as EventDatabase
                val database = store.getDatabase()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The clock value is concatenated into the SQL as a number, e.g. a time of
                    // 1700 yields "...SET last_metrics_upload_ms=1700".
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            // Kind 21 reads every dropped-event row through DroppedEventsReader, which fills
            // droppedBySource and the builder; the value tryWithCursor returns is cast to
            // ClientMetrics and returned after commit.
            21 -> {
                val store = self as EventDatabase
                val metricsBuilder = MetricsBuilder(5)
                val droppedBySource = HashMap<Any?, Any?>()
                val database = store.getDatabase()
                database.beginTransaction()
                val metrics = try {
                    val result = EventDatabase.tryWithCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()),
                        DroppedEventsReader(store, droppedBySource, metricsBuilder, 5)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                return metrics
            }
            // Kind 22 purges old events: a clock of 10000 ms and an eventCleanUpAge of 3000 ms
            // give a cutoff of 7000, so every event with timestamp_ms below 7000 is removed.
            22 -> {
                val store = self as EventDatabase
                val cutoff = store.clock.getTime() - store.storeConfig.eventCleanUpAge
                val database = store.getDatabase()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // Counts per transport are read before the delete with the same cutoff
                    // argument and inside the same transaction, so the numbers recorded as
                    // MESSAGE_TOO_OLD match the rows the delete removes.
                    EventDatabase.tryWithCursor(
                        database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args),
                        LicenseCallback(24, store)
                    )
                    // delete returns the number of removed rows, which becomes this branch's
                    // result; it is 0 when no event is old enough.
                    val count = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    count
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            else -> {
                // The default branch schedules work for each transport context that still has at
                // least one event; the join with events plus distinct gives one row per such
                // context.
                val initializer = self as WorkInitializer
                val database = (initializer.store as EventDatabase).getDatabase()
                database.beginTransaction()
                val contexts = try {
                    val cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>())
                    val result = try {
                        val list = ArrayList<EventContext>()
                        // Columns 1 to 3 supply backend name, priority and Base64-encoded extras;
                        // a null extras column stays null instead of being decoded.
                        while (cursor.moveToNext()) {
                            val builder = EventContext.builder()
                            builder.setBackendName(cursor.getString(1))
                            builder.priority = PriorityMapping.fromValue(cursor.getInt(2))
                            val extras = cursor.getString(3)
                            builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                            list.add(builder.build())
                        }
                        list
                    } finally {
                        // Closing in finally releases the cursor even when decoding throws, before
                        // the outer finally ends the transaction and rolls it back.
                        cursor.close()
                    }
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                // Scheduling starts only after the transaction has ended; each collected context
                // is passed to the scheduler with 1 and false.
                for (context in contexts) {
                    initializer.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    override fun apply(o: Any?): Any? {
        when (kind) {
            // Kind 24 consumes the grouped-count cursor from kind 22: each row records its
            // COUNT(*) for that transport_name under MESSAGE_TOO_OLD, and null is returned.
            24 -> {
                val cursor = o as Cursor
                val store = target as EventDatabase
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val transportName = cursor.getString(1)
                    store.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transportName)
                }
                return null
            }
            else -> {
                // Other kinds encode a session event to JSON, log it at debug level and return its
                // UTF-8 bytes; target is only cast, not used.
                val event = o as SessionEvent
                target as ContentInfoHolder
                val json = SessionEventEncoding.encoder.encode(event)
                Log.d("EventGDTLogger", "Session Event: $json")
                val bytes = json.toByteArray(Charsets.UTF_8)
                return bytes
            }
        }
    }

    override fun onMenuReady() {
        target as TEPanelMenuView
    }

    /**
     * Both a callback and a non-empty name are required, and either one missing throws
     * IllegalArgumentException before any helper is created; the returned helper uses the context
     * target with both boolean flags set to true.
     */
    override fun create(sQLiteOpenHelperConfiguration: OpenHelperConfiguration): OpenHelper {
        val target = target as Context
        val callback = sQLiteOpenHelperConfiguration.callback as OpenHelperCallback?
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val str = sQLiteOpenHelperConfiguration.name as String?
        if (str == null || str.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        OpenHelperConfiguration(target, str, callback, true, true)
        return FrameworkOpenHelper(target, str, callback, true, true)
    }

    /**
     * target must be the list of tasks that will share the model. If the file cannot be parsed, a
     * mapped key is null, or the model constructor throws, no task is touched; otherwise each task
     * gets its own rule handler backed by the one model.
     */
    override fun loadRulesFile(file: File) {
        val slaves = target as List<ModelTask>
        var weights: HashMap<String, Tensor>? = null
        // Parsing is skipped when CrashGuard has disabled ModelStore; an Exception leaves weights
        // null, and any other Throwable is reported to CrashGuard under ModelStore.
        if (!CrashGuard.isDisabled(ModelStore::class.java)) {
            try {
                try {
                    val stream: InputStream = FileInputStream(file)
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // Layout: 4-byte little-endian header length, JSON header of tensor shapes, then float data
                    if (available >= 4) {
                        val headerBuffer = ByteBuffer.wrap(bytes, 0, 4)
                        headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
                        val headerLength = headerBuffer.int
                        // With a header length of 20, the JSON header spans bytes 4 to 23 and
                        // tensor data begins at offset 24; a file shorter than that leaves weights
                        // unset.
                        var offset = headerLength + 4
                        if (available >= offset) {
                            val header = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                            val names = header.names()
                            val length = names.length()
                            val keys = arrayOfNulls<String>(length)
                            for (index in 0 until length) {
                                keys[index] = names.getString(index)
                            }
                            // Keys are sorted so tensors are read from the data section in
                            // ascending key order, whatever order the JSON object lists them in;
                            // the data must be laid out in that order.
                            if (length > 1) {
                                Arrays.sort(keys)
                            }
                            val parsed = HashMap<String, Tensor>()
                            var truncated = false
                            for (index in 0 until length) {
                                val key = keys[index]
                                if (key != null) {
                                    val dimensions = header.getJSONArray(key)
                                    val rank = dimensions.length()
                                    val shape = IntArray(rank)
                                    var size = 1
                                    for (dim in 0 until rank) {
                                        shape[dim] = dimensions.getInt(dim)
                                        size *= shape[dim]
                                    }
                                    // Each element is a 4-byte float, so a shape [2, 3] gives size
                                    // 6 and byteCount 24, and the next tensor starts 24 bytes
                                    // later.
                                    val byteCount = size * 4
                                    val end = offset + byteCount
                                    // If any tensor would run past the end of the file, the whole
                                    // parsed set is discarded rather than kept partially.
                                    if (end > available) {
                                        truncated = true
                                        break
                                    }
                                    val dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                    dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                                    val tensor = Tensor(shape)
                                    dataBuffer.asFloatBuffer().get(tensor.data, 0, size)
                                    parsed[key] = tensor
                                    offset = end
                                }
                            }
                            if (!truncated) {
                                weights = parsed
                            }
                        }
                    }
                } catch (e: Exception) {
                    // an unreadable rules file leaves the weights unset
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(e, ModelStore::class.java)
            }
        }
        // mappedWeights points at the renamed map and is reset to null when a mapping entry maps
        // to null, which stops model creation.
        var mappedWeights: HashMap<String?, Tensor>? = null
        if (weights != null) {
            val renamed = HashMap<String?, Tensor>()
            mappedWeights = renamed
            // The rename table is optional: when PredictionModel is disabled or reading the
            // mapping throws, every key keeps its name, as do keys absent from the mapping.
            val mapping: Map<*, *>? = if (CrashGuard.isDisabled(PredictionModel::class.java)) {
                null
            } else {
                try {
                    PredictionModel.weightKeyMapping
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, PredictionModel::class.java)
                    null
                }
            }
            for (entry in weights.entries) {
                var key: String? = entry.key
                if (mapping != null && mapping.containsKey(entry.key)) {
                    key = mapping[entry.key] as String?
                    if (key == null) {
                        mappedWeights = null
                        break
                    }
                }
                renamed[key] = entry.value
            }
        }
        var model: PredictionModel? = null
        // An exception from the model constructor is swallowed, leaving model null so no rule
        // files are processed.
        if (mappedWeights != null) {
            try {
                model = PredictionModel(mappedWeights)
            } catch (e: Exception) {

            }
        }
        if (model != null) {
            for (task in slaves) {
                // The rule file name is name_version_rule, e.g. a task named "x" at version 3
                // gives "x_3_rule" inside the rules directory.
                val sb = StringBuilder()
                sb.append(task.name)
                sb.append('_')
                sb.append(task.version)
                sb.append("_rule")
                val path = sb.toString()
                val handler = RuleFileHandler(0, task, model)
                val ruleFile = File(ModelStore.getRulesDirectory(), path)
                val ruleUrl = task.ruleUrl
                // A task without a URL, or one whose file already exists, is loaded directly;
                // otherwise a download task is started with the target file and the same handler.
                if (ruleUrl == null || ruleFile.exists()) {
                    handler.loadRulesFile(ruleFile)
                } else {
                    FileDownloadTask(
                        ruleUrl,
                        ruleFile,
                        handler
                    ).execute(*arrayOf<String>())
                }
            }
        }
    }

    /**
     * Kind 10 forwards to the native-component proxy; any other kind forwards to the remote-config
     * proxy with target as the listener.
     */
    override fun onProviderReady(provider: DeferredProvider) {
        when (kind) {
            10 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy,provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener,provider)
        }
    }

    /**
     * The permission request and the INPUT_CONTENT_INFO extra apply only on API 25 and above when
     * bit 1 of i is set; if requesting permission fails, false is returned and nothing is
     * delivered.
     */
    fun commitContent(inputContentInfoCompat: ContentInfoHolder, i: Int, bundle: Bundle?): Boolean {
        var bundle = bundle
        var supportsCommitContent = false
        if (Build.VERSION.SDK_INT >= 25 && i and 1 != 0) {
            try {
                (inputContentInfoCompat.impl as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return supportsCommitContent
            }

            val inputContentInfo = (inputContentInfoCompat.impl as ContentInfoImpl).unwrap() as Parcelable
            // The caller's bundle is copied rather than modified before the extra is added; a null
            // bundle becomes a new empty one.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val impl = inputContentInfoCompat.impl as ContentInfoImpl
        val clipData = ClipData(impl.clipDescription(), ClipData.Item(impl.contentUri()))
        // API 31 and above use the platform builder and older versions the legacy one; both
        // receive the same clip and source value 2.
        val builder: ContentInfoBuilder = if (Build.VERSION.SDK_INT >= 31) PlatformContentInfoBuilder(clipData, 2) else LegacyContentInfoBuilder().apply { clip = clipData; source = 2 }
        builder.setLinkUri(impl.linkUri())
        builder.setExtras(bundle)
        // Returns true only when performReceiveContent returns null for the built content; a
        // non-null return gives false.
        if (ViewContentHelper.performReceiveContent(target as View, builder.build()) == null) {
            supportsCommitContent = true
        }
        return supportsCommitContent
    }

    /**
     * Kind 3 returns target itself as the component; other kinds delegate to the registrar with
     * the container.
     */
    override fun provideComponent(componentRegistrar: DependencyContainer): Any? {
        when (kind) {
            3 -> {
                return target
            }
            else -> {
                return CrashlyticsRegistrar.a(target as CrashlyticsRegistrar, componentRegistrar)
            }
        }
    }

    /**
     * The result must be a Boolean: true calls onPermissionGranted, false onPermissionDenied.
     */
    override fun onActivityResult(o: Any?) {
        val booleanValue = o as Boolean
        val baseActivity = target as BaseActivity
        if (booleanValue) {
            baseActivity.onPermissionGranted()
            Logger.debug(arrayOf<Any>())
        } else {
            baseActivity.onPermissionDenied()
        }
    }

    /**
     * Kinds 15 and 16 call into messaging helpers; any other kind treats target as a
     * ScheduledFuture and cancels it without interrupting once the task completes.
     */
    override fun onComplete(task: Task<*>) {
        when (kind) {
            15 -> com.google.firebase.messaging.y_2.b(target as Intent)
            16 -> (target as com.google.firebase.messaging.A_2).b.d(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    /**
     * Only a non-null target URI is acted on: it replaces the activity intent's data and is passed
     * to handleDeepLink with the activity's deepLinkSource; any exception is caught and logged as
     * an error.
     */
    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        val activity = target as RouteActivity
        try {
            appLinkData.toString()
            Logger.debug(arrayOf<Any>())
            appLinkData?.targetUri.toString()
            Logger.debug()
            Logger.debug("catching deep link: app links data fetched")
            val targetUri = appLinkData?.targetUri
            if (targetUri != null) {
                activity.intent?.data = targetUri
                Logger.debug("catching deep link #-1: pdl: #5")
                activity.handleDeepLink(targetUri, activity.deepLinkSource)
            }
        } catch (e: Exception) {
            Logger.error()
        }
    }

    override fun onFailure(o: Any?) {
        CTInboxController.b(target as ArrayList<String>, o as Exception)
    }

    /**
     * The license result may arrive on any thread; posting through a Handler on the main looper
     * delivers the code and message to the listener on the main thread.
     */
    override fun onLicenseCheckFinish(code: Int, message: String?) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(MainThreadTask(code, 2, target as LicenseStatusListener, message))
    }

    override fun onSuccess(o: Any?) {
        PushProviders.a(target as PushProviders, o as Void?)
    }

    /**
     * The default kind reads a finished task's result under its lock and turns the returned Bundle
     * into a token string or an IOException.
     */
    @Throws(IOException::class)
    override fun then(task: Task<*>): Any? {
        when (kind) {
            11 -> return CrashlyticsWorker.d(target as Runnable, task)
            13 -> return SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            else -> {
                target as DependencyContainer
                val taskResult = task as TaskResult
                val result = synchronized(taskResult.lock) {
                    // requireState fails if the task has not completed; the checks then run in
                    // order: canceled, stored IOException, any other exception, and finally the
                    // result.
                    StateChecks.requireState("Task is not yet complete", taskResult.complete)
                    if (taskResult.canceled) {
                        throw CancellationException("Task is already canceled.")
                    }
                    // A stored IOException is rethrown unchanged so callers see it as IOException,
                    // while any other stored exception is wrapped in RuntimeExecutionException.
                    if (IOException::class.java.isInstance(taskResult.exception)) {
                        throw IOException::class.java.cast(taskResult.exception)
                    }
                    val exception = taskResult.exception
                    if (exception != null) {
                        throw RuntimeExecutionException(exception)
                    }
                    taskResult.result
                }
                // A null bundle is reported as SERVICE_NOT_AVAILABLE.
                val bundle = result as Bundle?
                if (bundle == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Keys are tried in order registration_id, then unregistered, then error: an error
                // of "RST" becomes INSTANCE_ID_RESET, any other error is thrown with its own text,
                // and a bundle with none of the three is logged and reported as
                // SERVICE_NOT_AVAILABLE.
                var string = bundle.getString("registration_id")
                if (string == null) {
                    string = bundle.getString("unregistered")
                    if (string == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
        }
    }
}
