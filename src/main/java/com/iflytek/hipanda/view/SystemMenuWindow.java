/*
 * Activity that hosts one system-menu screen, chosen by the CHILD_WINDOW_NAME extra. onCreate
 * picks a layout from that name, wires a share button for PageMsg content, binds the back
 * controls, fills the container through showFragment and registers a connectivity receiver that
 * onDestroy unregisters. The name, together with the CHILD_WINDOW_FROM extra read in onResume,
 * then decides where the back button and Back key lead: MainWindow, PlayMusicControlWindow, or
 * another instance of this activity showing login or system settings. currentFragment is kept only
 * for the screens that receive activity results or control back behaviour.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.StatisticsHelper;
import com.iflytek.hipanda.fragment.PushMsgFragment;
import com.iflytek.hipanda.common.StatisticsHelper.UploadStaticsParam;
import com.iflytek.hipanda.fragment.recommend.DayDayHelpFragment;
import com.iflytek.hipanda.fragment.sysmenu.ChangeBGFragment;
import com.iflytek.hipanda.fragment.sysmenu.ChildShowMessageFragment;
import com.iflytek.hipanda.fragment.sysmenu.FeedbackFragment;
import com.iflytek.hipanda.fragment.sysmenu.IntegralCenterFragment;
import com.iflytek.hipanda.fragment.sysmenu.MsgAndEventFragment;
import com.iflytek.hipanda.fragment.sysmenu.PageMsgFragment;
import com.iflytek.hipanda.fragment.sysmenu.SystemSetFragment;
import com.iflytek.hipanda.fragment.sysmenu.TimerFragment;
import com.iflytek.hipanda.fragment.sysmenu.UseGuidFragment;
import com.iflytek.hipanda.fragment.sysmenu.WonderfulAppFragment;
import com.iflytek.hipanda.fragment.sysmenu.about.AboutXiongbaoFragment;
import com.iflytek.hipanda.fragment.sysmenu.about.ContactUsFragment;
import com.iflytek.hipanda.fragment.sysmenu.about.VersionFragment;
import com.iflytek.hipanda.fragment.sysmenu.loginregist.ChangePWDFragment;
import com.iflytek.hipanda.fragment.sysmenu.loginregist.LoginFragment;
import com.iflytek.hipanda.fragment.sysmenu.loginregist.MobileCodeFragment;
import com.iflytek.hipanda.fragment.sysmenu.loginregist.RegistFragment;
import com.iflytek.hipanda.fragment.sysmenu.loginregist.UserInfoFragment;
import com.iflytek.hipanda.pojo.AppFamilyDTO;
import com.iflytek.hipanda.pojo.NotifyMessage;
import com.iflytek.hipanda.pojo.NotifyTop;
import com.iflytek.hipanda.service.NetworkStateReceiver;
import com.iflytek.umeng.UmengFragmentActivity;

import java.io.Serializable;

/**
 * Serves as the View.OnClickListener for its own leftButton and returnIcon.
 */
