/*
 * Generic page holder: a list of items plus the total page count.
 */
package com.iflytek.hipanda.pojo;

import java.util.List;

/**
 * 分页数据
 */
public class PageDTO<T> {

	private List<T> list;
	private int totalPageCount;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	/** 清空数据 */
	public void clear() {
		// Empties the held list in place, which also empties any other reference to that same
		// list. totalPageCount is kept, and a null list stays null.
		if (list != null) {
			list.clear();
		}
	}
}
