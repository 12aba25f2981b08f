/*
 * Reads the app's own versionCode from the package manager and returns it as a string. It returns
 * an empty string when the package lookup fails.
 */
package app.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import app.common.DiscoveryLogger;

public abstract class AppInfoUtils {
    public static final DiscoveryLogger LOG = new DiscoveryLogger("CommonUtils", "");

    public static String getVersionCode(Context context) {
        String str = "";
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            String concat = "Exception thrown when trying to get app version ".concat(e.toString());
            DiscoveryLogger logger = LOG;
            // Level 6 is Log.ERROR. The check uses the logger's tag, while the message is written
            // under the fixed CommonUtils tag with the logger's prefix prepended when present.
            if (Log.isLoggable((String) logger.tag, 6)) {
                String prefix = (String) logger.prefix;
                Log.e("CommonUtils", prefix != null ? prefix.concat(concat) : concat);
            }
            return str;
        }
    }
}
