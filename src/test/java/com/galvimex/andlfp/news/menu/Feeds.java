package com.galvimex.andlfp.news.menu;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvimex.andlfp.AppHost;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * For the competition screens' tests: the drawer's intents, what the stand-in server answers, and
 * the text a list row shows.
 */
public final class Feeds {

    private Feeds() {
    }

    /** The intent the drawer's ActivityHelper builds for a competition screen. */
    public static Intent drawer(Class<?> screen, int newsCat, int ribbonId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("newsCat", newsCat);
        intent.putExtra("ribbonId", ribbonId);
        return intent;
    }

    /** The stand-in's answer to a TFC path, as the app asks for it (path + ".ijson"). */
    public static JSONObject get(String path) {
        try {
            InputStream in = new URL(AppHost.startServers() + path + ".ijson").openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** The text of the view textId in the list's row pos, as the list's adapter draws it. */
    public static String cell(ListView list, int pos, int textId) {
        View row = list.getAdapter().getView(pos, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    /** Settles until the list has rows (the answer may take longer than one settle), 10 s at most. */
    public static ListView loaded(ListView list) {
        for (int i = 0; i < 30 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            AppHost.settle();
        }
        return list;
    }

    /** Settles until a toast shows, 10 s at most, and gives its text. */
    public static String toast() {
        for (int i = 0; i < 30 && AppHost.latestToast() == null; i++) {
            AppHost.settle();
        }
        return AppHost.latestToast();
    }

    /** Clicks the list's row pos, as a tap does. */
    public static void click(ListView list, int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        AppHost.settle();
    }
}
