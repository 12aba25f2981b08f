/*
 * Posts a JSON object to a URL over HTTP and returns the response body as text. postJson opens the
 * connection, writes the body, and on status 200 hands the input stream to readStream, which
 * drains it into a string. Any other status or any exception yields an empty string, so callers
 * cannot tell a failure from an empty reply.
 */
package com.tencent.xmagic.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class JsonHttpClient {

    private static String logTag = "a";

    public static String postJson(String url, JSONObject jsonObject) {
        String result = "";

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read timeouts are 20000 ms each, so a stalled server can hold the
            // calling thread for about 40 seconds before the call fails.
            conn.setConnectTimeout(20000); //连接超时
            conn.setReadTimeout(20000); //读取超时
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);

            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setDoOutput(true);
            OutputStream outputStream = conn.getOutputStream();
            DataOutputStream dos = new DataOutputStream(outputStream);

            // Each backslash-quote pair in the serialized JSON becomes a bare quote before UTF-8
            // encoding, so the bytes sent differ from jsonObject.toString() wherever it escaped a
            // quote.
            dos.write(jsonObject.toString().replace("\\\"", "\"").getBytes("UTF-8"));
            dos.flush();
            dos.close();
            outputStream.close();

            int responseCode = conn.getResponseCode();

            Log.e(logTag, "postForResult responseCode = " + responseCode);
            if (responseCode == 200 ) {
                InputStream inputStream = conn.getInputStream();
                result = readStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "postForResult Exception = " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;
        byte[] buffer = new byte[1024];
        while ((i = inputStream.read(buffer)) != -1) {
            bo.write(buffer, 0, i);
        }
        inputStream.close();

        // Bytes are decoded with the platform default charset.
        String result = bo.toString();
        bo.close();
        return result;
    }
}
