/*
 * Walks the app by synthetic taps from the loading screen through the home screen and its system
 * menu to the parents' centre. At each stop it checks every clickable control of the topmost
 * window. assertFits gathers controls with collect, measures each against the display, and
 * hit-tests its centre with hit and within. Misfits go into the shared faults set rather than
 * being thrown, so one run reports them all and the test fails once at the end. touch, swipeRight
 * and frames drive input and drawing, while next and windows find the following activity and the
 * windows over an activity.
 */
package com.iflytek.hipanda.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.iflytek.component.SlideMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The way in from the start, by touch, on a phone of 360 by 740 dp: each control of each screen it passes has a size,
 * lies on the screen and takes a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenFitTest {

	@Test
	public void eachControlFromTheStartIsOnTheScreenAndTakesATouch() {
		Activity loading = StartApp.launch(4000);
		// The help pager is taken to be the first child of loading_view; the cast fails otherwise.
		ViewPager help = (ViewPager) ((ViewGroup) loading.findViewById(R.id.loading_view)).getChildAt(0);
		// Jumps to the last help page without animation, so the tap that follows lands on it.
		help.setCurrentItem(help.getAdapter().getCount() - 1, false);
		StartApp.settle(200);
		assertFits(loading);
		touch(loading, help);
		Activity home = next(loading, 2000);
		assertTrue(home instanceof AnimEntrance);
		assertFits(home);

		// The swipe goes from x 20 to x 300, and the slide menu only scrolls while the screen
		// draws. So 500 ms of frames pass before its controls are checked.
		swipeRight(home);
		frames(home, 500);
		assertFits(home);
		touch(home, home.findViewById(R.id.sysset));
		Activity menu = next(home, 1500);
		assertTrue(menu instanceof SystemMenuWindow);
		assertFits(menu);

		// The menu activity is closed directly, not by a touch.
		menu.finish();
		// back home: a tap on the home screen beside the menu closes the menu
		touch(home, home.findViewById(R.id.parent_lay));
		frames(home, 500);
		assertFits(home);
		// With the menu closed, the same tap now starts the next activity.
		touch(home, home.findViewById(R.id.parent_lay));
		Activity centre = next(home, 2000);
		assertTrue(centre instanceof MainWindow);
		// the first start shows the age picker over the help, over the parents' centre
		for (int id : new int[] { R.id.set_age_default, R.id.first_help_layout }) {
			// Each pass checks the window on top, then taps a control inside it; the age picker
			// comes first because it lies over the help.
			assertFits(centre);
			touch(centre, top(centre).findViewById(id));
		}
		// Both taps must have closed their windows, leaving only the activity's own.
		assertEquals(1, windows(centre).size());
		ViewPager pager = (ViewPager) centre.findViewById(R.id.main_view_pager);
		// A tab counts as reached only if it changes the pager's current page; a miss is recorded
		// and the loop goes on.
		for (int tab : new int[] { R.id.item_jingting, R.id.item_xinsuan, R.id.item_child_show, R.id.item_recommend }) {
			int before = pager.getCurrentItem();
			touch(centre, centre.findViewById(tab));
			StartApp.settle(800);
			if (pager.getCurrentItem() == before) {
				faults.add("MainWindow " + name(centre.findViewById(tab)) + " is not reached by a touch");
			}
			assertFits(centre);
		}
		assertEquals("", TextUtils.join("\n", faults));
	}

	private static Activity next(Activity from, long millis) {
		// Reading the next started intent takes it off the shadow's queue, so each started
		// activity is followed once.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertTrue(from.getClass().getSimpleName() + " started nothing", started != null);
		return StartApp.follow(started, millis);
	}

	/** Each window of this activity: its own, then the dialogs and popups over it. */
	private static List<View> windows(Activity activity) {
		// WindowManagerGlobal is not public API and is reached by reflection; its mViews list
		// gives the root view of each added window.
		Object global = ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
		List<View> roots = new ArrayList<View>();
		View decor = activity.getWindow().getDecorView();
		roots.add(decor);
		for (View root : ReflectionHelpers.<List<View>> getField(global, "mViews")) {
			Object token = ((WindowManager.LayoutParams) root.getLayoutParams()).token;
			// Dialogs carry the activity window's token and popups the decor's window token, so
			// either one ties a root to this activity.
			if (root != decor && root.isShown() && token != null
					&& (token == activity.getWindow().getAttributes().token || token == decor.getWindowToken())) {
				roots.add(root);
			}
		}
		return roots;
	}

	private static View top(Activity activity) {
		List<View> roots = windows(activity);
		// The last root found is taken as the topmost window.
		return roots.get(roots.size() - 1);
	}

	/**
	 * Keeps first-seen order and drops repeats, so the same misfit seen on several checks is
	 * reported once. A control that moves gets a new message, since position and size are part of
	 * the text.
	 */
	private final Set<String> faults = new LinkedHashSet<String>();

	/** Checks the controls of the topmost window: size, place on the screen, and a touch at its centre. */
	private void assertFits(Activity activity) {
		View root = top(activity);
		List<View> controls = new ArrayList<View>();
		collect(root, controls);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		for (View control : controls) {
			int[] at = new int[2];
			control.getLocationOnScreen(at);
			String name = activity.getClass().getSimpleName() + " " + name(control) + " at " + at[0] + "," + at[1]
					+ " " + control.getWidth() + "x" + control.getHeight();
			// The centre uses integer halves: a control at 10,20 sized 101x40 is probed at 60,40.
			View hit = hit(root, at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
			// Only the first failing check is recorded, so a control with no size is not also
			// tested for place or cover.
			if (control.getWidth() == 0 || control.getHeight() == 0) {
				faults.add(name + " has no size");
			} else if (at[0] < 0 || at[1] < 0 || at[0] + control.getWidth() > width || at[1] + control.getHeight() > height) {
				faults.add(name + " is off the screen");
			} else if (!within(hit, control)) {
				faults.add(name + " is covered by " + (hit == null ? null : name(hit)));
			}
		}
	}

	/**
	 * The shown clickable views; of a list, a scroll or a pager only the rows and pages it shows whole; not a slide
	 * menu's pane slid aside.
	 */
	private static void collect(View view, List<View> out) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// A direct child of a SlideMenu that reaches past the left or right edge counts as a pane
		// slid aside. It is skipped together with everything under it.
		boolean slid = view.getParent() instanceof SlideMenu
				&& (at[0] < 0 || at[0] + view.getWidth() > view.getResources().getDisplayMetrics().widthPixels);
		if (!view.isShown() || slid) {
			return;
		}
		// A clickable group is both recorded and searched for clickable children.
		if (view.isClickable()) {
			out.add(view);
		}
		boolean scrolls = view instanceof AbsListView || view instanceof ScrollView || view instanceof ViewPager;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View child = ((ViewGroup) view).getChildAt(i);
			// Only scrolling containers filter their children; `at` is the container's own screen
			// place.
			if (!scrolls || whole(child, view, at)) {
				collect(child, out);
			}
		}
	}

	/** Whether the child lies whole within the parent at this place on the screen. */
	private static boolean whole(View child, View parent, int[] at) {
		int[] in = new int[2];
		child.getLocationOnScreen(in);
		// With a parent at 0,100 sized 360x500, a child at 0,580 that is 48 high ends at 628, past
		// 600, so it is not whole.
		return in[0] >= at[0] && in[1] >= at[1] && in[0] + child.getWidth() <= at[0] + parent.getWidth()
				&& in[1] + child.getHeight() <= at[1] + parent.getHeight();
	}

	private static View hit(View view, int x, int y) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// Right and bottom edges are exclusive, so a point at exactly x plus width misses.
		if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
			return null;
		}
		// Children are tried from last to first, since later children draw over earlier ones. A
		// view that is not a group starts at -1 and skips the loop.
		for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
			View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
			if (hit != null) {
				return hit;
			}
		}
		// A non-clickable view with nothing clickable under the point gives null, so the search
		// moves on to the siblings behind it.
		return view.isClickable() ? view : null;
	}

	private static boolean within(View view, View ancestor) {
		// Climbs parents until one is no longer a View; a null view gives false.
		for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
			if (v == ancestor) {
				return true;
			}
		}
		return false;
	}

	private static String name(View view) {
		String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
		return view.getClass().getSimpleName() + id;
	}

	/** A tap at the view's centre, through the window that holds it. */
	private static void touch(Activity activity, View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// Unlike assertFits, the centre here keeps the half pixel.
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		View root = view.getRootView();
		int[] origin = new int[2];
		// Event coordinates are relative to the window's root, which matters for dialogs and
		// popups not placed at 0,0.
		root.getLocationOnScreen(origin);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Both events share one down time, so they form a single gesture.
			MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x - origin[0], y - origin[1], 0);
			// The activity's own window goes through the activity's dispatch; other windows get
			// the event on their root.
			if (root == activity.getWindow().getDecorView()) {
				activity.dispatchTouchEvent(event);
			} else {
				root.dispatchTouchEvent(event);
			}
			StartApp.settle(150);
		}
		StartApp.settle(150);
	}

	/** The display's frames for this long: each draws the screen, which runs the slide menu's scroll. */
	private static void frames(Activity activity, long millis) {
		View screen = activity.getWindow().getDecorView();
		// The decor must already be laid out, since Bitmap.createBitmap rejects a zero width or
		// height.
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		// Runs on wall-clock time, drawing the whole screen after each settle(16) until millis
		// have passed.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			StartApp.settle(16);
			screen.draw(canvas);
		}
	}

	private static void swipeRight(Activity activity) {
		long now = SystemClock.uptimeMillis();
		// Only a down and an up are sent, 280 px apart at y 400 and 50 ms apart, with no move
		// events between them.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 400, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300, 400, 0));
	}
}
