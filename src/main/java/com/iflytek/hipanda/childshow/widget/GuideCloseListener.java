/*
 * A tap on a guide image marks that guide as seen in preferences and opens the follow-up guide if
 * the dialog allows it. It then resets the index and closes the dialog.
 */
package com.iflytek.hipanda.childshow.widget;

import android.view.View;

class GuideCloseListener implements android.view.View.OnClickListener {

	final OperationDialog dialog;

	GuideCloseListener(OperationDialog operationdialog) {
		dialog = operationdialog;
	}

	public void onClick(View view) {

		dialog.clearGuideFlag(dialog.guideIndex);
		dialog.showGuideDialog();
		dialog.guideIndex = 0;
		dialog.dismiss();
	}
}
