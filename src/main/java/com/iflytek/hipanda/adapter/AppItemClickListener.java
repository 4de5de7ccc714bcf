/*
 * Callback given the app and row position when an app row's button is clicked.
 */
package com.iflytek.hipanda.adapter;

import com.iflytek.hipanda.pojo.AppSoftWareDTO;

public interface AppItemClickListener {

	/**
	 * 条目点击
	 */
	public void itemClick(AppSoftWareDTO dto, int position);
}
