/*
 * Acts as one multi-purpose adapter: each instance is built for a single role, chosen by the
 * constructor, and keeps that role's object in value. The role's code in field selects behaviour
 * in the methods that serve more than one role. Most other methods cast value to the type their
 * role expects, so only the methods matching how the instance was built may be called; any other
 * call fails with a ClassCastException. Some roles need calls in order: view must store a View
 * before build runs, and the Room migration role needs the LinkedHashMap created by the Int
 * constructor before addMigrations.
 */
package app.shared

import daggerchecks.BuilderChecks

import compatview.InsetsControllerImpl
import compatview.InsetsListener
import compatview.InsetsSnapshot
import compatview.MenuItemProvider

import modelloading.AssetFetcherFactory
import modelloading.AssetUriLoader
import modelloading.DataLoader
import modelloading.LoaderFactory
import modelloading.LoaderRegistry
import modelloading.UriFetcherFactory
import modelloading.UriModelLoader

import measurement.NetworkCallback
import measurement.UploadHandler

import imageheader.ByteReader

import app.fcm.NotificationBuilder

import hiltviews.ViewComponentImpl

import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.WorkDatabase

import transport.EventPriority
import transport.EventTransportFactory
import transport.PayloadEncoding
import transport.TransportEvent
import transportruntime.TransportFactoryImpl
import functions.TransformerAdapter
import providers.TransportFactoryProvider
import sessions.SessionEvent

import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.a_2
import com.bumptech.glide.load.data.j
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.facebook.FacebookSdk
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.messaging.i

import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder

import appcompatimpl.ActivityDelegate

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

import menus.MenuCallback
import menus.MenuModel
import menus.MenuPresenterCallback
import menus.SubMenuModel
import menuviews.OverflowPresenter

import app.remoteconfig.RemoteConfigSource

import imaging.BitmapCallback
import callbacks.ErrorCallback
import tasks.CompletionListener

import logging.Logger
import durations.DurationUnitKind
import durations.DurationValue
import durationmath.DurationMath
import coroutines.ContinuationRef
import results.UnitResult
import migrations.SchemaMigration
import analytics.AmplitudeConfiguration
import analyticszones.ServerZone
import analyticshttp.HttpRequestConnection
import enumsupport.EnumOrdinals
import fbutil.ServerProtocolHelper
import fbutil.UriUtility
import checks.Checks
import emojisupport.TextViewHelper
import contentinfo.ContentInfoApi25
import contentinfolegacy.ContentInfoLegacy
import insetslegacy.LegacyInsetsController
import coordinator.ChildLayoutParams

open class ContextDelegate : InsetsListener, LoaderFactory, AssetFetcherFactory, UriFetcherFactory, NetworkCallback, ByteReader, ErrorCallback, ViewComponentBuilder, MenuPresenterCallback, MenuCallback, RemoteConfigSource, BitmapCallback, CompletionListener {

    // Each instance serves a single role, selected by [field]; [value] holds the object for that role.
    @JvmField
    var value: Any? = null

    /**
     * Fixed at construction; codes used here include 1 and 21 set through the (type, value)
     * constructor, 2 for Amplitude settings, 4 for a dialog Uri, 5 for insets controllers, 6 for a
     * WorkDatabase, 8 for content info, 9 for asset loading, 20 for a TextView helper, 24 for a
     * transport provider and 25 for app meta-data.
     */
    @JvmField
    val field: Int

    constructor(type: Int, value: Any?) {
        field = type
        this.value = value
    }

    /**
     * The flag is not stored and value stays null, so only methods that ignore value are usable
     * with this role.
     */
    constructor(type: Int, flag: Boolean) {
        field = type
    }

    constructor(configuration: AmplitudeConfiguration) {
        field = 2
        value = configuration
    }

