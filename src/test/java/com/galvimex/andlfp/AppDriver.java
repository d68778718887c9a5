/*
 * Drives the app inside a Robolectric test. run prepares the environment, launches one activity
 * built from system properties, then applies each step in turn. After each step, follow lets time
 * pass, prints the screen, and moves on to any activity the app started, or back to the screen
 * under a finished one. mController and mCurrent always name the top screen, and mCallers holds
 * the screens under it with any for-result intent. mBrowser, mAdapters and mLastToast remember
 * what was opened or printed, for later steps and prints.
 */
package com.galvimex.andlfp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvimex.twitternetcolib.TwitterLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The start driver: does the host's part and prints what the app shows. Run by the README's
 * start command (mvn test -Dtest=AppDriver) with, as system properties:
 * activity (class name, default the launcher Splash), extras (name=value or name:int=1 /
 * name:long=1 / name:boolean=true, comma separated), data (the intent's data URI) and steps (comma
 * separated: click:ID_NAME or click:TEXT, row:LIST_ID_NAME:POSITION, type:ID_NAME:TEXT,
 * select:ID_NAME:POSITION, yes, no, item:POSITION, signin, wait:MILLIS, back).
 */
@RunWith(RobolectricTestRunner.class)
public class AppDriver {
    /** A screen under the current one, with the intent that started the one above it for a result (or null). */
    private record Caller(ActivityController<? extends Activity> controller, Intent forResult) {
    }

    /**
     * The controller and the activity of the top screen; they are always replaced together.
     */
    private ActivityController<? extends Activity> mController;
    private Activity mCurrent;
    /**
     * Stack of the screens under the top one, newest first. show pushes onto it, and follow pops
     * from it when the top screen finishes.
     */
    private final ArrayDeque<Caller> mCallers = new ArrayDeque<Caller>();
    /** The adapter of each list of each screen when it was printed last. */
    private final java.util.Map<String, Object> mAdapters = new java.util.HashMap<>();
    /** The page that the app opened last in the browser. */
    private String mBrowser;
    /**
     * The last toast printed, so the same toast is not printed again after every later step.
     */
    private CharSequence mLastToast;

