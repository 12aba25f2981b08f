/*
 * Finishes a gallery save on the main thread. It tells the listener with code 3, then, when a Uri
 * and an activity exist, shows a saved message and opens the image in a viewer.
 */
package app.beautify

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.lang.ref.WeakReference
import com.talreria.android.R
import logging.Logger

class ViewImageCoroutine(
    val listener: ActionListener?,
    val uri: Uri?,
    val fragment: BeautifyFragment
) {

    suspend operator fun invoke(
    ) {
        // Sent before the null check, so the listener receives code 3 even when saving produced no
        // Uri.
        listener?.onAction(3)
        if (uri != null) {
            fragment.activity?.let { activity ->
                try {
                    val messageText = fragment.getString(R.string.sdk_saved_to_gallery)

                    fragment.showSnackbar(messageText)
                    val weakActivity: WeakReference<Context> =
                        WeakReference<Context>(activity)
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.setDataAndType(uri, "image/*")
                        weakActivity.get()?.startActivity(intent)
                    } catch (e: Exception) {
                        Logger.logException()
                    }

                } catch (e: Exception) {
                    Logger.logError()
                }
            }
        }
    }


}
