/*
 * Timer task that asks the input method manager to show the keyboard for one edit text;
 * CommonUtil2.showKeyboard schedules it after focusing the field.
 */
package com.iflytek.hipanda.util;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 间隔指定时间显示键盘
 * 
 * 
 */
class ShowKeyboardTask extends TimerTask {
	private final InputMethodManager inputMethodManager;
	private final EditText editText;

	/**
	 * 使显示键盘动作线程初始化
	 * 
	 * @param manager
	 * @param text
	 */
	ShowKeyboardTask(InputMethodManager manager, EditText text) {
		inputMethodManager = manager;
		editText = text;
	}

	@Override
	public void run() {
		inputMethodManager.showSoftInput(editText, 0);

	}

}
