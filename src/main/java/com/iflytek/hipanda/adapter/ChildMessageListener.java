/*
 * Receives the row position when a message row's left or right name is clicked.
 */
package com.iflytek.hipanda.adapter;

public interface ChildMessageListener {
	
	/**
	 * 点击子女名称
	 */
	void onNameClick(int position);
	
	/**
	 * 点击资源名称
	 */
	void onResNameClick(int position);
}
