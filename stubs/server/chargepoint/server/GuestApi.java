/*
 * Backend stand-in (stubs/server): the app's server commands the charge piles, so it is a plain
 * stand-in, not a rebuild. See StubServer.
 */
package chargepoint.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

/**
 * Backend stand-in, part of StubServer: public data, key, SMS codes, login, register, logout, the
 * customer's profile, password and phone changes, and file upload.
 *
 * Fields the app encrypts with its fixed key (BuildConfig.FIXED_PUBLIC_KEY, whose private half
 * this stand-in lacks) are opaque here and only checked to be present. SMS codes are kept per
 * session and type; a captcha that arrives in clear (digits) must equal the session's code, an
 * encrypted one only needs a code to have been sent in the session.
 */
class GuestApi {
    private static final Pattern CLEAR_CODE = Pattern.compile("\\d{4,8}");

    /** Checks and uses up the session's SMS code of the type. */
    static void checkCaptcha(Req r, String type, String captcha) throws Req.Fail {
        Req.Session s = r.session;
        String code = s == null ? null : s.sms.get(type);
        if (code == null) {
            throw new Req.Fail("请先获取验证码");
        }
        if (CLEAR_CODE.matcher(captcha).matches() && !code.equals(captcha)) {
            throw new Req.Fail("验证码错误");
        }
        s.sms.remove(type);
    }

