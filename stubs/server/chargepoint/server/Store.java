/*
 * Backend stand-in (stubs/server): the app's server commands the charge piles, so it is a plain
 * stand-in, not a rebuild. See StubServer.
 */
package chargepoint.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The backend stand-in's data: read from the seed file at start, kept in memory afterwards. Records
 * are Gson objects (money in fen); the view methods turn them into the shapes of the app's beans.
 */
class Store {
    static final String[] TABLES = {"customers", "stations", "comments", "cards", "trades", "brands", "enums",
            "provinces", "presetComments", "invoices", "feedbacks", "chargeOrders", "appointOrders", "payOrders",
            "extractOrders", "attachments"};

    final JsonObject data;
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    String baseUrl = "";
    long clockOffset;
    boolean rechargePaid;
    private long mNextId = 10000;

    Store(String seedPath) {
        try {
            Reader reader = new InputStreamReader(new FileInputStream(seedPath), Charset.forName("UTF-8"));
            try {
                data = JsonParser.parseReader(reader).getAsJsonObject();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed " + seedPath + ": " + e, e);
        }
        for (String t : TABLES) {
            if (!data.has(t)) {
                data.add(t, new JsonArray());
            }
        }
    }

    JsonArray t(String table) {
        return data.getAsJsonArray(table);
    }

    long newId() {
        return mNextId++;
    }

    // ---- time

    long nowMs() {
        return System.currentTimeMillis() + clockOffset;
    }

    String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    String now() {
        return date(nowMs());
    }

    // ---- field helpers (missing or null reads as 0 / null)

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean isNull(JsonObject o, String k) {
        return o.get(k) == null || o.get(k).isJsonNull();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    JsonObject find(String table, String key, long id) {
        for (JsonElement e : t(table)) {
            JsonObject o = e.getAsJsonObject();
            if (!isNull(o, key) && l(o, key) == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject byId(String table, long id) {
        return find(table, "id", id);
    }

    /** Rows of a table that belong to the customer, newest (highest id) first. */
    List<JsonObject> mine(String table, long cusId) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject o : list(t(table))) {
            if (!isNull(o, "cusId") && l(o, "cusId") == cusId) {
                l.add(0, o);
            }
        }
        return l;
    }

    JsonObject customer(long id) {
        return byId("customers", id);
    }

    JsonObject customerByMobile(String mobile) {
        for (JsonObject c : list(t("customers"))) {
            if (mobile != null && mobile.equals(s(c, "account"))) {
                return c;
            }
        }
        return null;
    }

    /** A seeded relative path ("upload/...") as a URL on this server. */
    String url(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return baseUrl + path;
    }

    JsonArray urls(JsonArray paths) {
        JsonArray a = new JsonArray();
        if (paths != null) {
            for (JsonElement e : paths) {
                a.add(url(e.getAsString()));
            }
        }
        return a;
    }

    /** The name of a dictionary value, e.g. ("T_CUS_INVOICE", "I_TYPE", 1). */
    String enumName(String tbl, String col, int value) {
        for (JsonObject e : list(t("enums"))) {
            if (tbl.equals(s(e, "enumTblName")) && col.equals(s(e, "enumColName")) && i(e, "enumValue") == value) {
                return s(e, "enumName");
            }
        }
        return null;
    }

    // ---- stations, piles and guns

    /** Every gun with its pile and station: {gun, pile, station}. */
    List<JsonObject[]> guns() {
        List<JsonObject[]> l = new ArrayList<JsonObject[]>();
        for (JsonObject st : list(t("stations"))) {
            for (JsonObject pile : list(st.getAsJsonArray("piles"))) {
                for (JsonObject gun : list(pile.getAsJsonArray("guns"))) {
                    l.add(new JsonObject[]{gun, pile, st});
                }
            }
        }
        return l;
    }

    JsonObject[] gun(long gunId) {
        for (JsonObject[] g : guns()) {
            if (l(g[0], "id") == gunId) {
                return g;
            }
        }
        return null;
    }

    static String gunStatusName(int status) {
        return status == 1 ? "空闲" : status == 2 ? "充电中" : "离线";
    }

    static String gunTypeName(int type) {
        return type == 1 ? "快充" : "慢充";
    }

    /** Number of guns of a type (1 fast, 2 slow) at a station; only idle ones when idle is set. */
    int gunCount(JsonObject st, int type, boolean idle) {
        int n = 0;
        for (JsonObject pile : list(st.getAsJsonArray("piles"))) {
            if (i(pile, "type") != type) {
                continue;
            }
            for (JsonObject gun : list(pile.getAsJsonArray("guns"))) {
                if (!idle || i(gun, "status") == 1) {
                    n++;
                }
            }
        }
        return n;
    }

    int commentNum(long stationId) {
        int n = 0;
        for (JsonObject c : list(t("comments"))) {
            if (l(c, "stationId") == stationId) {
                n++;
            }
        }
        return n;
    }

    /** Distance in metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** bean.site.SiteInfo; distance (metres) only when the caller's position is given. */
    JsonObject siteInfo(JsonObject st, JsonObject cus, Double lng, Double lat) {
        JsonObject o = new JsonObject();
        long id = l(st, "id");
        o.addProperty("id", id);
        for (String k : new String[]{"name", "isAppointment", "startShophours", "endShophours", "provinceName",
                "cityName", "regionName", "address", "serviceTel"}) {
            o.addProperty(k, s(st, k));
        }
        for (String k : new String[]{"union", "fastChargeMoney", "fastServiceMoney", "slowChargeMoney", "slowServiceMoney", "chargeNum"}) {
            o.addProperty(k, l(st, k));
        }
        o.addProperty("longitude", d(st, "longitude"));
        o.addProperty("latitude", d(st, "latitude"));
        o.addProperty("score", d(st, "score"));
        o.addProperty("coverPic", url(s(st, "coverPic")));
        o.add("relPicList", urls(st.getAsJsonArray("relPicList")));
        o.addProperty("fastCharge", gunCount(st, 1, false));
        o.addProperty("slowCharge", gunCount(st, 2, false));
        o.addProperty("fastAvailable", gunCount(st, 1, true));
        o.addProperty("slowAvailable", gunCount(st, 2, true));
        o.addProperty("commentNum", commentNum(id));
        o.addProperty("isCollected", cus != null && cus.has("collections") && cus.getAsJsonArray("collections").contains(new com.google.gson.JsonPrimitive(id)) ? 1 : 2);
        if (lng != null && lat != null) {
            o.addProperty("distance", (double) Math.round(distance(lat, lng, d(st, "latitude"), d(st, "longitude"))));
        }
        return o;
    }

    // ---- customers

    /** The customer's latest charge order, or null. */
    JsonObject lastChargeOrder(JsonObject cus) {
        return isNull(cus, "orderId") ? null : byId("chargeOrders", l(cus, "orderId"));
    }

    /** bean.account.CusInfo; orderStatus 0 with no order. */
    JsonObject cusInfo(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l(c, "id"));
        o.addProperty("account", s(c, "account"));
        o.addProperty("name", s(c, "name"));
        o.addProperty("photo", s(c, "photo"));
        for (String k : new String[]{"remainderMoney", "deposit", "union", "isDeposit", "isOwe", "isPayPwd", "isLoginPwd"}) {
            o.addProperty(k, l(c, k));
        }
        JsonObject order = lastChargeOrder(c);
        if (order != null) {
            o.addProperty("orderId", l(order, "id"));
        }
        o.addProperty("orderStatus", order == null ? 0 : i(order, "status"));
        return o;
    }

    // ---- money

    /** Records a trade line; cardId null for the account. Type 1 recharge, 2 reservation, 3 charging, 4 refund. */
    void addTrade(long cusId, Long cardId, int type, long money, long leftMoney, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("id", newId());
        o.addProperty("cusId", cusId);
        o.addProperty("cardId", cardId);
        o.addProperty("type", type);
        o.addProperty("money", money);
        o.addProperty("leftMoney", leftMoney);
        o.addProperty("tradeDesc", desc);
        o.addProperty("createDate", now());
        t("trades").add(o);
    }

    /** bean.my.TradeDetail */
    JsonObject tradeDetail(JsonObject tr) {
        JsonObject o = new JsonObject();
        o.addProperty("detailType", String.valueOf(i(tr, "type")));
        o.addProperty("money", l(tr, "money"));
        o.addProperty("leftMoney", l(tr, "leftMoney"));
        o.addProperty("tradeDesc", s(tr, "tradeDesc"));
        o.addProperty("createDate", s(tr, "createDate"));
        return o;
    }

    /** The customer's bound active cards. */
    List<JsonObject> activeCards(long cusId) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject c : list(t("cards"))) {
            if (!isNull(c, "cusId") && l(c, "cusId") == cusId && i(c, "status") == 1) {
                l.add(c);
            }
        }
        return l;
    }

    /** The first bound active card holding at least the amount, or null. */
    JsonObject payCard(long cusId, long amount) {
        for (JsonObject c : activeCards(cusId)) {
            if (l(c, "balance") >= amount) {
                return c;
            }
        }
        return null;
    }

    static String yuan(long fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    // ---- paging

    /** A page as the app reads it: {content, totalPages}; page numbers from 1, no size means all. */
    static JsonObject page(List<JsonObject> items, Integer pageNo, Integer pageSize) {
        int size = pageSize == null || pageSize.intValue() <= 0 ? Math.max(items.size(), 1) : pageSize.intValue();
        int no = pageNo == null || pageNo.intValue() < 1 ? 1 : pageNo.intValue();
        JsonArray content = new JsonArray();
        for (int k = (no - 1) * size; k < items.size() && k < no * size; k++) {
            content.add(items.get(k));
        }
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.addProperty("totalPages", (items.size() + size - 1) / size);
        return o;
    }
}
