package assets

import java.io.File

/** The effect resources copied out of the app's assets into [dir]; [release] deletes the copies. */
class AssetCopier(val dir: File) {
    fun release() {
        dir.deleteRecursively()
    }
}
