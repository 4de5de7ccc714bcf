package com.iflytek.hipanda.game.source;

/**
 * Update time of the soft store list on the server ("lastmodifytime"), set
 * when {@link GameDataStore} fetches the list; a saved list older than it is
 * fetched again.
 */
public class AppUpdateInfo {
	public static String APP_UPDATE_TIME = "";
}
