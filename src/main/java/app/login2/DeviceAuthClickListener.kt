/*
 * Dialog button listener that, on any click, passes the stored user id, permission lists, access
 * token and both expiration dates to the dialog's h method, ignoring which button was pressed.
 */
package app.login2

import android.content.DialogInterface
import app.auth.PermissionLists
import com.facebook.login.DeviceAuthDialog
import java.util.Date

class DeviceAuthClickListener(
    private val dialog: DeviceAuthDialog,
    private val userId: String,
    private val permissions: PermissionLists,
    private val accessToken: String,
    private val expirationTime: Date?,
    private val dataExpirationTime: Date?
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.h(
            userId,
            permissions,
            accessToken,
            expirationTime,
            dataExpirationTime
        )
    }
}
