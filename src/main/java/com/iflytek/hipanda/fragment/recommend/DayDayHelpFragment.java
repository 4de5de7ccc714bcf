/*
 * Inflates the build_me_help layout and returns it unchanged; the fragment has no state or
 * behaviour of its own.
 */
package com.iflytek.hipanda.fragment.recommend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.hipanda.R;
import com.iflytek.umeng.BaseFragment;

public class DayDayHelpFragment extends BaseFragment
{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		 View v=inflater.inflate(R.layout.build_me_help, null);

		return v;
	}
	
}
