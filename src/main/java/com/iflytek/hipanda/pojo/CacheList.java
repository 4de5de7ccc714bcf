/*
 * ORMLite row that keeps a list's JSON text. id is the primary key, so each id holds at most one
 * cached JSON string.
 */
package com.iflytek.hipanda.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地缓存的列表数据（以id保存JSON）
 */
@DatabaseTable
public class CacheList {

	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String json;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
