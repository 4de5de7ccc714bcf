/*
 * Handles the praise button. It refuses when no record is loaded or the record cannot be praised,
 * then requires LoginChecker to approve. When CommonUtil still reports no login, it opens the
 * login screen of SystemMenuWindow for a result. Otherwise it sets hasLoaded, animates the praise
 * button, plays the praise animation and logs the click.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.R;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.login.LoginChecker;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.util.ToastUtil;
import com.iflytek.hipanda.view.SystemMenuWindow;

class PraiseClickListener implements View.OnClickListener
{

	final TopPlayerActivity topPlayerActivity;

	PraiseClickListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
	}

	@Override
	public void onClick(View v)
	{
		// A missing record and a record that cannot be praised both show the same "already liked"
		// toast and stop here.
		if (this.topPlayerActivity.recordInfo == null || !this.topPlayerActivity.recordInfo.isCanPraise())
		{
			ToastUtil.showLong(this.topPlayerActivity, "您已赞过了哦!");
			return;
		}
		//是否已登录
		if (LoginChecker.getInstance().checkLogin(this.topPlayerActivity, true, true,
				this.topPlayerActivity.uploadCallback, 55))
		{
			// Second login test after LoginChecker passes: if CommonUtil reports no login, a short
			// toast and the login screen replace the praise.
			if (!CommonUtil.isLoginCheck(this.topPlayerActivity)){
				Toast.makeText(this.topPlayerActivity,"请先登录",0).show();
				Intent intent = new Intent();
				intent.setClass(this.topPlayerActivity, SystemMenuWindow.class);
				intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
				intent.putExtra("tag", "checkLogin");
				// The answer comes back to the activity's onActivityResult under request code 800.
				this.topPlayerActivity.startActivityForResult(intent, 800);
			}else {
				//已赞过
				this.topPlayerActivity.hasLoaded = true;
				//按钮动画
				this.topPlayerActivity.buttonScaleAnim(this.topPlayerActivity.praiseButton);
				this.topPlayerActivity.playPraiseAnimation();
				ActionLogger.logAction(R.string.umid_Playpage_Like_clk);
			}

		}
	}
}
