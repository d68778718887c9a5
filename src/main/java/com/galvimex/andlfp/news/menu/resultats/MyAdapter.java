/*
 * Binds a list of MatchModel entries to rows built from the layout resource passed to the
 * constructor, showing team names, logos, score, time and date, broadcaster, round and a line-up
 * indicator. getView inflates a row only when no recycled view is offered, caches its child views
 * in a NewsViewHolder stored as the view's tag, then calls populateNews to fill them for the given
 * position. Every lookup reads from the same list handed to the constructor, so changes to that
 * list show on the next redraw.
 */
package com.galvimex.andlfp.news.menu.resultats;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.lfplib.entity.match.MatchModel;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter  extends ArrayAdapter<MatchModel>{

	private LayoutInflater mInflater=null;
	private ArrayList<MatchModel> mItemsContents=null;
	private int 	ResID=0;
	private Activity mActivity=null;
	
	
	/**
	 * The context must be an Activity and the list must be an ArrayList, because both are cast
	 * here and a different type throws ClassCastException at construction.
	 */
	public MyAdapter(Context context, int textViewResourceId,List<MatchModel> itemsContents) {
		super(context, textViewResourceId, itemsContents);  
		mActivity=(Activity)context;
		mItemsContents=(ArrayList<MatchModel>) itemsContents;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ResID=textViewResourceId;
        }
	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		if(mItemsContents!=null){
			return mItemsContents.size();
		}
		return 0;
	}

	@Override
	public MatchModel getItem(int position) {
 		return mItemsContents.get(position);
	}

	@Override
	public long getItemId(int position) {
 		// Every row reports id 0, so callers cannot tell rows apart by id.
 		return 0;
	}

	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder holder;
		View view;
		// A recycled view already carries its holder as a tag, so the findViewById lookups run
		// only once per inflated row.
		if (convertView == null) 
		{
			holder = new NewsViewHolder();
			// Inflated with no parent, so the row is built without the list's layout parameters.
			view = mInflater.inflate(ResID, null);
			
			holder.mTvNameEqDom=(TextView) view.findViewById(R.id.calendrier_item_nom_eq_domicile);
			holder.mTvNameEqInvite=(TextView) view.findViewById(R.id.calendrier_item_nom_eq_invite);
			holder.mTvScore=(TextView) view.findViewById(R.id.calendrier_item_score);
			holder.mTvDiffuseur=(TextView) view.findViewById(R.id.calendrier_item_diffusuer);
			holder.mTvHeure=(TextView) view.findViewById(R.id.calendrier_item_heure);
			holder.mTvJournee=(TextView) view.findViewById(R.id.calendrier_item_journee);
			holder.mTvDate=(TextView) view.findViewById(R.id.calendrier_item_date);
			holder.mIvLogoEqDom=(AsyncImageView) view.findViewById(R.id.calendrier_item_logo_eq_domicile);
			holder.mIvLogoEqInv=(AsyncImageView) view.findViewById(R.id.calendrier_item_logo_eq_invite);
			holder.mFlRightLayout=(FrameLayout) view.findViewById(R.id.calendrier_item_heure_layout);
			holder.mIvRightLayout=(AsyncImageView) view.findViewById(R.id.calendrier_item_heure_layout_bg);
			holder.mLlLeflayout=(LinearLayout) view.findViewById(R.id.root_left);
			holder.mCompoAvailable=(ImageView) view.findViewById(R.id.compo_available);

			view.setTag(holder);
		} 
		else 
		{
			view = convertView;
			holder = (NewsViewHolder) view.getTag();
		} 
		 
		populateNews(holder,mItemsContents.get(position),position);
		
		return view;
	}

	/**
	 * Nothing is bound for a null match. Because rows are reused, each field must be set here on
	 * every call or it keeps the previous match's content.
	 */
	private void populateNews(NewsViewHolder holder, MatchModel matchmodel,int 	position) {
		if(matchmodel!=null)
		{
			holder.mTvNameEqDom.setText(matchmodel.getmNomDomicile());
			holder.mTvNameEqInvite.setText(matchmodel.getmNomInvitee());
			// Statuses P, R and A, in any case, show a bare " - "; any other status shows both
			// scores, so s1 = 2 and s2 = 1 gives "2 - 1".
			if(matchmodel.getmStatus().equalsIgnoreCase("P") || matchmodel.getmStatus().equalsIgnoreCase("R") || matchmodel.getmStatus().equalsIgnoreCase("A")){
				holder.mTvScore.setText(" - ");
			}
			else{
				holder.mTvScore.setText(matchmodel.getmS1()+" - "+matchmodel.getmS2());
			}
			// This check is case-sensitive, unlike the one above: only an exact "L" takes the red
			// branch that shows the period and start time.
			if(!matchmodel.getmStatus().equals("L")){
				holder.mTvHeure.setText(matchmodel.getmHeure());
				holder.mTvHeure.setTextColor(Color.BLACK);
				holder.mTvScore.setTextColor(Color.BLACK);
				if(matchmodel.getmDate()!=null && matchmodel.getmHeure()!=null){
					holder.mTvDate.setText( matchmodel.getmDate() );
					holder.mTvDate.setTextColor(Color.BLACK);
				}
			}
			else
			{
				if(matchmodel.getmPeriode(mActivity)!=null && matchmodel.getmHeureDebut()!=null){
					holder.mTvDate.setText( matchmodel.getmPeriode(mActivity) );
					holder.mTvDate.setTextColor(Color.RED);
					holder.mTvScore.setTextColor(Color.RED);
					holder.mTvHeure.setText(matchmodel.getmHeureDebut());
					holder.mTvHeure.setTextColor(Color.RED);
				}
			}
			
			// Rows alternate shades: even positions get a white left part and grey 238 on the
			// right, odd positions get 238 on the left and 230 on the right.
			if(position%2 ==0 ){
				holder.mLlLeflayout.setBackgroundColor(Color.rgb(255, 255, 255));
				holder.mFlRightLayout.setBackgroundColor(Color.rgb(238, 238, 238));
			}
			else {
				holder.mLlLeflayout.setBackgroundColor(Color.rgb(238, 238, 238));
				holder.mFlRightLayout.setBackgroundColor(Color.rgb(230, 230, 230));
			}
			
			// The right frame's colour is replaced here by the lightgrey resource on every row, so
			// the parity colour set just above never remains on the right frame.
			holder.mFlRightLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.lightgrey));
			
			if(matchmodel.getmCompKey()!=null){
				holder.mIvRightLayout.setUrl("http://static-logos.example/data_externe_iphone/LFP/logo_comp/comp_fili_"+ matchmodel.getmCompKey() + ".png");
			}
			holder.mTvDiffuseur.setText(matchmodel.getmDiffuseur());
			holder.mTvJournee.setText(matchmodel.getmJournee(mActivity));
			
		    holder.mIvLogoEqDom.setUrl(matchmodel.getmLogoDomicile());
			holder.mIvLogoEqInv.setUrl(matchmodel.getmLogoInvitee());
			// Hidden first on every bind so a recycled row does not keep an earlier row's
			// indicator.
			holder.mCompoAvailable.setVisibility(View.GONE);
			if(matchmodel.getmStatus() != null && matchmodel.getmStatus().equals("P"))
			{
				// The line-up icon replaces the score text only for status "P" when both line-up
				// counts are positive.
				if(matchmodel.getmCompoT1() > 0 && matchmodel.getmCompoT2() > 0)
				{
					holder.mCompoAvailable.setVisibility(View.VISIBLE);
					holder.mCompoAvailable.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.picto_compo2x));
					holder.mTvScore.setText("");
				}
			}
		}
				
	}
	/**
	 * Static so it holds no reference to the adapter; each field caches one child view of a single
	 * row.
	 */
	private static class NewsViewHolder 
	{
		private TextView mTvNameEqDom=null;
		private TextView mTvNameEqInvite=null;
		private TextView mTvScore=null;
 		private TextView mTvDiffuseur=null;
		private TextView mTvHeure=null;
		private TextView mTvJournee=null;
		private TextView mTvDate=null;
		private AsyncImageView mIvLogoEqDom=null;
		private AsyncImageView mIvLogoEqInv=null;
		private FrameLayout mFlRightLayout=null;
		private AsyncImageView mIvRightLayout=null;
		private LinearLayout mLlLeflayout=null;
		private ImageView mCompoAvailable=null;
	}

	

	
}
