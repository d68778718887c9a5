/*
 * Sends one HTTP request to the portal in the background and hands the parsed JSON reply back to a
 * caller object by reflection. The constructor looks up, on the sender's class, a result callback
 * taking a HashMap and optional progress methods. connexion() then maps the URL, picks GET or a
 * multipart POST, adds an Accept-Language header and executes the task. doInBackground downloads
 * the body while publishing progress, trims trailing debug output and parses it. onPostExecute
 * passes the map to the callback, clears the shared TFCSession requesting flag and drops its
 * references, so each instance serves a single request.
 */
package com.galvimex.tfc.session;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.galvimex.tfc.net.CountingMultipartEntity;
import com.galvimex.tfc.net.PersistentCookieStore;
import com.galvimex.tfc.net.TFCCountingMultipartEntityListener;
import com.galvimex.tfc.utils.JsonStringHelper;
import com.galvimex.tfc.utils.TFCInstallation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

/**
 * Acts as its own transfer listener, so a counting entity built with this instance reports through
 * the same progress channel as downloads.
 */
public class TFCRequest extends AsyncTask<HttpRequestBase, String, HashMap<String, Object>> implements TFCCountingMultipartEntityListener {
    private final static String LOG_TAG = TFCRequest.class.getSimpleName();

    /**
     * Host joined to relative paths in connexion(), for both the .ijson mapping and login URLs.
     */
    private final String _remoteUrl = "www.sportsportal.example";
    private Context mContext;
    private String mUrl;
    /**
     * Form fields for the POST body; String values become text parts and Uri values are left out
     * of the size count.
     */
    private ConcurrentHashMap<String, Object> params;
    private Object sender;
    /**
     * Result callback resolved from the name given to the constructor; stays null if the lookup
     * failed, and then no result is delivered.
     */
    private Method func;
    /**
     * Optional progress hooks found by name on the sender; null when the sender's class does not
     * declare them.
     */
    private Method sendingInterface;
    private Method receivingInterface;

    /**
     * Set for login URLs so that cookies from a successful reply are persisted.
     */
    private boolean _saveSessionCookies;
    /**
     * When set, cookies from the persistent store are added to the client before executing.
     */
    private boolean _requestWithCookies;
    protected ArrayList<Cookie> _cStore;
    protected List<Cookie> _TFCStoredCookie;

    /**
     * Gates the counting multipart entity and the file parts in generatePostBody.
     */
    private boolean _couldDetermineFileLength;

    /**
     * sender is assigned before the lookups below because each one reflects on sender.getClass();
     * a null sender makes every lookup fail, leaving the callback and both hooks null.
     */
    public TFCRequest(Context $context,
                      String $url,
                      ConcurrentHashMap<String, Object> $params,
                      Object $sender,
                      String $callback) {
        super();

        params = null;
        func = null;
        sendingInterface = null;
        receivingInterface = null;
        _saveSessionCookies = false;
        _requestWithCookies = false;

        _TFCStoredCookie = null;
        _couldDetermineFileLength = false;

        //info
        mContext = $context;
        mUrl = $url;
        params = $params;
        sender = $sender;

        //name of the sender's method to call back with the result
        if ($callback != null) {
            // The callback must be declared on the sender's own class with exactly one
            // java.util.HashMap parameter, since getDeclaredMethod matches exact parameter types
            // and ignores inherited methods.
            setPointFunc($callback);
        }

        setPointReceiveInterface();
        setPointSendInterface();
    }

