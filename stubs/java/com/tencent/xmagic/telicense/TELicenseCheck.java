package com.tencent.xmagic.telicense;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent effect SDK's licence check (com.tencent.xmagic.telicense, not on Maven Central).
 * There is no licence verifier here, so every check is refused: the listener always gets a non-zero result.
 */
public final class TELicenseCheck {
    /** Result code reported for a licence that could not be verified. */
    public static final int ERROR_LICENSE_NOT_VERIFIED = -1;
    private static final TELicenseCheck INSTANCE = new TELicenseCheck();

    public int finalLicenseCheckResult = ERROR_LICENSE_NOT_VERIFIED;

    public static TELicenseCheck getInstance() { return INSTANCE; }

    public void setTELicense(Context context, String url, String key, TELicenseCheckListener listener) {
        finalLicenseCheckResult = ERROR_LICENSE_NOT_VERIFIED;
        if (listener != null) {
            listener.onLicenseCheckFinish(ERROR_LICENSE_NOT_VERIFIED, "licence not verified");
        }
    }

    public String getCurrentValidKey() { return null; }

    public JSONObject getFaceAnalyzeLicense() { return null; }

    public int getLastLicenseRegion() { return 0; }

    public interface TELicenseCheckListener {
        void onLicenseCheckFinish(int errorCode, String msg);
    }
}
