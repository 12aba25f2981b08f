package app.jalrinia.sync

import F1.Identity
import F1.IdentityUpdateType
import m1.Amplitude

internal suspend fun setDeviceId(model: Amplitude, deviceId: String) {
    model.isBuilt.await()
    val identityManager = model.identityContainer().identityManager
    val identity = identityManager.getIdentity()
    identityManager.setIdentity(Identity(identity.userId, deviceId), IdentityUpdateType.Updated)
}
