/* Stand-in for the app's own server (its API and file buckets); see the class comment. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's own server (its API and its file buckets), which can't be had. A small
 * HTTP server on 127.0.0.1 that answers every API method by its name, the last path segment of a
 * POST (so ".../api/getJsonData" and ".../api/public/api/getJsonData" are one method), from the
 * JSON records in stubs/backend/data, and serves the files under data/files at /files/. Replies
 * carry their status in the body's "code" (HTTP status stays 200, as the app's GsonRequest only
 * parses 2xx bodies): 200 done, 427 nothing found, 400 no token (the app logs in again), 401 with
 * token_expire and a new token in response.session_token (the app stores it and repeats).
 * Unknown tokens count as never issued (400); expired ones stay known until their 401.
 */
public class BackendStandIn {

    public HttpServer server;
    public HttpsServer httpsServer;
    public Path data;
    /**
     * Fixed address for file URLs in replies, or null to build them from the request's Host.
     */
    public String baseUrl;
    /**
     * Session tokens: true while valid, false once expired. Unknown tokens were never issued.
     */
    public final Map<String, Boolean> tokens = new ConcurrentHashMap<>();
    /**
     * Every method call, in order, as "method body" (for tests).
     */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Facebook's Graph API and Instagram's API, for requests to their hosts.
     */
    public final GraphStandIn graph = new GraphStandIn(this);

    public static BackendStandIn start(int port) throws IOException {
        return start(port, defaultData());
    }

    public static BackendStandIn start(int port, Path data) throws IOException {
        BackendStandIn standIn = new BackendStandIn();
        standIn.data = data;
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.createContext("/", standIn::handle);
        standIn.server.setExecutor(Executors.newFixedThreadPool(4, BackendStandIn::daemon));
        standIn.server.start();
        return standIn;
    }

    /**
     * Also answers over HTTPS, on the address that the run's hosts file gives api.backend.example and
     * the given port, with the key in a PKCS12 or JKS key store, for the
     * fixed https hosts that the code names (pointed at this machine by the run's hosts file).
     */
    public BackendStandIn startHttps(int port, String keyStore, String password) throws Exception {
        KeyStore store = KeyStore.getInstance(keyStore.endsWith(".jks") ? "JKS" : "PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now, with the JDK's own providers: a provider that a test
        // host installs later (Conscrypt under Robolectric) can't describe every named curve.
        ssl.createSSLEngine();
        // On the address that the run's hosts file gives the fixed hosts.
        httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("api.backend.example"), port), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        httpsServer.createContext("/", this::handle);
        httpsServer.setExecutor(Executors.newFixedThreadPool(2, BackendStandIn::daemon));
        httpsServer.start();
        return this;
    }

