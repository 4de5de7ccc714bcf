/*
 * Builds the system settings screen: three toggles (night mode, Wi-Fi-only download, push
 * messages) are loaded from and saved back to APPSettingHelper, and the fragment binds to
 * MusicService to learn whether anything is playing. Every toggle change rewrites all three flags
 * through savePop, reading the other toggles' current states. The binder arrives asynchronously in
 * the connection callback, so updateTimerBtn runs both there and in onResume and does nothing
 * until the binder is set. When no user name is stored, the password and account-exit rows are
 * disabled and greyed with no click handlers. The timer row opens SystemMenuWindow only when the
 * binder reports a current track.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.BrightnessTools;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.dao.ChildShowMessageDao;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.hipanda.service.MusicBinder;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.BaseFragment;
import com.iflytek.umeng.ClickEventReporter;

import java.sql.SQLException;

public class SystemSetFragment extends BaseFragment{
	View view;
	/**
	 * 孩子信息
	 */
	ChildShowMessageDao childShowMessageDao ;
	MusicBinder serviceBinder;
	
	/**
	 * Stores the MusicService binder once the bind completes and refreshes the timer row, since
	 * onResume may have run before the binder existed.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// 服务崩溃或被杀死导致的服务断开，才会执行
			// 只要unBind,就不会执行这个方法
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Assumes MusicService returns a MusicBinder from its bind; any other binder type
			// would throw ClassCastException here.
			serviceBinder = (MusicBinder) service;
			updateTimerBtn();
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		  view = inflater.inflate(R.layout.activity_system_menu_setting, null);
		  
		  // Must run after view is assigned, because every lookup inside goes through view.
		  BindViewAction();
		  
		  bindService();
		  
		  // Created after the listeners are attached; the exit-row handler reads this field only
		  // when clicked, by which time it is set.
		  childShowMessageDao = new ChildShowMessageDao(getActivity());
		return view;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		updateTimerBtn();
	}

	/**
	 * Enables the timer row only when the binder reports a current track; before the service
	 * connects, the row keeps whatever state it already had.
	 */
	final void updateTimerBtn() {
		if (serviceBinder != null) {
			if (serviceBinder.getCurrentMusic() == null) {
				view.findViewById(R.id.LinearLayoutSetTimer).setEnabled(false);
			} else {
				view.findViewById(R.id.LinearLayoutSetTimer).setEnabled(true);
			}
		}
	}
	 @Override
	    public void onDestroy() {    
	        super.onDestroy();    
	        // Releases the MusicService binding made in onCreateView.
	        unbindServeice(); 
	    } 
	private void BindViewAction() {
		LinearLayout LinearLayoutNightModel = (LinearLayout)view.findViewById(R.id.LinearLayoutNightModel);
		LinearLayout LinearLayoutToEditWiFi = (LinearLayout)view.findViewById(R.id.LinearLayoutToEditWiFi);
		LinearLayout LinearLayoutExitApp = (LinearLayout)view.findViewById(R.id.LinearLayoutExitApp);
		
		final ToggleButton ToggleButtonNightModel= (ToggleButton)view.findViewById(R.id.ToggleButtonNightModel);
		final ToggleButton ToggleButtonWiFi= (ToggleButton)view.findViewById(R.id.ToggleButtonWiFi);
		final ToggleButton ToggleButtonPushMsg= (ToggleButton)view.findViewById(R.id.ToggleButtonPushMsg);
		
		TextView textViewWiFi= (TextView)view.findViewById(R.id.textViewWiFi);
		TextView textViewNightModel= (TextView)view.findViewById(R.id.textViewNightModel);
		TextView textViewAccountCancel= (TextView)view.findViewById(R.id.textViewAccountCancel);
		
		 APPSettingHelper mAPPSettingHelper= APPSettingHelper.getIt(getActivity());
		 final boolean WiFi=mAPPSettingHelper.getOnlyWifiDownload(); //仅限wifi下载
		 final boolean isPushMsgOn= mAPPSettingHelper.getPushMSG(); //接受推送信息
		 				
		 // States are set before any listener is attached, so restoring them here does not trigger
		 // savePop or change screen brightness.
		 ToggleButtonNightModel.setChecked(mAPPSettingHelper.getNightModel());
		 ToggleButtonWiFi.setChecked(WiFi);
		 ToggleButtonPushMsg.setChecked(isPushMsgOn);
		 		    
		 // Saves all three flags, turns off automatic brightness if it is on, then sets and stores
		 // a fixed brightness: 40 when night mode is switched on, 80 when it is switched off.
		 ToggleButtonNightModel.setOnCheckedChangeListener(new OnCheckedChangeListener() {		  
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean wifi=ToggleButtonWiFi.isChecked();
				boolean pushMsg=ToggleButtonPushMsg.isChecked();
				boolean nightModel=isChecked;
				   savePop(wifi,pushMsg,nightModel); 
				   
					if(BrightnessTools.isAutoBrightness(getActivity())) {
					   BrightnessTools.stopAutoBrightness(getActivity()); // 停止自动亮度调节
					} 
				int brightness = 80 ;
				if (isChecked) {
					brightness = 40;
				}
				BrightnessTools.setBrightness(getActivity(), brightness);//改变背景亮度
				BrightnessTools.saveBrightness(getActivity(), brightness);//保存调整亮度	
			}
		     
		  }); 
		 
		 ToggleButtonPushMsg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					  
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 // Inside a checked-change callback the toggle already holds its new state, so
				 // reading isChecked() on all three gives the full current set.
				 savePop(ToggleButtonWiFi.isChecked(), ToggleButtonPushMsg.isChecked(), ToggleButtonNightModel.isChecked());  
			}	
		 }); 
		 
		 ToggleButtonWiFi.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				  
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					 savePop(ToggleButtonWiFi.isChecked(), ToggleButtonPushMsg.isChecked(), ToggleButtonNightModel.isChecked());  
				}	
			 }); 		 
		 
		 /**
		  * 用户信息 点击跳转
		  */
		   UserDTO mUserDTO =mAPPSettingHelper.getUserDTO();	
		   // No stored user, or a user with an empty name, counts as logged out: the rows are
		   // disabled and their labels greyed, and the click handlers in the else branch are never
		   // attached.
		   if(mUserDTO == null || TextUtils.isEmpty(mUserDTO.getName()))
		   {		
			   LinearLayoutNightModel.setEnabled(false);  	
			   LinearLayoutToEditWiFi.setEnabled(false); 
			   LinearLayoutExitApp.setEnabled(false); 
		   
			   textViewWiFi.setTextColor(getResources().getColor(R.color.main_text_bg4));
			   textViewNightModel.setTextColor(getResources().getColor(R.color.main_text_bg4));
			   textViewAccountCancel.setTextColor(getResources().getColor(R.color.main_text_bg4));
		   }
		   else
		   {		   
			   // Opens SystemMenuWindow on its password-change child window and finishes the
			   // current activity, so going back does not return here.
			   LinearLayoutToEditWiFi.setOnClickListener(new OnClickListener() { //修改密码	
					@Override
					public void onClick(View v) {
					  Intent intent = new Intent(getActivity(),SystemMenuWindow.class);
					  intent.putExtra("CHILD_WINDOW_NAME","changePWD");
					  startActivity(intent);	  
					  getActivity().finish();
				}	
			  });		   				   
			  
			  LinearLayoutExitApp.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {					
						
						  APPSettingHelper mAPPSettingHelper= APPSettingHelper.getIt(getActivity());
						  String defaultvalue="";
						  // An empty stored user name means not logged in: a tip is shown and the
						  // activity stays open; otherwise the activity finishes. In both cases
						  // the user info is then cleared and all child messages are deleted.
						  String tmpusername = mAPPSettingHelper.getUserName();
						  if( defaultvalue.equals(tmpusername))
							 {
							   TipMsgHelper.ShowMsg(getActivity(), "请先登陆");	
							 }
						  else
							{
							  getActivity().finish();
							 }						  
						  mAPPSettingHelper.cleanUserDTO(); //清空用户信息；
						  try {
							childShowMessageDao.deleteAllMessages();
						} catch (SQLException e) {
							// A database failure is only printed; the user info has already been
							// cleared at this point.
							e.printStackTrace();
						}//清空全部信息
				}	
			  });
		   }
		   		   
		   view.findViewById(R.id.LinearLayoutSetTimer).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The click is reported before the playback check, so it is counted even when
				// nothing is playing.
				ClickEventReporter.reportSystemMenuTiming(getActivity());
				if(serviceBinder == null || serviceBinder.getCurrentMusic()==null){
					showTips("当前没有播放内容");
				}else{
					Intent intent =new Intent(getActivity(),SystemMenuWindow.class);
				    intent.putExtra("CHILD_WINDOW_NAME", "setTime");
				    // Uses the same isBackDirect extra key that TimerFragment reads from its
				    // activity's intent.
				    intent.putExtra("isBackDirect", true);
					getActivity().startActivity(intent);		
					ClickEventReporter.reportPlayerTiming(getActivity());
				}
			}
		});
	}
	
	
	/**
	 * Holds the last toast so showTips can cancel it first; repeated taps then replace the message
	 * instead of queuing several.
	 */
	private Toast toast;
	final void showTips(String msg) {
		// Skips the toast when the fragment is not attached to an activity.
		if(getActivity() != null){
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
		
	private void bindService() {
		Intent intent =new Intent(getActivity(), MusicService.class);
		// BIND_AUTO_CREATE starts MusicService if needed; the binder is delivered later to the
		// connection callback, not returned here.
		getActivity().bindService(intent, connection, Service.BIND_AUTO_CREATE);
	}
	
	private void unbindServeice() {
		// Unbinds only after a connection was delivered, then clears both fields so a second call
		// does nothing.
		if (connection != null && serviceBinder != null) {
			getActivity().unbindService(connection);
			connection = null;
			serviceBinder = null;
		}
	}
	
	/**
	 * Writes all three flags together, so every caller must pass the current value of each toggle,
	 * not only the one that changed.
	 */
	public void savePop( boolean wifi, boolean pushMsg, boolean nightModel){
		 APPSettingHelper mAPPSettingHelper= APPSettingHelper.getIt(getActivity());
		 mAPPSettingHelper.setNightModel(nightModel); //是否夜间模式
		 mAPPSettingHelper.setPushMSG(pushMsg);
		 mAPPSettingHelper.setOnlyWifiDownload(wifi); //仅限wifi下载
	}
}
