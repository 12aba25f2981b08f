/*
 * Names one module by its nullable moduleName, read from JSON and Java-serializable.
 */
package com.talreria.android.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class ByteplusModule(
    @SerializedName("moduleName")
    var moduleName: String? = null
) : Serializable
