/*
 * Holds one insertion-ordered map in a public static field, shared by all callers.
 */
package app.coroutines;

import java.util.LinkedHashMap;

public abstract class ResponseCache {
    public static final LinkedHashMap entries = new LinkedHashMap();
}
