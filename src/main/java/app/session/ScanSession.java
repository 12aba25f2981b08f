/*
 * Holder with four final fields, a stage, a list of items, a MainThreadTask and a text, plus a
 * static NONE constant of 0.
 */
package app.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScanSession {

    public static final int NONE;

    public final OtpScreenState stage;

    public final List items;

    public final MainThreadTask reviewedItems;

    public final String text;

    static {
        NONE = 0;
        // Builds an empty read-only list; the result is not kept.
        Collections.unmodifiableList(new ArrayList());
    }

    public ScanSession(OtpScreenState stage, List items, MainThreadTask reviewedItems, String text) {
        this.stage = stage;
        // The list reference is stored as given, so later changes the caller makes to it show
        // through here.
        this.items = items;
        this.reviewedItems = reviewedItems;
        this.text = text;
    }
}
