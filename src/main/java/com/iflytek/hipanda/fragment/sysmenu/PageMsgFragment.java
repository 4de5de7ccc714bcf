/*
 * Sets up one JavaScript-enabled WebView and picks the page to load from the starting intent's
 * extras.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.hipanda.R;
import com.iflytek.umeng.BaseFragment;

/**
 * 网页消息页：在WebView中打开启动者传来的地址（extra "pageUrl"）；
 * 忘记密码（forgetPWD）时打开找回密码页面
 */
public class PageMsgFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pagemsgfragment, null);
		WebView webViewPage = (WebView) view.findViewById(R.id.webViewPage);
		webViewPage.getSettings().setJavaScriptEnabled(true);
		// Returning true after loading the link keeps navigation inside this WebView instead of
		// handing it to another app.
		webViewPage.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// 在当前WebView中继续打开链接
				webView.loadUrl(url);
				return true;
			}
		});

		String url = getActivity().getIntent().getStringExtra("pageUrl");
		// The fallback page is used only when pageUrl is empty and the window name is forgetPWD;
		// with neither, nothing loads and the page stays blank.
		if (TextUtils.isEmpty(url)
				&& "forgetPWD".equals(getActivity().getIntent().getStringExtra("CHILD_WINDOW_NAME"))) {
			url = "http://account.example:10000/safe/accountpage";
		}
		if (!TextUtils.isEmpty(url)) {
			webViewPage.loadUrl(url);
		}
		return view;
	}
}
