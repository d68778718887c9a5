/*
 * Shows one match: a header with team names, logos, score, time and an alert line, above a pager
 * of tabs served by MatchHomeAdapter. onCreate reads the match id and news category from the
 * launch intent, styles the title bar, and calls getMatchHeader, which shows a progress dialog and
 * requests the match sheet with the callback name "reponse". reponse parses the reply into mMatch
 * through setJsonData, fills the header, starts polling and builds the adapter on the first
 * success. While the parsed status is "L", refreshRunnable re-requests the same sheet under the
 * name "reponse2" and reschedules itself. Tab data arriving through the onTFCresponse methods is
 * handed straight to the adapter, so those callbacks need the adapter to exist first.
 */
package com.galvimex.andlfp.match;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.adapters.MatchHomeAdapter;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.indicator.CustomMatchPageIndicator;
import com.galvimex.andlfp.news.menu.clubs.ClubsActivity;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.lfplib.entity.match.MatchModel;
import com.galvimex.tfc.session.TFCSession;
import com.galvimex.utils.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchHomeActivity extends BaseUpActivity {

    /**
     * Extra keys shared by getLaunchIntent and onCreate; onClicckTeam passes the category under
     * the same "newsCat" literal to ClubsActivity.
     */
    public static final String EXTRA_MATCH_ID = "matchId";
    public static final String EXTRA_NEWS_CATEGORY = "newsCat";
    /**
     * Keys in the "flux" map that carry the penalty shoot-out scores of team 1 and team 2.
     */
    private static final String MATCH_S1_PENALTY = "match_s1_penalty";
    private static final String MATCH_S2_PENALTY = "match_s2_penalty";

    private Context mContext;
    private MatchHomeAdapter mAdapter;
    private CustomViewPager mPager;
    private CustomMatchPageIndicator mPageIndicator;
    /**
     * Latest parsed match; stays null until a reply with a "flux" map arrives, and is replaced on
     * every later parse.
     */
    private MatchModel mMatch = null;
    /**
     * Set to true when the parsed status equals "L" exactly; setJsonData never sets it back to
     * false.
     */
    private boolean mIsLive = false;
    private String mTweetName;
    private int mCatId = -1;
    private long mId;
    private long mCompId;
    private ViewSwitcher mSwitcher;
    private boolean mMenu_rank;

    /**
     * Cached result of showStat(); once set to true it is never reset.
     */
    private Boolean showStat = false;

    /**
     * Handler on the main thread that runs refreshRunnable; onPause removes its pending posts.
     */
    private Handler mHandler = new Handler();

    /**
     * Non-null only while a loading dialog is showing; dissmissProgress uses this to decide
     * whether to switch to the content view.
     */
    private ProgressDialog mProgDialog = null;

    /**
     * Polls the match sheet under the callback name "reponse2", so the reply updates the model
     * without rebuilding the adapter.
     */
    private Runnable refreshRunnable = new Runnable() {
        public void run() {

            String lUrl = String.format("/lfpexports/get_feuille_de_match/%d", mId);
            TFCSession.getInstance().getPage(MatchHomeActivity.this, MatchHomeActivity.this,
                    "reponse2", lUrl, null, 0);
            // Checks the status from the previous parse, because the request above has not
            // answered yet, so one more poll can run after the match leaves "L".
            if (mMatch != null && "L".equalsIgnoreCase(mMatch.getmStatus())) {
                mHandler.postDelayed(this, 8000);
            }
        }
    };

    /**
     * Builds the intent for this screen, for example a match in competition key "D1" gets the
     * category id that DesignHelper.catIdFromKey returns for "D1".
     */
    public static Intent getLaunchIntent(Context context, MatchModel match) {
        final Intent i = new Intent(context, MatchHomeActivity.class);

        i.putExtra(EXTRA_MATCH_ID, match.getmId());
        i.putExtra(EXTRA_NEWS_CATEGORY, com.galvimex.andlfp.utils.DesignHelper.catIdFromKey(match.getmCompKey()));

        return i;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_home;
    }

    public String getGoogleAnalyticsPageName() {
        return null;
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle bundle) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle bundle) {
    }

    @Override
    public int getMenuId() {
        return R.id.ribbon_menu_home;
    }

    /**
     * Sets the title, enables the refresh button, reads the extras and starts the first header
     * load.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setTweeterButton(false);
        setWindowTitle(getString(R.string.match));
        final Bundle bundle = getIntent().getExtras();

        setRefreshButton(true);

        if (bundle != null) {
            // A missing extra gives -1 for either value; with no extras at all mId keeps its field
            // default of 0.
            mCatId = bundle.getInt(EXTRA_NEWS_CATEGORY, -1);
            mId = bundle.getLong(EXTRA_MATCH_ID, -1);
        }

        // Category styling uses slots 0 (logo), 1 (title bar background) and 4 (title color
        // resource) of the DesignHelper array; a color slot of 0 keeps the default color.
        if (mCatId > 0) {
            final int[] lRes = com.galvimex.andlfp.utils.DesignHelper.getmDrawbleId(mCatId);
            super.setWindowLogo(lRes[0]);
            super.setTitleBarBackgroung(lRes[1]);
            if (lRes[4] > 0) {
                setTitleBarColor(getResources().getColor(lRes[4]));
            }
        }

        // Also true for the default 0 when the intent has no extras, so a request for id 0 is
        // sent.
        if (mId >= 0) {
            getMatchHeader(mId);
        }
    }

    /**
     * Creates the adapter or pushes fresh match data into the existing one, and attaches it to the
     * pager only when the pager has no adapter yet.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new MatchHomeAdapter(getSupportFragmentManager(), this, mId, mMatch.getmT1ID(),
                    mMatch.getmT2ID(), mCatId, mTweetName, mIsLive, mMenu_rank);
        } else {
            mAdapter.setData(mId, mMatch.getmT1ID(), mMatch.getmT2ID(), mCatId, mTweetName, mIsLive, mMenu_rank);
        }

        if (mPager.getAdapter() == null) {
            mPager.setAdapter(mAdapter);
            mPageIndicator.setViewPager(mPager);
            mPageIndicator.notifyDataSetChanged();
        }
    }

    /**
     * Opens an indeterminate, cancelable loading dialog and requests the match sheet, for example
     * id 1234 gives "/lfpexports/get_feuille_de_match/1234". The name "reponse" matches the public
     * method reponse of this class.
     */
    private void getMatchHeader(long id) {
        mProgDialog = ProgressDialog.show(mContext, "", getString(R.string.loading), true, true);

        final String lUrl = String.format("/lfpexports/get_feuille_de_match/%d", id);
        TFCSession.getInstance().getPage(this, mContext, "reponse", lUrl, null, 0);
    }

    /**
     * Handles the reply to getMatchHeader: parse, draw the header, (re)arm polling, then build the
     * tab adapter once.
     */
    public void reponse(HashMap<String, Object> json_data) {

        // A null or empty reply skips all updates, but the dialog is still dismissed below, so the
        // content view shows whatever was there before.
        if (json_data != null && json_data.size() > 0) {
            setJsonData(json_data);

            setMatchHeader();

            startRefresh();

            // On later reloads the adapter already exists and is not rebuilt, so tabs keep the
            // team ids and flags from the first load.
            if (mAdapter == null && mMatch != null) {
                mAdapter = new MatchHomeAdapter(getSupportFragmentManager(), this, mId, mMatch.getmT1ID(),
                        mMatch.getmT2ID(), mCatId, mTweetName, mIsLive, mMenu_rank);

                // Replaces the empty placeholder adapter set in initViews, and the indicator is
                // reattached so it counts the real pages.
                mPager.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                mPageIndicator.setViewPager(mPager);
                mPageIndicator.notifyDataSetChanged();
            }
        }
        dissmissProgress();
    }

    /**
     * Copies the fields of the "flux" map into locals and builds a new MatchModel from them. Keys
     * that are missing or null keep the defaults above (-1 for ids and compositions, null for
     * text). Numeric fields go through Long.valueOf or Integer.parseInt on toString(), so a
     * non-numeric value throws NumberFormatException, which is not caught here.
     */
    public void setJsonData(HashMap<String, Object> json_data) {
        long lMatchId = -1;
        String lImageT1 = null;
        String lImageT2 = null;
        String lScoreT1 = null;
        String lScoreT2 = null;
        String lDate = null;
        String lNomT1 = null;
        String lNomT2 = null;
        String lJournee = null;
        String lDiffuseur = null;
        String lDiffuseur2 = null;
        String lDiffuseur3 = null;
        String lMiniWeb = null;
        String lMiniWeb2 = null;
        String lMiniWeb3 = null;
        String lHeure = null;
        String lStatus = null;
        long lIdT1 = -1;
        long lIdT2 = -1;
        String lCompKey = null;
        long lCompoT1 = -1;
        long lCompoT2 = -1;
        String lPeriode = null;
        String lHeureDebut = null;
        String lAlert = null;
        String lVideoURL = null;
        String lScorePenaltyT1 = null;
        String lScorePenaltyT2 = null;

        if (json_data != null && json_data.containsKey("flux")) {
            // Casts unchecked; a "flux" value that is not a HashMap throws ClassCastException.
            final HashMap<String, Object> lData = (HashMap<String, Object>) json_data.get("flux");
            if (lData != null) {

                if (lData.containsKey("match_id_fff")) {
                    Object lObject = lData.get("match_id_fff");
                    if (lObject != null) {
                        lMatchId = Long.valueOf(lObject.toString());
                    }
                }

                if (lData.containsKey("fk_comp_id")) {
                    Object lObject = lData.get("fk_comp_id");
                    if (lObject != null) {
                        // Stored on the activity rather than in the model, and kept from an
                        // earlier reply when this one lacks the key; hasAlert reads it.
                        mCompId = Long.valueOf(lObject.toString());
                    }
                }

                // Prefers "t1_logo" and falls back to "match_t1_logo" when the first key is
                // missing or maps to null; if both are present and non-null, "t1_logo" wins.
                if (lData.containsKey("t1_logo")) {
                    Object lObject = lData.get("t1_logo");
                    if (lObject != null) {
                        lImageT1 = lObject.toString();
                    } else if (lData.containsKey("match_t1_logo")) {
                        lObject = lData.get("match_t1_logo");
                        if (lObject != null) {
                            lImageT1 = lObject.toString();
                        }
                    }
                } else if (lData.containsKey("match_t1_logo")) {
                    Object lObject = lData.get("match_t1_logo");
                    if (lObject != null) {
                        lImageT1 = lObject.toString();
                    }
                }

                // Same fallback order for team 2: "t2_logo" first, then "match_t2_logo".
                if (lData.containsKey("t2_logo")) {
                    Object lObject = lData.get("t2_logo");
                    if (lObject != null) {
                        lImageT2 = lObject.toString();
                    } else if (lData.containsKey("match_t2_logo")) {
                        lObject = lData.get("match_t2_logo");
                        if (lObject != null) {
                            lImageT2 = lObject.toString();
                        }
                    }
                } else if (lData.containsKey("match_t2_logo")) {
                    Object lObject = lData.get("match_t2_logo");
                    if (lObject != null) {
                        lImageT2 = lObject.toString();
                    }
                }

                if (lData.containsKey("match_s1")) {
                    Object lObject = lData.get("match_s1");
                    if (lObject != null) {
                        lScoreT1 = lObject.toString();
                    }
                }

                if (lData.containsKey("match_s2")) {
                    Object lObject = lData.get("match_s2");
                    if (lObject != null) {
                        lScoreT2 = lObject.toString();
                    }
                }

                if (lData.containsKey("match_day")) {
                    Object lObject = lData.get("match_day");
                    if (lObject != null) {
                        lJournee = lObject.toString();
                    }
                }

                if (lData.containsKey("match_t1_name")) {
                    Object lObject = lData.get("match_t1_name");
                    if (lObject != null) {
                        lNomT1 = lObject.toString();
                    }
                }

                if (lData.containsKey("match_t2_name")) {
                    Object lObject = lData.get("match_t2_name");
                    if (lObject != null) {
                        lNomT2 = lObject.toString();
                    }
                }

                if (lData.containsKey("match_date")) {
                    Object lObject = lData.get("match_date");
                    if (lObject != null) {
                        lDate = lObject.toString();
                    }
                }

                if (lData.containsKey("match_diffuseur")) {
                    Object lObject = lData.get("match_diffuseur");
                    if (lObject != null) {
                        lDiffuseur = lObject.toString();
                    }
                }
                if (lData.containsKey("match_diffuseur2")) {
                    Object lObject = lData.get("match_diffuseur2");
                    if (lObject != null) {
                        lDiffuseur2 = lObject.toString();
                    }
                }

                if (lData.containsKey("match_diffuseur3")) {
                    Object lObject = lData.get("match_diffuseur3");
                    if (lObject != null) {
                        lDiffuseur3 = lObject.toString();
                    }
                }

                if (lData.containsKey("match_tv_mini")) {
                    Object lObject = lData.get("match_tv_mini");
                    if (lObject != null) {
                        lMiniWeb = lObject.toString();
                    }
                }

                if (lData.containsKey("match_tv_mini2")) {
                    Object lObject = lData.get("match_tv_mini2");
                    if (lObject != null) {
                        lMiniWeb2 = lObject.toString();
                    }
                }

                if (lData.containsKey("match_tv_mini3")) {
                    Object lObject = lData.get("match_tv_mini3");
                    if (lObject != null) {
                        lMiniWeb3 = lObject.toString();
                    }
                }

                if (lData.containsKey("match_time")) {
                    Object lObject = lData.get("match_time");
                    if (lObject != null) {
                        lHeure = lObject.toString();
                    }
                }

                if (lData.containsKey("match_statut")) {
                    Object lObject = lData.get("match_statut");
                    if (lObject != null) {
                        lStatus = lObject.toString();
                        // The comparison is case-sensitive here, while the polling code compares
                        // the status ignoring case.
                        if (lObject.equals("L")) {
                            mIsLive = true;
                        }
                    }
                }

                if (lData.containsKey("match_t1_id")) {
                    Object lObject = lData.get("match_t1_id");
                    if (lObject != null) {
                        lIdT1 = Long.valueOf(lObject.toString());
                    }
                }

                if (lData.containsKey("match_t2_id")) {
                    Object lObject = lData.get("match_t2_id");
                    if (lObject != null) {
                        lIdT2 = Long.valueOf(lObject.toString());
                    }
                }

                if (lData.containsKey("comp_key")) {
                    Object lObject = lData.get("comp_key");
                    if (lObject != null) {
                        lCompKey = lObject.toString();
                    }
                }

                if (lData.containsKey("match_compo_t1")) {
                    Object lObject = lData.get("match_compo_t1");
                    if (lObject != null) {
                        lCompoT1 = Long.valueOf(lObject.toString());
                    }
                }

                if (lData.containsKey("match_compo_t2")) {
                    Object lObject = lData.get("match_compo_t2");
                    if (lObject != null) {
                        lCompoT2 = Long.valueOf(lObject.toString());
                    }
                }

                if (lData.containsKey("match_period")) {
                    Object lObject = lData.get("match_period");
                    if (lObject != null) {
                        lPeriode = lObject.toString();
                    }
                }

                if (lData.containsKey("match_heure_debut")) {
                    Object lObject = lData.get("match_heure_debut");
                    if (lObject != null) {
                        lHeureDebut = lObject.toString();
                    }
                }

                if (lData.containsKey("match_video_url")) {
                    Object lObject = lData.get("match_video_url");
                    if (lObject != null) {
                        lVideoURL = lObject.toString();
                    }
                }

                // Takes only the first label of the list and reads its nested
                // "Lfp_team_status_special_labels" map; its "long_desc" becomes the alert text
                // shown under the header.
                if (lData.containsKey("special_label")) {
                    ArrayList<Object> list = (ArrayList<Object>) lData.get("special_label");
                    if (list != null && !list.isEmpty()) {
                        HashMap<String, Object> map = (HashMap<String, Object>) list.get(0);
                        map = map == null ? null : (HashMap<String, Object>) map.get("Lfp_team_status_special_labels");
                        if (map != null && map.get("long_desc") != null) {
                            lAlert = map.get("long_desc").toString();
                        }
                    }
                }
                if (lData.containsKey("menu_rank")) {
                    Object lObject = lData.get("menu_rank");
                    if (lObject != null) {
                        // Only the value 1 sets the flag; any other number leaves it as it was, so
                        // a later 0 does not clear it.
                        if (Integer.parseInt(lObject.toString()) == 1) {
                            mMenu_rank = true;
                        }
                    }
                }
                if (lData.containsKey(MATCH_S1_PENALTY)) {
                    Object lObject = lData.get(MATCH_S1_PENALTY);
                    if (lObject != null) {
                        lScorePenaltyT1 = lObject.toString();
                    }
                }

                if (lData.containsKey(MATCH_S2_PENALTY)) {
                    Object lObject = lData.get(MATCH_S2_PENALTY);
                    if (lObject != null) {
                        lScorePenaltyT2 = lObject.toString();
                    }
                }

                // The positional order of these arguments must match the MatchModel constructor
                // exactly, since many neighbours share the type String or long.
                mMatch = new MatchModel(lMatchId, lImageT1, lImageT2, lScoreT1, lScoreT2, lJournee, lNomT1, lNomT2,
                        lDate, lDiffuseur, lDiffuseur2, lDiffuseur3, lMiniWeb, lMiniWeb2, lMiniWeb3, lHeure,
                        lStatus, lIdT1, lIdT2, lCompKey, lCompoT1, lCompoT2, lPeriode, lHeureDebut, lAlert,
                        lVideoURL, lScorePenaltyT1, lScorePenaltyT2);

                // Read after the model is built because the Twitter name lives on the activity and
                // is passed to the adapter, not to MatchModel.
                if (lData.containsKey("match_twitter")) {
                    Object lObject = lData.get("match_twitter");
                    if (lObject != null) {
                        mTweetName = lObject.toString();
                    }
                }

                // setAlert is only ever called with true here, so an alert raised by an earlier
                // parse stays on.
                if (hasAlert()) {
                    setAlert(true);
                }
            }
        }
        // Dismissing here means the loading dialog closes before reponse draws the header; the
        // later dissmissProgress call in reponse is then a no-op.
        dissmissProgress();
    }

    /**
     * True only for competition ids 402 or 403 and a status of "P" or "R" (any case) or a live
     * match.
     */
    private boolean hasAlert() {
        if (mMatch != null) {
            if ((mCompId == 402 || mCompId == 403)
                    && ("P".equalsIgnoreCase(mMatch.getmStatus()) || "R".equalsIgnoreCase(mMatch.getmStatus()) || (mIsLive))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies mMatch into the header views; does nothing when no match has been parsed yet.
     */
    public void setMatchHeader() {
        if (mMatch != null) {

            if (mMatch.getmNomDomicile() != null) {
                ((TextView) findViewById(R.id.match_header_nom_eq_domicile)).setText(mMatch.getmNomDomicile());
            }

            if (mMatch.getmNomInvitee() != null) {
                ((TextView) findViewById(R.id.match_header_nom_eq_invite)).setText(mMatch.getmNomInvitee());
            }

            // Statuses "P", "R" and "A" show " - " with no numbers; any other status shows "s1 -
            // s2", for example "2 - 1".
            if ("P".equalsIgnoreCase(mMatch.getmStatus()) || "R".equalsIgnoreCase(mMatch.getmStatus()) || "A".equalsIgnoreCase(mMatch.getmStatus())) {
                ((TextView) findViewById(R.id.match_header_score)).setText(" - ");
            } else {
                ((TextView) findViewById(R.id.match_header_score)).setText(mMatch.getmS1() + " - " + mMatch.getmS2());
            }

            // A live match shows the period and start time in red, for example "2nd half : 20:45"
            // style text, but the half-time, extra-time-pending and penalty periods show the
            // period alone.
            if ("L".equals(mMatch.getmStatus())) {
                if (mMatch.getmPeriode(this) != null && mMatch.getmHeureDebut() != null) {
                    if (mMatch.getmPeriode(this).equals(getString(R.string.mi_tps)) ||
                            mMatch.getmPeriode(this).equals(getString(R.string.prolong_a_venir)) ||
                            mMatch.getmPeriode(this).equals(getString(R.string.tir_au_but))) {
                        ((TextView) findViewById(R.id.match_header_date_time)).setText(mMatch.getmPeriode(this));
                    } else {
                        ((TextView) findViewById(R.id.match_header_date_time)).setText(mMatch.getmPeriode(this)
                                + " : " + mMatch.getmHeureDebut());
                    }
                    ((TextView) findViewById(R.id.match_header_date_time)).setTextColor(Color.RED);
                    ((TextView) findViewById(R.id.match_header_score)).setTextColor(Color.RED);
                }
            } else {

                ((TextView) findViewById(R.id.match_header_score)).setTextColor(Color.WHITE);
                // Non-live matches show the date, two spaces and the kick-off time in white; if
                // either is null the previous date text is left as it was.
                if (mMatch.getmDate() != null && mMatch.getmHeure() != null) {
                    ((TextView) findViewById(R.id.match_header_date_time)).setText(mMatch.getmDate() + "  "
                            + mMatch.getmHeure());

                    ((TextView) findViewById(R.id.match_header_date_time)).setTextColor(Color.WHITE);
                }
            }

            // Builds "competition name - matchday" from the competition key.
            if (mMatch.getmJournee(this) != null) {
                ((TextView) findViewById(R.id.match_header_date_comp_name)).setText(
                        DesignHelper.getNameFromkey(this, mMatch.getmCompKey())
                                + " - " + mMatch.getmJournee(this));
            }
            // The view is hidden first and then set to VISIBLE with text or INVISIBLE without, so
            // an empty alert still reserves its space.
            TextView msg = (TextView) findViewById(R.id.alert_message);
            msg.setVisibility(View.GONE);
            if (mMatch.getmAlertMessage() != null) {
                msg.setText(mMatch.getmAlertMessage());
                msg.setVisibility(View.VISIBLE);
            } else {
                msg.setText(null);
                msg.setVisibility(View.INVISIBLE);
            }

            if (mMatch.getmLogoDomicile() != null) {
                ((AsyncImageView) findViewById(R.id.match_header_logo_eq_domicile)).setUrl(mMatch.getmLogoDomicile());

            }

            if (mMatch.getmLogoInvitee() != null) {
                ((AsyncImageView) findViewById(R.id.match_header_logo_eq_invite)).setUrl(mMatch.getmLogoInvitee());
            }

            // Listeners are re-attached on every header refresh; each click reads mMatch at click
            // time, so it uses the latest parse.
            onClicckTeam();
        }
    }

    /**
     * Opens ClubsActivity for the home or away team, passing the team id, name and the current
     * news category.
     */
    private void onClicckTeam() {
        findViewById(R.id.match_header_eq_domicile_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent lI = new Intent(mContext, ClubsActivity.class);
                lI.putExtra("teamId", mMatch.getmT1ID());
                lI.putExtra("teamName", mMatch.getmNomDomicile());
                lI.putExtra("newsCat", mCatId);
                startActivity(lI);
            }
        });

        findViewById(R.id.match_header_eq_invitee_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent lI = new Intent(MatchHomeActivity.this, ClubsActivity.class);
                lI.putExtra("teamId", mMatch.getmT2ID());
                lI.putExtra("teamName", mMatch.getmNomInvitee());
                lI.putExtra("newsCat", mCatId);
                startActivity(lI);
            }
        });
    }

    /**
     * Converts density-independent units to pixels and truncates, for example 3 at density 1.5
     * gives 4.5, stored as 4.
     */
    public int convertDensityPixel(int pixel) {
        int result = 0;
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        result = (int) (pixel * metrics.density);
        return result;
    }

    /**
     * Decides whether statistics apply, only for statuses "L" or "J": key "D1" or "TC" always;
     * "D2" only with one specific broadcaster; "CL" only on matchday "T99". The result is stored
     * in the showStat field before being returned.
     */
    private Boolean showStat() {

        if (mMatch.getmStatus() != null && (mMatch.getmStatus().equals("L")
                || mMatch.getmStatus().equals("J"))) {
            if (mMatch.getmCompKey().equalsIgnoreCase("D1")) {
                showStat = true;
            } else if (mMatch.getmCompKey().equalsIgnoreCase("D2")
                    && mMatch.getmDiffuseur().equalsIgnoreCase("Eurosport")) {
                showStat = true;
            } else if (mMatch.getmCompKey().equalsIgnoreCase("TC")) {
                showStat = true;
            } else if (mMatch.getmCompKey().equalsIgnoreCase("CL")
                    && mMatch.getmJournee().equalsIgnoreCase("T99")) {
                showStat = true;
            }
        }
        return showStat;
    }

    private void startRefresh() {
        // Polling is used only for live matches. The first run waits 45000 ms, and runs after that
        // are 8000 ms apart while the match is live.
        if (mMatch != null && mMatch.getmStatus() != null && mMatch.getmStatus().equalsIgnoreCase("L")) {
            // Clearing any pending run first keeps at most one poll queued, since both reponse and
            // onResume call this method.
            mHandler.removeCallbacks(refreshRunnable);
            mHandler.postDelayed(refreshRunnable, 45000);
        }
    }


    /**
     * Handles each poll reply: re-parses into mMatch but does not redraw the header itself.
     */
    public void reponse2(HashMap<String, Object> json_data) {

        if (json_data != null && json_data.size() > 0) {
            setJsonData(json_data);

            // Once both line-up values are at least 1 (missing keys give -1), a full reload
            // through getMatchHeader runs, which redraws the header via reponse and shows the
            // loading dialog again.
            if (this.mMatch.getmCompoT1() >= 1 && this.mMatch.getmCompoT2() >= 1) {
                getMatchHeader(mId);
            }
        }
        dissmissProgress();
    }

    /**
     * Forwards tab data to the adapter; mAdapter is only set after the first successful reponse,
     * so these callbacks depend on that order.
     */
    public void onTFCresponseFacts(HashMap<String, Object> response) {
        this.mAdapter.OnDataReceivedFacts(response);
    }

    public void onTFCresponseRank(HashMap<String, Object> response) {
        this.mAdapter.OnDataReceivedRank(response);
    }

    public void onTFCresponseConfrontation(HashMap<String, Object> response) {
        this.mAdapter.OnDataReceivedConfron(response);
    }

    public void onTFCresponseLineup(HashMap<String, Object> response) {
        this.mAdapter.OnDataReceivedLineup(response);
    }

    /**
     * Stats is the only tab callback that also clears the loading dialog.
     */
    public void onTFCresponseStats(HashMap<String, Object> response) {
        this.mAdapter.onDataReceivedStats(response);

        dissmissProgress();
    }

    private void dissmissProgress() {
        // The switcher moves to its content child only when a dialog was opened and not yet
        // cleared here. It stays put when there was none.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
            mProgDialog = null;
            mSwitcher.setDisplayedChild(1);
        }
    }

    @Override
    protected void onResume() {
        // Tracks "Match/<id>" for a positive id, otherwise the plain "Match" page name.
        if (mId > 0) {
            gaTrackPage("Match/" + mId);
        } else
            gaTrackPage("Match");
        super.onResume();
        // Restarts the polling that onPause stopped; with no match parsed yet, startRefresh does
        // nothing.
        startRefresh();
    }

    @Override
    protected void onPause() {
        // Stops polling while the screen is not in the foreground; onResume arms it again.
        mHandler.removeCallbacks(refreshRunnable);
        super.onPause();
    }

    @Override
    protected void onRefreshClick() {
        super.onRefreshClick();
        // Only acts after the first successful load has created the adapter; it refreshes the tabs
        // and reloads the header with a loading dialog.
        if (mId >= 0 && mAdapter != null) {
            mAdapter.update();
            getMatchHeader(mId);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Child 0 of the switcher is shown until dissmissProgress switches to child 1, the
        // content.
        mSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);

        mPageIndicator = (CustomMatchPageIndicator) findViewById(R.id.titles);
        mPager = (CustomViewPager) findViewById(R.id.viewPager);
        // Swiping is disabled, so pages change only through the indicator.
        mPager.setPagingEnabled(false);
        // Placeholder adapter with zero pages, so the indicator can attach before any data
        // arrives; reponse swaps in the real adapter.
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return null;
            }

            @Override
            public int getCount() {
                return 0;
            }
        });
        mPageIndicator.setViewPager(mPager);
        mPager.setCurrentItem(0);
    }
}
