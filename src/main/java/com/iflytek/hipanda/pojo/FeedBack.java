/*
 * One feedback message exchanged with the server, holding the user id, version, text, a compact
 * timestamp string and an admin flag, all as strings. Identity is the message id alone: equals and
 * hashCode ignore every other field.
 */
package com.iflytek.hipanda.pojo;

public class FeedBack {

    /**
     * uid : 用户id
     * versioned : 版本号
     * content : 反馈的内容
     * timetext : 时间文本(如 20130621210047 代表2013年6月21号21点00分47秒)
     * isAdmin : 是否为后台反馈
     * msgid : 消息id
     */
	private String uid;

	private String versioned;

	private String content;

	private String timetext;

	private String isAdmin;

	private String msgid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getVersioned() {
		return versioned;
	}

	public void setVersioned(String versioned) {
		this.versioned = versioned;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTimetext() {
		return timetext;
	}

	public void setTimetext(String timetext) {
		this.timetext = timetext;
	}

	public String getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof FeedBack))
			return false;

		FeedBack feedBack = (FeedBack) o;

		// Two messages whose msgid is null count as equal, while one null and one set msgid
		// differ.
		if (msgid != null ? !msgid.equals(feedBack.msgid) : feedBack.msgid != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so equal objects share a hash; a null msgid hashes
		// to 0.
		return msgid != null ? msgid.hashCode() : 0;
	}
}
