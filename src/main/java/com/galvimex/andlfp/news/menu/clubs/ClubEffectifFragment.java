/*
 * Shows a club's squad as a gallery of player photos, with a detail panel for the selected player.
 * onCreate reads the team id and an optional player id. onViewCreated binds the text views and,
 * when no squad is loaded and the team id is positive, getEffectif requests the squad page naming
 * reponse as the receiver. reponse parses the "flux" list into EffectifModel objects, builds an
 * ImageAdapter and selects the requested player's index. Each gallery selection runs setJoueur,
 * which clears the panel and fills only the values present. A recreated view reuses the loaded
 * adapter and position.
 */
package com.galvimex.andlfp.news.menu.clubs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.NetcoDataFragment;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.models.EffectifModel;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.libs.list.interfaces.IData;
import com.galvimex.tfc.session.TFCSession;

import java.util.ArrayList;
import java.util.HashMap;

public class ClubEffectifFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener
{

  private static final String  SAVE_MATCH     = "Match";

  private IData                mDatas         = null;

  private ProgressDialog       mProgDialog    = null;

  private String               mTweetName     = null;
  private long                 mClubId        = -1;
  private long                 mPlayerId      = -1;
  private int                  mCatId         = -1;

  ArrayList<EffectifModel>     mEffectif      = null;
  private Gallery              mGall          = null;
  private ImageAdapter         mImageAdapter  = null;
  private int                  mPosition      = -1;

  private TextView             mTvNomJoueur   = null;
  private TextView             mTvPoste       = null;
  private TextView             mTvDateNaiss   = null;
  private TextView             mTvPoids       = null;
  private TextView             mTvTaille      = null;
  private TextView             mTvNation      = null;
  private TextView             mTvNbPlayed    = null;
  private TextView             mTvNbMinutes   = null;
  private TextView             mTvNbButs      = null;
  private TextView             mTvNbPasses    = null;
  private TextView             mTvNbYellCard  = null;
  private TextView             mTvNbRedCard   = null;

  /**
   * Shared by both places that attach the adapter, so each selection, including the initial one,
   * fills the detail panel.
   */
  private AdapterView.OnItemSelectedListener mSelectedPlayerListener        = new AdapterView.OnItemSelectedListener()
                                                                {

                                                                  @Override
                                                                  public void onItemSelected(AdapterView< ? > arg0, View arg1, int position, long arg3)
                                                                  {
                                                                    EffectifModel em = (EffectifModel) arg0.getAdapter().getItem(position);
                                                                    if(em != null)
                                                                    {
                                                                      setJoueur(em);
                                                                    }
                                                                  }

                                                                  @Override
                                                                  public void onNothingSelected(AdapterView< ? > arg0)
                                                                  { //noop
                                                                  }

                                                                };

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Only "teamId" and "playerId" are read, so mCatId and mTweetName keep their defaults in this
    // class.
    Bundle args = getArguments();
    if(args != null)
    {
      if(args.containsKey("teamId"))
      {
        mClubId = args.getLong("teamId", -1);
      }
      if(args.containsKey("playerId"))
      {
        mPlayerId = args.getLong("playerId", -1);
      }
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.club_effectif, null, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    mGall = (Gallery) findViewById(R.id.effectif_gallery);
    // The text views must be bound before any selection callback, because setJoueur writes to all
    // of them.
    initFields();
    // The else branch covers a recreated view with a squad already loaded and also a team id of
    // zero or below. In that second case mImageAdapter is still null and the notify step is
    // skipped.
    if(mEffectif == null && mClubId > 0)
    {

      getEffectif();
    }
    else
    {
      mGall.setAdapter(mImageAdapter);
      mGall.setOnItemSelectedListener(mSelectedPlayerListener);
      // mPosition is -1 unless a parsed player matched mPlayerId.
      if(mPosition != -1)
      {
        mGall.setSelection(mPosition);
      }
      if(mImageAdapter != null)
      {
        mImageAdapter.notifyDataSetChanged();
      }
    }
  }

