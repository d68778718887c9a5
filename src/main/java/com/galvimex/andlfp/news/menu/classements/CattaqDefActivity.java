/*
 * Shows the attack and defense rankings of one competition, stepping between the two with
 * previous/next buttons and opening the general or fair-play ranking screen when a step leaves
 * that range. The competition id and the starting index come from the launching intent's extras.
 * mPos indexes mRankType and is shared by initClassemnts and the button listeners, which change it
 * before reloading. Each load builds a new adapter on a ranking URL and shows a progress dialog,
 * which onRepList dismisses; the adapter receives that method's name as its callback.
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

public class CattaqDefActivity extends BaseUpActivity {

    private ProgressDialog progDialog = null;
    /**
     * Stays -1 when no "newsCat" extra is given; only a positive id triggers design setup and
     * loading.
     */
    private int mCatId = -1;
    private ListView mLn = null;
    private NetcoAdapter mNa = null;
    private View mIbNext = null;
    private View mIbPrevious = null;
    private TextView mTvTitle = null;
    /**
     * Index into mRankType (0 is attack, 1 is defense). Without a "pos" extra it stays 0; a
     * negative value makes initClassemnts skip loading entirely.
     */
    private int mPos = 0;
    private ClassementData mDatas = null;
    /**
     * The order is significant: mPos picks both the URL segment here and the title in
     * getTitleFromType.
     */
    private String[] mRankType = {"attaque", "defense"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setWindowTitle(getString(R.string.ranking));
        super.setWindowLogo(R.drawable.icon);
        mLn = (ListView) findViewById(R.id.list_classement_def_at);
        mIbPrevious = findViewById(R.id.classement_gen_previous_bt);
        mIbNext = findViewById(R.id.classement_gen_next_bt);
        mTvTitle = (TextView) findViewById(R.id.classement_gen_title);
        Bundle bd = this.getIntent().getExtras();
        // "pos" is only read when "newsCat" is present, so a position without a competition is
        // ignored.
        if (bd != null && bd.containsKey("newsCat")) {
            mCatId = bd.getInt("newsCat", -1);
            if (bd.containsKey("pos")) {
                mPos = bd.getInt("pos", -1);
            }
        }
        // Of the design array, only entries 0, 1 and 4 are used here: the window logo, the title
        // bar background, and an optional color resource that is applied only when positive.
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
        // The refresh button is shown even without a competition; onRefreshClick then does nothing
        // beyond the base behavior.
        super.setRefreshButton(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.classement_def_at;
    }

    @Override
    protected void onRefreshClick() {
        super.onRefreshClick();
        if (mCatId > 0) {
            initClassemnts();
        }
    }

    private void initClassemnts() {
        // A fresh data holder per load, so the new adapter does not start with the previous
        // ranking's rows.
        mDatas = new ClassementData();
        ClassementLinker cg = new ClassementLinker(this, 2);
        // With mPos 1 and a device language of "fr", the URL ends in "/defense/fr" after the
        // competition key; a null key or a negative position loads nothing and leaves the title
        // unchanged.
        if (DesignHelper.getComkeyFromTeamId(mCatId) != null && mPos >= 0) {
            String url = String.format(
                    "/lfpexports/get_ranking/%s/%s/%s",
                    DesignHelper.getComkeyFromTeamId(mCatId), mRankType[mPos],
                    getResources().getConfiguration().locale.getLanguage());
            if (getTitleFromType(mPos) != null) {
                mTvTitle.setText(getTitleFromType(mPos));
            }
            // The dialog is cancelable, so the user can dismiss it before onRepList runs.
            progDialog = ProgressDialog.show(this, "", getResources()
                    .getString(R.string.loading), true, true);
            // "onRepList" is passed by name; renaming that method without updating this string
            // would leave the dialog showing.
            mNa = new NetcoAdapter(this, cg, mDatas, url, "onRepList");
            mLn.setAdapter(mNa);
            // Listeners are set again on every load, each replacing the previous pair.
            onClickPreviousAndnext();
        }
    }

    // called when data loaded
    public void onRepList(HashMap<String, Object> result) {
        // The isShowing check covers a dialog the user already cancelled and a load that never
        // created one.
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
                // Decrement first, then test. For example, mPos 0 becomes -1, fails the range
                // check, is restored to 0, and the general ranking opens with "pos" 2.
                mPos = mPos - 1;
                if (mPos >= 0 && mPos < (mRankType.length)) {
                    initClassemnts();
                } else {
                    mPos = mPos + 1;
                    Intent intentConf = new Intent(CattaqDefActivity.this,
                            CgeneralActivity.class);
                    intentConf.putExtra("newsCat", mCatId);
                    intentConf.putExtra("pos", 2);
                    startActivity(intentConf);
                }
            }
        });
        mIbNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // From mPos 1 the value becomes 2, which equals the array length, so it is
                // restored to 1 and the fair-play screen opens instead.
                mPos = mPos + 1;
                if (mPos < (mRankType.length)) {
                    initClassemnts();
                } else {
                    mPos = mPos - 1;
                    Intent intentConf = new Intent(CattaqDefActivity.this,
                            CfairPlayActivity.class);
                    intentConf.putExtra("newsCat", mCatId);
                    startActivity(intentConf);
                }
            }
        });
    }

    /**
     * get title from type, or null for an unknown type
     */
    public String getTitleFromType(int type) {
        // The type numbers match mRankType's indices; any other value leaves the current title
        // unchanged.
        if (type == 0) {
            return getString(R.string.attaque);
        } else if (type == 1) {
            return getString(R.string.defense);
        }
        return null;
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
        // Only the two competitions D1 and D2 map to a menu entry; any other id returns -1.
        if(mCatId == CompetitionHelper.COMPETITIONS.D1.getCompId()){
            return  R.id.ribmenu_l1_classement;

        }else if(mCatId == CompetitionHelper.COMPETITIONS.D2.getCompId()){
            return R.id.ribmenu_l2_classement;
        }
        return -1;

    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return "ClassementAttaqueDef";
    }
}
