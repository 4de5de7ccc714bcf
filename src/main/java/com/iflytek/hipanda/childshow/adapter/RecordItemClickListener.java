/*
 * Reads the row position from the tapped view's tag, set in RecordAdapter.getView, and passes it
 * to the adapter's RecordSelectListener if one is set.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.view.View;

class RecordItemClickListener implements View.OnClickListener {
	
	final RecordAdapter owner;

	RecordItemClickListener(RecordAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		if (owner.listener != null) {
			owner.listener.onRecordSelected(position);
		}
	}
}
