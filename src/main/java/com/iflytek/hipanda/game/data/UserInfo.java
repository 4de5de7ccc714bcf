/*
 * Keeps the account and the child's profile in memory, loaded from the shared "TalkingPanda"
 * preferences when the object is built. Setters change only the fields; save() then writes every
 * field back at once, and restoreData() rereads them, dropping any edits not yet saved. clear()
 * logs out by removing the stored "user_" keys except the device id, then reloads. Without a
 * Context every read gives its default and saving does nothing. The photo is written as a PNG into
 * the app's files, and only its path is stored.
 */
package com.iflytek.hipanda.game.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The logged-in account and the child's profile (nickname, birthday, photo,
 * place, play limits), kept in the "TalkingPanda" preferences.
 */
public class UserInfo {
	/**
	 * CoinChangeInfo and GameSettings use this same file, so the "user_" key prefix is what keeps
	 * this class's keys apart from theirs; clear() depends on that prefix.
	 */
	static final String PREFS = "TalkingPanda";

	private final Context context;
	private String userId, login, password, name, nickName, sex, birthday, province, city;
	private String communityNumber, umid, photoPath;
	private int networkType, duration, playedTime, score;
	/**
	 * Never saved, and restoreData() sets it back to false.
	 */
	private boolean exiting = false;

	public UserInfo(Context context) {
		this.context = context;
		restoreData();
	}

	/**
	 * Looked up on each call; it is null when there is no Context, which is why every caller
	 * checks for null.
	 */
	private SharedPreferences prefs() {
		return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** (Re)reads the saved values, dropping unsaved changes. */
	public void restoreData() {
		SharedPreferences sp = prefs();
		// The "0" default is the value isLoggedIn() treats as logged out.
		userId = sp == null ? "0" : sp.getString("user_uid", "0");
		login = sp == null ? "" : sp.getString("user_login", "");
		password = sp == null ? "" : sp.getString("user_password", "");
		name = sp == null ? "" : sp.getString("user_name", "");
		nickName = sp == null ? "" : sp.getString("user_nickname", "");
		sex = sp == null ? "" : sp.getString("user_sex", "");
		birthday = sp == null ? "" : sp.getString("user_birthday", "");
		province = sp == null ? "" : sp.getString("user_province", "");
		city = sp == null ? "" : sp.getString("user_city", "");
		communityNumber = sp == null ? "" : sp.getString("user_community", "");
		umid = sp == null ? "" : sp.getString("user_umid", "");
		photoPath = sp == null ? "" : sp.getString("user_photo", "");
		networkType = sp == null ? 0 : sp.getInt("user_network", 0);
		duration = sp == null ? 0 : sp.getInt("user_duration", 0);
		playedTime = sp == null ? 0 : sp.getInt("user_played", 0);
		score = sp == null ? 0 : sp.getInt("user_score", 0);
		exiting = false;
	}

	public void save() {
		SharedPreferences sp = prefs();
		if (sp == null) {
			return;
		}
		// Writes all fields together, so saving after one setter also stores every other in-memory
		// value; commit() writes the file before it returns.
		sp.edit().putString("user_uid", userId).putString("user_login", login)
				.putString("user_password", password).putString("user_name", name)
				.putString("user_nickname", nickName).putString("user_sex", sex)
				.putString("user_birthday", birthday).putString("user_province", province)
				.putString("user_city", city).putString("user_community", communityNumber)
				.putString("user_umid", umid).putString("user_photo", photoPath)
				.putInt("user_network", networkType).putInt("user_duration", duration)
				.putInt("user_played", playedTime).putInt("user_score", score).commit();
	}

	/** Logs out: forgets the account and the profile. */
	public void clear() {
		SharedPreferences sp = prefs();
		if (sp != null) {
			SharedPreferences.Editor e = sp.edit();
			// Only keys starting with "user_" are removed, so game progress and settings in the
			// same file survive a logout.
			for (String key : sp.getAll().keySet()) {
				if (key.startsWith("user_") && !key.equals("user_umid")) {
					e.remove(key);
				}
			}
			e.commit();
		}
		// user_umid stays in the file, but an in-memory umid not yet saved would be lost on
		// reload, so it is put back afterwards.
		String keepUmid = umid;
		restoreData();
		umid = keepUmid;
	}

	public boolean isLoggedIn() {
		// For example, "" and "0" give false, and "123" gives true.
		return !TextUtils.isEmpty(userId) && !"0".equals(userId);
	}

	public boolean isLogin() {
		return isLoggedIn();
	}

	public String getUserId() {
		return userId;
	}

	public String getUid() {
		return userId;
	}

	public void setUserId(String id) {
		userId = id;
	}

	public void setUid(String id) {
		userId = id;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNickname() {
		// Falls back to the account name when no nickname is set.
		return TextUtils.isEmpty(nickName) ? name : nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/** yyyy-MM-dd, or empty. */
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public boolean hasBirthday() {
		// The literal pattern "yyyy-MM-dd" is treated the same as an empty birthday.
		return !TextUtils.isEmpty(birthday) && !"yyyy-MM-dd".equals(birthday);
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/** Takes the located city when none was entered. */
	public void updateLocation() {
		if (TextUtils.isEmpty(city)) {
			// Takes the city from the settings, and sets only the field, so call save() afterwards
			// to keep it.
			String located = com.iflytek.hipanda.PandaApp.getSettings().getCity();
			if (!TextUtils.isEmpty(located)) {
				city = located;
			}
		}
	}

	public String getCommunityNumber() {
		return communityNumber;
	}

	public void setCommunityNumber(String number) {
		communityNumber = number;
	}

	public String getUmid() {
		return umid;
	}

	public void setUmid(String umid) {
		this.umid = umid;
	}

	/** 0: any network, else downloads and online play only over wifi. */
	public int getNetworkType() {
		return networkType;
	}

	public int getNetworkMode() {
		return networkType;
	}

	public void setNetworkType(int type) {
		networkType = type;
	}

	/** Play time limit in minutes (0: none). */
	public int getDuration() {
		return duration;
	}

	public int getPlayTimeLimit() {
		return duration;
	}

	public void setDuration(int minutes) {
		duration = minutes;
	}

	public void setPlayedTime(int seconds) {
		playedTime = seconds;
	}

	/**
	 * Unlike setPlayedTime(), this saves at once, and with it every other unsaved field.
	 */
	public void resetPlayTime() {
		playedTime = 0;
		save();
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isExiting() {
		return exiting;
	}

	public void setExiting(boolean exiting) {
		this.exiting = exiting;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	/** The child's photo, or null. */
	public Bitmap getAvatar() {
		// Checks that the file exists before decoding it; decodeFile still returns null if the
		// file cannot be decoded.
		return TextUtils.isEmpty(photoPath) || !new File(photoPath).exists() ? null
				: BitmapFactory.decodeFile(photoPath);
	}

	/** Stores the child's photo in the app's files; {@code temporary} photos are not remembered. */
	public void setPhoto(Bitmap photo, boolean temporary) {
		if (photo == null || context == null) {
			return;
		}
		// The file names are fixed, so each call overwrites the earlier photo of the same kind.
		File file = new File(context.getFilesDir(), temporary ? "baby_photo_tmp.png" : "baby_photo.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// A temporary photo is written to disk, but photoPath and the preferences still point
			// to the previous photo.
			if (!temporary) {
				photoPath = file.getAbsolutePath();
				save();
			}
		} catch (Exception e) {
			// keep the old photo
		}
	}
}
