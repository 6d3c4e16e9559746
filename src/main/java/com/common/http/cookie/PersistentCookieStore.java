/*
 * Cookie storage backed by one private SharedPreferences file. add writes or deletes one entry per
 * domain and name. get re-parses every stored entry, deletes those that fail to parse or have
 * expired, and returns the rest that match the request URL. All three methods are synchronized on
 * the store, and every write is committed synchronously.
 */
package com.common.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in SharedPreferences, so the session survives a restart.
 * One entry per cookie, keyed by host and name; the value is the cookie's Set-Cookie form.
 */
public class PersistentCookieStore {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    /**
     * Separates domain from name in the key; get finds its first occurrence to recover the domain.
     */
    private static final String SEPARATOR = "|";

    private final SharedPreferences mCookiePrefs;

    public PersistentCookieStore(Context context) {
        mCookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 保存服务器下发的cookie，过期的cookie直接删除
     */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        // A cookie with the same domain and name overwrites the earlier entry, whatever its path.
        String key = cookie.domain() + SEPARATOR + cookie.name();
        // An expiry time already in the past means the cookie is being deleted, so its stored
        // entry is removed instead of saved.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            mCookiePrefs.edit().remove(key).commit();
        } else {
            mCookiePrefs.edit().putString(key, cookie.toString()).commit();
        }
    }

    /**
     * 取出与url匹配且未过期的cookie
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        List<String> expired = new ArrayList<>();
        for (Map.Entry<String, ?> entry : mCookiePrefs.getAll().entrySet()) {
            String key = entry.getKey();
            // The request URL is rebuilt with the stored domain as host so that Cookie.parse
            // accepts the cookie's domain attribute. Whether it applies to this request is then
            // checked separately with matches, so a cookie stored for a parent domain still parses
            // while a subdomain is requested.
            Cookie cookie = Cookie.parse(url.newBuilder().host(key.substring(0, key.indexOf(SEPARATOR))).build(),
                    String.valueOf(entry.getValue()));
            // Entries that no longer parse are treated like expired ones and deleted.
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(key);
            } else if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        // Removals are batched into one editor, so the file is written only once.
        if (!expired.isEmpty()) {
            SharedPreferences.Editor editor = mCookiePrefs.edit();
            for (String key : expired) {
                editor.remove(key);
            }
            editor.commit();
        }
        return cookies;
    }

    /**
     * Clears every stored cookie and returns whether the commit succeeded.
     */
    public synchronized boolean removeAll() {
        return mCookiePrefs.edit().clear().commit();
    }
}
