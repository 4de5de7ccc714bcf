/*
 * Handles the report button. It logs the click, and then, when a record is loaded and LoginChecker
 * approves, shows a thank-you toast and asks the activity to file a complaint for the record's
 * resource id.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.R;

import android.view.View;

import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.login.LoginChecker;
import com.iflytek.hipanda.util.ToastUtil;

class ReportClickListener implements View.OnClickListener
{
	final TopPlayerActivity topPlayerActivity;

	ReportClickListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
	}

	@Override
	public void onClick(View v)
	{
		// Logged before the record check, so clicks made with no record loaded are still counted.
		ActionLogger.logAction(R.string.umid_Playpage_Report_clk);
		if(this.topPlayerActivity.recordInfo == null)
			return;
		//是否已登录
		if (LoginChecker.getInstance().checkLogin(this.topPlayerActivity, true, true,
				this.topPlayerActivity.uploadCallback, 52))
		{
			// The toast is shown before the request is made and does not depend on its outcome.
			ToastUtil.showShort(this.topPlayerActivity, "举报请求已发出，谢谢您的支持！");
			//请求举报
			String resid = this.topPlayerActivity.recordInfo.getRecordInfo().getResid();
			this.topPlayerActivity.requestComplain(resid);
		}
	}
}
