/*
 * Shows one league's ranking table for the category passed in the "newsCat" extra and the ranking
 * type at index mPos of mRankType. onCreate reads the extras and, when the category is positive,
 * styles the title bar and calls initClassemnts. initClassemnts builds the request path, shows a
 * progress dialog, binds a new NetcoAdapter and sets the previous and next button handlers. The
 * adapter is given the name "onRepList", the method that dismisses that dialog. Stepping before
 * the first or past the last ranking type opens the fair-play or attack/defence ranking activity
 * instead.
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

public class CgeneralActivity extends BaseUpActivity {
	
	private static final String CLASSEMENT_GENERAL = "ClassementGénéral";
	private ProgressDialog progDialog = null;
	/**
	 * Stays -1 unless the launching intent carries "newsCat"; only values above zero lead to
	 * styling and loading.
	 */
	private int mCatId = -1;
	private ListView mLn = null;
	private NetcoAdapter mNa = null;
	private View mIbNext = null;
	private View mIbPrevious = null;
	private TextView mTvTitle = null;
	/**
	 * Index into mRankType and into getTitleFromType, which use the same order; it stays 0 when no
	 * "pos" extra is given.
	 */
	private int mPos = 0;
	private ClassementData mDatas = null;
	private String[] mRankType = { "general", "exterieur", "domicile" };

	@Override
	protected int getLayoutId() {
		return R.layout.classement;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setWindowTitle(getString(R.string.ranking));
		mLn = (ListView) findViewById(R.id.list_classement_general);
		mIbPrevious = (View) findViewById(R.id.classement_gen_previous_bt);
		mIbNext = (View) findViewById(R.id.classement_gen_next_bt);
		mTvTitle = (TextView) findViewById(R.id.classement_gen_title);

		final Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("newsCat")) {
			mCatId = extras.getInt("newsCat", -1);
			if (extras.containsKey("pos")) {
				mPos = extras.getInt("pos", -1);
			}
		}

		if (mCatId > 0) {
			// Entry 0 becomes the window logo and entry 1 the title bar background; entry 4, when
			// positive, is a colour resource for the title bar.
			final int[] drawables = DesignHelper.getmDrawbleId(mCatId);
			super.setWindowLogo(drawables[0]);
			super.setWindowTitle(getString(R.string.ranking));
			super.setTitleBarBackgroung(drawables[1]);
			initClassemnts();
			if (drawables[4] > 0) {
				setTitleBarColor(this.getResources().getColor(drawables[4]));
			}
		}

		super.setRefreshButton(true);

	}

	@Override
	protected void onRefreshClick() {
		super.onRefreshClick();
		if (mCatId > 0) {
			initClassemnts();
		}
	}

	private void initClassemnts() {
		// Every call creates a new data holder and a new adapter rather than reusing the previous
		// ones, so a refresh or a type change rebinds the list.
		mDatas = new ClassementData();
		// Choice 1 makes the linker draw rows with ClassementRender.
		final ClassementLinker cl = new ClassementLinker(this, 1);

		if (DesignHelper.getComkeyFromTeamId(mCatId) != null && mPos >= 0) {
			// With mPos 1 and a French locale this gives
			// /lfpexports/get_ranking/{comkey}/exterieur/fr.
			final String uri = String.format("/lfpexports/get_ranking/%s/%s/%s",
					DesignHelper.getComkeyFromTeamId(mCatId), mRankType[mPos],
					getResources().getConfiguration().locale.getLanguage());
			if (getTitleFromType(mPos) != null) {
				mTvTitle.setText(getTitleFromType(mPos));
			}
			// Indeterminate and cancelable; onRepList dismisses it once the adapter reports back.
			progDialog = ProgressDialog.show(this, "", getString(R.string.loading),
					true, true);
			mNa = new NetcoAdapter(this, cl, mDatas, uri, "onRepList");
			mLn.setAdapter(mNa);
			// Handlers are set again on each load; setOnClickListener replaces the previous ones,
			// and both read the current mPos when clicked.
			onClickPreviousAndnext();

		}
	}

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle bundle) {
	}

	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle bundle) {
	}

	public void onRepList(HashMap<String, Object> values) {
		if (progDialog != null && progDialog.isShowing()) {
			progDialog.dismiss();
			progDialog = null;
		}
	}

	public void onClickPreviousAndnext() {
		mIbPrevious.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// Decrement first, then undo it when out of range: from mPos 0 the value becomes
				// -1, is restored to 0 and the fair-play screen opens.
				mPos--;
				if (mPos >= 0 && mPos < mRankType.length) {
					initClassemnts();
				} else {
					mPos++;
					final Intent intent = new Intent(CgeneralActivity.this, CfairPlayActivity.class);
					intent.putExtra("newsCat", mCatId);
					startActivity(intent);
				}
			}
		});

		mIbNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// From mPos 2 the value becomes 3, equal to mRankType.length, so it is restored to
				// 2 and the attack/defence screen opens.
				mPos++;
				if (mPos < mRankType.length) {
					initClassemnts();
				} else {
					mPos--;
					final Intent intent = new Intent(CgeneralActivity.this, CattaqDefActivity.class);
					intent.putExtra("newsCat", mCatId);
					startActivity(intent);
				}
			}
		});
	}

	public String getTitleFromType(final int type) {
		if (type == 0) {
			return getString(R.string.ranking_general);
		} else if (type == 1) {
			return getString(R.string.ranking_abroad);
		} else if (type == 2) {
			return getString(R.string.ranking_home);
		} else {
			return null;
		}
	}
	
	@Override
	public int getMenuId() {
		// Only the D1 and D2 categories map to a menu entry; any other category gets -1.
		if (mCatId == CompetitionHelper.COMPETITIONS.D1.getCompId()) {
			return R.id.ribmenu_l1_classement;
		} else if (mCatId == CompetitionHelper.COMPETITIONS.D2.getCompId()) {
			return R.id.ribmenu_l2_classement;
		}
		return -1;
	}
	
	@Override
	public String getGoogleAnalyticsPageName() {
		return CLASSEMENT_GENERAL;
	}
}
