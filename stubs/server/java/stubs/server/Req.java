/*
 * Part of the stand-in for the app's API server (stubs/server, used by tests and the start command):
 * one HTTP request as the handlers see it — path groups, query, form / JSON / multipart body,
 * and the caller's phone once its x-auth-token is checked. ApiError is the error the app parses
 * (NetworkUtil.retroFitError / ApiError: {"errorCode": ..., "message": ...}).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    final HttpExchange ex;
    final Matcher path;
    final Map<String, String> query;
    final byte[] body;
    /** The caller's phone, set when the route needs auth and the token is valid. */
    String phone;

    Req(HttpExchange ex, Matcher path) throws IOException {
        this.ex = ex;
        this.path = path;
        this.query = decode(ex.getRequestURI().getRawQuery());
        this.body = ex.getRequestBody().readAllBytes();
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String group(int i) {
        return path.group(i);
    }

    /** Body fields of a form (@FormUrlEncoded) or a flat JSON object (@Body HashMap), as strings. */
    Map<String, String> fields() {
        String type = String.valueOf(header("Content-Type"));
        if (!type.contains("json")) return decode(new String(body, StandardCharsets.UTF_8));
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : json().entrySet())
            if (e.getValue().isJsonPrimitive()) out.put(e.getKey(), e.getValue().getAsString());
        return out;
    }

    JsonObject json() {
        if (body.length == 0) return new JsonObject();
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "BAD_JSON", "Body is not a JSON object");
        }
    }

    String need(Map<String, String> fields, String name) {
        String v = fields.get(name);
        if (v == null || v.isBlank()) throw new ApiError(400, "MISSING_FIELD", name + " is required");
        return v.trim();
    }

    record Part(String name, String fileName, String contentType, byte[] data) {}

    /** The parts of a multipart/form-data body (okhttp MultipartBody.Part.createFormData). */
    List<Part> parts() {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(header("Content-Type")));
        if (!b.find()) throw new ApiError(400, "NOT_MULTIPART", "Expected multipart/form-data");
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            parts.add(new Part(attr(head, "name"), attr(head, "filename"),
                    headerLine(head, "content-type"), Arrays.copyOfRange(body, headEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String headerLine(String head, String name) {
        for (String line : head.split("\r\n"))
            if (line.toLowerCase().startsWith(name + ":")) return line.substring(name.length() + 1).trim();
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, String> decode(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** An error answer: HTTP status plus the {"errorCode", "message"} body the app reads. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
