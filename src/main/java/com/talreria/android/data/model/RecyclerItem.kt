package com.talreria.android.data.model

/** An item the app's lists show; each model gives the id that tells its items apart. */
interface RecyclerItem {
    val id: String?
}