    constructor(bundle: Bundle?, action: String) {
        field = 4
        // A null bundle becomes an empty Bundle, so the built Uri simply carries no query
        // parameters.
        val parameters = bundle ?: Bundle()

        val types = EnumOrdinals.values(2)
        val names = ArrayList<String>(types.size)

        // Ordinal 1 maps to the context_choose action and ordinal 2 to join_tournament; these two
        // actions go to the gaming domain.
        for (type in types) {
            val name = if (type != 1) {
                if (type != 2) {
                    throw NullPointerException()
                }
                "join_tournament"
            } else {
                "context_choose"
            }
            names.add(name)
        }

        val uri: Uri
        // For example, action join_tournament builds a Uri on the gaming domain with path
        // /dialog/join_tournament, while any other action uses the dialog authority with the Graph
        // API version prefixed to the path.
        if (names.contains(action)) {
            uri = UriUtility.buildUri(
                String.format("%s", FacebookSdk.getFacebookGamingDomain()),
                "/dialog/" + action,
                parameters,
            )
        } else {
            uri = UriUtility.buildUri(
                ServerProtocolHelper.getDialogAuthority(),
                FacebookSdk.getGraphApiVersion() + "/dialog/" + action,
                parameters,
            )
        }
        value = uri
    }

    constructor(context: Context) {
        field = 25
        // The application's meta-data bundle backs the session getters below; when the app
        // declares none, Bundle.EMPTY is used so those getters return null rather than failing.
        val metaData = context.packageManager.getApplicationInfo(context.packageName, 128).metaData
        value = metaData ?: Bundle.EMPTY
    }

    constructor(workDatabase: WorkDatabase) {
        field = 6
        value = workDatabase
    }

    constructor(raw: Int) {
        field = raw
        // 10 gives a HashMap, 16 a LinkedHashMap (the one addMigrations expects), 28 the
        // access-token SharedPreferences, and every other code a HashSet.
        when (raw) {
            10 -> value = HashMap<Any?, Any?>()
            16 -> value = LinkedHashMap<Any?, Any?>()
            28 -> {
                val sharedPreferences: SharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences(
                    "com.facebook.AccessTokenManager.SharedPreferences",
                    Context.MODE_PRIVATE,
                )
                value = sharedPreferences
            }
            else -> value = HashSet<Any?>()
        }
    }

    constructor(transportFactoryProvider: TransportFactoryProvider) {
        field = 24
        value = transportFactoryProvider
    }

