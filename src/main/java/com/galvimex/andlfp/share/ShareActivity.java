/*
 * Fills the BaseUpActivity hooks for the app share screen and wires its four buttons, two of which
 * send one text built once in onCreate.
 */
package com.galvimex.andlfp.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.helpers.AppHelper;
import com.galvimex.andlfp.news.TwitterActivity;

/**
 * Shares the app itself with the choices of the article share dialog: e-mail, share, Twitter
 * (news.TwitterActivity with "forShare") and cancel.
 */
public class ShareActivity extends BaseUpActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setWindowTitle(getString(R.string.rib_share_app));
		super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);

		// The share phrase, two spaces, the app name, a newline and a store link built from the
		// running app's package name; the e-mail and share buttons send it unchanged.
		final String text = getString(R.string.sharemailextra) + "  " + getString(R.string.app_name) + "\n"
				+ "https://market.android.com/details?id=" + getPackageName();

		findViewById(R.id.news_share_email_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppHelper.sendEmail("", getString(R.string.app_name), getString(R.string.to_choose), text, ShareActivity.this);
			}
		});
		findViewById(R.id.news_share_facebook_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whatever its id says, this button uses the general share call with the to_share
				// title.
				AppHelper.share(getString(R.string.to_share), text, ShareActivity.this);
			}
		});
		findViewById(R.id.news_share_twitter_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// TwitterActivity gets only the forShare flag, not the text built above.
				startActivity(new Intent(ShareActivity.this, TwitterActivity.class).putExtra("forShare", true));
			}
		});
		findViewById(R.id.news_share_cancel_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_news_shared;
	}

	@Override
	public int getMenuId() {
		return R.id.ribmenu_share_app;
	}

	@Override
	public String getGoogleAnalyticsPageName() {
		return "Share";
	}
}