    /**
     * Call once per instance: it ends with execute(), which AsyncTask allows only once, and
     * onPostExecute nulls the context read here.
     */
    public void connexion() {

        //Map the url
        String remote = "http://";
        if (mUrl.contains(remote)) {
            remote = mUrl;
        } else {
            remote += _remoteUrl;
            remote += mUrl + ".ijson";
        }

        //Manage cookie
        if (mUrl.toLowerCase().contains("users/login")) {
            _saveSessionCookies = true;
            remote = "http://" + _remoteUrl + mUrl;
        }

        //Setup the HTTP request
        HttpRequestBase hrb = null;
        // URLs containing either substring are fetched with GET; any other URL gets the multipart
        // POST built from params.
        if (remote.toLowerCase().contains("mediametrie") || remote.toLowerCase().contains("sportsportal.example")) {
            hrb = new HttpGet(remote);
        } else {
            if (remote.toLowerCase().contains("www.sportsportal.example")) {
                _requestWithCookies = true;
            }
            hrb = generatePostBody(remote);
        }

        // The host setting (system property andlfp.stub.url) points the request at this machine.
        hrb.setURI(java.net.URI.create(hrb.getURI().toString().replaceFirst("^https?://[^/]+", System.getProperty("andlfp.stub.url", "$0"))));

        String language = mContext.getResources().getConfiguration().locale.getLanguage();
        // A non-English locale leads with its own code, e.g. fr gives fr,en-US;q=0.9,en;q=0.8;
        // English or a null language gives en-US,en;q=0.9.
        if ((language != null) && !language.equalsIgnoreCase("en")) {
            language += ",en-US;q=0.9,en;q=0.8";
        } else {
            language = "en-US,en;q=0.9";
        }
        hrb.addHeader("Accept-Language", language);

        /* start push data with the datas */
        this.execute(hrb);
    }

    /**
     * Generate post body.
     *
     * @param $remote the remote
     * @return the http post
     */
    private HttpPost generatePostBody(String $remote) {

        // No body is built without a session instance.
        if (TFCSession.getInstance() == null)
            return null;

        HttpPost fhrb = new HttpPost($remote);
        String k;
        String v;
        // Sum of key and value lengths, in characters, of the String fields, used as the size
        // given to the counting entity.
        long bbyte = 0;
        MultipartEntity menti = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

        if (params == null) {
        } else if (params.size() > 0) {

            Map<String, File> uploads = new HashMap<String, File>();

            for (Entry<String, Object> $entry : params.entrySet()) {

                Object val = $entry.getValue();
                if (val instanceof Uri) {
                    continue;
                }

                k = $entry.getKey();
                v = (String) val;
                bbyte += k.length() + v.length();
            }

            if (_couldDetermineFileLength) {
                menti = new CountingMultipartEntity(this, bbyte);

                Iterator<Entry<String, File>> iter = uploads.entrySet().iterator();
                while (iter.hasNext()) {
                    Entry<String, File> entry = iter.next();
                    String filename = entry.getValue().getName();

                    // Only names ending in jpg, jpeg, png, bmp or gif, all lower or all upper
                    // case, get a file part; other files are not sent.
                    if (filename.endsWith("jpg") || filename.endsWith("jpeg") || filename.endsWith("JPG") || filename.endsWith("JPEG")) {
                        menti.addPart(entry.getKey(), new FileBody(entry.getValue(), "image/jpeg"));
                    } else if (filename.endsWith("png") || filename.endsWith("PNG")) {
                        menti.addPart(entry.getKey(), new FileBody(entry.getValue(), "image/png"));
                    } else if (filename.endsWith("bmp") || filename.endsWith("BMP")) {
                        menti.addPart(entry.getKey(), new FileBody(entry.getValue(), "image/bmp"));
                    } else if (filename.endsWith("gif") || filename.endsWith("GIF")) {
                        menti.addPart(entry.getKey(), new FileBody(entry.getValue(), "image/gif"));
                    }
                }
            }

            // Uri values fail the String cast here, so they are logged and left out of the body
            // while the remaining fields are still added.
            for (Entry<String, Object> $entry : params.entrySet()) {
                try {
                    menti.addPart($entry.getKey(), new StringBody((String) $entry.getValue(), Charset.forName("UTF-8")));
                } catch (UnsupportedEncodingException $e) {
                    $e.printStackTrace();
                } catch (ClassCastException $e) {
                    $e.printStackTrace();
                }
            }
        }

        String   lg;
        String   app;
        String   dei;

// get the installation id.
        dei = TFCInstallation.id(mContext);

// get language.
        lg = mContext.getResources().getConfiguration().locale.getLanguage();

// get application package name
        app = mContext.getApplicationContext().getPackageName();
//default package name
        if (app.equals("com.galvimex.templateappsfan"))
            app = "com.galvimex.andfanmarseille";

        // Every POST carries these fixed fields: the ijson marker, the device language, the
        // package name twice and the installation id.
        try {
            menti.addPart("ijson", new StringBody("ijson"));
            menti.addPart("Apps_lang[apps_lng_iso2]", new StringBody(lg));
            menti.addPart("Apps_lang[apps_lng_u_key]", new StringBody(app));

            menti.addPart("data[Devices][u_key]", new StringBody(dei));

            menti.addPart("data[Applis][u_key]", new StringBody(app));
        } catch (UnsupportedEncodingException $e) {
            $e.printStackTrace();
        }

        fhrb.setEntity(menti);
        return fhrb;
    }

