package com.iflytek.hipanda.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.fragment.SystemMenuTest;
import com.iflytek.hipanda.common.APPSettingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Steps of the parents' centre tests: what the parent does to reach a screen, and what the screen shows. */
final class ParentsCentre {
	/**
	 * Holds only static steps; never instantiated.
	 */
	private ParentsCentre() {
	}

	/** The server stand-in; the first help seen and an age chosen, so the centre shows its tabs. */
	static Application host() {
		Application app = RuntimeEnvironment.getApplication();
		// Marks the help as seen and the age as set, so MainWindow opens straight to its tabs
		// instead of the first-run dialogs that ParentsCentreStartTest goes through.
		StartApp.host();
		APPSettingHelper.setInt(app, "show_first_help", 1);
		APPSettingHelper.setInt(app, "split_age", -1);
		return app;
	}

	/** Opens the parents' centre, its look/listen tab, and taps this button there; gives the screen it opens. */
	static Activity fromListenTab(int button) {
		Activity main = StartApp.follow(new Intent(RuntimeEnvironment.getApplication(), MainWindow.class), 800);
		main.findViewById(R.id.item_jingting).performClick();
		StartApp.settle(300);
		main.findViewById(button).performClick();
		// The screen the button started. If the tap started nothing, getNextStartedActivity gives
		// null.
		return StartApp.follow(shadowOf(main).getNextStartedActivity(), 800);
	}

	/** Opens the first album of the album list. */
	static Activity firstAlbum() {
		Activity list = fromListenTab(R.id.best_album);
		GridView grid = list.findViewById(R.id.gridview);
		// Taps position 0 through the first child on screen, so the grid must already be laid out.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity detail = StartApp.follow(shadowOf(list).getNextStartedActivity(), 800);
		// More than one child is needed because row 0 of a track list is its header. The result of
		// until is not checked here, so a slow server shows up later as a failed assertion, not
		// here.
		until(() -> tracks(detail).getAdapter() != null && tracks(detail).getChildCount() > 1, 5000);
		return detail;
	}

	/** The track list of an album's detail screen. */
	static ListView tracks(Activity detail) {
		Fragment shown = ((FragmentActivity) detail).getSupportFragmentManager()
				.findFragmentById(R.id.music_bar_content_fragment);
		// Read by reflection from the fragment's private field "listviewSong"; renaming that field
		// breaks every caller.
		return ReflectionHelpers.getField(shown, "listviewSong");
	}

	/** Opens the actions of this row of a track list and taps one. */
	static void rowAction(ListView tracks, int row, int action) {
		// row is an adapter position and getChildAt counts visible children only. With row 3 and
		// first visible position 1, this is child 2.
		tracks.getChildAt(row - tracks.getFirstVisiblePosition()).findViewById(R.id.action_layout).performClick();
		StartApp.settle(200); // the list may scroll to show the row's actions
		// Recomputed after the settle because the scroll may have changed the first visible
		// position.
		tracks.getChildAt(row - tracks.getFirstVisiblePosition()).findViewById(action).performClick();
	}

	/** The name shown on each row of a list of tracks. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int row = 0; row < list.getChildCount(); row++) {
			// Each kind of list names its rows with a different view id; a row holding several of
			// them adds several names.
			for (int id : new int[] { R.id.pName, R.id.tv_name, R.id.bestAlbumItemName }) {
				View name = list.getChildAt(row).findViewById(id);
				if (name != null) {
					names.add(((TextView) name).getText().toString().trim()); // after the name: its labels
				}
			}
		}
		return names;
	}

	/** Runs the app until this holds (network answers, downloads, playback), at most this long; gives whether it holds. */
	static boolean until(BooleanSupplier condition, long millis) {
		// The condition is checked once more after the loop, so a result that turns true during
		// the last settle still counts. The wait can overrun millis by up to one 100 ms settle.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			StartApp.settle(100);
		}
		return condition.getAsBoolean();
	}

	/** Logs the registered parent in on the login screen. */
	static void login() {
		Activity screen = SystemMenuTest.login("parent@example.com", "panda123");
		// Fails the test if the login has not set uid 1001 within 5 s.
		until(() -> "1001".equals(APPSettingHelper.getIt(screen).getUserDTO().getUid()), 5000);
		assertEquals("1001", APPSettingHelper.getIt(screen).getUserDTO().getUid());
	}
}
