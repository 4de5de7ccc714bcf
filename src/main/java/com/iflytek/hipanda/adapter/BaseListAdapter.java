/*
 * Base adapter that holds a single ItemClickListener2 for its subclasses. All three setters write
 * the same object into both listener and listViewClickListener, so subclasses get the same
 * callback whichever field they read.
 */
package com.iflytek.hipanda.adapter;

import android.widget.BaseAdapter;

/**
 * 列表适配器基类，保存列表项内按钮的点击回调（ItemClickListener2）。
 * 子类的按钮监听器通过 listener 或 listViewClickListener 回调，两者指向同一个回调。
 */
public abstract class BaseListAdapter extends BaseAdapter {

	/**
	 * Null until one of the setters is called.
	 */
	protected ItemClickListener2 listener;
	protected ItemClickListener2 listViewClickListener;

	public void setItemClickListener(ItemClickListener2 listener) {
		this.listener = listener;
		this.listViewClickListener = listener;
	}

	public void setClickWorker(ItemClickListener2 clickWorker) {
		setItemClickListener(clickWorker);
	}

	public void setItemClickWorker(ItemClickListener2 clickWorker) {
		setItemClickListener(clickWorker);
	}
}
