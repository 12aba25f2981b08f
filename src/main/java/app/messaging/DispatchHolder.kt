package app.messaging

import accessibility.ViewAction

import analytics.BeautifyFragment
import analytics.ClientEventLogger
import analytics.EventRecorder
import analytics.UploadListener
import analytics.UploadTask

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Handler
import android.os.NetworkOnMainThreadException
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.datastore.core.CorruptionException

import app.compat.job.PlatformApiHelper
import app.runtime.SmsReceiverCallback

import com.bumptech.glide.load.data.m_2
import com.google.android.gms.internal.measurement.h0
import com.google.android.gms.internal.measurement.i0_2
import com.google.android.gms.internal.measurement.o0_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.A7
import com.google.android.gms.internal.mlkit_vision_face_bundled.C7_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.y7_2
import com.google.android.material.behavior.SwipeDismissBehavior

import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder

import delegate.PanelState
import delegate.WindowDelegate

import di.FragmentViewComponent

import events.EventListener

import functions.DataProducer

import gms.Checks
import gms.ServiceClient

import insets.InsetsTarget

import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.WeakHashMap
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

import loaders.CachingLoader

import loading.AssetDataLoader
import loading.AssetFetcherFactory
import loading.DataLoader
import loading.LoaderFactory
import loading.LoaderRegistry
import loading.NotificationChannelHelper
import loading.UriDataLoader

import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuItemModel
import menu.MenuModel
import menu.PopupInfo
import menu.PresenterCallback

import network.ApiCall
import network.ApiResponse
import network.ResponseCallback

import options.KeyUpdater

import org.json.JSONArray
import org.json.JSONException

import refresh.RefreshListener

import remote.RemoteCall

import retrofit2.HttpException

import scheduling.IndexedRunnable

import shared.SharedHandler

import sms.ParcelSupport
import sms.SmsResultCallback
import sms.SmsRetrieverApi
import sms.SmsRetrieverClient
import sms.SmsRetrieverService

import storage.CorruptionFallback

import tasks.TaskSource

import values.DefaultValue

import verify.VerifyCoroutine

import viewcompat.ContentBuilder
import viewcompat.ContentPayload
import viewcompat.InsetsListener
import viewcompat.InsetsSnapshot
import viewcompat.MenuItemHandler
import viewcompat.ViewCompatState

import vision.ContextProvider

import widget.MenuHoverListener
import widget.ToolbarItemClickListener

