/*
 * ORMLite row recording whether an album id has been liked locally. id is the primary key, so each
 * album has one row.
 */
package com.iflytek.hipanda.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地记录的专辑点赞状态
 */
@DatabaseTable
public class PraiseDTO {

	// 专辑id
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private boolean praised;

	/**
	 * ORMLite needs this no-argument constructor to build objects when it reads rows.
	 */
	public PraiseDTO() {
	}

	public PraiseDTO(String id, boolean praised) {
		this.id = id;
		this.praised = praised;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isPraised() {
		return praised;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}
}
