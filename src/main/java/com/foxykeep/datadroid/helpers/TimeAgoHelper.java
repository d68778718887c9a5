package com.foxykeep.datadroid.helpers;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Relative dates ("il y a 5 minutes") in the device language, and the clock used for time stamps.
 */
public class TimeAgoHelper
{

  /**
   * millis is a date in milliseconds since the epoch; it is told relative to now, by the minute.
   */
  public static String inWordsMillis(Context context, long millis) {
    return DateUtils.getRelativeTimeSpanString(millis, getCurrentTimestamp(), DateUtils.MINUTE_IN_MILLIS).toString();
  }

  public static long getCurrentTimestamp() {
    return System.currentTimeMillis();
  }
}
