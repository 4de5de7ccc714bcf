/*
 * Hosts the game activity. onCreate registers an outgoing-call receiver, a call-state listener and
 * a NetStateReceiver, sets display metrics, puts a cocos2d GL surface view into the layout and
 * runs the GameScene; other classes reach that scene through the public gameScene field. Most UI
 * helpers post small task objects through runOnUiThread, so callers on other threads can use them.
 * The lifecycle methods hold a screen wake lock from onResume to onStop and start and stop
 * location updates and the director. onDestroy undoes onCreate's registrations, saves changed
 * settings, starts or stops the floating-window service and ends the process; results from the
 * register and guide activities are passed on to the game scene.
 */
package com.iflytek.hipanda;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.receive.PhoneStateReceiver;
import com.iflytek.hipanda.service.FloatWindowService;
import com.iflytek.hipanda.subject.feedback.ActivityFeedBack;
import com.iflytek.hipanda.subject.help.ActivityGuide;
import com.iflytek.hipanda.subject.register.ActivityRegister;
import com.iflytek.hipanda.subject.teach.ActivityKnowledge;
import com.iflytek.hipanda.util.common.AnalyticsAgent;
import com.iflytek.hipanda.util.common.DataCache;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ToastHelper;
import com.iflytek.msc.module.MscLooper;

import dalvik.system.VMRuntime;

import java.io.File;
import java.lang.reflect.Field;

import org.cocos2d.opengl.CCGLSurfaceView;

public class PandaMain extends Activity {
	/**
	 * Created in onCreate, acquired in onResume and released in onStop.
	 */
	private PowerManager.WakeLock wakeLock;
	private PhoneStateReceiver phoneStateReceiver = null;
	private PhoneListener phoneListener;
	private NetStateReceiver netStateReceiver = null;
	Toast toast = null;// 全局的toast

	Dialog dialog;
	/**
	 * Set by takeScreenshot and used as the image by shareScreenshot; it stays null until a
	 * screenshot has been taken, and becomes null again when saving one fails.
	 */
	private String screenshotPath;

	private CCGLSurfaceView glSurfaceView = null;
	public GameScene gameScene = null;
	/**
	 * True from the start of onCreate until the end of onDestroy.
	 */
	public static boolean appRunning = false;

	/**
	 * Handed to the PhoneStateReceiver registered in onCreate.
	 */
	private MscLooper mscLooper = new MainMscLooper(this);

	public final void showLogin() {
		Intent intent = new Intent();
		intent.putExtra("login_fragment", true);
		intent.setClass(PandaMain.this, ActivityRegister.class);
		// Passing false leaves this activity running under the register screen.
		startActivityOnUi(intent, false);
	}

	public final void showTip(int stringId) {
		runOnUiThread(new ShowTipTask(this, stringId));
	}

	// 参数未被使用，始终显示固定的两项资源
	public final void showNotice(int imageViewId, int layoutId) {
		runOnUiThread(new ShowNoticeTask(this, 2130968830, 2130968829));
	}

	public final <T> void startActivityOnUi(final Intent intent,
			final boolean isFinish) {
		runOnUiThread(new StartActivityTask(this, isFinish, intent));
	}

	// 传入的visibility未被使用，始终隐藏该视图
	public final void setViewVisibility(final View view, final int visibility) {
		runOnUiThread(new ViewVisibilityTask(this, view, View.GONE));
	}

	public final void showMessageText(String tip) {
		runOnUiThread(new ShowMessageTask(this, tip));
	}

	public final void openRegister() {
		Intent registerIntent = new Intent(this, ActivityRegister.class);
		// Request code 101 is matched in onActivityResult, together with result code 100.
		startActivityForResult(registerIntent, 101);
	}

	public final void openKnowledge() {
		Intent intent = new Intent(this, ActivityKnowledge.class);
		startActivity(intent);
	}

	public final void checkNetworkAndPrompt(){
		// Returns without prompting when the window is not active.
		if(!getWindow().isActive()){
			return;
		}
		// The prompt needs all three: a usable network, no location request in progress, and the
		// tip setting turned on.
		if(isNetworkAvailable() && !PandaApp.getLocationHelper().isLocating() && PandaApp.getSettings().isNetworkTipEnabled()){
			runOnUiThread(new NetworkPromptTask(this));
		}
	}

