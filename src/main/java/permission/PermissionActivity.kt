package permission

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.presentation.core.base.BaseActivity
import di.ActivityCImpl
import kotlinx.coroutines.channels.Channel

/**
 * An activity that asks for the notification permission: its view is the binding [inflate] makes,
 * [notificationPermissionLauncher] shows the system dialog, and each answer goes, while the screen
 * is started ([LifecycleCollector]), to [onNotificationPermissionAllowed] or
 * [handleNotificationPermissionResult]. [permissionPreferences] keeps the denial count.
 */
abstract class PermissionActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : BaseActivity() {
    @JvmField
    var binding: VB? = null

    @JvmField
    var injected = false

    lateinit var permissionPreferences: PreferenceHelper

    private val permissionResults = Channel<Boolean>(Channel.CONFLATED)

    val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            permissionResults.trySend(granted)
        }

    abstract fun onNotificationPermissionAllowed()

    abstract fun handleNotificationPermissionResult()

    /** Fills the injected fields from the app's component, once. */
    override fun inject() {
        if (!injected) {
            injected = true
            val singletonComponent = (generatedComponent() as ActivityCImpl).singletonCImpl
            permissionPreferences = singletonComponent.provider1.get() as PreferenceHelper
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val views = inflate(layoutInflater)
        binding = views
        setContentView(views.root)
    }

    /** Hands each answer of the permission dialog to its callback, until the coroutine is cancelled. */
    suspend fun collectPermissionResults() {
        for (granted in permissionResults) {
            if (granted) onNotificationPermissionAllowed() else handleNotificationPermissionResult()
        }
    }
}
