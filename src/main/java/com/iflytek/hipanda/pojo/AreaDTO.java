/*
 * Node of the province and city tree: each province holds its cities in childArea.
 */
package com.iflytek.hipanda.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市地区（assets/area.json），省份的 childArea 为其下的城市
 */
public class AreaDTO {

	private String code;
	private String name;
	private String parentCode;
	private String secondName;
	/**
	 * Starts as an empty list, so a city with no children yields an empty list rather than null,
	 * unless setChildArea replaces it.
	 */
	private List<AreaDTO> childArea = new ArrayList<AreaDTO>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getSecondName() {
		return secondName;
	}

	public void setSecondName(String secondName) {
		this.secondName = secondName;
	}

	public List<AreaDTO> getChildArea() {
		return childArea;
	}

	public void setChildArea(List<AreaDTO> childArea) {
		this.childArea = childArea;
	}
}
