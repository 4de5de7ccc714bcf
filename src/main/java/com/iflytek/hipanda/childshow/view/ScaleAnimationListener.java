/*
 * When the animation ends, submits one praise request for the user's uid and the record's file id,
 * guarded by the activity's hasLoaded flag.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.animation.Animation;

import com.iflytek.hipanda.common.APPSettingHelper;

/**
 * 播放页按钮（点赞、播放）缩放动画的监听
 */
class ScaleAnimationListener implements Animation.AnimationListener {

	final TopPlayerActivity activity;

	ScaleAnimationListener(TopPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		//点赞按钮的动画结束后提交点赞, 一次
		if (activity.hasLoaded) {
			activity.hasLoaded = false;
			String fileName = activity.recordInfo.getRecordInfo().getRecordFileName();
			// The file id is the file name up to its last dot, so "song.amr" gives "song"; a name
			// with no dot makes substring throw.
			String fileId = fileName.substring(0, fileName.lastIndexOf("."));
			activity.requestPraise(APPSettingHelper.User.getUid(), fileId, true);
		}
	}
}
