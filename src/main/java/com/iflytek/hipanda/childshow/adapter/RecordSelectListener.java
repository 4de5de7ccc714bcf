/*
 * Receives the list position of a record whose edit area was tapped in RecordAdapter.
 */
package com.iflytek.hipanda.childshow.adapter;

public interface RecordSelectListener {
	public void onRecordSelected(int position);
}