// Shared callback holder; `kind` selects the role an instance plays and `payload` holds its target.
class DispatchHolder : InsetsListener, ResponseCallback, RemoteCall, ContentBuilder, NotificationChannelHelper,
    AssetFetcherFactory, LoaderFactory, UploadListener, ClientEventLogger, KeyUpdater, CorruptionFallback,
    ViewWithFragmentComponentBuilder, ViewAction, PresenterCallback, MenuHoverListener, MenuCallback,
    RefreshListener {

    val kind: Int

    var payload: Any? = null

    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(api: SmsRetrieverApi) {
        kind = 4
        payload = null
    }

    constructor(fragment: BeautifyFragment) {
        kind = 13
        Checks.checkNotNull(fragment)
        payload = fragment
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                val flags = (1 or 2).toByte()
                if (flags.toInt() == 3) {
                    val config = y7_2()
                    payload = SharedHandler(19, C7_2(context, ContextProvider(context), A7(context, config)))
                } else {
                    val builder = StringBuilder()
                    if ((flags.toInt() and 1) == 0) {
                        builder.append(" enableFirelog")
                    }
                    if ((flags.toInt() and 2) == 0) {
                        builder.append(" firelogEventType")
                    }
                    throw IllegalStateException("Missing required properties:" + builder.toString())
                }
            }
            else -> {
                val store = PreferenceStore.from(context)
                payload = store
                store.prepare()
                store.initialize()
            }
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        payload = when (kind) {
            9 -> ArrayDeque<Any>()
            16 -> SmsReceiverCallback(12)
            18 -> ByteBuffer.allocate(8)
            28 -> DefaultValue.INSTANCE
            else -> ConcurrentHashMap<Any, Any>()
        }
    }

    constructor(produceNewData: DataProducer) {
        kind = 19
        payload = produceNewData
    }

    constructor(bundle: Bundle) {
        kind = 22
        payload = Bundle(bundle)
    }

    constructor(data: ClipData, flags: Int) {
        kind = 6
        payload = PlatformApiHelper.createBuilder(data, flags)
    }

    override fun applyExtras(bundle: Bundle?) {
        PlatformApiHelper.setExtras(payload as ContentInfo.Builder, bundle)
    }

    override fun applyLinkUri(uri: Uri?) {
        PlatformApiHelper.setLinkUri(payload as ContentInfo.Builder, uri)
    }

    override fun applyFlags(flags: Int) {
        PlatformApiHelper.setFlags(payload as ContentInfo.Builder, flags)
    }

    override fun buildContent(): ContentPayload {
        return ContentPayload(SharedHandler((payload as ContentInfo.Builder).build()))
    }

    override fun createFactory(z: LoaderRegistry): DataLoader = when (kind) {
        11 -> AssetDataLoader(0, payload as AssetManager, this)
        12 -> UriDataLoader(this)
        else -> CachingLoader(payload as SmsReceiverCallback)
    }

    fun addEventListener(listener: EventListener) {
        val o = payload as i0_2
        val copy = synchronized(o.e) {
            for (i in 0 until o.e.size) {
                if (listener == (o.e[i] as Pair<*, *>).first) {
                    Log.w(o.a, "OnEventListener already registered.")
                    return
                }
            }
            val created = h0(listener)
            o.e.add(Pair(listener, created))
            created
        }
        if (o.h != null) {
            try {
                o.h.registerOnMeasurementEventListener(copy)
                return
            } catch (e: Exception) {
                if (e !is RemoteException && e !is BadParcelableException && e !is IllegalArgumentException &&
                    e !is IllegalStateException && e !is NetworkOnMainThreadException &&
                    e !is NullPointerException && e !is SecurityException && e !is UnsupportedOperationException
                ) {
                    throw e
                }
                Log.w(o.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
            }
        }
        o.b(o0_2(o, copy, 1))
    }

    @Synchronized
    fun clearPreferences() {
        val store = payload as PreferenceStore
        val lock: ReentrantLock = store.lock
        lock.lock()
        try {
            store.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    fun getAnalyticsData(): Bundle {
        val source = payload as Bundle
        val bundle = Bundle(source)
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    override fun build(): ViewWithFragmentComponent {
        VerifyCoroutine.checkRequirement(payload as View, View::class.java)
        return FragmentViewComponent()
    }

    override fun view(view: View): ViewWithFragmentComponentBuilder {
        payload = view
        return this
    }

    override fun createAssetFetcher(manager: AssetManager, s: String) = com.bumptech.glide.load.data.j(manager, s, 1)

    override fun createUriFetcher(uri: Uri) = m_2(1, uri, payload as ContentResolver)

    override fun dismissView(view: View): Boolean {
        @Suppress("UNCHECKED_CAST")
        val o = payload as SwipeDismissBehavior<View>
        if (o.s(view)) {
            val map: WeakHashMap<*, *> = ViewCompatState.viewMap
            val isRtl = view.layoutDirection == 1
            val direction = o.e
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0f
            val listener = o.b
            if (listener != null) {
                listener.onDismiss(view)
            }
            return true
        }
        return false
    }

    override fun dispatchMenuItem(menu: MenuModel, n: MenuItem): Boolean {
        val menuHost = (payload as ActionMenuView).A
        if (menuHost != null) {
            val iter = ((menuHost as ToolbarItemClickListener).toolbar as Toolbar).G.menuProviders.iterator()
            while (iter.hasNext()) {
                if ((iter.next() as MenuItemHandler).onMenuItemSelected(n)) return true
            }
            return false
        }
        return false
    }

    override fun onRefreshRequested() {
        val o = payload as RefreshListener?
        if (o != null) o.onRefreshRequested()
    }

    fun getBooleanParam(s: String): Boolean {
        val value = getParamValue(s)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun getIntParam(s: String): Int? {
        val value = getParamValue(s)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(s) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    fun getJsonArrayParam(s: String): JSONArray? {
        val value = getParamValue(s)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(s) + ": " + value + ", falling back to default")
                return null
            }
        }
        return null
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: InsetsSnapshot
    ): InsetsSnapshot {
        val i = insets.leftInset()
        val o = payload as InsetsTarget
        o.leftInset = i
        o.topInset = insets.topInset()
        o.rightInset = insets.rightInset()
        o.applyInsets()
        return insets
    }

    override fun onMenuClosed(menu: MenuModel, flag: Boolean) {
        var target = menu
        val root = menu.getRootMenu()
        val isSubMenu = root !== menu
        if (isSubMenu) {
            target = root
        }
        val o = payload as WindowDelegate
        val f0 = o.panels
        val i3 = f0?.size ?: 0
        var i = 0
        var panel: PanelState? = null
        while (i < i3) {
            val candidate = f0[i]
            if (candidate != null && candidate.menu === target) {
                panel = candidate
                break
            }
            i += 1
        }
        if (panel != null) {
            if (isSubMenu) {
                o.callOnPanelClosed(panel.featureId, panel, root)
                o.closePanel(panel, true)
            } else {
                o.closePanel(panel, flag)
            }
        }
    }

    override fun onMenuOpenRequested(menu: MenuModel): Boolean {
        if (menu === menu.getRootMenu()) {
            val o = payload as WindowDelegate
            if (o.actionBarEnabled) {
                val callback: Window.Callback? = o.window.callback
                if (callback != null && !o.destroyed) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    override fun onFailure(call: ApiCall, th: Throwable) {
        (payload as CompletableFuture<*>).completeExceptionally(th)
    }

    fun getParamValue(param: String): String? {
        var param2 = param
        val h = payload as Bundle
        if (!h.containsKey(param2) && param2.startsWith("gcm.n.")) {
            val alternate = if (!param2.startsWith("gcm.n.")) {
                param2
            } else {
                param2.replace("gcm.n.", "gcm.notification.")
            }
            if (h.containsKey(alternate)) {
                param2 = alternate
            }
        }
        return h.getString(param2)
    }

    override fun onRequestFailed(
        str: String,
        i: Int,
        e: IOException?,
        bArr: ByteArray?,
        map: Map<String, List<String>>
    ) = (payload as UploadTask).handleResult(str, i, e, bArr, map)

    override fun logClientEvent(str: String?, str2: String?, bundle: Bundle?) {
        val isEmpty = TextUtils.isEmpty(str)
        val recorder = payload as EventRecorder
        if (!isEmpty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        recorder.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    override fun onResponse(call: ApiCall, response: ApiResponse) {
        val a = response.raw.isSuccessful()
        @Suppress("UNCHECKED_CAST")
        val o = payload as CompletableFuture<Any?>
        if (a) o.complete(response.body) else o.completeExceptionally(HttpException(response))
    }

    override fun updateKey(bytes: ByteArray, value: Any, digest: MessageDigest) {
        val l1 = value as Long
        digest.update(bytes)
        val buffer = payload as ByteBuffer
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            digest.update(buffer.putLong(l1).array())
        }
    }

    override fun handleCorruption(e: CorruptionException): Any? {
        return (payload as DataProducer).invoke(e)
    }

    override fun accept(client: Any, source: Any) {
        val connection: ServiceClient = client as SmsRetrieverClient
        val taskSource = source as TaskSource
        val service = connection.getService() as SmsRetrieverService
        val callback = SmsResultCallback(taskSource, 0)
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService")
        parcel.writeString(payload as String)
        val marker = ParcelSupport.marker
        parcel.writeStrongBinder(callback)
        service.transact(parcel, 2)
    }

    fun getLocalizedParam(resources: Resources, s: String, str: String): String? {
        val paramValue = getParamValue(str)

        if (!TextUtils.isEmpty(paramValue)) {
            return paramValue
        }
        val locKey = getParamValue(str + "_loc_key")
        var result: String? = null
        if (!TextUtils.isEmpty(locKey)) {
            val identifier = resources.getIdentifier(locKey, "string", s)
            if (identifier == 0) {
                Log.w(
                    "NotificationParams",
                    stripGcmPrefix(str + "_loc_key") + " resource not found: " + str + " Default value will be used."
                )
            } else {
                val jsonArrayParam = getJsonArrayParam(str + "_loc_args")
                val array: Array<String?>?
                if (jsonArrayParam == null) {
                    array = null
                } else {
                    val length = jsonArrayParam.length()
                    val args = arrayOfNulls<String>(length)
                    for (i in 0 until length) {
                        args[i] = jsonArrayParam.optString(i)
                    }
                    array = args
                }
                if (array == null) {
                    result = resources.getString(identifier)
                } else {
                    try {
                        result = resources.getString(identifier, *array)
                    } catch (e: MissingFormatArgumentException) {
                        val sb = StringBuilder()
                        sb.append("Missing format argument for ")
                        sb.append(stripGcmPrefix(str))
                        sb.append(": ")
                        sb.append(Arrays.toString(array))
                        sb.append(" Default value will be used.")
                        Log.w("NotificationParams", sb.toString(), e)
                    }
                }
            }
        }
        return result
    }

    override fun scheduleMenuUpdate(callback: MenuModel, arg: MenuItemModel) {
        val weak = payload as CascadingPopup
        val handler: Handler = weak.handler
        handler.removeCallbacksAndMessages(null)
        val iter = weak.shownMenus
        val size = iter.size
        var i = 0
        while (true) {
            if (i >= size) {
                i = -1
                break
            }
            if (callback === (iter[i] as PopupInfo).menu) {
                break
            }
            i++
        }
        if (i == -1) {
            return
        }
        i++
        val origin2: PopupInfo? = if (i < iter.size) iter[i] as PopupInfo else null

        val suspendCallbackA = IndexedRunnable(
            8,
            this@DispatchHolder,
            origin2,
            arg,
            callback
        )
        weak.handler.postAtTime(
            suspendCallbackA,
            callback,
            SystemClock.uptimeMillis() + 200L
        )
    }

    companion object {
        @JvmField
        var instance: DispatchHolder? = null

        @JvmStatic
        fun stripGcmPrefix(string: String): String {
            return if (string.startsWith("gcm.n.")) string.substring(6) else string
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DispatchHolder {
            val applicationContext = context.applicationContext
            return synchronized(DispatchHolder::class.java) {
                var current = instance
                if (current == null) {
                    current = DispatchHolder(applicationContext, 0)
                    instance = current
                }
                current
            }
        }

        @JvmStatic
        fun hasLocalFlag(bundle: Bundle): Boolean {
            if ("1" == bundle.getString("gcm.n.e")) {
                return true
            } else {
                val notification = "gcm.notification."
                val strReplace = "gcm.n.e".replace("gcm.n.", notification)
                return "1" == bundle.getString(strReplace)
            }
        }
    }

    override fun notifyMenuClosed(menu: MenuModel) {
        val v = (payload as ActionMenuView).v
        if (v != null) v.notifyMenuClosed(menu)
    }

    override fun cancelMenuUpdate(callback: MenuModel, arg: MenuItemModel) {
        (payload as CascadingPopup).handler.removeCallbacksAndMessages(callback)
    }
}
