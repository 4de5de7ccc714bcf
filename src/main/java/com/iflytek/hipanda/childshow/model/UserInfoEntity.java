/*
 * Carries one square user's profile parsed from a server JSON object, and is Serializable so it
 * can travel inside an Intent or Bundle. The JSON keys mix lower-case names such as "uid" and
 * "iconurl" with capitalised ones such as "RisingStar". descAdmin is read from "AdminToUserDesc"
 * and accout from "account". resId is never set from JSON and stays 0 until setResId is called.
 */
package com.iflytek.hipanda.childshow.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广场用户信息（新星、个人主页）
 */
public class UserInfoEntity implements Serializable {

	/**
	 * Java serialization compares this value with the one stored in serialized copies, so change
	 * it only when the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	private String uid;
	private String name;
	private String sex;
	private String province;
	private String city;
	private String birthday;
	private String iconUrl;
	private String accout;
	private int risingStar;
	private String descRisingStar;
	private String descAdmin;
	/**
	 * Not filled by the JSON constructor; 0 means no default avatar resource has been assigned.
	 */
	private int resId;// 默认头像资源

	public UserInfoEntity() {
	}

	/**
	 * A null object leaves every string null and every int 0. A missing string key becomes an
	 * empty string, and a missing or non-numeric "RisingStar" becomes 0 through optInt.
	 */
	public UserInfoEntity(JSONObject obj) {
		if (obj != null) {
			uid = obj.optString("uid");
			name = obj.optString("name");
			sex = obj.optString("sex");
			province = obj.optString("province");
			city = obj.optString("city");
			birthday = obj.optString("birthday");
			iconUrl = obj.optString("iconurl");
			accout = obj.optString("account");
			risingStar = obj.optInt("RisingStar");
			descRisingStar = obj.optString("DescRisingStar");
			descAdmin = obj.optString("AdminToUserDesc");
		}
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getAccout() {
		return accout;
	}

	public void setAccout(String accout) {
		this.accout = accout;
	}

	public int getRisingStar() {
		return risingStar;
	}

	public void setRisingStar(int risingStar) {
		this.risingStar = risingStar;
	}

	public String getDescRisingStar() {
		return descRisingStar;
	}

	public void setDescRisingStar(String descRisingStar) {
		this.descRisingStar = descRisingStar;
	}

	public String getDescAdmin() {
		return descAdmin;
	}

	public void setDescAdmin(String descAdmin) {
		this.descAdmin = descAdmin;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}
