/*
 * Holds app-wide static state: a stack of registered Activities, the current playback selection,
 * and lazily loaded caches of recommendation and child-show JSON. Activities push and pop
 * themselves through registActivity and unregistActivity, and each change sends an ACTIVITY_CHANGE
 * broadcast through whichever Activity is then on top. The navigation helpers count how many
 * entries sit above the nearest MainWindow or AnimEntrance and pop that many. The caches read
 * their JSON from APPSettingHelper on first access and write it back only when a save method is
 * called. onCreate sets the static context and resources, so the static helpers that use _context
 * work only after it has run.
 */
package com.iflytek.hipanda.application;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.iflytek.hipanda.childshow.cache.ChildShowDTO;
import com.iflytek.hipanda.childshow.cache.ChildShowJSONCache;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.ShareHelper;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.pojo.RecommendCache;
import com.iflytek.hipanda.pojo.RecommendJSONCache;
import com.iflytek.hipanda.service.AppExitTimerService;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.hipanda.view.AnimEntrance;
import com.iflytek.hipanda.view.MainWindow;
import com.iflytek.hipanda.view.PlayVideoControlWindow;
import com.iflytek.umeng.UmengEventHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：维护已注册的Activity栈、全局播放状态及本地缓存数据。
 */
public class PandaApplication extends Application {

	/**
	 * Set in onCreate to the application context and null before then, so context(), resources()
	 * and the cache loaders all depend on onCreate having run.
	 */
	static Context _context;
	static Resources _resource;

	public static boolean checked;
	public static boolean changeAgeSelected;
	public static boolean checkedPwdChange;
	public static Bitmap headBitmap = null;

	public static List<Music> SystemPlayList = null;
	public static int PlayListCurrentIndex = 0;
	public static Music CurrentMusic = null;
	public static Music mCurMixMusic = null;
	// 保存Music的播放来源
	public static String CurrentFrom = null;

	public static ShareHelper.ShareInfo TheShareInfo;

	public static List<GetDailyDTO> DayDayFuelPlayList = null;
	public static int DayDayFuelCurrentIndex = 0;
	public static int DayDayFuelInnerIndex = 0;
	public static GetDailyDTO CurrentGroup = null;

	/** 列表类型 */
	public static int PlayListType;

	public static String PlayListTitle = "";
	/** 列表播放的顺序规则 */
	public static int PlayModel = 2;

	/** 已注册的Activity栈 */
	static List<Activity> ActivityList = new LinkedList<Activity>();

	/** 注册Activity */
	public static void registActivity(Activity activity) {
		// The new Activity becomes the top of the stack, so the broadcast that follows is sent
		// through it.
		ActivityList.add(activity);
		sendActivityChangeBroadcast();
	}

	/** 解注册Activity，只是把Activity从List里删除 */
	public static void unregistActivity(Activity activity) {
		// Removes the first matching entry wherever it sits, not only the top; the broadcast then
		// goes through the new top, or is skipped if the stack is now empty.
		ActivityList.remove(activity);
		sendActivityChangeBroadcast();
	}

	/** 按页面数关闭Activity */
	public static void popUpActivity(int num) {
		if (ActivityList == null) {
			return;
		}
		// Pops from the top. When num is larger than the stack, the extra iterations do nothing,
		// and a num of zero or less pops nothing but still broadcasts.
		for (int i = 0; i < num; i++) {
			if (ActivityList.size() > 0) {
				// finish() runs before the entry is dropped, because getCurActivity reads that
				// same last entry.
				getCurActivity().finish();
				ActivityList.remove(ActivityList.size() - 1);
			}
		}
		sendActivityChangeBroadcast();
	}

	/** 关闭MainWindow之上的页面 */
	public static void popToParentActivity() {
		if (isInParentMode()) {
			int num = 0;
			// Counts the entries above the topmost MainWindow. For example, the stack
			// [AnimEntrance, MainWindow, A, B] gives num 2, which pops B and then A. Because
			// isInParentMode returned true, a MainWindow is reached before any AnimEntrance.
			for (int i = ActivityList.size() - 1; i >= 0; i--) {
				if (ActivityList.get(i) instanceof MainWindow) {
					break;
				}
				num++;
			}
			popUpActivity(num);
		}
	}

	/** 关闭AnimEntrance之上的页面 */
	public static void popToAnimEntranceActivity() {
		if (!isInParentMode()) {
			int num = 0;
			// When isInParentMode is false, either an AnimEntrance comes before any MainWindow or
			// neither exists. In the second case num becomes the whole stack size and everything
			// is popped.
			for (int i = ActivityList.size() - 1; i >= 0; i--) {
				if (ActivityList.get(i) instanceof AnimEntrance) {
					break;
				}
				num++;
			}
			popUpActivity(num);
		}
	}

