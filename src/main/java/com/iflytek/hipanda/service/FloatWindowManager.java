/*
 * Keeps at most one small and one big floating window in static fields and adds or removes them
 * through a WindowManager fetched once and cached. The controller given to setController supplies
 * the big window's initial state and listener and the context for the playing notification, so it
 * must be set before createBigWindow or any notification. Layout params are built on first
 * creation and reused afterwards, and the notification always uses one id, so each update replaces
 * the last.
 */
package com.iflytek.hipanda.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;

/**
 * 
 * @ClassName: FloatWindowManager
 * @Description: 管理桌面上的大小悬浮窗和播放通知
 */
public class FloatWindowManager {
	/**
	 * One fixed id, so each notify replaces the shown notification instead of adding another.
	 */
	private static final int NOTIFICATION_ID = 20140;

	private static FloatWindowSmallView smallWindow;
	private static FloatWindowBigView bigWindow;
	private static WindowManager.LayoutParams smallWindowParams;
	private static WindowManager.LayoutParams bigWindowParams;
	private static WindowManager windowManager;
	/**
	 * Null until setController is called; notify returns early without it.
	 */
	private static FloatWindowController controller;

	public static void setController(FloatWindowController windowController) {
		controller = windowController;
		// A big window already on screen is rewired to the new controller.
		if (bigWindow != null) {
			bigWindow.setListener(windowController);
		}
	}

	/**
	 * 创建小悬浮窗，初始位置在屏幕右边中间
	 */
	public static void createSmallWindow(Context context) {
		WindowManager wm = getWindowManager(context);
		// Calling again while the small window exists adds nothing.
		if (smallWindow == null) {
			smallWindow = new FloatWindowSmallView(context);
			// The params outlive removeSmallWindow, so a re-created small window gets whatever x
			// and y they last held instead of the start position.
			if (smallWindowParams == null) {
				smallWindowParams = new WindowManager.LayoutParams();
				smallWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				smallWindowParams.format = PixelFormat.RGBA_8888;
				// NOT_TOUCH_MODAL lets touches outside the window reach what lies behind it, and
				// NOT_FOCUSABLE keeps key input going to other windows.
				smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				smallWindowParams.width = FloatWindowSmallView.smallWidth;
				smallWindowParams.height = FloatWindowSmallView.smallHeight;
				// With LEFT|TOP gravity, x at the display width and y at half its height put the
				// window at the right edge; on a 1280-pixel-high display y is 640.
				smallWindowParams.x = wm.getDefaultDisplay().getWidth();
				smallWindowParams.y = wm.getDefaultDisplay().getHeight() / 2;
			}
			smallWindow.setLayoutParams(smallWindowParams);
			wm.addView(smallWindow, smallWindowParams);
		}
	}

	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			getWindowManager(context).removeView(smallWindow);
			smallWindow = null;
		}
	}

	/**
	 * 创建大悬浮窗（全屏，点击内容以外的区域或返回键回到小悬浮窗）
	 */
	public static void createBigWindow(Context context) {
		WindowManager wm = getWindowManager(context);
		if (bigWindow == null) {
			// controller must already be set here; its play state, text and channel seed the new
			// view.
			bigWindow = new FloatWindowBigView(context, controller.getPlayState(),
					controller.getNowPlayingText(), controller.getChannel());
			bigWindow.setListener(controller);
			if (bigWindowParams == null) {
				bigWindowParams = new WindowManager.LayoutParams();
				bigWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				bigWindowParams.format = PixelFormat.RGBA_8888;
				bigWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				// MATCH_PARENT both ways makes the big window fill the screen, and unlike the
				// small window it gets no NOT_FOCUSABLE flag.
				bigWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				bigWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			}
			wm.addView(bigWindow, bigWindowParams);
		}
	}

	public static void removeBigWindow(Context context) {
		if (bigWindow != null) {
			getWindowManager(context).removeView(bigWindow);
			bigWindow = null;
		}
	}

	/** 是否有悬浮窗显示在屏幕上 */
	public static boolean isWindowShowing() {
		return smallWindow != null || bigWindow != null;
	}

	/** 更新大悬浮窗上的播放按钮状态 */
	public static void updatePlayState(PlayState state) {
		if (bigWindow != null) {
			bigWindow.updatePlayState(state);
		}
	}

	/** 更新大悬浮窗上选中的频道 */
	public static void updateChannel(int channel) {
		if (bigWindow != null) {
			bigWindow.setSelectedChannel(channel);
		}
	}

	/**
	 * 在通知栏显示播放信息（带滚动提示）
	 */
	public static void showNotification(String text) {
		// Passing true also shows the text as the scrolling ticker.
		notify(text, true);
	}

	/**
	 * 更新通知栏和大悬浮窗上的播放信息
	 */
	public static void updateNotification(String text) {
		if (bigWindow != null) {
			bigWindow.setTitle(text);
		}
		// Updates pass no ticker, so the new text replaces the content without scrolling again.
		notify(text, false);
	}

	private static void notify(String text, boolean ticker) {
		if (controller == null) {
			return;
		}
		Context context = controller.getContext();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher,
				ticker ? text : null, System.currentTimeMillis());
		// 点击通知打开主界面
		Intent intent = new Intent();
		// NEW_TASK lets the main activity start from the notification, outside any existing
		// activity's task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(new ComponentName("com.iflytek.hipanda",
				"com.iflytek.hipanda.PandaMain"));
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across updates rather
		// than making a new one each time.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context,
				context.getString(R.string.fwap_default_title), text,
				contentIntent);
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	private static WindowManager getWindowManager(Context context) {
		// The WindowManager comes from the first context passed and is reused for every later
		// call.
		if (windowManager == null) {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}
}
