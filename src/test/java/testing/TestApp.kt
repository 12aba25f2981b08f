package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import com.talreria.android.presentation.ui.RouteActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.ApiServer

/**
 * The API stand-in for the tests of this Robolectric sandbox, started once; the app reaches it through
 * `api.base.url`, set again on each use: a sandbox of other settings (BeautifyTest's GraphicsMode) has its
 * own copy of this object and its own server, and would leave the app of the next class on that one.
 */
object TestApi {
    private val started: ApiServer by lazy { ApiServer().start(0) }
    val server: ApiServer get() = started.also { System.setProperty("api.base.url", it.baseUrl()) }
}

/** Runs the main looper until [done] holds, while the app's background work goes on; fails after [timeoutMs]. */
fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // The looper's clock moves on with the wall clock, so delayed main-thread work runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** Starts the app as the launcher does (RouteActivity), then the activity it starts next, once started. */
fun launchApp(intent: Intent = launcherIntent()): Activity {
    TestApi.server
    val route = Robolectric.buildActivity(RouteActivity::class.java, intent).setup().get()
    var next: Intent? = null
    waitUntil { shadowOf(route).nextStartedActivity?.also { next = it } != null }
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(next!!.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, next).setup().also { launched = it }.get()
}

private var launched: ActivityController<Activity>? = null

/** Destroys the activity [launchApp] started, so its screens' background answers reach no view in the next test. */
fun closeApp() {
    launched?.pause()?.stop()?.destroy()
    launched = null
}

fun launcherIntent(): Intent =
    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(RuntimeEnvironment.getApplication(), RouteActivity::class.java.name)
