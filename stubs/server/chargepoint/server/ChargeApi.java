/*
 * Backend stand-in (stubs/server): the app's server commands the charge piles, so it is a plain
 * stand-in, not a rebuild. See StubServer.
 */
package chargepoint.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in, part of StubServer: the piles' side of charging (gun by QR code, start, data
 * that grows with each getChargingData call, stop), charge orders with their payment and comment,
 * and reservations. Statuses: gun 1 idle, 2 charging, 3 offline; charge order 1 charging, 2 to
 * pay, 3 to comment, 10 done; reservation 10 to pay, 15 reserved, 20 expired, 30 charged,
 * 40 pay timed out, 50 cancelled.
 */
class ChargeApi {
    // each getChargingData call stands for this much charging time
    static final int STEP_SEC = 300;
    static final int BATTERY_WH = 60000;
    static final int START_SOC = 30;

    static void register(final StubServer server) {
        final Store store = server.store();

        // ---- charging

        server.route("admin/orderMgr/chargeOrder/getPilGunInfo", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                String qrCode = r.need("qrCode", "二维码不能为空");
                for (JsonObject[] g : store.guns()) {
                    if (qrCode.equals(Store.s(g[0], "qrCode")) || qrCode.equals(Store.s(g[0], "code"))) {
                        int type = Store.i(g[1], "type");
                        String prefix = type == 1 ? "fast" : "slow";
                        JsonObject o = new JsonObject();
                        o.addProperty("id", Store.l(g[0], "id"));
                        o.addProperty("status", Store.i(g[0], "status"));
                        o.addProperty("statusName", Store.gunStatusName(Store.i(g[0], "status")));
                        o.addProperty("stationName", Store.s(g[2], "name"));
                        o.addProperty("gunTypeName", Store.gunTypeName(type));
                        // yuan per kWh, shown as is
                        o.addProperty("chargeMoney", Store.yuan(Store.l(g[2], prefix + "ChargeMoney")));
                        o.addProperty("serviceMoney", Store.yuan(Store.l(g[2], prefix + "ServiceMoney")));
                        return o;
                    }
                }
                throw new Req.Fail("未找到该充电枪，请扫描充电桩上的二维码");
            }
        });
        server.route("admin/orderMgr/chargeOrder/order", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject cus = r.cus();
                if (Store.i(cus, "isDeposit") != 1) {
                    throw new Req.Fail("请先缴纳押金");
                }
                if (Store.i(cus, "isOwe") == 1) {
                    throw new Req.Fail("您还有未完成的订单");
                }
                Long gunId = r.lng("gunId");
                JsonObject[] g = gunId == null ? null : store.gun(gunId.longValue());
                if (g == null) {
                    throw new Req.Fail("充电枪不存在");
                }
                if (Store.i(g[0], "status") != 1) {
                    throw new Req.Fail("当前充电枪" + Store.gunStatusName(Store.i(g[0], "status")));
                }
                Integer chargeType = r.integer("chargeType");
                Long money = r.lng("chargeMoneySetting");
                Long energy = r.lng("chargeEnergySetting");
                if (chargeType == null || chargeType.intValue() < 1 || chargeType.intValue() > 3) {
                    throw new Req.Fail("请选择充电方式");
                }
                if (chargeType.intValue() == 2 && (money == null || money.longValue() <= 0)) {
                    throw new Req.Fail("请输入充电金额");
                }
                if (chargeType.intValue() == 3 && (energy == null || energy.longValue() <= 0)) {
                    throw new Req.Fail("请输入充电电量");
                }
                long id = store.newId();
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("cusId", Store.l(cus, "id"));
                o.addProperty("orderCode", "C" + store.now().replaceAll("[^0-9]", "") + id);
                o.addProperty("stationId", Store.l(g[2], "id"));
                o.addProperty("pileId", Store.l(g[1], "id"));
                o.addProperty("pileCode", Store.s(g[1], "code"));
                o.addProperty("gunId", Store.l(g[0], "id"));
                o.addProperty("gunCode", Store.s(g[0], "code"));
                o.addProperty("gunType", Store.i(g[1], "type"));
                o.addProperty("chargeType", chargeType);
                o.addProperty("moneySetting", chargeType.intValue() == 2 ? money : null);
                o.addProperty("energySetting", chargeType.intValue() == 3 ? energy : null);
                o.addProperty("status", 1);
                o.addProperty("startMs", store.nowMs());
                o.addProperty("chargeSec", 0);
                o.addProperty("energyWh", 0.0);
                o.addProperty("soc", START_SOC);
                o.addProperty("elecTotal", 0);
                o.addProperty("serviceTotal", 0);
                o.addProperty("orderTotal", 0);
                o.addProperty("appointMoney", 0);
                // a paid reservation of this gun type at this station is used by this charge
                for (JsonObject a : store.mine("appointOrders", Store.l(cus, "id"))) {
                    refreshAppoint(store, a);
                    if (Store.i(a, "status") == 15 && Store.l(a, "stationId") == Store.l(g[2], "id")
                            && Store.i(a, "gunType") == Store.i(g[1], "type")) {
                        a.addProperty("status", 30);
                        o.addProperty("appointOrderId", Store.l(a, "id"));
                        o.addProperty("appointMoney", Store.l(a, "appointMoney"));
                        break;
                    }
                }
                store.t("chargeOrders").add(o);
                g[0].addProperty("status", 2);
                g[2].addProperty("chargeNum", Store.l(g[2], "chargeNum") + 1);
                cus.addProperty("isOwe", 1);
                cus.addProperty("orderId", id);
                JsonObject result = new JsonObject();
                result.addProperty("chargeOrderId", id);
                r.message = "启动成功";
                return result;
            }
        });
        server.route("admin/orderMgr/chargeOrder/getChargingData", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject o = myChargeOrder(store, r, r.lng("id"));
                if (Store.i(o, "status") == 1) {
                    step(store, o);
                }
                return chargingData(store, o);
            }
        });
        server.route("admin/orderMgr/chargeOrder/endCharge", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject o = myChargeOrder(store, r, r.lng("chargeOrderId"));
                if (Store.i(o, "status") != 1) {
                    throw new Req.Fail("该订单已结束充电");
                }
                o.addProperty("status", 2);
                o.addProperty("realPayTotal", Math.max(0, Store.l(o, "orderTotal") - Store.l(o, "appointMoney")));
                store.gun(Store.l(o, "gunId"))[0].addProperty("status", 1);
                r.message = "充电已结束";
                return "充电已结束";
            }
        });
        server.route("admin/orderMgr/chargeOrder/getOrderStatus", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject o = new JsonObject();
                o.addProperty("status", Store.i(myChargeOrder(store, r, r.lng("id")), "status"));
                return o;
            }
        });
        server.route("admin/orderMgr/chargeOrder/getOrderDetail", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                return orderDetail(store, myChargeOrder(store, r, r.lng("id")));
            }
        });
        server.route("admin/orderMgr/chargeOrder/getMyChargeOrderList", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject o : store.mine("chargeOrders", r.cusId())) {
                    l.add(orderDetail(store, o));
                }
                return Store.page(l, r.integer("pageNo"), r.integer("pageSize"));
            }
        });

        // ---- payment

        server.route("admin/orderMgr/appointOrder/getPaymentList", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                Integer orderType = r.integer("orderType");
                long amount;
                if (orderType != null && orderType.intValue() == 1) {
                    amount = Store.l(myAppointOrder(store, r, r.str("orderId")), "appointMoney");
                } else {
                    amount = Store.l(myChargeOrder(store, r, r.lng("orderId")), "realPayTotal");
                }
                JsonObject cus = r.cus();
                long balance = Store.l(cus, "remainderMoney");
                JsonObject card = store.payCard(Store.l(cus, "id"), amount);
                JsonArray a = new JsonArray();
                a.add(payment(1, "余额支付", balance >= amount,
                        balance >= amount ? "可用余额" + Store.yuan(balance) + "元" : "余额不足", null));
                a.add(payment(2, "支付宝支付", true, "", null));
                a.add(payment(3, "微信支付", true, "", null));
                a.add(payment(4, "个人电卡支付", card != null,
                        card != null ? "电卡" + Store.s(card, "cardNo") + "余额" + Store.yuan(Store.l(card, "balance")) + "元" : "没有余额充足的电卡",
                        card == null ? null : Long.valueOf(Store.l(card, "id"))));
                return a;
            }
        });
        server.route("admin/orderMgr/chargeOrder/balancePay", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject o = unpaidChargeOrder(store, r);
                payByBalance(store, r, Store.l(o, "realPayTotal"), 3, "充电消费");
                chargePaid(store, o, 1, "余额支付");
                r.message = "支付成功";
                return "支付成功";
            }
        });
        server.route("admin/orderMgr/chargeOrder/personCardPay", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject o = unpaidChargeOrder(store, r);
                payByCard(store, r, Store.l(o, "realPayTotal"), 3, "充电消费");
                chargePaid(store, o, 4, "个人电卡支付");
                r.message = "支付成功";
                return "支付成功";
            }
        });

        // ---- comments

        server.route("admin/stationMgr/stationComment/getPresetCommentList", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject st = store.byId("stations", Store.l(myChargeOrder(store, r, r.lng("chargeId")), "stationId"));
                JsonObject o = new JsonObject();
                o.addProperty("stationName", Store.s(st, "name"));
                o.addProperty("coverPic", store.url(Store.s(st, "coverPic")));
                o.addProperty("score", Store.d(st, "score"));
                o.addProperty("chargeNum", Store.l(st, "chargeNum"));
                o.addProperty("commentNum", store.commentNum(Store.l(st, "id")));
                JsonArray preset = new JsonArray();
                for (int k = 0; k < store.t("presetComments").size(); k++) {
                    JsonObject p = new JsonObject();
                    p.addProperty("content", store.t("presetComments").get(k).getAsString());
                    preset.add(p);
                }
                o.add("presetComment", preset);
                return o;
            }
        });
        server.route("admin/stationMgr/stationComment/comment", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject o = myChargeOrder(store, r, r.lng("chargeOrderId"));
                if (Store.i(o, "status") != 3) {
                    throw new Req.Fail("该订单不能评价");
                }
                Integer score = r.integer("score");
                if (score == null || score.intValue() < 1 || score.intValue() > 5) {
                    throw new Req.Fail("请给站点评个星吧！");
                }
                String content = r.need("content", "请填写评价内容！");
                JsonObject cus = r.cus();
                JsonObject st = store.byId("stations", Store.l(o, "stationId"));
                int n = store.commentNum(Store.l(st, "id"));
                st.addProperty("score", Math.round((Store.d(st, "score") * n + score.intValue()) / (n + 1) * 10) / 10.0);
                JsonObject c = new JsonObject();
                c.addProperty("id", store.newId());
                c.addProperty("stationId", Store.l(st, "id"));
                c.addProperty("cusId", Store.l(cus, "id"));
                c.addProperty("cusName", Store.s(cus, "name"));
                c.addProperty("cusPhoto", Store.s(cus, "photo"));
                c.addProperty("score", score);
                c.addProperty("content", content);
                c.addProperty("createDate", store.now());
                c.add("filePathList", GuestApi.attachmentUrls(store, r.str("filePath")));
                store.t("comments").add(c);
                o.add("comment", c);
                o.addProperty("status", 10);
                r.message = "感谢您的评价";
                return "感谢您的评价";
            }
        });
        server.route("admin/stationMgr/stationComment/getOrderComment", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject c = myChargeOrder(store, r, r.lng("chargeOrderId")).getAsJsonObject("comment");
                if (c == null) {
                    throw new Req.Fail("该订单暂无评价");
                }
                JsonObject o = new JsonObject();
                o.addProperty("score", Store.d(c, "score"));
                o.addProperty("content", Store.s(c, "content"));
                o.add("filePathList", c.getAsJsonArray("filePathList"));
                return o;
            }
        });

        // ---- reservations

        server.route("admin/orderMgr/appointOrder/order", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject cus = r.cus();
                JsonObject st = SiteApi.station(store, r.lng("stationId"));
                Integer gunType = r.integer("gunType");
                if (gunType == null || (gunType.intValue() != 1 && gunType.intValue() != 2)) {
                    throw new Req.Fail("请选择充电桩类型");
                }
                if (Store.i(cus, "isDeposit") != 1) {
                    throw new Req.Fail("请先缴纳押金");
                }
                if (!"1".equals(Store.s(st, "isAppointment"))) {
                    throw new Req.Fail("当前电站不支持预约");
                }
                for (JsonObject a : store.mine("appointOrders", Store.l(cus, "id"))) {
                    refreshAppoint(store, a);
                    if (Store.i(a, "status") == 10 || Store.i(a, "status") == 15) {
                        throw new Req.Fail("您已有进行中的预约");
                    }
                }
                JsonObject pile = null;
                for (JsonObject[] g : store.guns()) {
                    if (g[2] == st && Store.i(g[1], "type") == gunType.intValue() && Store.i(g[0], "status") == 1) {
                        pile = g[1];
                        break;
                    }
                }
                if (pile == null) {
                    throw new Req.Fail("当前电站没有空闲的" + Store.gunTypeName(gunType.intValue()) + "桩");
                }
                JsonObject set = store.data.getAsJsonObject("publicSet");
                JsonObject a = new JsonObject();
                a.addProperty("id", store.newId());
                a.addProperty("cusId", Store.l(cus, "id"));
                a.addProperty("stationId", Store.l(st, "id"));
                a.addProperty("pileCode", Store.s(pile, "code"));
                a.addProperty("gunType", gunType);
                a.addProperty("status", 10);
                a.addProperty("createMs", store.nowMs());
                a.addProperty("appointMoney", Store.l(set, gunType.intValue() == 1 ? "appointFast" : "appointSlow"));
                a.addProperty("appointLimit", Store.l(set, "appointLimit"));
                store.t("appointOrders").add(a);
                r.message = "预约成功";
                return subscribeInfo(store, a);
            }
        });
        server.route("admin/orderMgr/appointOrder/getOrderDetail", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                return subscribeInfo(store, myAppointOrder(store, r, r.str("id")));
            }
        });
        server.route("admin/orderMgr/appointOrder/getMyAppointList", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject a : store.mine("appointOrders", r.cusId())) {
                    l.add(subscribeInfo(store, a));
                }
                return Store.page(l, r.integer("pageNo"), r.integer("pageSize"));
            }
        });
        server.route("admin/orderMgr/appointOrder/balancePay", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject a = unpaidAppointOrder(store, r);
                payByBalance(store, r, Store.l(a, "appointMoney"), 2, "预约消费");
                appointPaid(store, a);
                r.message = "支付成功";
                return "支付成功";
            }
        });
        server.route("admin/orderMgr/appointOrder/personCardPay", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject a = unpaidAppointOrder(store, r);
                payByCard(store, r, Store.l(a, "appointMoney"), 2, "预约消费");
                appointPaid(store, a);
                r.message = "支付成功";
                return "支付成功";
            }
        });
        server.route("admin/orderMgr/appointOrder/cancelAppoint", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject a = myAppointOrder(store, r, r.str("appointOrderId"));
                int status = Store.i(a, "status");
                if (status != 10 && status != 15) {
                    throw new Req.Fail("当前预约不能取消");
                }
                long back = 0;
                if (status == 15 && Store.i(store.data.getAsJsonObject("publicSet"), "appointCancel") == 1) {
                    // the reservation money goes back to the balance
                    JsonObject cus = r.cus();
                    back = Store.l(a, "appointMoney");
                    cus.addProperty("remainderMoney", Store.l(cus, "remainderMoney") + back);
                    store.addTrade(Store.l(cus, "id"), null, 4, back, Store.l(cus, "remainderMoney"), "预约退款");
                }
                a.addProperty("status", 50);
                a.addProperty("cancelMs", store.nowMs());
                a.addProperty("cancelReturnMoney", back);
                r.message = "预约已取消";
                return "预约已取消";
            }
        });
    }

    // ---- charge orders

    static JsonObject myChargeOrder(Store store, Req r, Long id) throws Req.Fail {
        JsonObject o = id == null ? null : store.byId("chargeOrders", id.longValue());
        if (o == null || Store.l(o, "cusId") != r.cusId()) {
            throw new Req.Fail("订单不存在");
        }
        return o;
    }

    static JsonObject unpaidChargeOrder(Store store, Req r) throws Req.Fail {
        JsonObject o = myChargeOrder(store, r, r.lng("chargeOrderId"));
        if (Store.i(o, "status") != 2) {
            throw new Req.Fail("该订单无需支付");
        }
        return o;
    }

    /** Steps (of STEP_SEC) still needed to reach the target the charge was started with. */
    static double stepsLeft(Store store, JsonObject o) {
        JsonObject st = store.byId("stations", Store.l(o, "stationId"));
        String prefix = Store.i(o, "gunType") == 1 ? "fast" : "slow";
        double stepWh = (Store.i(o, "gunType") == 1 ? 60 : 7) * 1000.0 * STEP_SEC / 3600;
        double fenPerWh = (Store.l(st, prefix + "ChargeMoney") + Store.l(st, prefix + "ServiceMoney")) / 1000.0;
        int type = Store.i(o, "chargeType");
        if (type == 2 && fenPerWh > 0) {
            return (Store.l(o, "moneySetting") - Store.d(o, "energyWh") * fenPerWh) / (stepWh * fenPerWh);
        } else if (type == 3) {
            return (Store.l(o, "energySetting") * 10 - Store.d(o, "energyWh")) / stepWh;
        }
        return (100 - Store.d(o, "soc")) / (stepWh * 100 / BATTERY_WH);
    }

    /** Advances a running charge by one step (STEP_SEC), stopping at its target. */
    static void step(Store store, JsonObject o) {
        JsonObject st = store.byId("stations", Store.l(o, "stationId"));
        String prefix = Store.i(o, "gunType") == 1 ? "fast" : "slow";
        double stepWh = (Store.i(o, "gunType") == 1 ? 60 : 7) * 1000.0 * STEP_SEC / 3600;
        double f = Math.max(0, Math.min(1, stepsLeft(store, o)));
        double wh = Store.d(o, "energyWh") + stepWh * f;
        o.addProperty("energyWh", wh);
        o.addProperty("soc", Math.min(100, Store.d(o, "soc") + stepWh * f * 100 / BATTERY_WH));
        o.addProperty("chargeSec", Store.l(o, "chargeSec") + Math.round(STEP_SEC * f));
        long elec = Math.round(wh / 1000 * Store.l(st, prefix + "ChargeMoney"));
        long service = Math.round(wh / 1000 * Store.l(st, prefix + "ServiceMoney"));
        o.addProperty("elecTotal", elec);
        o.addProperty("serviceTotal", service);
        o.addProperty("orderTotal", elec + service);
    }

    /** Progress 0-100 towards the charge's target. */
    static double progress(JsonObject o) {
        int type = Store.i(o, "chargeType");
        double p = type == 2 ? 100.0 * Store.l(o, "orderTotal") / Math.max(1, Store.l(o, "moneySetting"))
                : type == 3 ? Store.d(o, "energyWh") / Math.max(1, Store.l(o, "energySetting") * 10) * 100
                : Store.d(o, "soc");
        return Math.min(100, Math.round(p * 10) / 10.0);
    }

    /** bean.charge.ChargingData: totalElec in Wh, orderTotal in fen, leftTime in minutes. */
    static JsonObject chargingData(Store store, JsonObject o) {
        boolean fast = Store.i(o, "gunType") == 1;
        double progress = progress(o);
        boolean charging = Store.i(o, "status") == 1 && progress < 100;
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.l(o, "id"));
        d.addProperty("status", Store.i(o, "status"));
        d.addProperty("statusName", Store.i(o, "status") != 1 ? "已结束" : charging ? "充电中" : "已充满");
        d.addProperty("orderCode", Store.s(o, "orderCode"));
        d.addProperty("chargeLong", Store.l(o, "chargeSec"));
        d.addProperty("totalElec", Math.round(Store.d(o, "energyWh") * 10) / 10.0);
        d.addProperty("orderTotal", Store.l(o, "orderTotal"));
        d.addProperty("chargeProgress", progress);
        d.addProperty("leftTime", charging ? (int) Math.ceil(stepsLeft(store, o) * STEP_SEC / 60) : 0);
        d.addProperty("voltage", fast ? 380.0 : 220.0);
        d.addProperty("currentImport", !charging ? 0.0 : fast ? 157.9 : 31.8);
        return d;
    }

    /** bean.chargeOrder.ChargeOrderDetail */
    static JsonObject orderDetail(Store store, JsonObject o) {
        JsonObject st = store.byId("stations", Store.l(o, "stationId"));
        boolean fast = Store.i(o, "gunType") == 1;
        int status = Store.i(o, "status");
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.l(o, "id"));
        d.addProperty("orderCode", Store.s(o, "orderCode"));
        d.addProperty("status", status);
        d.addProperty("statusName", status == 1 ? "充电中" : status == 2 ? "待支付" : status == 3 ? "待评价" : "已完成");
        d.addProperty("stationId", Store.l(st, "id"));
        d.addProperty("stationName", Store.s(st, "name"));
        d.addProperty("coverPic", store.url(Store.s(st, "coverPic")));
        d.addProperty("score", Store.d(st, "score"));
        d.addProperty("chargeNum", Store.l(st, "chargeNum"));
        d.addProperty("commentNum", store.commentNum(Store.l(st, "id")));
        for (String k : new String[]{"provinceName", "cityName", "regionName", "address"}) {
            d.addProperty(k, Store.s(st, k));
        }
        d.addProperty("pileId", Store.l(o, "pileId"));
        d.addProperty("pileCode", Store.s(o, "pileCode"));
        d.addProperty("gunId", Store.l(o, "gunId"));
        d.addProperty("gunCode", Store.s(o, "gunCode"));
        d.addProperty("gunType", Store.i(o, "gunType"));
        d.addProperty("startTime", store.date(Store.l(o, "startMs")));
        if (status != 1) {
            // the charge's own time: each getChargingData call stood for STEP_SEC of charging
            d.addProperty("stopTime", store.date(Store.l(o, "startMs") + Store.l(o, "chargeSec") * 1000));
        }
        d.addProperty("chargeLong", Store.l(o, "chargeSec"));
        d.addProperty("voltage", fast ? 380.0 : 220.0);
        d.addProperty("currentImport", status == 1 ? (fast ? 157.9 : 31.8) : 0.0);
        d.addProperty("totalElec", Math.round(Store.d(o, "energyWh") / 10) / 100.0);
        d.addProperty("elecTotal", Store.l(o, "elecTotal"));
        d.addProperty("serviceTotal", Store.l(o, "serviceTotal"));
        d.addProperty("orderTotal", Store.l(o, "orderTotal"));
        d.addProperty("appointMoney", Store.l(o, "appointMoney"));
        d.addProperty("realPayTotal", status == 1 ? Math.max(0, Store.l(o, "orderTotal") - Store.l(o, "appointMoney")) : Store.l(o, "realPayTotal"));
        if (!Store.isNull(o, "payType")) {
            d.addProperty("payType", Store.i(o, "payType"));
            d.addProperty("payTypeName", Store.s(o, "payTypeName"));
            d.addProperty("payTime", Store.s(o, "payTime"));
        }
        return d;
    }

    /** The charge order is paid: 3 (to comment), the customer owes nothing. */
    static void chargePaid(Store store, JsonObject o, int payType, String payTypeName) {
        o.addProperty("status", 3);
        o.addProperty("payType", payType);
        o.addProperty("payTypeName", payTypeName);
        o.addProperty("payTime", store.now());
        store.customer(Store.l(o, "cusId")).addProperty("isOwe", 0);
    }

    // ---- paying with the pay password

    static void checkPayPwd(Req r) throws Req.Fail {
        // the pay password arrives encrypted with the app's fixed key: only its presence is checked
        r.need("payPwd", "支付密码不能为空");
        if (Store.i(r.cus(), "isPayPwd") != 1) {
            throw new Req.Fail("请先设置支付密码");
        }
    }

    static void payByBalance(Store store, Req r, long amount, int tradeType, String desc) throws Req.Fail {
        checkPayPwd(r);
        JsonObject cus = r.cus();
        long left = Store.l(cus, "remainderMoney") - amount;
        if (left < 0) {
            throw new Req.Fail("余额不足");
        }
        cus.addProperty("remainderMoney", left);
        store.addTrade(Store.l(cus, "id"), null, tradeType, -amount, left, desc);
    }

    static void payByCard(Store store, Req r, long amount, int tradeType, String desc) throws Req.Fail {
        checkPayPwd(r);
        JsonObject card = store.payCard(r.cusId(), amount);
        if (card == null) {
            throw new Req.Fail("没有余额充足的电卡");
        }
        long left = Store.l(card, "balance") - amount;
        card.addProperty("balance", left);
        store.addTrade(r.cusId(), Long.valueOf(Store.l(card, "id")), tradeType, -amount, left, desc);
    }

    static JsonObject payment(int payType, String name, boolean usable, String reason, Long cardId) {
        JsonObject o = new JsonObject();
        o.addProperty("payType", payType);
        o.addProperty("payTypeName", name);
        o.addProperty("isLimit", usable ? 2 : 1);
        o.addProperty("limitReason", reason);
        o.addProperty("cardId", cardId);
        return o;
    }

    // ---- reservations

    static JsonObject myAppointOrder(Store store, Req r, String id) throws Req.Fail {
        JsonObject a = id == null || !id.matches("\\d+") ? null : store.byId("appointOrders", Long.parseLong(id));
        if (a == null || Store.l(a, "cusId") != r.cusId()) {
            throw new Req.Fail("预约单不存在");
        }
        refreshAppoint(store, a);
        return a;
    }

    static JsonObject unpaidAppointOrder(Store store, Req r) throws Req.Fail {
        JsonObject a = myAppointOrder(store, r, r.str("appointOrderId"));
        if (Store.i(a, "status") == 40) {
            throw new Req.Fail("支付超时");
        }
        if (Store.i(a, "status") != 10) {
            throw new Req.Fail("该预约无需支付");
        }
        return a;
    }

    static long payWindowMs(Store store) {
        return Long.parseLong(Store.s(store.data.getAsJsonObject("publicSet"), "appointPay")) * 60000;
    }

    /** Times a reservation out: unpaid past the pay window (40), reserved past its limit (20). */
    static void refreshAppoint(Store store, JsonObject a) {
        long now = store.nowMs();
        if (Store.i(a, "status") == 10 && now > Store.l(a, "createMs") + payWindowMs(store)) {
            a.addProperty("status", 40);
        } else if (Store.i(a, "status") == 15 && now > Store.l(a, "payMs") + Store.l(a, "appointLimit") * 60000) {
            a.addProperty("status", 20);
        }
    }

    static void appointPaid(Store store, JsonObject a) {
        a.addProperty("status", 15);
        a.addProperty("payMs", store.nowMs());
    }

    static String appointStatusName(int status) {
        switch (status) {
            case 10: return "待支付";
            case 15: return "预约中";
            case 20: return "已超时";
            case 30: return "已充电";
            case 40: return "支付超时";
            default: return "已取消";
        }
    }

    /** bean.subscribe.SubscribeInfo; money in fen, left times in seconds. */
    static JsonObject subscribeInfo(Store store, JsonObject a) {
        refreshAppoint(store, a);
        JsonObject st = store.byId("stations", Store.l(a, "stationId"));
        int status = Store.i(a, "status");
        long now = store.nowMs();
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.l(a, "id"));
        o.addProperty("appointOrderId", Store.l(a, "id"));
        o.addProperty("stationId", Store.l(st, "id"));
        o.addProperty("stationName", Store.s(st, "name"));
        for (String k : new String[]{"provinceName", "cityName", "regionName", "address"}) {
            o.addProperty(k, Store.s(st, k));
        }
        o.addProperty("coverPic", store.url(Store.s(st, "coverPic")));
        o.addProperty("score", Store.d(st, "score"));
        o.addProperty("latitude", Store.d(st, "latitude"));
        o.addProperty("longitude", Store.d(st, "longitude"));
        o.addProperty("pileCode", Store.s(a, "pileCode"));
        o.addProperty("gunType", Store.i(a, "gunType"));
        o.addProperty("gunTypeName", Store.gunTypeName(Store.i(a, "gunType")));
        o.addProperty("status", status);
        o.addProperty("statusName", appointStatusName(status));
        o.addProperty("createDate", store.date(Store.l(a, "createMs")));
        if (!Store.isNull(a, "cancelMs")) {
            o.addProperty("cancelDate", store.date(Store.l(a, "cancelMs")));
            o.addProperty("cancelReturnMoney", Store.l(a, "cancelReturnMoney"));
        }
        o.addProperty("appointMoney", Store.l(a, "appointMoney"));
        o.addProperty("appointLimit", Store.l(a, "appointLimit"));
        o.addProperty("payLeftTime", status == 10 ? Math.max(0, (Store.l(a, "createMs") + payWindowMs(store) - now) / 1000) : 0);
        o.addProperty("expiryLeftTime", status == 15 ? Math.max(0, (Store.l(a, "payMs") + Store.l(a, "appointLimit") * 60000 - now) / 1000) : 0);
        return o;
    }
}