	public final boolean showGuideIfFirstRun() {
		boolean result = false;
		// Called for its effect only; the returned handler is not kept.
		PandaApp.getMessageHandler(this);
		// A launch flag of "0" marks the first run; this is the only case that opens the guide and
		// returns true.
		if (PandaApp.getSettings().getLaunchFlag().equals("0")) {
			PandaApp.getSettings().initSettings();
			PandaApp.getSettings().setVersion(PandaApp.version);
			PandaApp.getSettings().setFirstLaunch(true);
			SharedPreferences settings = getApplicationContext()
					.getSharedPreferences("TalkingPanda", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("firstnotify_subscene", true);
			editor.putBoolean("firstnotify_subscene_second", true);
			// commit writes synchronously, so both flags are stored before the guide starts.
			editor.commit();
			Intent showGuideIntent = new Intent();
			showGuideIntent.setFlags(201);
			showGuideIntent.setClass(PandaMain.this, ActivityGuide.class);
			// Request code 201 makes onActivityResult activate the game scene when the guide
			// returns.
			this.startActivityForResult(showGuideIntent, 201);
			result = true;
		}

		return result;
	}

	public final boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// With no active network the result is false; otherwise it is whatever
		// NetworkInfo.isAvailable reports.
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	public final String takeScreenshot() {
		org.cocos2d.types.CGSize screenSize = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		int x = 0;
		int y = 0;
		// Captures the whole window from the origin, using the director's window size truncated to
		// int.
		int width = (int) screenSize.width;
		int height = (int) screenSize.height;
		Bitmap screenshot = RandomUtil.captureScreen(x, y, width, height,
				org.cocos2d.nodes.CCDirector.b);
		screenshotPath = RandomUtil.saveBitmap(screenshot);
		// The bitmap is recycled after saving whether or not the save worked, since saveBitmap has
		// already finished with it.
		if (screenshot != null) {
			screenshot.recycle();
		}
		if (screenshotPath == null) {
			showTip(R.string.screenshot_fail);
		} else {
			// A media-scanner broadcast for the saved file lets the gallery list it; it is sent
			// only when a path came back.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(new File(screenshotPath)));
			sendBroadcast(intent);
			showTip(R.string.screenshot_success);
		}
		// Returns the saved path, or null on failure, after a success or failure tip has been
		// posted.
		return screenshotPath;
	}

	public final void shareScreenshot() {
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.share_icon, getString(R.string.app_name));
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://share.example/");
		// text是分享文本
		oks.setText(getString(R.string.share_text_content));
		// imagePath是图片的本地路径
		oks.setImagePath(screenshotPath);

		// url是分享内容的链接
		oks.setUrl("http://share.example/");
		// comment是我对这条分享的评论
		oks.setComment(getString(R.string.share_text_content));
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://share.example/");

		// latitude是经纬度中的纬度度数,longitude是经纬度中的经度度数
		if ((PandaApp.getLocationHelper().getLatitude() != -1.0f)
				&& (PandaApp.getLocationHelper().getLongitude() != -1.0f)) {
			// Reached only when neither coordinate equals -1.0f, the value the check excludes as
			// no location.
			oks.setLatitude(PandaApp.getLocationHelper().getLatitude());
			oks.setLongitude(PandaApp.getLocationHelper().getLongitude());
		}

		// Share results are reported to ShareResultListener, which holds this activity.
		oks.setCallback(new ShareResultListener(this));

		oks.show(this);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appRunning = true;
		final int flag_needs_menu_key;
		try {
			final Field field = WindowManager.LayoutParams.class
					.getField("FLAG_NEEDS_MENU_KEY");
			flag_needs_menu_key = field.getInt(null);
			// The flag is looked up by reflection, so if the field is absent the exception is
			// ignored and the window flags stay unchanged.
			getWindow().addFlags(flag_needs_menu_key);
		} catch (NoSuchFieldException e) {
		} catch (Exception e) {
		}
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock keeps the screen bright while held; it is only created here.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "wakeLock");
		Log.i("TalkingSeries", System.currentTimeMillis()+"startActivity");
		ToastHelper.init(this, false);
		com.iflytek.msc.d.f.a("PandaMain", "onCreate()");
		// 注册拨出电话监听广播
		phoneStateReceiver = new PhoneStateReceiver(mscLooper);
		IntentFilter filterReceive = new IntentFilter(
				"android.intent.action.NEW_OUTGOING_CALL");
		this.registerReceiver(phoneStateReceiver, filterReceive);
		phoneListener = new PhoneListener(this, (byte) 0);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Removed in onDestroy by listening again with LISTEN_NONE.
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		netStateReceiver = new NetStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered with priority 1000 for connectivity changes; unregistered in onDestroy.
		filter.setPriority(1000);
		registerReceiver(netStateReceiver, filter);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Metrics are stored and refreshed before the layout loads and the GL view is created.
		DisplayUtil.setMetrics(dm);
		DisplayUtil.refresh(this);
		com.iflytek.msc.d.f.a("cocos3d", DisplayUtil.getResolution()[1]);

