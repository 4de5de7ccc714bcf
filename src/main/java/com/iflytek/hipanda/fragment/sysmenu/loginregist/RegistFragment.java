/*
 * Validates the phone and password fields on submit. When every check passes, it opens
 * SystemMenuWindow's mobileCode page with the phone and password as extras. Nothing is stored
 * here.
 */
package com.iflytek.hipanda.fragment.sysmenu.loginregist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.BaseFragment;

/**
 * 注册第一步：输入手机号与密码，校验后进入手机验证码页面（mobileCode）
 */
public class RegistFragment extends BaseFragment implements OnClickListener {

	private EditText phoneEt;
	private EditText passwordEt;
	private EditText confirmPasswordEt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.registfragment, null);
		phoneEt = (EditText) view.findViewById(R.id.et_phone);
		passwordEt = (EditText) view.findViewById(R.id.et_password);
		confirmPasswordEt = (EditText) view.findViewById(R.id.et_confirmPassword);
		view.findViewById(R.id.btn_submit).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the phone is trimmed; passwords are compared exactly as typed, so leading or
		// trailing spaces count.
		String phone = phoneEt.getText().toString().trim();
		String password = passwordEt.getText().toString();
		String confirmPassword = confirmPasswordEt.getText().toString();
		// Checks run in order and stop at the first failure with a single tip: the phone first,
		// then a length of 6 to 16 (5 or 17 characters fail), then a match with the confirmation.
		if (!CommonUtil.isMobile(phone)) {
			TipMsgHelper.ShowMsg(getActivity(), "请输入正确的手机号");
		} else if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
			TipMsgHelper.ShowMsg(getActivity(), "请输入6-16位密码");
		} else if (!password.equals(confirmPassword)) {
			TipMsgHelper.ShowMsg(getActivity(), "2次输入的密码不一致");
		} else {
			Intent intent = new Intent(getActivity(), SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME", "mobileCode");
			intent.putExtra("phoneCode", phone);
			intent.putExtra("password", password);
			startActivity(intent);
		}
	}
}
