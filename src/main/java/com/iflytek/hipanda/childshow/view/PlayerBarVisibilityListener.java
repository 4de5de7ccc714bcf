/*
 * Dialog callback that shows the player bar on confirm and hides it on cancel.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.widget.DialogCallback;

class PlayerBarVisibilityListener implements DialogCallback {

	final TopPlayerActivity activity;
	PlayerBarVisibilityListener(TopPlayerActivity parent){
		this.activity = parent;
	}

	@Override
	public void onConfirm() {
		activity.findViewById(R.id.player_bar_layout).setVisibility(View.VISIBLE);

	}

	@Override
	public void onCancel() {
		// GONE rather than INVISIBLE, so the bar also gives up its space in the layout.
		activity.findViewById(R.id.player_bar_layout).setVisibility(View.GONE);

	}

}
