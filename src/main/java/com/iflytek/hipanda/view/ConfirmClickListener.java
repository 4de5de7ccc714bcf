/*
 * Click handler that sends the expense confirm window to the integral center and then reports that
 * jump as a click event.
 */
package com.iflytek.hipanda.view;

import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

class ConfirmClickListener implements View.OnClickListener {
	final ExpenseConfirmWindow window;

	ConfirmClickListener(ExpenseConfirmWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View arg0) {
		window.navigateToIntegralCenter();
		// 发跳转事件统计
		ClickEventReporter.reportExcellentPayContentGoToTask(window);
		
	}
}
