/*
 * Plays channel playlists in the background behind the floating windows. onCreate sets up the
 * outgoing-call receiver, the call-state listener, the player, the controller handed to
 * FloatWindowManager, the media-button target and the game data. onStartCommand shows the
 * notification, may start a push-playlist request, and starts a PushLoadThread and a PlayTimerTask
 * that repeats every half second. The helper classes reach the shared state, meaning channelTag,
 * playIndex, sourceLists keyed by channel code, pushTag and pushPlaylist, through the static
 * methods that take the service as their first argument. playItem plays
 * sourceLists[channelTag][playIndex] and registers the media button, and pause unregisters it.
 */
package com.iflytek.hipanda.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.ChannelData;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.source.GameDataStore;
import com.iflytek.hipanda.game.source.PushPlaylist;
import com.iflytek.hipanda.receive.PhoneStateReceiver;
import com.iflytek.hipanda.receive.StreamMusicControlReceiver;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;
import com.iflytek.msc.module.MscLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class FloatWindowService extends Service {
	static final String TAG = FloatWindowService.class.getSimpleName();
	Handler handler = new Handler();
	lePlayer player = null;
	/**
	 * Starts as Free; getPlayState asks the player directly instead of reading this field.
	 */
	PlayState playState = PlayState.Free;
	/**
	 * -1 means no channel is chosen, and playItem then only updates the notification; the channel
	 * codes used in this class are 1, 2, 10 and 11.
	 */
	int channelTag = -1;
	/**
	 * Index into sourceLists.get(channelTag); playNext and playPrevious wrap it round, and
	 * playItem checks its range before playing.
	 */
	int playIndex = 0;
	/**
	 * 内存中的CacheData na_tag url item index
	 * */
	HashMap<Integer, ArrayList<MediaItem>> sourceLists = new HashMap<Integer, ArrayList<MediaItem>>();
	/**
	 * Set false in onCreate and true by setNeedCreateData; nothing in this class reads it.
	 */
	boolean needCreateData = false;
	/**
	 * Loaded in onCreate; createRecommendList builds the list for channel 11 from its items.
	 */
	GameDataStore gameData;

	/**
	 * Stays null until the first onStartCommand, so a null timer marks the first start; onDestroy
	 * cancels it.
	 */
	private Timer timer;

	private PhoneStateReceiver phoneStateReceiver;
	private CallStateListener callStateListener;
	/**
	 * Channels a push may target: 10 music, 1 poetry and 2 story; isChannelValid does a linear
	 * search of this array, so pushTag 0 from an unknown push_belong fails.
	 */
	private int[] channelTags = new int[] { 10, 1, 2 };

	private boolean isChannelValid(int tag) {
		for (int i = 0; i < channelTags.length; i++) {
			if (tag == channelTags[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 控制接口
	 * */
	private FloatWindowController controller = new FloatWindowControllerImpl(
			this);
	/**
	 * 电话控制监听
	 * */
	private MscLooper looper = new MscLooperImpl(this);

	/**
	 * 播放监听器
	 * */
	private PlayerListener playerCallback = new PlayerCallbackImpl(this);

	/**
	 * Dropping the reference means a later start command no longer starts the loader thread on
	 * account of a pending push.
	 */
	static void clearPushPlaylist(FloatWindowService service,
			PushPlaylist playlist) {
		service.pushPlaylist = null;
	}

	static void setNeedCreateData(FloatWindowService service, boolean value) {
		service.needCreateData = true;
	}

	// 继续播放并更新通知栏
	static void resumePlay(FloatWindowService service) {
		service.player.resume();
		FloatWindowManager.updateNotification(service.getNowPlayingText());
		// Registers the media button again, undoing the unregister done in pause.
		service.audioManager
				.registerMediaButtonEventReceiver(service.mediaButtonReceiver);
	}

	/**
	 * Puts the current channel back at its first item.
	 */
	static void resetPlayIndex(FloatWindowService service, int index) {
		service.playIndex = 0;
	}

	// 播放上一首，到开头时回到列表末尾
	static void playPrevious(FloatWindowService service) {
		// Does nothing when the channel has no list. Example: size 5 and index 0 gives -1, which
		// wraps to 4; on an empty list the wrap gives -1, and playItem rejects it.
		if (service.sourceLists.get(service.channelTag) != null) {
			service.playIndex--;
			if (service.playIndex < 0) {
				service.playIndex = service.sourceLists.get(service.channelTag)
						.size() - 1;
			}
			service.playItem();
		}
	}

	// 依次用已下载、收藏和其他条目拼出最多约50条的播放列表
	static void createSourceList(FloatWindowService service, int tag) {
		ChannelData channelData = new ChannelData(service.getBaseContext(),
				tag);
		// Downloaded items go in first, then favourites if there are fewer than 50, then
		// ChannelData.loadItems(tag, 3) if there are still fewer. Each stage adds its whole
		// result, so the total can pass 50; for example, 20 downloaded plus 40 favourites gives 60
		// and skips the third source.
		ArrayList list = new ArrayList(50);
		list.addAll(channelData.getDownloadList().queryItems(true));
		int size = list.size();
		Log.i(TAG, " createSourceList tag = " + tag + " items downedSize="
				+ size);
		if (size < 50) {
			list.addAll(size, channelData.getFavourList().queryItems(true));
			int favourSize = list.size();
			Log.i(TAG, " createSourceList tag = " + tag
					+ " items downedSize + favourSize=" + favourSize);
			if (favourSize < 50) {
				list.addAll(favourSize, ChannelData.loadItems(tag, 3));
			}
		}
		int totalSize = list.size();
		Log.i(TAG, " createSourceList tag = " + tag + " items size="
				+ totalSize);
		// Replaces any earlier list for this tag with a typed copy.
		service.sourceLists.put(tag, new ArrayList<MediaItem>(totalSize));
		service.sourceLists.get(tag).addAll(list);
		Log.i(TAG, " createSourceList mSourceList size="
				+ service.sourceLists.get(tag).size());
	}

	// 播放下一首，到末尾时回到列表开头
	static void playNext(FloatWindowService service) {
		// Does nothing when the channel has no list. Example: size 5 and index 4 gives 5, which
		// wraps to 0.
		if (service.sourceLists.get(service.channelTag) != null) {
			service.playIndex++;
			if (service.playIndex >= service.sourceLists.get(
					service.channelTag).size()) {
				service.playIndex = 0;
			}
			service.playItem();
		}
	}

	// 通知栏显示的播放文字
	final String getNowPlayingText() {

		if (sourceLists.get(channelTag) != null) {
			// get throws when playIndex is outside the list, which any index is on an empty list,
			// so callers must keep playIndex in range.
			MediaItem item = sourceLists.get(channelTag).get(playIndex);
			if (item != null) {
				return ("正在播放：" + item.getName());
			}
		}
		// Used when the channel has no list or the current item is null.
		return getString(R.string.fwap_default_notice);
	}

	// 关闭悬浮窗并打开主界面
	static void activeThePanda(FloatWindowService service) {
		Log.i(TAG, "activeThePanda");
		// Both windows are removed before the activity starts; FLAG_ACTIVITY_NEW_TASK is required
		// because the activity is started from a service context instead of an activity.
		FloatWindowManager.removeSmallWindow(service.getBaseContext());
		FloatWindowManager.removeBigWindow(service.getBaseContext());
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(new ComponentName("com.iflytek.hipanda",
				"com.iflytek.hipanda.PandaMain"));
		service.startActivity(intent);
	}

	/**
	 * Copies the items of gameData, casting each to MediaItem, into a new list stored under 11,
	 * the recommend channel; an element that is not a MediaItem throws ClassCastException.
	 */
	static void createRecommendList(FloatWindowService service) {
		ArrayList list = service.gameData.getItems();
		int size = list.size();
		Log.i(TAG, " createSourceList tag = 11 items size=" + size);
		ArrayList<MediaItem> items = new ArrayList<MediaItem>(size);
		for (int i = 0; i < size; i++) {
			items.add((MediaItem) list.get(i));
		}
		service.sourceLists.put(11, items);
		Log.i(TAG, " createSourceList mSourceList size="
				+ service.sourceLists.get(11).size());
	}

	// 判断当前前台应用是否为桌面
	static boolean isHomeOnTop(FloatWindowService service) {
		ActivityManager activityManager = (ActivityManager) service
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asking for one task returns at most the task on top.
		java.util.List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		if (tasks.isEmpty()) {
			return true; // 本应用没有任务在前台（新系统只返回本应用的任务）
		}
		String packageName = tasks.get(0).topActivity.getPackageName();
		PackageManager packageManager = service.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		for (ResolveInfo info : packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY)) {
			// A launcher counts when its package name contains the top package name as a
			// substring, which is a looser test than equality.
			if (info.activityInfo.packageName.contains(packageName)) {
				return true;
			}
		}
		return false;
	}

	// 把Push播单插入到对应频道列表的开头
	static void addPushList(FloatWindowService service) {
		ArrayList list = service.pushPlaylist.getItems();
		int size = list.size();
		Log.i(TAG, " addPushList items size=" + size);
		ArrayList<MediaItem> pushItems = new ArrayList<MediaItem>(size);
		for (int i = 0; i < size; i++) {
			pushItems.add((MediaItem) list.get(i));
		}
		// A list must already be stored under pushTag, or get returns null and addAll throws; push
		// items are inserted before the existing ones, so index 0 becomes the first push item.
		service.sourceLists.get(service.pushTag).addAll(0, pushItems);
	}

	/**
	 * Requires the player created in onCreate.
	 */
	public final PlayState getPlayState() {
		return player.getPlayState();
	}

	// 暂停播放
	public final void pause() {
		com.iflytek.msc.d.f.a(TAG, "pause");
		player.pause();

		// The media button stays unregistered while paused until resumePlay or playItem registers
		// it again.
		audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
	}

	/**
	 * There are three outcomes: with channel -1 the notification shows the default title; a
	 * non-null item at an in-range index is played with playerCallback and the media button is
	 * registered; any other case, such as a missing or empty list, a bad index or a null item,
	 * shows a notification instead.
	 */
	public final void playItem() {
		Log.i(TAG, " playItem channel = " + channelTag + " play index = "
				+ playIndex);
		if (channelTag == -1) {
			FloatWindowManager.updateNotification(getString(R.string.fwap_default_title));
			return;
		}
		ArrayList<MediaItem> mSourceList = sourceLists.get(channelTag);
		if (mSourceList != null && mSourceList.size() > 0) {
			if (playIndex < mSourceList.size() && playIndex >= 0) {
				// 播放列表
				MediaItem item = mSourceList.get(playIndex);
				Log.i(TAG, " mSourceList size = " + mSourceList.size());
				if (item != null) {
					player.play(item, null, playerCallback);
					audioManager
							.registerMediaButtonEventReceiver(mediaButtonReceiver);
					return;
				}
			}
			Log.i(TAG, " mSourceList.get(mTag) = null "
					+ "or mSourceList.get(mTag) size <= 0");
		}
		FloatWindowManager.showNotification(getString(2130968840));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		setForeground(true);
		// 注册广播
		phoneStateReceiver = new PhoneStateReceiver(looper);
		// Outgoing calls arrive through the broadcast and call-state changes through
		// CallStateListener; onDestroy undoes both registrations.
		IntentFilter filter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
		this.registerReceiver(phoneStateReceiver, filter);
		callStateListener = new CallStateListener(this);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(callStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		// 播放器相关初始化
		player = new lePlayer(this);
		FloatWindowManager.setController(controller);
		// 播放按钮相关初始化
		audioManager = (AudioManager) getBaseContext().getSystemService(
				Context.AUDIO_SERVICE);
		// The media-button target is named by component, StreamMusicControlReceiver in this
		// package.
		mediaButtonReceiver = new ComponentName(getPackageName(),
				StreamMusicControlReceiver.class.getName());
		// 播放数据读取
		Log.i(TAG, " need create data");
		needCreateData = false;
		gameData = new GameDataStore();
		gameData.load();
		// A failure in RandomUtil.init is only logged, so service creation continues.
		try {
			RandomUtil.init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");

		// Cancelling the timer stops the repeating PlayTimerTask.
		if (timer != null) {
			timer.cancel();
		}
		timer = null;

		if (player != null) {
			player.release();
		}

		if (audioManager != null)
			audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);

		if (callStateListener != null) {
			TelephonyManager tmgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tmgr.listen(callStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
		// Unregistered without a check, which matches the unconditional registration in onCreate.
		unregisterReceiver(phoneStateReceiver) ;
	}

	/**
	 * Channel code of a push: 10 music, 2 story, 1 poetry, and 0 for any other push_belong value.
	 */
	int pushTag;
	/**
	 * Set in onStartCommand when a push request starts, and cleared by clearPushPlaylist.
	 */
	PushPlaylist pushPlaylist;
	/**
	 * Both this and mediaButtonReceiver are set in onCreate.
	 */
	AudioManager audioManager;
	ComponentName mediaButtonReceiver;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand");
		Log.i(TAG, "PandaMain.isActive = " + PandaMain.appRunning);
		// A push is handled only when the main app is not running, the intent is not null, and its
		// action equals JPush's EXTRA_EXTRA key.
		if (!PandaMain.appRunning && intent != null
				&& JPushInterface.EXTRA_EXTRA.equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			String playUrl = bundle.getString("push_url");
			String playTagStr = intent.getExtras().getString("push_belong");

			if ("music".equals(playTagStr)) {
				pushTag = 10;
			} else if ("story".equals(playTagStr)) {
				pushTag = 2;
			} else if ("poety".equals(playTagStr)) {
				pushTag = 1;
			} else {
				pushTag = 0;
			}

			// The request needs a non-empty URL and a tag in channelTags; for example, push_belong
			// "story" gives 2 and passes, while an unknown value gives 0 and is dropped, though
			// pushTag still keeps 0.
			if (!TextUtils.isEmpty(playUrl) && isChannelValid(pushTag)) {
				pushPlaylist = new PushPlaylist(playUrl);
				pushPlaylist.request();
			}
		}

		String noticeTitle = getString(R.string.fwap_default_title);
		FloatWindowManager.showNotification(noticeTitle);

		// The loader thread runs on the first start, when there is no timer yet, or whenever a
		// push playlist is pending; later plain starts skip it.
		if (timer == null || pushPlaylist != null) {
			// 加载各频道列表和Push播单
			(new PushLoadThread(this)).start();
		}
		// Only one timer exists per service; it runs PlayTimerTask at once and then every 500 ms.
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new PlayTimerTask(this), 0, 500);
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
