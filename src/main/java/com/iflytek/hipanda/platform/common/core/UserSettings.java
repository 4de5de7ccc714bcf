/*
 * UserSettings reads the app's saved settings from the package SharedPreferences when it is
 * constructed. These include the version, hint timestamps, traffic totals, play mode, city, age
 * mode and button-click stats. The stats are stored as JSON array strings and parsed into
 * name-to-count maps. setCity and setPlayMode write a new value at once and set the changed flag.
 * addFlow adds to the download traffic counters in memory. getDownloadUrl builds a download
 * address from the hub's tip store, so PlatformHub.init must have run.
 */
package com.iflytek.hipanda.platform.common.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.PlatformHub;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSettings {
	private String city = null;

	private long registerHint = 0;
	
	private long updateHint = 0;
	
	/**
	 * The his counters are loaded from preferences. The session counters start at 0 on every load.
	 */
	private long hisUpflow = 0;

	private long hisDownflow = 0;

	private long sessionUpflow = 0;

	private long sessionDownflow = 0;

	private String apkVersion = "0";
	
	private String ageMode = null;
	private String[] ageOptions = {"8", "10", "12", "14", "16", "18", "20"};
	
	/**
	 * Raw JSON string for the main button clicks; parseMainButtons fills mainBtnCounts from it.
	 */
	private String mainBtnClicks = "";
	private String[] mainBtnNames = { "btn_age_content", "btn_window", "btn_bed" };
	private HashMap<String, Integer> mainBtnCounts = new HashMap<String, Integer>();
	
	private String subBtnClicks = "";
	private String[] subBtnNames = { "btn_playPause", "btn_poetryText" };
	private HashMap<String, Integer> subBtnCounts = new HashMap<String, Integer>();

	private Context context;

	/**
	 * Set to true by setCity and setPlayMode only when a value actually changes.
	 */
	private boolean changed = false;

	private int playMode = 4097;
	
	/**
	 * loadPrefs must run before the parse methods, because they read the click strings it loads.
	 */
	public UserSettings(Context context) {
		this.context = context;
		loadPrefs();
		
		parseMainButtons();
		parseSubButtons();
	}

	private void loadPrefs() {
		String pkg = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(pkg, Context.MODE_PRIVATE);

		apkVersion = prefs.getString("apk_version", "0");

		registerHint = prefs.getLong("register_hint", 0);
		updateHint = prefs.getLong("update_hint", 0);

		hisDownflow = prefs.getLong("his_downflow", 0);
		hisUpflow = prefs.getLong("his_upflow", 0);
		sessionDownflow = 0;
		sessionUpflow = 0;

		playMode = prefs.getInt("play_mode", 4097);
		
		city = prefs.getString("locale_city", null);
		
		mainBtnClicks = prefs.getString("main_btn_click", "");
		subBtnClicks = prefs.getString("sub_btn_click", "");
		
		ageMode = prefs.getString("age_mode", null);
	}
	
	/**
	 * Expects a JSON array of objects with button_name and button_click_count. A repeated name
	 * keeps the later count. A malformed entry stops parsing there, and earlier entries are kept.
	 */
	private void parseMainButtons(){
		if (!TextUtils.isEmpty(mainBtnClicks)) {
			DebugLog.LogD("DeviceInfo", mainBtnClicks);
		
			try {
				JSONArray btns = new JSONArray(mainBtnClicks);
				int count = btns.length();
				for (int i = 0; i < count; i++) {
					JSONObject btn = (JSONObject) btns.getJSONObject(i);
					mainBtnCounts.put(btn.getString("button_name"), btn.getInt("button_click_count"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Works like parseMainButtons, but on the sub-button string and map.
	 */
	private void parseSubButtons(){
		if (!TextUtils.isEmpty(subBtnClicks)) {
			DebugLog.LogD("DeviceInfo", subBtnClicks);
		
			try {
				JSONArray btns = new JSONArray(subBtnClicks);
				int count = btns.length();
				for (int i = 0; i < count; i++) {
					JSONObject btn = (JSONObject) btns.getJSONObject(i);
					subBtnCounts.put(btn.getString("button_name"), btn.getInt("button_click_count"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only the download counters change; the upload counters are left as they are.
	 */
	public void addFlow(long sz) {
		hisDownflow += sz;
		sessionDownflow += sz;
	}

	/**
	 * Uses the user id when it is valid and the second device id otherwise. The address ends with
	 * "&rid=" and no value.
	 */
	public String getDownloadUrl() {
		
		String downUrl = "http://media.example/Service/download.vc?appid=YOUR_APP_ID&uid=";
		
		if (PlatformHub.getTipStore().isUserIdValid())
			downUrl += PlatformHub.getTipStore().getUserId();
		else
			downUrl += PlatformHub.getTipStore().getDeviceId2();
		
		downUrl += "&rid=";

		DebugLog.LogD("downUrl:" + downUrl);

		return downUrl;

	}
	
	/**
	 * Null or empty input is ignored. The same city does not cause a write; commit writes
	 * synchronously.
	 */
	public void setCity(String c) {
		
		if (!TextUtils.isEmpty(c)) {

			if (city == null || !city.equals(c)) {
				changed = true;

				city = c;
				context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("locale_city", c).commit();
			}
		}
	}

	public int getPlayMode() {
		return playMode;
	}

	/**
	 * Writes and sets changed only when the mode differs from the current one.
	 */
	public void setPlayMode(int mode) {
		if (playMode != mode) {
			changed = true;
			playMode = mode;
			context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt("play_mode", mode).commit();
		}
	}

}
