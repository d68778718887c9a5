/*
 * Shows the squad of one team as a horizontal gallery of player photos, with a detail panel for
 * the selected player. onCreate reads a positive teamId extra and starts a request through
 * TFCSession while a progress dialog is shown. The reply arrives in reponse, which closes the
 * dialog, turns the flux list into EffectifModel objects in mEffectif, and hands that list to
 * ImageAdapter. Selecting a gallery item passes its model to setJoueur, which clears every detail
 * text and fills only the values present. The inner adapter puts each big photo URL on an
 * AsyncImageView sized in density-independent pixels.
 */
package com.galvimex.andlfp.news.menu.clubs.effectif;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.models.EffectifModel;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.tfc.session.TFCSession;

import java.util.ArrayList;
import java.util.HashMap;

public class EffectifClubActivity extends Activity {

	private Context mContext;
	private ProgressDialog mProgDialog = null;
	/**
	 * Team id from the launching intent; -1 marks none, and only a value above zero triggers the
	 * squad request.
	 */
	private long mTid = -1;

	private Gallery mGall;
	private ImageAdapter mImageAdapter;
	/**
	 * Players parsed from the latest reply; stays null until a non-empty flux list arrives, and
	 * the adapter is given this same list object rather than a copy.
	 */
	ArrayList<EffectifModel> mEffectif;

