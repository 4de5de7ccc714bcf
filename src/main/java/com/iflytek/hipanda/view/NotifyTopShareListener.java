/*
 * Shares a headline item from SystemMenuWindow. On click it looks up the cached title icon path,
 * takes the URL from the item's comma-separated action parameter, and passes title, summary, URL
 * and icon to ShareHelper.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.common.ShareHelper;
import com.iflytek.hipanda.common.ShareHelper.ShareInfo;
import com.iflytek.hipanda.pojo.NotifyTop;

/**
 * 分享头条消息给好友
 * 
 */
class NotifyTopShareListener implements View.OnClickListener {

	final SystemMenuWindow window;
	private final NotifyTop top;

	NotifyTopShareListener(SystemMenuWindow window, NotifyTop top) {
		super();
		this.window = window;
		this.top = top;
	}

	@Override
	public void onClick(View v) {
		// 获取扩展标题图片
		ImageLoader imgLoader = new ImageLoader();
		String titleIcon = imgLoader
				.getCachePath(top.getTitleIcon());
		// 分拆actionParam参数
		String[] params = top.getActionParam().split(",");
		String url;
		// A single part is the URL itself. With two or more parts the second is used and the rest
		// are ignored, so "a,b,c" yields "b".
		if (params.length == 1) {
			url = params[0];
		} else {
			url = params[1];
		}
		ShareInfo info = new ShareInfo(top.getTitle(), top.getSummary(), url);
		info.setImagePath(titleIcon);

		ShareHelper.share(window, info);
	}
}
