/*
 * Pairs an optional Conversions API section with a custom event field so the pair can act as a
 * value key, with matching equality, hashing and a readable string form.
 */
package app.events.util

import com.facebook.appevents.cloudbridge.ConversionsAPICustomEventField as CustomEventField
import com.facebook.appevents.cloudbridge.ConversionsAPISection as Section

internal class SectionFieldMapping(val section: Section?, val field: CustomEventField) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SectionFieldMapping) {
            return false
        }
        // Both members are compared by reference, so only the same section and field instances
        // match; two null sections count as equal.
        if (this.section !== other.section) {
            return false
        }
        return this.field === other.field
    }

    override fun hashCode(): Int {
        val section = this.section
        // A null section contributes 0, leaving just the field's hash.
        return ((section?.hashCode() ?: 0) * 31) + this.field.hashCode()
    }

    override fun toString(): String {
        return "SectionCustomEventFieldMapping(section=" + this.section + ", field=" + this.field + ")"
    }
}
