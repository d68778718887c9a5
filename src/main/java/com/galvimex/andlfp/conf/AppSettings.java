package com.galvimex.andlfp.conf;

/**
 * Settings of the app's own API.
 */
public class AppSettings {

	/**
	 * Host of the exports API (the same host as lfplib's GetListTeamAlert).
	 */
	public static final String API_URL = "http://www.exports-host.example";

	/**
	 * path starts with "/", e.g. "/lfpexports/get_calendar/%s.ijson".
	 */
	public static String concatApiUrl(String path) {
		return API_URL + path;
	}
}
