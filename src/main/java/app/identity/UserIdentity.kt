/*
 * Holds an optional user id, device id and property map, all printed by toString.
 */
package app.identity

data class UserIdentity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String, Any?> = emptyMap(),
) {
    override fun toString(): String =
        "Identity(userId=$userId, deviceId=$deviceId, userProperties=$userProperties)"
}
