/*
 * Treats a finger lift near the right edge of the search field, where the clear icon is drawn, as
 * a tap on that icon.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按下搜索框Clear按钮时的事件响应处理
 * 
 */
class SearchClearTouchListener implements View.OnTouchListener
{
	final SearchFragment searchFragment;

	SearchClearTouchListener(SearchFragment fragment)
	{
		searchFragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean consume = false;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
				// Only the rightmost 100 pixels count: on a 600-pixel-wide field, an up event at x
				// 520 clears the text, while one at x 480 is left to the field.
				if ((int) event.getX() > v.getWidth() - 100)
				{
					searchFragment.text.setText("");
					// 模拟按下动作
					int inputType = searchFragment.text.getInputType();
					searchFragment.text.setInputType(InputType.TYPE_NULL);
					searchFragment.text.onTouchEvent(event);
					// 回复EditText原来的InputType。
					searchFragment.text.setInputType(inputType);
					// Returning true keeps the field from handling this event again; every other
					// touch returns false.
					consume = true;
				}
				break;
		}
		return consume;
	}
}
