/*
 * Imports a remote iCalendar feed into a new calendar owned by the app account, with a reminder on
 * each upcoming event. start stores the URL, display name and model id, makes sure the account
 * exists, and only then hands over to BaseWorker.start; getUrl returns the stored URL. parseJson
 * parses the text with ical4j and calls addEventsFromCalendarItem, which works as a toggle. If a
 * calendar with this model id already exists, it is deleted and -2 is returned. Otherwise a
 * calendar is created and each future VEVENT is inserted. The fields are state for a single run,
 * written in start and addEventsFromCalendarItem and read by the later steps.
 */
package com.galvimex.lfplib.worker;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.lfplib.utils.AccountUtils;
import com.galvimex.lfplib.utils.ColorUtils;
import com.galvimex.lfplib.utils.CursorUtils;

import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.model.Calendar;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.Property;

public class SubscribeCalendarWorker extends BaseWorker {
    /**
     * Created in addEventsFromCalendarItem before any addEvent call, which relies on it for
     * parsing DTSTART and DTEND.
     */
    private SimpleDateFormat mSdfTime;
    private String mUrl;
    private String mName;
    private String mModelId;

    /**
     * URL, NAME and MODEL_ID are parameter keys read in start. CALENDAR_SUBSCRIBE and
     * CALENDAR_DELETED are the result keys set in parseJson.
     */
    public static final String URL = "url";
    public static final String NAME = "name";
    public static final String MODEL_ID = "model_id";
    public static final String REMOVE_BEFORE_INSERTION = "remove_before_insertion";
    public static final String CALENDAR_SUBSCRIBE = "calendar_subscribe";
    public static final String CALENDAR_DELETED = "calendar_deleted";

    public static final int REQUEST_CODE_CALENDAR = 100;

    public SubscribeCalendarWorker(final Context context) {
        super(context);
    }

    @Override
    public Bundle start(final Bundle parameters) {
        mUrl = parameters.getString(URL);
        mName = parameters.getString(NAME);
        mModelId = parameters.getString(MODEL_ID);

        // createAccount returns an empty bundle, the new account's details, or only an error
        // message. Only the error case stops the request before any fetch.
        final Bundle bundle = AccountUtils.createAccount(mContext);
        if (bundle.containsKey(AccountManager.KEY_ERROR_MESSAGE)) {
            return bundle;
        }
        return super.start(parameters);
    }

    @Override
    public String getUrl(Bundle args) {
        return mUrl;
    }

