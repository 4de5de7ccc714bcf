/*
 * Downloads the user's avatar on a background thread and stores it on the entrance activity and in
 * PandaApplication.headBitmap, which is overwritten even when the download returns null. It then
 * posts one of three runnables to entrance.handler: the enter runnable on success, the resume
 * runnable when a local icon is set, or the timeout runnable.
 */
package com.iflytek.hipanda.view;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.pojo.UserDTO;

/**
 * 加载头像 - 线程
 * 
 */
class HeadImageLoadThread extends Thread {
	private final UserDTO userInfo;
	private final ImageLoader loader;

	HeadImageLoadThread(AnimEntrance entrance, ImageLoader loader,
			UserDTO dto) {
		super();
		this.entrance = entrance;
		this.loader = loader;
		this.userInfo = dto;
	}

	final AnimEntrance entrance;

	@Override
	public void run() {
		// 从服务器获取头像
		entrance.cachedBitmap = loader.loadImageFromInternet(userInfo
				.getIcon());
		// 把获取的图片缓存到全局数据空间
		PandaApplication.headBitmap = entrance.cachedBitmap;
		// UI changes are posted to the handler because run executes off the main thread. A null
		// bitmap counts as failure; then a local icon above zero keeps the local avatar, and zero
		// or less shows the timeout image.
		if (entrance.cachedBitmap != null) {
			// 显示新头像
			entrance.handler.post(entrance.onEnterRunnable);
			// 记录已有网络头像
			APPSettingHelper.setInt(entrance, "has_head_img", 1);
		}
		// 获取头像失败
		else {
			// 如果有本地头像
			if (userInfo.getLocalIcon() > 0) {
				// 继续沿用本地头像
				entrance.handler.post(entrance.onResumeRunnable);
			} else {
				// 显示网络超时图片
				entrance.handler.post(entrance.onTimeoutRunnable);
			}
		}
	}
}
