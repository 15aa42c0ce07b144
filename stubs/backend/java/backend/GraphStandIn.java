/* Stand-in for Facebook's Graph API and Instagram's API; see the class comment. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for Facebook's Graph API (graph.facebook.com, graph-video.facebook.com) and
 * Instagram's API (api.instagram.com), which can't be had. The run's hosts file points those
 * hosts at this machine, where the backend stand-in's HTTPS server hands their requests here, so
 * the Facebook SDK's own GraphRequest code and the app's Volley calls reach it unchanged. Users,
 * the pages they manage and Instagram accounts are the records of data/social.json; tokens are
 * checked against them. What the app uploads and posts is kept in memory (uploads, posts) and
 * answered as Graph does: ids, objects by id, deletes, Graph errors (code 190 for a bad token,
 * 100 for a bad parameter or unknown object).
 */
public class GraphStandIn {

    public final BackendStandIn backend;
    /**
     * Videos uploaded to pages: id, page_id, published, description, scheduled_publish_time,
     * file name and size.
     */
    public final List<JsonObject> uploads = Collections.synchronizedList(new ArrayList<>());
    /**
     * Feed posts: id (page id + "_" + number), page_id, message, attached_media ids, published,
     * scheduled_publish_time.
     */
    public final List<JsonObject> posts = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every request, in order, as "METHOD /path" (for tests).
     */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    public final AtomicLong nextId = new AtomicLong(900000L);

    public GraphStandIn(BackendStandIn backend) {
        this.backend = backend;
    }

