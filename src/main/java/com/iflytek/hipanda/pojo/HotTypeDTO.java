/*
 * Hot category entry with an integer id, a title and a picture URL, read and written only through
 * getters and setters.
 */
package com.iflytek.hipanda.pojo;

public class HotTypeDTO {
	/** 唯一id */
	private int TypeId;
	/** 名称 */
	private String Title;
	/** URL地址 */
	private String Pic;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getTypeId() {
		return TypeId;
	}

	public void setTypeId(int typeId) {
		TypeId = typeId;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String pic) {
		Pic = pic;
	}
}
