/*
 * Reports each share outcome (complete, error or cancel) through the activity's showTip, each with
 * its own string.
 */
package com.iflytek.hipanda;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 截图分享的结果提示
 */
class ShareResultListener implements PlatformActionListener {
	final PandaMain activity;

	ShareResultListener(PandaMain activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		activity.showTip(R.string.share_success);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		activity.showTip(R.string.share_fail);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.showTip(R.string.share_cancel);
	}
}
