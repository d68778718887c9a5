/*
 * Screen listing attendance figures for one competition, chosen by the newsCat extra. onCreate
 * styles the title bar from DesignHelper and, for a positive id, calls initList. initList builds
 * an AffluencesData store and a NetcoAdapter for the competition key's URL, and shows a progress
 * dialog. onRepList then closes the dialog and relabels the header when a total row is present.
 * The refresh button repeats initList.
 */
package com.galvimex.andlfp.news.menu.affluences;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.datas.AffluencesData;
import com.galvimex.andlfp.helpers.CompetitionHelper;
import com.galvimex.andlfp.models.AffluencesModel;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.ArrayList;
import java.util.HashMap;

public class AffluencesActivity extends BaseUpActivity
{

	private static final String AFFLUENCES = "Affluences";

	private ProgressDialog progDialog = null;

	private int mCatId = -1;

	private ListView mLn = null;
	private NetcoAdapter mNa = null;

	private IData mDatas = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setWindowTitle(this.getString(R.string.affluences));
		mLn = (ListView) this.findViewById(R.id.list_affluences);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("newsCat"))
		{
			mCatId = extras.getInt("newsCat", -1);
		}
		// Ids of 0 or below, including the -1 default when the extra is missing, leave the list
		// empty and the title bar unstyled.
		if (mCatId > 0)
		{
			// Entries 0 and 1 go to the logo and the background; entry 4 is a colour resource,
			// applied only when positive.
			final int[] drawbleId = DesignHelper.getmDrawbleId(mCatId);
			super.setWindowLogo(drawbleId[0]);
			super.setTitleBarBackgroung(drawbleId[1]);

			if (drawbleId[4] > 0)
				this.setTitleBarColor(this.getResources().getColor(drawbleId[4]));

			initList();
		}
		super.setRefreshButton(true);
	}

	@Override
	protected void onRefreshClick()
	{
		super.onRefreshClick();
		if (mCatId > 0)
		{
			initList();
		}
	}

	private void initList()
	{
		mDatas = new AffluencesData();
		AffluencesLinker linker = new AffluencesLinker(this);
		String com_key = DesignHelper.getComkeyFromTeamId(mCatId);

		String restreq_url = null;

		// With no key for this id, no request is made and the progress dialog is never shown.
		if (com_key != null)
		{
			restreq_url = String.format("/lfpexports/get_affluence/%s/", com_key);
		}

		if (restreq_url != null)
		{
			progDialog = ProgressDialog.show(AffluencesActivity.this, "", getString(R.string.loading), true, true);
			// The callback is passed by name as the string "onRepList", matching the method below.
			mNa = new NetcoAdapter(this, linker, mDatas, restreq_url, "onRepList");
			mLn.setAdapter(mNa);
		}

	}

	public void onRepList(HashMap<String, Object> map)
	{
		if (progDialog != null && progDialog.isShowing())
			progDialog.dismiss();
		// A null list and an empty one both show the not-available toast.
		if (mDatas.getDatas() == null || mDatas.getDatas().size() == 0)
		{
			Toast.makeText(this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
		}
		else
		{
			AffluencesModel total = null;
			// The total row is the first one whose sum is empty; for rows [Week 1, sum "20000"]
			// and [Season, sum ""], the second is picked.
			for (int i = 0; i < mDatas.getDatas().size(); i++)
			{
				if (TextUtils.isEmpty(((AffluencesModel) mDatas.getDatas().get(i)).getmSom()))
				{
					total = (AffluencesModel) mDatas.getDatas().get(i);
					break;
				}
			}
			// When a total row exists, the column headers change: the first reads season, the
			// middle three are blanked, and the last shows the attendance label, matching how
			// AffuencesRender draws that row.
			if (total != null)
			{
				((TextView) findViewById(R.id.lb_nom_journee)).setText(this.getString(R.string.season));
				((TextView) findViewById(R.id.id_lb_affluence)).setText("");
				((TextView) findViewById(R.id.id_lb_nb_matchs)).setText("");
				((TextView) findViewById(R.id.id_lb_moyenne)).setText("");
				((TextView) findViewById(R.id.id_lb_cumul)).setText(this.getString(R.string.lb_affluence));
			}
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

	@Override
	public int getMenuId()
	{
		if (mCatId == CompetitionHelper.COMPETITIONS.D1.getCompId())
			return R.id.ribmenu_l1_affluences;
		else if (mCatId == CompetitionHelper.COMPETITIONS.D2.getCompId())
			return R.id.ribmenu_l2_affluences;
		else if (mCatId == CompetitionHelper.COMPETITIONS.CL.getCompId())
			return R.id.ribmenu_cl_affluences;
		else if (mCatId == CompetitionHelper.COMPETITIONS.TC.getCompId())
			return R.id.ribmenu_tc_affluences;
		// -1 means no menu entry matches, as for an id that is none of the four competitions.
		return -1;
	}

	@Override
	public String getGoogleAnalyticsPageName()
	{
		return AFFLUENCES;
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.affluences;
	}

	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle data)
	{
	}

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle data)
	{
	}
}
