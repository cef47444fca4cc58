// Stand-in for the bank's API and for the HockeyKit update server: one small HTTP server on
// 127.0.0.1 that answers every URL the app's *WebRequests classes build, from the data in
// stubs/bank-server/seed.json, kept in memory (nothing persists).
package bankstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

/**
 * Tests start it in-process with {@link #start(int)} and {@link #stop()}; {@link #main(String[])}
 * runs it as its own process (port 8089 unless given: {@code BankServer [port] [seed path]}).
 * The path prefixes match the string resources endpoint + endpoint_end, non_auth_endpoint_end,
 * geo_find_endpoint and hockey_url.
 */
public class BankServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_SEED = "stubs/bank-server/seed.json";

    /** endpoint + endpoint_end: every call made with a session token. */
    public static final String AUTH_PREFIX = "/api/auth/";
    /** endpoint + non_auth_endpoint_end: the public exchange table. */
    public static final String PUBLIC_PREFIX = "/api/public/";
    /** geo_find_endpoint: branches and ATMs near a point. */
    public static final String GEO_PREFIX = "/geo/";
    /** hockey_url: the update check, {@code api/2/apps/<package>?format=json|apk}. */
    public static final String UPDATE_PREFIX = "/update/";

    /** The app reads dates with this pattern (RequestManager.setDateFormat in BaiApplication). */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final JsonObject _db;
    final Map<String, JsonObject> _sessions = new ConcurrentHashMap<>();
    final Map<String, JsonObject> _rememberTokens = new ConcurrentHashMap<>();
    private final Map<Long, Pending> _challenges = new ConcurrentHashMap<>();
    private final AtomicLong _ids = new AtomicLong(100000);
    private final SecureRandom _random = new SecureRandom();
    private final SessionApi _sessionApi = new SessionApi(this);
    final AccountApi _accountApi = new AccountApi(this);
    private final OperationApi _operationApi = new OperationApi(this);
    private volatile String _lastChallengeCode;
    private HttpServer _server;
    private ExecutorService _executor;

    BankServer(JsonObject seed) {
        _db = seed;
    }

    public static BankServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static BankServer start(int port, String seedPath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        BankServer bank = new BankServer(resolveDates(JsonParser.parseString(text)).getAsJsonObject());
        bank._server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        bank._server.createContext("/", bank::handle);
        bank._executor = Executors.newCachedThreadPool();
        bank._server.setExecutor(bank._executor);
        bank._server.start();
        return bank;
    }

    public void stop() {
        _server.stop(0);
        _executor.shutdownNow();
    }

    public int getPort() {
        return _server.getAddress().getPort();
    }

    /** The six-digit code of the last challenge asked or resent (also printed to stdout). */
    public String getLastChallengeCode() {
        return _lastChallengeCode;
    }

    /** How many sessions are open (logged in and not logged out). */
    public int openSessions() {
        return _sessions.size();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BankServer bank = start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("[bank-server] listening on http://127.0.0.1:" + bank.getPort() + "/");
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            synchronized (this) {
                reply = route(call);
            }
        } catch (Refusal refusal) {
            reply = Reply.error(refusal.status, refusal.code, refusal.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "internal_error", "O servidor não conseguiu tratar o pedido.");
        }
        if (reply.json != null) {
            reply.json.addProperty("remainingSecondsForSessionExpire", _db.getAsJsonObject("settings").get("sessionSeconds").getAsInt());
            reply.json.addProperty("inDegradedMode", false);
        }
        byte[] bytes = reply.json != null ? GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8) : reply.bytes;
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(Call c) {
        if (c.prefix.equals(UPDATE_PREFIX)) {
            return update(c);
        }
        if (c.prefix.equals(GEO_PREFIX) || c.prefix.equals(PUBLIC_PREFIX)) {
            return _accountApi.handle(c);
        }
        if (!c.prefix.equals(AUTH_PREFIX) || c.path.isEmpty()) {
            throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
        }
        switch (c.at(0)) {
            case "authentication": case "migration": case "challenge": case "menu": case "home":
            case "notifications": case "customers": case "channels": case "conversations":
                return _sessionApi.handle(c);
            case "accounts": case "cards": case "extracts": case "financial": case "exchange":
            case "checks": case "branches":
                return _accountApi.handle(c);
            case "transfers": case "payments": case "operators": case "favorites": case "operations":
                return _operationApi.handle(c);
            default:
                throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
        }
    }

    /** HockeyKit: {@code api/2/apps/<package>?format=json} lists the versions, format=apk gives the file. */
    private Reply update(Call c) {
        if (c.path.size() != 4 || !c.at(0).equals("api") || !c.at(1).equals("2") || !c.at(2).equals("apps")) {
            throw new Refusal(404, "not_found", "Endereço desconhecido " + c.rawPath);
        }
        if ("apk".equals(c.q("format"))) {
            // Any request with format=apk gets only a short UTF-8 text body naming the package,
            // not an installable Android package as a HockeyKit server would serve.
            return Reply.file("application/vnd.android.package-archive", ("stand-in package for " + c.at(3)).getBytes(StandardCharsets.UTF_8));
        }
        // The app identifier in the path is ignored here, so every package gets the same seed
        // appVersions list, whereas a HockeyKit server lists the versions of the app named in the
        // path.
        return Reply.file("application/json; charset=utf-8", GSON.toJson(_db.get("appVersions")).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ sessions and challenges

    String newSession(JsonObject customer) {
        String token = UUID.randomUUID().toString();
        _sessions.put(token, customer);
        return token;
    }

    /** The customer of the session token the call carries, or a refusal the app reads as an expired session. */
    JsonObject customer(Call c) {
        JsonObject customer = c.q("token") == null ? null : _sessions.get(c.q("token"));
        if (customer == null) {
            throw new Refusal(401, "token_not_found", "A sua sessão terminou. Entre novamente.");
        }
        return customer;
    }

    /**
     * Runs the action at once when the seed does not list kind under settings.challengeFor;
     * otherwise answers with a challenge first (or checks the challengeId and challengeResponse
     * query arguments the app may send back on the same call).
     */
    Reply challenged(Call c, String kind, Supplier<Reply> action) {
        if (!contains(_db.getAsJsonObject("settings").getAsJsonArray("challengeFor"), kind)) {
            return action.get();
        }
        if (c.q("challengeId") != null) {
            return answerChallenge(Long.parseLong(c.q("challengeId")), c.q("challengeResponse"));
        }
        long id = nextId();
        _challenges.put(id, new Pending(newCode(id), action));
        JsonObject challenge = new JsonObject();
        challenge.addProperty("id", id);
        challenge.addProperty("typeId", "2");
        challenge.addProperty("message", _db.getAsJsonObject("settings").get("challengeMessage").getAsString());
        Reply reply = Reply.ok(null);
        reply.json.add("challenge", challenge);
        reply.json.addProperty("code", "challenge_required");
        return reply;
    }

    Reply answerChallenge(long id, String response) {
        Pending pending = pending(id);
        if (!pending.code.equals(response)) {
            throw new Refusal(400, "invalid_challenge_response", "O código introduzido não está correto.");
        }
        _challenges.remove(id);
        return pending.action.get();
    }

    void resendChallenge(long id) {
        pending(id).code = newCode(id);
    }

    private Pending pending(long id) {
        Pending pending = _challenges.get(id);
        if (pending == null) {
            throw new Refusal(404, "challenge_not_found", "Este código expirou. Inicie de novo a operação.");
        }
        return pending;
    }

    private String newCode(long id) {
        String code = String.format("%06d", _random.nextInt(1000000));
        _lastChallengeCode = code;
        System.out.println("[bank-server] challenge " + id + " code: " + code);
        return code;
    }

    private static final class Pending {
        volatile String code;
        final Supplier<Reply> action;

        Pending(String code, Supplier<Reply> action) {
            this.code = code;
            this.action = action;
        }
    }

    // ------------------------------------------------------------------ data helpers

    long nextId() {
        return _ids.incrementAndGet();
    }

    JsonArray list(String name) {
        return _db.getAsJsonArray(name);
    }

    /** The element of list whose field key has the given value (compared as text), or a 404. */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(404, "not_found", "Não foi encontrado " + key + " " + value + ".");
    }

    static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static BigDecimal money(JsonObject o, String key) {
        String v = str(o, key);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    /** Replaces every "today-N" / "today+N" text of the seed by that day, so the data stays recent. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(resolveDates(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolveDates(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("today([+-][0-9]+)?")) {
            int days = e.getAsString().length() > 5 ? Integer.parseInt(e.getAsString().substring(5).replace("+", "")) : 0;
            return new JsonPrimitive(date(new Date(System.currentTimeMillis() + days * 86400000L)));
        }
        return e;
    }

    static String now() {
        return date(new Date());
    }

    static String date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Keeps the items whose dateKey lies between the beginDate and endDate the app sent (compared
     * by day), newest first.
     */
    static List<JsonObject> byDate(JsonArray items, String dateKey, String beginDate, String endDate) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : items) {
            String day = day(str(e.getAsJsonObject(), dateKey));
            if ((beginDate == null || day.compareTo(day(beginDate)) >= 0) && (endDate == null || day.compareTo(day(endDate)) <= 0)) {
                result.add(e.getAsJsonObject());
            }
        }
        result.sort((a, b) -> String.valueOf(str(b, dateKey)).compareTo(String.valueOf(str(a, dateKey))));
        return result;
    }

    private static String day(String date) {
        return date == null ? "" : date.substring(0, Math.min(10, date.length()));
    }

    /** One page (1-based) of items; the size defaults to 20. */
    static JsonArray page(List<JsonObject> items, String pageNumber, String pageSize) {
        int size = pageSize == null || pageSize.isEmpty() ? 20 : Integer.parseInt(pageSize);
        int number = pageNumber == null || pageNumber.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageNumber));
        JsonArray page = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(items.size(), number * size); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    static boolean hasMore(List<JsonObject> items, String pageNumber, String pageSize) {
        int size = pageSize == null || pageSize.isEmpty() ? 20 : Integer.parseInt(pageSize);
        int number = pageNumber == null || pageNumber.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageNumber));
        return items.size() > number * size;
    }

    /** A tiny PDF page holding the given lines, for receipts and extracts. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("(", "[").replace(")", "]")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ------------------------------------------------------------------ request and reply

    /** One request as the handlers see it: the path split after its prefix, query and JSON body. */
    static final class Call {
        final String method;
        final String rawPath;
        final String prefix;
        final List<String> path;
        final Map<String, List<String>> query = new HashMap<>();
        final byte[] raw;
        final String contentType;
        final JsonObject body;

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod().toUpperCase();
            rawPath = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            String found = "";
            for (String p : new String[]{AUTH_PREFIX, PUBLIC_PREFIX, GEO_PREFIX, UPDATE_PREFIX}) {
                if ((rawPath + "/").startsWith(p)) {
                    found = p;
                }
            }
            prefix = found;
            String rest = rawPath.substring(Math.min(rawPath.length(), prefix.length()));
            path = rest.isEmpty() ? Collections.emptyList() : Arrays.asList(rest.split("/"));
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            raw = readAll(exchange.getRequestBody());
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            JsonElement parsed = null;
            if (raw.length > 0 && !contentType.startsWith("multipart/")) {
                try {
                    parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    parsed = null;
                }
            }
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }

        String at(int i) {
            return i < path.size() ? path.get(i) : "";
        }

        /** The path from segment i on, joined with "/". */
        String from(int i) {
            return i < path.size() ? String.join("/", path.subList(i, path.size())) : "";
        }

        /** The query argument (null, or "" for "null" that the app writes for unset values). */
        String q(String key) {
            List<String> values = query.get(key);
            String v = values == null ? null : values.get(0);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        List<String> qs(String key) {
            return query.containsKey(key) ? query.get(key) : Collections.<String>emptyList();
        }

        String b(String key) {
            String v = str(body, key);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        String bodyString(String key) {
            String v = b(key);
            if (v == null) {
                throw new Refusal(400, "missing_field", "Falta o campo " + key + ".");
            }
            return v;
        }

        boolean is(String method, int size, String... parts) {
            if (!this.method.equals(method) || path.size() != size) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].equals("*") && !parts[i].equals(at(i))) {
                    return false;
                }
            }
            return true;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A JSON envelope (HeaderResponseData fields at the root, the body under "data") or raw bytes. */
    static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        JsonObject json;
        byte[] bytes = new byte[0];

        static Reply ok(JsonElement data) {
            return ok(data, null);
        }

        static Reply ok(JsonElement data, String message) {
            Reply reply = new Reply();
            reply.json = new JsonObject();
            reply.json.addProperty("code", "success");
            reply.json.addProperty("message", message);
            reply.json.addProperty("errorLevel", message == null ? null : "INFO");
            if (data != null) {
                reply.json.add("data", data);
            }
            return reply;
        }

        /** The ErrorMessageResponseData body of an HTTP error, read by ErrorMessageHelper. */
        static Reply error(int status, String code, String message) {
            Reply reply = ok(null);
            reply.status = status;
            reply.json.addProperty("code", code);
            reply.json.addProperty("message", message);
            reply.json.addProperty("errorLevel", "ERROR");
            return reply;
        }

        static Reply file(String type, byte[] bytes) {
            Reply reply = new Reply();
            reply.type = type;
            reply.bytes = bytes;
            return reply;
        }
    }

    /** Thrown by a handler to refuse a call: becomes an HTTP error with code and message. */
    static final class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