    @Override
    public Bundle parseJson(final String result, final Bundle returnBundle) {

        final Bundle bundle = returnBundle;
        Calendar calendar = null;
        try {
            StringReader stringReader = new StringReader(result);

            // Points this thread's context class loader at the app's loader, so lookups that
            // ical4j makes through it resolve against the app's classes.
            Thread.currentThread().setContextClassLoader(mContext.getClassLoader());

            final CalendarBuilder builder = new CalendarBuilder();
            calendar = builder.build(stringReader);

            // Starts as false; only the -2 branch below sets it to true.
            bundle.putBoolean(SubscribeCalendarWorker.CALENDAR_DELETED, false);
            // With this flag set, any existing calendar for the model id is removed first.
            // addEventsFromCalendarItem then finds none and recreates it, instead of toggling the
            // subscription off.
            if (bundle.getBoolean(REMOVE_BEFORE_INSERTION, false)) {
                if (calendar != null) {
                    deleteCalendar(mContext, mModelId);
                }
            }

            // Values: 0 or more is the earliest start, in millis, of the inserted events; -2 means
            // an existing calendar was deleted; -1 means no calendar was created or no event was
            // inserted. A calendar created with only past events gives -1, so it is reported as
            // not subscribed, but the calendar row remains.
            final long result2 = addEventsFromCalendarItem(mContext, calendar);

            if (result2 >= 0) {
                bundle.putBoolean(SubscribeCalendarWorker.CALENDAR_SUBSCRIBE, true);
            } else if (result2 == -2) {
                bundle.putBoolean(SubscribeCalendarWorker.CALENDAR_SUBSCRIBE, true);
                bundle.putBoolean(SubscribeCalendarWorker.CALENDAR_DELETED, true);
            } else {
                bundle.putBoolean(SubscribeCalendarWorker.CALENDAR_SUBSCRIBE, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from parsing or from the provider marks the subscription as failed.
            // CALENDAR_DELETED keeps the value already stored.
            bundle.putBoolean(SubscribeCalendarWorker.CALENDAR_SUBSCRIBE, false);
        }
        return bundle;
    }

    public long addEventsFromCalendarItem(final Context context, final Calendar cal) {
        long result = -1;

        // The toggle step: a second subscribe with the same model id unsubscribes, returning -2
        // without reading the feed's events.
        if (isAlreadyExistsCalendar(context, mModelId)) {
            deleteCalendar(context, mModelId);
            return -2;
        }
        //create calendar
        long calendarId = createCalendar(context);

        if (calendarId >= 0) {
            // The pattern reads basic iCalendar date-times as GMT. parse stops at the end of the
            // pattern, so a trailing Z is ignored, while a date-only value throws ParseException.
            mSdfTime = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());
            mSdfTime.setTimeZone(TimeZone.getTimeZone("GMT"));

            // Only VEVENT components are imported; other component types are skipped.
            for (final Object object : cal.getComponents()) {
                final Component component = (Component) object;
                if (TextUtils.equals(component.getName(), Component.VEVENT)) {
                    final long resultId = addEvent(context, component, calendarId);

                    // Keeps the smaller value, with -1 treated as unset. A failed event's -1 is
                    // ignored, so it does not replace the current value.
                    if (resultId != -1 && (resultId < result || result == -1)) {
                        result = resultId;
                    }
                }

            }
        }

        return result;
    }

    /**
     * A missing property gives an empty string. For DTSTART or DTEND that makes the parse in
     * addEvent fail, so the event is skipped with -1.
     */
    private String getValueFromComponent(final Component component, final String key) {
        String value = "";
        final Property p = component.getProperty(key);
        if (p != null) {
            value = p.getValue();
        }
        return value;
    }

    private long addEvent(final Context context, final Component component, long calendarId) {
        final String dtStart = getValueFromComponent(component, Property.DTSTART);
        final String dtEnd = getValueFromComponent(component, Property.DTEND);
        try {
            final long start = mSdfTime.parse(dtStart).getTime();
            final long end = mSdfTime.parse(dtEnd).getTime();

            // Events that start or end before now are not inserted.
            if (start < System.currentTimeMillis() || end < System.currentTimeMillis()) {
                return -1;
            }

            final String tmp = getValueFromComponent(component, Property.SUMMARY);
            final String loc = getValueFromComponent(component, Property.LOCATION);
            // For example, SUMMARY "Home vs Away" with LOCATION "Stadium" gives the title "Home vs
            // Away Stadium"; with no location, only the summary is used.
            final String title = TextUtils.isEmpty(loc) ? tmp : tmp + " " + loc;
            final String description = getValueFromComponent(component, Property.DESCRIPTION);

            final ContentValues values = new ContentValues();

            values.put(Events.CALENDAR_ID, calendarId);
            values.put(Events.DTSTART, start);
            values.put(Events.DTEND, end);
            values.put(Events.ALL_DAY, 0);
            values.put(Events.TITLE, title);
            values.put(Events.DESCRIPTION, description);
            values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault()
                    .getID());

            final ContentResolver cr = context.getContentResolver();

            // Inserted through a sync-adapter URI for the app account, the same form
            // createCalendar used for the calendar row.
            final Uri uri = cr.insert(asSyncAdapter(Events.CONTENT_URI, context), values);

            if (uri != null) {
                final long eventId = ContentUris.parseId(uri);

                // The reminder goes 15 minutes before the event. Whether it is added has no effect
                // on the return value.
                if (eventId > 0) {
                    addReminder(cr, eventId, 15);
                }

                // Returns the event's start time, not its row id. That lets the caller keep the
                // earliest start among the inserted events.
                return start;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return -1;
    }

    private Uri addReminder(final ContentResolver cr, final long eventId, final int minutes) {
        final ContentValues values = new ContentValues();
        values.put(Reminders.EVENT_ID, eventId);
        values.put(Reminders.MINUTES, minutes);
        values.put(Reminders.METHOD, Reminders.METHOD_ALERT);

        // Without WRITE_CALENDAR granted, no reminder is written and null is returned.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Log.e("TAG", "permission needed");
            return null;
        }
        return cr.insert(Reminders.CONTENT_URI, values);
    }

    /**
     * Returns the new calendar's row id, or -1 when the insert returns null. The model id is
     * stored in NAME, which is how isAlreadyExistsCalendar and deleteCalendar later find this
     * calendar.
     */
    private long createCalendar(final Context context) {
        long calendarId = -1;

        final ContentValues values = new ContentValues();

        values.put(Calendars.SYNC_EVENTS, 1);
        values.put(Calendars.ACCOUNT_TYPE, AccountUtils.getAccountType());
        values.put(Calendars.ACCOUNT_NAME, AccountUtils.getAccountName(context));
        values.put(Calendars.CALENDAR_DISPLAY_NAME, mName);
        values.put(Calendars.NAME, mModelId);
        // The feed's URL, for the account's periodic sync to fetch it again.
        values.put(Calendars.CAL_SYNC1, mUrl);
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        // A new random color is chosen each time a calendar is created.
        values.put(Calendars.CALENDAR_COLOR, ColorUtils.getColorFromImage(context, ""));
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.DIRTY, 1);
        values.put(Calendars.OWNER_ACCOUNT, AccountUtils.getAccountName(context));
        values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault()
                .getID());

