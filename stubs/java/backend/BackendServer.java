// A stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that keeps its data in memory, seeded from stubs/seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Answers the app's requests (app/ApiUrls.java) with the envelope {status, message, data} that
 * api/AuthResponseHandler parses. Every answer goes out with HTTP 200; the outcome is the status in
 * the body: 200 done, 401 token unknown, 402 refused (message says why), 400 bad parameters, 404 no
 * such order. The token comes as the user_token parameter (query for GET, form or multipart for
 * POST). Lists are paged by page (1-based) and limit, and answer a bare array.
 *
 * <p>Stored order fields: ids of options are kept as aliases (follow_status, reserve_type,
 * zhuangxiu_*, room_type, house_type), the owner as adviser_id, and state is "open" (free to grab),
 * "assigned" (an adviser's) or "pool" (recycle pool). An order with a template_id is a project.
 */
public class BackendServer {

    private static final String[] PAY_STEPS = {"NewDownPayment", "NewPaymentFirst", "NewPaymentEnd"};
    private static final String[] DOWN_PAYMENT_TYPES = {"Pos", "BankCard", "Other"};
    /** What a payment record shows for the codes it keeps; requests and storage keep the codes. */
    private static final Map<String, String> PAYMENT_LABELS = Map.ofEntries(
            Map.entry("NewDownPayment", "定金"), Map.entry("NewPaymentFirst", "首款"), Map.entry("NewPaymentEnd", "尾款"),
            Map.entry("Pos", "POS机"), Map.entry("BankCard", "银行转账"), Map.entry("Other", "其他"),
            Map.entry("Online", "线上支付"), Map.entry("Manual", "手动录入"), Map.entry("Paid", "已支付"),
            Map.entry("Pending", "待审核"), Map.entry("Approved", "已审核"));
    private static final int PAGE_LIMIT = 15;

    private final HttpServer server;
    private final Random random = new SecureRandom();

    private JSONObject parameters;
    private long parametersUpdatedAt;
    private JSONArray cities;
    private JSONArray levels;
    private JSONArray sources;
    private final Map<Long, JSONObject> advisers = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> unusedSmsCodes = new HashMap<>();

    private static class StoredFile {
        String name;
        String contentType;
        byte[] bytes;
    }

    /** One request's parameters, its uploaded file (if any) and the adviser its token names. */
    private static class Request {
        final Map<String, String> params = new HashMap<>();
        StoredFile file;
        JSONObject me;

        String get(String key) {
            return params.get(key);
        }
    }

    /** Refuses a request: the status and message go back in the envelope. */
    private static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Loads the seed and starts listening on 127.0.0.1 (port 0: any free port). */
    public BackendServer(int port) {
        loadSeed(System.getProperty("consultant.seed", "stubs/seed.json"));
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + backend.url());
    }

    // ---------------------------------------------------------------------------------------------
    // Inspection, for tests
    // ---------------------------------------------------------------------------------------------

    /** The last code the SMS gateway sent to this mobile, or null when it sent none. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The adviser with this mobile as the app receives it (with token and file urls), or null. */
    public synchronized JSONObject user(String mobile) {
        JSONObject adviser = adviserByMobile(mobile);
        return adviser == null ? null : userJson(adviser);
    }

    /** The token the adviser with this mobile holds now, or null when logged out. */
    public synchronized String tokenOf(String mobile) {
        JSONObject adviser = adviserByMobile(mobile);
        return adviser == null ? null : adviser.getString("token");
    }

    /**
     * The order as the app receives it, plus the stored adviser_id, state, recycle_count, design,
     * contract_price and payments; null when there is none.
     */
    public synchronized JSONObject order(String id) {
        JSONObject order = orders.get(id);
        return order == null ? null : orderJson(order);
    }

    /** Every order, newest first, in the form of {@link #order(String)}. */
    public synchronized JSONArray orders() {
        JSONArray all = new JSONArray();
        for (JSONObject order : sorted(o -> true)) {
            all.add(orderJson(order));
        }
        return all;
    }

    // ---------------------------------------------------------------------------------------------
    // Seed
    // ---------------------------------------------------------------------------------------------

    private void loadSeed(String path) {
        JSONObject seed;
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        parameters = seed.getJSONObject("parameters");
        parametersUpdatedAt = seed.getLongValue("parameters_updated_at");
        cities = seed.getJSONArray("cities");
        levels = seed.getJSONArray("adviser_level");
        sources = seed.getJSONArray("reserve_source");
        for (Object o : seed.getJSONArray("files")) {
            JSONObject f = (JSONObject) o;
            StoredFile file = new StoredFile();
            file.name = f.getString("name");
            file.contentType = f.getString("content_type");
            file.bytes = Base64.getDecoder().decode(f.getString("data"));
            files.put(f.getString("id"), file);
        }
        for (Object o : seed.getJSONArray("advisers")) {
            JSONObject adviser = (JSONObject) o;
            advisers.put(adviser.getLong("id"), adviser);
            if (adviser.getString("token") != null) {
                tokens.put(adviser.getString("token"), adviser.getLong("id"));
            }
        }
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            orders.put(order.getString("id"), order);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP
    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/file/") && "GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path.substring("/file/".length()));
                return;
            }
            Request request = readRequest(exchange);
            JSONObject answer;
            synchronized (this) {
                try {
                    answer = dispatch(path, request);
                } catch (Refusal refusal) {
                    answer = envelope(refusal.status, refusal.getMessage(), null);
                }
            }
            if (answer == null) {
                send(exchange, 404, "application/json; charset=utf-8",
                        JSON.toJSONBytes(envelope(404, "没有这个接口：" + path, null)));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONBytes(answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "application/json; charset=utf-8", JSON.toJSONBytes(envelope(500, String.valueOf(e), null)));
        }
    }

    private JSONObject dispatch(String path, Request r) {
        switch (path) {
            case "/api/parameter/list":
                return ok(parameters);
            case "/api/parameter/update_time":
                return ok(parametersUpdatedAt);
            case "/captcha/sms":
                return sendSms(r);
            case "/api/user/login":
                return login(r);
            case "/api/user/register":
                return register(r);
            case "/api/user/logout":
                if (r.get("user_token") != null && tokens.containsKey(r.get("user_token"))) {
                    advisers.get(tokens.remove(r.get("user_token"))).remove("token");
                }
                return ok(null);
            default:
                if (!path.startsWith("/api/") && !path.equals("/file")) {
                    return null;
                }
                break;
        }
        r.me = r.get("user_token") == null ? null : advisers.get(tokens.get(r.get("user_token")));
        if (r.me == null) {
            return envelope(401, "登录已失效，请重新登录", null);
        }
        switch (path) {
            case "/api/user/info":
                return ok(userJson(r.me));
            case "/api/user/edit":
                return editUser(r);
            case "/api/user/city":
                return ok(cities);
            case "/file":
                return upload(r);
            case "/api/order/my_list":
                return list(r, o -> isAssignedTo(o, r.me) && !isProject(o), false);
            case "/api/order/director_list":
                requireDirector(r);
                return list(r, o -> "assigned".equals(o.getString("state")) && !isProject(o), false);
            case "/api/order/completed_list":
                return list(r, o -> isAssignedTo(o, r.me) && isProject(o), true);
            case "/api/order/completed_director_list":
                requireDirector(r);
                return list(r, o -> "assigned".equals(o.getString("state")) && isProject(o), true);
            case "/api/order/recovery_list":
                return recoveryList(r);
            case "/api/order/grab_detail":
                return grabDetail();
            case "/api/order/grab":
                return grab(r);
            case "/api/order/detail":
                return detail(r);
            case "/api/order/add":
                return addOrder(r);
            case "/api/order/edit":
                return editOrder(r);
            case "/api/order/follow":
                return follow(r);
            case "/api/order/follow_status":
                return followStatus(r);
            case "/api/order/put_design":
                return putDesign(r);
            case "/api/order/put_recovery":
                return putRecovery(r);
            case "/api/order/get_recovery":
                return getRecovery(r);
            case "/api/payment/info":
                return ok(paymentHistory(ownOrder(r)));
            case "/api/payment/add-pay":
                return addPayment(r);
            case "/api/pay/info":
                return payInfo(r);
            case "/api/pay/angel-code-info":
                return angelCodeInfo(r);
            case "/api/pay/down-payment":
                return downPayment(r);
            default:
                return null;
        }
    }

    private Request readRequest(HttpExchange exchange) throws IOException {
        Request request = new Request();
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, request);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body: text parts become params, a part with a filename the file. */
    private static void parseMultipart(byte[] body, String contentType, Request request) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        if (boundary.contains(";")) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        byte[] delimiter = ("--" + boundary.replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                StoredFile file = new StoredFile();
                file.name = fileName;
                file.bytes = content;
                String lower = fileName.toLowerCase();
                file.contentType = lower.endsWith(".png") ? "image/png"
                        : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                if ("file".equals(name)) {
                    request.file = file;
                }
            } else if (name != null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        String marker = " " + key + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + key + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void serveFile(HttpExchange exchange, String id) throws IOException {
        StoredFile file;
        synchronized (this) {
            file = files.get(id);
        }
        if (file == null) {
            send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, file.contentType, file.bytes);
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject envelope(int status, String message, Object data) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("status", status);
        envelope.put("message", message);
        envelope.put("data", data);
        return envelope;
    }

    private static JSONObject ok(Object data) {
        return envelope(200, "成功", data);
    }

    private static String required(Request r, String key) {
        String value = r.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(400, "缺少参数：" + key);
        }
        return value.trim();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String nextId(Iterable<String> ids) {
        long max = 0;
        for (String id : ids) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException ignored) {
                // ids of the seed are numeric; others do not count
            }
        }
        return String.valueOf(max + 1);
    }

    // ---------------------------------------------------------------------------------------------
    // Users, SMS, files
    // ---------------------------------------------------------------------------------------------

    private JSONObject adviserByMobile(String mobile) {
        for (JSONObject adviser : advisers.values()) {
            if (adviser.getString("mobile").equals(mobile)) {
                return adviser;
            }
        }
        return null;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static boolean isDirector(JSONObject adviser) {
        return "director".equals(adviser.getString("level"));
    }

    private static void requireDirector(Request r) {
        if (!isDirector(r.me)) {
            throw new Refusal(402, "只有主管才能查看所有顾问的订单");
        }
    }

    /** The SMS gateway: a fresh random code per request, logged and kept for the mobile. */
    private JSONObject sendSms(Request r) {
        String mobile = r.get("mobile");
        if (!isMobile(mobile)) {
            throw new Refusal(402, "请输入正确的手机号");
        }
        String code;
        do {
            int digits = 4 + random.nextInt(3);
            int low = (int) Math.pow(10, digits - 1);
            code = String.valueOf(low + random.nextInt(9 * low));
        } while (code.equals(smsCodes.get(mobile)));
        smsCodes.put(mobile, code);
        unusedSmsCodes.put(mobile, code);
        // The code reaches no phone here: it only goes to standard output and into smsCodes, where
        // tests read it through lastSmsCode, whereas a real SMS gateway delivers it to the mobile
        // as a text message.
        System.out.println("[SMS to " + mobile + "] 您的验证码是 " + code);
        return envelope(200, "验证码已发送", null);
    }

    /** Checks smsvcode against the last code sent to the mobile and uses it up. */
    private void checkSmsCode(String mobile, String code) {
        if (code == null || !code.equals(unusedSmsCodes.get(mobile))) {
            throw new Refusal(402, "验证码错误");
        }
        unusedSmsCodes.remove(mobile);
    }

    private String newToken(JSONObject adviser) {
        String old = adviser.getString("token");
        if (old != null) {
            tokens.remove(old);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        adviser.put("token", token);
        tokens.put(token, adviser.getLong("id"));
        return token;
    }

    private JSONObject login(Request r) {
        String mobile = r.get("mobile");
        JSONObject adviser = adviserByMobile(mobile);
        if (adviser == null) {
            throw new Refusal(402, "该手机号还没有注册");
        }
        checkSmsCode(mobile, r.get("smsvcode"));
        newToken(adviser);
        return ok(userJson(adviser));
    }

    private JSONObject register(Request r) {
        String mobile = r.get("mobile");
        String type = r.get("type");
        if (!isMobile(mobile)) {
            throw new Refusal(400, "请输入正确的手机号");
        }
        if (!"designer".equals(type) && !"sales".equals(type)) {
            throw new Refusal(400, "职位只能是设计师或家装顾问");
        }
        checkSmsCode(mobile, r.get("smsvcode"));
        if (adviserByMobile(mobile) != null) {
            throw new Refusal(402, "该手机号已注册");
        }
        long id = 1;
        for (long known : advisers.keySet()) {
            id = Math.max(id, known + 1);
        }
        JSONObject adviser = new JSONObject(true);
        adviser.put("id", id);
        adviser.put("mobile", mobile);
        adviser.put("nickname", "顾问" + mobile.substring(7));
        adviser.put("type", type);
        adviser.put("auth", "No");
        adviser.put("level", "consultant");
        adviser.put("avatar_id", "");
        adviser.put("card_id", "");
        advisers.put(id, adviser);
        newToken(adviser);
        return ok(userJson(adviser));
    }

    private JSONObject editUser(Request r) {
        String nickname = r.get("nickname");
        String avatarId = r.get("avatar_id");
        String pictureId = r.get("picture_id");
        if (nickname == null && avatarId == null && pictureId == null) {
            throw new Refusal(400, "没有需要修改的内容");
        }
        if (nickname != null) {
            if (nickname.trim().isEmpty()) {
                throw new Refusal(400, "姓名不能为空");
            }
            if ("Yes".equals(r.me.getString("auth"))) {
                throw new Refusal(402, "已认证的顾问不能修改姓名");
            }
        }
        for (String fileId : new String[]{avatarId, pictureId}) {
            if (fileId != null && !files.containsKey(fileId)) {
                throw new Refusal(402, "没有这个文件：" + fileId);
            }
        }
        if (nickname != null) {
            r.me.put("nickname", nickname.trim());
        }
        if (avatarId != null) {
            r.me.put("avatar_id", avatarId);
        }
        if (pictureId != null) {
            r.me.put("card_id", pictureId);
        }
        return ok(userJson(r.me));
    }

    private JSONObject upload(Request r) {
        if (r.file == null) {
            throw new Refusal(400, "没有收到上传的文件");
        }
        String id = nextId(files.keySet());
        files.put(id, r.file);
        return ok(fileJson(id));
    }

    private JSONObject fileJson(String id) {
        JSONObject file = new JSONObject(true);
        boolean known = id != null && files.containsKey(id);
        file.put("id", known ? id : "");
        file.put("url", known ? url() + "/file/" + id : "");
        return file;
    }

    private JSONObject userJson(JSONObject adviser) {
        JSONObject user = new JSONObject(true);
        user.put("id", adviser.getLong("id"));
        user.put("mobile", adviser.getString("mobile"));
        user.put("nickname", adviser.getString("nickname"));
        user.put("type", adviser.getString("type"));
        user.put("auth", adviser.getString("auth"));
        user.put("token", adviser.getString("token"));
        user.put("avatar", fileJson(adviser.getString("avatar_id")));
        user.put("card", fileJson(adviser.getString("card_id")));
        user.put("adviser_type", find(parameters.getJSONArray("adviser_type"), "alias", adviser.getString("type")));
        user.put("adviser_level", find(levels, "alias", adviser.getString("level")));
        return user;
    }

    // ---------------------------------------------------------------------------------------------
    // Orders
    // ---------------------------------------------------------------------------------------------

    private static boolean isProject(JSONObject order) {
        return order.getIntValue("template_id") > 0;
    }

    private static boolean isAssignedTo(JSONObject order, JSONObject adviser) {
        return "assigned".equals(order.getString("state")) && adviser.getLong("id").equals(order.getLong("adviser_id"));
    }

    /** An order the adviser may work on: their own, or any assigned one for a director. */
    private JSONObject ownOrder(Request r) {
        JSONObject order = findOrder(r);
        if (!isAssignedTo(order, r.me) && !(isDirector(r.me) && "assigned".equals(order.getString("state")))) {
            throw new Refusal(402, "这不是您的订单");
        }
        return order;
    }

    private JSONObject findOrder(Request r) {
        JSONObject order = orders.get(required(r, "order_id"));
        if (order == null) {
            throw new Refusal(404, "没有这个订单：" + r.get("order_id"));
        }
        return order;
    }

    /** Orders that pass the filter, newest first. */
    private List<JSONObject> sorted(Predicate<JSONObject> filter) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (filter.test(order)) {
                result.add(order);
            }
        }
        result.sort(Comparator.comparing((JSONObject o) -> o.getString("created_at"))
                .thenComparing(o -> Long.parseLong(o.getString("id"))).reversed());
        return result;
    }

    /** The list endpoints: keyword and filters over the orders the scope allows, one page of them. */
    private List<JSONObject> filtered(Request r, Predicate<JSONObject> scope, boolean projects) {
        String keyword = r.get("keyword");
        String followStatus = r.get("follow_status");
        String reserveType = r.get("reserve_type");
        String cityId = r.get("city_id");
        String templateId = r.get("template_id");
        String segmentId = r.get("segment_id");
        List<JSONObject> all = sorted(scope.and(o -> {
            if (keyword != null && !keyword.isEmpty()) {
                String k = keyword.toLowerCase();
                boolean hit = false;
                for (String field : new String[]{"realname", "mobile", "address", "detail_address"}) {
                    hit |= o.getString(field) != null && o.getString(field).toLowerCase().contains(k);
                }
                if (!hit) {
                    return false;
                }
            }
            if (cityId != null && !cityId.isEmpty() && !"0".equals(cityId) && !cityId.equals(o.getString("city_id"))) {
                return false;
            }
            if (projects) {
                return (templateId == null || templateId.isEmpty() || templateId.equals(o.getString("template_id")))
                        && (segmentId == null || segmentId.isEmpty() || segmentId.equals(o.getString("new_step")));
            }
            return (followStatus == null || followStatus.isEmpty() || followStatus.equals(o.getString("follow_status")))
                    && (reserveType == null || reserveType.isEmpty() || reserveType.equals(o.getString("reserve_type")));
        }));
        long page = r.get("page") == null ? 1 : Math.max(1, Long.parseLong(r.get("page")));
        int limit = r.get("limit") == null ? PAGE_LIMIT : Integer.parseInt(r.get("limit"));
        int from = (int) Math.min(all.size(), (page - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private JSONObject list(Request r, Predicate<JSONObject> scope, boolean projects) {
        JSONArray data = new JSONArray();
        for (JSONObject order : filtered(r, scope, projects)) {
            data.add(orderJson(order));
        }
        return ok(data);
    }

    /** The pool's rows show how often an order was recycled in follow_count (RecycleOrderAdapter). */
    private JSONObject recoveryList(Request r) {
        JSONArray data = new JSONArray();
        for (JSONObject order : filtered(r, o -> "pool".equals(o.getString("state")), false)) {
            JSONObject row = orderJson(order);
            row.put("follow_count", order.getIntValue("recycle_count"));
            data.add(row);
        }
        return ok(data);
    }

    /** The oldest order open for grabbing, or an object without id when none is left. */
    private JSONObject grabDetail() {
        List<JSONObject> open = sorted(o -> "open".equals(o.getString("state")));
        return ok(open.isEmpty() ? new JSONObject() : orderJson(open.get(open.size() - 1)));
    }

    private JSONObject grab(Request r) {
        JSONObject order = orders.get(required(r, "order_id"));
        if (order == null || !"open".equals(order.getString("state"))) {
            throw new Refusal(402, "抱歉，该订单已被其他顾问抢走");
        }
        order.put("state", "assigned");
        order.put("adviser_id", r.me.getLong("id"));
        order.put("grab_created_at", now());
        return ok(orderJson(order));
    }

    private JSONObject detail(Request r) {
        JSONObject order = findOrder(r);
        if (!"pool".equals(order.getString("state"))) {
            ownOrder(r);
        }
        return ok(orderJson(order));
    }

    private JSONObject cityByName(String name) {
        String wanted = name.trim().toLowerCase();
        if (wanted.isEmpty()) {
            throw new Refusal(402, "城市不能为空");
        }
        for (Object o : cities) {
            JSONObject city = (JSONObject) o;
            String cityName = city.getString("name").toLowerCase();
            if (cityName.equals(wanted) || cityName.startsWith(wanted) || wanted.startsWith(cityName)) {
                return city;
            }
        }
        throw new Refusal(402, "暂不支持该城市：" + name);
    }

    private JSONObject addOrder(Request r) {
        String realname = required(r, "realname");
        String mobile = required(r, "mobile");
        JSONObject city = cityByName(required(r, "city"));
        String address = required(r, "address");
        String reserveType = required(r, "reserve_type");
        if (!isMobile(mobile)) {
            throw new Refusal(402, "请输入正确的手机号");
        }
        if (find(parameters.getJSONArray("reserve_type"), "alias", reserveType) == null) {
            throw new Refusal(402, "未知的预约类型：" + reserveType);
        }
        for (JSONObject other : orders.values()) {
            if (mobile.equals(other.getString("mobile"))) {
                throw new Refusal(402, "该手机号的客户已存在");
            }
        }
        JSONObject order = new JSONObject(true);
        String id = nextId(orders.keySet());
        order.put("id", id);
        order.put("nickname", realname);
        order.put("realname", realname);
        order.put("mobile", mobile);
        order.put("city_id", city.getIntValue("id"));
        order.put("address", address);
        order.put("detail_address", "");
        order.put("acreage", "");
        order.put("follow_status", parameters.getJSONArray("follow_status").getJSONObject(0).getString("alias"));
        order.put("reserve_type", reserveType);
        order.put("reserve_source_id", ((JSONObject) sources.get(sources.size() - 1)).getIntValue("id"));
        order.put("source_page", "");
        order.put("source_page_name", "");
        order.put("adviser_id", r.me.getLong("id"));
        order.put("state", "assigned");
        for (String key : new String[]{"zhuangxiu_intention", "zhuangxiu_status", "room_type", "house_type",
                "launch_at", "renovation_time", "store_at", "last_follow_at", "new_step"}) {
            order.put(key, "");
        }
        order.put("goods_package_id", 0);
        order.put("created_at", now());
        order.put("grab_created_at", order.getString("created_at"));
        order.put("follow", new JSONArray());
        order.put("template_id", 0);
        order.put("status", "Normal");
        order.put("contract_price", "0");
        order.put("payments", new JSONArray());
        order.put("recycle_count", 0);
        order.put("design", "No");
        orders.put(id, order);
        return envelope(200, "客户已添加", orderJson(order));
    }

    /** Stores each field sent; keys left out keep their value. Options are checked against the parameters. */
    private JSONObject editOrder(Request r) {
        JSONObject order = ownOrder(r);
        JSONObject changes = new JSONObject();
        for (String key : new String[]{"realname", "address", "detail_address", "acreage", "launch_at", "renovation_time", "store_at"}) {
            if (r.get(key) != null) {
                changes.put(key, r.get(key).trim());
            }
        }
        if (changes.containsKey("realname") && changes.getString("realname").isEmpty()) {
            throw new Refusal(402, "客户姓名不能为空");
        }
        if (r.get("city") != null) {
            changes.put("city_id", cityByName(r.get("city")).getIntValue("id"));
        }
        for (String key : new String[]{"zhuangxiu_intention", "zhuangxiu_status", "house_type", "room_type"}) {
            if (r.get(key) != null) {
                if (find(parameters.getJSONArray(key), "alias", r.get(key)) == null) {
                    throw new Refusal(402, "未知的" + key + "：" + r.get(key));
                }
                changes.put(key, r.get(key));
            }
        }
        if (r.get("goods_package_id") != null) {
            JSONObject goods = find(parameters.getJSONArray("goods_package"), "id", r.get("goods_package_id"));
            if (goods == null) {
                throw new Refusal(402, "未知的套餐：" + r.get("goods_package_id"));
            }
            changes.put("goods_package_id", goods.getIntValue("id"));
        }
        order.putAll(changes);
        return envelope(200, "客户信息已保存", orderJson(order));
    }

    private JSONObject follow(Request r) {
        JSONObject order = ownOrder(r);
        String content = r.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Refusal(402, "回访内容不能为空");
        }
        JSONObject visit = new JSONObject(true);
        visit.put("adviser_id", r.me.getLong("id"));
        visit.put("content", content.trim());
        visit.put("created_at", now());
        order.getJSONArray("follow").add(visit);
        order.put("last_follow_at", visit.getString("created_at"));
        return envelope(200, "回访已添加", orderJson(order));
    }

    private JSONObject followStatus(Request r) {
        JSONObject order = ownOrder(r);
        String alias = required(r, "follow_status");
        if (find(parameters.getJSONArray("follow_status"), "alias", alias) == null) {
            throw new Refusal(402, "未知的跟进状态：" + alias);
        }
        order.put("follow_status", alias);
        return envelope(200, "跟进状态已保存", orderJson(order));
    }

    private JSONObject putDesign(Request r) {
        JSONObject order = ownOrder(r);
        if ("Yes".equals(order.getString("design"))) {
            throw new Refusal(402, "该订单已移交到设计部");
        }
        order.put("design", "Yes");
        order.put("design_at", now());
        return envelope(200, "已移交到设计部", orderJson(order));
    }

    private JSONObject putRecovery(Request r) {
        JSONObject order = ownOrder(r);
        if (isProject(order)) {
            throw new Refusal(402, "已签约的项目不能放入回收池");
        }
        order.put("state", "pool");
        order.put("adviser_id", null);
        order.put("recycle_count", order.getIntValue("recycle_count") + 1);
        return envelope(200, "已放入回收池", orderJson(order));
    }

    private JSONObject getRecovery(Request r) {
        JSONObject order = findOrder(r);
        if (!"pool".equals(order.getString("state"))) {
            throw new Refusal(402, "该订单已不在回收池中");
        }
        order.put("state", "assigned");
        order.put("adviser_id", r.me.getLong("id"));
        order.put("grab_created_at", now());
        return envelope(200, "领取成功", orderJson(order));
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            if (value != null && value.equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    /** The option with this alias, or a blank one so that every nested object the screens read is there. */
    private JSONObject option(String listKey, String alias) {
        JSONObject found = find(parameters.getJSONArray(listKey), "alias", alias);
        if (found != null) {
            return found.clone();
        }
        JSONObject blank = new JSONObject(true);
        blank.put("id", 0);
        blank.put("name", "");
        blank.put("alias", alias == null ? "" : alias);
        return blank;
    }

    private JSONObject byId(JSONArray list, String id) {
        JSONObject found = find(list, "id", id);
        if (found != null) {
            return found.clone();
        }
        JSONObject blank = new JSONObject(true);
        blank.put("id", 0);
        blank.put("name", "");
        return blank;
    }

    private JSONObject orderJson(JSONObject order) {
        JSONObject json = new JSONObject(true);
        for (String key : new String[]{"id", "nickname", "realname", "mobile", "address", "detail_address", "acreage"}) {
            json.put(key, order.getString(key));
        }
        json.put("paid", sum(order, "NewDownPayment").setScale(2, RoundingMode.HALF_UP).toPlainString());
        json.put("follow_status", order.getString("follow_status"));
        json.put("follow_status_detail", option("follow_status", order.getString("follow_status")));
        json.put("reserve_source", byId(sources, order.getString("reserve_source_id")));
        json.put("reserve_type", option("reserve_type", order.getString("reserve_type")));
        json.put("city", byId(cities, order.getString("city_id")));
        json.put("renovation_time", order.getString("renovation_time"));
        json.put("source_page", order.getString("source_page"));
        json.put("source_page_name", order.getString("source_page_name"));
        json.put("goods_package", byId(parameters.getJSONArray("goods_package"), order.getString("goods_package_id")));
        json.put("store_at", order.getString("store_at"));
        json.put("launch_at", order.getString("launch_at"));
        json.put("zhuangxiu_status_detail", option("zhuangxiu_status", order.getString("zhuangxiu_status")));
        json.put("room_type_detail", option("room_type", order.getString("room_type")));
        json.put("house_type_detail", option("house_type", order.getString("house_type")));
        json.put("zhuangxiu_intention_detail", option("zhuangxiu_intention", order.getString("zhuangxiu_intention")));
        JSONArray follow = new JSONArray();
        for (Object v : order.getJSONArray("follow")) {
            JSONObject visit = (JSONObject) v;
            JSONObject row = new JSONObject(true);
            JSONObject adviser = advisers.get(visit.getLong("adviser_id"));
            JSONObject by = new JSONObject(true);
            by.put("id", visit.getLong("adviser_id"));
            by.put("nickname", adviser == null ? "" : adviser.getString("nickname"));
            row.put("adviser", by);
            row.put("content", visit.getString("content"));
            row.put("created_at", visit.getString("created_at"));
            follow.add(row);
        }
        json.put("follow_count", follow.size());
        json.put("follow", follow);
        JSONObject template = find(parameters.getJSONArray("order_template"), "id", order.getString("template_id"));
        JSONArray segments = template == null ? new JSONArray() : JSON.parseArray(template.getJSONArray("segment_completed_list").toJSONString());
        JSONObject step = find(segments, "alias", order.getString("new_step"));
        json.put("template_id", order.getIntValue("template_id"));
        json.put("new_step", order.getString("new_step"));
        json.put("new_step_name", step == null ? "" : step.getString("name"));
        json.put("status", order.getString("status"));
        json.put("segment_list", segments);
        json.put("created_at", order.getString("created_at"));
        json.put("last_follow_at", order.getString("last_follow_at"));
        json.put("grab_created_at", order.getString("grab_created_at"));
        json.put("angel_code_pay_log", order.getJSONObject("angel_code_pay_log"));
        json.put("adviser_id", order.getLong("adviser_id"));
        json.put("state", order.getString("state"));
        json.put("recycle_count", order.getIntValue("recycle_count"));
        json.put("design", order.getString("design"));
        json.put("contract_price", order.getString("contract_price"));
        json.put("payments", order.getJSONArray("payments").clone());
        return json;
    }

    // ---------------------------------------------------------------------------------------------
    // Payments
    // ---------------------------------------------------------------------------------------------

    private static BigDecimal sum(JSONObject order, String... steps) {
        BigDecimal total = BigDecimal.ZERO;
        for (Object p : order.getJSONArray("payments")) {
            JSONObject payment = (JSONObject) p;
            for (String step : steps) {
                if (step.equals(payment.getString("pay_step"))) {
                    total = total.add(new BigDecimal(payment.getString("price")));
                }
            }
        }
        return total;
    }

    private static String amount(Request r) {
        try {
            BigDecimal price = new BigDecimal(required(r, "price"));
            if (price.signum() > 0) {
                return price.setScale(2, RoundingMode.HALF_UP).toPlainString();
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Refusal(402, "请输入正确的金额");
    }

    private static String oneOf(Request r, String key, String[] allowed) {
        String value = required(r, key);
        for (String a : allowed) {
            if (a.equals(value)) {
                return value;
            }
        }
        throw new Refusal(402, "未知的" + key + "：" + value);
    }

    private static JSONObject paymentHistory(JSONObject order) {
        JSONObject history = new JSONObject(true);
        history.put("contract_price", order.getString("contract_price"));
        history.put("down_payment", sum(order, "NewDownPayment").doubleValue());
        history.put("payment_contract", sum(order, "NewPaymentFirst", "NewPaymentEnd").doubleValue());
        JSONArray rows = new JSONArray();
        for (Object p : order.getJSONArray("payments")) {
            JSONObject row = ((JSONObject) p).clone();
            for (String key : new String[]{"pay_step", "source", "pay_status", "audit_status"}) {
                row.put(key, label(row.getString(key)));
            }
            rows.add(row);
        }
        history.put("pay_info", rows);
        return history;
    }

    private static String label(String code) {
        return PAYMENT_LABELS.getOrDefault(code, code);
    }

    private JSONObject addPayment(Request r, String step, String source, String tradeNo, String cardNo, String remark) {
        JSONObject order = ownOrder(r);
        JSONObject payment = new JSONObject(true);
        payment.put("trade_no", tradeNo == null ? "" : tradeNo);
        payment.put("price", amount(r));
        payment.put("pay_step", step);
        payment.put("source", source);
        payment.put("card_no", cardNo == null ? "" : cardNo);
        payment.put("pay_status", "Paid");
        payment.put("audit_status", "Pending");
        payment.put("remark", remark == null ? "" : remark);
        payment.put("created_at", now());
        payment.put("updated_at", payment.getString("created_at"));
        order.getJSONArray("payments").add(payment);
        return payment;
    }

    private JSONObject addPayment(Request r) {
        String step = oneOf(r, "pay_step", PAY_STEPS);
        return envelope(200, "收款已添加",
                addPayment(r, step, "Manual", r.get("trade_no"), null, r.get("remark")));
    }

    /** The latest payment of one step: an online one if there is any, else the latest offline one. */
    private static JSONObject latestPayment(JSONObject order, String step) {
        JSONObject online = null;
        JSONObject offline = null;
        for (Object p : order.getJSONArray("payments")) {
            JSONObject payment = (JSONObject) p;
            if (step.equals(payment.getString("pay_step"))) {
                if ("Online".equals(payment.getString("source"))) {
                    online = payment;
                } else {
                    offline = payment;
                }
            }
        }
        return online != null ? online : offline;
    }

    private JSONObject payInfo(Request r) {
        JSONObject order = ownOrder(r);
        JSONObject payment = latestPayment(order, oneOf(r, "step", PAY_STEPS));
        JSONObject info = new JSONObject(true);
        if (payment == null) {
            info.put("status", "");
            info.put("card_no", "");
            info.put("price", "");
            info.put("source", "");
            info.put("pay_time", "");
            info.put("edit", "Yes");
        } else {
            boolean online = "Online".equals(payment.getString("source"));
            info.put("status", online ? "Yes" : label(payment.getString("audit_status")));
            info.put("card_no", payment.getString("card_no"));
            info.put("price", payment.getString("price"));
            info.put("source", label(payment.getString("source")));
            info.put("pay_time", payment.getString("created_at"));
            info.put("edit", online || "Approved".equals(payment.getString("audit_status")) ? "No" : "Yes");
        }
        return ok(info);
    }

    private JSONObject angelCodeInfo(Request r) {
        JSONObject log = ownOrder(r).getJSONObject("angel_code_pay_log");
        JSONObject code = new JSONObject(true);
        code.put("trade_no", log == null ? "" : log.getString("trade_no"));
        code.put("price", log == null ? 0.0 : log.getDoubleValue("money"));
        code.put("source", log == null ? "" : log.getString("source"));
        code.put("pay_at", log == null ? "" : log.getString("pay_at"));
        return ok(code);
    }

    /** An offline deposit; refused once the step's record is closed (paid online or approved). */
    private JSONObject downPayment(Request r) {
        JSONObject order = ownOrder(r);
        JSONObject last = latestPayment(order, "NewDownPayment");
        if (last != null && ("Online".equals(last.getString("source")) || "Approved".equals(last.getString("audit_status")))) {
            throw new Refusal(402, "该订单的定金已结清");
        }
        String type = oneOf(r, "type", DOWN_PAYMENT_TYPES);
        return envelope(200, "线下定金已记录",
                addPayment(r, "NewDownPayment", type, "", r.get("card_no"), null));
    }
}
