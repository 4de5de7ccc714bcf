/*
 * Plain Serializable bean for one software version: ids, names, package name, size, update date,
 * icon and download URLs, and a description. It only holds data, with no checks or conversions.
 */
package com.iflytek.hipanda.pojo;

import java.io.Serializable;

public class GetVersion implements Serializable{
	/**
	 * Every field is null until it is set.
	 */
	private String VersionId;
	
	private String SoftId;

	private String SoftName;
	
	private String PackageName;
	
	/**
	 * Size and UpdateDate are kept as strings, so parsing them as numbers or dates, and handling
	 * null or malformed values, is left to callers.
	 */
	private String Size;
	
	private String UpdateDate;
	
	private String IconUrl;
	
	private String SoftUrl;
	
	private String Description;

	public String getVersionId() {
		return VersionId;
	}

	public void setVersionId(String versionId) {
		VersionId = versionId;
	}

	public String getSoftId() {
		return SoftId;
	}

	public void setSoftId(String softId) {
		SoftId = softId;
	}

	public String getSoftName() {
		return SoftName;
	}

	public void setSoftName(String softName) {
		SoftName = softName;
	}

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String packageName) {
		PackageName = packageName;
	}

	public String getSize() {
		return Size;
	}

	public void setSize(String size) {
		Size = size;
	}

	public String getUpdateDate() {
		return UpdateDate;
	}

	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}

	public String getSoftUrl() {
		return SoftUrl;
	}

	public void setSoftUrl(String softUrl) {
		SoftUrl = softUrl;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}
	
}
