/*
 * Stand-in for the app's own server (ffdj_employee), which can't be had here: a small working
 * replacement of the endpoints BaboonService calls, answering in the BaseResponse shape
 * {"code": "0", "data": ...} from the data file stubs/server/baboon-data.json, and of AMap's web
 * service searches (paths /v3/…, in AMap's shape). It listens on 127.0.0.1 only.
 * Run alone: java -cp <test class path> com.welbefen.stubserver.BaboonServer [port]
 */
package com.welbefen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

public class BaboonServer {

    /** One request as the server saw it: method, path, query and headers. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
        }
    }

    private static final String PREFIX = "/ffdj_employee/";
    private static final Pattern ORDER_COMMIT = Pattern.compile("api/v5/recycle/order/([^/]+)/commit");
    private static final Pattern FACE_COMMIT = Pattern.compile("api/v5/recycle/order/face/to/face/([^/]+)/commit");

    /** The data the server answers from; change it to change its answers. */
    public JsonObject data;
    /** Orders committed so far: the order or user id, the details, photo count and place. */
    public final List<JsonObject> commits = Collections.synchronizedList(new ArrayList<>());
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;
    private final Gson gson = new Gson();

    public BaboonServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Back to the data file's records, with no requests or commits seen. */
    public void reset() throws IOException {
        try (InputStream in = BaboonServer.class.getResourceAsStream("/baboon-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        commits.clear();
        requests.clear();
    }

    /** The base URL the app takes as its server address (the pref flutter.ip). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject user(String id) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("id").getAsString().equals(id)) return user.getAsJsonObject();
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        requests.add(new Request(exchange.getRequestMethod(), path, query, headers));
        if (path.startsWith("/v3/")) {
            String json = gson.toJson(amap(path.substring("/v3/".length()), query));
            send(exchange, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!path.startsWith(PREFIX)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String api = path.substring(PREFIX.length());
        if (api.startsWith("static/")) {
            sendStatic(exchange, api.substring("static/".length()));
            return;
        }
        JsonObject reply;
        try {
            reply = answer(exchange, api, query, headers);
        } catch (RuntimeException e) {
            reply = result("500", e.toString());
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = gson.toJson(reply).replace("{base}", baseUrl());
        send(exchange, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(HttpExchange exchange, String api, Map<String, String> query,
                              Map<String, String> headers) throws IOException {
        // The splash ad is asked for before anyone logs in; everything else needs a valid token.
        if (api.equals("api/employee/banner/loading")) {
            return result("0", data.get("ad"));
        }
        JsonObject user = null;
        for (JsonElement each : data.getAsJsonArray("users")) {
            if (each.getAsJsonObject().get("token").getAsString().equals(headers.get("authorization"))) {
                user = each.getAsJsonObject();
            }
        }
        if (user == null) return result("10006", "登录信息已失效");
        if (user.has("disabled") && user.get("disabled").getAsBoolean()) return result("44003", "账号已停用");
        switch (api) {
            case "api/employee/organization/info":
                return result("0", data.get("organization"));
            case "api/order/risk/control/config":
                return result("0", data.get("riskConfig"));
            case "api/organizationRecyclableType/order": {
                JsonObject order = find("orders", "orderId", query.get("orderId"));
                return order == null ? result("40004", "订单不存在") : result("0", categories(order));
            }
            case "api/organizationRecyclableType/faceToFace": {
                JsonObject customer = find("faceToFaceUsers", "userId", query.get("userId"));
                return customer == null ? result("40005", "用户不存在") : result("0", categories(customer));
            }
            case "api/collect/common/all/list":
                return result("0", data.get("cities"));
            case "api/communityWarehouse/list/map":
                return result("0", data.get("warehouses"));
            case "api/recycleCabinet/list/map":
                return result("0", data.get("cabinets"));
            default:
                break;
        }
        Matcher face = FACE_COMMIT.matcher(api);
        if (face.matches()) {
            JsonObject customer = find("faceToFaceUsers", "userId", face.group(1));
            return customer == null ? result("40005", "用户不存在") : commit(exchange, customer, "userId", face.group(1));
        }
        Matcher order = ORDER_COMMIT.matcher(api);
        if (order.matches()) {
            JsonObject found = find("orders", "orderId", order.group(1));
            if (found == null) return result("40004", "订单不存在");
            if (!found.get("status").getAsString().equals("pending")) return result("40006", "订单已提交");
            return commit(exchange, found, "orderId", order.group(1));
        }
        return null;
    }

    /**
     * AMap's web service (restapi.amap.com, which the host sends here), in AMap's own shape, from
     * the data's "places" of the given types ("|"-separated): place/around finds those within
     * radius metres of location "longitude,latitude", nearest first, a page of offset at a time;
     * assistant/inputtips finds those whose name holds the keywords, in the city when citylimit is
     * set, as tips (no cityname or citycode).
     */
    private JsonObject amap(String api, Map<String, String> query) {
        JsonObject reply = new JsonObject();
        List<JsonObject> found = new ArrayList<>();
        String types = query.getOrDefault("types", "");
        String keywords = query.getOrDefault("keywords", "");
        double lng = Double.NaN;
        double lat = Double.NaN;
        try {
            String[] centre = query.getOrDefault("location", "").split(",");
            lng = Double.parseDouble(centre[0]);
            lat = Double.parseDouble(centre[1]);
        } catch (RuntimeException e) {
            // not a point: INVALID_PARAMS below
        }
        // No key parameter is checked here, unlike AMap's web service, which refuses a request
        // whose key is missing or not valid.
        boolean around = api.equals("place/around");
        if (around ? Double.isNaN(lng + lat) : !api.equals("assistant/inputtips") || keywords.isEmpty()) {
            reply.addProperty("status", "0");
            reply.addProperty("info", "INVALID_PARAMS");
            reply.addProperty("infocode", "20000");
            return reply;
        }
        String city = "true".equals(query.get("citylimit")) ? query.getOrDefault("city", "") : "";
        for (JsonElement each : data.getAsJsonArray("places")) {
            JsonObject place = each.getAsJsonObject().deepCopy();
            if (!types.isEmpty() && !("|" + types + "|").contains("|" + place.get("type").getAsString().split(";")[0] + "|")) continue;
            if (around) {
                String[] at = place.get("location").getAsString().split(",");
                double distance = distance(lng, lat, Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                if (distance > Double.parseDouble(query.getOrDefault("radius", "5000"))) continue;
                place.addProperty("distance", String.valueOf(Math.round(distance)));
            } else {
                if (!place.get("name").getAsString().contains(keywords)) continue;
                if (!city.isEmpty() && !city.equals(place.get("cityname").getAsString())
                        && !city.equals(place.get("citycode").getAsString())) continue;
                place.addProperty("district", place.get("pname").getAsString() + place.get("adname").getAsString());
                place.remove("cityname");
                place.remove("citycode");
            }
            found.add(place);
        }
        if (around) found.sort((a, b) -> Integer.compare(a.get("distance").getAsInt(), b.get("distance").getAsInt()));
        int offset = Integer.parseInt(query.getOrDefault("offset", "20"));
        int from = Math.min(found.size(), (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * offset);
        JsonArray page = new JsonArray();
        found.subList(from, Math.min(found.size(), from + offset)).forEach(page::add);
        reply.addProperty("status", "1");
        reply.addProperty("count", String.valueOf(found.size()));
        reply.addProperty("info", "OK");
        reply.addProperty("infocode", "10000");
        reply.add(around ? "pois" : "tips", page);
        return reply;
    }

    /** Metres between two points given as longitude, latitude. */
    private static double distance(double lng1, double lat1, double lng2, double lat2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * Checks a multipart commit (photos under "file", latitude, longitude, orderDetails JSON)
     * against the categories its order or customer may recycle, then charges the organization.
     */
    private JsonObject commit(HttpExchange exchange, JsonObject owner, String idName, String id) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> fields = new HashMap<>();
        int photos = 0;
        try (MultipartReader reader = new MultipartReader(ResponseBody.create(body, MediaType.get(type)))) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(disposition == null ? "" : disposition);
                String field = name.find() ? name.group(1) : "";
                byte[] content = part.body().readByteArray();
                if (field.equals("file")) {
                    if (content.length > 0) photos++;
                } else {
                    // the app's Retrofit sends String parts through Gson, as JSON strings ("39.99")
                    String value = new String(content, StandardCharsets.UTF_8);
                    fields.put(field, value.startsWith("\"") ? JsonParser.parseString(value).getAsString() : value);
                }
            }
        }
        if (photos == 0) return result("40010", "请上传货物照片");
        try {
            Double.parseDouble(fields.get("latitude"));
            Double.parseDouble(fields.get("longitude"));
        } catch (RuntimeException e) {
            return result("40011", "缺少提交位置");
        }
        JsonArray details = JsonParser.parseString(String.valueOf(fields.get("orderDetails"))).getAsJsonArray();
        if (details.size() == 0) return result("40012", "请填写回收品类");
        List<String> allowed = new ArrayList<>();
        owner.getAsJsonArray("categories").forEach(c -> allowed.add(c.getAsString()));
        double total = 0;
        for (JsonElement element : details) {
            JsonObject detail = element.getAsJsonObject();
            JsonObject category = find("categories", "id", detail.get("wasteTypeId").getAsString());
            if (category == null || !allowed.contains(category.get("id").getAsString())) {
                return result("40013", "品类不可回收：" + detail.get("wasteTypeName").getAsString());
            }
            double amount = detail.get("amount").getAsDouble();
            double price = detail.get("price").getAsDouble();
            if (amount <= 0) return result("40014", category.get("wasteTypeName").getAsString() + "数量有误");
            if (price < 0 || price > category.get("maxPrice").getAsDouble()) {
                return result("40015", category.get("wasteTypeName").getAsString() + "价格超出范围");
            }
            total += amount * price;
        }
        JsonObject organization = data.getAsJsonObject("organization");
        double balance = organization.get("balance").getAsDouble();
        if (total > balance) return result("7", "余额不足");
        organization.addProperty("balance", balance - total);
        if (owner.has("status")) owner.addProperty("status", "committed");
        JsonObject commit = new JsonObject();
        commit.addProperty(idName, id);
        commit.add("details", details);
        commit.addProperty("photos", photos);
        commit.addProperty("latitude", fields.get("latitude"));
        commit.addProperty("longitude", fields.get("longitude"));
        commit.addProperty("totalAmount", total);
        commits.add(commit);
        return result("0", commit);
    }

    private JsonArray categories(JsonObject owner) {
        JsonArray list = new JsonArray();
        owner.getAsJsonArray("categories").forEach(id -> list.add(find("categories", "id", id.getAsString())));
        return list;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement each : data.getAsJsonArray(table)) {
            if (each.getAsJsonObject().get(key).getAsString().equals(value)) return each.getAsJsonObject();
        }
        return null;
    }

    private JsonObject result(String code, Object value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.add("data", value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        return reply;
    }

    private void sendStatic(HttpExchange exchange, String name) throws IOException {
        Path file = staticDir().resolve(name).normalize();
        if (!file.startsWith(staticDir()) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : "text/html;charset=UTF-8";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static Path staticDir() {
        return Paths.get(System.getProperty("baboon.static", "stubs/server/static")).toAbsolutePath().normalize();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        BaboonServer server = new BaboonServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Baboon stand-in server at " + server.baseUrl());
    }
}
