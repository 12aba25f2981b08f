/*
 * A RecyclerItem placeholder whose id is one shared constant; the public checked flag plays no
 * part in equality.
 */
package app.recycler.items;

import kotlin.text.StringsKt;

import com.talreria.android.data.model.RecyclerItem;

public final class PlaceholderItem implements RecyclerItem {
    private final static String ID = "StaticID";

    public boolean checked;

    /**
     * Any two PlaceholderItem instances compare equal, matching hashCode, which hashes the same
     * constant.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof PlaceholderItem) &&
                StringsKt.equals(ID, ID, false);
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
