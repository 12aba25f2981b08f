package di

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import app.gallery.AppLifecycleObserver
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.talreria.android.presentation.TalreRia
import timber.log.Timber

/**
 * The app's start-up work. Kind 0 runs on the main thread in [TalreRia.onCreate]: the SDKs that must
 * exist before the first screen (logging, WorkManager, Firebase, Facebook) and the foreground
 * observer; the process-wide parts run once per process. Kind 1 runs in the background
 * ([StartupCoroutine]): CleverTap's instance and the stored user made the analytics user.
 */
class InitTask(private val app: TalreRia, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (!TalreRia.appInitialized) {
                    TalreRia.appInitialized = true
                    Timber.plant(Timber.DebugTree())
                    if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
                    ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(app.appConfig))
                }
                FirebaseApp.initializeApp(app)
                FacebookSdk.sdkInitialize(app)
            }
            else -> {
                CleverTapAPI.getDefaultInstance(app)
                app.appConfig.identifyUser(app.appConfig.preferences.signedInUser)
            }
        }
    }
}
