/*
 * Click handler for a message row's left name: calls onNameClick with the row position on the
 * adapter's listener, doing nothing while it is null.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;

class ChildNameClickListener implements View.OnClickListener {
	
    final  ChildMessageAdapter adapter;
	private final int position;

	ChildNameClickListener(ChildMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {

		if (adapter.listener != null) {
			adapter.listener.onNameClick(position);
		}
	}
}
