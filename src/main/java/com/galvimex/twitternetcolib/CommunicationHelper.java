package com.galvimex.twitternetcolib;

import android.content.Context;
import android.os.Build;

import org.apache.http.HttpVersion;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Owns a single static HTTP client that all signed Twitter requests share.
 */
public class CommunicationHelper {

    /**
     * Maximum number of allowed connections
     */
    private static final int MAX_CONNECTIONS = 200;

    /**
     * Maximum number of allowed connections by a route
     */
    private static final int MAX_CONNECTIONS_PER_ROUTE = 20;

    /**
     * Connection timeout in miliseconds
     */
    private static final int CONNECTION_TIMEOUT = 30 * 1000;

    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    private static DefaultHttpClient httpClient;

    private static String mUserAgent;

    /**
     * The user agent is stored in a static field. The client copies it only when it is first
     * built, so a helper must be constructed before the first getHttpClient() call.
     */
    public CommunicationHelper(Context context) {
        disableConnectionReuseIfNecessary();
        mUserAgent = TwitterUtils.getUserAgent(context);
    }

    /**
     * Disables HTTP connection reuse on pre-Froyo devices
     */
    private void disableConnectionReuseIfNecessary() {
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Builds the client lazily on first call and returns the same instance afterwards.
     */
    public static DefaultHttpClient getHttpClient() {
        if (httpClient == null) {
            BasicHttpParams params = new BasicHttpParams();
            // This timeout is the wait for a pooled connection, in milliseconds: 30 * 1000 = 30 s.
            ConnManagerParams.setTimeout(params, CONNECTION_TIMEOUT);
            // At most 20 connections to one host, and at most 200 in total.
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE));
            ConnManagerParams.setMaxTotalConnections(params, MAX_CONNECTIONS);

            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setUserAgent(params, mUserAgent);

            //Registers schemes for both HTTP and HTTPS
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme(HTTP, PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme(HTTPS, SSLSocketFactory.getSocketFactory(), 443));

            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
            // These are set on the same params object that is passed to DefaultHttpClient below.
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            // Turning off Expect: 100-continue sends POST bodies without waiting for an interim
            // 100 response.
            HttpProtocolParams.setUseExpectContinue(params, false);
            httpClient = new DefaultHttpClient(manager, params);
        }

        return httpClient;
    }
}
