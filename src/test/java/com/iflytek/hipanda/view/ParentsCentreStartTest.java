/*
 * Drives MainWindow through a first run: the help dialog, then the age dialog whose choice is
 * saved in settings, then the age-split category list, which asks the server for that age. A later
 * age change comes back as an activity result and makes the still-open list reload. A second test
 * opens a screen from the parents' centre and checks that MainWindow is recorded as the
 * parent-mode window. It also checks that popping to the parent finishes the screen above it.
 */
package com.iflytek.hipanda.view;

import static com.iflytek.hipanda.view.ParentsCentre.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.adapter.SplitAgeAdapter;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The parents' centre as it starts: first-run help and age choice, changing the age, parent mode. */
@RunWith(RobolectricTestRunner.class)
public class ParentsCentreStartTest {

	@Test
	public void firstRunAsksTheAgeAndTheListsAskTheServerForIt() {
		Application app = RuntimeEnvironment.getApplication();
		StartApp.host(); // first run: show_first_help and split_age unset
		// StartApp.follow launches the window and runs it for 800 ms before returning it.
		MainWindow main = (MainWindow) StartApp.follow(new Intent(app, MainWindow.class), 800);
		assertTrue(main.firstHelpDialog.isShowing());
		main.firstHelpDialog.findViewById(R.id.first_help_layout).performClick();
		assertFalse(main.firstHelpDialog.isShowing());
		assertTrue(main.setAgeDialog.isShowing());
		ListView ages = main.setAgeDialog.findViewById(R.id.set_age_list);
		// Row 2 of the age list is saved as split_age 10 with its label; row 6 below is saved as
		// 18.
		ages.performItemClick(ages.getAdapter().getView(2, null, ages), 2, 2); // "1-2岁"
		assertFalse(main.setAgeDialog.isShowing());
		assertEquals(10, APPSettingHelper.getInt(app, "split_age"));
		assertEquals("1-2岁", APPSettingHelper.getString(app, "split_age_text"));

		main.findViewById(R.id.item_jingting).performClick();
		StartApp.settle(300);
		main.findViewById(R.id.split_age_ll).performClick();
		// The category screen is started by intent, so the test follows the next started activity
		// itself.
		Activity split = StartApp.follow(shadowOf(main).getNextStartedActivity(), 800);
		GridView grid = split.findViewById(R.id.split_age_grid);
		// The grid stays empty until the server's answer for the saved age arrives.
		until(() -> grid.getAdapter().getCount() > 0, 5000);
		assertEquals(Arrays.asList("Nursery Songs", "Cartoons"), categories(grid));

		main.findViewById(R.id.title_buttion_age).performClick(); // the parent changes the age
		// The age screen is started for a result; Robolectric does not hand the result back by
		// itself.
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		Activity change = StartApp.follow(asked.intent, 800);
		ListView list = change.findViewById(R.id.set_age_list);
		list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6); // "5-6岁"
		// Choosing an age finishes the change screen at once.
		assertTrue(change.isFinishing());
		// The result is delivered back to MainWindow by hand, which is what saves the new age.
		shadowOf(main).receiveResult(asked.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		assertEquals(18, APPSettingHelper.getInt(app, "split_age"));
		// The same grid from before is still open and reloads for the new age without being
		// reopened.
		until(() -> categories(grid).equals(Arrays.asList("Panda Classics")), 5000); // the open list asks again
		assertEquals(Arrays.asList("Panda Classics"), categories(grid));
	}

	@Test
	public void theParentsCentreIsTheParentModeWindow() {
		// This host call marks the help as seen and the age as chosen, so no first-run dialog
		// blocks the tabs.
		ParentsCentre.host();
		Activity detail = ParentsCentre.fromListenTab(R.id.best_album);
		Activity main = PandaApplication.getMainWindow();
		assertTrue(main instanceof MainWindow);
		assertTrue(PandaApplication.isInParentMode());
		PandaApplication.popToParentActivity(); // as the expense window does after a purchase
		assertTrue(detail.isFinishing());
		// After the pop, MainWindow is the current activity again.
		assertSame(main, PandaApplication.getCurActivity());
	}

	/**
	 * Names are read through the adapter's getSplitAge rather than from the views, so rows not
	 * laid out still count.
	 */
	private static List<String> categories(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((SplitAgeAdapter) grid.getAdapter()).getSplitAge(i).getName());
		}
		return names;
	}
}
