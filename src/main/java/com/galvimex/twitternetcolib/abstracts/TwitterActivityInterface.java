package com.galvimex.twitternetcolib.abstracts;

/**
 * Methods an activity supplies for its layout, title icon, ribbon menu and analytics page name.
 */
public interface TwitterActivityInterface {
    public void setContentView();
    public void setTitleIcon(final int resId);
    /**
	 * @return the RibbonMenu view id of the activity.
	 */
	public int getRibbonMenuId();
	
	public String getGoogleAnalyticsPageName();
}
