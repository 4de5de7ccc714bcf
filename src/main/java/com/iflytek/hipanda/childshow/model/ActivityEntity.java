/*
 * Serializable model of one square activity. It can be built empty for fastjson or from a server
 * JSON object, and it has a plain getter and setter for each field.
 */
package com.iflytek.hipanda.childshow.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广场活动
 */
public class ActivityEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private int aid;// 活动ID
	private String title;// 活动标题
	private String intro;// 活动简介
	private String detailContent;// 活动详情（HTML）
	private String photoUrl;// 活动图片
	private String vedioUrl;// 活动视频
	private boolean isContinue;// 活动是否进行中

	public ActivityEntity() {
	}

	/**
	 * A null object leaves every field at its default. The opt methods give 0, an empty string or
	 * false for missing keys, so a partial object does not throw.
	 */
	public ActivityEntity(JSONObject obj) {
		if (obj != null) {
			aid = obj.optInt("aid");
			title = obj.optString("title");
			intro = obj.optString("intro");
			// The JSON key content fills detailContent.
			detailContent = obj.optString("content");
			photoUrl = obj.optString("photourl");
			vedioUrl = obj.optString("vediourl");
			isContinue = obj.optBoolean("iscontinue");
		}
	}

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getDetailContent() {
		return detailContent;
	}

	public void setDetailContent(String detailContent) {
		this.detailContent = detailContent;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getVedioUrl() {
		return vedioUrl;
	}

	public void setVedioUrl(String vedioUrl) {
		this.vedioUrl = vedioUrl;
	}

	/**
	 * Because the getter and setter are named for continue, bean-based JSON such as fastjson uses
	 * the property name continue, not the server's iscontinue key.
	 */
	public boolean isContinue() {
		return isContinue;
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}
}
