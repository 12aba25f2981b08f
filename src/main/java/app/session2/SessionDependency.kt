/*
 * Pairs a mutex with an optional Crashlytics sessions subscriber, and builds equality, hashing and
 * text from both. Subscriber is mutable and feeds hashCode, so setting it changes the hash. Keep
 * an instance out of hashed collections while it changes.
 */
package app.session2

import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import kotlinx.coroutines.sync.Mutex

class SessionDependency(
    val mutex: Mutex
) {
    var subscriber: CrashlyticsAppQualitySessionsSubscriber? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionDependency) return false

        if (mutex != other.mutex) return false
        if (subscriber != other.subscriber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mutex.hashCode()
        result = 31 * result + (subscriber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Dependency(mutex=$mutex, subscriber=$subscriber)"
    }
}