    /**
     * Worker threads don't keep the JVM alive (main keeps it alive by the server's own thread).
     */
    public static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "backend-stand-in");
        thread.setDaemon(true);
        return thread;
    }

    public static BackendStandIn shared;

    /**
     * One server for a whole test run or start command, on a free port, started on first use;
     * with -Dbackend.https.keystore it also answers HTTPS for the fixed hosts (port 443 unless
     * -Dbackend.https.port says otherwise).
     */
    public static synchronized BackendStandIn shared() {
        if (shared == null) {
            try {
                shared = start(0);
                String keyStore = System.getProperty("backend.https.keystore");
                if (keyStore != null && !keyStore.isEmpty()) {
                    shared.startHttps(Integer.getInteger("backend.https.port", 443), keyStore, "changeit");
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public static Path defaultData() {
        String setting = System.getProperty("backend.data");
        if (setting != null && !setting.isEmpty()) {
            return Paths.get(setting);
        }
        Path here = Paths.get("stubs/backend/data").toAbsolutePath();
        return Files.isDirectory(here) ? here : Paths.get("../stubs/backend/data").toAbsolutePath();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        if (httpsServer != null) {
            httpsServer.stop(0);
        }
    }

    /**
     * Marks every issued token expired: the next call with one gets a 401 carrying a new token.
     */
    public void expireTokens() {
        for (String token : tokens.keySet()) {
            tokens.put(token, false);
        }
    }

    public void expireToken(String token) {
        tokens.put(token, false);
    }

    /**
     * A fresh valid token, as a guest login would give.
     */
    public String issueToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, true);
        return token;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendStandIn standIn = start(port);
        if (args.length > 2) {
            standIn.startHttps(Integer.parseInt(args[1]), args[2], args.length > 3 ? args[3] : "changeit");
        }
        System.out.println("Backend stand-in at " + standIn.url() + " (data " + standIn.data + ")");
    }

    // ---------------------------------------------------------------- HTTP

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/files/") || path.startsWith("/ads/files/")) {
                serveFile(exchange, path.substring(path.indexOf("/files/") + 7));
                return;
            }
            if (GraphStandIn.serves(exchange)) {
                graph.handle(exchange);
                return;
            }
            String method = path.substring(path.lastIndexOf('/') + 1);
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (calls) {
                calls.add(method + " " + text);
            }
            JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            String base = baseUrl != null ? baseUrl : (httpsServer != null && exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                    + exchange.getRequestHeaders().getFirst("Host") + "/";
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer(method, body, exchange.getRequestHeaders().getFirst("Authorization"), base)).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    public void serveFile(HttpExchange exchange, String name) throws IOException {
        Path root = data.resolve("files").normalize();
        Path file = root.resolve(java.net.URLDecoder.decode(name, "UTF-8")).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }

    // ---------------------------------------------------------------- API

    public JsonObject answer(String method, JsonObject body, String authorization, String base) throws IOException {
        if (method.equals("doLoginForGuest")) {
            JsonObject session = new JsonObject();
            session.addProperty("session_token", issueToken());
            JsonObject reply = reply(200, "Login successfully.");
            reply.add("response", session);
            return reply;
        }
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
        // The ads server is public (the ads module sends no token).
        boolean adsMethod = method.startsWith("getAllAdvertise") || method.equals("getLinkWithLastSyncTime");
        if (!adsMethod) {
            // A token this server never issued is refused (the app logs in again); an issued one
            // that has expired gets a 401 with its replacement.
            if (token.isEmpty() || !tokens.containsKey(token)) {
                return reply(400, "Required field token is missing or invalid.");
            }
            if (!tokens.get(token)) {
                tokens.remove(token);
                JsonObject session = new JsonObject();
                session.addProperty("session_token", issueToken());
                JsonObject reply = reply(401, "Your session is expired. Please login again.");
                reply.addProperty("token_expire", true);
                reply.add("response", session);
                return reply;
            }
        }
        switch (method) {
            case "getDeletedCatalogId":
                return deletedCatalogs(body);
            case "getTemplateWithCatalogs":
            case "getJsonSampleDataWithLastSyncTime_webp":
                return templatesWithCatalogs(body, base);
            case "getPostSchedule":
                return postSchedule(body, base);
            case "getTemplateByPostScheduleId":
                return templatesByPost(body, base);
            case "getJsonData":
                return jsonData(body, base);
            case "getCatalogBySubCategoryId":
            case "getCatalogBySubCategoryIdWithLastSyncTime":
            case "getCatalogsByTypeInWebp":
            case "searchCatalogBySubCategoryId":
                return catalogs(body, base);
            case "getImagesByCatalogId":
            case "getContentByCatalogId":
                return images(body, base);
            case "getSearchTagBySubCategoryId":
                return tags(body);
            case "searchCardsBySubCategoryId":
                return searchCards(body, base);
            case "getAudioByCatalogId":
                return audio(body, base);
            case "getAllFontsByCatalogId":
            case "getCorruptedFontList":
                return fonts(body, base, method.equals("getCorruptedFontList"));
            case "getVideosFromPixabay":
                return stockVideos(body, base);
            case "getAllAdvertiseByCategoryForMobile":
            case "getAllAdvertiseInFeaturedAdsForMobile":
                return adverts(body, base);
            case "getLinkWithLastSyncTime":
                return advertSync(body, base);
            default:
                return reply(404, "Unknown method " + method + ".");
        }
    }

    /**
     * Request: sub_category_id, catalog_id_list (ids the app holds), optional last_sync_time.
     * data: catalog_id_list = held ids that are no longer live catalogs, plus ids deleted after
     * last_sync_time; json_id_list = held template ids (json_id_list in the request) now gone.
     */
    public JsonObject deletedCatalogs(JsonObject body) throws IOException {
        int subCategory = intOf(body, "sub_category_id", 0);
        String since = stringOf(body, "last_sync_time", "0");
        Set<Integer> live = new HashSet<>();
        for (JsonObject catalog : records("catalogs.json", "catalogs")) {
            live.add(intOf(catalog, "catalog_id", 0));
        }
        JsonArray gone = new JsonArray();
        Set<Integer> added = new HashSet<>();
        for (JsonElement id : arrayOf(body, "catalog_id_list")) {
            if (!live.contains(id.getAsInt()) && added.add(id.getAsInt())) {
                gone.add(id.getAsInt());
            }
        }
        if (!since.equals("0") && !since.isEmpty()) {
            for (JsonObject deleted : records("deleted_catalogs.json", "deleted")) {
                int id = intOf(deleted, "catalog_id", 0);
                if ((subCategory == 0 || intOf(deleted, "sub_category_id", 0) == subCategory)
                        && after(stringOf(deleted, "deleted_at", ""), since) && added.add(id)) {
                    gone.add(id);
                }
            }
        }
        Set<Integer> templates = new HashSet<>();
        for (JsonObject template : records("templates.json", "templates")) {
            templates.add(intOf(template, "json_id", 0));
        }
        JsonArray goneTemplates = new JsonArray();
        for (JsonElement id : arrayOf(body, "json_id_list")) {
            if (!templates.contains(id.getAsInt())) {
                goneTemplates.add(id.getAsInt());
            }
        }
        JsonObject data = new JsonObject();
        data.add("catalog_id_list", gone);
        data.add("json_id_list", goneTemplates);
        return withData(data);
    }

    /**
     * Request: sub_category_id, catalog_id (0 = every catalog of the sub-category), page,
     * item_count, optional last_sync_time. data: category_list = every catalog of the
     * sub-category changed after last_sync_time (not paged: callers cache it whole);
     * sample_cards = that page of the catalog's templates; is_next_page, total_record (templates).
     */
    public JsonObject templatesWithCatalogs(JsonObject body, String base) throws IOException {
        int subCategory = intOf(body, "sub_category_id", 0);
        int catalogId = intOf(body, "catalog_id", 0);
        String since = stringOf(body, "last_sync_time", "0");
        JsonArray categories = new JsonArray();
        for (JsonObject catalog : records("catalogs.json", "catalogs")) {
            if (intOf(catalog, "sub_category_id", 0) == subCategory && after(stringOf(catalog, "updated_at", ""), since)) {
                categories.add(catalogJson(catalog, base));
            }
        }
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject template : records("templates.json", "templates")) {
            if (intOf(template, "sub_category_id", 0) == subCategory
                    && (catalogId == 0 || intOf(template, "catalog_id", 0) == catalogId)
                    && after(stringOf(template, "updated_at", ""), since)) {
                cards.add(cardJson(template, base));
            }
        }
        JsonObject data = page(cards, body, "sample_cards");
        data.add("category_list", categories);
        return withData(data);
    }

    /**
     * Request: sub_category_id, last_sync_time ("0" or yyyy-MM-dd). Days are the records'
     * day_offset from today. data: result = [{post_date, post_list: [{post_suggestion_id,
     * ps_title, suggestion_description, thumbnail_img, compressed_img, original_img,
     * webp_original_img, webp_thumbnail_img, gradient_id}]}] for days after last_sync_time;
     * last_sync_time = the last day sent (or the one asked for when none is new).
     */
    public JsonObject postSchedule(JsonObject body, String base) throws IOException {
        int subCategory = intOf(body, "sub_category_id", 0);
        String since = stringOf(body, "last_sync_time", "0");
        JsonArray result = new JsonArray();
        String last = since;
        for (JsonObject day : records("schedules.json", "schedules")) {
            String date = dayFromToday(intOf(day, "day_offset", 0));
            if ((subCategory == 0 || intOf(day, "sub_category_id", 0) == subCategory) && after(date, since)) {
                JsonObject item = new JsonObject();
                item.addProperty("post_date", date);
                JsonArray posts = new JsonArray();
                for (JsonElement post : arrayOf(day, "post_list")) {
                    posts.add(postJson(post.getAsJsonObject(), base));
                }
                item.add("post_list", posts);
                result.add(item);
                if (last.equals("0") || date.compareTo(last) > 0) {
                    last = date;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("last_sync_time", last);
        data.add("result", result);
        return withData(data);
    }

    /**
     * Request: post_suggestion_id, sub_category_id, page, item_count. data: template_list = that
     * page of the post's suggested templates, post_list = the post suggestion itself (with
     * suggestion_description), is_next_page, total_record. A post with no templates gets 427.
     */
    public JsonObject templatesByPost(JsonObject body, String base) throws IOException {
        int postId = intOf(body, "post_suggestion_id", 0);
        JsonObject post = null;
        for (JsonObject day : records("schedules.json", "schedules")) {
            for (JsonElement element : arrayOf(day, "post_list")) {
                if (intOf(element.getAsJsonObject(), "post_suggestion_id", 0) == postId) {
                    post = element.getAsJsonObject();
                }
            }
        }
        List<JsonObject> cards = new ArrayList<>();
        if (post != null) {
            for (JsonElement id : arrayOf(post, "json_ids")) {
                JsonObject template = template(id.getAsInt());
                if (template != null) {
                    cards.add(cardJson(template, base));
                }
            }
        }
        JsonObject data = page(cards, body, "template_list");
        if (post != null) {
            data.add("post_list", postJson(post, base));
        }
        JsonObject reply = withData(data);
        if (cards.isEmpty()) {
            reply.addProperty("code", 427);
            reply.addProperty("message", "No templates found for this post.");
        }
        return reply;
    }

    /**
     * Request: json_id. data: the whole design (DesignData keys: json_id, sample_image as a file
     * name under resource/, width, height, is_free, is_featured, is_portrait, template_duration,
     * text_json, sticker_json, image_sticker_json, background_json, frame_json ...) plus
     * prefix_url, under which resource/, video/ and fonts/ hold its files.
     */
    public JsonObject jsonData(JsonObject body, String base) throws IOException {
        JsonObject template = template(intOf(body, "json_id", 0));
        if (template == null) {
            return reply(404, "Template not found.");
        }
        String design = new String(Files.readAllBytes(data.resolve("designs/" + stringOf(template, "design", "card") + ".json")), StandardCharsets.UTF_8)
                .replace("{colour}", stringOf(template, "colour", "gray")).replace("{name}", stringOf(template, "name", ""));
        JsonObject json = JsonParser.parseString(design).getAsJsonObject();
        json.remove("_about");
        for (String key : new String[]{"json_id", "sample_image", "width", "height", "is_free", "is_featured", "is_portrait"}) {
            json.add(key, template.get(key));
        }
        json.addProperty("is_offline", 0);
        json.addProperty("prefix_url", base + "files/");
        return withData(json);
    }

    /**
     * Request: sub_category_id, optional page and item_count (all when absent), last_sync_time,
     * search_category (a name filter). data: category_list = catalogs (Category keys plus
     * webp_thumbnail_img), last_sync_time, is_next_page, total_record.
     */
    public JsonObject catalogs(JsonObject body, String base) throws IOException {
        int subCategory = intOf(body, "sub_category_id", 0);
        String since = stringOf(body, "last_sync_time", "0");
        String search = stringOf(body, "search_category", "").toLowerCase(Locale.ROOT);
        List<JsonObject> list = new ArrayList<>();
        String last = since;
        for (JsonObject catalog : records("catalogs.json", "catalogs")) {
            String updated = stringOf(catalog, "updated_at", "");
            if (intOf(catalog, "sub_category_id", 0) == subCategory && after(updated, since)
                    && stringOf(catalog, "name", "").toLowerCase(Locale.ROOT).contains(search)) {
                list.add(catalogJson(catalog, base));
                last = last.equals("0") || updated.compareTo(last) > 0 ? updated : last;
            }
        }
        JsonObject data = page(list, body, "category_list");
        data.addProperty("last_sync_time", last);
        return withData(data);
    }

    /**
     * Request: catalog_id, optional page and item_count. data: image_list = [{img_id,
     * original_img, compressed_img, thumbnail_img, webp_original_img, webp_thumbnail_img,
     * is_free}], is_next_page, total_record.
     */
    public JsonObject images(JsonObject body, String base) throws IOException {
        int catalogId = intOf(body, "catalog_id", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject image : records("images.json", "images")) {
            if (intOf(image, "catalog_id", 0) == catalogId) {
                String url = base + "files/images/" + stringOf(image, "image", "");
                JsonObject item = new JsonObject();
                item.add("img_id", image.get("img_id"));
                item.add("catalog_id", image.get("catalog_id"));
                for (String key : new String[]{"original_img", "compressed_img", "thumbnail_img", "webp_original_img", "webp_thumbnail_img"}) {
                    item.addProperty(key, url);
                }
                item.add("is_free", image.get("is_free"));
                item.add("updated_at", image.get("updated_at"));
                list.add(item);
            }
        }
        return withData(page(list, body, "image_list"));
    }

    /**
     * Request: sub_category_id, page, item_count. data: result = [{id, tag_name}], is_next_page,
     * total_record.
     */
    public JsonObject tags(JsonObject body) throws IOException {
        int subCategory = intOf(body, "sub_category_id", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject tag : records("tags.json", "tags")) {
            if (subCategory == 0 || intOf(tag, "sub_category_id", 0) == subCategory) {
                JsonObject item = new JsonObject();
                item.add("id", tag.get("id"));
                item.add("tag_name", tag.get("tag_name"));
                list.add(item);
            }
        }
        return withData(page(list, body, "result"));
    }

    /**
     * Request: sub_category_id, search_category (words), page, item_count. A template matches
     * when every word is in its name, its tags or its catalog's name. data: sample_cards,
     * is_next_page, total_record; 427 with a message when nothing matches.
     */
    public JsonObject searchCards(JsonObject body, String base) throws IOException {
        int subCategory = intOf(body, "sub_category_id", 0);
        String search = stringOf(body, "search_category", "").toLowerCase(Locale.ROOT).trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject template : records("templates.json", "templates")) {
            if (intOf(template, "sub_category_id", 0) != subCategory) {
                continue;
            }
            String words = stringOf(template, "name", "") + " " + template.get("tags") + " " + catalogName(intOf(template, "catalog_id", 0));
            boolean match = true;
            for (String word : search.split("\\s+")) {
                match &= words.toLowerCase(Locale.ROOT).contains(word);
            }
            if (match) {
                list.add(cardJson(template, base));
            }
        }
        JsonObject reply = withData(page(list, body, "sample_cards"));
        if (list.isEmpty()) {
            reply.addProperty("code", 427);
            reply.addProperty("message", "Sorry, we could not find any template for \"" + search + "\".");
        }
        return reply;
    }

    /**
     * Request: catalog_id, page, item_count. data: result = [MusicList2 keys: img_id, title,
     * audio_file (URL), duration, size, tag, is_free, genre, format_name, bit_rate,
     * content_type, credit_note], is_next_page, total_record.
     */
    public JsonObject audio(JsonObject body, String base) throws IOException {
        int catalogId = intOf(body, "catalog_id", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject clip : records("audio.json", "audio")) {
            if (catalogId == 0 || intOf(clip, "catalog_id", 0) == catalogId) {
                JsonObject item = clip.deepCopy();
                item.addProperty("audio_file", base + "files/audio/" + stringOf(clip, "audio_file", ""));
                item.addProperty("content_type", 3);
                JsonObject credit = new JsonObject();
                credit.addProperty("Artist", "Backend stand-in");
                credit.addProperty("Site_name", "generated tone");
                item.add("credit_note", credit);
                list.add(item);
            }
        }
        return withData(page(list, body, "result"));
    }

    /**
     * Request: sub_category_id, optional catalog_id, last_sync_time. data: result = font
     * families (FontFamily keys: catalog_id, name, images, is_free, is_featured, updated_at,
     * is_corrupted_catalog, font_list = [{font_id, catalog_id, font_name, font_file, font_url}]),
     * last_sync_time. The corrupted list sends only the fonts marked corrupted.
     */
    public JsonObject fonts(JsonObject body, String base, boolean corrupted) throws IOException {
        int subCategory = intOf(body, "sub_category_id", 0);
        int catalogId = intOf(body, "catalog_id", 0);
        String since = corrupted ? "0" : stringOf(body, "last_sync_time", "0");
        JsonArray result = new JsonArray();
        String last = since;
        for (JsonObject catalog : records("catalogs.json", "catalogs")) {
            int id = intOf(catalog, "catalog_id", 0);
            String updated = stringOf(catalog, "updated_at", "");
            if ((subCategory != 0 && intOf(catalog, "sub_category_id", 0) != subCategory) || (catalogId != 0 && id != catalogId) || !after(updated, since)) {
                continue;
            }
            JsonObject family = catalogJson(catalog, base);
            JsonArray fonts = new JsonArray();
            boolean broken = false;
            for (JsonObject font : records("fonts.json", "fonts")) {
                boolean bad = font.has("corrupted") && font.get("corrupted").getAsBoolean();
                broken |= bad && intOf(font, "catalog_id", 0) == id;
                if (intOf(font, "catalog_id", 0) == id && (!corrupted || bad)) {
                    JsonObject item = font.deepCopy();
                    item.remove("corrupted");
                    item.addProperty("font_url", base + "files/fonts/" + stringOf(font, "font_file", ""));
                    fonts.add(item);
                }
            }
            family.addProperty("is_corrupted_catalog", broken);
            family.add("font_list", fonts);
            if (!corrupted || fonts.size() > 0) {
                result.add(family);
                last = last.equals("0") || updated.compareTo(last) > 0 ? updated : last;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("last_sync_time", last);
        data.add("result", result);
        return withData(data);
    }

    /**
     * Request: search_query (or q), page, item_count. data: result = {total, totalHits, hits:
     * [{id, tags, user, user_id, duration, picture_id, videos: {large, medium, small, tiny:
     * {url, width, height, size}}}]}, is_next_page, total_record. A search with no hit gets 427.
     */
    public JsonObject stockVideos(JsonObject body, String base) throws IOException {
        String search = stringOf(body, "search_query", stringOf(body, "q", "")).toLowerCase(Locale.ROOT).trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : records("videos.json", "videos")) {
            if (search.isEmpty() || stringOf(video, "tags", "").toLowerCase(Locale.ROOT).contains(search)) {
                JsonObject hit = new JsonObject();
                for (String key : new String[]{"id", "tags", "user", "user_id", "duration"}) {
                    hit.add(key, video.get(key));
                }
                hit.addProperty("picture_id", stringOf(video, "file", "").replace(".mp4", ""));
                JsonObject size = new JsonObject();
                size.addProperty("url", base + "files/videos/" + stringOf(video, "file", ""));
                size.add("width", video.get("width"));
                size.add("height", video.get("height"));
                size.add("size", video.get("size"));
                JsonObject videos = new JsonObject();
                for (String key : new String[]{"large", "medium", "small", "tiny"}) {
                    videos.add(key, size);
                }
                hit.add("videos", videos);
                list.add(hit);
            }
        }
        JsonObject paged = page(list, body, "hits");
        JsonObject result = new JsonObject();
        result.addProperty("total", list.size());
        result.addProperty("totalHits", list.size());
        result.add("hits", paged.remove("hits"));
        paged.add("result", result);
        JsonObject reply = withData(paged);
        if (list.isEmpty()) {
            reply.addProperty("code", 427);
            reply.addProperty("message", "No videos found.");
        }
        return reply;
    }

    /**
     * Request: category_id (0 or absent = all), platform, app_id. data: result, app_ads,
     * advertise_list and ad_list (the same adverts, featured first; AppDetails keys), for the
     * three ads screens that read it under different names.
     */
    public JsonObject adverts(JsonObject body, String base) throws IOException {
        int category = intOf(body, "category_id", 0);
        int platform = intOf(body, "platform", 0);
        JsonArray list = new JsonArray();
        JsonArray rest = new JsonArray();
        for (JsonObject ad : records("ads.json", "ads")) {
            if ((category == 0 || intOf(ad, "category_id", 0) == category) && (platform == 0 || intOf(ad, "platform", 0) == platform)) {
                (intOf(ad, "is_featured", 0) == 1 ? list : rest).add(advertJson(ad, base));
            }
        }
        list.addAll(rest);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"result", "app_ads", "advertise_list", "ad_list", "link_list"}) {
            data.add(key, list);
        }
        data.addProperty("total_record", list.size());
        data.addProperty("is_next_page", false);
        return withData(data);
    }

    /**
     * Request: app_id, platform, advertise_id_list (ids the app holds), last_sync_time. data:
     * link_list = adverts updated after last_sync_time, advertise_id_list = held ids no longer
     * served, last_sync_time = the newest update_time.
     */
    public JsonObject advertSync(JsonObject body, String base) throws IOException {
        int platform = intOf(body, "platform", 0);
        String since = stringOf(body, "last_sync_time", "0");
        Set<Integer> live = new HashSet<>();
        JsonArray links = new JsonArray();
        String last = since;
        for (JsonObject ad : records("ads.json", "ads")) {
            if (platform != 0 && intOf(ad, "platform", 0) != platform) {
                continue;
            }
            live.add(intOf(ad, "ads_id", 0));
            String updated = stringOf(ad, "update_time", "");
            if (after(updated, since)) {
                links.add(advertJson(ad, base));
                last = last.equals("0") || updated.compareTo(last) > 0 ? updated : last;
            }
        }
        JsonArray gone = new JsonArray();
        for (JsonElement id : arrayOf(body, "advertise_id_list")) {
            if (!live.contains(id.getAsInt())) {
                gone.add(id.getAsInt());
            }
        }
        JsonObject data = new JsonObject();
        data.add("link_list", links);
        data.add("advertise_id_list", gone);
        data.addProperty("last_sync_time", last);
        return withData(data);
    }

    // ---------------------------------------------------------------- records

    public List<JsonObject> records(String file, String key) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : root.getAsJsonArray(key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    public JsonObject template(int jsonId) throws IOException {
        for (JsonObject template : records("templates.json", "templates")) {
            if (intOf(template, "json_id", 0) == jsonId) {
                return template;
            }
        }
        return null;
    }

    public String catalogName(int catalogId) throws IOException {
        for (JsonObject catalog : records("catalogs.json", "catalogs")) {
            if (intOf(catalog, "catalog_id", 0) == catalogId) {
                return stringOf(catalog, "name", "");
            }
        }
        return "";
    }

    /**
     * Category keys; every image key is the URL of the catalog's one picture.
     */
    public JsonObject catalogJson(JsonObject catalog, String base) {
        String url = base + "files/images/" + stringOf(catalog, "image", "");
        JsonObject item = new JsonObject();
        item.add("id", catalog.get("catalog_id"));
        item.add("catalog_id", catalog.get("catalog_id"));
        item.add("sub_category_id", catalog.get("sub_category_id"));
        item.add("name", catalog.get("name"));
        for (String key : new String[]{"thumbnail_img", "compressed_img", "original_img", "webp_original_img", "webp_thumbnail_img"}) {
            item.addProperty(key, url);
        }
        item.add("is_free", catalog.get("is_free"));
        item.add("is_featured", catalog.get("is_featured"));
        item.add("updated_at", catalog.get("updated_at"));
        return item;
    }

    /**
     * A template as a list row (DesignData keys, no layers): sample_image is the preview's URL.
     */
    public JsonObject cardJson(JsonObject template, String base) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"json_id", "catalog_id", "name", "width", "height", "is_free", "is_featured", "is_portrait", "updated_at"}) {
            item.add(key, template.get(key));
        }
        item.addProperty("sample_image", base + "files/images/" + stringOf(template, "sample_image", ""));
        item.addProperty("webp_original_img", base + "files/images/" + stringOf(template, "sample_image", ""));
        item.addProperty("is_offline", 0);
        return item;
    }

    public JsonObject postJson(JsonObject post, String base) {
        String url = base + "files/images/" + stringOf(post, "image", "");
        JsonObject item = new JsonObject();
        item.add("post_suggestion_id", post.get("post_suggestion_id"));
        item.add("ps_title", post.get("ps_title"));
        item.add("suggestion_description", post.get("suggestion_description"));
        for (String key : new String[]{"thumbnail_img", "compressed_img", "original_img", "webp_original_img", "webp_thumbnail_img"}) {
            item.addProperty(key, url);
        }
        item.addProperty("gradient_id", intOf(post, "post_suggestion_id", 0) % 10 + 1);
        return item;
    }

    /**
     * AppDetails keys.
     */
    public JsonObject advertJson(JsonObject ad, String base) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"ads_id", "name", "url", "category_id", "sub_category_id", "platform", "app_description", "rating",
                "is_featured", "cta_text", "cta_bg_color", "cta_text_color", "cta_is_visible", "content_type", "update_time"}) {
            item.add(key, ad.get(key));
        }
        String banner = base + "files/images/" + stringOf(ad, "banner", "");
        String logo = base + "files/images/" + stringOf(ad, "logo", "");
        item.addProperty("fg_thumbnail_img", banner);
        item.addProperty("fg_compressed_img", banner);
        item.addProperty("fg_original_img", banner);
        item.addProperty("feature_graphic_gif", "");
        item.addProperty("app_logo_thumbnail_img", logo);
        item.addProperty("app_logo_compressed_img", logo);
        item.addProperty("app_logo_original_img", logo);
        return item;
    }

    // ---------------------------------------------------------------- helpers

    public static JsonObject reply(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.addProperty("cause", "");
        return reply;
    }

    public static JsonObject withData(JsonObject data) {
        JsonObject reply = reply(200, "Success.");
        reply.add("data", data);
        return reply;
    }

    /**
     * One page of list under key, with is_next_page and total_record. Pages count from 1; without
     * a page in the request the whole list is one page.
     */
    public static JsonObject page(List<JsonObject> list, JsonObject body, String key) {
        int page = Math.max(1, intOf(body, "page", 1));
        int count = body.has("page") ? intOf(body, "item_count", 10) : Integer.MAX_VALUE;
        count = count <= 0 ? 10 : count;
        long from = (long) (page - 1) * count;
        JsonArray items = new JsonArray();
        for (long i = from; i < list.size() && i < from + count; i++) {
            items.add(list.get((int) i));
        }
        JsonObject data = new JsonObject();
        data.add(key, items);
        data.addProperty("total_record", list.size());
        data.addProperty("is_next_page", from + count < list.size());
        return data;
    }

    /**
     * True when time is after since; "0", "" or null since means from the beginning. Both are
     * "yyyy-MM-dd[ HH:mm:ss]", which order as text (a bare date is its midnight).
     */
    public static boolean after(String time, String since) {
        return since == null || since.isEmpty() || since.equals("0") || time.compareTo(since) > 0;
    }

    public static String dayFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    public static int intOf(JsonObject object, String key, int fallback) {
        JsonElement value = object.get(key);
        try {
            return value == null || value.isJsonNull() ? fallback : value.getAsInt();
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static String stringOf(JsonObject object, String key, String fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    public static JsonArray arrayOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }
}
