/*
 * Handles the version-check response. Non-empty JSON text other than the literal "null" is parsed
 * into GetVersion and shown through UpdateHelper's notice dialog. Network errors, empty input and
 * parse failures all end without any message to the user.
 */
package com.iflytek.hipanda.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.UpdateHelper;
import com.iflytek.hipanda.pojo.GetVersion;

class VersionCheckCallback extends Listener {
	VersionCheckCallback(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	@Override
	public void onSuccess(Object response) {
		checkVersion((String) response);
	}

	@Override
	public void onError(NetroidError error) {
		// 版本升级检查的优先级低，访问失败时不用提示用户任何消息。
	}

	public void checkVersion(String jsonText) {
		// 如果解析结果不可用，直接取消
		if (TextUtils.isEmpty(jsonText) || "null".equals(jsonText)) {
			return;
		}

		// Any exception from parsing or from building the dialog is swallowed here.
		try {
			GetVersion appInfo = JSON.parseObject(jsonText,
					GetVersion.class);
			if (appInfo == null) {
				return;
			} else {
				// 显示版本升级选择对话框
				new UpdateHelper(entrance).showNoticeDialog(appInfo, null);
			}

		} catch (Exception ex) {

		}
	}
}
