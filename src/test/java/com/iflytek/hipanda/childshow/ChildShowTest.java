package com.iflytek.hipanda.childshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.childshow.fragment.FoundFragment;
import com.iflytek.hipanda.childshow.view.ChildShowWindow;
import com.iflytek.hipanda.custom.FooterRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;
import com.iflytek.hipanda.pojo.RecommendDTO;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.iflytek.hipanda.childshow.fragment.ActivityListFragment;
import com.iflytek.hipanda.childshow.widget.CommentInputDialog;
import com.iflytek.hipanda.custom.XListView;
import com.iflytek.hipanda.view.SystemMenuWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Issue 11: the kids' show windows, as the show tab and its buttons start them. */
@RunWith(RobolectricTestRunner.class)
public class ChildShowTest {

	@Before
	public void setUp() {
		StartApp.host();
	}

	/** The intent of a section's "more" button (adapter/RecommendClickListener) on the show tab. */
	private static Intent more(int modelType, String title) {
		RecommendDTO section = new RecommendDTO();
		section.setModelType(modelType);
		section.setTitle(title);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildShowWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", FoundFragment.TAG);
		intent.putExtra("CHILD_WINDOW_DATA", section);
		return intent;
	}

	/** The text of a view in the list's row at this position, as the list shows it. */
	private static String text(AdapterView<?> list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void theMostPlayedListShowsTheServersEntriesAndPagesOn() {
		Activity window = StartApp.follow(more(3, "Most played"), 300);
		StartApp.settle(1000);
		GridView grid = (GridView) window.findViewById(R.id.my_record_gridview);
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("Little Star", text(grid, 0, R.id.found_item_content_title)); // the most played first
		assertEquals("Row the Boat", text(grid, 8, R.id.found_item_content_title));
		assertTrue(StartApp.describe(window).contains("\"Most played\""));

		// the child pulls the list's foot up: the next page comes
		PullToRefreshView refresher = (PullToRefreshView) window.findViewById(R.id.main_pull_refresh_view2);
		FooterRefreshListener pull = ReflectionHelpers.getField(refresher, "mOnFooterRefreshListener");
		pull.onFooterRefresh(refresher);
		StartApp.settle(1500);
		assertEquals(12, grid.getAdapter().getCount());
		assertEquals("Goodnight Bear", text(grid, 11, R.id.found_item_content_title));
	}

	/** Logs in as the registered parent on the login screen the show's windows open. */
	private static void login() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMenuWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
		Activity screen = StartApp.follow(intent, 300);
		((EditText) screen.findViewById(R.id.etname)).setText("parent@example.com");
		((EditText) screen.findViewById(R.id.etpwd)).setText("panda123");
		screen.findViewById(R.id.btnlogin).performClick();
		StartApp.settle(1500);
	}

	/** Clicks the list's row at this position, as a tap on it does; follows to the activity it starts. */
	private static Activity tap(Activity window, AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return StartApp.follow(shadowOf(window).getNextStartedActivity(), 300);
	}

	@Test
	public void anActivitysDetailShowsItsEntriesAndAPostedCommentAppears() {
		login();
		// the show tab's left button: the activities
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildShowWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", ActivityListFragment.TAG);
		Activity activities = StartApp.follow(intent, 300);
		StartApp.settle(1000);
		XListView list = (XListView) activities.findViewById(R.id.activity_list_view);
		assertEquals("Summer Singing", text(list, 1, R.id.activity_item_title));

		Activity detail = tap(activities, list, 1);
		StartApp.settle(1500);
		assertTrue(StartApp.describe(detail).contains("\"Summer Singing\""));
		ViewPager pages = (ViewPager) detail.findViewById(R.id.page_vp);
		XListView entries = (XListView) ((View) ReflectionHelpers.getField(detail, "activityPage")).findViewById(2131428201);
		assertEquals(3 + 2, entries.getAdapter().getCount()); // header and footer around the three entries
		assertEquals("Goodnight Bear", text(entries, 1, R.id.activity_found_record_name)); // the newest first

		// an entry's page: its comments, and one more posted
		Activity player = tap(detail, entries, 3);
		StartApp.settle(1500);
		ListView comments = (ListView) player.findViewById(R.id.commentList);
		assertEquals(1, comments.getAdapter().getCount());
		assertEquals("Lovely singing!", text(comments, 0, R.id.comments_content_comment_text));
		player.findViewById(R.id.record_share_layout).performClick(); // the play bar's comment button
		CommentInputDialog input = (CommentInputDialog) ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.panda_input_dialog_input)).setText("What a voice!");
		input.findViewById(R.id.panda_input_dialog_submit).performClick();
		StartApp.settle(1500);
		assertEquals(2, comments.getAdapter().getCount());
		assertEquals("What a voice!", text(comments, 1, R.id.comments_content_comment_text));
		assertEquals("Dudu", text(comments, 1, R.id.comments_content_nick_name));
	}
}
