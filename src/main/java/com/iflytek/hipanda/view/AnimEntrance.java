/*
 * Home screen of the child mode: three entry images, a parent-area button and a calendar entry,
 * shown behind a SlideMenu that holds the user card, score panel and settings links. onCreate
 * wires the listeners, starts the home music from assets, requests notifications and the score
 * summary, and registers a page-switch receiver that onDestroy unregisters. onPause and onResume
 * pause and restart the single MediaPlayer, and onResume also refreshes the user card, score and
 * unread badges. A rightward swipe anywhere opens the menu, while the back and menu keys close or
 * toggle it.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APKHelper;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.AppBroadcastHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.ExitDialog;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.IntegralHelper.FetchIntegralListener;
import com.iflytek.hipanda.common.IntegralHelper.GetIntegralParam;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.dao.NotifyMessageDao;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.pojo.IntegralCenterDTO;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.umeng.UmengActivity;

import java.io.IOException;
import java.sql.SQLException;

public class AnimEntrance extends UmengActivity implements FetchIntegralListener{
	
	SlideMenu slideMenu;
	private LinearLayout userInfoLayout;
	ImageView avatarView;
	APPSettingHelper settingHelper;
	
	/**
	 * Queried in onResume for the unread count behind the two "new" badges.
	 */
	NotifyMessageDao userRecordDao;
	
	ImageView entryButton1;
	ImageView entryButton2;
	ImageView entryButton3;
	
	private int touchSlop;		//最小滑动距离 使用系统api获取
	
	private float downX;
	private float upX;		//记录滑动时的坐标 单位：像素
	
	
	static final int imageIds[] = {R.drawable.easydecode_1, R.drawable.easydecode_2, R.drawable.easydecode_3};
	
	/**
	 * Path inside the APK assets, opened through AssetManager.openFd in playBackgroundMusic.
	 */
	private final String homeMusicPath = "sounds/home_music.mp3";
	
	MediaPlayer musicPlayer = null;
	
	Handler handler = new Handler();
	
	Bitmap cachedBitmap = null;
	
	Runnable onEnterRunnable = new SetBitmapRunnable(this);
		
	Runnable onTimeoutRunnable = new RandomIconTask(this);
	
	Runnable onResumeRunnable = new LocalIconRefreshTask(this);
	
	private SwitchPageReceiver messageReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		//activity 实现初始化
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.home);
		
		entryButton1 = (ImageView)findViewById(R.id.study_reading);
		entryButton2 = (ImageView)findViewById(R.id.curcare_sleep);
		entryButton3 = (ImageView)findViewById(R.id.education_music);
		
		// Each listener receives the activity itself. The third entry button gets its listener
		// below through its view id, education_music, which is the same view as entryButton3.
		entryButton1.setOnClickListener(new StudyModeClickListener(this));
		entryButton2.setOnClickListener(new SleepModeClickListener(this));
		
		findViewById(R.id.education_music).setOnClickListener(new MusicPlayClickListener(this));
		
		findViewById(R.id.parent_lay).setOnClickListener(new ParentsCentreClickListener(this));
		findViewById(R.id.parent_lay).setOnTouchListener(new AnimTouchListener(this));
		findViewById(R.id.calender).setOnClickListener(new EntryClickListener(this));
		
		playBackgroundMusic();
		
		slideMenu = (SlideMenu)findViewById(R.id.main_screen);
		userInfoLayout = (LinearLayout)findViewById(R.id.user_info_layout);
		avatarView = (ImageView)userInfoLayout.findViewById(R.id.avatar);
		findViewById(R.id.imgbutton_main).setOnClickListener(new MainScreenToggleListener(this));
		
		settingHelper = APPSettingHelper.getIt(this);
		userRecordDao = new NotifyMessageDao(this);
		
		loadUserCenterNotify();
		
		// dispatchTouchEvent uses this platform minimum distance to tell a swipe from a tap.
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		
		bindClickListeners();
		
		initIntegral();
		
		// This registration is paired with unregisterReceiver in onDestroy. Unregistering a
		// receiver that was never registered throws, so the two calls must stay together.
		IntentFilter messageFilter = new IntentFilter();
		messageFilter.addAction("com.iflytek.MESSAGE_SWITCH_PAGE_IN_CHILDMODE");
		messageReceiver = new SwitchPageReceiver(this);
		registerReceiver(messageReceiver, messageFilter);
		
		// The version check runs on a background thread only while PandaApplication.checked is
		// false.
		if (!PandaApplication.checked) {
			new Thread(new VersionCheckRunnable(this)).start();
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = true;
		// Back first closes an open side menu, and only on the main screen does it offer the exit
		// dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!slideMenu.isMainScreenShowing()){
				slideMenu.closeMenu();
			} else{
				ExitDialog exitDialog = new ExitDialog(this);
				
				exitDialog.show();
				// The width is set to 90% of the display after show(); for example, a
				// 1280-pixel-wide display gives 1152.
				Window dialogWindow = exitDialog.getWindow();
				Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
				WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

				p.width = (int) (d.getWidth() * 0.90); // 宽度设置为屏幕的0.9

				dialogWindow.setAttributes(p);
			}
		} else if(keyCode == KeyEvent.KEYCODE_MENU){
			if(slideMenu.isMainScreenShowing()){
				slideMenu.openMenu();
			} else {
				slideMenu.closeMenu();
			}
		} else {
			// Other keys are reported as unhandled, and super.onKeyDown is not called for them.
			processed = false;
		}
		return processed;
	}
	
	/**
	 * PandaMain receives the module name and the current user id as the "CHILD_MODE_MODULE" and
	 * "UID" extras.
	 */
	void openChildModule(String moduleName){
		Intent intent = new Intent(this, PandaMain.class);
		intent.putExtra("CHILD_MODE_MODULE", moduleName);
		intent.putExtra("UID", APPSettingHelper.User.getUid());
		startActivity(intent);
	}
	
	final void checkAppVersion(){
		Log.i("CHECK", PandaApplication.checked+"");
		// Sends the app's version name to the version endpoint. VersionCheckCallback receives the
		// response, and the header asks for a compressed reply.
		String url = String.format("http://api.example/Soft/GetVersion?version=%s", CommonUtil.getVersionName(this));
		com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url, 
				new VersionCheckCallback(this));
		
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(this).add(request);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 100 together with result code 1 refreshes the score summary; every
		// other result is ignored.
		if(requestCode == 100 && resultCode == 1){
			fetchIntegralSummary();
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// stop() throws IllegalStateException in some player states. The exception is swallowed so
		// the receiver is still unregistered.
		try {
			if(musicPlayer != null){
				musicPlayer.stop();
			}
		} catch (IllegalStateException e) {
		}
		
		unregisterReceiver(messageReceiver);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// pause is attempted only while playing, and an IllegalStateException from the player
			// is ignored.
			if(musicPlayer.isPlaying()){
				musicPlayer.pause();
			}
		} catch (IllegalStateException e) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// entry buttons are disabled for a short moment after resuming
		setButtonsEnabled(false);
		// UnlockRunnable runs 500 ms later on a Handler tied to the main thread's looper.
		new Handler().postDelayed(new UnlockRunnable(this), 500);
		
		try {
			// If the player is in a state that rejects start, the catch rebuilds it from the asset
			// through playBackgroundMusic.
			if(!musicPlayer.isPlaying()){
				musicPlayer.start();
			}
		} catch (IllegalStateException e) {
			playBackgroundMusic();
		}
		AppBroadcastHelper.sendPlayResum(this);
		refreshUserInfo();	
		ImageView v_has_new = (ImageView)findViewById(R.id.user_info_has_new);
		ImageView v_has_new2 = (ImageView)findViewById(R.id.user_info_has_new2);
		try {
			// Both badges show when any unread record exists. On SQLException they keep their
			// previous visibility.
			if(userRecordDao.countUnread(false) > 0){
				v_has_new.setVisibility(View.VISIBLE);
				v_has_new2.setVisibility(View.VISIBLE);
			} else {
				v_has_new.setVisibility(View.INVISIBLE);
				v_has_new2.setVisibility(View.INVISIBLE);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	void setButtonsEnabled(boolean enabled){
		entryButton1.setEnabled(enabled);
		entryButton2.setEnabled(enabled);
		entryButton3.setEnabled(enabled);
	}
	
	final void playBackgroundMusic(){
		try {
			AssetFileDescriptor assetFileDescriptor = getAssets().openFd(homeMusicPath);
			// The player is created once and reused. reset() returns it to the idle state, so
			// setDataSource is allowed whatever state it was in before.
			if(musicPlayer == null){
				musicPlayer = new MediaPlayer();
				musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
			
			musicPlayer.setOnCompletionListener(new MediaCompletionListener(this));
			musicPlayer.reset();
			// The offset and length are needed because an asset descriptor points into the APK
			// file rather than at a separate file.
			musicPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
			// prepare() is synchronous, so start() can follow at once on this thread.
			musicPlayer.prepare();
			musicPlayer.start();
			
			// The descriptor is closed only after the player has taken its data source.
			assetFileDescriptor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			upX = ev.getX();
			
			// On ACTION_UP, a leftward move longer than touchSlop is passed on normally. A
			// rightward one opens the menu and returns false without passing the UP to the views,
			// so no click fires. With a slop of 16, a finger going down at 100 and up at 130 opens
			// the menu.
			if(downX - upX > touchSlop){
				break;
			}
			
			if(upX - downX > touchSlop){
				slideMenu.openMenu();
				return false;
			}
			
		// An ACTION_UP within touchSlop falls through to here and then goes to super like any
		// other event.
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private void bindClickListeners(){
		slideMenu.lock();
		
		((LinearLayout)findViewById(R.id.user_info_layout)).setOnClickListener(new UserInfoClickListener2(this));
		
		((Button)findViewById(R.id.other_login_btn)).setOnClickListener(new OtherLoginClickListener2(this));
		
		findViewById(R.id.integral_layout).setOnClickListener(new IntegralCenterClickListener2(this));
		
		((ImageView)findViewById(R.id.sysset)).setOnClickListener(new SystemSetClickListener2(this));
		
		((ImageView)findViewById(R.id.task_notify)).setOnClickListener(new MsgAndEventClickListener2(this));
		
		((ImageView)findViewById(R.id.apphelp)).setOnClickListener(new UseGuideClickListener2(this));
		
		((ImageView)findViewById(R.id.app)).setOnClickListener(new WonderfulAppClickListener2(this));
		
		((ImageView)findViewById(R.id.about)).setOnClickListener(new AboutClickListener2(this));
		
		((LinearLayout)findViewById(R.id.feedback)).setOnClickListener(new FeedbackClickListener2(this));
	}
	
	private void loadUserCenterNotify(){
		// Sends the version name and channel code to the notify endpoint; CheckMessageCallback
		// handles the reply.
		String url = String.format("http://api.example/Notify/GetUserCenterNotify?version=%s&ChannelId=%s", 
				CommonUtil.getVersionName(this), APKHelper.getChannelCode(this));
		
		com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url, 
				new CheckMessageCallback(this));
		
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(this).add(request);
	}
	
	private void refreshUserInfo(){
		UserDTO userDto = settingHelper.getUserDTO();
		// A non-empty user name counts as logged in. Otherwise the login prompt replaces the user
		// card and the score panel is hidden.
		if(!TextUtils.isEmpty(userDto.getName())){
			if(!TextUtils.isEmpty(userDto.getIcon())){
				ImageLoader imageLoader = new ImageLoader();

			
				// The avatar loads on its own thread, which is given the user DTO and a new
				// ImageLoader.
				new HeadImageLoadThread(this, imageLoader, userDto).start();		//重新设置用户中心头像
			}
			ImageView userSex = (ImageView)findViewById(R.id.usersex);
			if(!TextUtils.isEmpty(userDto.getSex())){
				// A sex of "1" picks the male icon and any other non-empty value the female one.
				// An empty value leaves the current icon.
				userSex.setImageResource("1".equals(userDto.getSex())?R.drawable.icon_male:R.drawable.icon_female);
			}
			((TextView)findViewById(R.id.user_name)).setText(userDto.getName());
			((TextView)findViewById(R.id.user_age)).setText(CommonUtil.calAge(userDto.getBirthday()) + "岁");
			((TextView)findViewById(R.id.place)).setText(userDto.getProvince() + userDto.getCity());
			userInfoLayout.setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.other_login_layout)).setVisibility(View.GONE);
			
			showIntegralPanel(true);
		} else {
			((LinearLayout)findViewById(R.id.user_info_layout)).setVisibility(View.GONE);
			((LinearLayout)findViewById(R.id.other_login_layout)).setVisibility(View.VISIBLE);
			
			showIntegralPanel(false);
		}
	}
	
	private void showIntegralPanel(boolean show){
		ViewGroup vgIntegral = (ViewGroup)findViewById(R.id.integral);
		
		if(show){
			vgIntegral.setVisibility(View.VISIBLE);
			// The score comes from the summary IntegralHelper holds. When that summary or its user
			// score is null, the previous text stays.
			IntegralCenterDTO dto = IntegralHelper.getInstance(getApplication()).getIntegralSummury();
			if(dto != null && dto.getUserScore() != null){
				((TextView)vgIntegral.findViewById(R.id.score_text))
						.setText("：" + dto.getUserScore().getScore());
			}
		} else {
			vgIntegral.setVisibility(View.GONE);
		}
	}
	
	private void initIntegral(){
		fetchIntegralSummary();	
		IntegralHelper.getInstance(getApplication()).startOpenApkTimer();			//检查应用程序的启动
	}
	
	private void fetchIntegralSummary(){
		// The activity serves as both the context and the FetchIntegralListener, so
		// onFetchIntegralFinish is called back here.
		GetIntegralParam gip = new GetIntegralParam();
		gip.mActivity = this;
		gip.mListener = this;
		IntegralHelper.getInstance(getApplication()).getIntegralSummeryFromServer(gip);
	}

	@Override
	public void onFetchIntegralFinish(boolean isSuccess) {
		// The panel is shown whether or not the fetch succeeded, using whatever summary
		// IntegralHelper holds.
		showIntegralPanel(true);
	}
	
}