    constructor(view: View?) {
        field = 5
        // On API 30 and above the platform insets controller path is used, with the view attached;
        // older releases get the legacy implementation.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = InsetsControllerImpl(8, view)
            controller.view = view
            value = controller
        } else {
            value = LegacyInsetsController(8, view)
        }
    }

    constructor(insetsController: WindowInsetsController?) {
        field = 5
        // Wraps an existing platform controller directly, so no view is attached.
        val controller = InsetsControllerImpl(8, null)
        controller.controller = insetsController
        value = controller
    }

    constructor(view: TextView?) {
        field = 20
        Checks.requireNonNull(view, "textView cannot be null")
        value = TextViewHelper(view)
    }

    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        field = 8
        // API 25 and above use the newer content info type; older releases use the legacy one.
        if (Build.VERSION.SDK_INT >= 25) {
            value = ContentInfoApi25(uri, description, linkUri)
        } else {
            value = ContentInfoLegacy(uri, description, linkUri, 9)
        }
    }

    /**
     * Role 21 hands the close to the activity delegate; other roles treat value as an overflow
     * presenter.
     */
    override fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean) {
        when (field) {
            21 -> (value as ActivityDelegate).closeActionMenu(menu)
            else -> {
                // Closing a submenu closes the whole root menu of its parent, then the presenter's
                // callback is notified if one is set.
                if (menu is SubMenuModel) {
                    menu.parentMenu.getRootMenu().close(false)
                }

                val callback = (this.value as OverflowPresenter).callback
                if (callback != null) {
                    callback.onCloseMenu(menu, allMenusAreClosing)
                }
            }
        }
    }

    /**
     * Returns null when the key is absent, so the caller can tell "not configured" apart from an
     * explicit false.
     */
    override fun getEnabled(): Boolean? {
        val bundle = value as Bundle
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return bundle.getBoolean("firebase_sessions_enabled")
        }

        return null
    }

    override fun build(): ViewComponent {
        // Requires that view has already stored a View in value; the View itself is not passed on
        // to the component.
        BuilderChecks.requireInstance(value as View?, View::class.java)
        return ViewComponentImpl()
    }

    /**
     * The same bitmap goes to both the collapsed and expanded content views, skipping either when
     * absent; any failure is logged and swallowed so notification display goes on.
     */
    override fun setNotificationImage(bitmap: Bitmap?) {
        try {
            val builder = this.value as NotificationBuilder
            builder.smallContentView?.setImageViewBitmap(R.id.notificationImage, bitmap)
            builder.bigContentView?.setImageViewBitmap(R.id.notificationImage, bitmap)
        } catch (e: Exception) {
            Logger.logFailure()
        }
    }

    override fun getSamplingRate(): Double? {
        val bundle = value as Bundle
        if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            return bundle.getDouble("firebase_sessions_sampling_rate")
        } else {
            return null
        }
    }

    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean {
        return false
    }

    /**
     * Reads until from bytes arrive or the stream ends, since one read may return fewer bytes. For
     * example, from = 8 on a stream holding 5 bytes returns 5; only when nothing at all was read
     * before end of stream is EndOfFileException thrown. With from = 0 the loop never runs and 0
     * is returned.
     */
    override fun readFully(payload: ByteArray, from: Int): Int {
        val inputStream = value as InputStream
        var read = 0
        var result = 0

        while (read < from) {
            result = inputStream.read(payload, read, from - read)
            if (result == -1) break
            read += result
        }

        if (read == 0 && result == -1) {
            throw EndOfFileException()
        }

        return read
    }

    /**
     * The stored value is a whole number of seconds; for example 1800 becomes a 1800-second
     * duration. Returns null when the key is absent.
     */
    override fun getRestartTimeout(): DurationValue? {
        var timeout: DurationValue? = null
        val bundle = value as Bundle
        if (bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            val duration = DurationMath.toDuration(bundle.getInt("firebase_sessions_sessions_restart_timeout"), DurationUnitKind.SECONDS)
            timeout = DurationValue(duration)
        }

        return timeout
    }

    /**
     * InputStream.read yields 0–255 or -1, so any returned value fits an unsigned byte and end of
     * stream throws instead of returning -1.
     */
    override fun readByte(): Short {
        val inputStream = value as InputStream
        val v = inputStream.read()

        if (v != -1) {
            return v.toShort()
        }

        throw EndOfFileException()
    }

    override fun openContentStream(uri: Uri?): DataFetcher<*> {
        return a_2(this.value as ContentResolver?, uri, 1)
    }

    override fun readUnsignedShort(): Int {
        // Big-endian: the first byte is the high one, so bytes 0x12 then 0x34 give 0x1234.
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    override fun notifyRequestFailed(url: String?, count: Int, error: IOException?, response: ByteArray?, headers: Map<Any?, Any?>?) {
        (value as UploadHandler).handleResponse(url, count, error, response, headers)
    }

    override fun fetchConfig(continuation: ContinuationRef?): Any? {
        return UnitResult.INSTANCE
    }

    /**
     * Menu providers are asked to prepare the menu only while the overflow menu is not showing, or
     * when there is no presenter.
     */
    override fun onMenuModeChange(menu: MenuModel?) {
        val toolbar = value as Toolbar
        val presenter = toolbar.mMenuView.mPresenter
        if (presenter == null || !presenter.isOverflowMenuShowing()) {
            // Iterating a CopyOnWriteArrayList works on a snapshot, so providers added or removed
            // during the loop do not disturb it.
            for (provider in toolbar.mMenuHostHelper.mMenuProviders as CopyOnWriteArrayList<MenuItemProvider>) {
                provider.onPrepareMenu(menu)
            }
        }
    }

    override fun openAssetStream(assetManager: AssetManager?, path: String?): DataFetcher<*> {
        return j(assetManager, path, 0)
    }

    /**
     * Role 21 forwards the open to the window callback and always reports it handled.
     */
    override fun onOpenSubMenu(menu: MenuModel?): Boolean {
        when (field) {
            21 -> {
                val sharedState = this.value as ActivityDelegate
                sharedState.window.callback?.onMenuOpened(0x6c, menu)
                return true
            }
            else -> {
                val presenter = this.value as OverflowPresenter
                var opened = false
                // The presenter's own menu is never forwarded; that case, or a missing callback,
                // returns false.
                if (menu != presenter.menu) {
                    val callback = presenter.callback
                    if (callback != null) {
                        opened = callback.onOpenSubMenu(menu)
                    }
                }
                return opened
            }
        }
    }

    /**
     * Releases one count of the latch, letting a thread waiting on it go on once the task is done.
     */
    override fun onComplete(task: Task<*>) {
        (value as CountDownLatch).countDown()
    }

    override fun onError() {}

    override fun onApplyWindowInsets(view: View?, insets: InsetsSnapshot?): InsetsSnapshot? {
        when (field) {
            // Role 1: a CoordinatorLayout. Work happens only when the insets differ from the last
            // ones seen, so repeated dispatches of equal insets are cheap.
            1 -> {
                val layout = value as CoordinatorLayout
                var dispatched = insets
                if (layout.mLastInsets != insets) {
                    layout.mLastInsets = insets
                    // A positive top inset turns on the status bar background; the layout is
                    // marked will-not-draw only when there is neither that background nor a view
                    // background.
                    val drawStatusBar = insets!!.topInset() > 0
                    layout.mDrawStatusBarBackground = drawStatusBar
                    layout.setWillNotDraw(!drawStatusBar && layout.background == null)

                    val impl = insets.impl
                    if (!impl.isConsumed()) {
                        val childCount = layout.childCount
                        var index = 0
                        // Insets go to children in index order, only those that fit system windows
                        // and have a behavior; each behavior gets the previous result, and the
                        // loop stops as soon as one consumes them.
                        while (index < childCount) {
                            val child = layout.getChildAt(index)
                            val behavior = (child.layoutParams as ChildLayoutParams).behavior
                            if (child.fitsSystemWindows && behavior != null) {
                                dispatched = behavior.onApplyWindowInsets(layout, child, dispatched!!)
                                if (dispatched.impl.isConsumed()) break
                            }
                            index++
                        }
                    }

                    layout.requestLayout()
                }

                return dispatched
            }
            else -> {
                val layout = value as CollapsingToolbarLayout

                var newInsets: InsetsSnapshot? = null
                // Insets are remembered only when the layout fits system windows; otherwise null
                // is stored, and a change either way triggers a new layout.
                if (layout.fitsSystemWindows) {
                    newInsets = insets
                }

                if (layout.lastInsets != newInsets) {
                    layout.lastInsets = newInsets
                    layout.requestLayout()
                }

                // The system window insets are always consumed here, whether or not they were
                // stored.
                return insets!!.impl.consumeSystemWindowInsets()
            }
        }
    }

    /**
     * Builds a map from start version to a TreeMap keyed by end version, so end versions for one
     * start stay sorted. A second migration with the same start and end replaces the first after a
     * warning.
     */
    open fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            val startVersion = migration.startVersion

            val from = this.value as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>
            var treeMap = from[startVersion]

            if (treeMap == null) {
                treeMap = TreeMap<Int, SchemaMigration>()
                from[startVersion] = treeMap
            }

            val endVersion = migration.endVersion
            if (treeMap.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration " + treeMap[endVersion] + " with " + migration)
            }

            treeMap.put(endVersion, migration)
        }
    }

    open fun sendSessionEvent(sessionEvent: SessionEvent) {
        // The factory is fetched from the provider on every call rather than kept.
        val factory = (this.value as TransportFactoryProvider).get() as EventTransportFactory
        val encoding = PayloadEncoding("json")
        // The transformer refers back to this instance to turn session events into the JSON
        // payload.
        val transformer = TransformerAdapter(25, this)

        (factory as TransportFactoryImpl).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer).schedule(
            TransportEvent(sessionEvent, EventPriority.DEFAULT, null),
            i(4)
        )
    }

    /**
     * Negative counts skip nothing. When skip makes no progress, one byte is read to tell end of
     * stream from a stall. For example, 10 requested, skip returns 4 then 0, and the read byte is
     * real: remaining drops 10 → 6 → 5 and the loop goes on.
     */
    override fun skip(totalBytes: Long): Long {
        if (totalBytes < 0) {
            return 0
        }

        var remaining = totalBytes
        while (remaining > 0) {
            val inputStream = value as InputStream
            val skipped = inputStream.skip(remaining)
            if (skipped > 0) {
                remaining -= skipped
            } else if (inputStream.read() == -1) {
                // EOF
                break
            } else {
                remaining--
            }
        }

        // The number actually skipped, which is less than requested only if the stream ended.
        return totalBytes - remaining
    }

    /**
     * Code 9 yields an asset loader over the stored AssetManager; anything else yields a Uri
     * loader. Both receive this instance as their fetcher factory, so openAssetStream or
     * openContentStream is called back.
     */
    override fun createLoader(loaderFactory: LoaderRegistry?): DataLoader {
        return when (field) {
            9 -> AssetUriLoader(0, this.value as AssetManager, this)
            else -> UriModelLoader(this)
        }
    }

    open fun openAmplitudeConnection(): HttpRequestConnection {
        val configuration = this.value as AmplitudeConfiguration
        val serverUrl = configuration.serverUrl

        val url: String
        // A non-empty custom server URL always wins; otherwise the EU zone or the default
        // endpoints are chosen, each with a batch or a non-batch variant per useBatch.
        if (serverUrl != null && !serverUrl.isEmpty()) {
            url = configuration.serverUrl!!
        } else if (configuration.serverZone == ServerZone.EU) {
            if (configuration.useBatch) {
                url = "https://api.eu.amplitude.com/batch"
            } else {
                url = "https://api.eu.amplitude.com/2/httpapi"
            }
        } else {
            if (configuration.useBatch) {
                url = "https://api2.amplitude.com/batch"
            } else {
                url = "https://api2.amplitude.com/2/httpapi"
            }
        }

        val closeable = try {
            URL(url)
        } catch (err: MalformedURLException) {
            throw IOException("Attempted to use malformed url: $url", err)
        }

        val httpURLConnection = closeable.openConnection() as HttpURLConnection
        httpURLConnection.requestMethod = "POST"
        httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        httpURLConnection.setRequestProperty("Accept", "application/json")
        httpURLConnection.doOutput = true
        httpURLConnection.doInput = true
        // Timeouts are in milliseconds: 15 seconds to connect, 20 seconds to read.
        httpURLConnection.connectTimeout = 15000
        httpURLConnection.readTimeout = 20000

        // Asking HttpURLConnection for its output stream opens the connection, so network failures
        // surface as IOException from this method.
        val outputStream = httpURLConnection.outputStream
        return HttpRequestConnection(httpURLConnection, outputStream, this)
    }

    /**
     * Stores the view that build later requires and returns this instance for chaining.
     */
    override fun view(v: View): ViewComponentBuilder {
        this.value = v
        return this
    }

    companion object {

        /**
         * Volatile, so a value written by one thread is seen by others without further locking.
         */
        @Volatile
        @JvmField
        var instance: ContextDelegate? = null

        /**
         * When reading the input stream throws, as HttpURLConnection does for error statuses, the
         * error body stream is returned instead, which can be null.
         */
        @JvmStatic
        fun readResponseStream(connection: HttpURLConnection): InputStream {
            return try {
                connection.inputStream
            } catch (err: IOException) {
                connection.errorStream
            }
        }
    }
}