	/** 当前Activity切换时发送广播 */
	public static void sendActivityChangeBroadcast() {
		// Nothing is sent when no Activity is registered, because the broadcast has to go through
		// an Activity.
		if (getCurActivity() != null) {
			Intent intent = new Intent("com.iflytek.ACTIVITY_CHANGE");
			getCurActivity().sendBroadcast(intent);
		}
	}

	/** 获取当前活动的Activity */
	public static Activity getCurActivity() {
		// The end of the list is the top of the stack, since registActivity appends.
		if (ActivityList.size() > 0) {
			return ActivityList.get(ActivityList.size() - 1);
		}
		return null;
	}

	/** 获取栈中最上面的MainWindow */
	public static Activity getMainWindow() {
		MainWindow activity = null;
		// Scans from the top so the most recently registered MainWindow is returned, or null if
		// none is registered.
		for (int i = ActivityList.size() - 1; i >= 0; i--) {
			if (ActivityList.get(i) instanceof MainWindow) {
				activity = (MainWindow) ActivityList.get(i);
				break;
			}
		}

		return activity;
	}

	/** 获取栈中最上面的AnimEntrance */
	public static Activity getAniamEntrance() {
		AnimEntrance window = null;
		// Uses the same top-down scan as getMainWindow, but for AnimEntrance, and returns null
		// when none is found.
		for (int i = ActivityList.size() - 1; i >= 0; i--) {
			if (ActivityList.get(i) instanceof AnimEntrance) {
				window = (AnimEntrance) ActivityList.get(i);
				break;
			}
		}
		return window;
	}

	/**
	 * 获取当前播放的音频
	 */
	public static Music getCurMusic() {
		// For PlayListType 0, a Music is built from CurrentGroup on every call. Type 1 returns
		// CurrentMusic, and any other value returns mCurMixMusic.
		if (PlayListType == 0) {
			if (CurrentGroup != null) {
				return CurrentGroup.toMusic();
			} else {
				return null;
			}
		} else if (PlayListType == 1) {
			return CurrentMusic;
		} else {
			return mCurMixMusic;
		}
	}

	public static boolean isInParentMode() {
		if (ActivityList != null) {
			// Whichever of MainWindow or AnimEntrance is nearer the top decides the mode.
			// [MainWindow, AnimEntrance, X] gives false, [AnimEntrance, MainWindow, X] gives true,
			// and a stack with neither gives false.
			for (int i = ActivityList.size() - 1; i >= 0; i--) {
				if (ActivityList.get(i) instanceof MainWindow) {
					return true;
				} else if (ActivityList.get(i) instanceof AnimEntrance) {
					return false;
				}
			}
		}
		return false;

	}

	/** 退出应用程序把所有都Activity关掉 */
	public static void exitAll() {
		// The notification is cancelled only when an Activity exists to reach NotificationManager
		// through.
		if (getCurActivity() != null) {
			NotificationManager manager = (NotificationManager) getCurActivity()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(MUSIC_NOTIFY_BAR);
		}
		// 销毁activity
		Iterator<Activity> it = ActivityList.iterator();
		// Finishes the Activities in registration order, bottom first, and removes each one
		// through the iterator to avoid a ConcurrentModificationException.
		while (it.hasNext()) {
			Activity activity = (Activity) it.next();
			activity.finish();
			it.remove();
		}
		// 关闭程序
		System.exit(0);
	}

	/**
	 * 判断当前界面是否需要隐藏音乐通知栏
	 */
	public static boolean isNeedDismissMusicNotifyBar() {
		Activity activity = getCurActivity();
		// Returns true for any Activity whose class name starts with the childshow package prefix,
		// and for the video player screen.
		if (activity != null) {
			// childshow 模块的界面
			if (activity.getClass().getName().startsWith("com.iflytek.hipanda.childshow")) {
				return true;
			}
			// 视频播放界面
			if (activity instanceof PlayVideoControlWindow) {
				LogUtils.logi("", "MusicNotifyBar PlayVideoControlWindow");
				return true;
			}
		}
		return false;
	}

	/** 播放音乐时，通知栏提醒的 id */
	public static int MUSIC_NOTIFY_BAR = 333;

	public static void cancelMusicNotitybar() {
		// Reaches NotificationManager through the top Activity, so at least one Activity must be
		// registered or this throws NullPointerException.
		NotificationManager manger = (NotificationManager) getCurActivity().getApplication().getSystemService(
				Context.NOTIFICATION_SERVICE);
		manger.cancel(MUSIC_NOTIFY_BAR);
		LogUtils.logi("", "MusicNotifyBar cancelMusicNotitybar");
	}