    @Test
    public void run() throws Exception {
        System.out.println("stand-in servers at " + AppHost.startServers());
        // a device has an ANDROID_ID; Robolectric's has none until it is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f3a2b9c7d4e60");
        // the phone's calendar, and the user's yes to the calendar and account permissions the app asks
        com.galvimex.lfplib.worker.PhoneCalendarProvider.install();
        // After this grant, the app's permission checks for these three report them as granted, so
        // no permission request holds up a step.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR", "android.permission.GET_ACCOUNTS");
        String name = System.getProperty("activity", "com.galvimex.andlfp.splash.Splash");
        // A leading dot is short for the app package: ".splash.Splash" becomes
        // "com.galvimex.andlfp.splash.Splash".
        if (name.startsWith(".")) {
            name = "com.galvimex.andlfp" + name;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.galvimex.andlfp", name);
        // For example, extras "count:int=3,title=News" puts the int 3 under count and the string
        // "News" under title.
        for (String extra : split(System.getProperty("extras", ""))) {
            putExtra(intent, extra);
        }
        if (System.getProperty("data") != null) {
            intent.setData(Uri.parse(System.getProperty("data")));
        }
        // forResult is null because the first screen was not started for a result.
        show(intent, null);
        for (String step : split(System.getProperty("steps", ""))) {
            System.out.println("## step " + step);
            // The limit of 3 keeps colons in the last part: "type:message:a:b" gives type, message
            // and "a:b".
            String[] parts = step.split(":", 3);
            // Steps that need a view check for it first, so a missing view prints a line instead
            // of throwing.
            if (parts[0].matches("click|type|select") && find(parts[1]) == null) {
                System.out.println("  no view " + parts[1] + " on this screen");
            } else if (parts[0].equals("click")) {
                // The text typed by a type step is URL-decoded before it is appended, so commas
                // and colons can be sent encoded.
                find(parts[1]).performClick();
            } else if (parts[0].equals("type")) {
                ((TextView) find(parts[1])).append(URLDecoder.decode(parts[2], StandardCharsets.UTF_8));
            } else if (parts[0].equals("select")) {
                ((AdapterView<?>) find(parts[1])).setSelection(Integer.parseInt(parts[2]));
            } else if (parts[0].equals("row")) {
                // row looks the list up on the screen only, not in dialogs, by id name, and taps
                // the row at that position through its adapter.
                tap(mCurrent.findViewById(id(parts[1])), Integer.parseInt(parts[2]));
            } else if (parts[0].matches("yes|no|item") && dialogs().isEmpty()) {
                System.out.println("  no dialog on this screen");
            } else if (parts[0].matches("yes|no")) {
                // Only the topmost dialog is answered. button1 and button2 are the framework ids
                // of an alert's positive and negative buttons.
                Dialog top = dialogs().get(dialogs().size() - 1);
                top.findViewById(parts[0].equals("yes") ? android.R.id.button1 : android.R.id.button2).performClick();
            } else if (parts[0].equals("item")) {
                tap(((AlertDialog) dialogs().get(dialogs().size() - 1)).getListView(), Integer.parseInt(parts[1]));
            } else if (parts[0].equals("signin")) {
                signIn();
            } else if (parts[0].equals("wait")) {
                // wait advances time without printing; the follow after it advances another two
                // seconds and then prints.
                AppHost.advance(Long.parseLong(parts[1]));
            } else if (parts[0].equals("back")) {
                mCurrent.onBackPressed();
            }
            // Every step ends with follow, even one that found nothing, so the screen is printed
            // after each step.
            follow();
        }
    }

    /** The view of that id name on the screen, or else in a dialog it shows; else the view showing that text (or picture). */
    private View find(String name) {
        // The screen's window comes before the dialogs, and every window is searched by id before
        // any is searched by text, so an id match anywhere wins over a text match.
        List<View> windows = new ArrayList<View>();
        windows.add(mCurrent.getWindow().getDecorView());
        for (Dialog dialog : dialogs()) {
            windows.add(dialog.getWindow().getDecorView());
        }
        for (View window : windows) {
            // An id of 0 means the app has no id of that name, so only the text search can find
            // the view.
            View view = id(name) == 0 ? null : window.findViewById(id(name));
            if (view != null) {
                return view;
            }
        }
        for (View window : windows) {
            View view = showing(window, name);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The view under view that shows that text, description or picture, or the clickable view around it that a tap reaches. */
    private static View showing(View view, String text) {
        // Views that are not visible, and everything under them, are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription())
                || view instanceof ImageView && text.equals(picture((ImageView) view))) {
            // Climbing to the nearest clickable ancestor lets a click on a label reach the row or
            // button that holds it. If no ancestor is clickable, the topmost View ancestor is
            // returned.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        // The search is depth-first with children in order, so the first match in layout order
        // wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The name of the drawable resource that an image shows, or null. */
    private static String picture(ImageView view) {
        // Robolectric's shadow records the resource a drawable was created from, or 0 when none
        // was recorded.
        int res = view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
        return res == 0 ? null : view.getResources().getResourceEntryName(res);
    }

    /** The dialogs that the current screen shows, the topmost last. */
    private List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<Dialog>();
        // Robolectric lists every dialog shown so far, so each one is kept only if it is still
        // showing and belongs to the current activity.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Dialog contexts can be wrappers, so wrappers are peeled off until an Activity, or a
            // context that is not a wrapper, is reached.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == mCurrent) {
                out.add(dialog);
            }
        }
        return out;
    }

    private static void tap(AdapterView<?> list, int position) {
        // A fresh row view is made with getView, so the item-click listener gets a view for that
        // position, as a real tap would give it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /**
     * The user signs in on the Twitter stand-in's page, in the screen's WebView or else in the browser that the app
     * opened; the page's redirect to the app's callback goes back to the WebView's client, or to the activity as a
     * new intent.
     */
    private void signIn() {
        WebView web = mCurrent.findViewById(id("webview"));
        if (web != null) {
            // The result of TwitterLogin.follow for the last loaded URL goes to the WebView's
            // client, as a redirect inside the WebView would.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, TwitterLogin.follow(shadowOf(web).getLastLoadedUrl()));
        } else if (mBrowser != null) {
            // In the browser case the callback reaches the current activity as a new intent, the
            // way an opened link comes back to the app.
            mController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(TwitterLogin.follow(mBrowser))));
        } else {
            System.out.println("  no sign-in page open");
        }
    }

