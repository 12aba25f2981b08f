package androidx.work

/**
 * Boundaries that must be met before work runs.
 */
public class Constraints {

    /**
     * Required network type.
     */
    public val requiredNetworkType: NetworkType

    /**
     * Whether your work needs the device to be charging before it can be started.
     */
    public val requiresCharging: Boolean

    /**
     * Whether your work needs the user to have not been using the device for a specific time
     * period before it can be started.
     */
    public val requiresDeviceIdle: Boolean

    /**
     * Whether your work needs the battery level to be above the critical threshold to be started.
     */
    public val requiresBatteryNotLow: Boolean

    /**
     * Whether your work needs to not have less than a 'low' number of bytes.
     */
    public val requiresStorageNotLow: Boolean

    /**
     * The content URI triggers whose updates would result in the work being run.
     */
    public val contentUriTriggers: Set<*>

    /**
     * The delay after receiving a content update notification before scheduling the work.
     */
    public val contentTriggerUpdateDelayMillis: Long

    /**
     * The maximum delay allowed between a content change and rescheduling the work.
     */
    public val contentTriggerMaxDelayMillis: Long

    /**
     * Values are stored as given. Nothing is checked or normalized, so negative delays and an
     * empty trigger set are accepted.
     */
    public constructor(
        requiredNetworkType: NetworkType,
        requiresCharging: Boolean,
        requiresDeviceIdle: Boolean,
        requiresBatteryNotLow: Boolean,
        requiresStorageNotLow: Boolean,
        contentTriggerUpdateDelayMillis: Long,
        contentTriggerMaxDelayMillis: Long,
        contentUriTriggers: Set<*>
    ) {
        this.requiredNetworkType = requiredNetworkType
        this.requiresCharging = requiresCharging
        this.requiresDeviceIdle = requiresDeviceIdle
        this.requiresBatteryNotLow = requiresBatteryNotLow
        this.requiresStorageNotLow = requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis
        this.contentUriTriggers = contentUriTriggers
    }

    /**
     * Copies every field. The trigger set is the same instance as the one in other, not a new set.
     */
    public constructor(other: Constraints) {
        requiredNetworkType = other.requiredNetworkType
        requiresCharging = other.requiresCharging
        requiresDeviceIdle = other.requiresDeviceIdle
        requiresBatteryNotLow = other.requiresBatteryNotLow
        requiresStorageNotLow = other.requiresStorageNotLow
        contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis
        contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis
        contentUriTriggers = other.contentUriTriggers
    }

    /**
     * The cheap Boolean and Long fields are compared first. The set comparison, which may walk
     * every element, runs last.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this check only rules out objects of other types.
        if (other == null || this::class != other::class) return false
        val that = other as Constraints
        if (requiresCharging != that.requiresCharging) return false
        if (requiresDeviceIdle != that.requiresDeviceIdle) return false
        if (requiresBatteryNotLow != that.requiresBatteryNotLow) return false
        if (requiresStorageNotLow != that.requiresStorageNotLow) return false
        if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis) return false
        if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) return false
        if (requiredNetworkType != that.requiredNetworkType) return false
        return contentUriTriggers == that.contentUriTriggers
    }

    /**
     * This must use the same eight fields as equals, so that equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = requiredNetworkType.hashCode()
        // Each Boolean adds 1 or 0 before the next multiply by 31.
        result = 31 * result + if (requiresCharging) 1 else 0
        result = 31 * result + if (requiresDeviceIdle) 1 else 0
        result = 31 * result + if (requiresBatteryNotLow) 1 else 0
        result = 31 * result + if (requiresStorageNotLow) 1 else 0
        // A Long is folded by XORing its high half into its low half. For -1: 0xFFFFFFFFFFFFFFFF
        // xor 0x00000000FFFFFFFF = 0xFFFFFFFF00000000, which becomes 0 after toInt.
        result = 31 * result + (contentTriggerUpdateDelayMillis xor (contentTriggerUpdateDelayMillis ushr 32)).toInt()
        result = 31 * result + (contentTriggerMaxDelayMillis xor (contentTriggerMaxDelayMillis ushr 32)).toInt()
        result = 31 * result + contentUriTriggers.hashCode()
        return result
    }

    override fun toString(): String {
        return "Constraints{requiredNetworkType=" + requiredNetworkType + ", requiresCharging=" + requiresCharging +
            ", requiresDeviceIdle=" + requiresDeviceIdle + ", requiresBatteryNotLow=" + requiresBatteryNotLow +
            ", requiresStorageNotLow=" + requiresStorageNotLow + ", contentTriggerUpdateDelayMillis=" +
            contentTriggerUpdateDelayMillis + ", contentTriggerMaxDelayMillis=" + contentTriggerMaxDelayMillis +
            ", contentUriTriggers=" + contentUriTriggers + ", }"
    }

    public companion object {

        /**
         * A default instance of [Constraints] without any requirement.
         */
        @JvmField
        public val i: Constraints = Constraints(
            requiredNetworkType = NetworkType.NOT_REQUIRED,
            requiresCharging = false,
            requiresDeviceIdle = false,
            requiresBatteryNotLow = false,
            requiresStorageNotLow = false,
            contentTriggerUpdateDelayMillis = -1,
            contentTriggerMaxDelayMillis = -1,
            contentUriTriggers = emptySet<Any>()
        )
    }
}
