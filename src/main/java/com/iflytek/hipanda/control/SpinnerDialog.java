package com.iflytek.hipanda.control;

import android.app.Dialog;
import android.content.Context;

/** The dialog {@link CustomerSpinner} shows its choices in. */
class SpinnerDialog extends Dialog {

	SpinnerDialog(Context context, int theme) {
		super(context, theme);
	}
}
