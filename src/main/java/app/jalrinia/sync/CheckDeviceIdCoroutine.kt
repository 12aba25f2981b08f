/*
 * Replaces the device ID in an Amplitude instance's current identity while keeping its user ID.
 * This happens only if isBuilt completes with true; otherwise nothing changes.
 */
package app.jalrinia.sync

import com.amplitude.id.Identity
import com.amplitude.id.IdentityUpdateType
import com.amplitude.core.Amplitude

internal suspend fun checkDeviceId(model: Amplitude, deviceId: String) {
    if (model.isBuilt.await()) {
        val identityManager = model.idContainer.identityManager
        val identity = identityManager.getIdentity()
        identityManager.setIdentity(Identity(identity.userId, deviceId), IdentityUpdateType.Updated)
    }
}
