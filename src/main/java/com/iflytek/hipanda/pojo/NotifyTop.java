/*
 * Push notice kept in an ORMLite table and equal by NotifyId only. modify picks out the notices in
 * a new fetch that the stored list does not hold yet.
 */
package com.iflytek.hipanda.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏推送消息
 */
@DatabaseTable
public class NotifyTop implements Serializable {

	private static final long serialVersionUID = 2748830372150661874L;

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
	 * Defaults to "1" until a setter, a parser or a table row replaces it.
	 */
	@DatabaseField
	private String IsPop = "1";

	/**
	 * 返回新列表 delta 中不在旧列表 source 里的消息（即需要新推送的消息）
	 */
	public static List<NotifyTop> modify(List<NotifyTop> source, List<NotifyTop> delta) {
		// Returns null, not an empty list, when nothing was fetched, so callers have to null-check
		// the result.
		if (delta == null || delta.isEmpty()) {
			return null;
		}
		// With nothing stored, every fetched notice counts as new and delta itself is returned,
		// not a copy.
		if (source == null || source.isEmpty()) {
			return delta;
		}
		// Builds a new list in delta's order. contains uses equals, so a notice is new only when
		// its id is absent from source: source {1,2} and delta {2,3} give {3}.
		List<NotifyTop> result = new ArrayList<NotifyTop>();
		for (NotifyTop top : delta) {
			if (!source.contains(top)) {
				result.add(top);
			}
		}
		return result;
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

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof NotifyTop)) return false;
		NotifyTop other = (NotifyTop) o;
		// Two notices with null ids count as equal, and hashCode below gives both 0.
		return NotifyId != null ? NotifyId.equals(other.NotifyId) : other.NotifyId == null;
	}

	@Override
	public int hashCode() {
		return NotifyId != null ? NotifyId.hashCode() : 0;
	}
}
