package com.iflytek.hipanda.game.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.hipanda.PandaApp;

/**
 * Configuration of the child mode: the content age group, the speech service
 * account and parameters, and the loading picture's server addresses.
 */
public class AppConfig {
	public static final String APP_ID = "YOUR_APP_ID";
	private static final String BG_URL = "http://media.example/Service/loadbg.vc?appid=" + APP_ID;

	private final SharedPreferences sp;

	public AppConfig(Context context) {
		sp = context == null ? null : context.getSharedPreferences(UserInfo.PREFS, Context.MODE_PRIVATE);
	}

	/** Age group of the content chosen by the parent: 0 (0-1 years) .. 6 (6-7 years), or -1. */
	public int getAgeGroup() {
		return sp == null ? -1 : sp.getInt("age_group", -1);
	}

	public void setAgeGroup(int group) {
		if (sp != null) {
			sp.edit().putInt("age_group", group).commit();
		}
	}

	/** Index of the age picture: the chosen age group, or -1 to take it from the birthday. */
	public int getAgeIndex() {
		return getAgeGroup();
	}

	/** URL of the current loading picture's version. */
	public String getLoadBgVersionUrl() {
		return BG_URL + "&type=version";
	}

	/** URL of the loading picture of {@code version}. */
	public static String buildBgUrl(String version) {
		return BG_URL + "&type=pic&ver=" + version;
	}

	/** Whether a user account is known for the speech service. */
	public boolean hasUser() {
		return PandaApp.getUserInfo().isLoggedIn() && !TextUtils.isEmpty(getUserName());
	}

	public String getUserName() {
		return PandaApp.getUserInfo().getLogin();
	}

	public String getPassword() {
		return PandaApp.getUserInfo().getPassword();
	}

	/** Parameters of the speech service's login / recognizer creation. */
	public String getInitParams(boolean withServer) {
		String params = "appid=" + APP_ID;
		if (withServer) {
			params += ",server_url=http://speech.example/index.htm";
		}
		return params;
	}

	/** Parameters of a talk session: who talks and where. */
	public String getSessionParams(Context context) {
		StringBuilder sb = new StringBuilder("uid=").append(PandaApp.getUserInfo().getUserId());
		sb.append(",age=").append(getAgeGroup());
		String city = PandaApp.getSettings().getCity();
		if (!TextUtils.isEmpty(city)) {
			sb.append(",city=").append(city);
		}
		return sb.toString();
	}
}
