/*
 * Drives an Android registration form with two modes toggled by two tab views: a phone number plus
 * SMS verification code, or a login account checked by ActivityRegister.isValidEmail. Tapping the
 * code button validates the phone, sends a GET request and locks the button on a 30-second timer.
 * Submit validates the inputs and posts a JSON registration request behind a progress dialog. Both
 * requests report to the same response listener, and onRegisterSuccess stores the returned account
 * in PandaApp and swaps the inputs for a success panel; resetForm returns the form to phone mode.
 */
package com.iflytek.hipanda.subject.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.subject.score.ScoreHandler;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.msc.c.d;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterView extends RelativeLayout implements View.OnClickListener {

	private String phone;

	private String verifyCode;

	private String loginAccount;

	private String userName;

	private String sex = "";

	private String birthday;

	private String province;

	private String city;

	/**
	 * Package-private so onRegisterSuccess can store the entered password after the server
	 * replies.
	 */
	String password;
	
	/**
	 * False matches the phone tab; onClick switches it, and it decides which fields submit reads
	 * and sends.
	 */
	boolean useLoginAccount = false;

	private Handler handler = null;

	/**
	 * Scheduled and cancelled only through setResendEnabled.
	 */
	private Runnable resendTimerRunnable = new ResendTimerTask(this);

	HttpRequest request = null;
	AlertDialog progressDialog = null;
	private DialogInterface.OnDismissListener dismissListener = new RequestDismissListener(this);

	private HttpCallback responseListener = new RegisterResponseListener(this);
	Context context;
	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Main-looper handler so the resend timer runs on the UI thread that owns the code button.
		handler = new Handler(Looper.getMainLooper());
		Object service = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater layoutinflater = (LayoutInflater) service;
		// Inflates register_form into this layout, so every findViewById below looks up views from
		// that layout.
		layoutinflater.inflate(R.layout.register_form, this, true);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.btn_getCode).setOnClickListener(this);
		findViewById(R.id.rb_phone).setOnClickListener(this);
		findViewById(R.id.rb_loginId).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_valid).setOnClickListener(this);
	}

	// Stores the account returned by the server and shows the result panel
	static void onRegisterSuccess(RegisterView view, JSONObject response, boolean fromRegister) {
		// Message code 2 goes to ScoreHandler before any field is cleared or any account data is
		// stored.
		Message message = new Message();
		message.what = 2;
		ScoreHandler.getInstance().sendMessage(message);
		((EditText) view.findViewById(R.id.et_loginId)).setText("");
		((EditText) view.findViewById(R.id.et_phone)).setText("");
		((EditText) view.findViewById(R.id.et_verifyCode)).setText("");
		((EditText) view.findViewById(R.id.et_password)).setText("");
		((EditText) view.findViewById(R.id.et_confirmPassword)).setText("");
		// Previous user data is cleared before the new uid, login and password are set.
		// saveLoginState runs before the profile fields, so those are set after saving.
		PandaApp.getInstance().clearUserInfo();
		try {
			PandaApp.getInstance().setUid(response.getString("uid"));
			String umid = response.getString("umid");
			Context context = view.context;
			ActivityRegister.switchAccount(umid);
			byte[] login = d.b(response.getString("login").getBytes("utf-8"));
			PandaApp.getInstance().setLogin(new String(login));
			// Stores the password typed into the form, not a value from the response.
			PandaApp.getInstance().setPassword(view.password);
			PandaApp.getInstance().saveLoginState();
			PandaApp.getInstance().setName(response.getString("name"));
			PandaApp.getInstance().setBirthday(response.getString("birthday"));
			PandaApp.getInstance().setSex(response.getString("sex"));
			PandaApp.getInstance().setProvince(response.getString("province"));
			PandaApp.getInstance().setCity(response.getString("city"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These panel changes run after the try block, so they happen even when a missing key ends
		// the setters early.
		view.findViewById(R.id.ll_inputs).setVisibility(View.GONE);
		view.findViewById(R.id.ll_phone).setVisibility(View.GONE);
		view.findViewById(R.id.ll_success).setVisibility(View.VISIBLE);
		view.findViewById(R.id.iv_success).setBackgroundResource(R.drawable.register_success);
	}

	private void sendRegisterRequest() {
		// Login-account registration sends this fixed mcode; phone registration replaces it with
		// the entered verification code.
		String mcode = "0000";
		String register;
		if (useLoginAccount)
			register = loginAccount;
		else {
			register = phone;
			mcode = verifyCode;
		}
		String postData = null;
		try {
			JSONObject json = new JSONObject();
			json.put("ver", "10");
			json.put("uid", "0");
			json.put("login", d.a(register.getBytes("utf-8")));
			json.put("pwd", d.a(password.getBytes("utf-8")));
			json.put("appid", d.a("YOUR_APP_ID".getBytes("utf-8")));
			json.put("name", userName);
			json.put("sex", sex);
			json.put("birthday", birthday);
			json.put("province", province);
			json.put("city", city);
			json.put("mcode", mcode);
			postData = json.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The dismiss listener is attached before show. The request is then sent with method 1 and
		// the same response listener as the code request.
		progressDialog = BodyDef.a(getContext(), getResources().getString(R.string.registing));
		progressDialog.setOnDismissListener(dismissListener);
		progressDialog.show();
		HttpRequest request = new HttpRequest("http://api.example/service/ivtreg.vc", postData);
		request.setMethod(1);
		request.send(responseListener);
	}

	public final void resetForm() {
		findViewById(R.id.ll_inputs).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_phone).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_success).setVisibility(View.GONE);
		// Reuses the phone-tab click handling to restore tab styles, focus and useLoginAccount =
		// false.
		onClick(findViewById(R.id.rb_phone));
	}

	public final void showToast(int resId) {
		Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public final void setResendEnabled(boolean enabled) {
		// Enabling cancels any pending timer; disabling posts the timer for 30000 ms before
		// turning the button off.
		if (enabled) {
			findViewById(R.id.btn_getCode).setEnabled(enabled);
			handler.removeCallbacks(resendTimerRunnable);
		} else {
			handler.postDelayed(resendTimerRunnable, 30000L);
			findViewById(R.id.btn_getCode).setEnabled(enabled);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_phone: {
			findViewById(R.id.rb_loginId).setBackgroundResource(R.drawable.left_corner);
			findViewById(R.id.rb_phone).setBackgroundResource(R.drawable.center_selected);
			findViewById(R.id.ll_loginId).setVisibility(View.GONE);
			findViewById(R.id.ll_verify).setVisibility(View.VISIBLE);
			useLoginAccount = false;
			View phone=findViewById(R.id.et_phone);
			// Making the box focusable in touch mode lets requestFocus move the cursor there when
			// the tab is picked.
			phone.setFocusable(true);
			phone.setFocusableInTouchMode(true);
			phone.requestFocus();
			break;
		}
		case R.id.rb_loginId: {
			findViewById(R.id.rb_loginId).setBackgroundResource(R.drawable.left_selected);
			findViewById(R.id.rb_phone).setBackgroundResource(R.drawable.center_corner);
			findViewById(R.id.ll_loginId).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_verify).setVisibility(View.GONE);
			useLoginAccount = true;
			View loginAccount=findViewById(R.id.et_loginId);
			loginAccount.setFocusable(true);
			loginAccount.setFocusableInTouchMode(true);
			loginAccount.requestFocus();
			break;
		}
		case R.id.tv_register: {
			((ActivityRegister) context).showRegisterFragment();
			break;
		}
		case R.id.tv_valid: {
			((ActivityRegister) context).showLoginFragment();
			break;
		}
		case R.id.btn_getCode: {
			phone = ((EditText) findViewById(R.id.et_phone)).getText().toString().trim();
			if (ActivityRegister.isValidPhone(phone)) {
				String url = null;
				try {
					url = "http://api.example/service/ivtmcode.vc?" + "mobile="
							+ d.a(phone.getBytes("utf-8")) + "&" + "appid="
							+ d.a("YOUR_APP_ID".getBytes("utf-8")) + "&" + "ver=" + "10";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The button is locked before the GET (method 0) is sent, so it cannot be tapped
				// again until it is re-enabled.
				setResendEnabled(false);
				HttpRequest request = new HttpRequest(url, "");
				request.setMethod(0);
				request.send(responseListener);
				showToast(R.string.verifyCodeGetting);
			} else
				Toast.makeText(context, R.string.numberInvalid, Toast.LENGTH_SHORT).show();
			break;
		}
		case R.id.btn_submit: {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
			password = ((EditText) findViewById(R.id.et_password)).getText().toString().trim();
			// Profile fields are set to fixed values on every submit, overwriting anything set
			// earlier.
			userName = "熊宝";
			birthday = "2010-01-01";
			province = "";
			city = "";
			sex = "1";
			String confirmPassword = ((EditText) findViewById(R.id.et_confirmPassword)).getText()
					.toString().trim();
			if (useLoginAccount) {
				loginAccount = ((EditText) findViewById(R.id.et_loginId)).getText().toString()
						.trim();
				// Checks run in order, and the first failure shows its toast and breaks out of the
				// switch before any request is sent; accounts over 64 characters fail first.
				if (loginAccount.length() > 64) {
					showToast(R.string.accountTooLong);
					break;
				}
				if (!ActivityRegister.isValidEmail(loginAccount)) {
					showToast(R.string.loginAccountInvalid);
					break;
				}
			} else {
				phone = ((EditText) findViewById(R.id.et_phone)).getText().toString().trim();
				verifyCode = ((EditText) findViewById(R.id.et_verifyCode)).getText().toString()
						.trim();
				if (!ActivityRegister.isValidPhone(phone)) {
					showToast(R.string.numberInvalid);
					break;
				}
				if (TextUtils.isEmpty(verifyCode)) {
					showToast(R.string.verifyCodeInvalid);
					break;
				}
			}
			// Password rules come after the account checks: both boxes non-empty, length 6 to 12
			// inclusive, then equality. For example, a 5-character password gets the length toast
			// even if the confirm box matches.
			if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
				showToast(R.string.passwordCannotEmpty);
				break;
			} else if (password.length() < 6 || password.length() > 12) {
				showToast(R.string.passwordLengthLimit);
				break;
			} else if (!password.equals(confirmPassword)) {
				showToast(R.string.passwordDismatch);
				break;
			}
			sendRegisterRequest();
			break;
		}
		default: {
			break;
		}
		}
	}

}
