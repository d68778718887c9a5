/*
 * Builds a ListView on a plain activity with the list library's default linker and renderer, and
 * fills it from one transfer feed path. It then taps a row and checks both the intent
 * NectoItemClickListener starts and the detail screen that intent opens. Feeds reads the same
 * path's JSON, so counts and names can be compared with what the list holds.
 */
package com.galvimex.libs.list;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvimex.andlfp.AppHost;
import com.galvimex.andlfp.datas.TransfertData;
import com.galvimex.andlfp.models.TransferModel;
import com.galvimex.andlfp.news.menu.Feeds;
import com.galvimex.libs.list.defaultelt.DefaultAffItemAct;
import com.galvimex.libs.list.defaultelt.DefaultCLinker;
import com.galvimex.libs.list.defaultelt.DefaultCRender;
import com.galvimex.libs.list.listener.NectoItemClickListener;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list library's default cells and its detail screen, opened by NectoItemClickListener. */
@RunWith(RobolectricTestRunner.class)
public class NectoItemClickListenerTest {

    @Test
    public void aTappedItemOpensTheDefaultDetailScreenWithIt() throws Exception {
        // Called before the adapter is created; the adapter is given the feed path at
        // construction.
        AppHost.startServers();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultCLinker linker = new DefaultCLinker();
        linker.setmRender(new DefaultCRender(activity));
        TransfertData data = new TransfertData();
        ListView list = new ListView(activity);
        list.setAdapter(new NetcoAdapter(activity, linker, data, "/lfpexports/get_transfer_by_tid/102/"));
        list.setOnItemClickListener(new NectoItemClickListener(activity, linker, data));
        Feeds.loaded(list);

        JSONArray flux = Feeds.get("/lfpexports/get_transfer_by_tid/102/").getJSONArray("flux");
        // One row per element of the feed's flux array.
        assertEquals(flux.length(), list.getAdapter().getCount());
        assertEquals("default cell", Feeds.cell(list, 0, R.id.default_txt));

        // Position 1 rather than 0, so the test can tell that the tapped item is the one passed on
        // and not simply the first.
        Feeds.click(list, 1);
        Intent intent = AppHost.nextStartedActivity();
        assertEquals(DefaultAffItemAct.class.getName(), intent.getComponent().getClassName());
        // The listener passes the tapped item under ItemContent as a Serializable TransferModel.
        TransferModel item = (TransferModel) intent.getSerializableExtra("ItemContent");
        assertEquals(flux.getJSONObject(1).getString("transfer_player_name"), item.getmPlayerName());

        DefaultAffItemAct detail = AppHost.start(DefaultAffItemAct.class, intent);
        // The default detail screen shows fixed text, not a field of the item.
        assertEquals("defaut........", ((TextView) detail.findViewById(R.id.default_txt)).getText().toString());
    }
}
