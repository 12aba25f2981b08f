/*
 * Wraps a session id with value semantics: two instances are equal, and hash alike, exactly when
 * their id strings are equal.
 */
package app.session2

class SessionDetails(
    val sessionId: String,
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionDetails) return false

        if (sessionId != other.sessionId) return false

        return true
    }

    override fun hashCode(): Int {
        return sessionId.hashCode()
    }

    override fun toString(): String {
        return "SessionDetails(sessionId=$sessionId)"
    }
}
