package resource

import android.content.Context
import java.io.File

/** Where the effects engine finds its resources: the models, luts and licence under the app's files dir. */
class EffectResourceProvider(val context: Context) {
    val resourceDir: File
        get() = File(context.filesDir, "effects")
}
