/*
 * Shows the app name and version, and for each tapped entry opens SystemMenuWindow with a
 * CHILD_WINDOW_NAME extra naming the sub-page.
 */
package com.iflytek.hipanda.fragment.sysmenu.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.BaseFragment;

/**
 * 关于熊宝：应用名与版本，进入“联系我们”和“版本信息”
 */
public class AboutXiongbaoFragment extends BaseFragment implements OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.aboutxiongbaofragment, null);
		TextView versionText = (TextView) view.findViewById(R.id.about_version_name);
		// Joins the two values with " V", so name "X" and version "2.0" display as "X V2.0".
		versionText.setText(CommonUtil.getAppName(getActivity()) + " V" + CommonUtil.getVersionName(getActivity()));
		view.findViewById(R.id.about_contact_us).setOnClickListener(this);
		view.findViewById(R.id.about_version).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), SystemMenuWindow.class);
		// Any other view id returns early, so only the two known entries start the window, each
		// with its own extra value.
		switch (v.getId()) {
		case R.id.about_contact_us:
			intent.putExtra("CHILD_WINDOW_NAME", "contactUs");
			break;
		case R.id.about_version:
			intent.putExtra("CHILD_WINDOW_NAME", "version");
			break;
		default:
			return;
		}
		startActivity(intent);
	}
}
