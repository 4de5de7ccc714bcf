/*
 * Network callback for the album exchange request made from ExpenseConfirmWindow. On success it
 * broadcasts an exchange message, shows the success dialog, asks the server for a fresh points
 * summary and deducts the album's score from the cached summary; any exception in those steps
 * shows a generic error tip instead. On error it dismisses the loading dialog and shows a
 * no-network tip, and onFinish dismisses that dialog as well.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;

import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.IntegralCenterDTO;

class ExchangeCallback extends com.duowan.mobile.netroid.Listener {

	final ExpenseConfirmWindow window;

	ExchangeCallback(ExpenseConfirmWindow window) {
		this.window = window;
	}

	public void handleExchangeSuccess(String string) {
		try {
			Intent intent = new Intent("com.iflytek.MESSAGE_EXCHANGE");
			window.sendBroadcast(intent);
			window.showBuySuccessDialog();

			// 重新刷一下积分
			IntegralHelper.GetIntegralParam getIntegralParam = new IntegralHelper.GetIntegralParam();
			getIntegralParam.mActivity = window;
			getIntegralParam.mListener = null;
			IntegralHelper integralHelper = IntegralHelper
					.getInstance(window.getApplication());
			integralHelper.getIntegralSummeryFromServer(getIntegralParam);

			// 减积分
			IntegralCenterDTO integralCenterDTO = integralHelper
					.getIntegralSummury();
			// The local deduction is skipped when no summary or score is cached; the server
			// refresh above was requested with a null listener, so nothing here waits for it.
			if (integralCenterDTO != null && integralCenterDTO.getUserScore() != null)
				integralCenterDTO.getUserScore()
						.reduceScore(window.album.getScore());

		} catch (Exception e) {
			e.printStackTrace();
			TipMsgHelper.ShowMsg(window, "出了点小问题");
		}
	}

	@Override
	public void onSuccess(Object response) {
		handleExchangeSuccess((String) response);
	}

	@Override
	public void onError(NetroidError error) {
		window.loadingDialog.dismiss();
		TipMsgHelper.ShowMsg(window, "当前无网络哦!!!");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		window.loadingDialog.dismiss();

	}
}
