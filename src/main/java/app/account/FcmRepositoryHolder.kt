package app.account

import com.talreria.android.data.repository.CommonRepositoryImpl
import kotlinx.coroutines.flow.flow

// Holds the repository used for the FCM token update
class FcmRepositoryHolder(val repository: CommonRepositoryImpl) {
    /** Emits the steps of the device registration with [fcmToken]: loading, then success or error. */
    operator fun invoke(fcmToken: String) = flow { FcmTokenUpdateTask(fcmToken, this@FcmRepositoryHolder).invoke(this) }
}
