package app.beautify

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import app.image.ImageSaver
import com.tencent.xmagic.XmagicApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Runs once the Tencent licence check has passed: beautifies [bitmap] with the Tencent engine, keeps the
 * result as the fragment's tencentUri and goes on with BeautifyStarter. [kind] 0 is the only task.
 */
class LicenseSuccessTask(val fragment: BeautifyFragment, val bitmap: Bitmap, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val context = fragment.context ?: return null
        return fragment.lifecycleScope.launch(Dispatchers.IO) {
            val engine = XmagicApi(context, File(context.filesDir, "xmagic").path)
            val result = engine.process(bitmap, false) ?: bitmap
            engine.onDestroy()
            fragment.tencentUri = ImageSaver.saveBitmap(context, result, "tencent_${System.currentTimeMillis()}.jpg")
            BeautifyStarter(fragment, result).run()
        }
    }
}
