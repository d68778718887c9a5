/*
 * Shows news articles in a swipeable pager that opens at the index given in the launch intent, and
 * lets the reader resize the text and share an article. onCreate reads the list, the category and
 * the position from the intent and styles the title bar by category. initViews finds the pager,
 * and onResume attaches the adapter once. The inner pager adapter builds one page per News item.
 * Items with a ranking, a TV programme or a match list get a ListView whose header shows the
 * article, and every other item gets a layout that renders its body in a WebView. The views of
 * each page are kept in a NewsViewHolder, which the text-size and share handlers act on.
 */
package com.galvimex.andlfp.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.adapters.NewsMatchListAdapter;
import com.galvimex.andlfp.adapters.NewsProgrammeTvAdapter;
import com.galvimex.andlfp.adapters.NewsTribuneAdapter;
import com.galvimex.andlfp.helpers.AppHelper;
import com.galvimex.andlfp.match.MatchHomeActivity;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.lfplib.entity.news.News;
import com.galvimex.lfplib.entity.news.NewsMatchProgramme;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class AffnewsActivity extends BaseUpActivity {

    private static final String LOG_TAG = AffnewsActivity.class.getSimpleName();
    /**
     * The extra keys are written by getLaunchIntent and read back in onCreate, so each pair must
     * stay identical.
     */
    private static final String EXTRA_NEWS_LIST = "newslist";
    private static final String EXTRA_NEWS_CATEGORY = "newsCat";
    private static final String EXTRA_POSITION = "position";

    private ViewPager mPageview = null;
    private ArrayList<News> mNewsList = null;
    /**
     * Stays -1 until onCreate reads the position, and onResume only builds the adapter once it is
     * zero or more.
     */
    private int mStatingPosition = -1;

    /**
     * The list is copied into an ArrayList because putParcelableArrayListExtra accepts only that
     * type, so newsList must not be null. The category is sent as a long and narrowed to int on
     * arrival.
     */
    public static Intent getLaunchIntent(Context context, List<News> newsList, int position, long newsCat) {

        return new Intent(context, AffnewsActivity.class)
                .putParcelableArrayListExtra(EXTRA_NEWS_LIST, new ArrayList<>(newsList))
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_NEWS_CATEGORY, newsCat);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNewsList = getIntent().getParcelableArrayListExtra(EXTRA_NEWS_LIST);
        // A missing category reads as -1, which falls through to the default title bar branch
        // below. A long such as 7L becomes the int 7.
        int newsCat = (int) getIntent().getLongExtra(EXTRA_NEWS_CATEGORY, -1);
        mStatingPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);

        // The window title is replaced only for a positive category that has a name, and otherwise
        // the base activity's title is kept.
        if(newsCat>0 && DesignHelper.getNameFromCatId(this, newsCat)!=null)
            super.setWindowTitle(DesignHelper.getNameFromCatId(this, newsCat));
        // Category 1 and non-positive categories use the default background. Any other category
        // takes its logo from idArray[0] and its background from idArray[1]. Its colour resource
        // in idArray[4] is applied only when it is positive.
        if(newsCat>0 && newsCat!=1){
            final int[] idArray = DesignHelper.getmDrawbleId(newsCat);
            super.setWindowLogo(idArray[0]);
            super.setTitleBarBackgroung(idArray[1]);
            if(idArray[4]>0)
                setTitleBarColor(ContextCompat.getColor(this, idArray[4]));
        } else {
            super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);
        }
    }

    @Override
    protected void initViews(){
        super.initViews();
        // onResume reads mPageview, so the pager must be found here before onResume runs.
        mPageview = findViewById(R.id.aff_news_pagedview);
    }

    /**
     * Sends an ACTION_SEND intent typed text/html whose body is the HTML converted to styled text,
     * and shows it through a chooser with the given title. An empty recipient array leaves the
     * address for the user to fill in.
     */
    protected void emailSendIntent(String subject, String text, String[] recipient, final String title)
    {
        Intent mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.setType("text/html");
        mIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
        mIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        mIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text)); // Html.fromHtml provides styled text

        startActivity(Intent.createChooser(mIntent, (CharSequence) title));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // The null-adapter check builds the pager only on the first resume, so later resumes keep
        // the page the reader has moved to. If the list extra was missing, the pager stays empty.
        if(mNewsList!=null && mStatingPosition>=0 && mPageview.getAdapter()==null){
            MyPagedAdapter mAdapter = new MyPagedAdapter(this,  mNewsList);
            mPageview.setAdapter(mAdapter);
            mPageview.setCurrentItem(mStatingPosition, true);
        }
        super.onResume();
    }

    /**
     * ViewPager asks for pages as they come near the screen and drops them as they move away. The
     * page view returned by instantiateItem is also its key object, which is why isViewFromObject
     * compares identity.
     */
    public class MyPagedAdapter extends PagerAdapter{

        /**
         * Holds the activity's own list, not a copy.
         */
        private ArrayList<News> mItemsContent = null;

        private LayoutInflater mInflater;
        /**
         * Holds the dialog from the latest share tap; the button handlers look up their views in
         * whatever dialog this field holds.
         */
        private Dialog mShareDlg;
        private Activity mActivity;

        public MyPagedAdapter(Activity activity,
                              ArrayList<News> newslist) {
            mInflater = LayoutInflater.from(activity);
            mActivity = activity;
            mItemsContent = newslist;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            int result = 0;
            if(mItemsContent!=null)
                result = mItemsContent.size();
            return result;
        }

        @Override
        public boolean isViewFromObject(final View pArg0, final Object pArg1) {
            return (pArg0 == (View) pArg1);
        }

        @Override
        public void destroyItem(final ViewGroup pContainer, final int pPosition, final Object pObject) {
            pContainer.removeView((View) pObject);
        }

        @Override
        public Object instantiateItem(final ViewGroup pContainer, final int pPosition) {
            // The checks run in a fixed order: ranking, then TV programme, then match list. An
            // item that has more than one of these gets only the first, and an item with none gets
            // the web layout.
            final News model = mItemsContent.get(pPosition);
            View layout = null;
            final NewsViewHolder viewholder = new NewsViewHolder();
            if(model.hasTribuneRanking()) {
                layout = mInflater.inflate(R.layout.aff_news_item_tribune, pContainer, false);
                ListView tribune = (ListView) layout.findViewById(R.id.list);
                // The header is inflated against the list for its layout parameters but not
                // attached, because addHeaderView attaches it.
                View header = mInflater.inflate(R.layout.aff_news_item, tribune, false);
                viewholder.mImage = (AsyncImageView) header.findViewById(R.id.aff_news_image);
                viewholder.mShare = (ImageView) header.findViewById(R.id.aff_news_share);
                viewholder.mZoomIn = (ImageButton) header.findViewById(R.id.bt_news_zoomin);
                viewholder.mZoomOut = (ImageButton) header.findViewById(R.id.bt_news_zoomout);
                viewholder.mTitle = (TextView) header.findViewById(R.id.aff_news_title);
                viewholder.mHead = (TextView) header.findViewById(R.id.aff_news_theader);
                viewholder.mDesc = (TextView) header.findViewById(R.id.aff_news_description);
                // The header is added before setAdapter, which ListView required on older Android
                // versions.
                tribune.addHeaderView(header);
                tribune.setAdapter(new NewsTribuneAdapter(model.newsRank));
            }
            else if(model.hasProgrammeTV()){
                layout = mInflater.inflate(R.layout.aff_news_item_tribune, pContainer, false);
                final View header = mInflater.inflate(R.layout.aff_news_item, null);
                viewholder.mImage = (AsyncImageView) header.findViewById(R.id.aff_news_image);
                viewholder.mShare = (ImageView) header.findViewById(R.id.aff_news_share);
                viewholder.mZoomIn = (ImageButton) header.findViewById(R.id.bt_news_zoomin);
                viewholder.mZoomOut = (ImageButton) header.findViewById(R.id.bt_news_zoomout);
                viewholder.mTitle = (TextView) header.findViewById(R.id.aff_news_title);
                viewholder.mHead = (TextView) header.findViewById(R.id.aff_news_theader);
                viewholder.mDesc = (TextView) header.findViewById(R.id.aff_news_description);
                ListView tribune = (ListView) layout.findViewById(R.id.list);
                tribune.addHeaderView(header);
                tribune.setAdapter(new NewsProgrammeTvAdapter(model.newsProgrammeTv));
            }
            else if(model.hasListMatch()){
                layout = mInflater.inflate(R.layout.aff_news_item_tribune, null);
                final View header = mInflater.inflate(R.layout.aff_news_item, null);
                viewholder.mImage = (AsyncImageView) header.findViewById(R.id.aff_news_image);
                viewholder.mShare = (ImageView) header.findViewById(R.id.aff_news_share);
                viewholder.mZoomIn = (ImageButton) header.findViewById(R.id.bt_news_zoomin);
                viewholder.mZoomOut = (ImageButton) header.findViewById(R.id.bt_news_zoomout);
                viewholder.mTitle = (TextView) header.findViewById(R.id.aff_news_title);
                viewholder.mHead = (TextView) header.findViewById(R.id.aff_news_theader);
                viewholder.mDesc = (TextView) header.findViewById(R.id.aff_news_description);
                ListView matchList = (ListView) layout.findViewById(R.id.list);
                // Rows open the tapped match in MatchHomeActivity.
                matchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(final AdapterView<?> pAdapterView, final View pView, final int pPosition, final long pId) {
                        // the list header takes position 0
                        final int matchPosition = pPosition - 1;
                        // The bounds check drops taps on the header (index -1) and any position
                        // past the match list. For example, tapping the first match row gives
                        // position 1 and index 0.
                        if(model!=null && model.newsMatchList!=null && matchPosition<model.newsMatchList.size() && matchPosition>=0){
                            final NewsMatchProgramme nw = model.newsMatchList.get(matchPosition);
                            final Intent intent = new Intent(AffnewsActivity.this, MatchHomeActivity.class);
                            intent.putExtra("matchId", nw.match_id_fff);
                            intent.putExtra("matchT1Id", nw.match_t1_id);
                            intent.putExtra("matchT2Id", nw.match_t2_id);
                            // The category for the match screen is derived from the competition
                            // key, not taken from this screen's category.
                            intent.putExtra("newsCat", DesignHelper.catIdFromKey(nw.comp_key));
                            startActivity(intent);
                        }
                    }
                });
                matchList.addHeaderView(header);
                matchList.setAdapter(new NewsMatchListAdapter(model.newsMatchList));
            }
            else {
                // This is the plain-article layout. mDesc stays null here, and changeTextSize and
                // populateNews rely on that to tell this layout apart.
                layout = mInflater.inflate(R.layout.aff_news_web_item, pContainer, false);
                viewholder.mImage = (AsyncImageView) layout.findViewById(R.id.aff_news_image);
                viewholder.mShare = (ImageView) layout.findViewById(R.id.aff_news_share);
                viewholder.mZoomIn = (ImageButton) layout.findViewById(R.id.bt_news_zoomin);
                viewholder.mZoomOut = (ImageButton) layout.findViewById(R.id.bt_news_zoomout);
                viewholder.mTitle = (TextView) layout.findViewById(R.id.aff_news_title);
                viewholder.mHead = (TextView) layout.findViewById(R.id.aff_news_theader);
                viewholder.mWwDesc = (WebView) layout.findViewById(R.id.aff_news_description);
                // JavaScript and a chrome client are enabled so that embedded players in the
                // article body can run.
                viewholder.mWwDesc.getSettings().setJavaScriptEnabled(true);
                viewholder.mWwDesc.setWebChromeClient(new WebChromeClient());
                viewholder.mWwDesc.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        // Any URL containing "youtube" goes to an ACTION_VIEW intent, and
                        // returning true stops the WebView from loading it. All other URLs get the
                        // default handling.
                        if (url.contains("youtube")) {
                            Context context = view.getContext();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(intent);
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });
                viewholder.mWwDesc.getSettings().setAllowFileAccess(true);
                Log.d("ttt", "is hardware " + viewholder.mWwDesc.isHardwareAccelerated());
            }
            // The holder goes on the page view as its tag.
            layout.setTag(viewholder);
            // The views are filled before the page is added. The zero-step call then reads each
            // size in pixels, converts it to sp and sets it back, and adds 0 to the web zoom.
            populateNews(viewholder, mItemsContent.get(pPosition));
            pContainer.addView(layout);
            changeTextSize(viewholder, 0);

            return layout;
        }

        /**
         * Each tap changes every text size by 2 pixels and the web zoom by 20 percent, up or down.
         */
        private void onClickZooms(final NewsViewHolder pViewholder) {
            pViewholder.mZoomIn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View pV) {
                    changeTextSize(pViewholder, 2);
                }
            });
            pViewholder.mZoomOut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View pV) {
                    changeTextSize(pViewholder, -2);
                }
            });
        }

        /**
         * pDP is added in pixels before dividing by scaledDensity, because setTextSize(float)
         * takes sp. For example, a 42 px title at density 3 with +2 becomes 44 / 3 ≈ 14.67 sp.
         * Only the title's new size is range-checked, so when it is not strictly between 5 and 55
         * sp, nothing is resized at all.
         */
        private void changeTextSize(final NewsViewHolder pViewholder, final int pDP) {
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            float textSize = (pViewholder.mTitle.getTextSize() + pDP) /metrics.scaledDensity;

            if ((textSize > 5) &&  (textSize < 55)) {
                pViewholder.mTitle.setTextSize(textSize);
                textSize = (pViewholder.mHead.getTextSize() + pDP)/ metrics.scaledDensity;
                pViewholder.mHead.setTextSize(textSize);
                // A null mDesc means the web layout, whose text is scaled with textZoom: 100
                // becomes 120 on a zoom-in.
                if (pViewholder.mDesc != null) {
                    textSize = (pViewholder.mDesc.getTextSize() + pDP) / metrics.scaledDensity;
                    pViewholder.mDesc.setTextSize(textSize);
                } else {
                    pViewholder.mWwDesc.getSettings().setTextZoom(pViewholder.mWwDesc.getSettings().getTextZoom()+pDP*10);
                }
            }
        }

        /**
         * The share button and the image are set up before the null check, so they work even for
         * items without a title or description. When either is null, the zoom buttons get no
         * listeners and no text is set.
         */
        private void populateNews(final NewsViewHolder pViewHolder, final News pNews) {
            if ((pViewHolder != null) && (pNews != null)) {
                pViewHolder.mShare.setImageResource(R.drawable.news_partage_2x);
                pViewHolder.mShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ShowShareDialog(pNews);
                    }
                });
                if (!TextUtils.isEmpty(pNews.news_picture_home_hd)) {
                    pViewHolder.mImage.setUrl(pNews.news_picture_home_hd);
                }

                if (pNews.news_title == null || pNews.news_description == null) {
                    return;
                }

                onClickZooms(pViewHolder);

                // The title and header are shown only when they are non-empty; otherwise the
                // layout's default visibility stands.
                if (!TextUtils.isEmpty(pNews.news_title)) {
                    pViewHolder.mTitle.setVisibility(View.VISIBLE);
                    pViewHolder.mTitle.setText(Html.fromHtml(pNews.news_title));

                }


                if (!TextUtils.isEmpty( pNews.news_header)) {
                    pViewHolder.mHead.setVisibility(View.VISIBLE);
                    pViewHolder.mHead.setText(Html.fromHtml(pNews.news_header));
                    pViewHolder.mHead.setMovementMethod(LinkMovementMethod.getInstance());
                }

                // The description is rendered only for plain articles. List-type pages show the
                // title and header above the list and omit the body.
                if (!TextUtils.isEmpty(pNews.news_description) && !pNews.hasTribuneRanking()
                        && !pNews.hasProgrammeTV() && !pNews.hasListMatch()) {
                    String description = pNews.news_description;
                    if (pViewHolder.mDesc != null) {
                        // Links that start with "/" are made absolute against a fixed site so that
                        // LinkMovementMethod can open them.
                        if (description.contains("href=\"/")) {
                            description = description.replace("href=\"/", "href=\"http://www.football-league.example/");
                        }
                        // An embedded frame is swapped for an ordinary link so the TextView can
                        // show it. iframeToLink converts only the first frame.
                        if(description.contains("<iframe src=\"")){
                            description = iframeToLink(description);
                        }
                        pViewHolder.mDesc.setVisibility(View.VISIBLE);
                        pViewHolder.mDesc.setText(Html.fromHtml(description));
                        pViewHolder.mDesc.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        // The title and header are hidden here because createWebViewdata2 writes
                        // them into the HTML itself. The base URL is the one relative references
                        // in the page resolve against.
                        pViewHolder.mHead.setVisibility(View.GONE);
                        pViewHolder.mTitle.setVisibility(View.GONE);
                        pViewHolder.mWwDesc.loadDataWithBaseURL("https://youtube.com/", createWebViewdata2(pNews), "text/html", "UTF-8", null);
                    }
                }
            }
        }

        /**
         * Finds the first `<iframe src="`, takes what follows its 13 characters up to the next
         * quote as the link, and cuts the frame out up to the end of `</iframe>` (9 characters).
         * Without a closing tag it cuts up to the next `>`, or to the end of the text. For
         * example, `a<iframe src="X"></iframe>b` becomes `a<a href="X">X</a>b`. It expects the src
         * value to be closed by a quote.
         */
        private String iframeToLink(String description){
            int start = description.indexOf("<iframe src=\"");
            String descriptionLink = description.substring(start + 13);
            String link = descriptionLink.substring(0, descriptionLink.indexOf("\""));
            int end = description.indexOf("</iframe>", start);
            if (end >= 0) {
                end += 9;
            } else {
                end = description.indexOf(">", start) + 1;
                if (end <= 0) {
                    end = description.length();
                }
            }
            return description.substring(0, start) + "<a href=\"" + link + "\">" + link + "</a>" + description.substring(end);
        }

        /**
         * A new dialog is built on each call and stored before the helpers run, because they look
         * up their buttons in mShareDlg. The order is: content view, then the handlers, then show.
         */
        public void ShowShareDialog(News pNews) {
            mShareDlg = new Dialog(mActivity);
            mShareDlg.setContentView(R.layout.dialog_news_shared);
            mShareDlg.setTitle(mActivity.getString(R.string.to_share));

            // Share By Email
            onClickShareByEmail(pNews);
            // Share on Facebook
            onClickShareOnFacebook(pNews);
            // Share on Twitter
            onClickShareOnTwitter(pNews);
            // Cancel share
            onClickCancelShare();
            mShareDlg.show();
        }
        private void onClickCancelShare() {
            mShareDlg.findViewById(R.id.news_share_cancel_bt).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mShareDlg.dismiss();

                }
            });
        }

        private void onClickShareOnTwitter(final News pModel) {
            mShareDlg.findViewById(R.id.news_share_twitter_bt).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The whole News item is passed as a parcelable extra, and the dialog stays
                    // open behind the new screen.
                    final Intent i = new Intent(mActivity, TwitterActivity.class);
                    i.putExtra("modelToShare", pModel);
                    mActivity.startActivity(i);
                }
            });
        }

        private void onClickShareOnFacebook(final News pModel) {

            Button shareFaceBook = ((Button) mShareDlg.findViewById(R.id.news_share_facebook_bt));
            shareFaceBook.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The title and description go to AppHelper.share together with the button's
                    // context.
                    AppHelper.share(pModel.news_title , pModel.news_description , v.getContext());
                }
            });
        }



        private void onClickShareByEmail(final News pModel) {
            // An empty recipient list leaves the address blank. The subject is the title, and the
            // HTML description is converted to styled text in emailSendIntent.
            final String[] recipient = new String[0];

            ((Button) mShareDlg.findViewById(R.id.news_share_email_bt)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    emailSendIntent(pModel.news_title, pModel.news_description, recipient, getString(R.string.to_choose));
                }
            });
        }

        /**
         * Fills title, header and description into fixed HTML, with the column width set to the
         * display width minus 8 pixels. String.format writes a null field as the text "null".
         */
        public String createWebViewdata(final News pModel) {
            final String template = "<html><head><style>body{margin:0; padding:0; } "
                    + ".description{"
                    + " width:" + (getWindowManager().getDefaultDisplay().getWidth() - 8) + "px;"
                    + " font-family: 'Muli', sans-serif;}"

                    + "</style><meta http-equiv=\"content-type\"content=\"text/html; charset=utf-8\" /></head>"
                    + "<body>\n"
                    + "<div class=\"description\" style='font-size:14px; font-weight:bold;'>%s</div>\n"
                    + "<div class=\"description\" style='font-size:12px; text-align:justify; font-style:italic;'>%s</div>\n"
                    + "<div class=\"description\" style='font-size:12px; text-align:justify; '>%s</div>\n" + "</body></html>";
            final String webData = String.format(template,
                    pModel.news_title,
                    pModel.news_header,
                    pModel.news_description);
            return webData;
        }

        /**
         * "%%" is the format escape that yields a literal percent sign, so the CSS gets max-width
         * 100%. Embedded frames are scaled down to the page width and centred.
         */
        public String createWebViewdata2(final News pModel) {
            final String template = "<html><head>"
                    +" <link rel=\"stylesheet\"\n" +
                    "          href=\"https://fonts.googleapis.com/css?family=Muli\">"
                    +"<style>body{margin:0; padding:0; font-family: 'Muli', serif; } "
                    + ".description{ width:auto; font-family: 'Muli', serif;}"
                    +" iframe { max-width: 100%% !important; height: auto !important; display: block; margin: auto; }"
                    + "</style></head>"
                    + "<body>\n"
                    + "<div class=\"description\" style='font-size:16px; font-weight:bold;'>%s</div>\n"
                    + "<div class=\"description\" style='font-size:14px; font-style:italic;'>%s</div>\n"
                    + "<div class=\"description\" style='font-size:14px;'>%s</div>\n" + "</body></html>";
            final String webData = String.format(template,
                    pModel.news_title,
                    pModel.news_header,
                    pModel.news_description);
            return webData;
        }

    }

    /**
     * Each page fills exactly one body view: list-type pages fill mDesc, and the plain-article
     * page fills mWwDesc instead.
     */
    static class NewsViewHolder {
        public AsyncImageView mImage = null;
        public ImageView mShare = null;
        public WebView mWwDesc = null;
        public ImageButton mZoomOut = null;
        public ImageButton mZoomIn = null;
        public TextView mTitle = null;
        public TextView mHead = null;
        public TextView mDesc = null;
    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return "AffNews";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aff_news;
    }

    @Override
    public int getMenuId() {
        return R.id.ribbon_menu_home;
    }
}
