/*
 * Decides whether data collection is on for one named app instance. A stored preference wins, then
 * the manifest meta-data entry, and otherwise the answer is true. The result is computed once in
 * the constructor and kept in a final field.
 */
package app.config;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class DataCollectionConfig {
    public final boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String firebaseAppName) {
        boolean defaultValue;
        // Preferences come from device-protected storage, so the lookup also works before the user
        // first unlocks the device.
        Context appContext = ContextCompat.createDeviceProtectedStorageContext(context);
        SharedPreferences prefs = appContext.getSharedPreferences("com.google.firebase.common.prefs:" + firebaseAppName, 0);
        if (prefs.contains("firebase_data_collection_default_enabled")) {
            defaultValue = prefs.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            defaultValue = true;
            try {
                PackageManager pm = appContext.getPackageManager();
                if (pm != null) {
                    ApplicationInfo info = pm.getApplicationInfo(appContext.getPackageName(), 128);
                    // A missing application info, bundle or key keeps the true default, and a
                    // missing package is caught below with the same effect.
                    if (!(info == null || info.metaData == null || !info.metaData.containsKey("firebase_data_collection_default_enabled"))) {
                        defaultValue = info.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        this.dataCollectionEnabled = defaultValue;
    }
}
