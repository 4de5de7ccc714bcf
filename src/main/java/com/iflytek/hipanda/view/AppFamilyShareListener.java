/*
 * Shares an app-family entry from SystemMenuWindow. On click it looks up the cached path of the
 * entry's title icon, builds a ShareInfo from the entry's title, summary and resource URL, and
 * hands it to ShareHelper.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.common.ShareHelper;
import com.iflytek.hipanda.common.ShareHelper.ShareInfo;
import com.iflytek.hipanda.pojo.AppFamilyDTO;

/**
 * 分享应用家族内容
 * 
 */
class AppFamilyShareListener implements View.OnClickListener {

	/**
	 * Activity the share is started from.
	 */
	final SystemMenuWindow window;
	private final AppFamilyDTO appFamily;

	AppFamilyShareListener(SystemMenuWindow window, AppFamilyDTO appFamily) {
		super();
		this.window = window;
		this.appFamily = appFamily;
	}

	@Override
	public void onClick(View v) {
		// 获取扩展标题图片
		ImageLoader imgLoader = new ImageLoader();
		String titleIcon = imgLoader.getCachePath(appFamily.getTitleIcon());
	
		// Three-argument form of title, summary and URL; no notification id is passed, unlike
		// NotifyMessageShareListener.
		ShareInfo info = new ShareInfo(appFamily.getTitle(),
				appFamily.getSummary(), appFamily.getResurl());
		info.setImagePath(titleIcon);

		ShareHelper.share(window, info);
	}

}
