package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

data class ExperimentalConfigs constructor(
    @b_2("showUserNameDialog")
    var showUserNameDialog: Boolean? = false,
) : Serializable, RecyclerItem {
    override val id: String? get() {
        return showUserNameDialog.toString()
    }
}