public class SystemMenuWindow extends UmengFragmentActivity implements
		View.OnClickListener {

	private LinearLayout backButton;
	private TextView titleView;
	/**
	 * Screen key from CHILD_WINDOW_NAME, read once in onCreate and dereferenced by onCreate,
	 * showFragment and both back handlers.
	 */
	private String windowName;
	/**
	 * Set only for integralCenter, setTime and userInfo and null for every other screen, so only
	 * those three get forwarded activity results.
	 */
	private Fragment currentFragment;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private NetworkStateReceiver networkReceiver;
	/**
	 * CHILD_WINDOW_FROM value, refreshed in each onResume; NotificationBar makes both back paths
	 * return to MainWindow.
	 */
	private String fromSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		windowName = getIntent().getStringExtra(
				"CHILD_WINDOW_NAME");
		PandaApplication.registActivity(this);
		// setTime, userInfo, aboutXB and contactUs use the child_config layout; every other screen
		// uses the play-control-panel layout, and the share controls are looked up only in that
		// branch.
		if (windowName.equals("setTime") || windowName.equals("userInfo")
				|| windowName.equals("aboutXB")
				|| windowName.equals("contactUs")) {
			setContentView(R.layout.child_config);
		} else {
			setContentView(R.layout.sub_menu_with_play_control_panel);
			// 消息页面显示分享按钮
			if ("PageMsg".equals(windowName)) {
				// 分享按钮
				ImageView shareImageView = (ImageView) findViewById(R.id.share_image_view);
				// The share button is shown only when the extra is a NotifyMessage, AppFamilyDTO
				// or NotifyTop; a missing extra or any other type leaves it as the layout defines
				// it.
				Serializable extraData = this.getIntent().getSerializableExtra(
						"CHILD_WINDOW_DATA");
				if (shareImageView != null && extraData != null) {
					if (extraData instanceof NotifyMessage) {
						NotifyMessage data = (NotifyMessage) extraData;
						// 显示分享按钮
						shareImageView.setVisibility(View.VISIBLE);
						LinearLayout layout = (LinearLayout) findViewById(R.id.share_button_panel);
						layout.setOnClickListener(new NotifyMessageShareListener(
								SystemMenuWindow.this, data));
						// 发统计
						String notifyId = data.getNotifyId();
						// NotifyMessage and NotifyTop content also reports how the page was
						// entered; AppFamilyDTO content sends no statistics.
						sendEntryStatistics(notifyId);
					} else if (extraData instanceof AppFamilyDTO) {
						AppFamilyDTO data = (AppFamilyDTO) extraData;
						// 显示分享按钮
						shareImageView.setVisibility(View.VISIBLE);
						LinearLayout layout = (LinearLayout) findViewById(R.id.share_button_panel);
						layout.setOnClickListener(new AppFamilyShareListener(
								SystemMenuWindow.this, data));
					} else if (extraData instanceof NotifyTop) {
						NotifyTop data = (NotifyTop) extraData;
						String notifyId = data.getNotifyId();
						sendEntryStatistics(notifyId);
						// 显示分享按钮
						shareImageView.setVisibility(View.VISIBLE);
						LinearLayout layout = (LinearLayout) findViewById(R.id.share_button_panel);
						layout.setOnClickListener(new NotifyTopShareListener(
								SystemMenuWindow.this, data));
					}
				}
			}
		}
		// These views are looked up in whichever layout was set, and titleView must be assigned
		// before showFragment writes the title.
		titleView = (TextView) findViewById(R.id.titleTextView);
		backButton = (LinearLayout) findViewById(R.id.leftButton);
		backButton.setOnClickListener(this);
		ImageView returnImage = (ImageView) this.findViewById(R.id.returnIcon);
		returnImage.setOnClickListener(this);
		showFragment();
		// 监听网络变化
		networkReceiver = new NetworkStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	/**
	 * Maps the from extra to an entry code and uploads it with the notification id: notification
	 * 1, messageCenter 2, recommendPage 3, findPage 4, any other non-empty value -1. A null or
	 * empty from uploads nothing; for example, from=findPage sends code 4.
	 */
	private void sendEntryStatistics(String notifyId) {
		String from = getIntent().getStringExtra("from");
		if (!TextUtils.isEmpty(from)) {
			int entrance = -1;
			if ("notification".equals(from)) {
				entrance = 1;
			} else if ("messageCenter".equals(from)) {
				entrance = 2;
			} else if ("recommendPage".equals(from)) {
				entrance = 3;
			} else if ("findPage".equals(from)) {
				entrance = 4;
			}
			UploadStaticsParam param = new UploadStaticsParam(
					getApplicationContext(), entrance, notifyId);
			StatisticsHelper helper = new StatisticsHelper();
			helper.uploadStatistics(param);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read from the launching intent on each resume; onClick and onKeyDown consult it to pick
		// the back destination.
		fromSource = this.getIntent().getStringExtra("CHILD_WINDOW_FROM");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 让Fragment处理onActivityResult
		if (null != currentFragment) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
		PandaApplication.unregistActivity(this);
	}

	/**
	 * Replaces the content of sub_menu_container with the fragment for windowName and sets the
	 * title. Most screens use a fixed title, while pushMsg and PageMsg take theirs from
	 * CHILD_WINDOW_TITLE. An unknown name commits an empty transaction, leaving the container as
	 * the layout has it and the title unchanged.
	 */
	private void showFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		// Reset so that only the three branches below that store their fragment leave it non-null.
		currentFragment = null;

		if (windowName.equals("otherLogin")) {
			titleView.setText("账号登录");
			transaction.replace(R.id.sub_menu_container, new LoginFragment());
		} else if (windowName.equals("integralCenter")) {
			titleView.setText("积分中心");
			IntegralCenterFragment integralCenterFragment = new IntegralCenterFragment();
			// isChildMode defaults to false when the launching intent lacks the extra.
			integralCenterFragment.setIsChildMode(getIntent().getBooleanExtra(
					"isChildMode", false));
			transaction.replace(R.id.sub_menu_container,
					integralCenterFragment);
			currentFragment = integralCenterFragment;
		} else if (windowName.equals("msgAndEvent")) {
			titleView.setText("消息中心");
			transaction.replace(R.id.sub_menu_container,
					new MsgAndEventFragment());
		} else if (windowName.equals("aboutXB")) {
			titleView.setText("关于熊宝");
			transaction.replace(R.id.sub_menu_container,
					new AboutXiongbaoFragment());
		} else if (windowName.equals("contactUs")) {
			titleView.setText("联系我们");
			transaction.replace(R.id.sub_menu_container, new ContactUsFragment());
		} else if (windowName.equals("version")) {
			titleView.setText("版本信息");
			transaction.replace(R.id.sub_menu_container, new VersionFragment());
		} else if (windowName.equals("feedback")) {
			titleView.setText("意见反馈");
			transaction.replace(R.id.sub_menu_container, new FeedbackFragment());
		} else if (windowName.equals("systemSet")) {
			titleView.setText("系统设置");
			transaction.replace(R.id.sub_menu_container, new SystemSetFragment());
		} else if (windowName.equals("changeBG")) {
			titleView.setText("更换背景");
			transaction.replace(R.id.sub_menu_container, new ChangeBGFragment());
		} else if (windowName.equals("setTime")) {
			titleView.setText("定时功能");
			TimerFragment fragment = new TimerFragment();
			transaction.replace(R.id.sub_menu_container, fragment);
			currentFragment = fragment;
		} else if (windowName.equals("useGuid")) {
			titleView.setText("使用指南");
			transaction
					.replace(R.id.sub_menu_container, new UseGuidFragment());
		} else if (windowName.equals("wonderfulApp")) {
			titleView.setText("精彩应用");
			transaction.replace(R.id.sub_menu_container,
					new WonderfulAppFragment());
		} else if (windowName.equals("regist")) {
			titleView.setText("宝宝注册");
			transaction.replace(R.id.sub_menu_container, new RegistFragment());
		} else if (windowName.equals("userInfo")) {
			titleView.setText("宝宝信息");
			UserInfoFragment fragment = new UserInfoFragment();
			transaction.replace(R.id.sub_menu_container, fragment);
			currentFragment = fragment;
		} else if (windowName.equals("mobileCode")) {
			titleView.setText("手机号注册");
			transaction
					.replace(R.id.sub_menu_container, new MobileCodeFragment());
		} else if (windowName.equals("forgetPWD")) {
			titleView.setText("忘记密码");
			// forgetPWD reuses PageMsgFragment, the same fragment the PageMsg screen shows.
			transaction.replace(R.id.sub_menu_container, new PageMsgFragment());
		} else if (windowName.equals("changePWD")) {
			titleView.setText("修改密码");
			transaction
					.replace(R.id.sub_menu_container, new ChangePWDFragment());
		} else if (windowName.equals("pushMsg")) {
			titleView.setText(getIntent().getStringExtra(
					"CHILD_WINDOW_TITLE"));
			transaction
					.replace(R.id.sub_menu_container, new PushMsgFragment());
		} else if (windowName.equals("PageMsg")) {

			titleView.setText(getIntent().getStringExtra(
					"CHILD_WINDOW_TITLE"));
			transaction.replace(R.id.sub_menu_container, new PageMsgFragment());
		} else if (windowName.equals("daydayhelp")) {
			titleView.setText("每日推荐帮助");
			transaction
					.replace(R.id.sub_menu_container, new DayDayHelpFragment());
		} else if (windowName.equals("childshowmessage")) {
			titleView.setText("消息中心");
			transaction.replace(R.id.sub_menu_container,
					new ChildShowMessageFragment());
		}
		// The replace calls above only queue work; nothing reaches the container until this
		// commit.
		transaction.commit();
	}

	/**
	 * Shared handler for leftButton and returnIcon; for those ids it always ends by finishing the
	 * activity, after possibly starting another one. A NotificationBar origin runs
	 * backToMainWindow first, and the screen checks below still run after it.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftButton:
		case R.id.returnIcon: {
			if ("NotificationBar"
					.equals(fromSource)) {
				backToMainWindow();
			}
			if (windowName.equals("setTime")) {
				// For setTime, if the timer fragment reports isBackDirect the activity just
				// closes; otherwise, or with no fragment, PlayMusicControlWindow opens before
				// closing. The cast relies on showFragment storing a TimerFragment for setTime.
				if (currentFragment == null
						|| !((TimerFragment) currentFragment).isBackDirect()) {
					Intent intent = new Intent(this, PlayMusicControlWindow.class);
					startActivity(intent);
				}else{
					this.finish();
					return;
				}
			}
			// regist goes back to the login screen and changePWD to system settings, each as a new
			// instance of this activity.
			if (windowName.equals("regist")) {
				Intent intent = new Intent(this, SystemMenuWindow.class);
				intent.putExtra("CHILD_WINDOW_NAME",
						"otherLogin");
				startActivity(intent);
			}
			if (windowName.equals("changePWD")) {
				Intent intent = new Intent(this, SystemMenuWindow.class);
				intent.putExtra("CHILD_WINDOW_NAME",
						"systemSet");
				startActivity(intent);
			}
			this.finish();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Routes the Back key with priority: a NotificationBar origin first, then regist, setTime and
	 * changePWD, with any other screen getting the superclass behaviour. Unlike onClick, the
	 * NotificationBar case ends handling at once, so the screen redirects are skipped. After a
	 * redirect the method returns false, and keys other than Back also return false without
	 * reaching the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("NotificationBar"
					.equals(fromSource)) {
				backToMainWindow();
				return true;
			} else if ("regist".equals(windowName)) {
				Intent intent = new Intent(this, SystemMenuWindow.class);
				intent.putExtra("CHILD_WINDOW_NAME",
						"otherLogin");
				startActivity(intent);
				finish();
			} else if ("setTime".equals(windowName)) {
				// setTime with isBackDirect finishes and returns true; otherwise
				// PlayMusicControlWindow opens first, as in onClick.
				if (currentFragment != null
						&& ((TimerFragment) currentFragment).isBackDirect()) {
					finish();
					return true;
				}
				Intent intent = new Intent(this, PlayMusicControlWindow.class);
				startActivity(intent);
				finish();
			} else if (windowName.equals("changePWD")) {
				Intent intent = new Intent(this, SystemMenuWindow.class);
				intent.putExtra("CHILD_WINDOW_NAME",
						"systemSet");
				startActivity(intent);
				finish();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return false;
	}

	/**
	 * Starts MainWindow with play=true and closes this screen; both back paths use it when
	 * fromSource is NotificationBar.
	 */
	private void backToMainWindow() {
		Intent mainIntent = new Intent();
		mainIntent.setClass(this, MainWindow.class);
		mainIntent.putExtra("play", true);
		startActivity(mainIntent);
		finish();
	}
}
