/*
 * Shares a notification message from SystemMenuWindow. On click it looks up the cached title icon
 * path, picks a URL out of the message's action parameter, and passes a ShareInfo carrying the
 * message id to ShareHelper.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.common.ShareHelper;
import com.iflytek.hipanda.common.ShareHelper.ShareInfo;
import com.iflytek.hipanda.pojo.NotifyMessage;

/**
 * 分享消息给好友
 * 
 */
class NotifyMessageShareListener implements View.OnClickListener {

	final SystemMenuWindow window;
	private final NotifyMessage message;

	NotifyMessageShareListener(SystemMenuWindow window, NotifyMessage msg) {
		super();
		this.window = window;
		this.message = msg;
	}

	@Override
	public void onClick(View v) {
		// 获取扩展标题图片
		ImageLoader imgLoader = new ImageLoader();
		String titleIcon = imgLoader
				.getCachePath(message.getTitleIcon());

		// 分拆actionParam参数
		String[] params = message.getActionParam().split(",");
		String url;
		// actionParam is split on commas. With one part, that part is the URL; otherwise the
		// second is used, so "a,b" gives "b". Trailing empty parts are dropped by split, so "a,"
		// gives "a".
		if (params.length == 1) {
			url = params[0];
		} else {
			url = params[1];
		}
		// Only this listener passes the true flag and the notify id; NotifyTopShareListener uses
		// the three-argument form.
		ShareInfo info = new ShareInfo(message.getTitle(),
				message.getSummary(), url, true, message.getNotifyId());
		info.setImagePath(titleIcon);
		ShareHelper.share(window, info);
	}

}
