/*
 * Lists one category's news articles, fetched page by page from the API, and opens the tapped one
 * in AffnewsActivity together with the whole loaded list. onCreate reads the category and ribbon
 * id from the extras, styles the title bar, loads page 1 and registers a pagination listener that
 * requests the next page. The refresh button reloads page 1. getNews keeps one request at a time,
 * replaces the list on page 1 and appends on later pages.
 */
package com.galvimex.andlfp.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.abstracts.adapter.PaginationListener;
import com.galvimex.andlfp.utils.DesignHelper;
import com.galvimex.lfplib.data.LfpApi;
import com.galvimex.lfplib.entity.news.News;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class NewsActivity extends BaseUpActivity {

	private static final int START_PAGE = 1;
	/**
	 * Number of articles requested per page.
	 */
	private static final int mLimitnews = 10;

	private int mCatId = -1;
	private ListView mLvNews = null;
	private ProgressDialog mProgressDialog = null;
	/**
	 * The last page requested; pagination asks for this plus one.
	 */
	private int mNumPage = START_PAGE;
	private final NewsListAdapter mNa = new NewsListAdapter();
    private Disposable disposable;
    private int mMenuRibbonId = 0;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mLvNews = (ListView) findViewById(R.id.news_list);
		mLvNews.setAdapter(mNa);
		mLvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				if (mNa.getCount() > 0) {

					// The whole loaded list and the tapped position go to the detail pager, so the
					// reader can swipe through every article loaded so far.
					final Intent intent = AffnewsActivity.getLaunchIntent(NewsActivity.this, mNa.getItems(), position, mCatId);
					startActivity(intent);
				}
			}
		});

		final Bundle bdl = getIntent().getExtras();

		// The ribbon id is read only when a category extra is present; otherwise getMenuId returns
		// 0.
		if (bdl != null && bdl.containsKey("newsCat")) {
			mCatId = bdl.getInt("newsCat", -1);
            mMenuRibbonId = bdl.getInt("ribbonId", 0);
		}

		if (mCatId > 0) {
			// Categories 4 and 20 share the default background and skip the design table. Other
			// categories take their logo, title background, page background (idArray[2]) and, if
			// positive, a colour from idArray[4].
			if(mCatId == 4){
				super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);
			}else if(mCatId == 20){
				super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);
			}
			else {final int[] idArray = DesignHelper.getmDrawbleId(mCatId);
				super.setWindowLogo(idArray[0]);
				super.setTitleBarBackgroung(idArray[1]);
				setBackgroundDrawable(idArray[2]);
				if(idArray[4]>0)
					setTitleBarColor(getResources().getColor(idArray[4]));}
			// Nothing is loaded at creation without a positive category.
			getNews(START_PAGE);
		}
		mNa.setPaginationListener(new PaginationListener() {

			@Override
			public void onPagination() {
				getNews(mNumPage + 1);
			}
		});
		setRefreshButton(true);
		setWindowTitle(getTitle(mCatId));
	}

	@Override
	protected void onRefreshClick() {
		super.onRefreshClick();
		getNews(START_PAGE);
	}

	/**
	 * Category 4 and category 20 each get their own title string; every other id gets the news
	 * string.
	 */
	private String getTitle(int catId){
		String title = getString(R.string.news);
		if(catId != 4){
			if(catId != 20)
				title = getString(R.string.news);
			else title = getString(R.string.ic_menu_communiques);
		} else title = getString(R.string.ic_menu_lfp_action);
		return title;
	}

	public void getNews(final int pStartpage) {
		// Only the first page shows a cancelable progress dialog; later pages load silently.
		if (pStartpage ==START_PAGE)
			mProgressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true, true);

		mNumPage = pStartpage;
        // The previous request is disposed so that its result cannot land after a newer one; a
        // refresh during pagination, for example, drops the pending page.
        if(disposable != null)
            disposable.dispose();
        disposable = LfpApi.INSTANCE.getFanClub().getNews(
                String.valueOf(mCatId), mLimitnews, mNumPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<News>>() {
                    @Override
                    public void onSuccess(List<News> dataNews) {
                        if (pStartpage == START_PAGE ) {
                            mNa.setItems(dataNews);
                            if(mNa.getCount()==0)
                                Toast.makeText(NewsActivity.this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
                        } else {
                            mNa.addItems(dataNews);
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolling back means a failed page 3 leaves mNumPage at 2, so the next
                        // pagination asks for page 3 again.
                        if (pStartpage > START_PAGE)
                            mNumPage = pStartpage - 1;
                        dismissProgress();
                        Toast.makeText(NewsActivity.this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
                    }
                });
	}

	@Override
	protected void onDestroy() {
		// Disposing stops callbacks from touching the list or showing toasts after the activity is
		// gone.
		if (disposable != null)
			disposable.dispose();
		dismissProgress();
		super.onDestroy();
	}

	private void dismissProgress() {
		if ((mProgressDialog != null) && (mProgressDialog.isShowing())) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	public void setBackgroundDrawable(int idDrawable) {
		final View view = findViewById(R.id.news_root_layout);
		// A non-positive drawable id falls back to a white background.
		if (idDrawable > 0)
			view.setBackgroundDrawable(getResources().getDrawable(idDrawable));
		else
			view.setBackgroundColor(Color.WHITE);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.news;
	}

    @Override
    protected void onResume() {
        // A positive category is appended to the tracked page name, e.g. "News/7".
        if(mCatId>0)
            gaTrackPage("News/" + mCatId);
        else gaTrackPage("News");
        super.onResume();
    }

    @Override
    public int getMenuId() {
        return mMenuRibbonId;
    }

    @Override
    public String getGoogleAnalyticsPageName() {
        return "News";
    }
}
