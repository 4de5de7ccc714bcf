/*
 * Watches a text field in RecordWindow and swaps which button is shown. Blank or whitespace-only
 * text shows the done button and hides the cancel-save button, and any other text does the
 * reverse. Nothing changes unless the cancel-save and confirm-save buttons both exist.
 */
package com.iflytek.hipanda.childshow.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class RecordTextWatcher implements TextWatcher
{
	final RecordWindow recordWindow;
	private final int limit;

	RecordTextWatcher(RecordWindow recordWindow)
	{
		this.recordWindow = recordWindow;
		this.limit = 10;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Trimmed first, so text of only spaces counts as empty and brings the done button back.
		String text = s.toString().trim();
		//按钮控件区域的变化
		if(recordWindow.cancelSaveButton != null && recordWindow.confirmSaveButton != null)
		{
			if(TextUtils.isEmpty(text))
			{
				recordWindow.doneButton.setVisibility(View.VISIBLE);
				recordWindow.cancelSaveButton.setVisibility(View.GONE);
			}
			else
			{
				recordWindow.cancelSaveButton.setVisibility(View.VISIBLE);
				recordWindow.doneButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}
}
