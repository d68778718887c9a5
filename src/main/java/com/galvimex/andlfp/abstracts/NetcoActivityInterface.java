/*
 * Screen-level contract: analytics page name and the drawer menu id.
 */
package com.galvimex.andlfp.abstracts;

public interface NetcoActivityInterface {

	public abstract String getGoogleAnalyticsPageName();

	public abstract int getMenuId();
}
