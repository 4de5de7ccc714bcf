/*
 * Signs a user in with a phone number or email and a password. onCreate sets the window to resize
 * for the keyboard, and onCreateView prefills the account from saved settings and collapses or
 * restores the header as the KeyboardLayout reports keyboard changes. BindViewAction then wires
 * the forgot-password, login and register controls. Login validates the input locally and sends a
 * GET request through Netroid with both values passed through CommonUtil.base64Encoding. On
 * retcode "10000" it stores the returned user, routes back to the screen named by the "from" extra
 * and requests the integral summary; each parsed response then shows a dialog whose text comes
 * from rescodeMap.
 */
package com.iflytek.hipanda.fragment.sysmenu.loginregist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.component.AndroidBug5497Workaround;
import com.iflytek.component.KeyboardLayout;
import com.iflytek.component.KeyboardLayout.onKybdsChangeListener;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.LoadingDialog;
import com.iflytek.hipanda.common.HeaderImageHelper;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.IntegralHelper.GetIntegralParam;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.LoginBackDTO;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.BaseFragment;
import com.iflytek.umeng.ClickEventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆页面
 *
 */
public class LoginFragment extends BaseFragment {

	View theView;
	LoadingDialog loadingDialog;
	EditText editTextName;
	EditText editTextPWD;
	LinearLayout LinearLayoutHead;
	
    /**
     * Maps server retcode strings to dialog text. Codes 10004 and 10110 share the same message,
     * and for a code not in the map, get returns null.
     */
    static final Map<String, String> rescodeMap;
    
