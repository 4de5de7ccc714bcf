/*
 * Activities extending this report each resume and pause to Umeng's MobclickAgent, after the
 * framework's own lifecycle call.
 */
package com.iflytek.umeng;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 向友盟上报会话（onResume/onPause）的 Activity 基类
 */
public class UmengActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
