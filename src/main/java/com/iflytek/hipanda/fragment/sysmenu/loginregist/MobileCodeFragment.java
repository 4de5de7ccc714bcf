/*
 * Second sign-up step: sends a verification code to the phone number given in the activity intent
 * and forwards the entered code to the next page. The request fires once when the view is created
 * and again each time the resend button is pressed. Each request disables the button and schedules
 * resendEnabler 30 seconds later through the shared handler. onDestroyView drops pending enablers.
 * Submitting only checks that the code is not empty; the code is passed on with phone and password
 * and is not checked here.
 */
package com.iflytek.hipanda.fragment.sysmenu.loginregist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.BaseFragment;

/**
 * 注册第二步：向手机号发送验证码（30秒后可重发），输入验证码后进入宝宝信息页（userInfo）完成注册
 */
public class MobileCodeFragment extends BaseFragment implements OnClickListener {

	private String phone;
	private String password;
	private EditText codeEt;
	private View resendButton;
	/**
	 * The handler is bound to the looper of the thread that builds the fragment, and resendEnabler
	 * runs there.
	 */
	private final Handler handler = new Handler();
	private final Runnable resendEnabler = new Runnable() {
		@Override
		public void run() {
			resendButton.setEnabled(true);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mobilecodefragment, null);
		// Phone and password come from the previous step's intent extras under these keys and are
		// passed on unchanged.
		phone = getActivity().getIntent().getStringExtra("phoneCode");
		password = getActivity().getIntent().getStringExtra("password");
		((TextView) view.findViewById(R.id.tv_phone)).setText(phone);
		codeEt = (EditText) view.findViewById(R.id.et_verifyCode);
		resendButton = view.findViewById(R.id.btn_getCode);
		resendButton.setOnClickListener(this);
		view.findViewById(R.id.btn_submit).setOnClickListener(this);
		requestCode();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Without this, an enabler queued in the last 30 seconds could run after the view is gone.
		handler.removeCallbacks(resendEnabler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getCode:
			requestCode();
			break;
		case R.id.btn_submit:
			// The input is trimmed, so text made only of whitespace counts as empty.
			String code = codeEt.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				TipMsgHelper.ShowMsg(getActivity(), "请输入验证码");
				return;
			}
			Intent intent = new Intent(getActivity(), SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "userInfo");
			intent.putExtra("phoneCode", phone);
			intent.putExtra("password", password);
			intent.putExtra("verificationCode", code);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 请求向手机发送验证码 */
	private void requestCode() {
		// The button is disabled before the request is sent, so the 30-second wait applies even
		// when the request fails.
		resendButton.setEnabled(false);
		handler.postDelayed(resendEnabler, 30000L);
		// The phone number goes into the mobile parameter Base64-encoded.
		String url = String.format("http://api.example/service/ivtmcode.vc?mobile=%s&appid=%s&ver=10",
				CommonUtil.base64Encoding(phone), "NGZhNzQ3Nzc=");
		StringRequest request = new StringRequest(url, new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				String retcode = null;
				try {
					// An unparseable response leaves retcode null, which falls through to the
					// generic failure tip.
					retcode = JSON.parseObject(response).getString("retcode");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Two return codes count as sent, one code means the number is already registered,
				// and any other code, or none, is a failure.
				if ("10000".equals(retcode) || "30000".equals(retcode)) {
					TipMsgHelper.ShowMsg(getActivity(), "验证码已发送，请注意查收");
				} else if ("40008".equals(retcode)) {
					TipMsgHelper.ShowMsg(getActivity(), "该手机号已经注册过了");
				} else {
					TipMsgHelper.ShowMsg(getActivity(), "获取验证码失败");
				}
			}

			@Override
			public void onError(NetroidError error) {
				TipMsgHelper.ShowMsg(getActivity(), "当前无网络哦!!!");
			}
		});
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(getActivity()).add(request);
	}
}
