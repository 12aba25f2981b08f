/*
 * Describes one share-sheet target by its icon, name, package, component and priority, and uses
 * the name as its list id, so targets with the same name share an id.
 */
package com.talreria.android.data.model

import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import java.io.Serializable

data class ShareSheetItem(
    var icon: Drawable? = null,
    var name: String? = null,
    var packageName: String? = null,
    var componentName: String? = null,
    var applicationInfo: ApplicationInfo? = null,
    var priority: Int = 0
) : Serializable, RecyclerItem {
    override val id: String?
        get() = name
}
