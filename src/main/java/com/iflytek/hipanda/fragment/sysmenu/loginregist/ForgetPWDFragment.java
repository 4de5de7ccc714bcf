/*
 * Shows the password-recovery web page in a WebView: BindViewAction enables JavaScript, limits
 * navigation to one host, exposes a "NativeAction" object to page scripts and then loads the page.
 */
package com.iflytek.hipanda.fragment.sysmenu.loginregist;

import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.hipanda.R;

/**
 * 忘记密码页面
 *
 */
public class ForgetPWDFragment extends Fragment {

	Handler mHandler = new Handler();
	View theView;
	private WebView webViewPage; 
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) 
	{
		theView= inflater.inflate(R.layout.page_forgetpassword, null); 
		webViewPage=(  WebView)theView.findViewById(R.id.webViewPage);
		
   		BindViewAction();
 		return theView; 
	} 
	
	private void BindViewAction()
	{  
		webViewPage .getSettings().setJavaScriptEnabled(true);
		// Returning true for every URL keeps the system from handling it. Only URLs whose host is
		// exactly "account.example" are loaded in this view; all others are dropped.
		webViewPage.setWebViewClient(new WebViewClient(){
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) { 
				 //仅在本站地址内使当前WebView继续响应这个URL
				 if ("account.example".equals(Uri.parse(url).getHost())) {
					 view.loadUrl(url);
				 }
		         return true;
		      }
		});
		//自定义h5与Android交互接口	
		webViewPage.addJavascriptInterface(new Object(){  
	        		// Page scripts can call this as NativeAction.callAndroidAction(). It posts an
	        		// empty Runnable to mHandler, so a call has no effect.
	        		public void callAndroidAction() 
	        		{  
	        			mHandler .post(new Runnable(){
		        			@Override
		        			public void run() {
		        				// 暂无操作
		        			}
	        			 });
	        		}  
		     }, "NativeAction");   
		//加载网页地址
		webViewPage.loadUrl("http://account.example:10000/safe/accountpage");
		// Sets the initial zoom to 39 percent.
		webViewPage.setInitialScale(39);
	}

	 
}
