/*
 * Callback contract for list items: a click, plus success or failure of an image load, each
 * reporting the item, position and AppEnumBase type.
 */
package app.recycler.items;

import android.view.View;

import app.image.AppEnumBase;
import com.bumptech.glide.load.engine.GlideException;
import com.talreria.android.data.model.RecyclerItem;

public interface ItemListener {
    void onClick(RecyclerItem item, int position, AppEnumBase type, View itemView);

    void onLoaded(RecyclerItem item, int position, AppEnumBase type);

    void onLoadFailed(RecyclerItem item, int position, AppEnumBase type, GlideException e);
}
