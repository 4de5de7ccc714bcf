/*
 * Same Umeng session reporting as UmengActivity, for FragmentActivity subclasses: MobclickAgent
 * hears of each resume and pause after super.
 */
package com.iflytek.umeng;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 向友盟上报会话（onResume/onPause）的 FragmentActivity 基类
 */
public class UmengFragmentActivity extends FragmentActivity {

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
