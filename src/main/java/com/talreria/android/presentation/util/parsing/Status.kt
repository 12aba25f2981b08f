package com.talreria.android.presentation.util.parsing

/** The state a [Resource] is in. */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
