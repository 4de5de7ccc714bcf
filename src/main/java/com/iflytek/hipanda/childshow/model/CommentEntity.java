/*
 * Holds one comment on a resource as strings read from a server JSON object, plus an edit flag
 * that only callers set.
 */
package com.iflytek.hipanda.childshow.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Serializable with no declared serialVersionUID, so the default computed id applies and any
 * change to the fields changes it.
 */
public class CommentEntity implements Serializable {
	private String resId;// 资源ID
	private String guid;// 评论guid
	private String unique;// 评论ID
	private String masterUid;// 评论用户UID
	private String masterName;// 评论用户昵称
	private String slaverUid;//回复用户UID
	private String slaverName;//回复用户昵称
	private String comment;// 评论内容
	private String createTime;// 评论时间
	private String serverTime;// 服务器当前时间
	private String mastericonurl;//评论用户头像
	private String slavericonurl;//回复用户头像
	/**
	 * Not read from JSON; it starts false and changes only through setEdit.
	 */
	private boolean isEdit;

	/**
	 * Leaves every string null and isEdit false, for callers that fill the entity through setters.
	 */
	public CommentEntity() {
	}
	
	/**
	 * Each field is read with optString, so a missing key yields an empty string, not null, and a
	 * null object leaves every field null. The JSON keys differ from the field names; for example
	 * "content" fills comment.
	 */
	public CommentEntity(JSONObject obj) {
		if (obj != null) {
			resId = obj.optString("resid");
			guid = obj.optString("guid");
			unique = obj.optString("unique");
			masterUid = obj.optString("masteruid");
			masterName = obj.optString("mastername");
			slaverUid = obj.optString("slaveruid");
			slaverName = obj.optString("slavername");
			comment = obj.optString("content");
			createTime = obj.optString("createtime");
			serverTime = obj.optString("servertime");
			mastericonurl = obj.optString("mastericonurl");
			slavericonurl = obj.optString("slavericonurl");
		}
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getUnique() {
		return unique;
	}

	public void setUnique(String unique) {
		this.unique = unique;
	}

	public String getMasterUid() {
		return masterUid;
	}

	public void setMasterUid(String masterUid) {
		this.masterUid = masterUid;
	}

	public String getMasterName() {
		return masterName;
	}

	public void setMasterName(String masterName) {
		this.masterName = masterName;
	}

	public String getSlaverUid() {
		return slaverUid;
	}

	public void setSlaverUid(String slaverUid) {
		this.slaverUid = slaverUid;
	}

	public String getSlaverName() {
		return slaverName;
	}

	public void setSlaverName(String slaverName) {
		this.slaverName = slaverName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getMastericonurl() {
		return mastericonurl;
	}

	public void setMastericonurl(String mastericonurl) {
		this.mastericonurl = mastericonurl;
	}

	public String getSlavericonurl() {
		return slavericonurl;
	}

	public void setSlavericonurl(String slavericonurl) {
		this.slavericonurl = slavericonurl;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
}
