/*
 * Lets a logged-in user change their password. onCreateView inflates the page, shows the saved
 * login as the account label and caches the three password fields, then BindViewAction wires the
 * change button. On click the handler checks the in-memory user and the field contents, passes the
 * login and both passwords through ThreeDEShelp, and posts them with XBAPIHelper while a loading
 * dialog is shown. A response of exactly "true" clears the saved user and reopens SystemMenuWindow
 * on its login child. Any other response, or a network error, only shows a toast.
 */
package com.iflytek.hipanda.fragment.sysmenu.loginregist;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.LoadingDialog;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.common.pass.ThreeDEShelp;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.hipanda.view.SystemMenuWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * 更改密码
 *
 */
public class ChangePWDFragment extends Fragment {

	View theView;
	EditText oldPassEt;
	EditText newPassEt;
	EditText newPassAgainEt;
	/**
	 * Created in the click handler just after the request is posted, and dismissed by both
	 * Listener callbacks, so it holds the dialog of the most recent request.
	 */
	LoadingDialog loadingDialog;
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) 
	{
		theView= inflater.inflate(R.layout.page_changepass, null);
		
		
		String name="开心熊宝账号:";
		// The stored login is run through CommonUtil.base64Decode before it is appended to the
		// label prefix.
		name=name+ CommonUtil.base64Decode(APPSettingHelper.getIt(getActivity()).getLogin()); 
		 TextView tv=  (TextView)theView.findViewById(R.id.tvaccount);
		 tv.setText(name);
		 
		 oldPassEt=(EditText)theView.findViewById(R.id.etoldpass);
		 newPassEt=(EditText)theView.findViewById(R.id.etnewpass);
		 newPassAgainEt=(EditText)theView.findViewById(R.id.etnewpassagain);
		 
		 BindViewAction();
 		 return theView; 
	} 
	
	private void BindViewAction()
	{
		Button btnchange=(Button)theView.findViewById(R.id.btnchange);
		//发起修改密码请求
		btnchange.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserDTO user = APPSettingHelper.User;
				// Reads the static APPSettingHelper.User rather than the settings instance used
				// for the label; a missing user or an empty login falls through to the "please log
				// in" toast.
				if(user!=null && !TextUtils.isEmpty(user.getLogin()))
				{
					String login=CommonUtil.base64Decode(user.getLogin());
					String oldpass=oldPassEt.getText().toString();
					String newpass=newPassEt.getText().toString();
					String newpassagain=newPassAgainEt.getText().toString();
					// The checks run in order and stop at the first failure. For example, old "a",
					// new "abc" and an empty confirmation fails only the equality test, because
					// only emptiness is checked for the new password.
					if(TextUtils.isEmpty(oldpass))
					{
						Toast.makeText(getActivity(),"请输入原始密码",Toast.LENGTH_LONG).show();
					}else if(TextUtils.isEmpty(newpass))
					{
						Toast.makeText(getActivity(),"请输入6-16位新密码",Toast.LENGTH_LONG).show();
					}else if(!newpass.equals(newpassagain))
					{
						Toast.makeText(getActivity(),"2次输入的新密码不一致",Toast.LENGTH_LONG).show();
					}else
					{
						// If any of the three encodings throws, the toast is shown and the method
						// returns before any request or loading dialog is created.
						try {
							//3des加密
							login=ThreeDEShelp.GetDes3encodeValue(login);
							oldpass=ThreeDEShelp.GetDes3encodeValue(oldpass);
							newpass=ThreeDEShelp.GetDes3encodeValue(newpass);
						} catch (Exception e) {
							Toast.makeText(getActivity(),"修改密码失败，出现异常",Toast.LENGTH_LONG).show();
							e.printStackTrace();
							return;
						}
						Map<String, String> params = new HashMap<String, String>();
						params.put("login", login);
						params.put("oldpwd", oldpass);
						params.put("newpwd", newpass); 
						//发起修改密码请求
						String url="http://api.example/User/ModifyPassWord";
						XBAPIHelper.post(url, params, new Listener(){
							@Override
							public void onSuccess(Object response) {
								loadingDialog.dismiss();
								String backmsg=response.toString();
								// Only the exact body "true" counts as success. After the saved
								// user is cleared, the activity is replaced by SystemMenuWindow
								// with the "otherLogin" child and this page's name as the origin.
								if("true".equals(backmsg))
								{
									Toast.makeText(getActivity(),"修改密码成功，请重新登录！",Toast.LENGTH_LONG).show();
									//注销账号
									APPSettingHelper.getIt(getActivity()).cleanUserDTO(); 
									//进入登录页面
									Intent i = new Intent();
					    			 i.setClass(getActivity(), SystemMenuWindow.class);
					    			 i.putExtra("CHILD_WINDOW_NAME", "otherLogin"); 
					    			 i.putExtra("CHILD_WINDOW_FROM", "ChangePWDFragment"); 
					    			 getActivity().startActivity(i); 
					    			 
					    			 getActivity().finish();
								}else
								{
									Toast.makeText(getActivity(),"修改密码失败！",Toast.LENGTH_LONG).show();
								}
							}
							@Override
							public void onError(NetroidError error) {
								loadingDialog.dismiss();
								Toast.makeText(getActivity(),"当前无网络哦!!!",Toast.LENGTH_LONG).show();
							}
						}, getActivity());
						//显示loading
						loadingDialog=DialogHelper.getIt(getActivity()).GetLoadingDialog(0);
						loadingDialog.show();
					}
				}else
				{
					Toast.makeText(getActivity(),"请先登录",Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
