/*
 * Runs a TaskDispatcher built from the context, bitmap and fragment through AppUtils.runSafely,
 * then logs a completion event carrying the image URLs, enhancement type, image source and elapsed
 * time. Each invoke call repeats both steps in that order.
 */
package app.beautify;

import android.content.Context;
import android.graphics.Bitmap;

import app.analytics.TaskDispatcher;
import app.gallery.BaseFragment;
import app.image.AppUtils;

import com.talreria.android.data.model.User;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class LogBeautificationTask implements Function0 {

    public final BeautifyFragment fragment;

    /**
     * Boxed with Long.valueOf under "Time Taken"; it is logged exactly as the caller measured it.
     */
    public final long elapsedTime;

    public final String description;

    public final Context context;

    public final Bitmap bitmap;

    public LogBeautificationTask(BeautifyFragment beautifyFragment, long elapsedTime, String description, Context context, Bitmap bitmap) {
        this.fragment = beautifyFragment;
        this.elapsedTime = elapsedTime;
        this.description = description;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke() {
        AppUtils.runSafely(new TaskDispatcher(this.context, this.bitmap, this.fragment, 4));
        BeautifyFragment fragment = this.fragment;
        String processedImage = fragment.getProcessedImageUrl();
        String originalImage = fragment.getOriginalImageUrl();
        User user = fragment.getUser();
        // A null user gives a null enhancement type, which HashMap keeps as a null value rather
        // than dropping the key.
        String enhancementType = user != null ? user.getEnhancementType() : null;
        // hashMapOf inserts the pairs in order, so if getImageSourceLabel returns one of the fixed
        // keys, the later pair's value replaces the earlier one.
        HashMap map = MapsKt.hashMapOf(new Pair("Processed image", processedImage), new Pair("Original Image", originalImage), new Pair("Enhance Sdk Type", enhancementType), new Pair(fragment.getImageSourceLabel(), fragment.getImageSourceValue()), new Pair("Time Taken", Long.valueOf(this.elapsedTime)));
        // Common parameters are added last and overwrite any entry with the same key.
        map.putAll(fragment.getCommonEventParams());
        BaseFragment.logScreenEvent(fragment, "Log", "Beautification Completed", this.description, (String) null, "Image Loading Success", 0, (String) null, map, 488);
        return Unit.INSTANCE;
    }
}
