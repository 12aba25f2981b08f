package app.beautify

import logging.Logger

/** Told whether the storage permission asked for before saving a beautified image was granted. */
object SavePermissionCallback : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        Logger.log("Storage permission for saving", granted)
    }
}
