/*
 * Backend stand-in (stubs/server): the app's server commands the charge piles, so it is a plain
 * stand-in, not a rebuild. See StubServer.
 */
package chargepoint.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the charge-point operator's server at .../chargeMobile/, which
 * commands the charge piles). It answers ApiService's paths on 127.0.0.1 in the app's envelope
 * ({"type":"success"|"error","content":...,"result":...}), keeps the session by the JSESSIONID
 * cookie, answers 401 on admin/, logout, attachment/ and pay/ paths without a logged-in session,
 * and keeps its data in memory, seeded from stubs/server/seed.json (its pictures under
 * stubs/server/upload/seed/). WeChat and Alipay are billing:
 * pay params are answered but nothing turns paid that way unless a test calls setRechargePaid.
 */
public class StubServer {
    static final String CONTEXT = "/chargeMobile/";
    static final String SEED = "stubs/server/seed.json";
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final String JSON = "application/json;charset=UTF-8";

    /** Answers one path; the return value becomes the envelope's result. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private final Store mStore;
    private final Rsa mRsa = new Rsa();
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Handler> mRoutes = new HashMap<String, Handler>();
    private final Map<String, Req.Session> mSessions = new ConcurrentHashMap<String, Req.Session>();
    private final Map<String, String> mLastSms = new HashMap<String, String>();
    private String mLastSmsCode;
    private HttpServer mServer;
    private ExecutorService mExecutor;

    public StubServer() {
        mStore = new Store(SEED);
        GuestApi.register(this);
        SiteApi.register(this);
        MoneyApi.register(this);
        ChargeApi.register(this);
    }

    /** Binds 127.0.0.1 on a free port and returns it. */
    public int start() {
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mServer.createContext(CONTEXT, new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        mExecutor = Executors.newFixedThreadPool(4);
        mServer.setExecutor(mExecutor);
        mServer.start();
        int port = mServer.getAddress().getPort();
        mStore.baseUrl = "http://127.0.0.1:" + port + CONTEXT;
        return port;
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mExecutor.shutdownNow();
            mServer = null;
        }
    }

    /** http://127.0.0.1:port/chargeMobile/ once started. */
    public String baseUrl() {
        return mStore.baseUrl;
    }

    // ---- test hooks

    /** The last SMS code sent, of any type. */
    public synchronized String lastSmsCode() {
        return mLastSmsCode;
    }

    /** The last SMS code sent with a type: login, register, forgetPwd, addCard, setPayPwd, modifyMobile (default: none). */
    public synchronized String lastSmsCode(String type) {
        return mLastSms.get(type);
    }

    /** Makes getRechargeResult report paid (and the payment take effect) from now on. */
    public void setRechargePaid(boolean paid) {
        synchronized (mStore) {
            mStore.rechargePaid = paid;
        }
    }

    /** Moves the server's clock forward (reservation pay and expiry windows). */
    public void advanceClock(long seconds) {
        synchronized (mStore) {
            mStore.clockOffset += seconds * 1000;
        }
    }

    /** Balance in fen of the customer with this mobile. */
    public long balance(String mobile) {
        synchronized (mStore) {
            return Store.l(mStore.customerByMobile(mobile), "remainderMoney");
        }
    }

    public void setBalance(String mobile, long fen) {
        setCustomerField(mobile, "remainderMoney", fen);
    }

    /** A copy of the customer's record (account, name, isDeposit, isOwe, isPayPwd, isLoginPwd, ...). */
    public JsonObject customer(String mobile) {
        synchronized (mStore) {
            JsonObject c = mStore.customerByMobile(mobile);
            return c == null ? null : c.deepCopy();
        }
    }

    /** Sets a number field of the customer's record, e.g. ("isDeposit", 0) or ("isPayPwd", 0). */
    public void setCustomerField(String mobile, String field, Number value) {
        synchronized (mStore) {
            mStore.customerByMobile(mobile).addProperty(field, value);
        }
    }

    /** Balance in fen of the card with this number. */
    public long cardBalance(String cardNo) {
        synchronized (mStore) {
            for (JsonObject c : Store.list(mStore.t("cards"))) {
                if (cardNo.equals(Store.s(c, "cardNo"))) {
                    return Store.l(c, "balance");
                }
            }
            throw new IllegalArgumentException(cardNo);
        }
    }

    /** A copy of all tables (customers, cards, trades, invoices, chargeOrders, appointOrders, ...). */
    public JsonObject state() {
        synchronized (mStore) {
            return mStore.data.deepCopy();
        }
    }

    /** Test hook: changes the live data (what a test sets up or puts back), under the data's lock. */
    public void edit(java.util.function.Consumer<JsonObject> change) {
        synchronized (mStore) {
            change.accept(mStore.data);
        }
    }

    // ---- used by the Api classes

    void route(String path, Handler handler) {
        mRoutes.put(path, handler);
    }

    Rsa rsa() {
        return mRsa;
    }

    Store store() {
        return mStore;
    }

