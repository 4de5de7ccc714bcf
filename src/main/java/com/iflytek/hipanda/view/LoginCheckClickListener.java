/*
 * Click handler that starts the album exchange only for a logged-in user; otherwise it shows a
 * long tip asking the user to log in and returns.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.TipMsgHelper;

class LoginCheckClickListener implements View.OnClickListener {
	final ExpenseConfirmWindow window;

	LoginCheckClickListener(ExpenseConfirmWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		if (!CommonUtil.isLoginCheck(window)) {
			TipMsgHelper.ShowLMsg(window, "请先登录");
			return;
		}
		window.exchangeAlbum();
	}
}