  private void initFields()
  {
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

  private void getEffectif()
  {
    // The dialog is indeterminate and can be cancelled by the user.
    mProgDialog = ProgressDialog.show(getActivity(), "", getString(R.string.loading), true, true);
    String path = String.format("/lfpexports/get_effectif_by_tid/%d/", mClubId);
    // The "reponse" string matches the public method below, which takes the resulting map. The
    // fragment itself is passed as the receiver.
    TFCSession.getInstance().getPage(this, getActivity(), "reponse", path, null, 0);
  }

  public void reponse(HashMap<String, Object> objectMap)
  {
    // A null or empty map leaves the gallery untouched, but the dialog below is still dismissed.
    if(objectMap != null && objectMap.size() > 0)
    {
      // ImageAdapter keeps the list it was given rather than a copy, so clearing also empties the
      // gallery's current adapter until the new one is attached.
      clearData();
      setJsonData(objectMap);
      // If parsing produced no list, mEffectif may be null, and the adapter then falls back to its
      // own empty list.
      mImageAdapter = new ImageAdapter(getActivity(), mEffectif);
      mGall.setAdapter(mImageAdapter);
      mGall.setOnItemSelectedListener(mSelectedPlayerListener);
      if(mPosition != -1)
      {
        mGall.setSelection(mPosition);
      }
    }
    // Stopping progress dialog
    if(mProgDialog != null && mProgDialog.isShowing())
    {
      // The dialog is dismissed but the reference is kept; the isShowing check keeps a second
      // dismiss from running.
      mProgDialog.dismiss();
    }
  }
  private void clearData()
  {
    if(mEffectif != null)
    {
      mEffectif.clear();
    }
  }
  private void setJsonData(HashMap<String, Object> objectMap)
  {

    ArrayList<HashMap<String, Object>> mList;
    // A missing "flux" key, or a value that is not an ArrayList, skips parsing and leaves
    // mEffectif as clearData left it.
    if(objectMap != null && objectMap.get("flux") instanceof ArrayList)
    {
      mList = (ArrayList<HashMap<String, Object>>) objectMap.get("flux");
      // An empty list is not parsed, so mEffectif stays as clearData left it: emptied, or null on
      // the first load.
      if(mList.size() > 0)
      {
        mEffectif = new ArrayList<EffectifModel>();
        EffectifModel em;
        for(int i = 0; i < mList.size(); i++)
        {
          // Defaults of -1 for numbers and null for text stay when a key is missing or its value
          // is null. setJoueur treats these as absent and leaves those fields blank.
          int id = -1;
          String nom = null;
          String prenom = null;
          String nationalite = null;
          String dob = null;
          String urlBig = null;
          String urlSmall = null;
          String position_ = null;
          String height = null;
          String weight = null;

          int nbgoals = -1;
          int nbpasses = -1;
          int nbyc = -1;
          int nbrc = -1;
          int number = -1;
          int nbplayed = -1;
          int nbmin = -1;
          HashMap<String, Object> obj = mList.get(i);
          if(obj.containsKey("player_id_fff"))
          {
            if(obj.get("player_id_fff") != null)
            {
              // The value is converted through its string form, so 12 or "12" gives 12. Text that
              // is not an integer, such as "12.0", throws NumberFormatException out of reponse
              // before the adapter is set, and the dialog stays open.
              id = Integer.valueOf(obj.get("player_id_fff").toString());
            }
          }
          if(obj.containsKey("player_shirt"))
          {
            if(obj.get("player_shirt") != null)
            {
              number = Integer.valueOf(obj.get("player_shirt").toString());
            }
          }
          if(obj.containsKey("player_stats_nb_played"))
          {
            if(obj.get("player_stats_nb_played") != null)
            {
              nbplayed = Integer.valueOf(obj.get("player_stats_nb_played").toString());
            }
          }
          if(obj.containsKey("player_stats_min_played"))
          {
            if(obj.get("player_stats_min_played") != null)
            {
              nbmin = Integer.valueOf(obj.get("player_stats_min_played").toString());
            }
          }
          if(obj.containsKey("player_stats_goals"))
          {
            if(obj.get("player_stats_goals") != null)
            {
              nbgoals = Integer.valueOf(obj.get("player_stats_goals").toString());
            }
          }
          if(obj.containsKey("player_stats_passes"))
          {
            if(obj.get("player_stats_passes") != null)
            {
              nbpasses = Integer.valueOf(obj.get("player_stats_passes").toString());
            }
          }
          if(obj.containsKey("player_stats_yellow"))
          {
            if(obj.get("player_stats_yellow") != null)
            {
              nbyc = Integer.valueOf(obj.get("player_stats_yellow").toString());
            }
          }
          if(obj.containsKey("player_stats_red"))
          {
            if(obj.get("player_stats_red") != null)
            {
              nbrc = Integer.valueOf(obj.get("player_stats_red").toString());
            }
          }
          if(obj.containsKey("player_firstname"))
          {
            if(obj.get("player_firstname") != null)
            {
              prenom = obj.get("player_firstname").toString();
            }
          }
          if(obj.containsKey("player_lastname"))
          {
            if(obj.get("player_lastname") != null)
            {
              nom = obj.get("player_lastname").toString();
            }
          }
          if(obj.containsKey("player_nationalite"))
          {
            if(obj.get("player_nationalite") != null)
            {
              nationalite = obj.get("player_nationalite").toString();
            }
          }
          if(obj.containsKey("player_birthdate"))
          {
            if(obj.get("player_birthdate") != null)
            {
              dob = obj.get("player_birthdate").toString();
            }
          }
          if(obj.containsKey("player_photo_big"))
          {
            if(obj.get("player_photo_big") != null)
            {
              urlBig = obj.get("player_photo_big").toString();
            }
          }
          if(obj.containsKey("player_photo_small"))
          {
            if(obj.get("player_photo_small") != null)
            {
              urlSmall = obj.get("player_photo_small").toString();
            }
          }
          if(obj.containsKey("player_position"))
          {
            if(obj.get("player_position") != null)
            {
              position_ = obj.get("player_position").toString();
            }
          }
          if(obj.containsKey("player_height"))
          {
            if(obj.get("player_height") != null)
            {
              height = obj.get("player_height").toString();
            }
          }
          if(obj.containsKey("player_weight"))
          {
            if(obj.get("player_weight") != null)
            {
              weight = obj.get("player_weight").toString();
            }
          }

          // The constructor takes the small photo URL before the big one, the reverse of the local
          // declarations above.
          em = new EffectifModel(id, prenom, nom, nationalite, dob, urlSmall, urlBig, position_, height, weight, number, nbplayed, nbmin,
              nbgoals, nbpasses, nbyc, nbrc);
          mEffectif.add(em);
          // The matched index becomes the gallery selection. If playerId 7 is the fourth entry,
          // mPosition is 3. With several matches the last one wins, and with none mPosition keeps
          // any earlier value.
          if(mPlayerId != -1)
          {
            // The id was parsed as an int and is compared here with the long mPlayerId.
            if(em.getmId() == mPlayerId)
            {
              mPosition = i;
            }
          }

        }// fin du for
      }// fin du if taille de la list > 1
    }
  }

  /**
   * Blanking all twelve fields first stops a previous player's values from staying on screen when
   * the new player lacks them.
   */
  private void resetView()
  {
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
  private void setJoueur(EffectifModel em)

  {
    if(em != null)
    {

      resetView();
      // Prenom + Nom
      if(em.getmFirstname() != null && em.getmSecondName() != null)
      {
        // The full name is shown only when both first name and last name are present.
        mTvNomJoueur.setText(new StringBuilder(em.getmFirstname()).append(" ").append(em.getmSecondName()).toString());
      }

      if(em.getmPosition(getActivity()) != null)
      {
        mTvPoste.setText(em.getmPosition(getActivity()));
      }

      if(em.getmDOB() != null)
      {
        mTvDateNaiss.setText(getActivity().getString(R.string.nele, em.getmDOB()));
      }

      if(em.getmWeight() != null)
      {
        mTvPoids.setText(getActivity().getString(R.string.weight, em.getmWeight()));
      }

      // MAJ taille
      if(em.getmHeight() != null)
      {
        // A height of "185" shows the height label followed by " 1m85".
        mTvTaille.setText(getActivity().getString(R.string.height) + " " + convertTaille(em.getmHeight()));
      }

      // MAJ Nation
      if(em.getmNationalite() != null)
      {
        mTvNation.setText(getActivity().getString(R.string.nationality) + " " + em.getmNationalite());
      }

      // MAJ nb match PLayed
      if(em.getmNbPlayed() >= 0)
      {
        // A count of 0 is displayed; only the -1 default for a missing value is skipped.
        mTvNbPlayed.setText(Integer.toString(em.getmNbPlayed()));
      }

      // MAJ nombre minutes jouées
      if(em.getmNbMinutes() >= 0)
      {
        mTvNbMinutes.setText(Integer.toString(em.getmNbMinutes()));
      }

      // MAJ nombre de buts
      if(em.getmNbGoals() >= 0)
      {
        mTvNbButs.setText(Integer.toString(em.getmNbGoals()));
      }

      // MAJ nombre de passes
      if(em.getmNbPasses() >= 0)
      {
        mTvNbPasses.setText(Integer.toString(em.getmNbPasses()));
      }

      // MAJ nombre de cartons jaunes
      if(em.getmNbYc() >= 0)
      {
        mTvNbYellCard.setText(Integer.toString(em.getmNbYc()));
      }

      // MAJ nombre de cartons rouges
      if(em.getmNbRc() >= 0)
      {
        mTvNbRedCard.setText(Integer.toString(em.getmNbRc()));
      }
    }
  }

  /**
   * Formats centimetres as metres and centimetres. "185" gives 185 / 100 = 1 metre and 185 % 100
   * = 85, so "1m85". Null gives "", and text that is not an integer throws
   * NumberFormatException.
   */
  private String convertTaille(String heightString)
  {
    String ret = "";
    if(heightString != null)
    {
      int height = Integer.parseInt(heightString);
      int metre = height / 100;
      int centimetre = height % 100;
      // Centimetres are not zero-padded, so "205" gives 2 and 5, shown as "2m5", while "180" gives
      // "1m80".
      ret = metre + "m" + centimetre;
    }
    return ret;
  }

  /**
   * Unused here; squad data arrives through reponse instead.
   */
  @Override
  public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle bundle)
  { // noop
  }

  @Override
  public void onRequestFinishedError(DataService.WORKER_TYPE workerNewsList, Bundle bundle)
  { // noop
  }

  /**
   * One gallery item per player. getItemId returns the position, so ids are list indices, not
   * player ids.
   */
  public class ImageAdapter extends BaseAdapter
  {
    private Context                 mContext;
    private ArrayList<EffectifModel> mItemContent = new ArrayList<EffectifModel>();

    int                             mGalleryItemBackground;

    public ImageAdapter(Context c, ArrayList<EffectifModel> itms)
    {
      mContext = c;
      if(itms != null)
      {
        // The list is shared, not copied, so clearData on the fragment's list changes what this
        // adapter returns.
        mItemContent = itms;
      }
      final TypedArray a = getActivity().obtainStyledAttributes(R.styleable.GalleryItem);
      // The resource id comes from the first attribute of the GalleryItem styleable; getResourceId
      // returns 10 when that attribute is unset.
      mGalleryItemBackground = a.getResourceId(0, 10);
      a.recycle();

    }

    public int getCount()
    {
      return mItemContent.size();
    }

    public EffectifModel getItem(int position)
    {
      return mItemContent.get(position);
    }

    public long getItemId(int position)
    {
      return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
      // convertView is never reused; each call builds a new image view from the player's big photo
      // URL.
      AsyncImageView iv = new AsyncImageView(mContext);
      iv.setUrl(mItemContent.get(position).getmPhotoBig());
      // Each item is 120 by 160 density-independent pixels, converted to physical pixels below.
      iv.setLayoutParams(new Gallery.LayoutParams(convertDensityPixel(120), convertDensityPixel(160)));
      iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
      iv.setBackgroundResource(mGalleryItemBackground);

      return iv;
    }

    public int convertDensityPixel(int x)
    {
      // At density 2.0, 120 becomes 240 and 160 becomes 320. The int cast truncates, so at 1.33,
      // 120 * 1.33 = 159.6 becomes 159.
      final float scale = getResources().getDisplayMetrics().density;
      return (int) (x * scale);
    }

  }

  /**
   * Left empty; the gallery responds to selection through mSelectedPlayerListener, not to clicks.
   */
  @Override
  public void onItemClick(AdapterView< ? > arg0, View arg1, int arg2, long arg3)
  {
  }

  public void onPageSelected()
  {
  }

}
