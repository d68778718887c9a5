/*
 * Binds account rows: each TwitterUser's handle, avatar URL and upper-cased display name go into
 * the row's views. A row is checked when that user's stored OAuth token equals the adapter's
 * current token, which starts from the saved preference and can be replaced through setOauthToken.
 */
package com.galvimex.twitternetcolib.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.bo.TwitterUser;
import com.galvimex.twitternetcolib.helper.TwitterPrefsHelper;
import com.galvimex.utils.CheckableRelativeLayout;

import java.util.ArrayList;

public class TwitterAccountAdapter extends ArrayListAdapter<TwitterUser> {

	/**
	 * Compared against each item's oauthToken to choose the checked row; if it is null, no item
	 * with a non-empty token matches.
	 */
	private String mOauthToken;

	private static final String AROBASE = "@";

	public TwitterAccountAdapter(Context context, ArrayList<TwitterUser> items) {
		super(items);
		mOauthToken = TwitterPrefsHelper.getOauthToken(context);
	}
	
	public void setOauthToken(final String pToken) {
		mOauthToken = pToken;
	}

	@Override
	public View doGetView(int position, View convertView, ViewGroup parent, TwitterUser item) {
		((TextView) convertView.findViewById(R.id.account)).setText(AROBASE + item.screen_name);
		((AsyncImageView) convertView.findViewById(R.id.image)).setUrl(item.profile_image_url);
		// Both branches set the title, so a reused row never keeps an earlier item's name; a null
		// or empty name gives a blank title.
		if (!TextUtils.isEmpty(item.name)) {
			((TextView) convertView.findViewById(R.id.title)).setText(item.name.toUpperCase());
		} else {
			((TextView) convertView.findViewById(R.id.title)).setText("");
		}
		((CheckableRelativeLayout) convertView).setChecked(
				!TextUtils.isEmpty(item.oauthToken) && item.oauthToken.equals(mOauthToken));
		return convertView;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_twitter_account;
	}

}