    @Override
    protected HashMap<String, Object> doInBackground(HttpRequestBase... $params) {

        // A fresh client per request, so cookies are sent only when copied in from the persistent
        // store below.
        DefaultHttpClient client = new DefaultHttpClient();
        try {

            HttpResponse response;
            if (_requestWithCookies) {
                PersistentCookieStore pCookieStore = new PersistentCookieStore(mContext);
                List<Cookie> cookies = pCookieStore.getCookies();
                if (cookies != null && cookies.size() > 0) {
                    for (int i = 0; i < cookies.size(); i++) {
                        Cookie c = cookies.get(i);
                        // Cookies with an empty name or value are not sent.
                        if (c != null && c.getName().length() > 0 && c.getValue().length() > 0) {
                            client.getCookieStore().addCookie(c);
                        }
                    }
                }
                response = client.execute($params[0]);
            } else {
                response = client.execute($params[0]);
            }
            // Any status other than 200 skips reading and the method returns null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                if (_saveSessionCookies) {
                    List<Cookie> cookies = client.getCookieStore().getCookies();
                    if (cookies != null && cookies.size() > 0) {
                        PersistentCookieStore pCookieStore = new PersistentCookieStore(mContext);
                        for (int i = 0; i < cookies.size(); i++) {
                            Cookie c = cookies.get(i);
                            // After a login, only cookies whose domain contains
                            // sportsportal.example are persisted.
                            if (c.getDomain() != null && c.getDomain().toLowerCase().contains("sportsportal.example")) {
                                pCookieStore.addCookie(c);
                            }
                        }
                    }
                }

                int current =  0;
                int cnt =  0;
                int received = 0;
                // With a known length above 100 bytes, step is about one percent of it, e.g. 2500
                // bytes gives 25; otherwise 1. An unknown length of -1 never reports, because of
                // the fsize check in the loop.
                long fsize = response.getEntity().getContentLength();
                //number of bytes read between two progress notifications
                int step = (fsize > (long)100) ? Math.round(fsize/100f) : 1;

                BufferedInputStream is = new BufferedInputStream(response.getEntity().getContent());
                ByteArrayBuffer baf = new ByteArrayBuffer(50);
                String $tmp = null;

                try {
                    // Reads one byte at a time through the buffered stream so progress can be
                    // counted per byte.
                    while ((current = is.read()) != -1) {
                        baf.append((byte) current);
                        ++cnt;
                        ++received;

                        // A report goes out only with a known length, a receiving hook and a full
                        // step of bytes since the previous report.
                        if (fsize <= 0 || receivingInterface == null || cnt < step)
                            continue;

                        cnt = 0;

                        // e.g. 1250 of 2500 bytes gives 50.0; capped at 100 in case the body
                        // exceeds the declared length.
                        double $progress = (double) received / (double)fsize * (double)100;
                        if ($progress > 100) $progress = 100;

                        transferred(false, $progress);
                    }
                    // Decoded with the platform default charset.
                    $tmp = new String(baf.toByteArray());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                is.close();

                // An empty body yields null.
                if (($tmp instanceof String && $tmp.length() == 0) || $tmp == null)
                    return null;

                //Debuggage
                $tmp = cleanDebug($tmp);
                // A body of one character or less after trimming is not parsed, and the method
                // falls through to null.
                if ($tmp.trim().length() > 1)
                    return JsonStringHelper.getHashMap($tmp.trim());
            }
        } catch (Exception $e) {
            // Any failure, including a parse error, yields null for the callback.
            $e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, releasing the connections of this one-off client.
            client.getConnectionManager().shutdown();
        }

