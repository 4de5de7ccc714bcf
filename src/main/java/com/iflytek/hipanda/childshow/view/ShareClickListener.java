/*
 * Builds share content for the loaded record and hands it to ShareHelper2 with the activity's
 * shareListener. The content uses the record name, a title with the uploader's name, and a fixed
 * share page address carrying the resource id. The icon URL is set as the comment and the
 * recording file name as the music URL.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.R;

import android.view.View;

import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.share.ShareConfig;
import com.iflytek.hipanda.childshow.share.ShareHelper2;

class ShareClickListener implements View.OnClickListener
{
	final TopPlayerActivity topPlayerActivity;

	ShareClickListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
	}

	@Override
	public void onClick(View v)
	{
		//点击分享
		//埋点
		ActionLogger.logAction(R.string.umid_Playpage_Share_clk);
		// The click is logged even when no record is loaded, and the method then stops.
		if(this.topPlayerActivity.recordInfo == null)
			return;

		String resid = this.topPlayerActivity.recordInfo.getRecordInfo().getResid();

		// The %s is replaced by the user name from recordInfo.
		String title = String.format("快来给%s的好声音点赞吧！点击进入~", this.topPlayerActivity.recordInfo.getuName());
		String url = "http://share.example/activity/xhz_fx/index.html?resid=" + resid;

		ShareConfig config = new ShareConfig(this.topPlayerActivity.recordInfo.getRecordInfo().getRecordName(), title, url);
		config.setComment(this.topPlayerActivity.recordInfo.getIconUrl());
		config.setMusicUrl(this.topPlayerActivity.recordInfo.getRecordInfo().getRecordFileName());
		ShareHelper2.share(this.topPlayerActivity, config, this.topPlayerActivity.shareListener);
	}
}
