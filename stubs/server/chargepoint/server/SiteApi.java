/*
 * Backend stand-in (stubs/server): the app's server commands the charge piles, so it is a plain
 * stand-in, not a rebuild. See StubServer.
 */
package chargepoint.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in, part of StubServer: stations (search in map bounds and filters, detail,
 * reviews), favourites and feedback.
 */
class SiteApi {

    static void register(final StubServer server) {
        final Store store = server.store();

        server.route("guest/stationMgr/stationInfo/findStationInfoList", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                final Double lng = r.dbl("longitude");
                final Double lat = r.dbl("latitude");
                // points: the visible region's corners, [{"latitude":..,"longitude":..}, ...]
                double[] box = null;
                if (r.str("points") != null) {
                    box = new double[]{90, -90, 180, -180};
                    for (JsonElement e : JsonParser.parseString(r.str("points")).getAsJsonArray()) {
                        double pLat = e.getAsJsonObject().get("latitude").getAsDouble();
                        double pLng = e.getAsJsonObject().get("longitude").getAsDouble();
                        box[0] = Math.min(box[0], pLat);
                        box[1] = Math.max(box[1], pLat);
                        box[2] = Math.min(box[2], pLng);
                        box[3] = Math.max(box[3], pLng);
                    }
                }
                String name = r.str("name");
                Integer inter = r.integer("pileInterStandard");
                Integer union = r.integer("union");
                Integer pileType = r.integer("pileType");
                Integer orderType = r.integer("orderType");
                JsonObject cus = r.session == null || r.session.cusId == null ? null : store.customer(r.session.cusId.longValue());
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject st : Store.list(store.t("stations"))) {
                    double sLat = Store.d(st, "latitude");
                    double sLng = Store.d(st, "longitude");
                    if (box != null && (sLat < box[0] || sLat > box[1] || sLng < box[2] || sLng > box[3])) {
                        continue;
                    }
                    if (name != null && !Store.s(st, "name").contains(name) && !Store.s(st, "address").contains(name)) {
                        continue;
                    }
                    if (union != null && Store.i(st, "union") != union.intValue()) {
                        continue;
                    }
                    if (!hasPile(st, inter, pileType)) {
                        continue;
                    }
                    found.add(store.siteInfo(st, cus, lng, lat));
                }
                if (orderType != null && orderType.intValue() == 2) {
                    Collections.sort(found, new Comparator<JsonObject>() {
                        public int compare(JsonObject a, JsonObject b) {
                            return Double.compare(Store.d(b, "score"), Store.d(a, "score"));
                        }
                    });
                } else if (lng != null && lat != null) {
                    Collections.sort(found, new Comparator<JsonObject>() {
                        public int compare(JsonObject a, JsonObject b) {
                            return Double.compare(Store.d(a, "distance"), Store.d(b, "distance"));
                        }
                    });
                }
                return Store.page(found, r.integer("pageNo"), r.integer("pageSize"));
            }
        });
        server.route("guest/stationMgr/stationInfo/getStationDetail", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject cus = r.session == null || r.session.cusId == null ? null : store.customer(r.session.cusId.longValue());
                return store.siteInfo(station(store, r.lng("stationId")), cus, null, null);
            }
        });
        server.route("guest/stationMgr/stationInfo/getStationComment", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                long stationId = Store.l(station(store, r.lng("stationId")), "id");
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject c : Store.list(store.t("comments"))) {
                    if (Store.l(c, "stationId") == stationId) {
                        JsonObject o = new JsonObject();
                        o.addProperty("content", Store.s(c, "content"));
                        o.addProperty("createDate", Store.s(c, "createDate"));
                        o.addProperty("cusName", Store.s(c, "cusName"));
                        o.addProperty("cusPhoto", Store.s(c, "cusPhoto"));
                        o.addProperty("score", Store.d(c, "score"));
                        o.add("filePathList", store.urls(c.getAsJsonArray("filePathList")));
                        l.add(0, o);
                    }
                }
                return Store.page(l, r.integer("pageNo"), r.integer("pageSize"));
            }
        });

        // ---- favourites

        server.route("admin/customerMgr/cusCollection/collectStation", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonPrimitive id = new JsonPrimitive(Store.l(station(store, r.lng("stationId")), "id"));
                JsonArray collections = collections(r.cus());
                if (!collections.contains(id)) {
                    collections.add(id);
                }
                r.message = "收藏成功";
                return "收藏成功";
            }
        });
        server.route("admin/customerMgr/cusCollection/cancelCollectStation", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                collections(r.cus()).remove(new JsonPrimitive(Store.l(station(store, r.lng("stationId")), "id")));
                r.message = "已取消收藏";
                return "已取消收藏";
            }
        });
        server.route("admin/customerMgr/cusCollection/findCollectStationList", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject cus = r.cus();
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonElement id : collections(cus)) {
                    JsonObject st = store.byId("stations", id.getAsLong());
                    if (st != null) {
                        l.add(0, store.siteInfo(st, cus, null, null));
                    }
                }
                return Store.page(l, r.integer("pageNo"), r.integer("pageSize"));
            }
        });

        // ---- feedback

        server.route("admin/stationMgr/stationFeedback/stationFeedback", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject st = station(store, r.lng("stationId"));
                Integer backType = r.integer("backType");
                if (backType == null || (backType.intValue() != 1 && backType.intValue() != 2)) {
                    throw new Req.Fail("请选择反馈类型");
                }
                JsonObject f = new JsonObject();
                f.addProperty("id", store.newId());
                f.addProperty("cusId", r.cusId());
                f.addProperty("stationId", Store.l(st, "id"));
                f.addProperty("backType", backType);
                f.addProperty("content", r.need("content", "反馈内容不能为空"));
                f.add("filePathList", GuestApi.attachmentUrls(store, r.str("filePath")));
                f.addProperty("createDate", store.now());
                store.t("feedbacks").add(f);
                r.message = "提交成功";
                return "提交成功";
            }
        });
        server.route("admin/stationMgr/stationFeedback/findStationFeedbackList", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject f : store.mine("feedbacks", r.cusId())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("backTypeName", Store.i(f, "backType") == 1 ? "投诉" : "建议");
                    o.addProperty("content", Store.s(f, "content"));
                    o.addProperty("createDate", Store.s(f, "createDate"));
                    o.addProperty("stationName", Store.s(store.byId("stations", Store.l(f, "stationId")), "name"));
                    o.add("filePathList", store.urls(f.getAsJsonArray("filePathList")));
                    l.add(o);
                }
                return Store.page(l, r.integer("pageNo"), r.integer("pageSize"));
            }
        });
    }

    static JsonObject station(Store store, Long id) throws Req.Fail {
        JsonObject st = id == null ? null : store.byId("stations", id.longValue());
        if (st == null) {
            throw new Req.Fail("电站不存在");
        }
        return st;
    }

    /** Whether the station has a pile of the interface standard and type (null: any). */
    static boolean hasPile(JsonObject st, Integer inter, Integer type) {
        for (JsonObject pile : Store.list(st.getAsJsonArray("piles"))) {
            if ((inter == null || Store.i(pile, "interStandard") == inter.intValue())
                    && (type == null || Store.i(pile, "type") == type.intValue())) {
                return true;
            }
        }
        return false;
    }

    static JsonArray collections(JsonObject cus) {
        if (!cus.has("collections")) {
            cus.add("collections", new JsonArray());
        }
        return cus.getAsJsonArray("collections");
    }
}
