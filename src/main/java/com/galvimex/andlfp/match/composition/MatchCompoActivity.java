/*
 * Shows a match's line-up in a list. The "matchId" extra must be positive; if it is, initList
 * builds a NetcoAdapter from a CompoData store, a MatchCompoLinker, the line-up URL and the
 * callback name "onRepList". onRepList closes the loading dialog and shows a toast when the store
 * holds no rows.
 */
package com.galvimex.andlfp.match.composition;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.datas.CompoData;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class MatchCompoActivity extends Activity 
{
    private ProgressDialog progDialog = null;
 
    private ListView mLn = null;
    
    private NetcoAdapter mNa = null;
    
    private IData mDatas = null;
    
    /**
     * -1 is kept when the extra is missing, and any id that is not positive skips the request
     * entirely.
     */
    private long mMatchId = -1;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
                
        setContentView(R.layout.club_staff);
        
        mLn = (ListView)findViewById(R.id.club_staff_listview);
        
        // The club_staff layout is used here with its dirigeant_layout section and error_switcher2
        // hidden.
        LinearLayout ll = (LinearLayout)findViewById(R.id.dirigeant_layout);
        ll.setVisibility(View.GONE);
        findViewById(R.id.error_switcher2).setVisibility(View.GONE);
                
        Bundle bdl = getIntent().getExtras();
        if (bdl != null && bdl.containsKey("matchId"))
        	mMatchId = bdl.getLong("matchId");

        // With no valid id the screen stays an empty list, with no dialog and no toast.
        if (mMatchId > 0)
        {
            initList();
        }
    }

    private void initList()
    {
        mDatas = new CompoData();
        MatchCompoLinker leagueLinker = new MatchCompoLinker(this);
        String url = String.format("/lfpexports/get_compo_match/%d",mMatchId);
        
        progDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true);
        
        // "onRepList" names the method below, so the string and the method name must match; mDatas
        // is the store this adapter is given.
        mNa = new NetcoAdapter(this, leagueLinker, mDatas, url, "onRepList");
        
        mLn.setAdapter(mNa);
    }

    public void onRepList(HashMap<String, Object> rep) 
    {
    	if (null != progDialog && progDialog.isShowing())
    	{
    		progDialog.dismiss();
    	}
    	
    	// A null or empty data list in the store shown to the adapter means there is nothing to
    	// display.
    	if (null == mDatas.getDatas() || mDatas.getDatas().size() == 0)
    	{
            Toast.makeText(this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
    	}
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
    }
    
}