    static {
    	// Filled by an instance initializer in an anonymous HashMap subclass; serialVersionUID is
    	// declared because HashMap is Serializable.
    	rescodeMap = new HashMap<String, String>(){
			private static final long serialVersionUID = 8002874202534970782L;
		
		{
    		put("10000", "登录成功");
    		put("10001", "密码错误");
    		put("10002", "登录名为空");
    		put("10003", "密码为空");
    		put("10004", "账号不存在");
    		put("10110", "账号不存在");
    		
    	}
    	};
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	//设置adjustResize属性 输入法弹出时使页面布局整体上移 不压盖输入框以下部分
    	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | 
    			WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    	 AndroidBug5497Workaround.assistActivity(getActivity());
    }
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) 
	{
		theView= inflater.inflate(R.layout.page_login, null);
		editTextName=(EditText)theView.findViewById(R.id.etname);
		editTextPWD=(EditText)theView.findViewById(R.id.etpwd);
		LinearLayoutHead=(LinearLayout)theView.findViewById(R.id.LinearLayoutHead);
		// The header height is read once, at inflate time, so it can be restored after the
		// keyboard hides. A WRAP_CONTENT or MATCH_PARENT value is kept as that same constant.
		final int RLHeadHight=LinearLayoutHead.getLayoutParams().height;
		
		editTextName.setText(CommonUtil.base64Decode(APPSettingHelper.getIt(getActivity()).getLogin()));
		//操作头缩进
		 final  ViewGroup.LayoutParams layoutParams = LinearLayoutHead.getLayoutParams();

		 KeyboardLayout rl_root = (KeyboardLayout) theView.findViewById(R.id.RelativeLayoutMain);
		 rl_root.setOnkbdStateListener(new onKybdsChangeListener() {
			
			@Override
			public void onKeyBoardStateChange(int event) {
				Log.i("KeyboardLayoutState", String.valueOf(event));
				// An event value of -3 sets the header height to 0, and any other value restores
				// RLHeadHight. Both changes are posted to the header view, so they run on its UI
				// thread after the current callback returns.
				if (event == -3) {
					// 收起初始
					LinearLayoutHead.post(new Runnable() {

						@Override
						public void run() {
				            layoutParams.height = 0;
				            LinearLayoutHead.setLayoutParams(layoutParams);
						}
					});
					
				} else {
					LinearLayoutHead.post(new Runnable() {

						@Override
						public void run() {
				            layoutParams.height = RLHeadHight;
				            LinearLayoutHead.setLayoutParams(layoutParams);
						}
					});
				}
			}
		});
		 
		 
		 //设置输入框Drawable
			Drawable dr1 = PandaApplication.resources().getDrawable(R.drawable.iconfont_zhanghao);
			Drawable dr2 = PandaApplication.resources().getDrawable(R.drawable.iconfont_mima);
			dr1.setBounds(0, 0, 4, 0);
			dr2.setBounds(0, 0, 4, 0);
		    editTextName.setCompoundDrawablesWithIntrinsicBounds(dr1, null, null, null);
		    editTextPWD.setCompoundDrawablesWithIntrinsicBounds(dr2, null, null, null);
		   
		    
		 BindViewAction();
 		 return theView; 
	}
	
	private void BindViewAction() {
                            
		//忘记密码
		TextView tvforget=(TextView)theView.findViewById(R.id.tvforgetpass);
		tvforget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //加下划线
		//忘记密码
		tvforget.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the forgot-password child window over this screen. Unlike register, the
				// login activity is not finished, so going back returns here.
				Intent i=new Intent(getActivity(),SystemMenuWindow.class);
				i.putExtra("CHILD_WINDOW_NAME", "forgetPWD"); 
			    i.putExtra("CHILD_WINDOW_FROM", "forgetPWD"); 
				startActivity(i);
			}
		});
		//登录
		Button btnlogin = (Button) theView.findViewById(R.id.btnlogin);
		btnlogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String name=editTextName.getText().toString();
				final String pwd=editTextPWD.getText().toString();
				
				// Validation order is: both fields non-empty, then the account passes
				// CommonUtil.isMobile or isEmail, then the password is 6 to 16 characters
				// inclusive. For example, a 5-character password gets the length message and no
				// request is sent.
				if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd))
				{ 					
				    //输入账号为手机或者邮箱
					 if(CommonUtil.isMobile(name)||CommonUtil.isEmail(name))
					 {
						 //密码长度6-16位
						 if(pwd.length()>=6 && pwd.length()<=16)
						 {  
										
								// Both encoded values go into the query string of a GET request,
								// and ver=10 is sent with every login.
								String url = String.format("http://api.example/User/Login?login=%s&pwd=%s&ver=10", 
										CommonUtil.base64Encoding(name),
										CommonUtil.base64Encoding(pwd));
								
								StringRequest request = new StringRequest(url,
								        new Listener<String>() {
							                @Override
							                public void onSuccess(String response) {
							                	try {
							                		 // Dismissed first, inside the try, so the dialog
							                		 // closes even when parsing the response throws.
							                		 loadingDialog.dismiss();
							                		 LoginBackDTO logback=JSON.parseObject(response, LoginBackDTO.class);
							                		 LogUtils.logi("LoginFragment", response);
							                		 //登录成功
													 if("10000".equals(logback.getRetcode()))
													 {
														 //清理失败图标
														 HeaderImageHelper.resetHeadImage();
														 //保存账号密码信息
														 APPSettingHelper appSetting = APPSettingHelper.getIt(getActivity());
														 // Built from the response. The entered password is
														 // then stored after CommonUtil.base64Encoding, as it
														 // was sent.
														 UserDTO theUser=logback.toUserDTO();
														 //用户登录密码保存
														 theUser.setPwd(CommonUtil.base64Encoding(pwd));
														// A non-empty icon from the server sets localIcon to
														// -1 and points icon at a CDN path built from the
														// uid; for example, uid 42 gives .../icon/42.png.
														if(!Strings.isNullOrEmpty(logback.getIcon()))
														{ 
															theUser.setLocalIcon(-1);
															//微远程头像
															theUser.setIcon("http://cdn.example/icon/"+logback.getUid()+".png"); 
														}
														appSetting.cleanUserDTO();
														appSetting.setUserDTO(theUser);
														//设置返回码
														getActivity().setResult(1);
														//取出登录Activity传过来的要返回的值
														String fromActivityName =getActivity().getIntent().getStringExtra("from");
														// Only the "Favourite" and "DownloadList" origins
														// reopen MusicBarWindow on the matching child. Any
														// other or missing "from" value just finishes with
														// result code 1.
														if("Favourite".equals(fromActivityName))
														{
															//从收藏歌单返回
													    	Intent data = new Intent(getActivity(),MusicBarWindow.class);
													    	data.putExtra("CHILD_WINDOW_NAME", "Myfavorite"); 
															getActivity().startActivity(data); 
														}else if("DownloadList".equals(fromActivityName))
														{
															//从下载加单返回
															Intent data = new Intent(getActivity(),MusicBarWindow.class);
													    	data.putExtra("CHILD_WINDOW_NAME", "DownloadList"); 
															getActivity().startActivity(data); 
														}
														// The activity finishes before the integral summary
														// is requested; that request is given the same
														// activity and its application.
														getActivity().finish();
														//重新登陆后,更新积分信息
														GetIntegralParam gpara = new GetIntegralParam();
														gpara.mActivity = getActivity();
														gpara.mListener = null;
														IntegralHelper.getInstance(getActivity().getApplication()).getIntegralSummeryFromServer(gpara);
														 //成功
													 } 
													// Reached for every parsed response, the success
													// case included. The message is the rescodeMap text
													// for the retcode.
													AlertDialog.Builder builder2=new AlertDialog.Builder(getActivity());
													builder2.setTitle("登陆提示");
													builder2.setMessage(rescodeMap.get(logback.getRetcode()));
													builder2.setPositiveButton("确定",new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															dialog.dismiss();
														}
													});
													AlertDialog alertdialog=builder2.create();
													alertdialog.show();
							                	}catch (Exception e)
							                	{
							                		// Any exception from parsing or handling is only
							                		// printed; the loading dialog has already been
							                		// dismissed.
							                		e.printStackTrace();
								                 	 
							                	}
							                }
							                @Override
							                public void onError(NetroidError error) {
								                loadingDialog.dismiss();
								                TipMsgHelper.ShowMsg(getActivity(),"网络异常");
							                }
							            });
								// Asks for a compressed response. The request is added to the
								// queue returned by Netroid.newRequestQueue before the loading
								// dialog is created and shown.
								request.addHeader("Accept-Encoding","gzip, deflate");
								Netroid.newRequestQueue(getActivity()).add(request);
								loadingDialog = DialogHelper.getIt(getActivity()).GetLoadingDialog(0);
								loadingDialog.show(); 
								
								//友盟统计-登陆请求次数统计
								ClickEventReporter.reportLoginRequest(getActivity());
						 }else
						 {
							 TipMsgHelper.ShowMsg(getActivity(),"密码长度不符合要求");
						 }
					 }else
					 {
						 TipMsgHelper.ShowMsg(getActivity(),"请输入正确的手机号或邮箱"); 
					 }
				}else
				{
					TipMsgHelper.ShowMsg(getActivity(),"请输入账号密码"); 
				}  
			}
		});
		//注册
		Button btnregist=(   Button  )theView.findViewById(R.id.btnregist);
		btnregist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Registering replaces the login screen: SystemMenuWindow opens on the "regist"
				// child, this activity is finished, and then the registration click is reported.
				Intent i=new Intent(getActivity(),SystemMenuWindow.class);
				i.putExtra("CHILD_WINDOW_NAME", "regist");
				i.putExtra("CHILD_WINDOW_FROM", "login"); 
				startActivity(i);
				//关闭登陆页面
				getActivity().finish();
				//友盟统计-注册
				ClickEventReporter.reportSigninRegistration(getActivity());
			}
		});
	}
}
