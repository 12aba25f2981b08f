/*
 * Sets up online licence checking for the effects SDK and gates features on the outcome. The
 * constructor hands the wrapper a config map and a listener. The listener records the server's
 * result code and message, and checkLicense reads them: it passes while the code is zero, and
 * otherwise logs and broadcasts the failure locally.
 */
package effects.license;

import android.content.Context;
import android.content.Intent;

import com.effectsar.labcv.licenselibrary.EffectsSDKLicenseWrapper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

import logging.Logger;

public final class LicenseManager implements LicenseProvider {
    /** System property that points the licence server URL elsewhere (e.g. at a test server). */
    public static final String LICENSE_URL_PROPERTY = "effects.license.url";
    public static LicenseManager instance;
    public final Context context;
    public int errorCode = 0;
    public String overrideMessage = "";
    public EffectsSDKLicenseWrapper licenseWrapper = null;

    public LicenseManager(Context contextwrapper) {
        this.context = contextwrapper;
        HashMap hashmap = new HashMap();
        hashmap.put("mode", "ONLINE");
        hashmap.put("url", System.getProperty(LICENSE_URL_PROPERTY, "https://cv-tob.byteintl.com/v1/api/sdk/tob_license/getlicense"));
        hashmap.put("key", "YOUR_LICENSE_KEY");
        hashmap.put("secret", "YOUR_LICENSE_SECRET");
        // The licence file is kept in the app's private files directory as license.bag.
        hashmap.put("licensePath", context.getFilesDir().getPath() + "/license.bag");
        this.licenseWrapper = new EffectsSDKLicenseWrapper(hashmap, new LicenseListener());
    }

    public final boolean checkLicense(String name) {
        // errorCode starts at 0, so every check passes until the listener reports a non-zero code.
        if (this.errorCode != 0) {
            // For name "Face" and code 5, this builds "Face error: 5".
            String errorMessage = new StringBuilder(name).append(" error: ").append(this.errorCode).toString();
            Logger.log(errorMessage);
            String overrideMessage = this.overrideMessage;
            // Prefers the server's message, falling back to the built text when none was stored.
            String message = overrideMessage != "" ? overrideMessage : errorMessage;
            Intent intent = new Intent("com.effectsar.labcv.core.check_result:action");
            intent.putExtra("msg", message);
            // Sent through LocalBroadcastManager, so only receivers inside this app that are
            // registered for that action see it.
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            return false;
        } else {
            return true;
        }
    }

    /** Takes the licence server's answer: a non-zero code makes {@link #checkLicense} refuse with that message. */
    final class LicenseListener implements EffectsSDKLicenseWrapper.LicenseResultListener {
        @Override
        public void onLicenseResult(int code, String message) {
            errorCode = code;
            overrideMessage = message == null ? "" : message;
        }
    }
}
