package com.iflytek.hipanda.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.iflytek.hipanda.component.Talker;
import com.iflytek.hipanda.game.data.SubjectType;
import com.umeng.analytics.MobclickAgent;

/**
 * Toasts and Umeng event tracking of the child mode. Event ids are string
 * resources (R.string.anids_..., R.string.tracking_...) whose text is the id
 * sent to Umeng; a category (see {@link #forSubject(int)}) prefixes the events
 * of a subject page.
 */
public class ToastHelper {
	private static Context context = null;
	private static Toast toast = null;
	private static boolean textToast = false;

	public static void init(Context ctx, boolean debugMode) {
		context = ctx.getApplicationContext();
		MobclickAgent.setDebugMode(debugMode);
		MobclickAgent.updateOnlineConfig(context);
	}

	public static void release() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	/**
	 * The application context is stored once, from init() or from the first onResume(). Until
	 * then, every show and event call does nothing.
	 */
	private static Context ctx(Context fallback) {
		if (context == null && fallback != null) {
			context = fallback.getApplicationContext();
		}
		return context;
	}

	/** Shows the text resource {@code resId}. */
	public static void show(int resId) {
		Context c = ctx(null);
		if (c != null) {
			showText(c, c.getString(resId));
		}
	}

	/**
	 * Shows {@code resId} on behalf of the page {@code category} and counts it
	 * as an event of that page; {@code resId} is a text, or a layout shown as
	 * the toast's view.
	 */
	public static void show(String category, int resId) {
		Context c = ctx(null);
		if (c == null) {
			return;
		}
		Resources res = c.getResources();
		// Here the event is named after the resource entry name, not its text. Category "story"
		// with a layout named tip_x sends "story_tip_x".
		String name = res.getResourceEntryName(resId);
		if ("layout".equals(res.getResourceTypeName(resId))) {
			View view = LayoutInflater.from(c).inflate(resId, null);
			// Any toast already showing is cancelled before the custom-view toast replaces it.
			release();
			toast = new Toast(c);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			textToast = false;
			toast.show();
		} else {
			showText(c, c.getString(resId));
		}
		MobclickAgent.onEvent(c, category + "_" + name);
	}

	public static void showToast(String category, int resId) {
		show(category, resId);
	}

	private static void showText(Context c, String text) {
		// A text toast is reused so quick messages replace each other instead of queuing. A toast
		// with a layout view is never reused, because setText only works on a toast made by
		// makeText.
		if (toast == null || !textToast || toast.getView() == null) {
			toast = Toast.makeText(c, text, Toast.LENGTH_SHORT);
			textToast = true;
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	/** Sends the event whose id is the text of {@code resId}. */
	public static void onEvent(int resId) {
		Context c = ctx(null);
		if (c != null) {
			MobclickAgent.onEvent(c, c.getString(resId));
		}
	}

	public static void track(int resId) {
		onEvent(resId);
	}

	public static void trackEvent(int resId) {
		onEvent(resId);
	}

	public static void onSubjectEvent(String key, int resId) {
		Context c = ctx(null);
		if (c != null) {
			MobclickAgent.onEvent(c, key + "_" + c.getString(resId));
		}
	}

	public static void onTalkEvent(Talker.TalkingState state, int subject) {
		Context c = ctx(null);
		if (c != null) {
			// While Recording, a tap stops; otherwise it starts. For subject -1 this sends
			// "mainpage_talk_start" or "mainpage_talk_stop".
			MobclickAgent.onEvent(c, getSubjectEventKey(subject) + "_talk_"
					+ (state == Talker.TalkingState.Recording ? "stop" : "start"));
		}
	}

	/** Event key of a subject page (-1: the main page). */
	public static String getSubjectEventKey(int subject) {
		return subject == -1 ? "mainpage" : forSubject(subject);
	}

	/** Event category of a subject (SubjectType tag). */
	public static String forSubject(int subject) {
		return SubjectType.getKey(subject);
	}

	public static String getCategory(int sourceType) {
		return forSubject(sourceType);
	}

	public static String getTip(int subject) {
		return forSubject(subject);
	}

	/** Category of the challenge of a data model (2 story, 3 math, else poetry). */
	public static String soundName(int dataModel) {
		return forSubject(dataModel) + "_challenge";
	}

	public static void onResume(Activity activity) {
		ctx(activity);
		MobclickAgent.onResume(activity);
	}

	public static void onPause(Activity activity) {
		MobclickAgent.onPause(activity);
	}

	public static void resume(Activity activity) {
		onResume(activity);
	}

	public static void pause(Activity activity) {
		onPause(activity);
	}
}