		Log.i("TalkingSeries", System.currentTimeMillis()+"startLoadLayout");
		this.setContentView(R.layout.activity_main);
		Log.i("TalkingSeries", System.currentTimeMillis()+"endLoadLayout");
		if (glSurfaceView == null) {
			glSurfaceView = new CCGLSurfaceView(this);
		}

		FrameLayout startingSurFaceViewLayout = (FrameLayout) findViewById(R.id.startingSurFaceViewLayout);
		// Index 0 puts the GL view beneath the layout's other children in the frame.
		startingSurFaceViewLayout.addView(glSurfaceView, 0);

		org.cocos2d.nodes.CCDirector.sharedDirector().b(true);
		org.cocos2d.nodes.CCDirector.sharedDirector().attachInView(glSurfaceView);
		org.cocos2d.nodes.CCDirector.sharedDirector().setDeviceOrientation(1);
		org.cocos2d.nodes.CCDirector.sharedDirector().setDisplayFPS(false);
		// 1/30 s, about 33 ms per frame, sets a 30 frames-per-second target.
		org.cocos2d.nodes.CCDirector.sharedDirector().setAnimationInterval(1f / 30f);
		if (gameScene == null) {
			gameScene = new GameScene();
		}
		// The scene starts only after the director is attached to the view and configured.
		org.cocos2d.nodes.CCDirector.sharedDirector().runWithScene(gameScene);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		ShareSDK.initSDK(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0 to 5, each in its own group, are the values switched on in
		// onOptionsItemSelected.
		MenuItem itemLogin = menu.add(0, 0, 0, R.string.login);
		itemLogin.setIcon(R.drawable.menu_login);

		MenuItem itemKnowledge = menu.add(1, 1, 0, R.string.knowledge);
		itemKnowledge.setIcon(R.drawable.menu_knowledge);

		MenuItem itemAbout = menu.add(2, 2, 0, R.string.about);
		itemAbout.setIcon(R.drawable.menu_about);

		MenuItem itemHelp = menu.add(3, 3, 0, R.string.help);
		itemHelp.setIcon(R.drawable.menu_help);

		MenuItem itemFeedback = menu.add(4, 4, 0, R.string.feedback);
		itemFeedback.setIcon(R.drawable.menu_feedback);

		MenuItem itemQuit = menu.add(5, 5, 0, R.string.quit);
		itemQuit.setIcon(R.drawable.menu_quit);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Every selection records the menu event first, then the per-item event.
		ToastHelper.trackEvent(R.string.tracking_button_menu);
		switch (item.getItemId()) {
		case 0:
			ToastHelper.trackEvent(R.string.tracking_item_login);
			openRegister();
			break;
		case 1:
			ToastHelper.trackEvent(R.string.tracking_item_knowledge);
			openKnowledge();
			break;
		case 2:
			ToastHelper.trackEvent(R.string.tracking_item_about);
			Intent aboutIntent = new Intent(this, ActivityAbout.class);
			startActivity(aboutIntent);

			break;
		case 3:
			ToastHelper.trackEvent(R.string.tracking_item_help);
			Intent helpIntent = new Intent(this, ActivityHelp.class);
			startActivity(helpIntent);

			break;
		case 4:
			ToastHelper.trackEvent(R.string.tracking_item_feedback);
			Intent feedback = new Intent(this, ActivityFeedBack.class);
			startActivity(feedback);
			break;
		case 5:
			ToastHelper.trackEvent(R.string.tracking_item_quit);
			// Finishing leads to onDestroy, which ends the whole process.
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the menu from showing: while loading, while the main layer is
		// locked (with a tip), or while the panda's current action blocks it.
		if (gameScene == null || gameScene.isInloading()) {
			return false;
		}
		if (gameScene.getMainLayer().isLocked()) {
			gameScene.getMainLayer().showLockTip();
			return false;
		}
		Panda panda = Panda.getPanda();
		if (panda != null) {
			int curAction = panda.getCurAction();
			// Bed-related actions pop a refusal tip when a touch layer exists; action 201 blocks
			// the menu silently.
			if (Panda.getPanda().isdoingSomeThingWithBed(curAction)) {
				if (GameScene.getScene().getTouchLayer() != null) {
					GameScene.getScene().getTouchLayer()
							.popText(R.string.you_can_not_do);
				}
				return false;
			} else if (curAction == 201) {
				return false;
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	public void onRestart() {
		super.onRestart();
		Log.d("cocos2d", "life-> onRestart()");
		com.iflytek.msc.d.f.a("TalkingSeries onRestart");
	}

	public void onStart() {
		super.onStart();
		Log.i("TalkingSeries", System.currentTimeMillis()+"onStartE");
		stopService(new Intent(this, FloatWindowService.class));
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("PandaMain", "onResume");
		// Turning off reference counting before each acquire means one release in onStop frees the
		// lock, however many times the activity has resumed.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
		DisplayUtil.refresh(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// This resume is paired with the director pause and location stop in onPause.
		org.cocos2d.nodes.CCDirector.sharedDirector().onResume();
		PandaApp.getLocationHelper().startLocation(this);
		ToastHelper.onResume(this);
		com.iflytek.msc.d.f.a("Panda onResume");
		Log.d("cocos2d", "life->onResume()");
	}

	@Override
	public void onPause() {
		super.onPause();
		// While paused, the volume keys control the ring stream instead of music.
		setVolumeControlStream(AudioManager.STREAM_RING);
		ToastHelper.onPause(this);
		org.cocos2d.nodes.CCDirector.sharedDirector().onPause();
		com.iflytek.msc.d.f.a("Panda OnPause");
		Log.d("cocos2d", "life-> onPause()");
		PandaApp.getLocationHelper().stopLocation();
	}

	@Override
	public void onStop() {
		Log.d("cocos2d", "life-> onStop()");
		Log.i("PandaMain", "onStop");
		super.onStop();
		wakeLock.release();
		setVolumeControlStream(AudioManager.STREAM_RING);
		// Playing and recording flags are cleared before the matching stop calls, and only when
		// they were set.
		if(PandaApp.getMessageHandler(this).isPlaying()){
			PandaApp.getMessageHandler(this).setPlaying(false);
			PandaApp.getMessageHandler(this).stopPlaying();
		}
		
		if(PandaApp.getMessageHandler(this).isRecording()){
			PandaApp.getMessageHandler(this).setRecording(false);
			PandaApp.getMessageHandler(this).stopRecording();
		}
	}

	public void onDestroy() {
		super.onDestroy();
		Log.i("PandaMain", "onDestroy");
		AnalyticsAgent.report(this, "panda");

		// Shutdown order: location, settings save if changed, sound, message handler and cache
		// first, then the listeners and receivers registered in onCreate.
		PandaApp.getLocationHelper().locationClient.e();
		if (PandaApp.getSettings().isChanged()) {
			PandaApp.getSettings().save();
		}
		PandaApp.getSoundPlayer().release();

		PandaApp.getMessageHandler(this).destroy();
		DataCache.getInstance().clear();

		// 比较重要的资源释放
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		if (phoneStateReceiver != null) {
			// 取消电话广播监听
			this.unregisterReceiver(phoneStateReceiver);
		}
		if (netStateReceiver != null) {
			unregisterReceiver(netStateReceiver);
		}
		Log.i("PandaMain", "start service or not--"+PandaApp.getSettings().isFloatWindowEnabled());
		// The floating-window service runs after the game only when the setting is on; onStart
		// stops it again.
		if (PandaApp.getSettings().isFloatWindowEnabled()) {
			startService(new Intent(this,FloatWindowService.class));
		} else {
			stopService(new Intent(this, FloatWindowService.class));
		}
		ToastHelper.release();
		ShareSDK.stopSDK(this);
		// The director is ended before the process exits, since System.exit below means nothing
		// after it runs.
		org.cocos2d.nodes.CCDirector.sharedDirector().end();
		appRunning = false;
		Log.i("PandaMain", "onDestroy end");
		System.exit(0);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// Back is passed to the director as a key-up event instead of the default, so this
		// activity is not finished by the back key here.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		org.cocos2d.nodes.CCDirector.sharedDirector().a(event);
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Log.i("PandaMain", "resultCode="+resultCode+" requestCode="+requestCode);
		if (resultCode == 100
				&& requestCode == 101) {
			String shareText = intent.getStringExtra("REGISTER_KEY");
			gameScene.congratulationAfterTime(0.02f, shareText);
		} else if (requestCode == 201) {
			// The guide's return activates the scene, with the same delay argument, whatever the
			// result code.
			gameScene.activateAfterTime(0.02f);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
}
