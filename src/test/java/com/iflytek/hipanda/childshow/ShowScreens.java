package com.iflytek.hipanda.childshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.childshow.fragment.FoundFragment;
import com.iflytek.hipanda.childshow.fragment.GuideFragment;
import com.iflytek.hipanda.childshow.fragment.RecommendFragment2;
import com.iflytek.hipanda.childshow.view.ChildShowWindow;
import com.iflytek.hipanda.pojo.RecommendDTO;
import com.iflytek.hipanda.view.SystemMenuWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** How the kids' show tests reach the show's windows: the show tab, its buttons, its lists, the login. */
final class ShowScreens {

	private ShowScreens() {
	}

	/** The intent of a section's "more" button (adapter/RecommendClickListener) on the show tab. */
	static Intent more(int modelType, String title) {
		RecommendDTO section = new RecommendDTO();
		section.setModelType(modelType);
		section.setTitle(title);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildShowWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", FoundFragment.TAG);
		intent.putExtra("CHILD_WINDOW_DATA", section);
		return intent;
	}

	/** The text of a view in the list's row at this position, as the list shows it. */
	static String text(AdapterView<?> list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Logs in as the registered parent on the login screen the show's windows open. */
	static void login() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMenuWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
		Activity screen = StartApp.follow(intent, 300);
		((EditText) screen.findViewById(R.id.etname)).setText("parent@example.com");
		((EditText) screen.findViewById(R.id.etpwd)).setText("panda123");
		screen.findViewById(R.id.btnlogin).performClick();
		StartApp.settle(1500);
	}

	/** Clicks the list's row at this position, as a tap on it does; follows to the activity it starts. */
	static Activity tap(Activity window, AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return StartApp.follow(shadowOf(window).getNextStartedActivity(), 300);
	}

	/**
	 * The parents' centre's kids' show tab: MainWindow's fourth page (RecommendFragment2) with its bottom bar
	 * (GuideFragment), here in a plain host while MainWindow itself is not yet running (issue 8).
	 */
	static FragmentActivity showTab() {
		FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LinearLayout page = new LinearLayout(main);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setId(R.id.child_fragment_container);
		main.setContentView(page);
		PandaApplication.registActivity(main); // the app's current screen, as its windows register
		main.getSupportFragmentManager().beginTransaction().add(page.getId(), new RecommendFragment2())
				.add(page.getId(), new GuideFragment(), GuideFragment.TAG).commit();
		StartApp.settle(1500);
		return main;
	}
}
