/*
 * Gson-mapped switches for showing a storage permission prompt before upload or download, or a
 * custom permission screen, plus an optional box title; all flags default to false.
 */
package com.talreria.android.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PermissionMeta(

    @SerializedName("showStoragePermissionBeforeUpload")
    var showStoragePermissionBeforeUpload: Boolean = false,

    @SerializedName("showStoragePermissionBeforeDownload")
    var showStoragePermissionBeforeDownload: Boolean = false,

    @SerializedName("showCustomPermissionScreen")
    var showCustomPermissionScreen: Boolean = false,

    @SerializedName("permissionBoxTitle")
    var permissionBoxTitle: String? = null

) : Serializable, RecyclerItem {

    /**
     * Kotlin's toString on a null title yields "null", so this id is never null.
     */
    override val id: String
        get() = permissionBoxTitle.toString()
}
