package com.iflytek.hipanda.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.common.APPSettingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 8: the parents' centre jobs, through MainWindow and the MusicBarWindow screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ParentsCentreTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		StartApp.host();
		APPSettingHelper.setInt(app, "show_first_help", 1); // first help seen, age chosen: the tabs show
		APPSettingHelper.setInt(app, "split_age", -1);
	}

	/** Opens the parents' centre, its look/listen tab, and taps this button there; gives the screen it opens. */
	private Activity fromListenTab(int button) {
		Activity main = StartApp.follow(new android.content.Intent(app, MainWindow.class), 800);
		main.findViewById(R.id.item_jingting).performClick();
		StartApp.settle(300);
		main.findViewById(button).performClick();
		Activity screen = StartApp.follow(shadowOf(main).getNextStartedActivity(), 800);
		StartApp.settle(700);
		return screen;
	}

	@Test
	public void albumListShowsTheServersAlbumsAndPagesOn() {
		Activity list = fromListenTab(R.id.best_album);
		GridView grid = list.findViewById(R.id.gridview);
		assertEquals(21, grid.getAdapter().getCount());
		assertEquals("Little Star Songs", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
		grid.setSelection(20); // scrolled to the end, the parent pulls the list up
		StartApp.settle(200);
		View pull = list.findViewById(R.id.main_pull_refresh_view);
		drag(pull, pull.getHeight() - 10, -600);
		StartApp.settle(1500);
		assertEquals(23, grid.getAdapter().getCount());
	}

	private static void drag(View view, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int y = fromY; y >= toY; y -= 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
	}
}