    public static boolean serves(HttpExchange exchange) {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        return host.startsWith("graph.facebook.com") || host.startsWith("graph-video.facebook.com") || host.startsWith("api.instagram.com");
    }

    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "https://" + host + "/";
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        readQuery(exchange.getRequestURI().getRawQuery(), params);
        readBody(exchange, params, files);
        String method = params.containsKey("method") ? params.get("method").toUpperCase() : exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        calls.add(method + " " + path.replaceAll("/+", "/"));
        if (host.startsWith("api.instagram.com")) {
            instagram(exchange, method, path, params, base);
            return;
        }
        // "/v8.0/me" and "/me" are one path.
        String[] parts = path.replaceFirst("^/v\\d+\\.\\d+", "").replaceAll("^/+|/+$", "").split("/");
        String token = params.getOrDefault("access_token", "");
        // Tokens are matched only against the records in social.json, so they never expire and
        // stay valid for as long as the data holds them, whereas Graph's user tokens expire and
        // can be revoked.
        JsonObject user = find("users", "access_token", token);
        JsonObject page = findPage("access_token", token);
        JsonObject app = social().getAsJsonObject("app");
        boolean appToken = token.equals(BackendStandIn.stringOf(app, "id", "") + "|" + BackendStandIn.stringOf(app, "client_token", ""));
        if (user == null && page == null && !appToken) {
            error(exchange, 190, "OAuthException", "Invalid OAuth access token.");
            return;
        }
        if (parts.length == 1 && parts[0].equals("me") && method.equals("GET")) {
            JsonObject self = user != null ? user : page;
            send(exchange, 200, fields(self, params.getOrDefault("fields", "id,name"), base));
        } else if (parts.length == 2 && parts[1].equals("picture") && method.equals("GET")) {
            JsonObject owner = find("users", "id", parts[0]);
            owner = owner != null ? owner : findPage("id", parts[0]);
            if (owner == null) {
                error(exchange, 100, "GraphMethodException", "Unsupported get request. Object with ID '" + parts[0] + "' does not exist.");
            } else if ("false".equals(params.get("redirect")) || "0".equals(params.get("redirect"))) {
                JsonObject reply = new JsonObject();
                reply.add("data", picture(owner, intParam(params, "width", 50), intParam(params, "height", 50), base));
                send(exchange, 200, reply);
            } else {
                exchange.getResponseHeaders().set("Location", base + "files/social/" + BackendStandIn.stringOf(owner, "picture", ""));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            }
        } else if (parts.length == 2 && (parts[1].equals("videos") || parts[1].equals("feed")) && method.equals("POST")) {
            // Only the page's own token publishes on it.
            if (page == null || !BackendStandIn.stringOf(page, "id", "").equals(parts[0])) {
                error(exchange, 200, "OAuthException", "(#200) The page access token is needed to publish on the page.");
                return;
            }
            String invalid = schedule(params);
            if (invalid != null) {
                error(exchange, 100, "OAuthException", invalid);
            } else if (parts[1].equals("videos")) {
                upload(exchange, parts[0], params, files);
            } else {
                feed(exchange, parts[0], params);
            }
        } else if (parts.length == 1 && (method.equals("GET") || method.equals("DELETE"))) {
            object(exchange, method, parts[0], user, page);
        } else {
            error(exchange, 100, "OAuthException", "Unknown path components: " + path);
        }
    }

    /**
     * An unpublished item needs scheduled_publish_time (Unix seconds) from 10 minutes to 6 months
     * ahead, or none at all (a draft).
     */
    public static String schedule(Map<String, String> params) {
        String time = params.get("scheduled_publish_time");
        if (time == null) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000L;
        long at;
        try {
            at = Long.parseLong(time);
        } catch (NumberFormatException e) {
            return "(#100) Param scheduled_publish_time must be a Unix time.";
        }
        if ("true".equals(params.get("published")) || at < now + 600 || at > now + 183L * 24 * 3600) {
            return "(#100) The specified scheduled publish time is invalid.";
        }
        return null;
    }

    public void upload(HttpExchange exchange, String pageId, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        Map.Entry<String, byte[]> file = files.isEmpty() ? null : files.entrySet().iterator().next();
        // Only a multipart file part is taken as the video; Graph also accepts a file_url
        // parameter and chunked uploads driven by upload_phase, which this code answers with the
        // no-file error.
        if (file == null || file.getValue().length == 0) {
            error(exchange, 100, "OAuthException", "(#100) There was a problem uploading your video file: no file.");
            return;
        }
        JsonObject video = new JsonObject();
        video.addProperty("id", String.valueOf(nextId.incrementAndGet()));
        video.addProperty("page_id", pageId);
        video.addProperty("published", !"false".equals(params.get("published")));
        video.addProperty("description", params.getOrDefault("description", params.getOrDefault("message", "")));
        if (params.containsKey("scheduled_publish_time")) {
            video.addProperty("scheduled_publish_time", Long.parseLong(params.get("scheduled_publish_time")));
        }
        video.addProperty("file_name", file.getKey());
        video.addProperty("size", file.getValue().length);
        uploads.add(video);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", BackendStandIn.stringOf(video, "id", ""));
        send(exchange, 200, reply);
    }

    /**
     * attached_media[i] = {"media_fbid": id} of an item uploaded to the same page.
     */
    public void feed(HttpExchange exchange, String pageId, Map<String, String> params) throws IOException {
        JsonArray media = new JsonArray();
        for (int i = 0; params.containsKey("attached_media[" + i + "]"); i++) {
            String id = BackendStandIn.stringOf(JsonParser.parseString(params.get("attached_media[" + i + "]")).getAsJsonObject(), "media_fbid", "");
            JsonObject item = byId(uploads, id);
            if (item == null || !BackendStandIn.stringOf(item, "page_id", "").equals(pageId)) {
                error(exchange, 100, "OAuthException", "(#100) param attached_media[" + i + "] must be a valid media id of this page.");
                return;
            }
            media.add(id);
        }
        String message = params.getOrDefault("message", "");
        if (message.isEmpty() && media.size() == 0) {
            error(exchange, 100, "OAuthException", "(#100) Missing message or attachment.");
            return;
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", pageId + "_" + nextId.incrementAndGet());
        post.addProperty("page_id", pageId);
        post.addProperty("message", message);
        post.add("attached_media", media);
        post.addProperty("published", !"false".equals(params.get("published")));
        if (params.containsKey("scheduled_publish_time")) {
            post.addProperty("scheduled_publish_time", Long.parseLong(params.get("scheduled_publish_time")));
        }
        posts.add(post);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", BackendStandIn.stringOf(post, "id", ""));
        send(exchange, 200, reply);
    }

    /**
     * A post or video as its page sees it (is_published), or a user or page; DELETE removes a post
     * or video of the token's page.
     */
    public void object(HttpExchange exchange, String method, String id, JsonObject user, JsonObject page) throws IOException {
        JsonObject item = byId(posts, id);
        List<JsonObject> owner = posts;
        if (item == null) {
            item = byId(uploads, id);
            owner = uploads;
        }
        if (item != null && page != null && BackendStandIn.stringOf(item, "page_id", "").equals(BackendStandIn.stringOf(page, "id", ""))) {
            JsonObject reply = new JsonObject();
            if (method.equals("DELETE")) {
                owner.remove(item);
                reply.addProperty("success", true);
            } else {
                // The fields parameter is ignored here: a post or video always comes back as id,
                // message, is_published and any scheduled_publish_time, whereas Graph returns the
                // fields that were asked for.
                reply.addProperty("id", id);
                reply.addProperty("message", BackendStandIn.stringOf(item, "message", BackendStandIn.stringOf(item, "description", "")));
                reply.addProperty("is_published", item.get("published").getAsBoolean());
                if (item.has("scheduled_publish_time")) {
                    reply.add("scheduled_publish_time", item.get("scheduled_publish_time"));
                }
            }
            send(exchange, 200, reply);
            return;
        }
        JsonObject profile = find("users", "id", id);
        profile = profile != null ? profile : findPage("id", id);
        if (profile != null && method.equals("GET")) {
            // A user or page looked up by id gets only id and name, whatever fields are asked,
            // unlike Graph, which honours the fields parameter.
            send(exchange, 200, fields(profile, "id,name", "https://graph.facebook.com/"));
            return;
        }
        error(exchange, 100, "GraphMethodException", "Unsupported " + method.toLowerCase() + " request. Object with ID '" + id
                + "' does not exist, cannot be loaded due to missing permissions, or does not support this operation.");
    }

    /**
     * The asked fields of a user or page: id, name, email, category, access_token, tasks,
     * accounts (the pages a user manages) and picture[.width(w).height(h)].
     */
    public JsonObject fields(JsonObject record, String fields, String base) {
        JsonObject reply = new JsonObject();
        for (String field : fields.split(",")) {
            field = field.trim();
            if (field.startsWith("picture")) {
                JsonObject picture = new JsonObject();
                picture.add("data", picture(record, size(field, "width"), size(field, "height"), base));
                reply.add("picture", picture);
            } else if (field.equals("accounts")) {
                JsonArray pages = new JsonArray();
                if (record.has("pages")) {
                    for (JsonElement element : record.getAsJsonArray("pages")) {
                        JsonObject page = element.getAsJsonObject();
                        pages.add(fields(page, "id,name,category,access_token,tasks", base));
                    }
                }
                JsonObject accounts = new JsonObject();
                accounts.add("data", pages);
                reply.add("accounts", accounts);
            } else if (record.has(field) && !field.equals("pages")) {
                reply.add(field, record.get(field));
            }
        }
        return reply;
    }

    public static int size(String field, String name) {
        int at = field.indexOf("." + name + "(");
        return at < 0 ? 50 : Integer.parseInt(field.substring(at + name.length() + 2, field.indexOf(')', at)));
    }

    public static JsonObject picture(JsonObject record, int width, int height, String base) {
        JsonObject data = new JsonObject();
        data.addProperty("height", height);
        data.addProperty("is_silhouette", !record.has("picture"));
        data.addProperty("url", base + "files/social/" + BackendStandIn.stringOf(record, "picture", ""));
        data.addProperty("width", width);
        return data;
    }

    // ---------------------------------------------------------------- Instagram

    /**
     * oauth/authorize (implicit flow): the account that the device's browser is signed in with
     * (signed_in in the data) grants the app, and the page redirects to redirect_uri with its
     * token in the fragment. v1/users/self: the token's account.
     */
    public void instagram(HttpExchange exchange, String method, String path, Map<String, String> params, String base) throws IOException {
        String route = path.replaceAll("^/+|/+$", "");
        if (route.equals("oauth/authorize") && method.equals("GET")) {
            String redirect = params.get("redirect_uri");
            JsonObject account = find("instagram", "signed_in", "true");
            if (params.getOrDefault("client_id", "").isEmpty() || redirect == null || !"token".equals(params.get("response_type"))) {
                JsonObject reply = new JsonObject();
                reply.addProperty("error_type", "OAuthException");
                reply.addProperty("code", 400);
                reply.addProperty("error_message", "You must include a valid client_id, redirect_uri and response_type.");
                send(exchange, 400, reply);
            } else {
                String location = account == null ? redirect + "?error=access_denied&error_reason=user_denied"
                        : redirect + "#access_token=" + BackendStandIn.stringOf(account, "access_token", "");
                exchange.getResponseHeaders().set("Location", location);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
            }
            return;
        }
        JsonObject meta = new JsonObject();
        if (route.equals("v1/users/self") && method.equals("GET")) {
            JsonObject account = find("instagram", "access_token", params.getOrDefault("access_token", ""));
            if (account != null) {
                JsonObject data = new JsonObject();
                // Only these keys and profile_picture are sent, while Instagram's users/self
                // answer also carried website and counts.
                for (String key : new String[]{"id", "username", "full_name", "bio", "is_business"}) {
                    data.add(key, account.get(key));
                }
                data.addProperty("profile_picture", base + "files/social/" + BackendStandIn.stringOf(account, "picture", ""));
                meta.addProperty("code", 200);
                JsonObject reply = new JsonObject();
                reply.add("data", data);
                reply.add("meta", meta);
                send(exchange, 200, reply);
                return;
            }
            meta.addProperty("error_type", "OAuthAccessTokenException");
            meta.addProperty("error_message", "The access_token provided is invalid.");
        } else {
            meta.addProperty("error_type", "APINotFoundError");
            meta.addProperty("error_message", "this endpoint does not exist");
        }
        meta.addProperty("code", 400);
        JsonObject reply = new JsonObject();
        reply.add("meta", meta);
        send(exchange, 400, reply);
    }

    // ---------------------------------------------------------------- records and HTTP

    public JsonObject social() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(backend.data.resolve("social.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public JsonObject find(String list, String key, String value) throws IOException {
        for (JsonElement element : social().getAsJsonArray(list)) {
            JsonObject record = element.getAsJsonObject();
            if (record.has(key) && record.get(key).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    public JsonObject findPage(String key, String value) throws IOException {
        for (JsonElement user : social().getAsJsonArray("users")) {
            for (JsonElement element : user.getAsJsonObject().getAsJsonArray("pages")) {
                JsonObject page = element.getAsJsonObject();
                if (page.get(key).getAsString().equals(value)) {
                    return page;
                }
            }
        }
        return null;
    }

    public static JsonObject byId(List<JsonObject> list, String id) {
        synchronized (list) {
            for (JsonObject item : list) {
                if (BackendStandIn.stringOf(item, "id", "").equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static int intParam(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static void readQuery(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /**
     * Form bodies as the SDK sends them: url-encoded (gzipped), or multipart with a part a
     * parameter and byte arrays as file parts (filename given).
     */
    public static void readBody(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        // The SDK gzips bodies without attachments.
        if (body.length > 0 && "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            // ISO-8859-1 keeps every byte as one char, so file parts come back unchanged.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String value = part.substring(split + 4);
                value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                if (headers.contains("filename=")) {
                    files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    public void error(HttpExchange exchange, int code, String type, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", type);
        error.addProperty("code", code);
        // Every error carries the same fbtrace_id, whereas Graph gives each failing request its
        // own trace id.
        error.addProperty("fbtrace_id", "stand-in");
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        send(exchange, 400, reply);
    }

    public void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        BackendStandIn.send(exchange, status, "application/json; charset=utf-8", backend.gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }
}
