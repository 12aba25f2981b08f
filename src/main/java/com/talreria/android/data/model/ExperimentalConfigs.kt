package com.talreria.android.data.model

import java.io.Serializable

import t5.b_2

data class ExperimentalConfigs constructor(
    @b_2("showUserNameDialog")
    var showUserNameDialog: Boolean? = false,
) : Serializable, RecyclerItem {
    override fun getId(): String? {
        return showUserNameDialog.toString()
    }
}
