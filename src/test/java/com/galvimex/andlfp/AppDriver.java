package com.galvimex.andlfp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start driver: does the host's part and prints what the app shows. Run by the README's
 * start command (mvn test -Dtest=AppDriver) with, as system properties:
 * activity (class name, default the launcher Splash), extras (name=value or name:int=1 /
 * name:long=1 / name:boolean=true, comma separated) and steps (comma separated: click:ID_NAME,
 * row:LIST_ID_NAME:POSITION, wait:MILLIS, back).
 */
@RunWith(RobolectricTestRunner.class)
public class AppDriver {
    private Activity mCurrent;
    private CharSequence mLastToast;

    @Test
    public void run() throws Exception {
        System.out.println("stand-in servers at " + AppHost.startServers());
        // a device has an ANDROID_ID; Robolectric's has none until it is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f3a2b9c7d4e60");
        // the phone's calendar, and the user's yes to the calendar and account permissions the app asks
        com.galvimex.lfplib.worker.PhoneCalendarProvider.install();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR", "android.permission.GET_ACCOUNTS");
        String name = System.getProperty("activity", "com.galvimex.andlfp.splash.Splash");
        if (name.startsWith(".")) {
            name = "com.galvimex.andlfp" + name;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.galvimex.andlfp", name);
        for (String extra : split(System.getProperty("extras", ""))) {
            putExtra(intent, extra);
        }
        show(intent);
        for (String step : split(System.getProperty("steps", ""))) {
            System.out.println("## step " + step);
            String[] parts = step.split(":");
            if (parts[0].equals("click") && find(parts[1]) == null) {
                System.out.println("  no view " + parts[1] + " on this screen");
            } else if (parts[0].equals("click")) {
                find(parts[1]).performClick();
            } else if (parts[0].equals("row")) {
                AdapterView<?> list = mCurrent.findViewById(id(parts[1]));
                int position = Integer.parseInt(parts[2]);
                list.performItemClick(list.getAdapter().getView(position, null, list), position,
                        list.getAdapter().getItemId(position));
            } else if (parts[0].equals("wait")) {
                AppHost.advance(Long.parseLong(parts[1]));
            } else if (parts[0].equals("back")) {
                mCurrent.onBackPressed();
            }
            follow();
        }
    }

    /** The view of that id name on the screen, or else in the dialog it shows. */
    private View find(String name) {
        View view = mCurrent.findViewById(id(name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return view == null && dialog != null && dialog.isShowing() ? dialog.findViewById(id(name)) : view;
    }

    private void show(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        mCurrent = Robolectric.buildActivity(cls, intent).setup().get();
        follow();
    }

    /** Lets the app work for two seconds, prints the screen, then follows the activities it started. */
    private void follow() throws ClassNotFoundException {
        AppHost.advance(2000);
        print();
        Intent next;
        Intent toShow = null;
        while ((next = AppHost.nextStartedActivity()) != null) {
            System.out.println("-> intent " + describe(next));
            if (next.getComponent() != null && next.getComponent().getPackageName().equals("com.galvimex.andlfp")) {
                toShow = next;
            }
        }
        if (toShow != null) {
            show(toShow);
        }
    }

    private void print() {
        System.out.println("== " + mCurrent.getClass().getSimpleName() + (mCurrent.isFinishing() ? " (finishing)" : ""));
        CharSequence toast = AppHost.latestToast();
        if (toast != null && !toast.equals(mLastToast)) {
            System.out.println("  toast: " + toast);
            mLastToast = toast;
        }
        print(mCurrent.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            print(dialog.getWindow().getDecorView(), "    ");
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (id != null ? "[" + id + "] " : "") + ((TextView) view).getText());
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            System.out.println(indent + "list " + id + ": " + list.getAdapter().getCount() + " rows");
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
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            System.out.println(indent + "  " + i + ": " + texts(holder.itemView));
        }
    }

    private static String texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
                sb.append(key).append('=').append(extras.get(key)).append(' ');
            }
        }
        return sb.toString().trim();
    }

    private int id(String name) {
        return mCurrent.getResources().getIdentifier(name, "id", "com.galvimex.andlfp");
    }

    private static void putExtra(Intent intent, String extra) {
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
        for (String part : s.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }
}