    /** Shows the activity of the intent over the current one (unless that one is finishing). */
    private void show(Intent intent, Intent forResult) throws ClassNotFoundException {
        // A finishing screen is not kept under the new one, so going back never returns to it.
        if (mCurrent != null && !mCurrent.isFinishing()) {
            mCallers.push(new Caller(mController, forResult));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so it is ready to
        // print.
        mController = Robolectric.buildActivity(cls, intent).setup();
        mCurrent = mController.get();
        follow();
    }

    /**
     * Lets the app work for two seconds, prints the screen, then follows the activities it started,
     * or goes back to the screen under it when it finished (with its result, when it was started for one).
     */
    private void follow() throws ClassNotFoundException {
        // Two seconds of app time let posted work and server answers land before the screen is
        // printed.
        AppHost.advance(2000);
        print();
        Intent next;
        Intent toShow = null;
        // All started intents are drained. The last one aimed at the app's own package is shown
        // next, and an http or https intent with data is recorded as the page open in the browser.
        while ((next = AppHost.nextStartedActivity()) != null) {
            System.out.println("-> intent " + describe(next));
            if (next.getComponent() != null && next.getComponent().getPackageName().equals("com.galvimex.andlfp")) {
                toShow = next;
            } else if (next.getData() != null && next.getData().getScheme().startsWith("http")) {
                mBrowser = next.getDataString();
            }
        }
        Intent forResult = null;
        ShadowActivity.IntentForResult started;
        // The for-result queue is drained as well, so old entries are never matched later. A plain
        // startActivity goes through startActivityForResult with request code -1, so only codes of
        // 0 or more count as started for a result.
        while ((started = shadowOf(mCurrent).getNextStartedActivityForResult()) != null) {
            if (toShow != null && started.requestCode >= 0 && started.intent.filterEquals(toShow)) {
                forResult = started.intent;
            }
        }
        if (toShow != null) {
            show(toShow, forResult);
        } else if (mCurrent.isFinishing() && !mCallers.isEmpty()) {
            Caller caller = mCallers.pop();
            if (caller.forResult() != null) {
                // The result and data the finished screen set are delivered to the caller's
                // onActivityResult.
                shadowOf(caller.controller().get()).receiveResult(caller.forResult(),
                        shadowOf(mCurrent).getResultCode(), shadowOf(mCurrent).getResultIntent());
            }
            mController = caller.controller();
            mCurrent = mController.get();
            // Recursion prints the screen returned to and follows whatever it starts. The chain
            // ends at a screen that neither starts anything nor finishes.
            follow();
        }
    }

    private void print() {
        System.out.println("== " + mCurrent.getClass().getSimpleName() + (mCurrent.isFinishing() ? " (finishing)" : ""));
        CharSequence toast = AppHost.latestToast();
        // A toast is printed once, not again after each later step while it stays the latest one.
        if (toast != null && !toast.equals(mLastToast)) {
            System.out.println("  toast: " + toast);
            mLastToast = toast;
        }
        print(mCurrent.getWindow().getDecorView(), "  ");
        for (Dialog dialog : dialogs()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's resource package (0x7f in the top byte) are printed by name.
        // Framework ids and ids set in code print without a name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (id != null ? "[" + id + "] " : "") + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.isClickable() && picture((ImageView) view) != null) {
            System.out.println(indent + (id != null ? "[" + id + "] " : "") + "(" + picture((ImageView) view) + ")");
        } else if (view instanceof VideoView && shadowOf((VideoView) view).getVideoURIString() != null) {
            System.out.println(indent + "video " + shadowOf((VideoView) view).getVideoURIString());
        } else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            System.out.println(indent + (id != null ? "[" + id + "] " : "") + "page " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            // Adapters are keyed by activity class and list id. A different adapter than at the
            // last print is flagged as reloaded; an adapter refilled in place is not flagged.
            Object before = mAdapters.put(mCurrent.getClass().getName() + id, list.getAdapter());
            System.out.println(indent + "list " + id + ": " + list.getAdapter().getCount() + " rows"
                    + (before != null && before != list.getAdapter() ? " (reloaded)" : ""));
            // At most 40 rows are printed, each from a fresh getView.
            for (int i = 0; i < Math.min(40, list.getAdapter().getCount()); i++) {
                System.out.println(indent + "  " + i + ": " + texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            printRecycler((RecyclerView) view, id, indent);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void printRecycler(RecyclerView view, String id, String indent) {
        RecyclerView.Adapter adapter = view.getAdapter();
        System.out.println(indent + "list " + id + ": " + adapter.getItemCount() + " rows");
        for (int i = 0; i < Math.min(40, adapter.getItemCount()); i++) {
            // Each row gets a new holder bound at its position, outside the RecyclerView's own
            // recycling, so rows that are off screen print too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            System.out.println(indent + "  " + i + ": " + texts(holder.itemView));
        }
    }

    private static String texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        // For example, a row showing a title and a date prints as "title | date".
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only visible, non-empty texts are collected, in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder();
        if (intent.getAction() != null) {
            sb.append("action=").append(intent.getAction()).append(' ');
        }
        if (intent.getComponent() != null) {
            sb.append(intent.getComponent().getClassName()).append(' ');
        }
        if (intent.getData() != null) {
            sb.append("data=").append(intent.getData()).append(' ');
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Nested intents, such as a chooser's target, print inside braces.
                sb.append(key).append('=').append(value instanceof Intent ? "{" + describe((Intent) value) + "}" : value).append(' ');
            }
        }
        return sb.toString().trim();
    }

    private int id(String name) {
        // Returns 0 when the name is not an id in the app package.
        return mCurrent.getResources().getIdentifier(name, "id", "com.galvimex.andlfp");
    }

    private static void putExtra(Intent intent, String extra) {
        // The limit of 2 lets values contain "=": "url=a=b" gives url and "a=b". Any type other
        // than int, long or boolean is stored as a string.
        String[] kv = extra.split("=", 2);
        String[] nameType = kv[0].split(":");
        String type = nameType.length > 1 ? nameType[1] : "string";
        if (type.equals("int")) {
            intent.putExtra(nameType[0], Integer.parseInt(kv[1]));
        } else if (type.equals("long")) {
            intent.putExtra(nameType[0], Long.parseLong(kv[1]));
        } else if (type.equals("boolean")) {
            intent.putExtra(nameType[0], Boolean.parseBoolean(kv[1]));
        } else {
            intent.putExtra(nameType[0], kv[1]);
        }
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<String>();
        // Blank parts are dropped and the rest are trimmed, so "a, ,b" gives [a, b] and an empty
        // property gives nothing.
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }
}
