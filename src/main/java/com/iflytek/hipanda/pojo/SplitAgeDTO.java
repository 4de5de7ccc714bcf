/*
 * Serializable bean with two string fields, Name and Picurl, each read and written only through
 * its getter and setter.
 */
package com.iflytek.hipanda.pojo;

import java.io.Serializable;

/**
 * 按年龄段分类的一项
 */
public class SplitAgeDTO implements Serializable {

	private String Name;
	private String Picurl;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getPicurl() {
		return Picurl;
	}

	public void setPicurl(String picurl) {
		this.Picurl = picurl;
	}
}
