package com.iflytek.hipanda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.server.AppServer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts HiPanda as Android would: the server stand-in, the launcher activity from the manifest, then each activity
 * it starts, until the app settles; prints the screen it ends on.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/**
	 * Prints the first screen it lands on and, after the help pages, the screen that follows them.
	 */
	@Test
	public void start() {
		Activity screen = launch(15000);
		if (screen instanceof com.iflytek.hipanda.view.LoadingWindow) {
			// First run of this version: the help pages wait for the child to tap the last one.
			System.out.println(describe(screen));
			screen = tapLastHelpPage(screen, 15000);
		}
		System.out.println(describe(screen));
	}

	/** Taps the last page of the first-run help, as the user does, and follows to the next screen. */
	public static Activity tapLastHelpPage(Activity loading, long millis) {
		// The pager is expected to be the first child of loading_view.
		ViewPager pager = (ViewPager) ((ViewGroup) loading.findViewById(R.id.loading_view)).getChildAt(0);
		// The jump is made without smooth scrolling; settling then lets the pages lay out before
		// they are clicked.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		settle(200);
		// Every child page that has a click listener is clicked, not only the one shown.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				pager.getChildAt(i).performClick();
			}
		}
		Intent next = shadowOf(loading).getNextStartedActivity();
		// If nothing was started, the loading screen is returned.
		return next == null ? loading : follow(next, millis);
	}

	/** Starts the server stand-in and the launcher activity, follows started activities; gives the last one. */
	public static Activity launch(long millis) {
		host();
		runServices();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return follow(intent, millis);
	}

	/** The host around the app: the server stand-in, and media that plays (Robolectric decodes nothing: 3 s each). */
	public static AppServer host() {
		// Every data source reports a 3000 ms duration and prepares with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		return AppServer.start();
	}

	/** Runs the activity of this intent and then each activity it starts, for at most this long. */
	public static Activity follow(Intent intent, long millis) {
		Activity current = start(intent);
		long end = System.currentTimeMillis() + millis;
		// Polls about every 200 ms. An intent without a component is not followed; the loop stops
		// early only when the current activity finishes with nothing to follow, and otherwise runs
		// until the time is up.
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

	/** Per service: bound connections already seen, and binds of our own still to skip. */
	private static final Map<ComponentName, int[]> SEEN = new HashMap<ComponentName, int[]>();

	/** Per started service, the binding that keeps it alive, as Android keeps it until it stops. */
	private static final Map<ComponentName, ServiceConnection> STARTED = new HashMap<ComponentName, ServiceConnection>();

	private static ServiceConnection keepAlive() {
		return new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		};
	}

	/**
	 * Releases the keep-alive binding of each started service that has stopped itself (stopSelf): Android destroys it
	 * then, unless a client of the app still binds it; the next start makes a new one.
	 */
	private static void releaseStopped(Application app) {
		for (java.util.Iterator<Map.Entry<ComponentName, ServiceConnection>> it = STARTED.entrySet().iterator(); it
				.hasNext();) {
			Map.Entry<ComponentName, ServiceConnection> kept = it.next();
			// The instance is read from Robolectric's bound-service record; a service without a
			// record is kept.
			Object record = record(kept.getKey());
			Service service = record == null ? null : (Service) ReflectionHelpers.getField(record, "service");
			if (service != null && shadowOf(service).isStoppedBySelf()) {
				app.unbindService(kept.getValue());
				// The unbind removes one of the counted connections, so seen[0] goes down with it
				// and stays equal to the live count.
				SEEN.get(kept.getKey())[0]--;
				it.remove();
			}
		}
	}

	/**
	 * Runs each service the app started since the last call, as Android would: one instance per service, shared
	 * with its bound clients (Robolectric binds real services, robolectric.bindRealServices), then onStartCommand;
	 * a service that stopped itself is let go first.
	 */
	public static void runServices() {
		Application app = RuntimeEnvironment.getApplication();
		releaseStopped(app);
		Intent intent;
		// Binds show up here as started intents too: an echo of our own keep-alive bind is skipped
		// through seen[1], and a bind by an app client is skipped when the connection count runs
		// ahead of seen[0].
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			ComponentName c = intent.getComponent();
			if (c == null) {
				ServiceInfo info = app.getPackageManager().resolveService(intent, 0).serviceInfo;
				c = new ComponentName(info.packageName, info.name);
			}
			int[] seen = SEEN.get(c);
			if (seen == null) {
				seen = new int[2];
				SEEN.put(c, seen);
			}
			if (seen[1] > 0) {
				seen[1]--;
				continue;
			}
			if (connections(c) > seen[0]) {
				seen[0]++;
				continue;
			}
			// With no record there is no instance yet: the keep-alive bind creates one and holds
			// it, and is counted as a connection and as one echo to skip.
			if (record(c) == null) {
				STARTED.put(c, keepAlive());
				app.bindService(new Intent().setComponent(c), STARTED.get(c), Context.BIND_AUTO_CREATE);
				seen[0]++;
				seen[1]++;
			}
			final Object record = record(c);
			final Intent started = intent;
			// onStartCommand is posted to the main looper, as Android calls it; the instance is
			// read inside run, after the looper has let the bind create it. The startId is always
			// 1.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Service service = ReflectionHelpers.getField(record, "service");
					service.onStartCommand(started, 0, 1);
				}
			});
		}
	}

	/**
	 * Reads Robolectric's private records of real bound services by reflection; null when the
	 * service has none.
	 */
	private static Object record(ComponentName c) {
		Object shadow = Shadow.extract(ShadowInstrumentation.getInstrumentation());
		Object bound = ReflectionHelpers.getField(shadow, "realBoundServices");
		Map<ComponentName, Object> records = ReflectionHelpers.getField(bound, "records");
		return records.get(c);
	}

	private static int connections(ComponentName c) {
		Object record = record(c);
		// 0 when the service has no record.
		return record == null ? 0 : ((Set<?>) ReflectionHelpers.getField(record, "connections")).size();
	}

	/** Runs the main looper while background work (network, timers) completes, for this long. */
	public static void settle(long millis) {
		// Runs at least once, even for 0 ms. Each pass moves the main looper clock on by 50 ms and
		// sleeps 20 ms of real time so background threads can progress; an interrupt ends it
		// early.
		long end = System.currentTimeMillis() + millis;
		do {
			runServices();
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
			// The intent needs an explicit component; it is handed to the controller so the
			// activity sees its extras, and setup runs create, start and resume.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent()
					.getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Collects the text of each TextView in this view's tree, in layout order. */
	public static void texts(View view, java.util.List<String> out) {
		// Depth first, each parent before its children.
		if (view instanceof TextView) out.add(((TextView) view).getText().toString());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts(((ViewGroup) view).getChildAt(i), out);
	}

	/** The activity's class and each shown view: class, id name, text. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
		describe(activity.getWindow().getDecorView(), activity.getResources(), "", sb);
		return sb.toString();
	}

	private static void describe(View view, Resources res, String indent, StringBuilder sb) {
		// A view that is not VISIBLE is left out together with everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = "";
		// An id with no resource entry name is printed without an id.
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
