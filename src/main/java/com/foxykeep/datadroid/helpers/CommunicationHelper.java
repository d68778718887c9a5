/*
 * Both public entry points only choose the client: the shared Twitter-library client, or a fresh
 * DefaultHttpClient without a user-agent parameter. execute does the rest: it rewrites the host,
 * builds the method, adds body, headers, Basic credentials and language, runs the request and
 * reads the body as UTF-8 text.
 */
package com.foxykeep.datadroid.helpers;

import android.content.Context;
import android.util.Base64;

import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/**
 * HTTP layer of the workers: sends one request and returns its status code and body, whatever
 * the code. Only a request that could not be sent or read throws ApiException.
 */
public class CommunicationHelper
{

  public static final String AUTHORIZATION   = "Authorization";
  public static final String ACCEPT_LANGUAGE = "Accept-Language";
  public static final String UTF_8           = "UTF-8";

  public enum REQUEST_TYPE
  {
    GET, POST, PUT, DELETE
  }

  /**
   * The message is the url after the host rewrite, and the cause is the exception thrown while
   * sending or reading.
   */
  public static class ApiException extends Exception
  {
    private static final long serialVersionUID = 1L;

    public ApiException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  /**
   * Goes through the shared client of the Twitter library, which sends the app's user agent.
   */
  public static URLConnectionResponse request(final Context context, final String url, final REQUEST_TYPE requestType, final List<Header> headerList, final HttpEntity entity, String username, String password, boolean locale, boolean handleRedirects) throws ApiException {
    // Stores the app's user agent for the shared client, which copies it when first built.
    new com.galvimex.twitternetcolib.CommunicationHelper(context);
    return execute(com.galvimex.twitternetcolib.CommunicationHelper.getHttpClient(), url, requestType, headerList, entity, username, password, locale, handleRedirects);
  }

  public static URLConnectionResponse requestWithOutUserAgent(final Context context, final String url, final REQUEST_TYPE requestType, final List<Header> headerList, final HttpEntity entity, String username, String password, boolean locale, boolean handleRedirects) throws ApiException {
    // A new client on each call, and removing the user-agent parameter keeps the client from
    // taking a user agent from its params.
    DefaultHttpClient client = new DefaultHttpClient();
    client.getParams().removeParameter(CoreProtocolPNames.USER_AGENT);
    return execute(client, url, requestType, headerList, entity, username, password, locale, handleRedirects);
  }

  private static URLConnectionResponse execute(HttpClient client, String url, REQUEST_TYPE requestType, List<Header> headerList, HttpEntity entity, String username, String password, boolean locale, boolean handleRedirects) throws ApiException {
    url = url.replaceFirst("^https?://[^/]+", System.getProperty("andlfp.stub.url", "$0"));
    HttpRequestBase request;
    switch (requestType) {
      case POST:
        request = new HttpPost(url);
        break;
      case PUT:
        request = new HttpPut(url);
        break;
      case DELETE:
        request = new HttpDelete(url);
        break;
      default:
        request = new HttpGet(url);
        break;
    }
    // Only POST and PUT requests take a body; for GET and DELETE a given entity is dropped.
    if (entity != null && request instanceof HttpEntityEnclosingRequestBase) {
      ((HttpEntityEnclosingRequestBase) request).setEntity(entity);
    }
    if (headerList != null) {
      for (Header header : headerList) {
        request.addHeader(header);
      }
    }
    // Credentials are added only when both username and password are given; "user" and "pw" become
    // the Base64 of "user:pw", with no line breaks.
    if (username != null && password != null) {
      String credentials = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
      request.addHeader(AUTHORIZATION, "Basic " + credentials);
    }
    if (locale) {
      // Sends only the language code of the default locale, such as "fr".
      request.addHeader(ACCEPT_LANGUAGE, Locale.getDefault().getLanguage());
    }
    request.getParams().setBooleanParameter(ClientPNames.HANDLE_REDIRECTS, handleRedirects);

    try {
      HttpResponse response = client.execute(request);
      HttpEntity body = response.getEntity();
      // Codes such as 404 or 500 come back here as a normal result, and a response with no entity
      // gives a null body.
      return new URLConnectionResponse(response.getStatusLine().getStatusCode(),
          body == null ? null : EntityUtils.toString(body, UTF_8));
    }
    catch (Exception e) {
      // Any failure, in sending or in reading the body, aborts the request to release its
      // connection before the failure is wrapped.
      request.abort();
      throw new ApiException(url, e);
    }
  }
}