	public static void cancelMusicNotitybar(Activity activity) {
		// Works the same way but takes the Activity from the caller, so it does not depend on the
		// stack.
		NotificationManager manger = (NotificationManager) activity.getApplication().getSystemService(
				Context.NOTIFICATION_SERVICE);
		manger.cancel(MUSIC_NOTIFY_BAR);
		LogUtils.logi("", "MusicNotifyBar cancelMusicNotitybar");
	}

	public static synchronized PandaApplication context() {
		// Returns the context stored in onCreate; it is null before onCreate has run.
		return (PandaApplication) _context;
	}

	public static Resources resources() {
		return _resource;
	}

	/**
	 * Set and cleared by AppExitTimerConnection; stays null until the bind started in onCreate
	 * connects.
	 */
	public static AppExitTimerService appExitTimerService = null;
	static RecommendJSONCache recommendJSONCache = null;

	/** 应用程序缓存——本地推荐数据 */
	public static RecommendJSONCache getRecommendJSON() {
		// Loads only once. Later calls return the in-memory cache without reading the stored
		// string, until setRecommendJSON(null) clears the field.
		if (PandaApplication.recommendJSONCache == null) {
			String s = APPSettingHelper.getIt(_context).getRecommendJSON();
			Log.i("原来缓存的数据", s);
			// A stored string of two characters or fewer, such as "{}", is treated as an empty
			// store and gives a new empty cache.
			if (s.length() > 2) {
				// The TypeReference subclass supplies the RecommendCache type to fastjson, and the
				// parsed object is then converted to the in-memory form.
				RecommendCache rc = JSON.parseObject(s, new RecommendCacheTypeRef());
				recommendJSONCache = rc.toJSONCache();
			} else {
				recommendJSONCache = new RecommendJSONCache();
			}
		}
		return PandaApplication.recommendJSONCache;
	}

	/**
	 * Replaces only the in-memory cache; nothing is persisted until saveRecommendJSON is called.
	 */
	public static void setRecommendJSON(RecommendJSONCache cahce) {
		PandaApplication.recommendJSONCache = cahce;
	}

	public static void saveRecommendJSON() {
		// The cache must be loaded or set first, or recommendJSONCache is null here. The in-memory
		// form is converted back to RecommendCache before it is serialized.
		String s = JSON.toJSONString(recommendJSONCache.toCache());
		APPSettingHelper.getIt(_context).setRecommendJSON(s);
	}

	static ChildShowJSONCache childShowJSONCache = null;

	/** 应用程序缓存——本地广场数据 */
	public static ChildShowJSONCache getChildShowJSON() {
		// Uses the same lazy load and the same two-character threshold as getRecommendJSON,
		// applied to the child-show cache.
		if (PandaApplication.childShowJSONCache == null) {
			String s = APPSettingHelper.getIt(_context).getChildShowJSON();
			Log.i("原来缓存的数据", s);
			if (s.length() > 2) {
				ChildShowDTO ccc = JSON.parseObject(s, new ChildShowCacheTypeRef());
				childShowJSONCache = ccc.toJSONCache();
			} else {
				childShowJSONCache = new ChildShowJSONCache();
			}
		}
		return PandaApplication.childShowJSONCache;
	}

	public static void setChildShowJSON(ChildShowJSONCache cahce) {
		PandaApplication.childShowJSONCache = cahce;
	}

	public static void saveChildShowJSON() {
		// As with saveRecommendJSON, childShowJSONCache must be loaded or set before this call.
		String s = JSON.toJSONString(childShowJSONCache.toCache());
		APPSettingHelper.getIt(_context).setChildShowJSON(s);
	}

	@Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onCreate() {
		super.onCreate();
		// 启动音乐服务
		Intent s = new Intent(this,MusicService.class);
        startService(s);
        // Runs while _context is still null, which is why the handler is given the context
        // directly.
        CrashHandler.getInstance().init(getApplicationContext());
		_context = getApplicationContext();
		_resource = _context.getResources();
		Log.d("PandaApplication", UmengEventHelper.buildDeviceInfo(_context));
		AppExitTimerConnection connection = new AppExitTimerConnection(this);
		// Binds by action name, and setPackage makes the intent explicit, as newer Android
		// releases require for service intents. BIND_AUTO_CREATE starts the service if needed, and
		// the result arrives later in AppExitTimerConnection.
		Intent intent = new Intent("com.iflytek.hipanda.service.AppExitTimerService");
		intent.setPackage("com.iflytek.hipanda");
		this.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
}
