package com.talreria.android.data.model

import java.lang.reflect.Type

import app.image.AppEnumVariantBase
import app.image.FilterOptionC

class ListTypeInstanceCreator {
    // Every requested type gets the same shared default instance
    fun createInstance(type: Type): AppEnumVariantBase {
        return FilterOptionC
    }
}
