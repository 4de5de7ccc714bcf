/*
 * Notice or activity message kept in an ORMLite table and identified by NotifyId alone. equals and
 * hashCode use only that id, so two copies with different text count as the same message.
 * replaceRead uses that identity to carry local read marks onto a freshly fetched list.
 */
package com.iflytek.hipanda.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知/活动消息（消息中心、推荐页横幅）
 */
@DatabaseTable
public class NotifyMessage implements Serializable {

	private static final long serialVersionUID = -5226140593780245537L;

	@DatabaseField(id = true)
	private String NotifyId;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String Summary;
	@DatabaseField
	private String TitleIcon;
	@DatabaseField
	private String TitleBanner;
	@DatabaseField
	private String ActionType;
	@DatabaseField
	private String ActionParam;
	@DatabaseField
	private String BeginTime;
	/**
	 * Stays "1" unless a setter, a parser or a table row supplies another value.
	 */
	@DatabaseField
	private String IsPop = "1";
	/**
	 * Boxed, so null means the message was never marked; replaceRead treats null the same as
	 * false.
	 */
	@DatabaseField
	private Boolean isRead;

	/**
	 * 把本地列表 from 中已读的状态复制到服务器新列表 to 中对应的消息上，返回合并后的列表
	 */
	public static List<NotifyMessage> replaceRead(List<NotifyMessage> from, List<NotifyMessage> to) {
		// A null server list becomes an empty list, so the result is never null.
		if (to == null) {
			to = new ArrayList<NotifyMessage>();
		}
		// With no local list, the server list comes back as it is, with no read marks added.
		if (from == null || from.isEmpty()) {
			return to;
		}
		// Changes the server list in place and only ever sets marks to true, so a message already
		// marked on the server stays read. Example: local {A read, B unread} and server {A, C}
		// give A read and C unchanged. The nested scan makes server size times local size
		// comparisons.
		for (NotifyMessage message : to) {
			for (NotifyMessage item : from) {
				if (message.equals(item) && item.getIsRead() != null && item.getIsRead()) {
					message.setIsRead(true);
				}
			}
		}
		return to;
	}

	public String getNotifyId() {
		return NotifyId;
	}

	public void setNotifyId(String notifyId) {
		this.NotifyId = notifyId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		this.Summary = summary;
	}

	public String getTitleIcon() {
		return TitleIcon;
	}

	public void setTitleIcon(String titleIcon) {
		this.TitleIcon = titleIcon;
	}

	public String getTitleBanner() {
		return TitleBanner;
	}

	public void setTitleBanner(String titleBanner) {
		this.TitleBanner = titleBanner;
	}

	public String getActionType() {
		return ActionType;
	}

	public void setActionType(String actionType) {
		this.ActionType = actionType;
	}

	public String getActionParam() {
		return ActionParam;
	}

	public void setActionParam(String actionParam) {
		this.ActionParam = actionParam;
	}

	public String getBeginTime() {
		return BeginTime;
	}

	public void setBeginTime(String beginTime) {
		this.BeginTime = beginTime;
	}

	public String getIsPop() {
		return IsPop;
	}

	public void setIsPop(String isPop) {
		this.IsPop = isPop;
	}

	public Boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof NotifyMessage)) return false;
		NotifyMessage other = (NotifyMessage) o;
		// Two messages with null ids count as equal.
		return NotifyId != null ? NotifyId.equals(other.NotifyId) : other.NotifyId == null;
	}

	@Override
	public int hashCode() {
		// Matches equals: a null id hashes to 0.
		return NotifyId != null ? NotifyId.hashCode() : 0;
	}
}