    Req.Session newSession() {
        byte[] b = new byte[16];
        mRandom.nextBytes(b);
        StringBuilder id = new StringBuilder();
        for (byte x : b) {
            id.append(String.format("%02X", x));
        }
        Req.Session s = new Req.Session(id.toString());
        mSessions.put(s.id, s);
        return s;
    }

    void endSession(Req.Session s) {
        mSessions.remove(s.id);
    }

    /** A random string of hex digits. */
    String randomHex(int length) {
        StringBuilder b = new StringBuilder();
        while (b.length() < length) {
            b.append(Integer.toHexString(mRandom.nextInt(16)));
        }
        return b.toString();
    }

    /** Makes a 6-digit code for the session, keeps it per type and "sends" it to the log. */
    synchronized String sendSms(Req.Session s, String type, String mobile) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        s.sms.put(type, code);
        mLastSms.put(type, code);
        mLastSmsCode = code;
        System.out.println("[StubServer] SMS " + type + " code " + code
                + (mobile != null ? " to " + mobile : "") + " (session " + s.id.substring(0, 6) + ")");
        return code;
    }

    // ---- HTTP

    private static boolean needsLogin(String path) {
        return path.startsWith("admin/") || path.equals("logout") || path.startsWith("attachment/") || path.startsWith("pay/");
    }

    private void serve(HttpExchange ex) throws IOException {
        Req r = null;
        try {
            String path = ex.getRequestURI().getPath().substring(CONTEXT.length());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("upload/")) {
                byte[] file;
                synchronized (mStore) {
                    file = mStore.files.get(path);
                }
                // the seed's pictures: plain placeholders beside seed.json
                File seeded = new File(new File(SEED).getParentFile(), path);
                if (file == null && path.startsWith("upload/seed/") && seeded.isFile()) {
                    file = Files.readAllBytes(seeded.toPath());
                }
                if (file == null) {
                    reply(ex, 404, "text/plain", "not found".getBytes(UTF8), null);
                } else {
                    reply(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file, null);
                }
                return;
            }
            Map<String, String> params = new LinkedHashMap<String, String>();
            List<Req.Part> files = new ArrayList<Req.Part>();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, UTF8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, params, files);
            }
            Req.Session session = null;
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                Matcher m = Pattern.compile("JSESSIONID=([0-9A-F]+)").matcher(cookies);
                if (m.find()) {
                    session = mSessions.get(m.group(1));
                }
            }
            Handler handler = mRoutes.get(path);
            if (handler == null) {
                replyJson(ex, 404, error("接口不存在：" + path), null);
                return;
            }
            if (needsLogin(path) && (session == null || session.cusId == null)) {
                replyJson(ex, 401, error("请先登录"), null);
                return;
            }
            r = new Req(this, mStore, path, params, files, session);
            byte[] out;
            synchronized (mStore) {
                Object result = handler.handle(r);
                JsonObject envelope = new JsonObject();
                envelope.addProperty("type", "success");
                envelope.addProperty("content", r.message);
                envelope.add("result", result instanceof JsonElement ? (JsonElement) result : mGson.toJsonTree(result));
                out = mGson.toJson(envelope).getBytes(UTF8);
            }
            reply(ex, 200, JSON, out, cookie(r));
        } catch (Req.Fail f) {
            replyJson(ex, 200, error(f.getMessage()), r);
        } catch (Exception e) {
            e.printStackTrace();
            replyJson(ex, 500, error("服务器错误"), r);
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "error");
        o.addProperty("content", message);
        return o;
    }

    private void replyJson(HttpExchange ex, int code, JsonObject body, Req r) throws IOException {
        reply(ex, code, JSON, mGson.toJson(body).getBytes(UTF8), cookie(r));
    }

    private static String cookie(Req r) {
        return r != null && r.sendCookie && r.session != null ? "JSESSIONID=" + r.session.id + "; Path=/chargeMobile; HttpOnly" : null;
    }

    private static void reply(HttpExchange ex, int code, String contentType, byte[] body, String cookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(k, v);
        }
    }

    /** Text parts go to params, parts with a file name to files. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, List<Req.Part> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) {
            return;
        }
        byte[] delimiter = ("--" + bm.group(1)).getBytes(UTF8);
        byte[] headEnd = "\r\n\r\n".getBytes(UTF8);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int h = indexOf(body, headEnd, start);
            if (h > 0 && h < next) {
                String headers = new String(body, start, h - start, UTF8);
                int dataStart = h + headEnd.length;
                int dataEnd = next - 2; // the CRLF before the delimiter
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                Matcher name = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"").matcher(headers.replace("\r\n", ";"));
                Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                Matcher type = Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n;]+)").matcher(headers);
                String partName = name.find() ? name.group(1) : "";
                if (filename.find()) {
                    Req.Part p = new Req.Part();
                    p.name = partName;
                    p.filename = filename.group(1);
                    p.contentType = type.find() ? type.group(1).trim() : null;
                    p.data = data;
                    files.add(p);
                } else {
                    params.put(partName, new String(data, UTF8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = from; k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[k + j] != pattern[j]) {
                    continue outer;
                }
            }
            return k;
        }
        return -1;
    }
}
