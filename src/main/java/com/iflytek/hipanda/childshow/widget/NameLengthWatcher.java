/*
 * Text watcher on OperationDialog's description field that holds the text to 20 characters. When
 * an edit makes it longer, it removes the character before the cursor and writes the shortened
 * text back.
 */
package com.iflytek.hipanda.childshow.widget;

import android.text.Editable;
import android.text.TextWatcher;

class NameLengthWatcher implements TextWatcher {
	private CharSequence s;
	private int selectionStart;
	private int selectionEnd;

	final OperationDialog dialog;

	NameLengthWatcher(OperationDialog operationdialog) {
		dialog = operationdialog;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps the latest text so afterTextChanged can check its length.
		this.s = s;
		System.out.println("s="+s);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
		selectionStart = dialog.descEditText
				.getSelectionStart();
		selectionEnd = dialog.descEditText.getSelectionEnd();
		if (this.s.length() > 20) {
			// Deletes from one before the selection start up to the selection end. For example,
			// typing a 21st character at the end leaves the cursor at 21, which removes index 20.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			dialog.descEditText
					.setText(s);
			dialog.descEditText.setSelection(tempSelection);
		}
	}
}
