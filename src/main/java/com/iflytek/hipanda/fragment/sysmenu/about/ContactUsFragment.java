/*
 * Inflates a fixed layout with no views bound to code, so the page content lives entirely in the
 * layout resource.
 */
package com.iflytek.hipanda.fragment.sysmenu.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.hipanda.R;
import com.iflytek.umeng.BaseFragment;

/**
 * 联系我们（静态页面）
 */
public class ContactUsFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contactusfragment, null);
	}
}
