/*
 * Flags a URI as a deep link: when invoked, it sets the shared boolean reference to true if the
 * URI's text begins with the app's web prefix, and it never sets the flag back to false.
 */
package app.route

import android.net.Uri
import kotlin.jvm.internal.Ref

class DeepLinkCheck(
    private val uri: Uri,
    private val fromDeepLink: Ref.BooleanRef,
    private val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        // Every kind value runs the same prefix check, so kind does not change the result.
        when (this.kind) {
            0 -> {
                val str = uri.toString()
                if (str.isNotEmpty() && str.startsWith("https://studio.example")) {
                    fromDeepLink.element = true
                }
            }

            else -> {
                val str = uri.toString()
                if (str.isNotEmpty() && str.startsWith("https://studio.example")) {
                    fromDeepLink.element = true
                }
            }
        }
    }
}
