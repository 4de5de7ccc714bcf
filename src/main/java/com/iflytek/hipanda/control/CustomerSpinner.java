/*
 * Replaces the Spinner's dropdown with a SpinnerDialog listing the string items under a title
 * prompt. Each click builds a fresh dialog from the current items, so setItems must be called
 * before the first click; picking a row sets the selection and dismisses the dialog.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.iflytek.hipanda.R;

import java.util.ArrayList;

public class CustomerSpinner extends Spinner implements AdapterView.OnItemClickListener {
	public CustomerSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private SpinnerDialog dialog = null;
	/**
	 * Default title; setPrompt and setTitle both overwrite it.
	 */
	private String prompt = "--请选择--";
	private ArrayList<String> items;

	public final void setPrompt(String message) {
		prompt = message;
	}

	/** Title of the choice dialog (same as {@link #setPrompt(String)}). */
	public final void setTitle(String title) {
		prompt = title;
	}

	public final void setItems(ArrayList<String> items) {
		this.items = items;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		setSelection(position);

		items.get(position);

		if (null != dialog) {
			dialog.dismiss();
			// Clearing the reference lets the next click build a new dialog.
			dialog = null;
		}
	}

	@Override
	public boolean performClick() {
		Context context = getContext();
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.comm_list, null);
		ListView listView = ((ListView) view.findViewById(R.id.listView));
		listView.setAdapter(new StringListAdapter(context, items));
		listView.setOnItemClickListener(this);
		TextView title = ((TextView) view.findViewById(R.id.title));
		title.setText(prompt);

		dialog = new SpinnerDialog(context, R.style.dialog);

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The content view is added after show, at full width and wrapped height.
		dialog.addContentView(view, layoutParams);
		// Returning true without calling super keeps the stock Spinner popup from opening.
		return true;
	}
}
