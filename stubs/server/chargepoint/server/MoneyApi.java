/*
 * Backend stand-in (stubs/server): the app's server commands the charge piles, so it is a plain
 * stand-in, not a rebuild. See StubServer.
 */
package chargepoint.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in, part of StubServer: balance and trades, WeChat/Alipay pay params (billing: the
 * orders stay unpaid unless a test calls setRechargePaid), deposit withdrawal, charge cards,
 * invoice info and the customer's car.
 */
class MoneyApi {

    static void register(final StubServer server) {
        final Store store = server.store();

        // ---- balance and trades

        server.route("admin/customerMgr/accountConsume/list", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                return trades(store, r, r.cusId(), null);
            }
        });
        server.route("admin/customerMgr/accountConsume/getLastRecharge", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                // the newest account recharge
                JsonObject o = new JsonObject();
                for (JsonObject tr : store.mine("trades", r.cusId())) {
                    if (Store.isNull(tr, "cardId") && Store.i(tr, "type") == 1
                            && (!o.has("creatDate") || Store.s(tr, "createDate").compareTo(Store.s(o, "creatDate")) > 0)) {
                        o.addProperty("creatDate", Store.s(tr, "createDate"));
                        o.addProperty("money", Store.l(tr, "money"));
                    }
                }
                return o;
            }
        });
        server.route("admin/customerMgr/accountConsume/getRechargeResult", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject pay = null;
                for (JsonObject p : store.mine("payOrders", r.cusId())) {
                    if (p.get("payOrderNo").getAsString().equals(r.need("payOrderNo", "支付单号不能为空"))) {
                        pay = p;
                    }
                }
                if (pay == null) {
                    throw new Req.Fail("支付单不存在");
                }
                if (Store.i(pay, "paid") != 1 && store.rechargePaid) {
                    paid(store, pay);
                }
                return Store.i(pay, "paid") == 1 ? 1 : 0;
            }
        });

        // ---- third-party pay params (billing)

        StubServer.Handler payParams = new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject pay = payOrder(store, r);
                JsonObject o = new JsonObject();
                if (r.path.startsWith("pay/weChatAppPay")) {
                    o.addProperty("appid", "wx" + server.randomHex(16));
                    o.addProperty("partnerid", server.randomHex(10));
                    o.addProperty("prepayid", "wx" + server.randomHex(28));
                    o.addProperty("noncestr", server.randomHex(32));
                    o.addProperty("timestamp", String.valueOf(store.nowMs() / 1000));
                    o.addProperty("package", "Sign=WXPay");
                    o.addProperty("sign", server.randomHex(32).toUpperCase());
                } else {
                    o.addProperty("payString", "app_id=" + server.randomHex(16) + "&biz_content=" + server.randomHex(32)
                            + "&sign=" + server.randomHex(64));
                }
                o.addProperty("payOrderNo", Store.s(pay, "payOrderNo"));
                return o;
            }
        };
        server.route("pay/weChatAppPay/getPayParam", payParams);
        server.route("pay/aliAppPay/getPayString", payParams);

        // ---- deposit

        server.route("admin/orderMgr/extractOrder/apply", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject cus = r.cus();
                if (Store.i(cus, "isDeposit") == 2) {
                    throw new Req.Fail("押金取出申请中，请勿重复提交");
                }
                if (Store.i(cus, "isDeposit") != 1) {
                    throw new Req.Fail("您尚未缴纳押金");
                }
                if (Store.i(cus, "isOwe") == 1) {
                    throw new Req.Fail("您还有未完成的订单");
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", store.newId());
                o.addProperty("cusId", Store.l(cus, "id"));
                o.addProperty("bankType", r.integer("bankType"));
                o.addProperty("branch", r.need("branch", "开户支行不能为空"));
                r.need("bankAccount", "开户名不能为空");
                r.need("bankCard", "银行卡号不能为空");
                if (o.get("bankType").isJsonNull()) {
                    throw new Req.Fail("请选择银行");
                }
                o.addProperty("money", Store.l(cus, "deposit"));
                o.addProperty("createDate", store.now());
                store.t("extractOrders").add(o);
                cus.addProperty("isDeposit", 2);
                r.message = "申请已提交";
                return "申请已提交";
            }
        });

        // ---- charge cards

        server.route("admin/cardMgr/getCardMobile", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject card = cardToBind(store, r, r.need("cardNo", "请输入充电卡号"));
                JsonObject o = new JsonObject();
                o.addProperty("cardholderMobile", Store.s(card, "holderMobile"));
                return o;
            }
        });
        server.route("admin/cardMgr/addCard", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject card = cardToBind(store, r, r.need("cardNo", "充电卡号不能为空"));
                GuestApi.checkCaptcha(r, "addCard", r.need("captcha", "验证码不能为空"));
                card.addProperty("cusId", r.cusId());
                r.message = "绑定成功";
                return "绑定成功";
            }
        });
        server.route("admin/cardMgr/findCardList", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject c : Store.list(store.t("cards"))) {
                    if (!Store.isNull(c, "cusId") && Store.l(c, "cusId") == r.cusId()) {
                        l.add(chargeCard(store, c));
                    }
                }
                return Store.page(l, r.integer("pageNo"), r.integer("pageSize"));
            }
        });
        server.route("admin/cardMgr/getCardDetail", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                return chargeCard(store, myCard(store, r, r.lng("id")));
            }
        });
        server.route("admin/cardMgr/getCardTradeDetailList", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                JsonObject card = myCard(store, r, r.lng("cardId"));
                return trades(store, r, r.cusId(), Long.valueOf(Store.l(card, "id")));
            }
        });

        // ---- invoice info

        server.route("admin/cusinvoice/findCusInvoiceList", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject inv : store.mine("invoices", r.cusId())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", String.valueOf(Store.l(inv, "id")));
                    o.addProperty("invoiceName", Store.s(inv, "invoiceName"));
                    o.addProperty("type", Store.i(inv, "type"));
                    o.addProperty("content", Store.i(inv, "content"));
                    o.addProperty("typeName", store.enumName("T_CUS_INVOICE", "I_TYPE", Store.i(inv, "type")));
                    o.addProperty("contentName", store.enumName("T_CUS_INVOICE", "I_CONTENT", Store.i(inv, "content")));
                    l.add(o);
                }
                return Store.page(l, r.integer("pageNo"), r.integer("pageSize"));
            }
        });
        server.route("admin/cusinvoice/saveOrUpdate", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                String name = r.need("invoiceName", "请输入发票抬头");
                Integer type = r.integer("type");
                Integer content = r.integer("content");
                if (type == null || store.enumName("T_CUS_INVOICE", "I_TYPE", type.intValue()) == null) {
                    throw new Req.Fail("请选择发票类型");
                }
                if (content == null || store.enumName("T_CUS_INVOICE", "I_CONTENT", content.intValue()) == null) {
                    throw new Req.Fail("请选择发票内容");
                }
                JsonObject inv;
                if (r.str("id") != null) {
                    inv = myInvoice(store, r, r.str("id"));
                    if (inv == null) {
                        throw new Req.Fail("发票信息不存在");
                    }
                } else {
                    inv = new JsonObject();
                    inv.addProperty("id", store.newId());
                    inv.addProperty("cusId", r.cusId());
                    store.t("invoices").add(inv);
                }
                inv.addProperty("invoiceName", name);
                inv.addProperty("type", type);
                inv.addProperty("content", content);
                r.message = "操作成功";
                return String.valueOf(Store.l(inv, "id"));
            }
        });
        server.route("admin/cusinvoice/delete", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                for (String id : r.need("invoiceId", "请选择发票信息").split(",")) {
                    JsonObject inv = myInvoice(store, r, id.trim());
                    if (inv != null) {
                        store.t("invoices").remove(inv);
                    }
                }
                r.message = "删除成功";
                return "删除成功";
            }
        });

        // ---- my car

        server.route("admin/pub/publicBrand/findList", new StubServer.Handler() {
            public Object handle(Req r) {
                List<JsonObject> l = new ArrayList<JsonObject>();
                for (JsonObject b : Store.list(store.t("brands"))) {
                    JsonObject o = b.deepCopy();
                    o.addProperty("logo", store.url(Store.s(b, "logo")));
                    l.add(o);
                }
                return l;
            }
        });
        server.route("admin/customerMgr/cusVehicle/saveLoveCar", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                Long brandId = r.lng("brandId");
                Long modelId = r.lng("modelId");
                JsonObject brand = brandId == null ? null : store.byId("brands", brandId.longValue());
                boolean found = false;
                if (brand != null && modelId != null) {
                    for (JsonObject m : Store.list(brand.getAsJsonArray("modelList"))) {
                        found |= Store.l(m, "id") == modelId.longValue();
                    }
                }
                if (!found) {
                    throw new Req.Fail("请选择车型");
                }
                JsonObject car = new JsonObject();
                car.addProperty("brandId", brandId);
                car.addProperty("modelId", modelId);
                r.cus().add("loveCar", car);
                r.message = "保存成功";
                return "保存成功";
            }
        });
        server.route("admin/customerMgr/cusVehicle/findLoveCar", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                // the car goes out as JSON text, which the app parses itself
                JsonObject cus = r.cus();
                return cus.has("loveCar") ? cus.get("loveCar").toString() : "";
            }
        });
    }

    /** A page of trade lines of the account (cardId null) or of a card, with the filter fields. */
    static JsonObject trades(Store store, Req r, long cusId, Long cardId) throws Req.Fail {
        Integer type = r.integer("filterType");
        String start = r.str("createDateStart");
        String end = r.str("createDateEnd");
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonObject tr : store.mine("trades", cusId)) {
            boolean sameOwner = cardId == null ? Store.isNull(tr, "cardId") : !Store.isNull(tr, "cardId") && Store.l(tr, "cardId") == cardId.longValue();
            String day = Store.s(tr, "createDate").substring(0, 10);
            if (!sameOwner
                    || (type != null && type.intValue() != 0 && Store.i(tr, "type") != type.intValue())
                    || (start != null && day.compareTo(start.length() > 10 ? start.substring(0, 10) : start) < 0)
                    || (end != null && day.compareTo(end.length() > 10 ? end.substring(0, 10) : end) > 0)) {
                continue;
            }
            l.add(store.tradeDetail(tr));
        }
        // newest first by date
        java.util.Collections.sort(l, new java.util.Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Store.s(b, "createDate").compareTo(Store.s(a, "createDate"));
            }
        });
        return Store.page(l, r.integer("pageNo"), r.integer("pageSize"));
    }

    /**
     * Records a third-party payment order (unpaid). The kind follows the fields: chargeOrderId,
     * appointOrderId, cardId + money (card recharge), money (account recharge), else the deposit.
     */
    static JsonObject payOrder(Store store, Req r) throws Req.Fail {
        r.need("businessType", "业务类型不能为空");
        JsonObject cus = r.cus();
        JsonObject pay = new JsonObject();
        pay.addProperty("id", store.newId());
        pay.addProperty("cusId", Store.l(cus, "id"));
        pay.addProperty("businessType", r.str("businessType"));
        pay.addProperty("paid", 0);
        if (r.str("chargeOrderId") != null) {
            JsonObject order = ChargeApi.myChargeOrder(store, r, r.lng("chargeOrderId"));
            if (Store.i(order, "status") != 2) {
                throw new Req.Fail("订单状态异常");
            }
            pay.addProperty("kind", "charge");
            pay.addProperty("orderId", Store.l(order, "id"));
            pay.addProperty("money", Store.l(order, "realPayTotal"));
        } else if (r.str("appointOrderId") != null) {
            JsonObject order = ChargeApi.myAppointOrder(store, r, r.str("appointOrderId"));
            if (Store.i(order, "status") != 10) {
                throw new Req.Fail("预约单状态异常");
            }
            pay.addProperty("kind", "appoint");
            pay.addProperty("orderId", Store.l(order, "id"));
            pay.addProperty("money", Store.l(order, "appointMoney"));
        } else if (r.str("money") != null) {
            // money is in whole fen; 28.999999999999996 is refused
            double fen = r.dbl("money").doubleValue();
            if (fen != Math.rint(fen)) {
                throw new Req.Fail("金额格式错误");
            }
            long money = (long) fen;
            if (money < 1) {
                throw new Req.Fail("金额不能小于0.01元");
            }
            pay.addProperty("money", money);
            if (r.str("cardId") != null) {
                // the card id arrives encrypted with the app's fixed key; a clear id is used as is
                pay.addProperty("kind", "card");
                pay.addProperty("cardId", r.str("cardId"));
            } else {
                r.need("payerId", "付款人不能为空");
                pay.addProperty("kind", "account");
            }
        } else {
            r.need("payerId", "付款人不能为空");
            if (Store.i(cus, "isDeposit") == 1) {
                throw new Req.Fail("已交押金，无需进行此操作");
            }
            pay.addProperty("kind", "deposit");
            pay.addProperty("money", Store.l(store.data.getAsJsonObject("publicSet"), "deposit"));
        }
        pay.addProperty("payOrderNo", "P" + store.nowMs() + Store.l(pay, "id"));
        pay.addProperty("createDate", store.now());
        store.t("payOrders").add(pay);
        return pay;
    }

    /** A third-party payment reported paid (only through the test hook): it takes effect. */
    static void paid(Store store, JsonObject pay) {
        pay.addProperty("paid", 1);
        JsonObject cus = store.customer(Store.l(pay, "cusId"));
        String kind = Store.s(pay, "kind");
        long money = Store.l(pay, "money");
        if ("account".equals(kind)) {
            long left = Store.l(cus, "remainderMoney") + money;
            cus.addProperty("remainderMoney", left);
            store.addTrade(Store.l(cus, "id"), null, 1, money, left, "账户充值");
        } else if ("card".equals(kind)) {
            JsonObject card = null;
            String id = Store.s(pay, "cardId");
            if (id.matches("\\d+")) {
                card = store.byId("cards", Long.parseLong(id));
            } else if (store.activeCards(Store.l(cus, "id")).size() == 1) {
                card = store.activeCards(Store.l(cus, "id")).get(0);
            }
            if (card != null) {
                card.addProperty("balance", Store.l(card, "balance") + money);
                store.addTrade(Store.l(cus, "id"), Store.l(card, "id"), 1, money, Store.l(card, "balance"), "电卡充值");
            }
        } else if ("deposit".equals(kind)) {
            cus.addProperty("isDeposit", 1);
            cus.addProperty("deposit", money);
        } else if ("charge".equals(kind)) {
            ChargeApi.chargePaid(store, store.byId("chargeOrders", Store.l(pay, "orderId")), 3, "微信支付");
        } else if ("appoint".equals(kind)) {
            ChargeApi.appointPaid(store, store.byId("appointOrders", Store.l(pay, "orderId")));
        }
    }

    /** bean.my.ChargeCard */
    static JsonObject chargeCard(Store store, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.l(c, "id"));
        o.addProperty("cardNo", Store.s(c, "cardNo"));
        o.addProperty("cardName", Store.s(c, "cardName"));
        o.addProperty("cardTypeName", Store.s(c, "cardTypeName"));
        o.addProperty("bgPath", store.url(Store.s(c, "bgPath")));
        o.addProperty("balance", Store.l(c, "balance"));
        int status = Store.i(c, "status");
        o.addProperty("status", status);
        o.addProperty("desc", status == 1 ? "正常" : status == 2 ? "已锁定" : "已销卡");
        return o;
    }

    /** The unbound card with this number; errors for unknown, bound or cancelled cards. */
    static JsonObject cardToBind(Store store, Req r, String cardNo) throws Req.Fail {
        for (JsonObject c : Store.list(store.t("cards"))) {
            if (cardNo.equals(Store.s(c, "cardNo"))) {
                if (!Store.isNull(c, "cusId")) {
                    throw new Req.Fail(Store.l(c, "cusId") == r.cusId() ? "该卡已绑定" : "该卡已被他人绑定");
                }
                if (Store.i(c, "status") == 3) {
                    throw new Req.Fail("该卡已销卡");
                }
                return c;
            }
        }
        throw new Req.Fail("充电卡不存在");
    }

    static JsonObject myCard(Store store, Req r, Long id) throws Req.Fail {
        JsonObject c = id == null ? null : store.byId("cards", id.longValue());
        if (c == null || Store.isNull(c, "cusId") || Store.l(c, "cusId") != r.cusId()) {
            throw new Req.Fail("充电卡不存在");
        }
        return c;
    }

    static JsonObject myInvoice(Store store, Req r, String id) throws Req.Fail {
        for (JsonObject inv : store.mine("invoices", r.cusId())) {
            if (String.valueOf(Store.l(inv, "id")).equals(id)) {
                return inv;
            }
        }
        return null;
    }
}