        final ContentResolver cr = context.getContentResolver();
        final Uri insertUri = asSyncAdapter(Calendars.CONTENT_URI, context);

        final Uri uri = cr.insert(insertUri, values);

        if (uri != null) {
            calendarId = ContentUris.parseId(uri);
        }

        return calendarId;
    }

    /**
     * Marks the request as coming from a sync adapter, scoped to the app account's name and type.
     */
    private static Uri asSyncAdapter(final Uri uri, final Context context) {
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, AccountUtils.getAccountName(context))
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, AccountUtils.getAccountType())
                .build();
    }

    /**
     * Returns false when name is null or READ_CALENDAR is not granted. In those cases
     * addEventsFromCalendarItem never deletes and creates another calendar instead.
     */
    public static boolean isAlreadyExistsCalendar(final Context context, final String name) {
        int eventId = -1;

        if (name == null) {
            return false;
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Log.e("TAG", "READ_CALENDAR permission needed");
            return false;
        }
        final ContentResolver cr = context.getContentResolver();
        final Cursor c = cr.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.ACCOUNT_TYPE + " = ? AND " + Calendars.ACCOUNT_NAME + " = ? AND " + Calendars.OWNER_ACCOUNT +
                        " = ? AND " + Calendars.NAME + " = ?",
                new String[]{AccountUtils.getAccountType(), AccountUtils.getAccountName(context), AccountUtils.getAccountName(context), name}, null);

        // Only the first matching row is read; any match at all makes the result true.
        if (c != null && c.moveToFirst()) {
            eventId = CursorUtils.getInt(c, Calendars._ID);
        }
        if (c != null) {
            CursorUtils.close(c);
        }

        return eventId != -1;
    }

    /**
     * Deletes every calendar of the app account whose NAME equals the given id and returns how
     * many rows were removed, which is 0 when none matched.
     */
    public static int deleteCalendar(final Context context, final String id) {
        final ContentResolver cr = context.getContentResolver();
        final Uri deleteUri = asSyncAdapter(Calendars.CONTENT_URI, context);

        final int num = cr
                .delete(
                        deleteUri,
                        Calendars.NAME + " = ? AND " + Calendars.ACCOUNT_TYPE + " = ? AND " + Calendars.ACCOUNT_NAME + " = ? AND " + Calendars.OWNER_ACCOUNT + " = ?",
                        new String[]{String.valueOf(id), AccountUtils.getAccountType(), AccountUtils.getAccountName(context), AccountUtils.getAccountName(context)});

        return num;
    }
}
