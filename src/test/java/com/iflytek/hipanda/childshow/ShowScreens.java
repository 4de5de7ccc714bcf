package com.iflytek.hipanda.childshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.fragment.SystemMenuTest;
import com.iflytek.hipanda.childshow.fragment.FoundFragment;
import com.iflytek.hipanda.childshow.fragment.RisingStarFragment;
import com.iflytek.hipanda.childshow.view.ChildShowWindow;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.pojo.RecommendDTO;
import com.iflytek.hipanda.view.MainWindow;

import org.robolectric.RuntimeEnvironment;

/** How the kids' show tests reach the show's windows: the show tab, its buttons, its lists, the login. */
final class ShowScreens {

	/**
	 * Only static helpers; never instantiated.
	 */
	private ShowScreens() {
	}

	/** The intent of a section's "more" button (adapter/RecommendClickListener) on the show tab. */
	static Intent more(int modelType, String title) {
		RecommendDTO section = new RecommendDTO();
		section.setModelType(modelType);
		section.setTitle(title);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildShowWindow.class);
		// modelType 1 opens the rising star page; any other value opens the found page.
		intent.putExtra("CHILD_WINDOW_NAME", modelType == 1 ? RisingStarFragment.TAG : FoundFragment.TAG);
		intent.putExtra("CHILD_WINDOW_DATA", section);
		return intent;
	}

	/** The text of a view in the list's row at this position, as the list shows it. */
	static String text(AdapterView<?> list, int position, int id) {
		// A null convertView builds a new row, so the text is what the adapter renders now, not
		// what a recycled view kept.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Logs in as the registered parent on the login screen the show's windows open. */
	static void login() {
		SystemMenuTest.login("parent@example.com", "panda123");
	}

	/** Clicks the list's row at this position, as a tap on it does; follows to the activity it starts. */
	static Activity tap(Activity window, AdapterView<?> list, int position) {
		// A tap passes the row's own view; position and id are equal, as the tests expect.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return StartApp.follow(shadowOf(window).getNextStartedActivity(), 300);
	}

	/**
	 * The parents' centre's kids' show tab: MainWindow's fourth tab, its page (RecommendFragment2) and the bottom bar
	 * it shows there (GuideFragment).
	 */
	static FragmentActivity showTab() {
		Application app = RuntimeEnvironment.getApplication();
		APPSettingHelper.setInt(app, "show_first_help", 1); // help seen, age chosen: the centre shows its tabs
		// -1 is the value saved for all ages; 0 would make the centre ask for the age again.
		APPSettingHelper.setInt(app, "split_age", -1);
		APPSettingHelper.getIt(app).setPushMSG(false); // no push messages to show
		FragmentActivity main = (FragmentActivity) StartApp.follow(new Intent(app, MainWindow.class), 300);
		main.findViewById(R.id.item_xinsuan).performClick();
		// Gives the tab's page and bottom bar time to load before callers use them.
		StartApp.settle(1500);
		return main;
	}
}
