/*
 * Shows the usage-guide screen by inflating a fixed layout; the host activity is kept as its
 * context, and the fragment has no other behaviour.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.hipanda.R;
import com.iflytek.umeng.BaseFragment;

public class UseGuidFragment extends BaseFragment{

	private View view;
	private Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.activity_use_guid,null);
		context=getActivity();
		return view;
	}

}
