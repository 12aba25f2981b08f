/*
 * Holds a constant zero and, in its static initializer, fills a local map from each power of a
 * thousand, from 10^3 up to 10^18, to a one-letter suffix.
 */
package app.image;

import java.util.TreeMap;

public abstract class NumberSuffixes {

    public static final int zero;

    static {
        zero = 0;
        // Suffix table by magnitude; built here but not kept
        TreeMap<Long, String> suffixes = new TreeMap<>();
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        // 10^18 is the largest power of a thousand a long can hold, since Long.MAX_VALUE is about
        // 9.2·10^18.
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }
}
