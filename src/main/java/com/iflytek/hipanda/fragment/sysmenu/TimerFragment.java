/*
 * Runs the sleep-timer screen: preset buttons start the app-exit countdown on AppExitTimerService
 * with a duration in seconds, and a cancel button stops it. Two panels swap between choosing a
 * time and showing the running countdown, chosen from the service's isStopped state in onResume.
 * The service reference comes from the static field on PandaApplication, read in onCreateView and
 * again in onResume if still null. The remaining time arrives as broadcasts that a receiver
 * formats as mm:ss; the receiver is registered on the host activity in BindViewAction and
 * unregistered in onDestroy.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.service.AppExitTimerBinder;
import com.iflytek.hipanda.service.AppExitTimerService;
import com.iflytek.umeng.BaseFragment;

public class TimerFragment extends BaseFragment implements OnClickListener {

	View theView;

	TextView timeTextView;
	AppExitTimerReceiver appExitTimerReceiver;
	
	LinearLayout LinearLayoutCancelTime;
	LinearLayout LinearLayoutSetTime;

	/**
	 * Taken from the host activity's intent extra of the same name; false when the extra is
	 * absent.
	 */
	boolean isBackDirect;

	/**
	 * ***定时停止应用运行服务**
	 */
	AppExitTimerService appExitTimerService = null;

	@Override
	public void onResume() {
		super.onResume();

		// The reference read in onCreateView may still be null, so it is fetched again before
		// isStopped is called on it.
		if (appExitTimerService == null)
			appExitTimerService = PandaApplication.appExitTimerService;
		switchPanel(getAppExitTimerService().isStopped());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		theView = inflater.inflate(R.layout.activity_system_timermenu, null);
		BindViewAction();

		Intent intent = new Intent("com.iflytek.hipanda.service.AppExitTimerService");
		intent.setPackage("com.iflytek.hipanda");
		appExitTimerService = PandaApplication.appExitTimerService;

		isBackDirect = getActivity().getIntent().getBooleanExtra("isBackDirect", false);
		return theView;
	}

	/**
	 * On connect, takes the service from the AppExitTimerBinder and shows the time-choice panel
	 * when the timer is stopped, the countdown panel otherwise; on disconnect, clears the
	 * reference.
	 */
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			appExitTimerService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			AppExitTimerBinder appExitTimerBinder = (AppExitTimerBinder) service;
			appExitTimerService = appExitTimerBinder.getService();

			if (appExitTimerService != null) {
				if (appExitTimerService.isStopped()) {
					switchPanel(true);
				} else {
					switchPanel(false);
				}
			}
		}
	};

	public AppExitTimerService getAppExitTimerService() {
		return appExitTimerService;
	}

	private void BindViewAction() {
		appExitTimerReceiver = new AppExitTimerReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.iflytek.hipanda.service.AppExitTimerReceiver");
		// The receiver is tied to the activity, not the fragment, which is why onDestroy must
		// unregister it through getActivity().
		getActivity().registerReceiver(appExitTimerReceiver, intentFilter);

		timeTextView = (TextView) theView.findViewById(R.id.timeTextView);

		((Button) theView.findViewById(R.id.timer_5)).setOnClickListener(this);
		((Button) theView.findViewById(R.id.timer_10)).setOnClickListener(this);
		((Button) theView.findViewById(R.id.timer_15)).setOnClickListener(this);
		((Button) theView.findViewById(R.id.timer_20)).setOnClickListener(this);
		((Button) theView.findViewById(R.id.timer_30)).setOnClickListener(this);
		((Button) theView.findViewById(R.id.timer_45)).setOnClickListener(this);
		((Button) theView.findViewById(R.id.timer_60)).setOnClickListener(this);
		((Button) theView.findViewById(R.id.timer_90)).setOnClickListener(this);
		((Button) theView.findViewById(R.id.timer_120)).setOnClickListener(this);
		((Button) theView.findViewById(R.id.btn_timer_cancel)).setOnClickListener(this);
		
		LinearLayoutCancelTime=(LinearLayout)theView.findViewById(R.id.LinearLayoutCancelTime);
		LinearLayoutSetTime=(LinearLayout)theView.findViewById(R.id.LinearLayoutSetTime);
		// Starts with only the time-choice panel visible until the timer state is checked.
		LinearLayoutCancelTime.setVisibility(View.GONE);
	}

	public boolean isBackDirect() {
		return isBackDirect;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_timer_cancel:
				// The panel switches back before the timer is cancelled.
				switchPanel(true);
				appExitTimerService.cancelTimer();
				break;
			case R.id.timer_5:
				// Each preset passes seconds, minutes times 60: for example timer_45 gives 45 * 60
				// = 2700 and timer_120 gives 7200.
				appExitTimerService.startTimer(300); // 5 * 60 = 300秒
				switchPanel(false);
				break;
			case R.id.timer_10:
				appExitTimerService.startTimer(10 * 60); // 10 * 60 = 600秒
				switchPanel(false);
				break;
			case R.id.timer_15:
				appExitTimerService.startTimer(900);
				switchPanel(false);
				break;
			case R.id.timer_20:
				appExitTimerService.startTimer(1200);
				switchPanel(false);
				break;
			case R.id.timer_30:
				appExitTimerService.startTimer(30 * 60);
				switchPanel(false);
				break;
			case R.id.timer_45:
				appExitTimerService.startTimer(45 * 60);
				switchPanel(false);
				break;
			case R.id.timer_60:
				appExitTimerService.startTimer(60 * 60);
				switchPanel(false);
				break;
			case R.id.timer_90:
				appExitTimerService.startTimer(90 * 60);
				switchPanel(false);
				break;
			case R.id.timer_120:
				appExitTimerService.startTimer(120 * 60);
				switchPanel(false);
				break;
			default:
				break;
		}
	}

	/**
	 * true shows the time-choice panel, false shows the countdown and cancel panel; the two are
	 * never visible together.
	 */
	void switchPanel(boolean cancel) {
		if (cancel) {
			LinearLayoutCancelTime.setVisibility(View.GONE);
			LinearLayoutSetTime.setVisibility(View.VISIBLE); 
		} else {
			LinearLayoutCancelTime.setVisibility(View.VISIBLE);
			LinearLayoutSetTime.setVisibility(View.GONE); 
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(appExitTimerReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (appExitTimerService != null && !appExitTimerService.isStopped()) {
			switchPanel(true);
		}else{
			switchPanel(true);
		}
		
	}

	public class AppExitTimerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Locks on the fragment instance, so only one broadcast at a time updates the text.
			synchronized (TimerFragment.this) {
				String flag = intent.getStringExtra("exit_flag");
				// An "exit" flag leaves the display unchanged; any other broadcast carries the
				// remaining seconds, defaulting to 0.
				if ("exit".equals(flag)) {

				} else {
					int restTime = intent.getIntExtra("restTime", 0);

					// Pads each part to two digits: 125 seconds gives "2" and "5", shown as 02:05;
					// 0 gives 00:00; minutes past 99 are not cut, so 7200 shows as 120:00.
					String minuteTime = restTime / 60 + "";
					String secondTime = restTime % 60 + "";
					if (minuteTime.length() == 1) {
						minuteTime = "0" + minuteTime;
					}
					if (secondTime.length() == 1) {
						secondTime = "0" + secondTime;
					}

					timeTextView.setText(minuteTime + ":" + secondTime);

				}
			}

		}

	}

}
