package com.iflytek.hipanda.game.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the child mode, kept in the "TalkingPanda" preferences.
 */
public class GameSettings {
	private final SharedPreferences sp;
	private boolean changed = false;

	public GameSettings(Context context) {
		this.sp = context == null ? null : context.getSharedPreferences(UserInfo.PREFS, Context.MODE_PRIVATE);
	}

	private String getString(String key, String def) {
		return sp == null ? def : sp.getString(key, def);
	}

	private int getInt(String key, int def) {
		return sp == null ? def : sp.getInt(key, def);
	}

	private boolean getBoolean(String key, boolean def) {
		return sp == null ? def : sp.getBoolean(key, def);
	}

	private void put(String key, Object value) {
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor e = sp.edit();
		if (value instanceof Integer) {
			e.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			e.putBoolean(key, (Boolean) value);
		} else {
			e.putString(key, String.valueOf(value));
		}
		e.commit();
		changed = true;
	}

	/** "0" before the first run has finished. */
	public String getLaunchFlag() {
		return getString("launch_flag", "0");
	}

	/** Writes the defaults of a first run. */
	public void initSettings() {
		put("float_window", true);
		put("push", true);
		put("network_tip", true);
		put("mobile_net_tip", true);
		put("play_mode", 0);
	}

	public void setVersion(String version) {
		put("version", version);
	}

	public void setFirstLaunch(boolean first) {
		put("first_launch", first);
		put("launch_flag", "1");
	}

	/** Age group the parent chose (see {@link AppConfig#getAgeGroup()}), or -1. */
	public int getAge() {
		return getInt("age_group", -1);
	}

	public String getCity() {
		return getString("city", "");
	}

	public void setCity(String city) {
		put("city", city);
	}

	/** 0 list, 1 single repeat, 2 shuffle. */
	public int getPlayMode() {
		return getInt("play_mode", 0);
	}

	public void setPlayMode(int mode) {
		put("play_mode", mode);
	}

	public boolean isBirthdayWishPending() {
		return getBoolean("birthday_wish", false);
	}

	public void setBirthdayWishPending(boolean pending) {
		put("birthday_wish", pending);
	}

	public boolean isFloatWindowEnabled() {
		return getBoolean("float_window", true);
	}

	public boolean isPushEnabled() {
		return getBoolean("push", true);
	}

	public boolean isNetworkTipEnabled() {
		return getBoolean("network_tip", true);
	}

	public boolean isMobileNetTipEnabled() {
		return getBoolean("mobile_net_tip", true);
	}

	public void setNetworkTipEnabled(boolean enabled) {
		put("network_tip", enabled);
	}

	public void setMobileNetTipEnabled(boolean enabled) {
		put("mobile_net_tip", enabled);
	}

	/** The Umeng id of the device saved at the first run. */
	public String getSavedUmid() {
		return getString("umid", "");
	}

	/** Whether a setting changed since the last {@link #save()}. */
	public boolean isChanged() {
		return changed;
	}

	public void save() {
		changed = false;
	}
}
