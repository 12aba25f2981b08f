/*
 * Stand-in for the app's API server (RetrofitApi, https://app.example/api/v1.0/), for tests and the start
 * command. A JDK HttpServer on 127.0.0.1 answering every RetrofitApi endpoint under /api/v1.0/ and serving
 * uploaded and enhanced media under /media/. Users, tokens, devices, orders and image records live in
 * memory, media in a temp dir; configuration, feed, categories and premium plans come from the files in
 * stubs/server/data (system property stub.server.data overrides the dir).
 * It stands in for the SMS gateway by printing each OTP ("OTP for <phone>: 1234"), and for billing:
 * orders stay PENDING, nothing here marks one paid or lets a user download.
 * Start: java -cp target/test-classes:<gson jar> stubs.server.ApiServer [port]   (default 8089)
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.server.Req.ApiError;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class ApiServer {
    public static final String PREFIX = "/api/v1.0/";

    /** Users by userId, as the JSON the API answers (User model, plus "canDownload"). Tests may change them. */
    public final Map<Long, JsonObject> users = new ConcurrentHashMap<>();
    /** Premium orders by order id (MembershipPaymentOrderData, plus "state" and "userId"). Tests may change them. */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** Per userId: originalImage, lastBeautifiedImage, lastDownloadedImage and preferences (config/{type}). */
    public final Map<Long, JsonObject> records = new ConcurrentHashMap<>();
    /** Devices by FCM token. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

    private record Otp(String code, long expiresAt, int[] wrongTries) {}

    private interface Handler { Object handle(Req r) throws Exception; }

    private record Route(Set<String> methods, Pattern path, boolean auth, Handler handler) {}

    private final Map<String, Enhancer.Job> jobs = new ConcurrentHashMap<>();
    private final Map<String, Otp> otps = new ConcurrentHashMap<>();
    private final Map<String, String> sentOtps = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>(); // access token -> phone
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>(); // no refresh endpoint yet
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    /** settings.json as served; a test may change its configuration. */
    public JsonObject settings;
    private JsonObject content, plans;
    private HttpServer server;
    private ExecutorService http, worker;
    private Path mediaDir;
    private String origin;

    public ApiServer() {
        route("POST", "send/otp/android", false, this::sendOtp);
        route("POST", "verify/otp/android", false, this::verifyOtp);
        route("GET", "configuration", false, r -> envelope(settings.get("configuration")));
        route("GET", "experimental-configuration", false, r -> settings.get("experimentalConfiguration"));
        route("GET", "premium/v1.2/plans", false, r -> plans);
        route("GET", "crafto/categories/v1.0", true, r -> envelope(content.get("categories")));
        route("GET", "crafto/home/v1.7", true, this::feed);
        route("POST", "user/v1.1", true, this::createUser);
        route("GET", "user/userId/([^/]+)", true, this::userById);
        route("GET", "user/phone/([^/]+)", true, r -> envelope(userByPhone(r.group(1).replaceAll("\\D", ""))));
        route("GET|PATCH|PUT|POST", "user/slug/([^/]+)", true, this::userBySlug);
        route("POST", "config/([^/]+)", true, this::preference);
        route("POST", "devices", true, this::device);
        route("POST", "media/([A-Za-z0-9_-]+)/upload", true, this::upload);
        route("POST", "ai-enhance-image", true, this::enhance);
        route("GET", "ai-enhance-image/([^/]+)", true, this::enhancement);
        route("POST", "bts-ai-enhance-image/v1", true, this::enhanceMany);
        route("POST", "update-original-image", true, keep("originalImage", "mediaUrl"));
        route("PATCH|PUT|POST", "update-last-beautified-image", true, keep("lastBeautifiedImage", "processedImageUrl"));
        route("POST", "upload-last-downloaded-image", true, keep("lastDownloadedImage", "downloadedImage"));
        route("POST", "premium/orders", true, this::createOrder);
        route("GET", "premium/orders/([^/]+)", true, this::orderStatus);
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("API stand-in at " + s.baseUrl() + "  (app setting: -Dapi.base.url=" + s.baseUrl() + ")");
        Thread.currentThread().join();
    }

    /** Starts on 127.0.0.1 at port (0: any free port) and loads the data files. */
    public synchronized ApiServer start(int port) throws IOException {
        Path data = Path.of(System.getProperty("stub.server.data", "stubs/server/data"));
        settings = load(data.resolve("settings.json"));
        content = load(data.resolve("content.json"));
        plans = load(data.resolve("plans.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
        mediaDir = Files.createTempDirectory("api-stand-in-media").toRealPath();
        drawFeedArt();
        ThreadFactory daemons = r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        };
        http = Executors.newCachedThreadPool(daemons);
        worker = Executors.newSingleThreadExecutor(daemons);
        server.setExecutor(http);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The app's base URL for this server: http://127.0.0.1:<port>/api/v1.0/ */
    public String baseUrl() {
        return origin + PREFIX;
    }

    /** The last OTP sent to phone (digits only count), or null. */
    public String lastOtp(String phone) {
        return sentOtps.get(phone.replaceAll("\\D", ""));
    }

    /** Stops the server and deletes its media dir. */
    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        http.shutdownNow();
        worker.shutdownNow();
        try (Stream<Path> files = Files.walk(mediaDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // a temp dir left behind
        }
        server = null;
    }

    // ---- HTTP plumbing ----

    private void route(String methods, String path, boolean auth, Handler handler) {
        routes.add(new Route(Set.of(methods.split("\\|")), Pattern.compile(path), auth, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/") && ex.getRequestMethod().equals("GET")) {
                Path file = mediaFile(path);
                String type = URLConnection.guessContentTypeFromName(file.toString());
                send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
                return;
            }
            Route route = null;
            Matcher match = null;
            boolean known = false;
            String sub = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "\0";
            for (Route r : routes) {
                Matcher m = r.path.matcher(sub);
                if (!m.matches()) continue;
                known = true;
                if (r.methods.contains(ex.getRequestMethod())) {
                    route = r;
                    match = m;
                    break;
                }
            }
            if (route == null) throw known ? new ApiError(405, "METHOD_NOT_ALLOWED", "Method not allowed")
                    : new ApiError(404, "NOT_FOUND", "No such endpoint: " + path);
            Req req = new Req(ex, match);
            if (route.auth) {
                req.phone = tokens.get(String.valueOf(req.header("x-auth-token")));
                if (req.phone == null) throw new ApiError(401, "UNAUTHORIZED", "Missing or invalid x-auth-token");
            }
            out = route.handler.handle(req);
        } catch (ApiError e) {
            status = e.status;
            out = error(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            out = error("SERVER_ERROR", String.valueOf(e));
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Path mediaFile(String path) {
        Path file = mediaDir.resolve(path.substring("/media/".length())).normalize();
        if (!file.startsWith(mediaDir) || !Files.isRegularFile(file))
            throw new ApiError(404, "NOT_FOUND", "No such media: " + path);
        return file;
    }

    private static JsonObject load(Path file) throws IOException {
        JsonObject o = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        o.remove("_about");
        return o;
    }

    private JsonObject envelope(Object data) {
        JsonObject o = new JsonObject();
        o.add("data", gson.toJsonTree(data));
        return o;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject error(String code, String text) {
        JsonObject o = message(text);
        o.addProperty("errorCode", code);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intParam(Req r, String name, int fallback) {
        String v = r.query.get(name);
        try {
            int n = v == null || v.isBlank() ? fallback : Integer.parseInt(v.trim());
            if (n >= 0) return n;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new ApiError(400, "BAD_PARAM", name + " must be a whole number >= 0");
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    // ---- OTP login ----

    private static String phone(String raw) {
        String digits = raw.replaceAll("\\D", "");
        if (digits.length() < 6 || digits.length() > 15) throw new ApiError(400, "INVALID_PHONE", "Enter a valid phone number");
        return digits;
    }

    private Object sendOtp(Req r) {
        String phone = phone(r.need(r.fields(), "phone"));
        String code = String.format("%04d", random.nextInt(10_000));
        otps.put(phone, new Otp(code, System.currentTimeMillis() + 10 * 60_000, new int[1]));
        sentOtps.put(phone, code);
        System.out.println("OTP for " + phone + ": " + code);
        return message("OTP sent");
    }

    private Object verifyOtp(Req r) {
        Map<String, String> f = r.fields();
        String phone = phone(r.need(f, "phone")), code = r.need(f, "otp");
        Otp otp = otps.get(phone);
        if (otp == null || otp.expiresAt < System.currentTimeMillis()) {
            otps.remove(phone);
            throw new ApiError(400, "OTP_EXPIRED", "The OTP has expired, request a new one");
        }
        if (!otp.code.equals(code)) {
            if (++otp.wrongTries[0] >= 5) otps.remove(phone);
            throw new ApiError(400, "INVALID_OTP", "Invalid OTP");
        }
        otps.remove(phone);
        String access = newToken(), refresh = newToken();
        tokens.put(access, phone);
        refreshTokens.put(refresh, phone);
        JsonObject o = message("OTP verified");
        o.addProperty("authToken", access);
        o.addProperty("refreshToken", refresh);
        return o;
    }

    // ---- users, preferences, devices ----

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (phone.equals(str(u, "phone"))) return u;
        return null;
    }

    /** The signed-in caller's user; 404 before it is created. */
    private JsonObject needUser(Req r) {
        JsonObject u = userByPhone(r.phone);
        if (u == null) throw new ApiError(404, "USER_NOT_FOUND", "Create the user first");
        return u;
    }

    private JsonObject recordOf(JsonObject user) {
        return records.computeIfAbsent(user.get("userId").getAsLong(), id -> {
            JsonObject o = new JsonObject();
            o.add("preferences", new JsonObject());
            return o;
        });
    }

    private Object createUser(Req r) {
        JsonObject body = r.json();
        String phone = str(body, "phone") == null ? r.phone : phone(str(body, "phone")), name = str(body, "name");
        if (!phone.equals(r.phone)) throw new ApiError(403, "FORBIDDEN", "The phone is not the signed-in one");
        if (userByPhone(phone) != null) throw new ApiError(409, "USER_EXISTS", "A user with this phone exists");
        long id = ids.incrementAndGet();
        String slug = (name == null ? "user" : name).toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        JsonObject u = settings.getAsJsonObject("userDefaults").deepCopy();
        u.addProperty("userId", id);
        u.addProperty("slug", (slug.isEmpty() ? "user" : slug) + "-" + id);
        u.addProperty("phone", phone);
        u.addProperty("firstName", name);
        for (String key : new String[]{"profileImageUrl", "country", "language"})
            if (str(body, key) != null) u.addProperty(key, str(body, key));
        if (str(body, "bucket-id") != null) u.add("bucket", body.get("bucket-id"));
        u.addProperty("createdAt", System.currentTimeMillis());
        users.put(id, u);
        return envelope(u);
    }

    private Object userById(Req r) {
        JsonObject u = r.group(1).matches("\\d{1,18}") ? users.get(Long.parseLong(r.group(1))) : null;
        if (u == null) throw new ApiError(404, "USER_NOT_FOUND", "No user " + r.group(1));
        return envelope(u);
    }

    /** GET fetches the user; PATCH (PUT, POST) updates the caller's own name / profileImageUrl / language. */
    private Object userBySlug(Req r) {
        JsonObject u = null;
        for (JsonObject x : users.values()) if (r.group(1).equals(str(x, "slug"))) u = x;
        if (u == null) throw new ApiError(404, "USER_NOT_FOUND", "No user " + r.group(1));
        if (r.ex.getRequestMethod().equals("GET")) return envelope(u);
        if (!r.phone.equals(str(u, "phone"))) throw new ApiError(403, "FORBIDDEN", "Not your profile");
        JsonObject body = r.json();
        if (str(body, "name") != null) {
            u.addProperty("firstName", str(body, "name"));
            u.remove("lastName");
        }
        for (String key : new String[]{"firstName", "lastName", "profileImageUrl", "language"})
            if (str(body, key) != null) u.addProperty(key, str(body, key));
        return envelope(u);
    }

    private Object preference(Req r) {
        recordOf(needUser(r)).getAsJsonObject("preferences").add(r.group(1), r.json());
        return message("Preference saved");
    }

    private Object device(Req r) {
        Map<String, String> f = r.fields();
        String fcmToken = r.need(f, "fcmToken");
        JsonObject d = devices.get(fcmToken), user = userByPhone(r.phone);
        boolean exists = d != null;
        if (!exists) {
            d = new JsonObject();
            d.addProperty("deviceId", "device-" + ids.incrementAndGet());
            devices.put(fcmToken, d);
        }
        f.forEach(d::addProperty);
        d.addProperty("phone", r.phone);
        if (user != null) d.add("userId", user.get("userId"));
        JsonObject o = message(exists ? "Device updated" : "Device registered");
        o.addProperty("alreadyExists", exists);
        o.add("deviceId", d.get("deviceId"));
        return o;
    }

    // ---- content ----

    /** Draws the placeholder art of the feed's quotes (items with a "color") and points data.url at it. */
    private void drawFeedArt() throws IOException {
        Path dir = Files.createDirectories(mediaDir.resolve("quotes"));
        for (JsonElement e : content.getAsJsonArray("feed")) {
            JsonObject item = e.getAsJsonObject(), data = item.getAsJsonObject("data");
            if (str(item, "color") == null || data == null) continue;
            String name = str(data, "id") + ".png";
            ImageIO.write(Enhancer.placeholder(Color.decode(str(item, "color")), 256), "png", dir.resolve(name).toFile());
            data.addProperty("url", origin + "/media/quotes/" + name);
        }
    }

    /** Home feed: items whose "tabs" hold `type`, of the category (value, or id) if one is given, paged. */
    private Object feed(Req r) {
        String type = r.query.get("type"), category = r.query.get("category"), categoryId = r.query.get("categoryId");
        if (categoryId != null) {
            category = "";
            JsonObject cats = content.getAsJsonObject("categories");
            List<JsonElement> all = new ArrayList<>(cats.getAsJsonArray("mainCategories").asList());
            all.addAll(cats.getAsJsonObject("moreCategories").getAsJsonArray("data").asList());
            for (JsonElement c : all) if (categoryId.equals(str(c.getAsJsonObject(), "id"))) category = str(c.getAsJsonObject(), "value");
        }
        int offset = intParam(r, "offset", 0), limit = Math.min(50, Math.max(1, intParam(r, "limit", 10)));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray("feed")) {
            JsonObject item = e.getAsJsonObject();
            boolean inTab = type == null || type.isBlank();
            for (JsonElement tab : item.getAsJsonArray("tabs")) inTab |= tab.getAsString().equalsIgnoreCase(type);
            if (inTab && (category == null || category.equals(str(item, "category")))) hits.add(item);
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(hits.size(), offset + limit); i++) {
            JsonObject w = hits.get(i).deepCopy();
            w.remove("tabs");
            w.remove("color");
            page.add(w);
        }
        JsonObject o = envelope(page);
        if (offset + limit < hits.size()) o.addProperty("offset", String.valueOf(offset + limit));
        return o;
    }

    // ---- media and image enhancement ----

    private Object upload(Req r) throws IOException {
        Path dir = Files.createDirectories(mediaDir.resolve(r.group(1)));
        JsonArray out = new JsonArray();
        for (Req.Part p : r.parts()) {
            if (p.fileName() == null) continue;
            long id = ids.incrementAndGet();
            String name = id + "-" + p.fileName().replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(dir.resolve(name), p.data());
            String type = p.contentType() != null ? p.contentType() : URLConnection.guessContentTypeFromName(name);
            type = type == null ? "" : type;
            String at = Instant.now().toString();
            JsonObject m = new JsonObject();
            m.addProperty("type", type.startsWith("video") ? "VIDEO" : type.startsWith("image") ? "IMAGE" : "FILE");
            m.addProperty("id", id);
            m.addProperty("url", origin + "/media/" + r.group(1) + "/" + name);
            m.addProperty("postImageName", p.fileName());
            m.addProperty("createdAt", at);
            m.addProperty("updatedAt", at);
            out.add(m);
        }
        if (out.isEmpty()) throw new ApiError(400, "NO_FILES", "No file parts in the upload");
        return out;
    }

    private Object enhance(Req r) {
        Map<String, String> f = r.fields();
        return view(submit(r, r.need(f, "mediaUrl"), f.get("enhancementType")));
    }

    private Object enhanceMany(Req r) {
        JsonObject body = r.json();
        if (!(body.get("mediaUrls") instanceof JsonArray urls) || urls.isEmpty())
            throw new ApiError(400, "MISSING_FIELD", "mediaUrls is required");
        JsonArray out = new JsonArray();
        for (JsonElement url : urls) out.add(view(submit(r, url.getAsString(), str(body, "enhancementType"))));
        return envelope(out);
    }

    private Object enhancement(Req r) {
        Enhancer.Job job = jobs.get(r.group(1));
        if (job == null) throw new ApiError(404, "NOT_FOUND", "No enhancement " + r.group(1));
        if ("FAILED".equals(job.status)) throw new ApiError(422, "ENHANCE_FAILED", job.error);
        return view(job);
    }

    private Enhancer.Job submit(Req r, String mediaUrl, String enhancementType) {
        JsonObject user = userByPhone(r.phone);
        Enhancer.Job job = new Enhancer.Job(newToken().substring(0, 16),
                user == null ? null : user.get("userId").getAsLong(), mediaUrl, enhancementType);
        jobs.put(job.id, job);
        worker.submit(() -> run(job));
        return job;
    }

    /** BeautifyImageIdResponse, plus "status" and "progress" (0..100) which the app may ignore. */
    private JsonObject view(Enhancer.Job job) {
        JsonObject user = job.userId == null ? null : users.get(job.userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", job.id);
        o.addProperty("processedUrl", job.processedUrl);
        o.addProperty("canDownload", user != null && user.has("canDownload") && user.get("canDownload").getAsBoolean());
        o.addProperty("status", job.status);
        o.addProperty("progress", job.progress);
        return o;
    }

    private void run(Enhancer.Job job) {
        try {
            job.status = "PROCESSING";
            job.progress = 10;
            BufferedImage in;
            if (job.mediaUrl.startsWith(origin + "/media/")) {
                in = ImageIO.read(mediaFile(job.mediaUrl.substring(origin.length())).toFile());
            } else {
                URLConnection c = new URL(job.mediaUrl).openConnection();
                c.setConnectTimeout(10_000);
                c.setReadTimeout(30_000);
                try (InputStream s = c.getInputStream()) {
                    in = ImageIO.read(s);
                }
            }
            if (in == null) throw new IOException("not a readable image");
            BufferedImage out = Enhancer.enhance(in, p -> job.progress = p);
            Path dir = Files.createDirectories(mediaDir.resolve("aiEnhanced"));
            ImageIO.write(out, "jpg", dir.resolve(job.id + ".jpg").toFile());
            job.progress = 100;
            job.processedUrl = origin + "/media/aiEnhanced/" + job.id + ".jpg";
            job.status = "DONE";
        } catch (Exception e) {
            job.error = "Could not enhance " + job.mediaUrl + ": " + e.getMessage();
            job.status = "FAILED";
        }
    }

    /** Keeps the body as the caller's `key` image record; `required` must be in it. */
    private Handler keep(String key, String required) {
        return r -> {
            JsonObject body = r.json();
            if (str(body, required) == null) throw new ApiError(400, "MISSING_FIELD", required + " is required");
            body.addProperty("updatedAt", System.currentTimeMillis());
            recordOf(needUser(r)).add(key, body);
            return message("Saved");
        };
    }

    // ---- premium (billing stand-in: orders stay PENDING) ----

    private Object createOrder(Req r) {
        JsonObject user = needUser(r), body = r.json(), plan = null;
        String planId = r.need(r.fields(), "premiumPlanId");
        for (JsonElement e : plans.getAsJsonArray("premiumPlan"))
            if (planId.equals(str(e.getAsJsonObject(), "id"))) plan = e.getAsJsonObject();
        if (plan == null) throw new ApiError(400, "INVALID_PLAN", "No premium plan " + planId);
        long minor = BigDecimal.valueOf(plan.get("amount").getAsDouble()).movePointRight(2).longValue(), n = ids.incrementAndGet();
        String id = "order_" + newToken().substring(0, 14);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("statusId", n);
        o.addProperty("entity", "order");
        o.addProperty("amount", String.valueOf(minor));
        o.addProperty("purchaseAmount", str(plan, "displayAmount"));
        o.addProperty("amount_paid", 0);
        o.addProperty("amount_due", minor);
        o.addProperty("currency", str(plan, "currencyString") == null ? "INR" : str(plan, "currencyString"));
        o.addProperty("receipt", "receipt_" + n);
        o.addProperty("status", "created");
        o.addProperty("attempts", 0);
        o.add("premiumPlanId", plan.get("id"));
        o.add("term", plan.get("term"));
        o.addProperty("paymentSource", str(body, "paymentSource"));
        o.addProperty("created_at", System.currentTimeMillis());
        o.addProperty("state", "PENDING");
        o.add("userId", user.get("userId"));
        orders.put(id, o);
        return o;
    }

    /** MembershipPaymentStatusData of the caller's order; `state` is the stored order's. */
    private Object orderStatus(Req r) {
        JsonObject o = orders.get(r.group(1)), user = userByPhone(r.phone);
        if (o == null || user == null || !user.get("userId").equals(o.get("userId")))
            throw new ApiError(404, "ORDER_NOT_FOUND", "No order " + r.group(1));
        String state = String.valueOf(str(o, "state"));
        JsonObject s = new JsonObject();
        s.add("id", o.get("statusId"));
        s.add("userId", o.get("userId"));
        s.add("premiumPlanId", o.get("premiumPlanId"));
        s.addProperty("state", state);
        s.addProperty("message", "Payment " + state.toLowerCase());
        s.add("orderId", o.get("id"));
        s.add("receiptId", o.get("receipt"));
        s.addProperty("amount", new BigDecimal(str(o, "amount")).movePointLeft(2).stripTrailingZeros().toPlainString());
        s.add("currency", o.get("currency"));
        s.add("term", o.get("term"));
        s.add("createdAt", o.get("created_at"));
        s.addProperty("updatedAt", System.currentTimeMillis());
        return s;
    }
}
