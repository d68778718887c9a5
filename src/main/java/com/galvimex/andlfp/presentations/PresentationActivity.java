/*
 * Fills the BaseUpActivity hooks: the layout, the title and title bar background set after
 * super.onCreate, the menu item id and the analytics page name.
 */
package com.galvimex.andlfp.presentations;

import android.os.Bundle;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;

/**
 * Presentation of the league: a static text from the resources.
 */
public class PresentationActivity extends BaseUpActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setWindowTitle(getString(R.string.rib_presentation));
		super.setTitleBarBackgroung(R.drawable.action_bar_bg_d);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.presentation;
	}

	@Override
	public int getMenuId() {
		return R.id.ribmenu_presentation;
	}

	@Override
	public String getGoogleAnalyticsPageName() {
		return "Presentation";
	}
}
