package app.jalrinia.sync

import F1.Identity
import F1.IdentityUpdateType
import m1.Amplitude

internal suspend fun checkDeviceId(model: Amplitude, deviceId: String) {
    if (model.isBuilt.await()) {
        val identityManager = model.identityContainer().identityManager
        val identity = identityManager.getIdentity()
        identityManager.setIdentity(Identity(deviceId, identity.deviceId), IdentityUpdateType.Updated)
    }
}
