// Stand-in for the maker's game backend (the SDK's own server). A plain HTTP server on 127.0.0.1
// (a free port) that answers each endpoint the SDK calls, computing every answer from the request
// it gets and from what earlier requests left (accounts, access tokens, orders); nothing is a
// fixed answer. Start it, then point the SDK at it with the system property "gsdk.backend":
//
//     BackendStandIn backend = BackendStandIn.start();
//     System.setProperty("gsdk.backend", backend.url());
//
// Endpoints (POST form fields and query parameters are read alike; the common parameters the
// SDK adds are accepted and ignored):
//   gsdk/account/login           channel_id, data={"playerId","playerLevel","gameAuthSign","ts"}
//                                -> {code,message,data:{sdk_open_id,access_token,create_time,is_verified,channel_uid}}
//   gsdk/account/logout          token -> {code,message}
//   gsdk/account/exchange_token  code -> {code,message,data:{sdk_open_id,access_token}}
//   gsdk/identity/verify         sdk_open_id, real_name, identity_number -> {code,message,data:{is_verified,is_adult}}
//   gsdk/account/real_name_notice sdk_open_id, data={"is_verified","is_adult"}, channel_id -> {code,message}
//   gsdk/account/cloud_config    (no fields) -> {code,message,data:{logo_url,protocol_url,policy_url,
//                                protocol_check,identity_type,display_visitor,login_list}}, the page
//                                URLs on the host the request came to
//   gsdk/web/whitelist           (no fields) -> {code,message,data:{whiteList:[host]}}: the domains whose pages may
//                                use the JS bridge, that is the host the request came to (where cloud_config's pages are)
//   gsdk/payment/create_order    sdk_open_id, product_id, server_id, role_id, ts, ... -> {code,message,data:"<order payload>"}
//                                the payload is a JSON object in a string: the Huawei pay fields of the order
//                                (requestId = the order id, productName, productDesc, amount "6.00",
//                                applicationID = aid, merchantName = app_name, serviceCatalog, sdkChannel,
//                                currency, country, urlVer, sign); the price is that of the goods the
//                                product id names (its last '.' part, in yuan, as activity_goods lists them)
//   gsdk/payment/activity_goods  sdk_open_id, server_id, role_id, channel_id, os -> {code,message,data:[goods]}
//   gsdk/hotfix/patch            version_code, gsdk_version, device_id, aid, ... -> {code,message,
//                                data:{version_code,gsdk_version,patches:[]}} (no patch is published for any version)
//   monitor/collect/c/logcollect multipart: aid, device_id, os, params and file parts (logtype, scene in their
//                                Content-Disposition) -> {errno:200,message,data:{files,bytes}}, or
//                                {errno:400,message} without aid or without a file; the files are kept (uploads())
//   service/settings/v3         user_unique_id, user_register_time -> {message:"success",data:{settings:{key:value},
//                                vid_info:{key:"key.variant"}}}: each experiment (putExperiment) gives the user the variant
//                                its id hashes to; {message:"user_unique_id is required"} without the id
//   gsdk/cdkey/exchange          app_id, cdkey, sdk_open_id and char_id (Base64), platform_id, area_id, channel_op ->
//                                {code,message}: 0 for a key that issueCdkey issued and nobody exchanged yet, -6001
//                                an unknown key, -6002 a key already exchanged
//   gsdk/gameinfo/role_list      sdk_open_id -> {code,message,data:{role_list}} the roles addRole gave that open id
//   gsdk/gameinfo/server_list    game_version, sdk_open_id -> {code,message,data:{zone_list}} the servers (addServer)
//                                that run that game version, by zone
//   gsdk/gameinfo/server_role_list game_version, sdk_open_id -> {code,message,data:{zone_list,role_list}} as above,
//                                only the servers where that open id has a role
//   gsdk/notice/fetch            ts, platform, sdk_open_id and the caller's fields -> {code,message,data:{notices}} the
//                                notices (publishNotice) whose target fields all equal the request's
//   gsdk/redpacket/build_relation access_token, invitation_number, get_invite_num_way -> {code,message}: 0 relates the
//                                token's account to the inviter of that code (addInviter), -7001 an unknown code,
//                                -7002 an account already related; -4001 an unknown token
//   sdk/account/login            user_type, device_id -> {code,message,data:{user_id,token,user_type,login_time}}
//                                (the device's account of that type; a fresh token each time)
//   sdk/account/auto_login       user_id, token (the user's current one) -> the same, with a fresh token
//   sdk/account/switch           user_id -> {message:"success"|"error",data:{error_code,description}}
//   sdk/bind/do                  token, user_type -> the token's user, now of that type, is_bound
//   sdk/account/send_email_code  email -> {code,message}; sdk/account/bind_email email (a code was sent
//                                to it) -> {code,message,data:{email}}
// Codes: 0 success, -1 bad request, -4001 session invalid (unknown token or open id).
package com.bytedance.ttgame.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class BackendStandIn implements AutoCloseable {
    public static final int OK = 0;
    public static final int BAD_REQUEST = -1;
    public static final int SESSION_INVALID = -4001;

    /** Goods tiers, in fen. */
    private static final long[] PRICE_TIERS = {600, 3000, 6800, 12800, 32800, 64800};

    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new Gson();
    private final AtomicLong orderSeq = new AtomicLong();
    /** sdk_open_id -> account. */
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** access token -> sdk_open_id. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** order id -> order fields. */
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** channel_id:playerId -> refusal set by test code. */
    private final Map<String, Refusal> refusals = new ConcurrentHashMap<>();
    private volatile int identityType;
    /** Log files received, in order: file name -> content. */
    private final java.util.List<Map<String, String>> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static final class Account {
        final String sdkOpenId;
        final String channelUid;
        final long createTime;
        volatile boolean verified;
        volatile boolean adult;

        Account(String sdkOpenId, String channelUid) {
            this.sdkOpenId = sdkOpenId;
            this.channelUid = channelUid;
            this.createTime = System.currentTimeMillis() / 1000;
        }
    }

    private static final class Refusal {
        final int code;
        final String message;

        Refusal(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private BackendStandIn(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static BackendStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        BackendStandIn backend = new BackendStandIn(server, executor);
        server.createContext("/", backend::handle);
        server.setExecutor(executor);
        server.start();
        return backend;
    }

    /** The base url, for example {@code http://127.0.0.1:40123/}. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Test code only: the server answers the login of this channel account with the given code
     * (for example -16000, account blocked) instead of an account.
     */
    /** Test code only: the identity type the cloud settings answer carries (0 until set). */
    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void refuseLogin(String channelId, String playerId, int code, String message) {
        refusals.put(channelId + ":" + playerId, new Refusal(code, message));
    }

    /** Test code only: the channel account (player id) an sdk_open_id was made for, or null. */
    public String channelUidOf(String sdkOpenId) {
        Account account = accounts.get(String.valueOf(sdkOpenId));
        return account == null ? null : account.channelUid;
    }

    /** Test code only: {is_verified, is_adult} as the server holds them for an sdk_open_id, or null. */
    public boolean[] realNameOf(String sdkOpenId) {
        Account account = accounts.get(String.valueOf(sdkOpenId));
        return account == null ? null : new boolean[]{account.verified, account.adult};
    }

    /** The log files received (file name, logtype, scene, content), in order. */
    public java.util.List<Map<String, String>> uploads() {
        return uploads;
    }

    /** The fields of an order the server made, or null. */
    public Map<String, String> order(String orderId) {
        return orders.get(orderId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readBytes(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            switch (path) {
                case "gsdk/account/login":
                    answer = login(params);
                    break;
                case "gsdk/account/logout":
                    answer = logout(params);
                    break;
                case "gsdk/account/exchange_token":
                    answer = exchangeToken(params);
                    break;
                case "gsdk/identity/verify":
                    answer = verifyIdentity(params);
                    break;
                case "gsdk/account/cloud_config":
                    answer = cloudConfig(exchange.getRequestHeaders().getFirst("Host"));
                    break;
                case "gsdk/web/whitelist":
                    answer = bridgeWhiteList(exchange.getRequestHeaders().getFirst("Host"));
                    break;
                case "gsdk/account/real_name_notice":
                    answer = realNameNotice(params);
                    break;
                case "gsdk/payment/create_order":
                    answer = createOrder(params);
                    break;
                case "gsdk/payment/activity_goods":
                    answer = activityGoods(params);
                    break;
                case "gsdk/hotfix/patch":
                    answer = patch(params);
                    break;
                case "monitor/collect/c/logcollect":
                    answer = logCollect(contentType, raw);
                    break;
                case "service/settings/v3":
                    answer = settings(params);
                    break;
                case "gsdk/cdkey/exchange":
                    answer = cdkeyExchange(params);
                    break;
                case "gsdk/gameinfo/role_list":
                case "gsdk/gameinfo/server_list":
                case "gsdk/gameinfo/server_role_list":
                    answer = gameInfo(path.substring("gsdk/gameinfo/".length()), params);
                    break;
                case "gsdk/notice/fetch":
                    answer = notices(params);
                    break;
                case "gsdk/redpacket/build_relation":
                    answer = buildRelation(params);
                    break;
                case "sdk/account/login":
                case "sdk/account/auto_login":
                case "sdk/account/switch":
                case "sdk/bind/do":
                case "sdk/account/send_email_code":
                case "sdk/account/bind_email":
                    answer = accountUi(path, params);
                    break;
                default:
                    status = 404;
                    answer = result(BAD_REQUEST, "no endpoint " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = result(BAD_REQUEST, String.valueOf(e));
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject login(Map<String, String> params) {
        String channelId = params.get("channel_id");
        JsonObject data = parseObject(params.get("data"));
        String playerId = data == null ? null : string(data, "playerId");
        if (isEmpty(channelId) || isEmpty(playerId)) {
            return result(BAD_REQUEST, "channel_id and data.playerId are required");
        }
        if (isEmpty(string(data, "gameAuthSign"))) {
            return result(BAD_REQUEST, "channel sign-in is not signed");
        }
        Refusal refusal = refusals.get(channelId + ":" + playerId);
        if (refusal != null) {
            return result(refusal.code, refusal.message);
        }
        String sdkOpenId = openId("channel:" + channelId + ":" + playerId);
        Account account = accounts.computeIfAbsent(sdkOpenId, id -> new Account(id, playerId));
        JsonObject out = result(OK, "success");
        JsonObject user = new JsonObject();
        user.addProperty("sdk_open_id", account.sdkOpenId);
        user.addProperty("access_token", newToken(account.sdkOpenId));
        user.addProperty("create_time", String.valueOf(account.createTime));
        user.addProperty("is_verified", account.verified);
        user.addProperty("channel_uid", account.channelUid);
        out.add("data", user);
        return out;
    }

    private JsonObject logout(Map<String, String> params) {
        String token = params.get("token");
        if (isEmpty(token) || tokens.remove(token) == null) {
            return result(SESSION_INVALID, "session invalid");
        }
        return result(OK, "success");
    }

    private JsonObject exchangeToken(Map<String, String> params) {
        String code = params.get("code");
        if (isEmpty(code)) {
            return result(BAD_REQUEST, "code is required");
        }
        String sdkOpenId = openId("code:" + code);
        Account account = accounts.computeIfAbsent(sdkOpenId, id -> new Account(id, null));
        JsonObject out = result(OK, "success");
        JsonObject data = new JsonObject();
        data.addProperty("sdk_open_id", account.sdkOpenId);
        data.addProperty("access_token", newToken(account.sdkOpenId));
        out.add("data", data);
        return out;
    }

    private JsonObject verifyIdentity(Map<String, String> params) {
        Account account = accounts.get(String.valueOf(params.get("sdk_open_id")));
        if (account == null) {
            return result(SESSION_INVALID, "session invalid");
        }
        String name = params.get("real_name");
        String number = params.get("identity_number");
        if (isEmpty(name) || !validIdentityNumber(number)) {
            return result(BAD_REQUEST, "identity does not check out");
        }
        account.verified = true;
        account.adult = ageOf(number) >= 18;
        JsonObject out = result(OK, "success");
        JsonObject data = new JsonObject();
        data.addProperty("is_verified", true);
        data.addProperty("is_adult", account.adult);
        out.add("data", data);
        return out;
    }

    private JsonObject cloudConfig(String host) {
        String base = "http://" + host + "/gsdk/page/";
        JsonObject out = result(OK, "success");
        JsonObject data = new JsonObject();
        data.addProperty("logo_url", base + "logo.png");
        data.addProperty("protocol_url", base + "user_protocol.html");
        data.addProperty("policy_url", base + "privacy_policy.html");
        data.addProperty("protocol_check", true);
        data.addProperty("identity_type", identityType);
        data.addProperty("display_visitor", true);
        data.add("login_list", new JsonArray());
        out.add("data", data);
        return out;
    }

    private JsonObject bridgeWhiteList(String host) {
        if (isEmpty(host)) {
            return result(BAD_REQUEST, "no Host header");
        }
        JsonObject out = result(OK, "success");
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(host.replaceFirst(":\\d+$", ""));
        data.add("whiteList", list);
        out.add("data", data);
        return out;
    }

    private JsonObject realNameNotice(Map<String, String> params) {
        Account account = accounts.get(String.valueOf(params.get("sdk_open_id")));
        if (account == null) {
            return result(SESSION_INVALID, "session invalid");
        }
        JsonObject data = parseObject(params.get("data"));
        if (data == null) {
            return result(BAD_REQUEST, "data is not a JSON object");
        }
        if (data.has("is_verified")) {
            account.verified = truthy(data.get("is_verified"));
        }
        if (data.has("is_adult")) {
            account.adult = truthy(data.get("is_adult"));
        }
        return result(OK, "success");
    }

    private JsonObject createOrder(Map<String, String> params) {
        String sdkOpenId = params.get("sdk_open_id");
        if (isEmpty(sdkOpenId) || !accounts.containsKey(sdkOpenId)) {
            return result(SESSION_INVALID, "session invalid");
        }
        String productId = params.get("product_id");
        if (isEmpty(productId)) {
            return result(BAD_REQUEST, "product_id is required");
        }
        String orderId = "SO" + hex(sha256(sdkOpenId + "|" + productId + "|" + params.get("server_id") + "|"
                + params.get("role_id") + "|" + params.get("ts") + "|" + orderSeq.incrementAndGet())).substring(0, 24);
        long priceFen = priceOf(productId);
        if (priceFen <= 0) {
            return result(BAD_REQUEST, "unknown product " + productId);
        }
        Map<String, String> pay = new LinkedHashMap<>();
        pay.put("productName", (priceFen / 10) + " coins");
        pay.put("productDesc", (priceFen / 10) + " coins for role " + params.get("role_id") + " on server " + params.get("server_id"));
        pay.put("applicationID", params.getOrDefault("aid", ""));
        pay.put("requestId", orderId);
        pay.put("amount", String.format("%d.%02d", priceFen / 100, priceFen % 100));
        pay.put("serviceCatalog", "X6");
        pay.put("merchantName", params.getOrDefault("app_name", ""));
        pay.put("sdkChannel", "1");
        pay.put("currency", "CNY");
        pay.put("country", "CN");
        pay.put("urlVer", "2");
        StringBuilder signed = new StringBuilder();
        new TreeMap<>(pay).forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
        pay.put("sign", hex(sha256(signed.toString())));
        Map<String, String> order = new HashMap<>(params);
        order.putAll(pay);
        order.put("order_id", orderId);
        order.put("status", "UNPAID");
        orders.put(orderId, order);
        JsonObject payload = new JsonObject();
        pay.forEach((k, v) -> {
            if (k.equals("sdkChannel")) {
                payload.addProperty(k, Integer.parseInt(v));
            } else {
                payload.addProperty(k, v);
            }
        });
        JsonObject out = result(OK, "success");
        out.addProperty("data", gson.toJson(payload));
        return out;
    }

    /** The price in fen of the goods a product id names (channel.server.yuan, as activity_goods lists them), or 0. */
    private static long priceOf(String productId) {
        String yuan = productId.substring(productId.lastIndexOf('.') + 1);
        if (!yuan.matches("\\d{1,7}")) {
            return 0;
        }
        return Long.parseLong(yuan) * 100;
    }

    private JsonObject patch(Map<String, String> params) {
        String versionCode = params.get("version_code");
        if (isEmpty(versionCode)) {
            return result(BAD_REQUEST, "version_code is required");
        }
        JsonObject out = result(OK, "no patch");
        JsonObject data = new JsonObject();
        data.addProperty("version_code", versionCode);
        data.addProperty("gsdk_version", params.get("gsdk_version"));
        data.add("patches", new JsonArray());
        out.add("data", data);
        return out;
    }

    private JsonObject logCollect(String contentType, byte[] raw) {
        JsonObject out = new JsonObject();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            out.addProperty("errno", 400);
            out.addProperty("message", "not multipart");
            return out;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps every byte as one char, so file contents survive the split.
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        java.util.List<Map<String, String>> files = new java.util.ArrayList<>();
        long bytes = 0;
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String content = part.substring(end + 4).replaceAll("\r\n$", "");
            Map<String, String> disposition = new HashMap<>();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(headers);
            while (m.find()) {
                disposition.put(m.group(1), m.group(2));
            }
            if (disposition.containsKey("filename")) {
                Map<String, String> file = new HashMap<>(disposition);
                file.put("content", new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                files.add(file);
                bytes += content.length();
            } else if (disposition.containsKey("name")) {
                fields.put(disposition.get("name"), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (isEmpty(fields.get("aid")) || files.isEmpty()) {
            out.addProperty("errno", 400);
            out.addProperty("message", isEmpty(fields.get("aid")) ? "aid is required" : "no log file");
            return out;
        }
        uploads.addAll(files);
        out.addProperty("errno", 200);
        out.addProperty("message", "success");
        JsonObject data = new JsonObject();
        data.addProperty("files", files.size());
        data.addProperty("bytes", bytes);
        out.add("data", data);
        return out;
    }

    private JsonObject activityGoods(Map<String, String> params) {
        String sdkOpenId = params.get("sdk_open_id");
        if (isEmpty(sdkOpenId) || !accounts.containsKey(sdkOpenId)) {
            return result(SESSION_INVALID, "session invalid");
        }
        String channelId = params.get("channel_id");
        String serverId = params.get("server_id");
        long now = System.currentTimeMillis() / 1000;
        JsonArray goods = new JsonArray();
        for (long price : PRICE_TIERS) {
            JsonObject g = new JsonObject();
            g.addProperty("aid", params.get("aid"));
            g.addProperty("product_id", channelId + "." + serverId + "." + (price / 100));
            g.addProperty("product_name", (price / 10) + " coins");
            g.addProperty("price", price);
            g.addProperty("price_desc", "¥" + (price / 100));
            g.addProperty("currency_type", "CNY");
            g.addProperty("goods_type", 1);
            g.addProperty("status", 1);
            g.addProperty("create_time", now);
            g.addProperty("update_time", now);
            g.add("activities", new JsonArray());
            goods.add(g);
        }
        JsonObject out = result(OK, "success");
        out.add("data", goods);
        return out;
    }

    // ---- module services: A/B settings, CD-keys, game info, notices, red packet ----

    public static final int CDKEY_UNKNOWN = -6001;
    public static final int CDKEY_USED = -6002;
    public static final int INVITE_UNKNOWN = -7001;
    public static final int INVITE_RELATED = -7002;

    /** experiment key -> its variants' values. */
    private final Map<String, String[]> experiments = new ConcurrentHashMap<>();
    /** cd-key -> who exchanged it ("" while unused). */
    private final Map<String, String> cdkeys = new ConcurrentHashMap<>();
    private final java.util.List<JsonObject> servers = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<JsonObject> roles = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<JsonObject> notices = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** invitation code -> inviter; sdk_open_id -> the code it was related through. */
    private final Map<String, String> inviters = new ConcurrentHashMap<>();
    private final Map<String, String> relations = new ConcurrentHashMap<>();

    /** Test code only: an A/B experiment; a user gets the variant its id hashes to. */
    public void putExperiment(String key, String... variants) {
        experiments.put(key, variants);
    }

    /** Test code only: a cd-key that can be exchanged once. */
    public void issueCdkey(String cdkey) {
        cdkeys.put(cdkey, "");
    }

    /** Test code only: a server of a zone, running the given game versions (none: every version). */
    public void addServer(int zoneId, String serverId, String name, String pingAddr, String... gameVersions) {
        JsonObject s = new JsonObject();
        s.addProperty("zone_id", zoneId);
        s.addProperty("server_id", serverId);
        s.addProperty("server_name", name);
        s.addProperty("ping_addr", pingAddr);
        s.add("game_versions", gson.toJsonTree(gameVersions));
        servers.add(s);
    }

    /** Test code only: a role of an account on a server. */
    public void addRole(String sdkOpenId, String serverId, String roleId, String name, int level) {
        JsonObject r = new JsonObject();
        r.addProperty("sdk_open_id", sdkOpenId);
        r.addProperty("server_id", serverId);
        r.addProperty("role_id", roleId);
        r.addProperty("name", name);
        r.addProperty("level", String.valueOf(level));
        roles.add(r);
    }

    /** Test code only: a notice shown to requests whose fields equal every target field. */
    public void publishNotice(String title, String content, Map<String, String> target) {
        JsonObject n = new JsonObject();
        n.addProperty("notice_id", notices.size() + 1);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.add("target", gson.toJsonTree(target));
        notices.add(n);
    }

    /** Test code only: the invitation code of an inviter. */
    public void addInviter(String code, String inviter) {
        inviters.put(code, inviter);
    }

    /** The invitation code an account was related through, or null. */
    public String relationOf(String sdkOpenId) {
        return relations.get(sdkOpenId);
    }

    private JsonObject settings(Map<String, String> params) {
        String user = params.get("user_unique_id");
        JsonObject out = new JsonObject();
        if (user == null) {
            out.addProperty("message", "user_unique_id is required");
            return out;
        }
        JsonObject settings = new JsonObject();
        JsonObject vids = new JsonObject();
        for (Map.Entry<String, String[]> e : experiments.entrySet()) {
            int variant = Math.floorMod(java.util.Arrays.hashCode(sha256(user + ":" + e.getKey())), e.getValue().length);
            settings.addProperty(e.getKey(), e.getValue()[variant]);
            vids.addProperty(e.getKey(), e.getKey() + "." + variant);
        }
        JsonObject data = new JsonObject();
        data.add("settings", settings);
        data.add("vid_info", vids);
        out.addProperty("message", "success");
        out.add("data", data);
        return out;
    }

    private JsonObject cdkeyExchange(Map<String, String> params) {
        String cdkey = params.get("cdkey");
        String openId = decodeBase64(params.get("sdk_open_id"));
        String charId = decodeBase64(params.get("char_id"));
        if (isEmpty(cdkey) || openId == null || charId == null) {
            return result(BAD_REQUEST, "cdkey, sdk_open_id and char_id are required");
        }
        String owner = openId + "/" + charId;
        if (!cdkeys.containsKey(cdkey)) {
            return result(CDKEY_UNKNOWN, "cdkey " + cdkey + " does not exist");
        }
        if (!cdkeys.replace(cdkey, "", owner)) {
            return result(CDKEY_USED, "cdkey " + cdkey + " was already exchanged");
        }
        return result(OK, "cdkey " + cdkey + " exchanged for role " + charId + " of " + openId);
    }

    private static String decodeBase64(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new String(java.util.Base64.getMimeDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private JsonObject gameInfo(String what, Map<String, String> params) {
        String openId = params.get("sdk_open_id");
        String version = params.get("game_version");
        if (isEmpty(openId) || (!what.equals("role_list") && isEmpty(version))) {
            return result(BAD_REQUEST, what.equals("role_list") ? "sdk_open_id is required"
                    : "game_version and sdk_open_id are required");
        }
        JsonArray userRoles = new JsonArray();
        java.util.Set<String> roleServers = new java.util.HashSet<>();
        for (JsonObject r : roles) {
            if (openId.equals(string(r, "sdk_open_id"))) {
                JsonObject role = r.deepCopy();
                JsonObject server = serverOf(string(r, "server_id"));
                role.addProperty("server_name", server == null ? "" : string(server, "server_name"));
                userRoles.add(role);
                roleServers.add(string(r, "server_id"));
            }
        }
        JsonObject data = new JsonObject();
        if (!what.equals("role_list")) {
            Map<Integer, JsonArray> zones = new TreeMap<>();
            for (JsonObject s : servers) {
                JsonArray versions = s.getAsJsonArray("game_versions");
                boolean runs = versions.size() == 0 || versions.contains(new com.google.gson.JsonPrimitive(version));
                if (runs && (what.equals("server_list") || roleServers.contains(string(s, "server_id")))) {
                    zones.computeIfAbsent(s.get("zone_id").getAsInt(), z -> new JsonArray()).add(s);
                }
            }
            JsonArray zoneList = new JsonArray();
            for (Map.Entry<Integer, JsonArray> z : zones.entrySet()) {
                JsonObject zone = new JsonObject();
                zone.addProperty("zone_id", z.getKey());
                zone.add("server_list", z.getValue());
                zoneList.add(zone);
            }
            data.add("zone_list", zoneList);
        }
        if (!what.equals("server_list")) {
            data.add("role_list", userRoles);
        }
        JsonObject out = result(OK, "success");
        out.add("data", data);
        return out;
    }

    private JsonObject serverOf(String serverId) {
        for (JsonObject s : servers) {
            if (string(s, "server_id").equals(serverId)) {
                return s;
            }
        }
        return null;
    }

    private JsonObject notices(Map<String, String> params) {
        if (isEmpty(params.get("ts")) || isEmpty(params.get("platform"))) {
            return result(BAD_REQUEST, "ts and platform are required");
        }
        JsonArray shown = new JsonArray();
        for (JsonObject n : notices) {
            boolean matches = true;
            for (Map.Entry<String, JsonElement> t : n.getAsJsonObject("target").entrySet()) {
                matches &= t.getValue().getAsString().equals(params.get(t.getKey()));
            }
            if (matches) {
                shown.add(n);
            }
        }
        JsonObject data = new JsonObject();
        data.add("notices", shown);
        JsonObject out = result(OK, "success");
        out.add("data", data);
        return out;
    }

    private JsonObject buildRelation(Map<String, String> params) {
        String openId = tokens.get(String.valueOf(params.get("access_token")));
        if (openId == null) {
            return result(SESSION_INVALID, "session invalid");
        }
        String code = params.get("invitation_number");
        if (isEmpty(code) || !inviters.containsKey(code)) {
            return result(INVITE_UNKNOWN, "invitation code " + code + " does not exist");
        }
        if (relations.putIfAbsent(openId, code) != null) {
            return result(INVITE_RELATED, "already related");
        }
        return result(OK, "related to " + inviters.get(code));
    }

    // The account module's (013/004) endpoints: users by numeric user_id, each with its current token.
    /** user_id -> current token. */
    private final Map<Long, String> userTokens = new ConcurrentHashMap<>();
    /** user_id -> user_type of the last login or bind. */
    private final Map<Long, Integer> userTypes = new ConcurrentHashMap<>();
    /** email -> code sent to it. */
    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();

    private JsonObject accountUi(String path, Map<String, String> params) {
        long userId = params.get("user_id") == null ? 0 : Long.parseLong(params.get("user_id"));
        String email = params.get("email");
        switch (path) {
            case "sdk/account/login": {
                // The platform account is the device's account of that user type.
                String userType = params.get("user_type");
                if (isEmpty(userType) || isEmpty(params.get("device_id"))) {
                    return result(BAD_REQUEST, "user_type and device_id are required");
                }
                long id = Long.parseLong(hex(sha256(params.get("device_id") + ":" + userType)).substring(0, 12), 16);
                userTypes.put(id, Integer.parseInt(userType));
                return user(id);
            }
            case "sdk/account/auto_login":
                return userTokens.containsKey(userId) && userTokens.get(userId).equals(params.get("token"))
                        ? user(userId) : result(SESSION_INVALID, "session invalid");
            case "sdk/account/switch": {
                JsonObject out = new JsonObject();
                JsonObject data = new JsonObject();
                boolean known = userTokens.containsKey(userId);
                out.addProperty("message", known ? "success" : "error");
                data.addProperty("error_code", known ? OK : SESSION_INVALID);
                data.addProperty("description", known ? "" : "no account " + userId);
                out.add("data", data);
                return out;
            }
            case "sdk/bind/do": {
                Long owner = ownerOf(params.get("token"));
                if (owner == null || isEmpty(params.get("user_type"))) {
                    return result(SESSION_INVALID, "session invalid");
                }
                userTypes.put(owner, Integer.parseInt(params.get("user_type")));
                JsonObject out = user(owner);
                out.getAsJsonObject("data").addProperty("is_bound", true);
                return out;
            }
            case "sdk/account/send_email_code":
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return result(BAD_REQUEST, "invalid email");
                }
                emailCodes.put(email, String.format("%06d", Math.floorMod(email.hashCode(), 1000000)));
                return result(OK, "code sent to " + email);
            default: {
                if (email == null || !emailCodes.containsKey(email)) {
                    return result(BAD_REQUEST, "no code was sent to " + email);
                }
                JsonObject out = result(OK, "success");
                JsonObject data = new JsonObject();
                data.addProperty("email", email);
                out.add("data", data);
                return out;
            }
        }
    }

    /** The user with a fresh token. */
    private JsonObject user(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        userTokens.put(userId, token);
        JsonObject out = result(OK, "success");
        JsonObject data = new JsonObject();
        data.addProperty("user_id", userId);
        data.addProperty("token", token);
        data.addProperty("user_type", userTypes.getOrDefault(userId, 0));
        data.addProperty("login_time", System.currentTimeMillis() / 1000);
        out.add("data", data);
        return out;
    }

    private Long ownerOf(String token) {
        for (Map.Entry<Long, String> e : userTokens.entrySet()) {
            if (e.getValue().equals(token)) {
                return e.getKey();
            }
        }
        return null;
    }

    private String newToken(String sdkOpenId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, sdkOpenId);
        return token;
    }

    private static String openId(String key) {
        return hex(sha256(key)).substring(0, 20);
    }

    /** The 18-character resident identity number: date of birth and the ISO 7064 check digit. */
    private static boolean validIdentityNumber(String number) {
        if (number == null || !number.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        char check = "10X98765432".charAt(sum % 11);
        int month = Integer.parseInt(number.substring(10, 12));
        int day = Integer.parseInt(number.substring(12, 14));
        return Character.toUpperCase(number.charAt(17)) == check && month >= 1 && month <= 12 && day >= 1 && day <= 31;
    }

    private static int ageOf(String number) {
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(number.substring(6, 10));
        int monthDay = Integer.parseInt(number.substring(10, 14));
        int age = now.get(Calendar.YEAR) - year;
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }

    private static JsonObject result(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        return out;
    }

    private static JsonObject parseObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean truthy(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return false;
        }
        String s = e.getAsString();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
