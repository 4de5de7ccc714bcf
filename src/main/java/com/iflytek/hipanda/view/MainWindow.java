package com.iflytek.hipanda.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.component.SlideMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.FragmentListAdapter;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.childshow.fragment.GuideFragment;
import com.iflytek.hipanda.childshow.fragment.RecommendFragment2;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.FirstHelpDialog;
import com.iflytek.hipanda.common.DialogHelper.SetAgeDialog;
import com.iflytek.hipanda.common.ExitDialog;
import com.iflytek.hipanda.common.HeaderImageHelper;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.IntegralHelper.FetchIntegralListener;
import com.iflytek.hipanda.common.IntegralHelper.GetIntegralParam;
import com.iflytek.hipanda.common.StatisticsHelper;
import com.iflytek.hipanda.common.StatisticsHelper.UploadStaticsParam;
import com.iflytek.hipanda.dao.NotifyMessageDao;
import com.iflytek.hipanda.fragment.MusicPlayFragment;
import com.iflytek.hipanda.fragment.looklisten.LookListenFragment;
import com.iflytek.hipanda.fragment.recommend.RecommendFragment;
import com.iflytek.hipanda.fragment.wonderful.WonderfulFragment;
import com.iflytek.hipanda.pojo.IntegralCenterDTO;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.hipanda.service.NetworkStateReceiver;
import com.iflytek.hipanda.service.NotificationService;
import com.iflytek.umeng.ClickEventReporter;
import com.iflytek.umeng.UmengFragmentActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MainWindow extends UmengFragmentActivity implements FetchIntegralListener,
		View.OnClickListener {
	SetAgeDialog setAgeDialog;
	FirstHelpDialog firstHelpDialog;

	ImageView cursorImage;
	ViewPager viewPager;
	int cursorOffset;
	int cursorIndex;
	TextView[] tabViews;
	SlideMenu slideMenu;
	private LinearLayout userInfoLayout;

	private View searchButton;

	private NetworkStateReceiver networkReceiver;
	private NotifyMessageDao databaseHelper;

	APPSettingHelper settingHelper;

	private ImageView headerImage;
	private SwitchPageReceiver2 pageSwitchReceiver;
	final ImageLoader imageLoader = new ImageLoader();

	int previousScrollState = 0;
	int scrollState = 0;
	int selectedPage = 0;

	private ImageView ageIcon;

	@Override
	protected void onResume() {
		super.onResume();
		refreshUserInfo();

		ImageView imageView = (ImageView) findViewById(R.id.udpate_version_pointView);
		ImageView divImageView = (ImageView) findViewById(R.id.slide_menu_notification_pointer);

		try {
			if (databaseHelper.countUnread(false) > 0) {
				imageView.setVisibility(View.VISIBLE);
				divImageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.INVISIBLE);
				divImageView.setVisibility(View.INVISIBLE);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		setAgeIcon(APPSettingHelper.getInt(this, "split_age"));
		fetchIntegral();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent.getExtras() != null) {
			String action = (String) intent.getExtras().get("action");
			if (!TextUtils.isEmpty(action) && action.equals("switchPage")) {
				int jumpPageIndex = intent.getExtras().getInt("pageIndex");
				switchPage(jumpPageIndex);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settingHelper = APPSettingHelper.getIt(getApplicationContext());
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		setContentView(R.layout.main_window2);

		cursorImage = (ImageView) findViewById(R.id.img_cursor);
		viewPager = (ViewPager) findViewById(R.id.main_view_pager);
		searchButton = findViewById(R.id.title_buttion_search_music);
		searchButton.setOnClickListener(this);
		TextView itemT = (TextView) findViewById(R.id.item_recommend);
		TextView itemB = (TextView) findViewById(R.id.item_jingting);
		TextView itemC = (TextView) findViewById(R.id.item_child_show);
		TextView itemD = (TextView) findViewById(R.id.item_xinsuan);
		tabViews = new TextView[] { itemT, itemB, itemC, itemD };

		ImageView icon = (ImageView) findViewById(R.id.title_buttion_slide_menu);
		slideMenu = (SlideMenu) findViewById(R.id.slide_menu_root);
		userInfoLayout = (LinearLayout) findViewById(R.id.user_info_view);

		headerImage = (ImageView) userInfoLayout.findViewById(R.id.user_header_view);

		itemT.setOnClickListener(this);
		itemB.setOnClickListener(this);
		itemC.setOnClickListener(this);
		itemD.setOnClickListener(this);
		icon.setOnClickListener(this);

		initCursor();
		int extraShowFirstHelp = APPSettingHelper.getInt(getApplicationContext(), "show_first_help");
		if (extraShowFirstHelp == 0) {
			firstHelpDialog = DialogHelper.getIt(this).getFirstHelpDialog();
			firstHelpDialog.show();
			APPSettingHelper.setInt(getApplicationContext(), "show_first_help", 1);
		}
		checkAgeSetting();
		showMusicFragment();
		bindClickListeners();
		networkReceiver = new NetworkStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		databaseHelper = new NotifyMessageDao(this);
		startNotificationService();

		findViewById(R.id.classify_listen_button_more).setOnClickListener(new OpenAnimClickListener(this));
		findViewById(R.id.recommend_button_more).setOnClickListener(new OpenAnimMenuClickListener(this));

		ageIcon = (ImageView) findViewById(R.id.title_buttion_age);
		ageIcon.setOnClickListener(new ChangeAgeClickListener(this));
		APPSettingHelper.getIt(this);
		
		if (!PandaApplication.checkedPwdChange) {
			autoLogin();
		}
		ActionLogger.init(this, true);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String action = (String) bundle.get("action");
			if (!TextUtils.isEmpty(action) && action.equals("switchPage")) {
				int jumpPageIndex = bundle.getInt("pageIndex");
				switchPage(jumpPageIndex);
			}
		}

		IntentFilter pageSwitchFilter = new IntentFilter();
		pageSwitchFilter.addAction("com.iflytek.MESSAGE_SWITCH_PAGE");
		pageSwitchReceiver = new SwitchPageReceiver2(this);
		registerReceiver(pageSwitchReceiver, pageSwitchFilter);

		handleNotificationIntent();
	}

	private void handleNotificationIntent() {
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		String notifyId = intent.getStringExtra("NOTIFY_ID");
		if ("notification".equals(from)) {
			UploadStaticsParam param = new UploadStaticsParam(getApplicationContext(),
					1, notifyId);
			new StatisticsHelper().uploadStatistics(param);
		}
	}

	@Override
	public void onFetchIntegralFinish(boolean getIntegral) {
		showIntegral(true);
	}

	private void fetchIntegral() {
		if (CommonUtil.isLoginCheck(this)) {
			GetIntegralParam param = new GetIntegralParam();
			param.mActivity = this;
			param.mListener = this;
			IntegralHelper.getInstance(this.getApplication()).getIntegralSummeryFromServer(param);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == 1) {
				String ageText;
				int ageValue;
				int lastAge = APPSettingHelper.getInt(this, "split_age");
				ageValue = data.getIntExtra("ageValue", 0);
				ageText = data.getStringExtra("ageText");
				APPSettingHelper.setInt(this, "split_age", ageValue);
				APPSettingHelper.setString(this, "split_age_text", ageText);

				if (lastAge != ageValue) {
					PandaApplication.changeAgeSelected = true;
				}

				setAgeIcon(ageValue);
				sendBroadcast(new Intent("com.iflytek.xiongbao.setAge"));
			}
			break;
		case 100:
			if (requestCode == 1) {
				fetchIntegral();
			}
			break;
		case 103:
			sendBroadcast(new Intent("com.iflytek.MUSIC_NOTIFY_BAR_RESUME"));
			break;
		default:
			break;
		}
	}

	public void setAgeIcon(int ageValue) {
		switch (ageValue) {
		case 8:
			ageIcon.setImageResource(R.drawable.age_8);
			break;
		case 10:
			ageIcon.setImageResource(R.drawable.age_10);
			break;
		case 12:
			ageIcon.setImageResource(R.drawable.age_12);
			break;
		case 14:
			ageIcon.setImageResource(R.drawable.age_14);
			break;
		case 16:
			ageIcon.setImageResource(R.drawable.age_16);
			break;
		case 18:
			ageIcon.setImageResource(R.drawable.age_18);
			break;
		case 20:
			ageIcon.setImageResource(R.drawable.age_20);
			break;
		case -1:
			ageIcon.setImageResource(R.drawable.age_all);
			break;
		default:
			break;
		}
	}

	private void autoLogin() {
		UserDTO userDTO = APPSettingHelper.User;

		if (userDTO != null) {
			String userName = userDTO.getLogin();
			String psw = userDTO.getPwd();

			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(psw)) {
				LoginTask loginTask = new LoginTask(this);
				loginTask.execute(new String[] { userName, psw });

			} else {
				PandaApplication.checkedPwdChange = true;
			}

		} else {
			PandaApplication.checkedPwdChange = true;
		}
	}

	private void startNotificationService() {
		Intent intent2 = new Intent(this, NotificationService.class);
		startService(intent2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
		unregisterReceiver(pageSwitchReceiver);
		PandaApplication.cancelMusicNotitybar(this);
	}

	private void checkAgeSetting() {
		// 检查适龄选择的情况
		int curAge = APPSettingHelper.getInt(this, "split_age");
		if (curAge == 0) {
			if (setAgeDialog == null) {
				setAgeDialog = DialogHelper.getIt(this).getSetAgeDialog();
			} else {
				setAgeDialog.show();
			}
		} else {
			initFragments();
		}

	}

	private void bindClickListeners() {
		slideMenu.lock();
		refreshUserInfo();

		LinearLayout loginContainer = (LinearLayout) findViewById(R.id.user_info_view);
		loginContainer.setOnClickListener(new UserInfoClickListener(this));
		Button otherLoginButton = (Button) findViewById(R.id.other_login);
		otherLoginButton.setOnClickListener(new OtherLoginClickListener(this));

		View integralCenter = findViewById(R.id.my_integral_center_container);
		integralCenter.setOnClickListener(new IntegralCenterClickListener(this));

		ImageView settingLayout = (ImageView) findViewById(R.id.my_system_setting);
		settingLayout.setOnClickListener(new SystemSetClickListener(this));

		ImageView mailLayout = (ImageView) findViewById(R.id.my_mail_info);
		mailLayout.setOnClickListener(new MsgAndEventClickListener(this));

		ImageView useGuideLayout = (ImageView) findViewById(R.id.my_rooke_guide);
		useGuideLayout.setOnClickListener(new UseGuideClickListener(this));

		ImageView recommendSoftLayout = (ImageView) findViewById(R.id.my_wonderful_apps);
		recommendSoftLayout.setOnClickListener(new WonderfulAppClickListener(this));

		ImageView aboutLayout = (ImageView) findViewById(R.id.my_about);
		aboutLayout.setOnClickListener(new AboutClickListener(this));

		LinearLayout callUsLayout = (LinearLayout) findViewById(R.id.my_call_us);
		callUsLayout.setOnClickListener(new FeedbackClickListener(this));
	}

	private void refreshUserInfo() {
		UserDTO user = APPSettingHelper.getIt(this).getUserDTO();
		if (!TextUtils.isEmpty(user.getName())) {
			HeaderImageHelper.getInstance(this.getApplication()).setHeaderImage(headerImage);
			ImageView sexView = (ImageView) findViewById(R.id.user_sex_view);
			if (!TextUtils.isEmpty(user.getSex())) {
				sexView.setImageResource("1".equals(user.getSex()) ? R.drawable.boy : R.drawable.girl);
			}
			TextView nameTextView = (TextView) findViewById(R.id.userinfo_name);
			nameTextView.setText(user.getName());
			TextView ageTextView = (TextView) findViewById(R.id.user_age_view);
			ageTextView.setText(CommonUtil.calAge(user.getBirthday()) + "岁");
			TextView districtTextView = (TextView) findViewById(R.id.user_district_view);
			districtTextView.setText(user.getProvince() + user.getCity());

			userInfoLayout.setVisibility(View.VISIBLE);
			LinearLayout logoutContainer = (LinearLayout) findViewById(R.id.user_logout_view);
			logoutContainer.setVisibility(View.GONE);
			showIntegral(true);
		} else {
			LinearLayout loginContainer = (LinearLayout) findViewById(R.id.user_info_view);
			loginContainer.setVisibility(View.GONE);
			LinearLayout logoutContainer = (LinearLayout) findViewById(R.id.user_logout_view);
			logoutContainer.setVisibility(View.VISIBLE);
			showIntegral(false);
		}
	}

	private void showIntegral(boolean bShow) {
		ViewGroup parent = (ViewGroup) findViewById(R.id.my_integral_layout);
		if (bShow) {
			parent.setVisibility(View.VISIBLE);
			IntegralCenterDTO summury = IntegralHelper.getInstance(this.getApplication()).getIntegralSummury();
			if (summury != null && summury.getUserScore() != null) {
				TextView totalScoreInfo = (TextView) parent.findViewById(R.id.my_integral);
				totalScoreInfo.setText("：" + summury.getUserScore().getScore());
			}
		} else {
			parent.setVisibility(View.GONE);
		}
	}

	public void initFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		RecommendFragment fragmentB = new RecommendFragment();
		LookListenFragment fragmentT = new LookListenFragment();
		WonderfulFragment fragmentC = new WonderfulFragment();
		RecommendFragment2 childShowFragment = new RecommendFragment2();
		fragments.add(fragmentB);
		fragments.add(fragmentT);
		fragments.add(fragmentC);
		fragments.add(childShowFragment);

		viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		tabViews[0].setTextColor(getResources().getColor(R.color.home_title_item_selected));

		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
	}

	private void initCursor() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		cursorOffset = metrics.widthPixels / 4;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
	}

	final void showMusicFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment fragment = fragmentManager.findFragmentByTag(MusicPlayFragment.TAG);
		if (fragment == null) {
			fragment = new MusicPlayFragment();
			transaction.add(R.id.child_fragment_container, fragment, MusicPlayFragment.TAG);
		}

		Fragment fragmentChildShow = fragmentManager.findFragmentByTag(GuideFragment.TAG);
		if (fragmentChildShow != null) {
			transaction.hide(fragmentChildShow);
		}

		fragment = fragmentManager.findFragmentByTag(MusicPlayFragment.TAG);
		if (fragment != null) {
			transaction.show(fragment);
		}

		transaction.commit();
	}

	final void showChildShowFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = fragmentManager.findFragmentByTag(GuideFragment.TAG);
		if (fragment == null) {
			fragment = new GuideFragment();
			transaction.add(R.id.child_fragment_container, fragment, GuideFragment.TAG);
		}
		Fragment fragmentMusic = fragmentManager.findFragmentByTag(MusicPlayFragment.TAG);
		if (fragmentMusic != null) {
			transaction.hide(fragmentMusic);
		}
		fragment = fragmentManager.findFragmentByTag(GuideFragment.TAG);
		if (fragment != null) {
			transaction.show(fragment);
		}

		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_recommend:
			viewPager.setCurrentItem(0);
			ClickEventReporter.reportMainRecommendation(this);
			break;
		case R.id.item_jingting:
			viewPager.setCurrentItem(1);
			ClickEventReporter.reportMainListen(this);
			break;
		case R.id.item_child_show:
			viewPager.setCurrentItem(2);
			ClickEventReporter.reportMainDiscovery(this);
			break;
		case R.id.item_xinsuan:
			viewPager.setCurrentItem(3);
			ClickEventReporter.reportResourceItem(this);
			break;
		case R.id.title_buttion_slide_menu:
			if (slideMenu.isMainScreenShowing()) {
				slideMenu.unlock();
				slideMenu.openMenu();
				ClickEventReporter.reportMainUserMenu(this);
			} else {
				slideMenu.closeMenu();
			}
			break;
		case R.id.title_buttion_search_music:
			Intent searchIntent = new Intent(this, MusicBarWindow.class);
			searchIntent.putExtra("CHILD_WINDOW_NAME", "MusicSearch");

			this.startActivity(searchIntent);
			ClickEventReporter.reportRecommendationSearch(this);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (setAgeDialog != null && setAgeDialog.isShowing()) {
			Process.killProcess(Process.myPid());
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!slideMenu.isMainScreenShowing()) {
				slideMenu.closeMenu();
			} else {
				ExitDialog exitDialog = new ExitDialog(this);
				exitDialog.show();
				Window dialogWindow = exitDialog.getWindow();
				WindowManager m = getWindowManager();
				Display d = m.getDefaultDisplay();
				WindowManager.LayoutParams p = dialogWindow.getAttributes();
				p.width = (int) (d.getWidth() * 0.9);
				dialogWindow.setAttributes(p);

			}

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (slideMenu.isMainScreenShowing()) {
				slideMenu.openMenu();
			} else {
				slideMenu.closeMenu();
			}
		} else {
			flag = false;
		}
		return flag;
	}

	public void switchPage(int index) {
		int maxIndex = viewPager.getAdapter().getCount();

		if (index < maxIndex) {
			if (!slideMenu.isMainScreenShowing()) {
				slideMenu.closeMenu();
			}
			
			new Handler().postDelayed(new SwitchPageRunnable(this, index), 600);
		}
	}
}
