/*
 * Shows one match's statistics as pairs of team values with animated comparison bars. The match id
 * comes from saved state or the fragment arguments. getStats requests the stats page through
 * TFCSession, and the response arrives in onTFCresponseStats. getFluxContent walks the response
 * and passes each complete entry to chooseStatsToload, which fills the value texts and the
 * category name and sizes the two bars around a delimiter icon. mDataList keeps the last response
 * so that a recreated view can redraw without asking again.
 */
package com.galvimex.andlfp.match;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.NetcoDataFragment;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.tfc.session.TFCSession;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchStatsFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener
{
	/**
	 * Argument key written by getInstance and read back in onCreate when there is no saved state.
	 */
	public static final String MATCH_ID = "match_id";

	/**
	 * Saved-state key, separate from the argument key; onSaveInstanceState writes it and onCreate
	 * gives it priority.
	 */
	private static final String SAVE_MATCH = "Match";

	private long mMatchId;
	
	/**
	 * Null until the first view is created, an empty map while that first request is pending, and
	 * the last non-null response after that.
	 */
	private HashMap<String, Object> mDataList = null;

    private ProgressDialog mProgDialog = null;
    
    private ListView mLn = null;
    private ViewSwitcher mSwitcher = null;
    
    /**
     * The id travels in the arguments bundle rather than a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static MatchStatsFragment getInstance(long matchId)
    {
		MatchStatsFragment fragment = new MatchStatsFragment();

		Bundle args = new Bundle();

		args.putLong(MATCH_ID, matchId);

		fragment.setArguments(args);

		return fragment;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
		// When there is neither saved state nor arguments, mMatchId stays 0 and the request URL
		// ends in /0.
		if (savedInstanceState != null)
		{
			mMatchId = savedInstanceState.getLong(SAVE_MATCH);
		}
		else if (getArguments() != null)
		{
			mMatchId = getArguments().getLong(MATCH_ID);
		}

		super.onCreate(savedInstanceState);
    }
    
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putLong(SAVE_MATCH, mMatchId);

	}

	/** The system calls this to obtain the views. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	View view = inflater.inflate(R.layout.match_stats, null, false);
    	
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
    	super.onViewCreated(view, savedInstanceState);

		mLn = (ListView) findViewById(R.id.club_staff_listview);
		mSwitcher = (ViewSwitcher)findViewById(R.id.error_switcher);
		
		// The empty map marks that a request is in flight, so a view recreated before the answer
		// does not send a second one. A cached map is redrawn instead; an empty one draws nothing
		// because it has no "flux_stats" key.
		if (mDataList == null)
		{
			mDataList = new HashMap<String, Object>();
			getStats();
		}
		else
		{
			getFluxContent(mDataList);
		}
    }
    
    /**
     * Sends a fresh request; the new dialog replaces the reference in mProgDialog.
     */
    public void update () 
    {
    	getStats();
    }
    
    private void dissmissProgress()
    {
    	// A dialog the user has cancelled is no longer showing, so its reference is left in place
    	// until the next getStats overwrites it.
    	if (null != mProgDialog && mProgDialog.isShowing())
    	{
    		mProgDialog.dismiss();
    		this.mProgDialog = null;
    	}
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}
    
    private void getStats()
    {    	
        // %d formats the long id, so match 42 gives "/lfpexports/get_stats_match/42".
        String url = String.format("/lfpexports/get_stats_match/%d", mMatchId);
        
        // Indeterminate and cancelable, so the back key can close the dialog before the answer
        // comes.
        mProgDialog = ProgressDialog.show(this.getActivity(), "", this.getString(R.string.loading), true, true);
    	
    	// The string names the callback method below, onTFCresponseStats, so the two names must be
    	// kept the same.
    	TFCSession.getInstance().getPage(this, this.getActivity(), "onTFCresponseStats", url, null, 0);
    }
    
    public void onTFCresponseStats(HashMap<String, Object> flux)
    {  	
    	// A null response leaves the cached data and the screen unchanged, but the dialog is still
    	// dismissed. If nothing was cached yet, a recreated view asks again.
    	if (null != flux)
    	{
    		// The screen is drawn before the map is cached; the cached map is the one a later
    		// onViewCreated redraws.
    		getFluxContent(flux);

    		mDataList = flux;
    	}
    	else if (mDataList != null && mDataList.isEmpty())
    	{
    		mDataList = null;
    	}
    	
    	dissmissProgress();
    }
            
    /**
     * Does nothing unless "flux_stats" is present. Child 1 of the switcher is shown first and
     * child 0 only for an empty list. A value that is not an ArrayList leaves child 1 showing with
     * no stats filled in.
     */
    public void getFluxContent(HashMap<String, Object> flux)
    {    	
    	if (flux.containsKey("flux_stats"))
    	{
    		mSwitcher.setDisplayedChild(1);
    		
    		Object fluxObj = flux.get("flux_stats");
    		
    		if (null != fluxObj && fluxObj instanceof ArrayList)
    		{
    			ArrayList list = (ArrayList)fluxObj;
    			
    			int len = list.size();
    			
    			if (len > 0)
    			{
					// An entry is skipped when it is not a map, lacks "Stats", or lacks t1 or t2.
					// Values are parsed from toString, so 12 and "12" both give 12, while "12.5"
					// throws NumberFormatException.
					for (int i = 0; i < len; i++) 
					{
						Object obj = list.get(i);
						String stats = null;
						int t1 = -1;
						int t2 = -1;

						if (null != obj && obj instanceof HashMap)
						{
							HashMap<String, Object> rank = (HashMap<String, Object>) obj;
							
							if (rank.containsKey("Stats"))
							{
								Object statsObj = rank.get("Stats");

								if (statsObj != null)
									stats = statsObj.toString();
							}
	
							if (rank.containsKey("t1"))
							{
								Object t1Obj = rank.get("t1");

								if (t1Obj != null)
									t1 = Integer.valueOf(t1Obj.toString());
							}
	
							if (rank.containsKey("t2"))
							{
								Object t2Obj = rank.get("t2");

								if (t2Obj != null)
									t2 = Integer.valueOf(t2Obj.toString());
							}
	
							// -1 marks a missing value, so 0 is still a valid count.
							if (stats != null && t1 >= 0 && t2 >= 0)
							{
								this.chooseStatsToload(stats, t1, t2);
							}
						}
					}
    			}
    			else
    			{
    	    		mSwitcher.setDisplayedChild(0);
    			}
    		}
    	}
    }
    
    
    /**
     * Keys are compared without regard to case, and an unknown key changes nothing. For example,
     * ("STATS_CORNERS", 5, 3) writes 5 and 3 into the corners row, names it, and animates its
     * bars.
     */
    public void chooseStatsToload(String stats,int team1Stat,int team2Stat){
    	
    	if(stats.equalsIgnoreCase("stats_possession")) {
    		this.setTextCompareBars(team1Stat,team2Stat,R.id.stat_possession_label,R.id.stat_possession_compare_bars,R.drawable.stats_possession2x);
    		this.setCompareCategories(R.id.stat_possession_label,stats);
    	}
    	
    	if(stats.equalsIgnoreCase("stats_shots")) {
    		this.setTextCompareBars(team1Stat,team2Stat,R.id.stat_tir_label,R.id.stat_tir_compare_bars,R.drawable.stats_tir2x);
    		this.setCompareCategories(R.id.stat_tir_label,stats);
    	}
    	
    	if(stats.equalsIgnoreCase("stats_shots_framed")) {
    		this.setTextCompareBars(team1Stat,team2Stat,R.id.stat_tir_cadres_label,R.id.stat_tir_cadres_compare_bars,R.drawable.stats_tircadre2x);
    		this.setCompareCategories(R.id.stat_tir_cadres_label,stats);
    	}
    	 	
    	if(stats.equalsIgnoreCase("stats_passes")) {
    		this.setTextCompareBars(team1Stat,team2Stat,R.id.stat_passes_reussies_label,R.id.stat_passes_reussies_compare_bars,R.drawable.stats_passe2x);
    		this.setCompareCategories(R.id.stat_passes_reussies_label,stats);
    	}
    	
    	if(stats.equalsIgnoreCase("stats_offsides")) {
    		this.setTextCompareBars(team1Stat,team2Stat,R.id.stat_hors_jeux_label,R.id.stat_hors_jeux_compare_bars,R.drawable.stats_horsjeu2x);
    		this.setCompareCategories(R.id.stat_hors_jeux_label,stats);
    	}
    	
    	if(stats.equalsIgnoreCase("stats_corners")) {
    		this.setTextCompareBars(team1Stat,team2Stat,R.id.stat_corners_label,R.id.stat_corners_compare_bars,R.drawable.stats_corner2x);
    		this.setCompareCategories(R.id.stat_corners_label,stats);
    	}
    	
    	if(stats.equalsIgnoreCase("stats_centers")) {
    		this.setTextCompareBars(team1Stat,team2Stat,R.id.stat_centre_label,R.id.stat_centre_compare_bars,R.drawable.stats_centre2x);
    		this.setCompareCategories(R.id.stat_centre_label,stats);
    	}
    	
    	if(stats.equalsIgnoreCase("stats_fouls")) {
    		this.setTextCompareBars(team1Stat,team2Stat,R.id.stat_fautes_label,R.id.stat_fautes_compare_bars,R.drawable.stats_faute2x);
    		this.setCompareCategories(R.id.stat_fautes_label,stats);
    	}
    	
    	
    }
    
    /**
     * layout is the row that holds the value1 and value2 texts, and relativelayout is the separate
     * container whose bars are animated.
     */
    void setTextCompareBars(int val1,int val2,int layout,int relativelayout,int image){
    	View layoutView = findViewById(layout);
    	TextView team1Stat = (TextView)layoutView.findViewById(R.id.value1);
    	TextView team2Stat = (TextView)layoutView.findViewById(R.id.value2);
    	
    	team1Stat.setText(Integer.toString(val1));
    	team2Stat.setText(Integer.toString(val2));
    	
    	this.setCompareAnimation(relativelayout, val1, val2,image);
    }
    
    /**
     * Writes the localized name from getCatName into the row's category_name text.
     */
    void setCompareCategories(int layout,String cat){
    	View layoutView = findViewById(layout);
    	TextView name = (TextView)layoutView.findViewById(R.id.category_name);
    	
    	name.setText(getCatName(cat));
    }
    
    /**
     * Left bar width = space left of the delimiter × val1 / (max + 1), and the right bar uses the
     * space right of it. For example, 60 and 40 give max 61: the left bar gets 60/61 of its side
     * and the right bar 40/61.
     */
    public void setCompareAnimation(int layout,int val1,int val2,int image){
    	
    	View layoutView = findViewById(layout);
    	
    	ImageView img = (ImageView)layoutView.findViewById(R.id.stat_compare_delimiter);
        img.setImageDrawable(getResources().getDrawable(image));
        
    	// Negative values are clamped to 0, both for the widths and for the max.
    	final float ratio1 = (val1 >= 0) ? val1 : 0; 
    	val1 = (val1 >= 0) ? val1 : 0; 
    	final float ratio2 = (val2 >= 0) ? val2 : 0;
    	val2 = (val2 >= 0) ? val2 : 0;
    	
    	// The +1 keeps the divisor above zero when both values are 0, and keeps even the larger
    	// bar just short of its full side.
    	float max = (float) Math.max(val1, val2)+1;

    	final FrameLayout rightBar = (FrameLayout)layoutView.findViewById(R.id.rightBar);
 		final FrameLayout leftBar = (FrameLayout)layoutView.findViewById(R.id.leftBar);
 		
 		layoutView.setVisibility(View.VISIBLE);
 		final float max2 = max;
 		final float r1 = ratio1;		
 		
 		// Sizing is posted to each bar's queue, so it runs after this call returns and reads the
 		// delimiter position and container width at that later time.
 		leftBar.post(new Runnable() {
 		    @Override
 		    public void run() {
 		    	leftBar.setVisibility(View.VISIBLE);
 		    	
 		    	RelativeLayout.LayoutParams leftLayoutParam = (RelativeLayout.LayoutParams)leftBar.getLayoutParams();
 		    	// The new width is a fraction of the space left of the delimiter, not of the bar's
 		    	// current width, which an earlier call has already shrunk.
 		    	leftLayoutParam.width = (int) (img.getLeft()*r1/max2);
 		    	leftBar.setLayoutParams(leftLayoutParam);
 		    	// The X pivot is at the bar's own right edge (relative 1.0), so the left bar grows
 		    	// leftward out of the delimiter.
 		    	ScaleAnimation animation = new ScaleAnimation((float)0.0, (float)1.0, (float)1.0, (float)1.0, Animation.RELATIVE_TO_SELF, (float)1.0, Animation.RELATIVE_TO_SELF, (float)0.0);
 		    	leftBar.startAnimation(setAnimationAttributes(animation));
 		    }
 		});
 		
 		final float r2 = ratio2; 
 		rightBar.post(new Runnable() {
 		    @Override
 		    public void run() {
 		    	rightBar.setVisibility(View.VISIBLE);
 		    	
 		    	RelativeLayout.LayoutParams rightLayoutParam = (RelativeLayout.LayoutParams)rightBar.getLayoutParams();
 		    	// Space right of the delimiter is the container width minus the icon's right edge.
 		    	rightLayoutParam.width = (int) ((layoutView.getWidth() - img.getRight())*r2/max2);
 		    	rightBar.setLayoutParams(rightLayoutParam);
 		    	
 		    	// The pivot is at absolute x 0, the bar's left edge, so the right bar grows
 		    	// rightward from the delimiter.
 		    	ScaleAnimation animation = new ScaleAnimation((float)0.0, (float)1.0, (float)1.0, (float)1.0, (float)0.0, (float)0.0);
 		    	rightBar.startAnimation(setAnimationAttributes(animation));
 		    }
 		});
    }
    
    /**
     * Both bars grow over 1.5 seconds, and fill-after keeps them at full scale once the animation
     * ends.
     */
    ScaleAnimation setAnimationAttributes(ScaleAnimation animation){
    	
    	animation.setDuration(1500);
    	animation.setFillAfter(true); 
    	animation.setFillEnabled(true);
    	
    	return animation;
    }
    
    /**
     * An unknown key comes back unchanged. Possession alone gets " (%)" appended to its localized
     * name.
     */
    private String getCatName(String key)
    {    	   	
    	String catName = key;
    	
    	if(key.equalsIgnoreCase("stats_possession"))
    		catName = this.getString(R.string.possessions)+" (%)";
    	
    	if(key.equalsIgnoreCase("stats_shots"))
    		catName = this.getString(R.string.tirs);
    	
    	if(key.equalsIgnoreCase("stats_shots_framed"))
    		catName = this.getString(R.string.tirs_cadres);
    	
    	if(key.equalsIgnoreCase("stats_passes"))
    		catName = this.getString(R.string.passes_reussies);
    	
    	if(key.equalsIgnoreCase("stats_offsides"))
    		catName = this.getString(R.string.hors_jeux);
    	
    	if(key.equalsIgnoreCase("stats_corners"))
    		catName = this.getString(R.string.corners);
    	
    	if(key.equalsIgnoreCase("stats_centers"))
    		catName = this.getString(R.string.centres);
    	
    	if(key.equalsIgnoreCase("stats_fouls"))
    		catName = this.getString(R.string.fautes);
    	
    	return catName;
    }

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle data) {
		switch(type){
		case SAVE_CALENDAR:
			this.getView();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle data) {
		
	}

	public void onPageSelected() {
		
	}

	public void OnDataReceived(HashMap<String, Object> DataList) {
		
	}
}
