/*
 * Reports each visible period to Umeng as a page start on resume and a page end on pause, under a
 * page name that defaults to the class's simple name, and manages one lazily created loading
 * dialog.
 */
package com.iflytek.umeng;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.iflytek.hipanda.common.DialogHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment 基类：向友盟上报页面的开始/结束，并提供等待框
 */
public class BaseFragment extends Fragment {

	private DialogHelper.LoadingDialog mLoadingDialog;

	/** 友盟统计用的页面名 */
	protected String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getPageName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPageName());
	}

	/**
	 * support-v4 r7 的 Fragment 没有子 FragmentManager：内嵌的 Fragment 交给宿主 Activity 的 FragmentManager 管理
	 */
	public FragmentManager getChildFragmentManager() {
		return getFragmentManager();
	}

	public void showLoadingDialog() {
		// A detached fragment has no context for the dialog, so nothing is shown.
		if (getActivity() == null) {
			return;
		}
		if (mLoadingDialog == null) {
			mLoadingDialog = DialogHelper.getIt(getActivity()).GetLoadingDialog(0);
		}
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		// Cleared even when not showing, so the next showLoadingDialog gets a new dialog from
		// DialogHelper.
		mLoadingDialog = null;
	}
}
