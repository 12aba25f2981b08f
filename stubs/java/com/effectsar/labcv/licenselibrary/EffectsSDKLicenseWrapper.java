package com.effectsar.labcv.licenselibrary;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Stand-in for the effects SDK's licence wrapper (com.effectsar.labcv, not served by any repository). In ONLINE
 * mode it asks the licence server at the "url" parameter for a licence (a form POST of key and secret) and saves
 * the answer at "licensePath". It has no licence verifier, so the listener always gets a non-zero code: the
 * server's failure, or "not verified" for whatever the server sent. It never makes a licence.
 */
public final class EffectsSDKLicenseWrapper {
    /** Code reported when no verified licence could be had. */
    public static final int ERROR_NO_LICENSE = -1;

    public interface LicenseResultListener {
        void onLicenseResult(int code, String message);
    }

    public EffectsSDKLicenseWrapper(HashMap<String, String> params, LicenseResultListener listener) {
        String message;
        if (!"ONLINE".equals(params.get("mode"))) {
            message = "unsupported licence mode " + params.get("mode");
        } else {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(params.get("url")).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                String body = "key=" + URLEncoder.encode(String.valueOf(params.get("key")), "UTF-8")
                        + "&secret=" + URLEncoder.encode(String.valueOf(params.get("secret")), "UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                int status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    byte[] licence = readAll(connection.getInputStream());
                    try (OutputStream file = new FileOutputStream(params.get("licensePath"))) {
                        file.write(licence);
                    }
                    message = licence.length > 0 ? "licence not verified" : "empty licence";
                } else {
                    message = "licence server answered " + status;
                }
            } catch (Exception e) {
                message = "licence server unreachable: " + e;
            }
        }
        if (listener != null) {
            listener.onLicenseResult(ERROR_NO_LICENSE, message);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) != -1; ) bytes.write(buf, 0, n);
            return bytes.toByteArray();
        }
    }
}
