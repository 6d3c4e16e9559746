/*
 * Backend stand-in (stubs/server): the app's server commands the charge piles, so it is a plain
 * stand-in, not a rebuild. See StubServer.
 */
package chargepoint.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the backend stand-in: its path, its parameters (query and form fields, or the
 * text parts of a multipart body), its files and its session.
 */
class Req {
    final StubServer server;
    final Store store;
    final String path;
    final Map<String, String> params;
    final List<Part> files;
    Session session;
    // set when the answer must carry the session cookie
    boolean sendCookie;
    // the envelope's content on success
    String message = "操作成功";

    Req(StubServer server, Store store, String path, Map<String, String> params, List<Part> files, Session session) {
        this.server = server;
        this.store = store;
        this.path = path;
        this.params = params;
        this.files = files;
        this.session = session;
    }

    /** The parameter, null when absent or empty. */
    String str(String key) {
        String v = params.get(key);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    /** The parameter; absent or empty fails with the message. */
    String need(String key, String message) throws Fail {
        String v = str(key);
        if (v == null) {
            throw new Fail(message);
        }
        return v;
    }

    Long lng(String key) throws Fail {
        Double d = dbl(key);
        return d == null ? null : Long.valueOf(Math.round(d));
    }

    Integer integer(String key) throws Fail {
        Long l = lng(key);
        return l == null ? null : Integer.valueOf(l.intValue());
    }

    Double dbl(String key) throws Fail {
        String v = str(key);
        if (v == null) {
            return null;
        }
        try {
            return Double.valueOf(v);
        } catch (NumberFormatException e) {
            throw new Fail("参数错误：" + key);
        }
    }

    /** The session, made (and its cookie sent) when there is none and create is set. */
    Session session(boolean create) {
        if (session == null && create) {
            session = server.newSession();
            sendCookie = true;
        }
        return session;
    }

    /** The logged-in customer; admin paths only run with one. */
    JsonObject cus() throws Fail {
        JsonObject c = session == null || session.cusId == null ? null : store.customer(session.cusId.longValue());
        if (c == null) {
            throw new Fail("请先登录");
        }
        return c;
    }

    long cusId() throws Fail {
        return Store.l(cus(), "id");
    }

    /** An answer of type error with a message for the user. */
    static class Fail extends Exception {
        Fail(String message) {
            super(message);
        }
    }

    /** A file part of a multipart body. */
    static class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    /** Server side of the JSESSIONID cookie. */
    static class Session {
        final String id;
        Long cusId;
        // last SMS code per type (login, register, forgetPwd, addCard, setPayPwd, modifyMobile, default)
        final Map<String, String> sms = new HashMap<String, String>();
        boolean forgetPwdChecked;
        boolean payPwdChecked;
        boolean mobileChecked;

        Session(String id) {
            this.id = id;
        }
    }
}
