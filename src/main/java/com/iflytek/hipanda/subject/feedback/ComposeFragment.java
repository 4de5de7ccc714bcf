/*
 * Holds the question form. onCreateView keeps the four inputs and makes this fragment the submit
 * button's listener. onClick requires a question, turns blank optional fields into null, and maps
 * the checked radio button to a localized string. It then hands the four values to the host
 * activity, which it casts to ActivityFeedBack, so the fragment must sit in that activity. reset
 * does nothing until the view exists.
 */
package com.iflytek.hipanda.subject.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.iflytek.hipanda.R;

/**
 * "Ask a question" tab: the question, the child's age and sex and a contact,
 * sent with {@link ActivityFeedBack#submitFeedback}.
 */
public class ComposeFragment extends Fragment implements View.OnClickListener {
	private EditText questionEdit;
	private EditText ageEdit;
	private EditText contactEdit;
	private RadioGroup sexGroup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feedback_compose, container, false);
		questionEdit = (EditText) view.findViewById(R.id.feedback_question);
		ageEdit = (EditText) view.findViewById(R.id.feedback_age);
		contactEdit = (EditText) view.findViewById(R.id.feedback_contact);
		sexGroup = (RadioGroup) view.findViewById(R.id.feedback_sex);
		view.findViewById(R.id.feedback_submit).setOnClickListener(this);
		return view;
	}

	/** Empties the form. */
	public void reset() {
		// The fields are null before onCreateView, so an early reset is skipped.
		if (questionEdit == null) {
			return;
		}
		questionEdit.setText("");
		ageEdit.setText("");
		contactEdit.setText("");
		sexGroup.clearCheck();
	}

	/**
	 * Trimmed text, or null when nothing but whitespace was typed, so optional fields reach
	 * submitFeedback as null.
	 */
	private static String valueOf(EditText edit) {
		String text = edit.getText().toString().trim();
		return TextUtils.isEmpty(text) ? null : text;
	}

	@Override
	public void onClick(View v) {
		String question = valueOf(questionEdit);
		// The question is the only required field; age, sex and contact may each be null.
		if (question == null) {
			Toast.makeText(getActivity(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Stays null when no button is checked, as after reset's clearCheck.
		String sex = null;
		if (sexGroup.getCheckedRadioButtonId() == R.id.feedback_male) {
			sex = getString(R.string.male);
		} else if (sexGroup.getCheckedRadioButtonId() == R.id.feedback_female) {
			sex = getString(R.string.female);
		}
		((ActivityFeedBack) getActivity()).submitFeedback(question, valueOf(ageEdit), sex, valueOf(contactEdit));
	}
}
