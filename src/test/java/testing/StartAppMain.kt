package testing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README "Start the app"): starts the API stand-in, launches the app from the
 * launcher intent (or the link of -Dstart.link) and prints what the screen shows. Not a test: the
 * default test run skips it (its name ends in Main).
 */
@RunWith(RobolectricTestRunner::class)
class StartAppMain {
    companion object {
        /** Before the Application builds its API client, which reads `api.base.url`. */
        @BeforeClass @JvmStatic
        fun startApi() {
            println("API stand-in: " + TestApi.server.baseUrl())
        }
    }

    @Test
    fun start() {
        val link = System.getProperty("start.link")
        val intent = if (link.isNullOrEmpty()) launcherIntent()
        else launcherIntent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        val activity = launchApp(intent)
        waitUntil { (activity as FragmentActivity).supportFragmentManager.fragments.isNotEmpty() }
        // Lets the screen's first API calls come back before it is printed.
        val settled = System.currentTimeMillis() + 2000
        waitUntil { System.currentTimeMillis() > settled }
        println(screen(activity))
    }

    private fun screen(activity: Activity): String = buildString {
        appendLine("Activity: " + activity.javaClass.name)
        (activity as FragmentActivity).supportFragmentManager.fragments.filter { it.isVisible }
            .forEach { appendLine("Fragment: " + it.javaClass.name + " (" + it.tag + ")") }
        appendLine("Texts:")
        texts(activity.window.decorView).forEach { appendLine("  " + it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.let { "[$it]" })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
