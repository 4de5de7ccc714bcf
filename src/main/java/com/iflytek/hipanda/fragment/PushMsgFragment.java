/*
 * Inflates the fragment_push_msg layout without a parent, keeps its root in theView for
 * BindViewAction, and returns it as the fragment's view.
 */
package com.iflytek.hipanda.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.hipanda.R;

public class PushMsgFragment extends Fragment {
	View theView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		theView = inflater.inflate(R.layout.fragment_push_msg, null);
		BindViewAction();
		return theView;
	}

	private void BindViewAction() {

	}
}
