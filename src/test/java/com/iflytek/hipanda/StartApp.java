package com.iflytek.hipanda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts HiPanda as Android would: the server stand-in, the launcher activity from the manifest, then each activity
 * it starts, until the app settles; prints the screen it ends on.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity screen = launch(20000);
		System.out.println(describe(screen));
	}

	/** Starts the server stand-in and the launcher activity, follows started activities; gives the last one. */
	public static Activity launch(long millis) {
		AppServer.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return follow(intent, millis);
	}

	/** Runs the activity of this intent and then each activity it starts, for at most this long. */
	public static Activity follow(Intent intent, long millis) {
		Activity current = start(intent);
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			settle(200);
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				current = start(next);
			} else if (current.isFinishing()) {
				break;
			}
		}
		return current;
	}

	/** Runs the main looper while background work (network, timers) completes, for this long. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent()
					.getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The activity's class and each shown view: class, id name, text. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
		describe(activity.getWindow().getDecorView(), activity.getResources(), "", sb);
		return sb.toString();
	}

	private static void describe(View view, Resources res, String indent, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				id = " #" + res.getResourceEntryName(view.getId());
			} catch (Resources.NotFoundException e) {
				id = "";
			}
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		sb.append(indent).append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), res, indent + "  ", sb);
			}
		}
	}
}
