package app.typeface;

import android.graphics.Typeface;

import java.io.File;
import java.util.Hashtable;
import java.util.LinkedList;

public abstract class TypefaceCache {

    public static final Hashtable<String, Typeface> cache = new Hashtable<>();
    public static final LinkedList<String> recentKeys = new LinkedList<>();
    private static final int MAX_CACHE_SIZE = 32;

    public synchronized static Typeface loadFromFile(String dirName, String fileName) {
        final String cacheKey = "FILE_" + dirName + "_" + fileName;
        Typeface tf = cache.get(cacheKey);
        if (tf == null) {
            try {
                File file = new File(dirName, fileName);
                tf = Typeface.createFromFile(file);
            } catch (Exception e) {
                return null;
            }
            if (recentKeys.size()>=MAX_CACHE_SIZE){
                String removeKey = recentKeys.removeLast();
                cache.remove(removeKey);
                System.gc();
            }
            cache.put(cacheKey, tf);
            recentKeys.addFirst(cacheKey);
        } else {
            recentKeys.remove(cacheKey);
            recentKeys.addFirst(cacheKey);
        }
        return tf;
    }

    public synchronized static Typeface loadSystem(int style, String fontFamily) {
        final String cacheKey = "SYSTEM_" + fontFamily + "_" + style;
        Typeface tf = cache.get(cacheKey);
        if (tf == null) {
            try {
                tf = Typeface.create(fontFamily, style);
            } catch (Exception e) {
                return null;
            }
            if (recentKeys.size()>=MAX_CACHE_SIZE){
                String removeKey = recentKeys.removeLast();
                cache.remove(removeKey);
                System.gc();
            }
            cache.put(cacheKey, tf);
            recentKeys.addFirst(cacheKey);
        } else {
            recentKeys.remove(cacheKey);
            recentKeys.addFirst(cacheKey);
        }
        return tf;
    }

}
