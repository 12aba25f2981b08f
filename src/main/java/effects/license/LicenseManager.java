package effects.license;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.effectsar.labcv.licenselibrary.EffectsSDKLicenseWrapper;

import java.util.HashMap;

import util.Logger;

public final class LicenseManager implements LicenseProvider {
    public static LicenseManager instance;
    public final Context context;
    public int errorCode = 0;
    public String overrideMessage = "";
    public EffectsSDKLicenseWrapper licenseWrapper = null;

    public LicenseManager(ContextWrapper contextwrapper) {
        this.context = contextwrapper;
        HashMap hashmap = new HashMap();
        hashmap.put("mode", "ONLINE");
        hashmap.put("url", "https://cv-tob.byteintl.com/v1/api/sdk/tob_license/getlicense");
        hashmap.put("key", "YOUR_LICENSE_KEY");
        hashmap.put("secret", "YOUR_LICENSE_SECRET");
        hashmap.put("licensePath", context.getFilesDir().getPath() + "/license.bag");
        this.licenseWrapper = new EffectsSDKLicenseWrapper(hashmap, new LicenseListener());
    }

    public final boolean checkLicense(String name) {
        if (this.errorCode != 0) {
            String errorMessage = x.h_2.d(name, " error: ").append(this.errorCode).toString();
            Logger.log(errorMessage);
            String overrideMessage = this.overrideMessage;
            String message = overrideMessage != "" ? overrideMessage : errorMessage;
            Intent intent = new Intent("com.effectsar.labcv.core.check_result:action");
            intent.putExtra("msg", message);
            o0.b_2.a(this.context).c(intent);
            return false;
        } else {
            return true;
        }
    }
}
