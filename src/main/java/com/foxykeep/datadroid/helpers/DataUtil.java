/*
 * Static helpers that send HTTP requests through CommunicationHelper and read typed values out of
 * org.json objects without throwing. Every String-returning request overload funnels into the
 * eight-argument request, which calls CommunicationHelper.request and passes the response to
 * getObjectFromHttpResponse to get the body text. The requestMore variants return the whole
 * URLConnectionResponse instead. The manage* readers return a fallback (-1, null or a caller
 * value) on any failure. Their varargs forms step through nested objects by every key but the
 * last, then read the last key.
 */
package com.foxykeep.datadroid.helpers;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foxykeep.datadroid.helpers.CommunicationHelper.ApiException;
import com.foxykeep.datadroid.helpers.CommunicationHelper.REQUEST_TYPE;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class DataUtil
{

  public static final   String  TAG                  = "DataUtil";
  /**
   * Prefix for the error logged when the status code is outside 200..299.
   */
  public static final   String  BAD_RESPONSE_CODE    = "Bad response code: ";
  /**
   * Markers cleanDebug uses: the first '{' or '[' marks where the payload starts, and the two
   * comment markers mark where trailing debug text begins.
   */
  public static final   String  OPENING_BRACKET      = "{";
  public static final   String  OPENING_CHAR         = "[";
  public static final   String  CACHED_RENDER_TIME   = "<!-- Cached Render Time";
  public static final   String  TABLE                = "/*<table";
  /**
   * Text value that manageString turns into null, compared ignoring case.
   */
  public static final   String  NULL_STRING          = "null";

  //*******************************
  // Choice data
  //*******************************

  public  static  String getObjectFromHttpResponse(URLConnectionResponse response, Context context, boolean cleandata){
    // Both branches return the response text the same way; only the non-2xx branch also logs the
    // code. If cleanDebug throws, the exception is swallowed and the uncleaned message is
    // returned, because result was already assigned.
    String result = null;
    if (response.responseCode >= 200 && response.responseCode < 300) {
      try {
        result = response.responseMessage;
        if (cleandata)
          result = cleanDebug(result);

      }
      catch (Exception e) {
        // NOP
      }
    }else{
      try {
        result = response.responseMessage;
        if (cleandata)
          result = cleanDebug(result);

      }
      catch (Exception e) {
        // NOP
      }
      // Logged under the caller's class name, so the log shows which context made the failing
      // request.
      Log.e(context.getClass().getName(), BAD_RESPONSE_CODE + response.responseCode);
    }
    return result;
  }


  /*
   * Clean the String data from HTML or other debug information
   */
  private static String cleanDebug(String result){
    int start = 0;
    int openingCharBracket  = result.indexOf(OPENING_BRACKET);
    int openingCharPath = result.indexOf(OPENING_CHAR);

    // The leading prefix is cut only when '{' sits past index 0. Example "xx[1,{}]": '{' is at 5
    // and '[' at 2, so the text is cut from 2, giving "[1,{}]". If no '{' exists, nothing is cut
    // even when a '[' appears later. If '[' is at index 0, neither branch runs.
    if(openingCharBracket > 0){
      if(openingCharPath > 0){
        start = Math.min(openingCharBracket, openingCharPath);
        result = result.substring(start);
      }
      else if(openingCharPath == -1){
        start = openingCharBracket;
        result = result.substring(start);
      }
    }

    // Everything from the last cached-render-time marker onward is dropped.
    int lastOccurence = result.lastIndexOf(CACHED_RENDER_TIME);

    if(lastOccurence >= 0){
      result = result.substring(0, lastOccurence);
    }

    // Then everything from the first table marker onward is dropped, after the prefix and tail
    // were already trimmed.
    lastOccurence = result.indexOf(TABLE);
    if(lastOccurence >= 0){
      result = result.substring(0, lastOccurence);
    }

    return result;
  }

  /**
   * Central String request. It always passes true as CommunicationHelper's last argument and false
   * for cleandata, so the body is returned untrimmed. A non-2xx response still returns its text,
   * with an error logged.
   */
  public  static  String  request(final Context context, final String url, final REQUEST_TYPE requestType, final List<Header> headerList, final HttpEntity entity, String username, String password, boolean locale) throws ApiException {
    final URLConnectionResponse response = CommunicationHelper.request(context, url, requestType, headerList, entity, username, password, locale, true);
    return getObjectFromHttpResponse(response, context, false);
  }

  /**
   * Same call as request, but the caller gets the raw response and can check responseCode itself.
   */
  public static URLConnectionResponse requestMore(final Context context,final String url, final REQUEST_TYPE requestType, final List<Header> headerList, final HttpEntity entity, String username, String password, boolean locale) throws ApiException {
    return CommunicationHelper.request(context, url, requestType, headerList, entity, username, password, locale, true);
  }

    /**
     * Same as requestMore, but goes through CommunicationHelper.requestWithOutUserAgent.
     */
    public static URLConnectionResponse requestMoreWithOutUserAgent(final Context context,final String url, final REQUEST_TYPE requestType, final List<Header> headerList, final HttpEntity entity, String username, String password, boolean locale) throws ApiException {
        return CommunicationHelper.requestWithOutUserAgent(context, url, requestType, headerList, entity, username, password, locale, true);
    }

  /**
   * These convenience overloads fill the unused parts with null and pass false for the locale
   * flag.
   */
  public  static  String  request(final Context context, final String url, final REQUEST_TYPE requestType) throws ApiException {
    return request(context, url, requestType, null, null, null, null, false);
  }

  public  static  String  request(final Context context, final String url, final REQUEST_TYPE requestType, String username, String password) throws ApiException {
    return request(context, url, requestType, null, null, username, password, false);
  }

  public static String request(final Context context, final String url, final REQUEST_TYPE requestType, final List<Header> headerList) throws ApiException {
    return request(context, url, requestType, headerList, null, null, null, false);
  }

  public static String request(final Context context, final String url, final REQUEST_TYPE requestType, final HttpEntity entity) throws ApiException {
    return request(context, url, requestType, null, entity, null, null, false);
  }

  public static String request(final Context context, final String url, final REQUEST_TYPE requestType, final List<Header> headerList, final HttpEntity entity) throws ApiException {
    return request(context, url, requestType, headerList, entity, null, null, false);
  }

  /**
   * These overloads mirror the ones above but pass true for the locale flag.
   */
  public  static  String  requestNoCertificate(final Context context, final String url,  final REQUEST_TYPE requestType) throws ApiException {
    return request(context, url, requestType, null, null, null, null, true);
  }

  public  static  String  requestNoCertificate(final Context context, final String url, final REQUEST_TYPE requestType, String username, String password) throws ApiException {
    return request(context, url, requestType, null, null, username, password, true);
  }

  public static String requestNoCertificate(final Context context, final String url, final REQUEST_TYPE requestType, final List<Header> headerList) throws ApiException {
    return request(context, url, requestType, headerList, null, null, null, true);
  }

  public static String requestNoCertificate(final Context context, final String url, final REQUEST_TYPE requestType, final HttpEntity entity) throws ApiException {
    return request(context, url, requestType, null, entity, null, null, true);
  }

  public static String requestNoCertificate(final Context context, final String url, final REQUEST_TYPE requestType, final List<Header> headerList, final HttpEntity entity) throws ApiException {
    return request(context, url, requestType, headerList, entity, null, null, true);
  }

  //*******************************
  // Manage data
  //*******************************

  public static String manageString(JSONObject jsonObject, String key) {
    // org.json getString throws on a missing key; the catch turns that into a null result.
    String res = null;
    try {
      res = jsonObject.getString(key);
      if (res.equalsIgnoreCase(NULL_STRING)) {
        res = null;
      }
    }
    catch (Exception e) {
      // On failure an empty tag and message are logged, and null is returned.
      Log.e("", "");
    }
    return res;
  }

  /**
   * All keys but the last must name nested objects. For keys ("a","b","c") it reads a.b and then
   * the string "c", and any missing step yields null. With no keys the loop does nothing and null
   * is returned. A call with exactly one key resolves to the single-key overload, since Java
   * prefers it over varargs.
   */
  public static String manageString(JSONObject jsonObject, String... keys) {
    String res = null;
    try {
      JSONObject currentObject = jsonObject;
      int i = 0;
      for (String key : keys) {
        if (i == keys.length - 1) {
          res = manageString(currentObject, key);
          break;
        } else {
          currentObject = currentObject.getJSONObject(key);
          i++;
        }
      }
    }
    catch (Exception e) {
      // NOP
    }
    return res;
  }

  /**
   * A missing or non-numeric value reads as -1.
   */
  public static int manageInt(JSONObject jsonObject, String key) {
    return manageInt(jsonObject, key, -1);
  }

  /**
   * Path form with -1 as the fallback.
   */
  public static int manageInt(JSONObject jsonObject, String... keys) {
    return manageInt(jsonObject, -1, keys);
  }

  public static int manageInt(JSONObject jsonObject, String key, int defaultInt) {
    int res = defaultInt;
    try {
      res = jsonObject.getInt(key);
    }
    catch (Exception e) {
      // NOP
    }
    return res;
  }

  /**
   * The fallback is passed to the leaf read too, so a broken path and a missing leaf both give
   * defaultInt. Example: keys ("a","b") with no "a" gives defaultInt from the catch.
   */
  public static int manageInt(JSONObject jsonObject, int defaultInt, String... keys) {
    int res = defaultInt;
    try {
      JSONObject currentObject = jsonObject;
      int i = 0;
      for (String key : keys) {
        if (i == keys.length - 1) {
          res = manageInt(currentObject, key, defaultInt);
          break;
        } else {
          currentObject = currentObject.getJSONObject(key);
          i++;
        }
      }
    }
    catch (Exception e) {
      // NOP
    }
    return res;
  }

  /**
   * Fallback is -1. There is no overload that takes a caller-chosen fallback.
   */
  public static long manageLong(JSONObject jsonObject, String key) {
    long res = -1;
    try {
      res = jsonObject.getLong(key);
    }
    catch (Exception e) {
      // NOP
    }
    return res;
  }

  /**
   * Same path walk as manageString; any failure gives -1.
   */
  public static long manageLong(JSONObject jsonObject, String... keys) {
    long res = -1;
    try {
      JSONObject currentObject = jsonObject;
      int i = 0;
      for (String key : keys) {
        if (i == keys.length - 1) {
          res = manageLong(currentObject, key);
          break;
        } else {
          currentObject = currentObject.getJSONObject(key);
          i++;
        }
      }
    }
    catch (Exception e) {
      // NOP
    }
    return res;
  }

  /**
   * Fallback is -1; use the three-argument form for another value.
   */
  public static double manageDouble(JSONObject jsonObject, String key) {
    double res = -1;
    try {
      res = jsonObject.getDouble(key);
    }
    catch (Exception e) {
      // NOP
    }
    return res;
  }

  public static double manageDouble(JSONObject jsonObject, String key, double defaultDouble) {
    double res = defaultDouble;
    try {
      res = jsonObject.getDouble(key);
    }
    catch (Exception e) {
      // NOP
    }
    return res;
  }

  /**
   * The path form always uses -1, even though a fallback variant exists for single keys.
   */
  public static double manageDouble(JSONObject jsonObject, String... keys) {
    double res = -1;
    try {
      JSONObject currentObject = jsonObject;
      int i = 0;
      for (String key : keys) {
        if (i == keys.length - 1) {
          res = manageDouble(currentObject, key);
          break;
        } else {
          currentObject = currentObject.getJSONObject(key);
          i++;
        }
      }
    }
    catch (Exception e) {
      // NOP
    }
    return res;
  }

  public static boolean manageBoolean(JSONObject jsonObject, String key, boolean defaultBoolean) {
    boolean res = defaultBoolean;
    try {
      res = jsonObject.getBoolean(key);
    }
    catch (Exception e) {
      // NOP
    }
    return res;
  }

  /**
   * Path form; defaultBoolean covers both a broken path and a missing leaf.
   */
  public static boolean manageBoolean(JSONObject jsonObject, boolean defaultBoolean, String... keys) {
    boolean res = defaultBoolean;
    try {
      JSONObject currentObject = jsonObject;
      int i = 0;
      for (String key : keys) {
        if (i == keys.length - 1) {
          res = manageBoolean(currentObject, key, defaultBoolean);
          break;
        } else {
          currentObject = currentObject.getJSONObject(key);
          i++;
        }
      }
    }
    catch (Exception e) {
      // NOP
    }
    return res;
  }

    /**
     * @param array Looks for a {@link JSONArray} of {@link JSONObject}
     * @return {@link ArrayList} casted from {@link JSONArray}
     */
    @NonNull
    public static <T extends Parcelable> ArrayList<T> manageTypedArrayList(
            @NonNull JSONObject array, @NonNull String key, @NonNull Class<T> clazz) {
        // optJSONArray yields null when the key is absent or not an array, which the next overload
        // turns into an empty list.
        return manageTypedArrayList(array.optJSONArray(key), clazz);
    }

    /**
     * T needs a public constructor that takes a JSONObject, since getConstructor finds only public
     * ones. Without it the result is empty. If a constructor call throws partway through, the loop
     * stops and the items built so far are returned. Elements that are not objects are passed to
     * the constructor as null.
     */
    public static <T extends Parcelable> ArrayList<T> manageTypedArrayList(
            @Nullable JSONArray array, @NonNull Class<T> clazz) {
        ArrayList<T> resArray = new ArrayList<>();
        Constructor<T> constructor = null;
        try {
            constructor = clazz.getConstructor(JSONObject.class);
            if(array != null) {
                for (int i = 0; i < array.length(); i++) {
                    resArray.add(constructor.newInstance(array.optJSONObject(i)));
                }
            }
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException
                | IllegalAccessException e) {
            // Nope
        }
        return resArray;
    }

    /**
     * @param array Looks for a {@link JSONArray} of {@link JSONObject}
     * @return {@link ArrayList} casted from {@link JSONArray}
     */
    @NonNull
    public static <T> ArrayList<T> manageTypedArrayList(
            @NonNull JSONObject array, @NonNull String key, @NonNull Function<T> function) {
        // Same key lookup as above, with a callback in place of reflection.
        return manageTypedArrayList(array.optJSONArray(key), function);
    }

    /**
     * Exceptions from function.get are not caught and reach the caller. Elements that are not
     * objects reach the callback as null.
     */
    public static <T> ArrayList<T> manageTypedArrayList(@Nullable JSONArray array, @NonNull Function<T> function) {
        ArrayList<T> resArray = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                resArray.add(function.get(array.optJSONObject(i)));
            }
        }
        return resArray;
    }

    /**
     * @param array Looks for a {@link JSONArray} of {@link String}
     * @return {@link ArrayList} converted from {@link JSONArray}
     */
    @NonNull
    public static ArrayList<String> manageStringArrayList(@NonNull JSONObject array, @NonNull String key) {
        // Each element is converted to text by optString. A missing key or a non-array value gives
        // an empty list.
        ArrayList<String> resArray = new ArrayList<>();
        JSONArray jsonArray = array.optJSONArray(key);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                resArray.add(jsonArray.optString(i));
            }
        }

        return resArray;
    }

    /**
     * @param array Looks for a {@link JSONArray} of {@link String}
     * @return {@link ArrayList} converted from {@link JSONArray}
     */
    @NonNull
    public static  ArrayList<String> manageStringArrayList(@Nullable JSONArray array) {
        ArrayList<String> resArray = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                resArray.add(array.optString(i));
            }
        }
        return resArray;
    }

    /**
     * Callback that builds one T from one JSON object, used by the Function-based
     * manageTypedArrayList.
     */
    public interface Function<T> {
        T get(JSONObject object);
    }
}
