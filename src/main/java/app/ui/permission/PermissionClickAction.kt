/*
 * Handles taps on the storage permission screen: each action code sends an allow or deny result
 * through the fragment's callback, logs the click under a button name, then closes the screen.
 */
package app.ui.permission

import android.view.View

class PermissionClickAction(
    private val fragment: StoragePermissionFragment,
    private val action: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Codes 0 and 3 report false; codes 1, 2 and any other value report true, so codes 1 and 2
        // differ only in what they log.
        when (this.action) {
            0 -> {
                // If no caller set resultCallback, the tap is still logged and the screen still
                // closes.
                this.fragment.resultCallback?.invoke(false)
                this.fragment.logScreenEvent(
                    "Click Action", "Storage Permission", buttonName = "Close"
                )
                this.fragment.closeScreen()
            }

            1 -> {
                this.fragment.resultCallback?.invoke(true)
                // Only this branch passes a third positional argument, which tells the bottom
                // button apart from the title tap that logs the same button name.
                this.fragment.logScreenEvent(
                    "Click Action",
                    "Storage Permission",
                    "Bottom Button",
                    buttonName = "Allow Full Access"
                )
                this.fragment.closeScreen()
            }

            2 -> {
                this.fragment.resultCallback?.invoke(true)
                this.fragment.logScreenEvent(
                    "Click Action", "Storage Permission", buttonName = "Allow Full Access"
                )
                this.fragment.closeScreen()
            }

            3 -> {
                this.fragment.resultCallback?.invoke(false)
                this.fragment.logScreenEvent(
                    "Click Action", "Storage Permission", buttonName = "Don't Allow"
                )
                this.fragment.closeScreen()
            }

            else -> {
                this.fragment.resultCallback?.invoke(true)
                this.fragment.logScreenEvent(
                    "Click Action", "Storage Permission", buttonName = "Limit Access"
                )
                this.fragment.closeScreen()
            }
        }
    }
}
