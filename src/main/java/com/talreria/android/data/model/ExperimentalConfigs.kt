/*
 * Carries an experimental flag that defaults to false but is nullable and mutable.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class ExperimentalConfigs constructor(
    @SerializedName("showUserNameDialog")
    var showUserNameDialog: Boolean? = false,
) : Serializable, RecyclerItem {
    /**
     * Yields "true", "false" or "null".
     */
    override val id: String? get() {
        return showUserNameDialog.toString()
    }
}
