/*
 * Holds a prefixed WorkManager log tag built with Logger.tagWithPrefix.
 */
package app.work

import androidx.work.Logger

object ConstraintTrackingTag {
    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