    static void register(final StubServer server) {
        final Store store = server.store();

        // ---- public data

        server.route("guest/common/publicKey", new StubServer.Handler() {
            public Object handle(Req r) {
                JsonObject o = new JsonObject();
                o.addProperty("publicKey", server.rsa().publicKey());
                return o;
            }
        });
        server.route("pub/enumMgr/find", new StubServer.Handler() {
            public Object handle(Req r) {
                String tbl = r.str("enumTblName");
                JsonArray a = new JsonArray();
                for (JsonObject e : Store.list(store.t("enums"))) {
                    if (tbl == null || tbl.equals(Store.s(e, "enumTblName"))) {
                        a.add(e);
                    }
                }
                return a;
            }
        });
        server.route("admin/pub/pubsetup/getPublicSet", new StubServer.Handler() {
            public Object handle(Req r) {
                return store.data.getAsJsonObject("publicSet");
            }
        });
        server.route("guest/baseData/getLatestVersion", new StubServer.Handler() {
            public Object handle(Req r) {
                JsonObject o = new JsonObject();
                o.addProperty("baseDataVersionArea", Store.s(store.data, "baseDataVersionArea"));
                return o;
            }
        });
        server.route("guest/baseData/getAllWithCitiesAndCounty", new StubServer.Handler() {
            public Object handle(Req r) {
                return store.t("provinces");
            }
        });

        // ---- SMS, login, register, logout

        server.route("guest/sms/send", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                String type = r.str("type") == null ? "default" : r.str("type");
                String mobile = null;
                if (r.str("mobileNo") == null) {
                    // setPayPwd and the old phone's modifyMobile code go to the logged-in customer
                    if (!type.equals("setPayPwd") && !type.equals("modifyMobile")) {
                        throw new Req.Fail("手机号不能为空");
                    }
                    mobile = Store.s(r.cus(), "account");
                }
                server.sendSms(r.session(true), type, mobile);
                r.message = "验证码已发送";
                return "验证码已发送";
            }
        });
        server.route("login", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                String username = r.need("username", "手机号不能为空");
                String captcha = r.str("captcha");
                JsonObject c = store.customerByMobile(username);
                if (captcha != null) {
                    if (c == null) {
                        throw new Req.Fail("该手机号尚未注册");
                    }
                    checkCaptcha(r, "login", captcha);
                } else {
                    String password = server.rsa().decrypt(r.need("enPassword", "密码不能为空"));
                    if (c == null || Store.i(c, "isLoginPwd") != 1 || password == null || !password.equals(Store.s(c, "password"))) {
                        throw new Req.Fail("用户名或密码错误");
                    }
                }
                r.session(true).cusId = Store.l(c, "id");
                r.sendCookie = true;
                r.message = "登录成功";
                return "登录成功";
            }
        });
        server.route("guest/register", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                r.need("mobileNo", "手机号不能为空");
                String captcha = r.need("captcha", "验证码不能为空");
                r.need("password", "密码不能为空");
                checkCaptcha(r, "register", captcha);
                // the mobile and password arrive encrypted with the app's fixed key: not readable here
                JsonObject c = new JsonObject();
                c.addProperty("id", store.newId());
                c.add("account", null);
                c.addProperty("name", "新用户");
                c.addProperty("remainderMoney", 0);
                c.addProperty("deposit", 0);
                c.addProperty("union", 2);
                c.addProperty("isDeposit", 0);
                c.addProperty("isOwe", 0);
                c.addProperty("isPayPwd", 0);
                c.addProperty("isLoginPwd", 1);
                store.t("customers").add(c);
                r.message = "注册成功";
                return "注册成功";
            }
        });
        server.route("logout", new StubServer.Handler() {
            public Object handle(Req r) {
                server.endSession(r.session);
                r.message = "退出成功";
                return "退出成功";
            }
        });

        // ---- forgotten login password (guest or logged in)

        server.route("guest/common/personalCenter/forgetPwdValidate", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                r.need("mobileNo", "手机号不能为空");
                checkCaptcha(r, "forgetPwd", r.need("captcha", "验证码不能为空"));
                r.session.forgetPwdChecked = true;
                r.message = "验证成功";
                return "验证成功";
            }
        });
        server.route("guest/common/personalCenter/forgetPwdReset", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                r.need("password", "密码不能为空");
                if (r.session == null || !r.session.forgetPwdChecked) {
                    throw new Req.Fail("请先验证手机号");
                }
                r.session.forgetPwdChecked = false;
                if (r.session.cusId != null) {
                    r.cus().addProperty("isLoginPwd", 1);
                }
                r.message = "密码重置成功";
                return "密码重置成功";
            }
        });

        // ---- the logged-in customer

        server.route("admin/customerMgr/cusInfo/findLoginCusDetailInfo", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                return store.cusInfo(r.cus());
            }
        });
        server.route("admin/customerMgr/cusInfo/findLoginCusInfo", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                return store.cusInfo(r.cus());
            }
        });
        server.route("admin/customerMgr/cusInfo/modifyName", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                r.cus().addProperty("name", r.need("name", "昵称不能为空"));
                r.message = "修改成功";
                return "修改成功";
            }
        });
        server.route("admin/customerMgr/cusInfo/modifyPhoto", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                String id = r.need("photo", "请上传头像");
                JsonObject a = attachment(store, id);
                if (a == null) {
                    throw new Req.Fail("附件不存在");
                }
                r.cus().addProperty("photo", Store.s(a, "url"));
                r.message = "修改成功";
                return Store.s(a, "url");
            }
        });
        server.route("admin/common/personalCenter/modifyPassword", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                r.need("oldPassword", "旧密码不能为空");
                r.need("newPassword", "新密码不能为空");
                if (Store.i(r.cus(), "isLoginPwd") != 1) {
                    throw new Req.Fail("尚未设置登录密码");
                }
                r.message = "修改成功";
                return "修改成功";
            }
        });
        server.route("admin/common/personalCenter/modifyPayPwd", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                r.need("oldPassword", "旧密码不能为空");
                r.need("newPassword", "新密码不能为空");
                if (Store.i(r.cus(), "isPayPwd") != 1) {
                    throw new Req.Fail("尚未设置支付密码");
                }
                r.message = "修改成功";
                return "修改成功";
            }
        });
        server.route("admin/common/personalCenter/setPayPwdValidate", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                checkCaptcha(r, "setPayPwd", r.need("captcha", "验证码不能为空"));
                r.session.payPwdChecked = true;
                r.message = "验证成功";
                return "验证成功";
            }
        });
        server.route("admin/common/personalCenter/setPayPwd", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                r.need("password", "支付密码不能为空");
                if (!r.session.payPwdChecked) {
                    throw new Req.Fail("请先验证手机号");
                }
                r.session.payPwdChecked = false;
                r.cus().addProperty("isPayPwd", 1);
                r.message = "设置成功";
                return "设置成功";
            }
        });
        server.route("admin/common/personalCenter/modifyMobileValidate", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                Integer type = r.integer("type");
                if (type != null && type.intValue() == 2) {
                    // by the login password (encrypted, opaque)
                    r.need("oldPassword", "密码不能为空");
                } else {
                    checkCaptcha(r, "modifyMobile", r.need("captcha", "验证码不能为空"));
                }
                r.session.mobileChecked = true;
                r.message = "验证成功";
                return "验证成功";
            }
        });
        server.route("admin/common/personalCenter/modifyMobile", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                r.need("mobileNo", "手机号不能为空");
                String captcha = r.need("captcha", "验证码不能为空");
                if (!r.session.mobileChecked) {
                    throw new Req.Fail("请先验证原手机号");
                }
                checkCaptcha(r, "modifyMobile", captcha);
                // the new number arrives encrypted with the app's fixed key: the account stays as it was
                r.session.mobileChecked = false;
                r.message = "手机号修改成功";
                return "手机号修改成功";
            }
        });

        // ---- files

        server.route("attachment/fileUpload", new StubServer.Handler() {
            public Object handle(Req r) throws Req.Fail {
                if (r.files.isEmpty()) {
                    throw new Req.Fail("请选择文件");
                }
                JsonArray result = new JsonArray();
                for (Req.Part p : r.files) {
                    String id = String.valueOf(store.newId());
                    String name = p.filename == null || p.filename.isEmpty() ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
                    String path = "upload/" + id + "/" + name;
                    store.files.put(path, p.data);
                    JsonObject a = new JsonObject();
                    a.addProperty("attachmentId", id);
                    a.addProperty("url", store.url(path));
                    a.addProperty("cusId", r.cusId());
                    store.t("attachments").add(a);
                    JsonObject o = new JsonObject();
                    o.addProperty("attachmentId", id);
                    o.addProperty("url", store.url(path));
                    result.add(o);
                }
                return result;
            }
        });
    }

    static JsonObject attachment(Store store, String id) {
        for (JsonObject a : Store.list(store.t("attachments"))) {
            if (id.equals(Store.s(a, "attachmentId"))) {
                return a;
            }
        }
        return null;
    }

    /** Attachment URLs for a list of ids joined with "," (as the app sends filePath). */
    static JsonArray attachmentUrls(Store store, String ids) {
        JsonArray a = new JsonArray();
        if (ids != null) {
            for (String id : ids.split(",")) {
                JsonObject att = id.trim().isEmpty() ? null : attachment(store, id.trim());
                if (att != null) {
                    a.add(Store.s(att, "url"));
                }
            }
        }
        return a;
    }
}
