/*
 * Keeps one process-wide user session for a remote API. Login, session-check and signup calls are
 * built as TFCRequest objects whose replies come back to endConnexion or endInsc here; these then
 * invoke callbacks found by name on a caller-supplied view object. The user id, login, password
 * and session key are mirrored into private SharedPreferences by save() and read back by
 * restore(). Requests pass through a single-flight gate: one runs at a time, later ones wait in a
 * queue that a one-second timer retries. Inside this class only setRequesting can reopen the gate.
 */
package com.galvimex.tfc.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Singleton: the private constructor and the holder class below make getInstance() the only way to
 * obtain it, so every caller shares the same fields.
 */
public class TFCSession {

    private static final String LOGTAG = "TFCSession";

    private static final int refreshsession = 5 * 60;

    private static final int connectionTimeout = 5;

    /**
     * Minimum length of both the login and the password for inscription: "abc" is rejected and
     * "abcd" is accepted.
     */
    public static final int minLoginsLength = 4;

    private TFCSession() {
        super();
    }

    private Activity _assignedActivity = null;

    /**
     * Callback methods on mViewObject, each taking one HashMap. setLoginOk/setLoginKo set them,
     * and every completion handler nulls them again.
     */
    private Method _loginOk = null;
    private Method _loginKo = null;

    /**
     * A value of zero or below means no known user. -1 is the initial value, 0 is set after a
     * failed login, and getPage and restoreConnexion treat both as "not logged in".
     */
    private long _uid = -1;
    private String _login = null;
    private String _pass = null;

    /**
     * Built in endConnexion as "<apps_lang_iso3>/<categorie_key_name>".
     */
    public String _sectionZone = null;

    private String _tagZone = null;

    public int _sectionId = 0;

    private String _sportsName = null;
    private String _appsName = null;
    public String _appsType = null;
    private String _appsMarketUrl = null;
    private String _appsLogo = null;

    public int _fkTagId = 0;
    public String _tagKeyNom = null;
    private String _appsVersion = null;

    private String _sessKey;
    /**
     * Both are reset to 0 when a login reply has no non-empty "server" map. A reply that has one
     * leaves them unchanged.
     */
    private long _servDec = 0;
    private long _servTime = 0;

    /**
     * A request parked while getPage runs an automatic login. endConnexion sends it once that
     * login succeeds with no login callback set.
     */
    private TFCRequest _encap = null;
    /**
     * The single-flight gate. performRequest sets it under the lock on this.
     */
    private boolean _requesting = false;
    private boolean _loggedIn = false;
    /**
     * FIFO of requests that arrived while the gate was closed.
     */
    private ConcurrentLinkedQueue<TFCRequest> requestQueue = new ConcurrentLinkedQueue<TFCRequest>();
    /**
     * Non-null while a flush is scheduled. This keeps more than one timer from existing at a time.
     */
    private Timer requestTimer = null;
    /**
     * Set from "sessionTimeBlock" only when the reply marks the user as blocked.
     */
    private int banTime;
    private String avatarUrl;
    private int tempsServ;
    private String chat;
    /**
     * Set per call and cleared when a reply is handled. save, restore and isInscrit do nothing
     * useful while it is null.
     */
    private Context mContext;
    private Object mViewObject;
    /**
     * Obtained lazily on first use from the preferences file named by LOGTAG.
     */
    private SharedPreferences mAppPrefs;
    private String _email;
    private static String appPackageName;

    public String getUserLogin() {
        return _login;
    }

    /**
     * Returns false and sends nothing for a null context or an empty login or password. The result
     * arrives later in endConnexion.
     */
    public boolean login(Context ctx, Object view, String login, String pass,
                         String callback, String failure) {
        if (ctx == null)
            return false;

        mContext = ctx;
        // mViewObject must be set before setLoginOk/setLoginKo, because they look up the callbacks
        // on its class.
        mViewObject = view;
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();

        if ((login != null) && (pass != null) && (login.length() > 0)
                && (pass.length() > 0)) {
            map.put("data[User][user_login]", login);
            map.put("data[User][user_pass]", pass);
            map.put("data[User][remember_me]", "1");

            // With no callback names, both callbacks are cleared. endConnexion reads a null
            // _loginOk as an internal login and replays _encap. If only one name is given, the
            // other lookup fails on the null name and that callback stays null.
            if ((callback != null) || (failure != null)) {
                setLoginOk(callback);
                setLoginKo(failure);
            }

            else {
                _loginKo = null;
                _loginOk = null;
            }

            TFCRequest req = new TFCRequest(mContext, "/users/login", map, this, "endConnexion");
            if (login != null) {
                // Kept in memory so that save() in endConnexion persists them on success.
                _login = login;
                _pass = pass;
            }
            send(req);
            return true;
        }
        return false;
    }

