/*
 * A serializable holder of the logged-in user's profile and session values, with a plain getter
 * and setter per field and no checks on what is stored.
 */
package com.iflytek.hipanda.pojo;

import java.io.Serializable;

/**
 * 登录用户信息（保存在 SharedPreferences 中，见 APPSettingHelper）
 */
public class UserDTO implements Serializable {

	/**
	 * Kept fixed so that serialized copies written by one build still deserialize in the next, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 6093452817650212704L;

	/**
	 * Every String field starts null until set; the music receiver, for one, treats a null uid as
	 * an empty string.
	 */
	private String uid;
	private String login;
	private String name;
	private String sex;
	private String birthday;
	private String province;
	private String city;
	private String pwd;
	private String ver;
	private String appid;
	private String mcode;
	private String icon;
	/**
	 * Starts at -1 rather than 0, so a value set later can be told apart from the default.
	 */
	private int localIcon = -1;
	private String token;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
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

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getMcode() {
		return mcode;
	}

	public void setMcode(String mcode) {
		this.mcode = mcode;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getLocalIcon() {
		return localIcon;
	}

	public void setLocalIcon(int localIcon) {
		this.localIcon = localIcon;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