        return null;
    }

    private String cleanDebug(String $tmp) {
        String $ret = $tmp;

        //Clean the debug part
        int lg = $ret.lastIndexOf("<!-- Cached Render Time");
        if (lg >= 0) {
            $ret = $ret.substring(0, lg);
        }
        lg = $ret.indexOf("/*<table");
        if (lg >= 0) {
            $ret = $ret.substring(0, lg);
        }

        return $ret;
    }

    @Override
    public void transferred(boolean isUploading, double progress) {
        if (isUploading) {
            publishProgress("UpProgress", String.valueOf(progress));
        } else {
            publishProgress("DlProgress", String.valueOf(progress));
        }
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> $rslt) {
        super.onPostExecute($rslt);

        /* callback method */
        if (func != null) {
            try {
                func.invoke(sender, $rslt);
            } catch (IllegalArgumentException $e) {
                $e.printStackTrace();
            } catch (IllegalAccessException $e) {
                $e.printStackTrace();
            } catch (InvocationTargetException $e) {
                $e.printStackTrace();
            }
        }

        // Clears the shared busy flag under the session's own lock once the callback has run.
        synchronized (TFCSession.getInstance()) {
            TFCSession.getInstance().setRequesting(false);
        }

        //Clean memory
        func = null;
        // Nulling these leaves the finished task with no reference to the sender or context.
        sendingInterface = null;
        receivingInterface = null;
        sender = null;
        mContext = null;

        cancel(true);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // values[0] is the tag chosen in transferred and values[1] the percentage as text.
        String t = values[0];
        double p = Double.parseDouble(values[1]);

        //Progress handlers
        if (t.equalsIgnoreCase("UpProgress") && sendingInterface != null) {
            try {
                sendingInterface.invoke(sender, p);
            } catch (IllegalArgumentException $e) {
                $e.printStackTrace();
            } catch (IllegalAccessException $e) {
                $e.printStackTrace();
            } catch (InvocationTargetException $e) {
                $e.printStackTrace();
            }
        } else if (t.equalsIgnoreCase("DlProgress") && receivingInterface != null) {
            try {
                receivingInterface.invoke(sender, p);
            } catch (IllegalArgumentException $e) {
                $e.printStackTrace();
            } catch (IllegalAccessException $e) {
                $e.printStackTrace();
            } catch (InvocationTargetException $e) {
                $e.printStackTrace();
            }
        }
    }

    private void setPointFunc(String _func) {
        try {
            // The parameter type matches the HashMap passed to the callback in onPostExecute.
            Class<?> cl = Class.forName("java.util.HashMap");
            func = sender.getClass().getDeclaredMethod(
                    _func, cl);
        } catch (Exception $e) {
            $e.printStackTrace();
        }
    }

    private void setPointSendInterface() {
        try {
            // Found only if declared on the sender's own class with a primitive double parameter;
            // otherwise no upload progress is delivered.
            sendingInterface = sender.getClass().getDeclaredMethod("onSendingProgressChange", double.class);
        } catch (Exception $e) {
            //nothing inside :-(
            sendingInterface = null;
        }
    }

    private void setPointReceiveInterface() {
        try {
            // Same lookup for download progress, which doInBackground also skips when this is
            // null.
            receivingInterface = sender.getClass().getDeclaredMethod("onReceivingProgressChange", double.class);
        } catch (Exception $e) {
            //nothing inside :-(
            receivingInterface = null;
        }
    }
}
