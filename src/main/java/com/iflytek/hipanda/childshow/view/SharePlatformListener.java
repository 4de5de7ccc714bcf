/*
 * Share result listener where only success has an effect: it starts a new thread running
 * ShareRefreshRunnable so the server request stays off the caller's thread. Errors and cancels are
 * ignored.
 */
package com.iflytek.hipanda.childshow.view;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SharePlatformListener implements PlatformActionListener
{
	final TopPlayerActivity topPlayerActivity;

	SharePlatformListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable)
	{

	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap)
	{
		//分享成功

		//请求服务器刷新数据
		new Thread(new ShareRefreshRunnable(this)).start();
	}

	@Override
	public void onCancel(Platform platform, int i)
	{

	}
}
