/*
 * Holds one entry of the recommended-apps list as ten text fields that are set together by the
 * full constructor and only read afterwards through getters, with no setters.
 */
package com.iflytek.hipanda.game.data;

/**
 * An app of the soft store list (recommended apps page).
 */
public class SoftItem {
	private String name, url, desc, icon, softId, versionId, version, softSize, updateDate, softName;

	/**
	 * Leaves every field null, so each getter returns null until an object is built with the full
	 * constructor.
	 */
	public SoftItem() {
	}

	/**
	 * All ten parameters are Strings, so passing two of them in the wrong order still compiles and
	 * silently fills the wrong fields.
	 */
	public SoftItem(String name, String url, String desc, String icon, String softId, String versionId,
			String version, String softSize, String updateDate, String softName) {
		this.name = name;
		this.url = url;
		this.desc = desc;
		this.icon = icon;
		this.softId = softId;
		this.versionId = versionId;
		this.version = version;
		this.softSize = softSize;
		this.updateDate = updateDate;
		this.softName = softName;
	}

	public String getName() {
		return name;
	}

	/** Download URL of the apk. */
	public String getUrl() {
		return url;
	}

	public String getDesc() {
		return desc;
	}

	/** URL of the icon. */
	public String getIcon() {
		return icon;
	}

	public String getSoftId() {
		return softId;
	}

	public String getVersionId() {
		return versionId;
	}

	public String getVersion() {
		return version;
	}

	public String getSoftSize() {
		return softSize;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	/** Package name. */
	public String getSoftName() {
		return softName;
	}
}