    /**
     * All four arguments are required. The server's reply is handled by endConnexion, the same as
     * for a login.
     */
    public boolean restoreConnexion(Context ctx, Object view, String callback,
                                    String failure) {
        if ((ctx == null) || (view == null) || (callback == null)
                || (failure == null))
            return false;

        mContext = ctx;
        mViewObject = view;

        // Reloads the stored id and credentials only when the user is registered, online, and has
        // no id in memory.
        if ((isInscrit()) && (hasNet(ctx)) && (_uid <= 0))
            restore();

        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
        map.put("data[User][remember_me]", "1");

        TFCRequest req = new TFCRequest(mContext, "/users/iphonechecksession", map, this, "endConnexion");
        setLoginOk(callback);
        setLoginKo(failure);

        send(req);
        return true;
    }

    /**
     * Three outcomes: a null reply calls the failure callback with null, a reply with a string
     * "sessionId" is a success, and any other reply is a failure that clears the credentials.
     */
    public void endConnexion(HashMap<String, Object> s) {
        if ((s == null) || (!(s instanceof HashMap))) {
            if ((_loginKo != null)) {
                    try {
                        // Wrapping null in an Object[] passes one null argument to the
                        // one-parameter callback instead of no arguments.
                        _loginKo.invoke(mViewObject, new Object[]{null});
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
        } else {
            if (s.containsKey("sessionId") && s.get("sessionId") instanceof String) {
                // sessionId arrives as a numeric string, e.g. "42" gives 42. A non-numeric value
                // throws NumberFormatException.
                _uid = Long.valueOf((String) s.get("sessionId"));
                _login = (String) s.get("sessionLogin");

                // The unboxing cast requires "sessionIsBlock" to be present as a Boolean, and
                // "sessionTimeBlock" as an Integer when it is true.
                if ((Boolean) s.get("sessionIsBlock"))
                    banTime = (Integer) s.get("sessionTimeBlock");
                if (!(s.get("server") instanceof HashMap)
                        || ((HashMap<?, ?>) s.get("server")).size() <= 0) {
                    _servDec = 0;
                    _servTime = 0;
                }

                @SuppressWarnings("unchecked")
                HashMap<String, Object> appsLine = (HashMap<String, Object>) s
                        .get("Iphone");
                // App settings come from the nested map "Iphone" → "Appsiphone". Without it, the
                // fixed defaults in the else branch are used.
                if ((appsLine != null) && (appsLine.containsKey("Appsiphone"))
                        && (appsLine.get("Appsiphone") instanceof HashMap)) {

                    @SuppressWarnings("unchecked")
                    HashMap<String, Object> sectAppsInfo = (HashMap<String, Object>) appsLine
                            .get("Appsiphone");

                    clearAppSessProps();
                    // Locale.US keeps the formatting independent of the device locale. E.g. "fra"
                    // and "rugby" give "fra/rugby".
                    _sectionZone = String.format(Locale.US, "%s/%s", (String) sectAppsInfo
                            .get("apps_lang_iso3"), (String) sectAppsInfo
                            .get("categorie_key_name"));
                    _tagZone = (String) sectAppsInfo.get("tag_key_nom");

                    // Numeric ids arrive as strings and are parsed, so a missing or non-numeric
                    // value throws here.
                    _sectionId = Integer.valueOf((String) sectAppsInfo.get("fk_categorie_id"));
                    _sportsName = (String) sectAppsInfo.get("categorie_name");
                    _appsName = (String) sectAppsInfo.get("apps_name");
                    // An absent or non-string apps_type becomes null instead of causing a cast
                    // failure.
                    _appsType = (sectAppsInfo.get("apps_type") instanceof String)
                            ? (String) sectAppsInfo.get("apps_type") : null;
                    _appsMarketUrl = (String) sectAppsInfo.get("apps_url_itune");

                    _fkTagId = Integer.valueOf((String) sectAppsInfo.get("fk_tag_id"));
                    _tagKeyNom = (String) sectAppsInfo.get("tag_key_nom");
                    _appsVersion = (String) sectAppsInfo.get("apps_version");

                    // Only this branch sets the logged-in flag. The default-settings branch leaves
                    // it as it was.
                    _loggedIn = true;
                } else {
                    _sectionZone = "gbr/football";
                    _tagZone = "thefanclub";

                    _sectionId = 7;
                    _sportsName = "football";
                    _appsName = "TheFanClub";
                    _appsType = "fan_club";
                    _appsMarketUrl = "http://itunes.apple.com/ie/app/football-10-pro/id312996331?mt=8";

                    _fkTagId = 41838;
                    _tagKeyNom = "liverpool";
                    _appsVersion = "1.0";
                }

                // Persisted while mContext is still set, since it is cleared at the end of this
                // method.
                save();

                // With no login callback, the login came from getPage. Clearing _encap before
                // sending ensures the parked request is replayed only once.
                if (_loginOk == null) {

                    if (_encap != null) {
                        TFCRequest wRequete = _encap;
                        _encap = null;
                        send(wRequete);
                    }

                } else
                    try {
                        _loginOk.invoke(mViewObject, s);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
            } else {
                // On failure, uid becomes 0, which is still ≤ 0, so the next getPage from a
                // registered user tries to log in again.
                _loggedIn = false;
                _login = null;
                _pass = null;
                _uid = 0;
                if (_loginKo != null)
                try {
                    _loginKo.invoke(mViewObject, s);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

            // The reply map is emptied after the callbacks run, so callbacks must copy any data
            // they keep.
            s.clear();
        }

        // Cleared on every outcome so a later reply cannot reach a stale view or context.
        _loginOk = null;
        _loginKo = null;
        mViewObject = null;
        mContext = null;
    }

    /**
     * Resets the app fields assigned from the server reply. _appsLogo is not touched.
     */
    private void clearAppSessProps() {
        _sectionZone = null;
        _tagZone = null;

        _sectionId = 0;
        _sportsName = null;
        _appsName = null;
        _appsType = null;
        _appsMarketUrl = null;

        _fkTagId = 0;
        _tagKeyNom = null;
        _appsVersion = null;
    }

    /**
     * Uses the mContext left by an earlier call, since it is not set here. The callbacks are
     * registered even when validation fails and false is returned. Only login and password lengths
     * are checked; mail only has to be non-null.
     */
    public boolean inscription(String mail, String pass, String login, Object view, String success, String failure) {

        mViewObject = view;
        setLoginOk(success);
        setLoginKo(failure);

        ConcurrentHashMap<String, Object> mApiCommand = new ConcurrentHashMap<String, Object>();
        if ((mail != null) && (pass != null) && (login != null) && (login.length() >= minLoginsLength) && (pass.length() >= minLoginsLength)) {
            mApiCommand.put("data[User][user_email]", mail);
            mApiCommand.put("data[User][user_login]", login);
            mApiCommand.put("data[User][u_pass]", pass);
            mApiCommand.put("data[User][remember_me]", "1");
            mApiCommand.put("data[User][fk_categorie_id]", "1");

            TFCRequest req = new TFCRequest(mContext, "/users/signup", mApiCommand, this, "endInsc");
            send(req);
            return true;
        }

        return false;
    }

    /**
     * Success needs a non-null, non-empty reply without an "error" key. For example, {} or
     * {"error": …} goes to the failure callback, and so does null.
     */
    public void endInsc(HashMap<String, Object> data) {
        if ((data != null) && (!(data instanceof HashMap)
                || ((data.size() != 0) && (!data.containsKey("error"))))) {
            try {
                _loginOk.invoke(mViewObject, data);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            try {
                _loginKo.invoke(mViewObject, data);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        _loginOk = null;
        _loginKo = null;
        mViewObject = null;
        mContext = null;
    }


    /**
     * Each value is written when present and non-empty, otherwise its key is removed, so the
     * stored data mirrors memory. commit() writes synchronously.
     */
    private void save() {
        if (mContext == null)
            return;

        if (mAppPrefs == null)
            mAppPrefs = mContext.getSharedPreferences(LOGTAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mAppPrefs.edit();

        if (_uid > 0)
            editor.putLong("TFCUserId", _uid);
        else
            editor.remove("TFCUserId");

        if ((_sessKey != null) && (_sessKey.length() > 0))
            editor.putString("TFCSessionKey", _sessKey);
        else
            editor.remove("TFCSessionKey");

        if ((_login != null) && (_login.length() > 0))
            editor.putString("TFCLogin", _login);
        else
            editor.remove("TFCLogin");

        if ((_pass != null) && (_pass.length() > 0))
            editor.putString("TFCPasse", _pass);
        else
            editor.remove("TFCPasse");

        if (editor != null)
            editor.commit();

        if ((_uid > 0) && ((_login != null) && (_login.length() > 0) && (_pass != null) && (_pass.length() > 0))) {
        }
    }


    /**
     * Two-way merge: values already in memory win and are written back, and missing ones are read
     * from the preferences. The uid is loaded only when it is ≤ 0. The editor exists exactly when
     * one of the three strings is non-null, and every put sits under such a non-null check.
     */
    public void restore() {

        if (mContext == null)
            return;

        if (mAppPrefs == null)
            mAppPrefs = mContext.getSharedPreferences(LOGTAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;

        if ((_sessKey != null) || (_login != null) || (_pass != null))
            editor = mAppPrefs.edit();

        if ((_uid <= 0) && (mAppPrefs.contains("TFCUserId")))
            _uid = mAppPrefs.getLong("TFCUserId", -1);

        if (_sessKey != null)
            editor.putString("TFCSessionKey", _sessKey);
        else
            _sessKey = mAppPrefs.getString("TFCSessionKey", null);

        if (_login != null)
            editor.putString("TFCLogin", _login);
        else
            _login = mAppPrefs.getString("TFCLogin", null);

        if (_pass != null)
            editor.putString("TFCPasse", _pass);
        else
            _pass = mAppPrefs.getString("TFCPasse", null);

        if (editor != null)
            editor.commit();

        if ((_uid <= 0) && (_login == null)) {
        }
    }

    /**
     * Fails only when a failure callback is set and the data lacks a string "sessionId". Without a
     * failure callback, the success callback receives the data unchecked.
     */
    public void loginListener(HashMap<String, Object> data) {

        if (_loginKo != null) {

            if ((data == null)
                    || (data.size() <= 0)
                    || (!data.containsKey("sessionId"))
                    || (!(data.get("sessionId") instanceof String))) {
                try {
                    _loginKo.invoke(mViewObject, new Object[]{null});
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        if (_loginOk != null)
            try {
                _loginOk.invoke(mViewObject, data);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

    }



    public boolean isLogged() {
        return _loggedIn;
    }

    /**
     * True only with a context and stored id, login and password, where both strings are non-null.
     */
    public boolean isInscrit() {
        if (mContext != null) {
            if (mAppPrefs == null)
                mAppPrefs = mContext.getSharedPreferences(LOGTAG, Context.MODE_PRIVATE);

            if ((mAppPrefs instanceof SharedPreferences)
                    && (mAppPrefs.contains("TFCUserId"))
                    && (mAppPrefs.contains("TFCLogin"))
                    && (mAppPrefs.contains("TFCPasse"))
                    && (mAppPrefs.getString("TFCLogin", null) != null)
                    && (mAppPrefs.getString("TFCPasse", null) != null)) {

                return true;
            }
        }
        return false;
    }

    /**
     * A non-null ctx replaces the stored context. Only the active network is checked, and it must
     * be connected.
     */
    public boolean hasNet(Context ctx) {
        if (ctx != null)
            this.mContext = ctx;
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();

            if ((ni != null) && (ni.getType() >= 0) && (ni.isConnected()))
                return true;
        }
        return false;
    }

    /**
     * Without a network, no request is built and false is returned.
     */
    public boolean getPageConnected(Object view, Context ctx, String file,
                                    String command, ConcurrentHashMap<String, Object> args,
                                    int method) {
        if (!hasNet(ctx))
            return false;

        getPage(view, ctx, file, command, args, method);

        return true;
    }

    /**
     * fichapi is the name of the method on view that receives the reply, and command is the API
     * path, matching the argument order used for "/users/login".
     */
    public void getPage(final Object view, final Context ctx, final String fichapi,
                        final String command, final ConcurrentHashMap<String, Object> data,
                        int method) {
        TFCRequest req = new TFCRequest(ctx, command, data, view, fichapi);
        // For a registered user with no id in memory: park the request, reload credentials, and
        // log in with no callbacks so endConnexion replays it. hasNet(null) reuses the stored
        // context.
        if ((isInscrit()) && (hasNet(null)) && (_uid <= 0)) {
            _encap = req;
            restore();
            this.login(ctx, view, _login, _pass, null, null);
        } else
            send(req);
    }

    /**
     * Stores the Activity as the context, then uses the Context overload.
     */
    public void getPage(final Object view, final Activity page, final String fichapi,
                        final String command, final ConcurrentHashMap<String, Object> data,
                        int method) {
        mContext = page;

        getPage(view, mContext, fichapi, command, data, method);
    }

    private void send(TFCRequest req) {
        performRequest(req, true);
    }


    /**
     * Under the lock on this, a busy gate either queues the request or just reports false.
     * Flushing passes false so the request it only peeked at is not queued twice.
     */
    private boolean performRequest(TFCRequest req, boolean enqueue) {
        synchronized (this) {
            if (_requesting) {

                if (enqueue) {
                    enqueueRequest(req);
                }
                return false;
            }
            _requesting = true;

            req.connexion();
            return true;
        }
    }

    /**
     * Starts a flush timer if none is pending.
     */
    private void enqueueRequest(TFCRequest req) {
        requestQueue.add(req);
        startFlushTimer();
    }

    /**
     * Runs on the timer thread. The timer is discarded first so that a failed flush can schedule a
     * new one.
     */
    private void requestTimerReady() {
        if (requestTimer != null) {
            requestTimer.cancel();
            requestTimer = null;
        }
        flushRequestQueue();
    }

    /**
     * One-shot retry, 1000 ms after scheduling.
     */
    private void setReqTimer() {
        if (requestTimer == null) {
            requestTimer = new Timer("monTimer");
            TimerTask tim = new TimerTask() {
                @Override
                public void run() {
                    requestTimerReady();
                }
            };
            requestTimer.schedule(tim, 1000L);
        }
    }

    private void startFlushTimer() {
        if (requestTimer == null)
            setReqTimer();
    }

    /**
     * The head is removed only after it starts. If the gate is still closed, it stays first and is
     * retried a second later. The queue lock is taken before the lock on this.
     */
    private void flushRequestQueue() {

        synchronized (requestQueue) {
            while (requestQueue.size() > 0) {
                if (!performRequest(requestQueue.peek(), false)) {
                    startFlushTimer();
                    break;
                }
                requestQueue.poll();
            }
        }

    }

    /**
     * The only way to reopen the gate, and thus to let queued requests run.
     */
    public void setRequesting(boolean req) {
        _requesting = req;
    }

    /**
     * Looks up a method declared on the view's own class, not inherited, with one HashMap
     * parameter. Any failure, including a null name or a null view, leaves the callback null.
     */
    private void setLoginOk(String callback) {
        try {
            _loginOk = mViewObject.getClass().getDeclaredMethod(callback,
                    Class.forName("java.util.HashMap"));

        } catch (Exception e) {
            _loginOk = null;
            e.printStackTrace();
        }
    }

    private void setLoginKo(String callback) {
        try {
            _loginKo = mViewObject.getClass().getDeclaredMethod(callback,
                    Class.forName("java.util.HashMap"));

        } catch (Exception e) {
            _loginKo = null;
            e.printStackTrace();
        }
    }

    /**
     * Holder idiom: class loading creates the instance lazily, and only once, on the first
     * getInstance call.
     */
    private static class TFCSessionHolder {
        private final static TFCSession instance = new TFCSession();
    }

    public static TFCSession getInstance() {
        return TFCSessionHolder.instance;
    }

    public long get_uid() {
        return _uid;
    }

    public void set_uid(long _uid) {
        this._uid = _uid;
    }

    public void logout(Activity pActivity, String pSessID) {
    }

    /**
     * True if any known network reports connected, unlike hasNet, which checks only the active
     * one.
     */
    public boolean isDataAvailable(Context context) {
        ConnectivityManager cn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (context != null && cn != null) {
            NetworkInfo[] netinfos = cn.getAllNetworkInfo();
            if (netinfos != null) {
                for (int i = 0; i < netinfos.length; i++) {
                    if (netinfos[i].isConnected())
                        return true;
                }
            }
        }
        return false;
    }
}