	private TextView mTvNomJoueur, mTvPoste, mTvDateNaiss, mTvPoids, mTvTaille, mTvNation, mTvNbPlayed, mTvNbMinutes, mTvNbButs,
	mTvNbPasses, mTvNbYellCard, mTvNbRedCard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_effectif);
		mContext = this;

		mGall = (Gallery) findViewById(R.id.effectif_gallery);
		initFields();

		// Without a teamId extra, or with a value of zero or less, nothing is requested and the
		// gallery stays empty.
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("teamId")) {
			mTid = extras.getLong("teamId");
			if (mTid > 0) {
				getEffectif();
			}
		}
	}

	private void initFields() {
		mTvNomJoueur = (TextView) findViewById(R.id.club_effectif_nom_joueur);
		mTvPoste = (TextView) findViewById(R.id.club_effectif_poste);
		mTvDateNaiss = (TextView) findViewById(R.id.club_effectif_date_naissance);
		mTvPoids = (TextView) findViewById(R.id.club_effectif_poids);
		mTvTaille = (TextView) findViewById(R.id.club_effectif_taille);
		mTvNation = (TextView) findViewById(R.id.club_effectif_nationalite);
		mTvNbPlayed = (TextView) findViewById(R.id.club_effectif_nb_played);
		mTvNbMinutes = (TextView) findViewById(R.id.club_effectif_nb_minutes);
		mTvNbButs = (TextView) findViewById(R.id.club_effectif_nb_buts);
		mTvNbPasses = (TextView) findViewById(R.id.club_effectif_nb_passes);
		mTvNbYellCard = (TextView) findViewById(R.id.club_effectif_nb_ycard);
		mTvNbRedCard = (TextView) findViewById(R.id.club_effectif_nb_rcard);
	}

	private void getEffectif() {
		// Indeterminate and cancelable, so the user may close it first; reponse therefore checks
		// that it is still showing before dismissing it.
		mProgDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true, true);

		// For example a teamId of 12 gives /lfpexports/get_effectif_by_tid/12/.
		String path = String.format("/lfpexports/get_effectif_by_tid/%d/", mTid);

		// The string argument matches the name of the public reponse method below.
		TFCSession.getInstance().getPage(this, mContext, "reponse", path, null, 0);
	}

	/**
	 * The dialog is dismissed first so it closes even when the reply is null or empty, in which
	 * case the gallery and its listener are left as they were.
	 */
	public void reponse(HashMap<String, Object> response) {
		if (mProgDialog != null && mProgDialog.isShowing()) {
			mProgDialog.dismiss();
		}

		if (response != null && response.size() > 0) {
			// Emptying the old list first matters when the new reply has no usable flux:
			// setJsonData then keeps the old list object, now empty, so the fresh adapter shows no
			// players instead of stale ones.
			clearData();
			setJsonData(response);
			mImageAdapter = new ImageAdapter(mContext, mEffectif);
			mGall.setAdapter(mImageAdapter);

			mGall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
					EffectifModel eModel = (EffectifModel) parent.getAdapter().getItem(position);
					if(eModel!=null){
						setJoueur(eModel);
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	private void clearData() {
		if (mEffectif != null) {
			mEffectif.clear();
		}
	}

	/**
	 * Each element of flux must be a HashMap of strings to objects, or the cast throws
	 * ClassCastException. Numeric fields default to -1 and text fields to null when a key is
	 * missing or its value is null, and setJoueur relies on those defaults to hide the field. A
	 * numeric value whose text is not a plain integer, such as "12.0", makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private void setJsonData(HashMap<String, Object> response) {
		if (response != null) {
			if (response.get("flux") instanceof ArrayList<?>) {
				ArrayList<?> playersList = (ArrayList<?>) response.get("flux");
				if (playersList.size() > 0) {
					mEffectif = new ArrayList<EffectifModel>();

					for (int i = 0; i < playersList.size(); i++) {
						int id = -1, shirt = -1, playerPlayed = -1, minutePlayed = -1, playerGoals = -1;
						int playerPasses = -1, yellCard = -1, redCard = -1;
						String firstName = null, lastName = null, nationalite = null, dOB = null;
						String photoBigUrl = null, photoSmallUrl = null, position = null, weight = null, height = null;
						HashMap<String, Object> hmPlayer = (HashMap<String, Object>) playersList.get(i);
						Object obj = null;

						if (hmPlayer.containsKey("player_id_fff")) {
							obj = hmPlayer.get("player_id_fff");
							if (obj != null) {
								id = Integer.valueOf(obj.toString());
							}
						}
						if (hmPlayer.containsKey("player_shirt")) {
							obj = hmPlayer.get("player_shirt");
							if (obj != null) {
								shirt = Integer.valueOf(obj.toString());
							}
						}
						if (hmPlayer.containsKey("player_stats_nb_played")) {
							obj = hmPlayer.get("player_stats_nb_played");
							if (obj != null) {
								playerPlayed = Integer.valueOf(obj.toString());
							}
						}
						if (hmPlayer.containsKey("player_stats_min_played")) {
							obj = hmPlayer.get("player_stats_min_played");
							if (obj != null) {
								minutePlayed = Integer.valueOf(obj.toString());
							}
						}
						if (hmPlayer.containsKey("player_stats_goals")) {
							obj = hmPlayer.get("player_stats_goals");
							if (obj != null) {
								playerGoals = Integer.valueOf(obj.toString());
							}
						}
						if (hmPlayer.containsKey("player_stats_passes")) {
							obj = hmPlayer.get("player_stats_passes");
							if (obj != null) {
								playerPasses = Integer.valueOf(obj.toString());
							}
						}
						if (hmPlayer.containsKey("player_stats_yellow")) {
							obj = hmPlayer.get("player_stats_yellow");
							if (obj != null) {
								yellCard = Integer.valueOf(obj.toString());
							}
						}
						if (hmPlayer.containsKey("player_stats_red")) {
							obj = hmPlayer.get("player_stats_red");
							if (obj != null) {
								redCard = Integer.valueOf(obj.toString());
							}
						}
						if (hmPlayer.containsKey("player_firstname")) {
							obj = hmPlayer.get("player_firstname");
							if (obj != null) {
								firstName = obj.toString();
							}
						}
						if (hmPlayer.containsKey("player_lastname")) {
							obj = hmPlayer.get("player_lastname");
							if (obj != null) {
								lastName = obj.toString();
							}
						}
						if (hmPlayer.containsKey("player_nationalite")) {
							obj = hmPlayer.get("player_nationalite");
							if (obj != null) {
								nationalite = obj.toString();
							}
						}
						if (hmPlayer.containsKey("player_birthdate")) {
							obj = hmPlayer.get("player_birthdate");
							if (obj != null) {
								dOB = obj.toString();
							}
						}
						if (hmPlayer.containsKey("player_photo_big")) {
							obj = hmPlayer.get("player_photo_big");
							if (obj != null) {
								photoBigUrl = obj.toString();
							}
						}
						if (hmPlayer.containsKey("player_photo_small")) {
							obj = hmPlayer.get("player_photo_small");
							if (obj != null) {
								photoSmallUrl = obj.toString();
							}
						}
						if (hmPlayer.containsKey("player_position")) {
							obj = hmPlayer.get("player_position");
							if (obj != null) {
								position = obj.toString();
							}
						}
						if (hmPlayer.containsKey("player_height")) {
							obj = hmPlayer.get("player_height");
							if (obj != null) {
								height = obj.toString();
							}
						}
						if (hmPlayer.containsKey("player_weight")) {
							obj = hmPlayer.get("player_weight");
							if (obj != null) {
								weight = obj.toString();
							}
						}

						// The argument order differs from the local declarations: small photo
						// comes before big, and height before weight, so it must stay in step with
						// the EffectifModel constructor.
						EffectifModel mEffectifModel = new EffectifModel(id, firstName, lastName, nationalite, dOB, photoSmallUrl,
								photoBigUrl, position, height, weight, shirt, playerPlayed, minutePlayed, playerGoals, playerPasses,
								yellCard, redCard);

						mEffectif.add(mEffectifModel);
					}
				}
			}
		}
	}

	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;
		/**
		 * The empty default lets getCount return 0 when a null list is passed.
		 */
		private ArrayList<EffectifModel> mItemContent = new ArrayList<EffectifModel>();

		public ImageAdapter(Context c, ArrayList<EffectifModel> item) {
			mContext = c;
			if (item != null) {
				mItemContent = item;
			}
			// obtainStyledAttributes here is the enclosing activity's method, reading the
			// GalleryItem styleable from its theme; the array is recycled once index 0 is read,
			// with the given fallback if that attribute is unset.
			TypedArray aGallery = obtainStyledAttributes(R.styleable.GalleryItem);
			mGalleryItemBackground = aGallery.getResourceId(0, 10);
			aGallery.recycle();
		}

		public int getCount() {
			return mItemContent.size();
		}

		public EffectifModel getItem(int position) {
			return mItemContent.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is built on every call and convertView is never reused; each one gets the
			// big photo URL of its player.
			AsyncImageView v = new AsyncImageView(mContext);
			v.setUrl(mItemContent.get(position).getmPhotoBig());
			// 120 by 160 dp; on a screen with density 1.5 that is 180 by 240 pixels.
			v.setLayoutParams(new Gallery.LayoutParams(convertDensityPixel(120), convertDensityPixel(160)));
			v.setScaleType(ImageView.ScaleType.FIT_CENTER);
			v.setBackgroundResource(mGalleryItemBackground);
			return v;
		}

		/**
		 * Multiplies by the display density and truncates toward zero, e.g. 25 at density 1.5
		 * gives 37.5, then 37.
		 */
		public int convertDensityPixel(int px) {
			Resources r = getResources();
			float density = r.getDisplayMetrics().density;
			return (int) (px * density);

		}
	}

	/**
	 * Run before each fill so that a field the new player lacks does not keep the previous
	 * player's text.
	 */
	private void resetView(){
		mTvNomJoueur.setText(null);	
		mTvPoste.setText(null);	
		mTvDateNaiss.setText(null);	
		mTvPoids.setText(null);	
		mTvTaille.setText(null);	
		mTvNation.setText(null);	
		mTvNbPlayed.setText(null);	
		mTvNbMinutes.setText(null);	
		mTvNbButs.setText(null);	
		mTvNbPasses.setText(null);	
		mTvNbYellCard.setText(null);	
		mTvNbRedCard.setText(null);	
	}

	private void setJoueur(EffectifModel eModel){
		if(eModel!=null){
			resetView();
			// The name is shown only when both parts are present.
			if(eModel.getmFirstname()!=null && eModel.getmSecondName()!=null){
				mTvNomJoueur.setText(new StringBuilder(eModel.getmFirstname()).append(" ").append(eModel.getmSecondName()).toString());
			}
			if(eModel.getmPosition(mContext)!=null){
				mTvPoste.setText(eModel.getmPosition(mContext));
			}
			if(eModel.getmDOB()!=null){
				mTvDateNaiss.setText(mContext.getString(R.string.nele, eModel.getmDOB()));
			}
			if(eModel.getmWeight()!=null){
				mTvPoids.setText(mContext.getString(R.string.weight,eModel.getmWeight()));
			}
			if(eModel.getmHeight()!=null){
				// The height text is expected to be whole centimetres, as convertTaille parses it
				// as an integer.
				mTvTaille.setText(mContext.getString(R.string.height) + " " +convertTaille(eModel.getmHeight()));
			}
			if(eModel.getmNationalite()!=null){
				mTvNation.setText(mContext.getString(R.string.nationality) +" "+ eModel.getmNationalite());
			}
			// The -1 default from setJsonData fails these checks, so missing stats stay blank
			// while a real 0 is shown.
			if(eModel.getmNbPlayed()>=0){
				mTvNbPlayed.setText(Integer.toString(eModel.getmNbPlayed()));
			}
			if(eModel.getmNbMinutes()>=0){
				mTvNbMinutes.setText(Integer.toString(eModel.getmNbMinutes()));
			}
			if(eModel.getmNbGoals()>=0){
				mTvNbButs.setText(Integer.toString(eModel.getmNbGoals()));
			}
			if(eModel.getmNbPasses()>=0){
				mTvNbPasses.setText(Integer.toString(eModel.getmNbPasses()));
			}
			if(eModel.getmNbYc()>=0){
				mTvNbYellCard.setText(Integer.toString(eModel.getmNbYc()));
			}
			if(eModel.getmNbRc()>=0){
				mTvNbRedCard.setText(Integer.toString(eModel.getmNbRc()));
			}
		}
	}

	// Turns a height in centimetres into a "1m85" style string
	private String convertTaille(String taille){
		String height = "";

		if(taille !=null){
			// Throws NumberFormatException for text that is not an integer, such as "1.85". For
			// "185": m = 1, cm = 85, giving "1m85"; for "205" the result is "2m5".
			int calcHeight = Integer.parseInt(taille);
			int m = calcHeight/100;
			int cm = calcHeight - m * 100;

			// The centimetre part has no leading zero.
			height = m + "m" + cm;
		}

		return height;
	}

	/**
	 * Adds nothing beyond the superclass; the squad is requested only from onCreate, not again on
	 * resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
