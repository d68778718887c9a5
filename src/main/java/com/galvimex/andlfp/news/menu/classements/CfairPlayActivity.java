/*
 * Shows the fair-play ranking of one competition, loading it from a ranking URL into a list whose
 * adapter calls back onRepList to dismiss the progress dialog. The competition id comes from the
 * launching intent's "newsCat" extra. Unlike the attack/defense screen there is a single ranking
 * type, so previous opens the attack/defense screen on its defense page and next opens the general
 * ranking at its first position.
 */
package com.galvimex.andlfp.news.menu.classements;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.ClassementData;
import com.galvimex.andlfp.helpers.CompetitionHelper;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.libs.list.NetcoAdapter;

import java.util.HashMap;

public class CfairPlayActivity extends BaseUpActivity {

    private ProgressDialog progDialog = null;
    private int mCatId = -1;
    private ListView mLn = null;
    private NetcoAdapter mNa = null;
    private View mIbNext = null;
    private View mIbPrevious = null;
    private TextView mTvTitle = null;
    private ClassementData mDatas = null;
    /**
     * Used directly as the ranking-type path segment of the URL.
     */
    private String mRankType = "fairplay";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setWindowTitle(getString(R.string.ranking));
        mLn = (ListView) findViewById(R.id.list_classement_fair_play);
        mIbPrevious = findViewById(R.id.classement_gen_previous_bt);
        mIbNext = findViewById(R.id.classement_gen_next_bt);
        mTvTitle = (TextView) findViewById(R.id.classement_gen_title);
        Bundle bd = this.getIntent().getExtras();
        if (bd != null && bd.containsKey("newsCat")) {
            mCatId = bd.getInt("newsCat", -1);
        }
        // Only a positive competition id sets the design and starts a load.
        if (mCatId > 0) {
            int[] tDesign = DesignHelper.getmDrawbleId(mCatId);
            super.setWindowLogo(tDesign[0]);
            super.setWindowTitle(getString(R.string.ranking));
            super.setTitleBarBackgroung(tDesign[1]);
            initClassemnts();
            if (tDesign[4] > 0) {
                setTitleBarColor(getResources().getColor(tDesign[4]));
            }
        }
        super.setRefreshButton(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classement_fair_play;
    }

    @Override
    protected void onRefreshClick() {
        super.onRefreshClick();
        if (mCatId > 0) {
            initClassemnts();
        }
    }

    private void initClassemnts() {
        mDatas = new ClassementData();
        ClassementLinker cg = new ClassementLinker(this, 3);
        // Only the competition key is checked here, since there is no position index to validate.
        if (DesignHelper.getComkeyFromTeamId(mCatId) != null) {
            String url = String.format(
                    "/lfpexports/get_ranking/%s/%s/%s",
                    DesignHelper.getComkeyFromTeamId(mCatId), mRankType,
                    getResources().getConfiguration().locale.getLanguage());

            if (getTitleFromType() != null) {
                mTvTitle.setText(getTitleFromType());
            }
            // Cancelable, so onRepList's dismissal must tolerate a dialog that is already gone.
            progDialog = ProgressDialog.show(this, "", getResources()
                    .getString(R.string.loading), true, true);
            // "onRepList" is passed by name and must match the callback method below.
            mNa = new NetcoAdapter(this, cg, mDatas, url, "onRepList");
            mLn.setAdapter(mNa);
            // Reattached on every load, replacing the earlier listeners.
            onClickPreviousAndnext();
        }
    }

    /**
     * get title of the fair play ranking
     */
    public String getTitleFromType() {
        return getString(R.string.fair_paly);

    }

    // called when data loaded
    public void onRepList(HashMap<String, Object> result) {
        // Skips dismissal when the user cancelled the dialog or no load started.
        if (progDialog != null && progDialog.isShowing()) {
            progDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClickPreviousAndnext() {
        mIbPrevious.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intentConf = new Intent(CfairPlayActivity.this,
                        CattaqDefActivity.class);
                intentConf.putExtra("newsCat", mCatId);
                // Position 1 makes the attack/defense screen open on its defense ranking.
                intentConf.putExtra("pos", 1);
                startActivity(intentConf);
            }
        });
        mIbNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intentConf = new Intent(CfairPlayActivity.this,
                        CgeneralActivity.class);
                intentConf.putExtra("newsCat", mCatId);
                // Position 0 makes the general ranking screen open at its first entry.
                intentConf.putExtra("pos", 0);
                startActivity(intentConf);
            }
        });
    }

    @Override
    public void onRequestFinishedSuccess(com.galvimex.andlfp.data.DataService.WORKER_TYPE nId, Bundle args) {

    }

    @Override
    public void onRequestFinishedError(com.galvimex.andlfp.data.DataService.WORKER_TYPE nId,
                                       Bundle args) {

    }

    @Override
    public int getMenuId() {
        // Only D1 and D2 map to a ranking menu entry; any other id returns -1.
        if(mCatId == CompetitionHelper.COMPETITIONS.D1.getCompId()){
            return  R.id.ribmenu_l1_classement;

        }else if(mCatId == CompetitionHelper.COMPETITIONS.D2.getCompId()){
            return R.id.ribmenu_l2_classement;
        }
        return -1;


    }

    @Override
    public String getGoogleAnalyticsPageName() {
        // The page name reported to Google Analytics for this screen.
        return "ClassementFairPlay";
    }
}
