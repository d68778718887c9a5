/*
 * Saves each cookie as a JSON string under its name in a private preferences file and reads the
 * strings back as BasicClientCookie objects. Every change is committed at once. All public methods
 * lock the instance, so a read never interleaves with a write made through the same store.
 */
package com.galvimex.tfc.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the session cookies of the TFC server in SharedPreferences, one entry per cookie name,
 * so that they outlive the process.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String COOKIE_PREFS = "TFCCookies";

    private final SharedPreferences mPrefs;

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            if (cookie.getExpiryDate() != null) {
                // Stored as milliseconds since the epoch; a cookie without an expiry date gets no
                // such key.
                json.put("expiry", cookie.getExpiryDate().getTime());
            }
        } catch (JSONException e) {
            // If the JSON cannot be built, the cookie is not stored at all.
            return;
        }
        // The key is the name alone, so a second cookie with the same name replaces the first even
        // if its domain or path differs.
        mPrefs.edit().putString(cookie.getName(), json.toString()).commit();
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<Cookie>();
        // Every entry in the preferences file is read, and the list follows the map's iteration
        // order.
        for (Object value : mPrefs.getAll().values()) {
            try {
                JSONObject json = new JSONObject(value.toString());
                BasicClientCookie cookie = new BasicClientCookie(json.getString("name"), json.optString("value"));
                // A null domain or path is left out of the JSON when saved, so it reads back here
                // as null.
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                // Without a stored expiry the cookie has no expiry date, and isExpired never
                // reports it as expired.
                if (json.has("expiry")) {
                    cookie.setExpiryDate(new Date(json.getLong("expiry")));
                }
                cookies.add(cookie);
            } catch (JSONException e) {
                // an unreadable entry is skipped
            }
        }
        return cookies;
    }

    @Override
    public synchronized boolean clearExpired(Date date) {
        boolean removed = false;
        // Works on the parsed list, so an entry that does not parse is never removed here.
        for (Cookie cookie : getCookies()) {
            if (cookie.isExpired(date)) {
                mPrefs.edit().remove(cookie.getName()).commit();
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public synchronized void clear() {
        // Removes every entry in the preferences file, including any that do not parse.
        mPrefs.edit().clear().commit();
    }
}
