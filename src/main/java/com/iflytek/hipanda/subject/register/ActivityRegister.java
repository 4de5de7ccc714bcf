/*
 * Hosts the account screens (an info page, login, phone or email registration, and two reminder
 * pages) as fragments swapped in one container, and sends the network requests behind them. Each
 * show method hides every known fragment in one transaction, then adds its target on first use or
 * shows the existing instance. Requests share one HttpRequest field: each sender cancels the
 * previous request, shows a progress dialog and hands the reply to loginListener or
 * registerListener. The static handlers parse the JSON reply, copy user fields into PandaApp's
 * user info, and then either finish with a result or move on to the reminder page. A picked and
 * cropped photo is kept in cropPhoto until postData passes it to the background layer.
 */
package com.iflytek.hipanda.subject.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.control.imagecrop.CropImage;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.subject.score.ScoreHandler;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ToastHelper;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityRegister extends FragmentActivity{
	private FragmentManager fragmentManager;
	
	private LoginFragment loginFragment;
	private PhoneRegisterFragment phoneRegisterFragment;
	private RemindFragment remindFragment;
	private RegisterRemindFragment registerRemindFragment;
	
	RegisterFragment registerFragment;
	InfoFragment infoFragment ;

	
	/**
	 * 33 when the launching intent's flags equal exactly 1, otherwise 32; only 32 makes
	 * finishWithResult attach the score message.
	 */
	private int launchMode; //打开界面方式
	
	/**
	 * At most one request is held; every sender calls cancel on the previous one before replacing
	 * it.
	 */
	HttpRequest request = null;	//HTTP异步请求对象
	AlertDialog progressDialog = null;	//等待对话框
	
	/**
	 * Set by login and startRegistration; handleLoginResult stores it only when non-empty, while
	 * onLoginSuccess stores it as is, even if null.
	 */
	String password;	//用户密码
	boolean finishOnSuccess = false; //是否在登陆成功后直接返回
	
	//当前手机号码
	private String phoneNumber;
	
	/**
	 * startRegistration sets it from its argument; requestRegisterCode forces it to false.
	 */
	boolean isRegisterMode = false; //标示电话注册对应的操作，注册或找回密码
	
	/**
	 * True only when showRegisterFragment ran while the login page was visible; onBackPressed
	 * reads it to choose between login and info, and it is cleared by onBackPressed and
	 * showRegisterRemind.
	 */
	private boolean backToLogin =false ;
	
	/**
	 * Bitmap returned by the crop activity, owned here; recycleCropPhoto frees it on every
	 * fragment switch and in onDestroy, so it lives only until the next screen change.
	 */
	private Bitmap cropPhoto;
	
	/**
	 * 隐藏所有fragment，并回收裁剪后的头像
	 * @param mFragmentTransaction
	 */
	private void hideAllFragments(FragmentTransaction mFragmentTransaction)
	{
		Log.i("ActivityRegister","hideAllFragment");
		
		// Null checks skip fragments never created; the caller then adds or shows its target in
		// the same transaction, so hide and show commit together.
		if(infoFragment != null)
			mFragmentTransaction.hide(infoFragment);
		if(loginFragment != null)
			mFragmentTransaction.hide(loginFragment);
		if(phoneRegisterFragment != null)
			mFragmentTransaction.hide(phoneRegisterFragment);
		if(remindFragment != null)
			mFragmentTransaction.hide(remindFragment);
		if(registerRemindFragment != null)
			mFragmentTransaction.hide(registerRemindFragment);
		if(registerFragment != null)
			mFragmentTransaction.hide(registerFragment);

		// Any screen switch discards the cropped avatar, so postData must run before navigating
		// away for the avatar to reach the background layer.
		recycleCropPhoto();
	}
	
	/**
	 * 解析登录返回结果，成功时保存用户信息
	 * @param register
	 * @param result
	 */
	static void handleLoginResult(ActivityRegister register, String result)
	{
		// A parse error, missing key or decoding failure lands in the catch and only prints the
		// trace: fields set before the failing key stay set, nothing is saved and no toast
		// appears.
		try {
			JSONTokener tokener = new JSONTokener(result);
			JSONObject objRet = new JSONObject(tokener);
			
			String szRetcode = objRet.getString("retcode");
			if(szRetcode.equals("10000"))	//登录成功
			{
				PandaApp.getUserInfo().setUid(objRet.getString("uid"));	//用户uid
				// Done before the other fields; beast data is cleared only when the umid differs
				// from the stored one.
				switchAccount(objRet.getString("umid"));	//umid
				// The UTF-8 bytes go through d.b, and the returned bytes become the login name
				// using the platform default charset.
				byte[] login = com.iflytek.msc.d.d.b(objRet.getString("login").getBytes("utf-8"));	//用户登陆名
				PandaApp.getUserInfo().setLogin(new String(login));
				PandaApp.getUserInfo().setName(objRet.getString("name"));//昵称
				PandaApp.getUserInfo().setBirthday(objRet.getString("birthday"));//出生日期
				PandaApp.getUserInfo().setSex(objRet.getString("sex"));//性别
				PandaApp.getUserInfo().setProvince(objRet.getString("province"));//省份
				PandaApp.getUserInfo().setCity(objRet.getString("city"));//地区
				if(!TextUtils.isEmpty(register.password))
				{
					PandaApp.getUserInfo().setPassword(register.password);
				}
				PandaApp.getUserInfo().save();
				resetTalker();
				// Clearing both flags marks the user as logged in for the rest of the app.
				PandaApp.getAppState().loginRequired = false;
				PandaApp.getAppState().loginPrompted = false;
				
				// finishOnSuccess comes from login's third argument; the 50000 path in
				// handleLoginError passes false, so that login ends here on the reminder page
				// instead of finishing.
				if(register.finishOnSuccess)
				{
					Message msg = new Message();
					msg.what = 4098;
					ScoreHandler.getInstance().sendMessage(msg);
					register.finishWithResult();
				}
				else
				{
					register.removeRemindFragment();
					register.showRegisterRemind();
				}
			}
			else if(szRetcode.equals("10110"))
			{
				register.showToast(R.string.update_error_toast_3_4);
			}
			else
			{
				register.showToast(R.string.str_register_account_error);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析账号信息更新的返回结果
	 * @param register
	 * @param result
	 * @param type 请求类型，2时同时切换账号
	 */
	static void handleAccountUpdateResult(ActivityRegister register, String result, int type)
	{
		try {
			JSONTokener tokener = new JSONTokener(result);
			JSONObject objRet = new JSONObject(tokener);
			
			// Success code for this reply is 30000, unlike 10000 for login.
			if(objRet.getString("retcode").equals("30000"))
			{
				byte[] login;
				try {
					login = com.iflytek.msc.d.d.b(objRet.getString("login").getBytes("utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					login = null;
				} catch (JSONException e) {
					e.printStackTrace();
					login = null;
				}
				PandaApp.getUserInfo().setLogin(new String(login));
				
				// Both branches need infoFragment to exist; type 2 also switches account and saves
				// through saveUserInfo, other types call saveInfo and reset the talker.
				if(type == 2)
				{
					switchAccount(objRet.getString("umid"));
					register.infoFragment.saveUserInfo();
				}
				else
				{
					register.infoFragment.saveInfo();
					resetTalker();
				}
				register.showToast(R.string.str_update_success);
			}
			else
			{
				register.showToast(R.string.str_update_failure);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 验证邮箱合法性
	 * @param strEmail
	 * @return
	 */
	public static boolean isValidEmail(String strEmail)
	{
		String strPattern = "^([a-z0-9A-Z]+[-|\\._]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		if(m.matches())
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
	/**
	 * 判断是否有效手机登陆名
	 * @param strPhone
	 * @return
	 */
	public static boolean isValidPhone(String strPhone)
	{
		// Eleven characters: "1", one of 3 to 8, then nine digits. Example: "13912345678" matches,
		// "12912345678" fails on the second digit.
		String s = "^1[3|4|5|6|7|8][0-9]\\d{8}$";

		Pattern p = Pattern.compile(s);
		
		Matcher m = p.matcher(strPhone);
		
		return m.matches();
	}
	//切换账号
	static void switchAccount(String umid)
	{
		// getUmid must be non-null. Logging in again as the same umid keeps the beast list; only a
		// different umid clears it and saves the empty list.
		if(!PandaApp.getUserInfo().getUmid().equals(umid))
		{
			PandaApp.getUserInfo().setUmid(umid);	//用户umid
			//清空灵兽记录
			PandaApp.getInstance(org.cocos2d.nodes.CCDirector.theApp).getBeastData().getBeasts().clear();
			PandaApp.getInstance(org.cocos2d.nodes.CCDirector.theApp).getBeastData().saveBeasts();
		}
	}
	
	//重置消息推送开关
	public static void resetTalker()
	{
		// Without a running scene this is a no-op.
		if(GameScene.getScene() != null)
		{
			GameScene.getScene().getMainLayer().mTalker.resetLastPushTime();	//重置消息上次推送时间
			GameScene.getScene().getMainLayer().mTalker.enablePush();	//开启消息播放开关
		}
	}
	
	/**
	 * 注册成功开始体测
	 */
	final void showRegisterRemind()
	{
		backToLogin = false;
		//显示检测说明
		FragmentTransaction ft = fragmentManager.beginTransaction();		
		hideAllFragments(ft);
		// Created once with a tag; later calls show the same instance.
		if(registerRemindFragment == null)
		{
			registerRemindFragment = new RegisterRemindFragment();
			ft.add(R.id.content_frame, registerRemindFragment,"register_remind_fragment");
		}
		else{
			ft.show(registerRemindFragment);
		}
		ft.commit();
		
	}
	/**
	 * loginListener serves login, postData and requestRegisterCode; registerListener serves
	 * requestUrl and startRegistration.
	 */
	private HttpCallback loginListener = new LoginCallback(this);
	private HttpCallback registerListener = new RegisterCallback(this);
	/**
	 * Attached to every progress dialog this class shows.
	 */
	private DialogInterface.OnDismissListener dismissListener = new DismissListener(this);
	
	/**
	 * 返回用户登录或注册结果
	 */
	final void finishWithResult()
	{
		Intent intent = new Intent();
		
		// Example: launched with flags other than 1, launchMode is 32, so the score is formatted
		// into the message under REGISTER_KEY.
		if (launchMode == 32)
		{
			String message = String.format(getString(R.string.register_succeed_get_score),PandaApp.getUserInfo().getScore());
			intent.putExtra("REGISTER_KEY", message);
		}
		
		// Result code 100 is returned in both launch modes.
		setResult(100,intent);
		finish();
	}
	
	/**
	 * 回收裁剪后的头像
	 */
	
	private void recycleCropPhoto()
	{
		// The isRecycled check makes repeated calls harmless; the field is cleared in every case.
		if(cropPhoto != null && !cropPhoto.isRecycled())
		{
			Log.i("ActivityRegister","recycleCropPhoto");
			cropPhoto.recycle();
		}
		
		cropPhoto = null;
	}
	
	/**
	 * 显示登陆注册选择界面
	 */
	
	public final void showInfoFragment()
	{
		FragmentTransaction ft = fragmentManager.beginTransaction();
		
		hideAllFragments(ft);
		
		if(infoFragment == null)
		{
			infoFragment = new InfoFragment();	
			ft.add(R.id.content_frame, infoFragment);
		}
		else
		{
			ft.show(infoFragment);
		}
		
		ft.commit();
	}
	
	public final void showToast(int id)
	{
		Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 
	 * @param strUrl	请求的URL串
	 * 异步HTTP GET请求，结果由registerListener处理
	 */
	public final void requestUrl(String strUrl)
	{
		// GET with no progress dialog, unlike the other senders.
		if(request != null)
		{
			request.cancel();
		}
		request = null;
		request = new HttpRequest(strUrl,"");
		request.setMethod(0); //get
		request.start(registerListener);
	}

	/**
	 * 
	 * @param url	提交用的URL串
	 * @param data	提交的数据
	 * @param callType	请求类型
	 * 异步HTTP POST请求，结果由loginListener处理
	 */
	public final void postData(String url,String data,int callType)
	{
		// The dialog is shown before the request starts; callType is passed to loginListener with
		// the reply.
		progressDialog = BodyDef.a(this, getResources().getString(R.string.processing_submit_request));
		progressDialog.setOnDismissListener(dismissListener);
		progressDialog.show();
		
		if(request != null)
		{
			request.cancel();
		}
		request = null;
		request = new HttpRequest(url,data);
		
		com.iflytek.msc.d.f.a("url = " + url);
		com.iflytek.msc.d.f.a("data = " + data);
		
		request.setMethod(1); //post
		request.start(loginListener,callType);
		//头像修改
		if(cropPhoto != null && GameScene.getScene().getBackgroundLayer() != null)
		{
			GameScene.getScene().getBackgroundLayer().savePhoto(cropPhoto);
		}
	}

	

	/**注册
	 *
	 * @param strUrl	注册 URL串
	 * @param data	提交的数据
	 * @param password  注册密码
	 * @param bRegisterMode 当前操作为注册还是找回密码和需要展示的Toast有关
	 */
	public final void startRegistration(String strUrl , String data, String password, boolean bRegisterMode)
	{
		// Stored before sending so the later login handlers can save the password.
		this.password = password;
		this.isRegisterMode = bRegisterMode;
		
		progressDialog = BodyDef.a(this,getResources().getString(R.string.processing_register_request));
		progressDialog.setOnDismissListener(dismissListener);	//等待对话框
		progressDialog.show();
		
		if(request != null)
		{
			request.cancel();
		}
		
		request = null;
		request = new HttpRequest(strUrl, data);
		request.setMethod(1); //post
		request.start(registerListener);
		
		// The toast text depends only on bRegisterMode, not on the reply.
		if(bRegisterMode)
		{
			ToastHelper.show(R.string.str_register_waiting);
		}
		else //找回密码
		{
			ToastHelper.show(R.string.forget_password);
		}
	}
	
	/**
	 * 解析登录成功等带有用户信息的JSON，并更新数据
	 * @param objJsonObject
	 */
	protected final void onLoginSuccess(final JSONObject objJsonObject)
	{
		// Message 2 is sent to ScoreHandler before any parsing.
		Message msg = new Message();
		msg.what = 2;
		ScoreHandler.getInstance().sendMessage(msg);
		
		PandaApp.getUserInfo().updateLocation();	//地理位置更新
		
		// A JSONException or encoding error stops the copy at the failing key and skips save, yet
		// the reminder page and talker reset below still run.
		try {
			PandaApp.getUserInfo().setUid(objJsonObject.getString("uid"));	//用户uid
			
			switchAccount(objJsonObject.getString("umid"));	//umid

			byte[] login = com.iflytek.msc.d.d.b(objJsonObject.getString("login").getBytes("utf-8"));					//用户登陆名
			
			PandaApp.getUserInfo().setLogin(new String(login));
			//本地保存用户密码
			PandaApp.getUserInfo().setPassword(password);
			
			
			PandaApp.getUserInfo().setName(objJsonObject.getString("name"));//昵称
			PandaApp.getUserInfo().setBirthday(objJsonObject.getString("birthday"));//出生日期
			PandaApp.getUserInfo().setSex(objJsonObject.getString("sex"));//性别
			PandaApp.getUserInfo().setProvince(objJsonObject.getString("province"));//省份
			PandaApp.getUserInfo().setCity(objJsonObject.getString("city"));//地区
			PandaApp.getUserInfo().save();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//显示检测说明
		showRegisterRemind();
		resetTalker();
	}
	
	/**
	 * 显示登录界面
	 */
	public final void showLoginFragment()
	{
		FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
		hideAllFragments(mFragmentTransaction);

		// Created once with a tag; later calls show the same instance.
		if(loginFragment == null)
		{
			loginFragment = new LoginFragment();	
			mFragmentTransaction.add(R.id.content_frame, loginFragment,"login_fragment");
		}
		else
		{
			mFragmentTransaction.show(loginFragment);
		}
		mFragmentTransaction.commit();
	}
	
	/**
	 * 解析注册、登录的返回错误信息，显示相应提示信息
	 * @param result
	 */
	protected final void handleLoginError(final String result)
	{
		try {
			
			JSONTokener  tokener = new JSONTokener(result);
			JSONObject objRet = new JSONObject(tokener);
			
			String szRetcode = objRet.getString("retcode");
			// Each known retcode maps to its own toast; any other code gets the unknown-error
			// toast, and a parse failure shows nothing.
			if(szRetcode.equals("40002"))	//用户名或密码错误
			{
				showToast(R.string.str_login_or_pwd_error);
			}
			else if(szRetcode.equals("40008"))	//用户已经注册过
			{
				showToast(R.string.str_register_phone_already_exist);
			}
			else if(szRetcode.equals("50000"))	//注册成功
			{
				// 50000 carries a password; it logs in with the device phone number and that
				// password, with finish false.
				String pwd = objRet.getString("password");
				login(phoneNumber,pwd,false);
				showToast(R.string.register_for_new_account);
			}
			else if(szRetcode.equals("40001"))	//登录名无效
			{
				showToast(R.string.str_register_login_name_invalid);
			}
			else if(szRetcode.equals("50001"))	//无效注册码
			{
				showToast(R.string.subject_register_code_invalid);
			}
			else if(szRetcode.equals("50003")) //已过期的注册码
			{
				showToast(R.string.str_register_code_failure);
			}
			else if(szRetcode.equals("50002")) //已注册2次的注册码
			{
				showToast(R.string.str_register_code_already_used);
			}
			else if(szRetcode.equals("50005"))//非该手机号码申请的注册码
			{
				showToast(R.string.str_register_code_miss_match);
			}
			else if(szRetcode.equals("50007"))//申请注册码间隔过短，要求重新申请
			{
				// 50007 drops the reminder page and returns to login, with a long toast instead of
				// the short one.
				removeRemindFragment();
				showLoginFragment();
				
				Toast.makeText(this, R.string.str_register_code_request_too_frequent, Toast.LENGTH_LONG).show();
			}
			else if(szRetcode.equals("50006"))//请重启等硬件相关信息
			{
				showToast(R.string.str_restart_get_hardinfo);
			}
			else if (szRetcode.equals("10110"))
			{
				showToast(R.string.update_error_toast_3_4);
			}
			else
			{
				showToast(R.string.str_login_error_unknown);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**显示用户注册界面
	 */
	public final void showRegisterFragment()
	{
		// Records whether registration was opened from the login page so back returns there.
		if(loginFragment != null &&loginFragment.isVisible())
		{
			backToLogin = true;
		}
		else
		{
			backToLogin = false;
		}
			 
		FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
		hideAllFragments(mFragmentTransaction);
		
		// A known device number selects phone registration; a null or empty number selects the
		// email form.
		if(!TextUtils.isEmpty(phoneNumber))	//通过手机注册
		{
			
		  if(phoneRegisterFragment == null)
			{
				phoneRegisterFragment = new PhoneRegisterFragment();	
				mFragmentTransaction.add(R.id.content_frame, phoneRegisterFragment);
			}
			else
			{
				mFragmentTransaction.show(phoneRegisterFragment);
			}
		}
		else //通过邮箱注册
		{
			  if(registerFragment == null)
				{
				  	registerFragment = new RegisterFragment();	
					mFragmentTransaction.add(R.id.content_frame, registerFragment);
				}
				else
				{
					mFragmentTransaction.show(registerFragment);
				}
		}

		mFragmentTransaction.commit();
	}
	
	public final  void removeRemindFragment()
	{
		// Removed rather than hidden and the field nulled, so a later show builds a fresh
		// instance.
		if(remindFragment!= null)
		{
			FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
			mFragmentTransaction.remove(remindFragment);
			mFragmentTransaction.commit();	
			remindFragment = null;
		}
	}
	
	public final  String getPhoneNumber()
	{
		  return phoneNumber;
	}
	
	public final  void requestRegisterCode()
	{
		// Without a known phone number nothing is sent and no toast is shown.
		if(!TextUtils.isEmpty(phoneNumber))
		{
			String url = "";
			isRegisterMode = false; //代表找回密码操作
			
			try {
				url = "http://api.example/service/ivtakeytoreg.vc?mobile="
						+ com.iflytek.msc.d.d.a(phoneNumber.getBytes("utf-8"))
						+ "&appid="
						+ com.iflytek.msc.d.d.a("YOUR_APP_ID".getBytes("utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			com.iflytek.msc.d.f.a("ActivityRegister", "url = " + url);
			
			progressDialog = BodyDef.a(this,getResources().getString(R.string.processing_register_request));
			progressDialog.setOnDismissListener(dismissListener);
			progressDialog.show();
			
			if(request != null)
			{
				request.cancel();
			}
			
			request = null;
			request = new HttpRequest(url, "");
			request.setMethod(0); //get
			// GET with call type 4, handled by loginListener.
			request.start(loginListener,4);
			
			ToastHelper.show(R.string.forget_password);
		}
	
	}
	
	public final void closeWithResult()
	{
		finishWithResult();
	}
	
	/**
	 * 登陆处理
	 *
	 * @param login	登陆名，邮箱或手机号
	 * @param pwd	密码
	 * @param finish 登陆成功后是否直接返回
	 *	
	*/
	
	public final void login(String login, String pwd,boolean finish) {
		// Set before validation, so it changes even when the input is rejected.
		finishOnSuccess = finish;

		// Both values must be non-empty and the login must pass the email or phone pattern; for
		// example "abc" fails both and only the account-error toast appears.
		if (!TextUtils.isEmpty(login) && !TextUtils.isEmpty(pwd)
				&& (isValidEmail(login) || isValidPhone(login)))
		{

			password = pwd;	//保存密码，登陆成功后保存
			
			try {
				// Login and password each go through d.a before being appended, followed by
				// ver=10.
				String strUrl = "http://api.example/service/login.vc?login="
						+ com.iflytek.msc.d.d.a(login.getBytes("utf-8")) //用户名编码
						+ "&pwd="
						+ com.iflytek.msc.d.d.a(pwd.getBytes("utf-8")) //密码编码
						+ "&ver=10";
				

				progressDialog = BodyDef.a(this,
						getResources().getString(R.string.processing_login_request));	//等待对话框
				progressDialog.setOnDismissListener(dismissListener);
				progressDialog.show();
				
				if (request != null) {
					request.cancel();
				}
				request = null;
				request = new HttpRequest(strUrl, "");
				request.setMethod(0); //get
				// Call type 1 marks this reply as a login.
				request.start(loginListener,1);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else
			showToast(R.string.str_register_account_error);
	}
	
	/**
	 * 返回按键事件处理，在注册页面或登陆界面，返回进入登陆选择界面，
	 *                        其它界面，直接返回Activty
	 */
	@Override
	public void onBackPressed()
	{
		// Either registration page goes back to login or info according to backToLogin, the login
		// page goes back to info, and any other page uses the default back action.
		if(phoneRegisterFragment !=null && phoneRegisterFragment.isVisible() ||
			registerFragment != null && registerFragment.isVisible())
		{
			if(backToLogin)
			{
				showLoginFragment();
			}
			else
				showInfoFragment();
			backToLogin = false;
		}
		
		else if(loginFragment != null && loginFragment.isVisible())
		{
			showInfoFragment();
		}
		else
		{
			super.onBackPressed();
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_register);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
       //获取手机号码
		final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null; the null check below and TextUtils checks elsewhere
		// allow for it.
		phoneNumber = tm.getLine1Number();
		if(phoneNumber != null && phoneNumber.contains("+"))
			phoneNumber = phoneNumber.substring(3);
		com.iflytek.msc.d.f.a("ActivityRegister", " phone number " + phoneNumber);
		
		Intent intent = getIntent();
		// Compares the whole flag value, so any extra flag bit gives mode 32.
		if(intent.getFlags() == 1)
		{
			launchMode = 33;
		}
		else{
			launchMode = 32;
		}
		
		fragmentManager = getSupportFragmentManager();
		
		//默认显示登陆信息
		showInfoFragment();
		if(intent.getBooleanExtra("login_fragment",false))
		{
			showLoginFragment();
		}
		else if(intent.getBooleanExtra("register_remind_fragment",false))
		{
			// RemindFragment is created only here within this class.
			FragmentTransaction ft = fragmentManager.beginTransaction();		
			hideAllFragments(ft);
			if(remindFragment == null)
			{
				remindFragment = new RemindFragment();
				ft.add(R.id.content_frame, remindFragment);
			}
			else{
				ft.show(remindFragment);
			}
			ft.commit();
		}
		
	}

	/**
	 * 回收资源：退出HTTP异步请求 
	 */
	@Override
	protected void onDestroy() {
		Log.i("ActivityRegister", "onDestroy");
		
		super.onDestroy();
		// Runs after super; the pending request is cancelled and every fragment reference dropped.
		recycleCropPhoto();
		
		
		if(request != null)
		{
			request.cancel();
		}
		request = null;
		
		progressDialog = null;
		
		infoFragment = null;
		loginFragment =null;
		phoneRegisterFragment = null;
		remindFragment = null;
		registerRemindFragment = null;
		registerFragment =null;
	}
	
	/**
	 * 执行PandaApp生命周期判断函数，退出时执行对应的保存
	 */
	@Override
	protected void onPause() {
		Log.i("ActivityRegister", "onPause");
		
		//APP退出时恢复数据
		if(PandaApp.getUserInfo().isExiting())
		{
			PandaApp.getUserInfo().restoreData();
		}
		
		super.onPause();
		ToastHelper.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ToastHelper.onResume(this);
	}
	@Override
	protected void onStop() {
		Log.i("ActivityRegister", "onStop");
		super.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; cancelled picks or crops are ignored.
		switch (resultCode) {
				case Activity.RESULT_OK: //启动其他程序操作的。
					Log.i("ActivityRegister"," requestCode = " + requestCode);
					switch (requestCode)
					{
						 case 17: //2.裁剪图片
						    
						     recycleCropPhoto();
						 	 // The crop activity returns its bitmap in the "data" extra; the
						 	 // previous one was recycled first.
						 	 cropPhoto = data.getParcelableExtra("data");

						 	if(cropPhoto != null && infoFragment != null)
						 	{
						 		infoFragment.setAvatar(new BitmapDrawable(cropPhoto));
						 	}
							break;
						// Gallery pick: the image is decoded, written to a temp file and sent to
						// CropImage with request code 17.
						case 16: //1.选择相册图片
							Bitmap photo = null;
							ContentResolver resolver = getContentResolver();
							try {

								Uri originalUri = data.getData();
								BitmapFactory.Options opts=new BitmapFactory.Options();
								// A sample size of 2 halves each side, so a 1600x1200 image
								// decodes as 800x600.
								opts.inSampleSize = 2;
								InputStream is = resolver.openInputStream(originalUri);
								photo = BitmapFactory.decodeStream(is, null, opts);
								is.close();
							} catch (Exception e) {
								if(photo != null)
									photo.recycle();

								e.printStackTrace();
								photo = null;
							}
							//裁剪
							if(photo != null && GameScene.getScene() != null && GameScene.getScene().getBackgroundLayer() != null)
							{
								org.cocos2d.types.CGSize photoSize = GameScene.getScene().getBackgroundLayer().getPhotoSize();
								Log.i("ActivityRegister", "cropPhoto");
								// The crop activity receives the File returned by BodyDef.a rather
								// than the bitmap.
								File tempImg = BodyDef.a(this, photo, "TEMPIMG.png");
								if(tempImg != null)
								{
									Intent cropImg = new Intent(this, CropImage.class);
									Bundle b = new Bundle();
									b.putString("circleCrop", "true");
									// 200 by 200 asks for a square crop area.
									b.putInt("aspectX", 200);
									b.putInt("aspectY", 200);
									
									// Output size matches the background layer's photo size.
									b.putInt("outputX", (int)photoSize.width);
									b.putInt("outputY", (int)photoSize.height);

									cropImg.setDataAndType(Uri.fromFile(tempImg), "image/*");
									cropImg.putExtras(b);
									
									startActivityForResult(cropImg, 17);
								}
							}

							if(photo != null)
							{
								// Recycled even after starting the crop, since CropImage reads
								// from the file.
								photo.recycle();
							}
							break;
						default:
							break;
					}
					break;
					default:
						break;
		}
	}



}
