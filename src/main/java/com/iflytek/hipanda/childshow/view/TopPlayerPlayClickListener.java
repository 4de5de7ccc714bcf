/*
 * Play button handler. It logs the tap and does nothing when no record is loaded, and it toggles
 * playback only after LoginChecker approves the login check.
 */
package com.iflytek.hipanda.childshow.view;

import android.util.Log;
import android.view.View;

import com.iflytek.hipanda.childshow.login.LoginChecker;

class TopPlayerPlayClickListener implements View.OnClickListener
{
	final TopPlayerActivity topPlayerActivity;

	TopPlayerPlayClickListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
	}

	@Override
	public void onClick(View v)
	{
		// Logged before the record check, so every tap shows in the debug log.
		Log.d(topPlayerActivity.TAG,"play --> onclick");
		if(this.topPlayerActivity.recordInfo == null)
			return;
		//是否已登录
		if (LoginChecker.getInstance().checkLogin(this.topPlayerActivity, true, true,
				this.topPlayerActivity.uploadCallback, 46))
		{
			this.topPlayerActivity.togglePlay();
		}
	}
}
