/*
 * These tests drive the kids' show screens under Robolectric against the host that StartApp.host()
 * returns. The tests read that host's data() JSON arrays (showEntries, showStars, showComments)
 * and sometimes seed them. Each test opens a window by intent, or by tapping a list row through
 * the ShowScreens helpers. It then lets queued work run with StartApp.settle and checks the rows
 * the adapters build against those arrays. Where a click should change the server, it reads the
 * host's record before the click and again after it, so the check depends on the host updating
 * that same JSONObject in place.
 */
package com.iflytek.hipanda.childshow;

import static com.iflytek.hipanda.childshow.ShowScreens.login;
import static com.iflytek.hipanda.childshow.ShowScreens.more;
import static com.iflytek.hipanda.childshow.ShowScreens.tap;
import static com.iflytek.hipanda.childshow.ShowScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.childshow.fragment.ActivityListFragment;
import com.iflytek.hipanda.childshow.view.ChildShowWindow;
import com.iflytek.hipanda.childshow.view.TopPlayerActivity;
import com.iflytek.hipanda.childshow.widget.CommentInputDialog;
import com.iflytek.hipanda.custom.FooterRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;
import com.iflytek.hipanda.custom.XListView;
import com.iflytek.hipanda.view.SystemMenuWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The kids' show lists, an activity's detail with its comments, the top player, the messages. */
@RunWith(RobolectricTestRunner.class)
public class ChildShowTest {

	/**
	 * Each test reads and changes the data() of the host fetched here, so it must be obtained
	 * before any window opens.
	 */
	@Before
	public void setUp() {
		StartApp.host();
	}

	@Test
	public void theMostPlayedListShowsTheServersEntriesAndPagesOn() {
		// The model type is not 1, so more() builds a ChildShowWindow intent that shows
		// FoundFragment with this section as its data.
		Activity window = StartApp.follow(more(3, "Most played"), 300);
		StartApp.settle(1000);
		GridView grid = (GridView) window.findViewById(R.id.my_record_gridview);
		// The first page holds 10 entries, so a server with fewer than 10 would fail here.
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("Little Star", text(grid, 0, R.id.found_item_content_title)); // the most played first
		assertEquals("Row the Boat", text(grid, 8, R.id.found_item_content_title));
		// The section title must reach the window as its description reports it, in quotes.
		assertTrue(StartApp.describe(window).contains("\"Most played\""));

		// the child pulls the list's foot up: the next page comes
		PullToRefreshView refresher = (PullToRefreshView) window.findViewById(R.id.main_pull_refresh_view2);
		// The footer listener is read from the private field mOnFooterRefreshListener and called
		// directly instead of simulating a drag, so renaming that field in PullToRefreshView
		// breaks this test.
		FooterRefreshListener pull = ReflectionHelpers.getField(refresher, "mOnFooterRefreshListener");
		pull.onFooterRefresh(refresher);
		StartApp.settle(1500);
		// At most two pages of 10 are shown. With 14 server entries the expected count is min(20,
		// 14) = 14; with 25 it is 20.
		assertEquals(Math.min(20, StartApp.host().data().getJSONArray("showEntries").size()), grid.getAdapter().getCount());
		// Position 11 is the second row of the second page, so this passes only if the next page
		// was appended.
		assertEquals("Goodnight Bear", text(grid, 11, R.id.found_item_content_title));
	}

	@Test
	public void theRisingStarsAreShownByStarAndAStarsPageShowsTheirProfilePhotosAndShows() {
		// Clears the dialogs of earlier tests, so the loop below sees only the ones this window
		// showed.
		ShadowDialog.reset();
		Activity window = StartApp.follow(more(1, "Rising stars"), 300);
		StartApp.settle(1000);
		ListView list = (ListView) window.findViewById(R.id.test_list_view);
		assertEquals(1, list.getAdapter().getCount()); // the server's stars: all of the week
		assertEquals("Star of the week", text(list, 0, R.id.item_layout_section_txt_title));
		// getView(0, null, list) inflates a fresh section row; the stars are the adapter of the
		// grid nested inside it.
		GridView stars = (GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_layout_section_grid);
		assertEquals(StartApp.host().data().getJSONArray("showStars").size(), stars.getAdapter().getCount());
		// Every dialog shown while loading must already be dismissed; any dialog still open fails
		// the test.
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			assertTrue(!shown.isShowing()); // one request, its loading dialog gone with its answer
		}

		// a star's page: the profile, the photos and the shows
		Activity page = tap(window, stars, 0);
		StartApp.settle(1500);
		assertEquals("Tongtong", ((TextView) page.findViewById(R.id.person_info_name)).getText().toString());
		assertEquals("Star of the week", ((TextView) page.findViewById(R.id.tv_person_info_rising_star)).getText()
				.toString());
		assertEquals("Hefei", ((TextView) page.findViewById(R.id.tv_person_info_city)).getText().toString());
		// The profile shows two photo views for this star.
		assertEquals(2, ((ViewGroup) page.findViewById(R.id.layout_photo_container)).getChildCount());
		ListView shows = (ListView) page.findViewById(R.id.lv_myshow_list);
		// The star's shows are the server entries with uid "2001". The list puts a header at
		// position 0 and a footer after them, so with own = 3 the rows are header 0, shows 1 to 3
		// and footer 4, and position own is the last show.
		int own = 0;
		for (Object o : StartApp.host().data().getJSONArray("showEntries")) {
			own += "2001".equals(((JSONObject) o).getString("uid")) ? 1 : 0;
		}
		assertEquals(own + 2, shows.getAdapter().getCount()); // header and footer around them
		assertEquals("Little Star", text(shows, own, R.id.record_list_item_record_name)); // the first, last
		// The show's date is split over two views: the day as two digits in the title and the
		// month in the subtitle.
		assertEquals("01", text(shows, own, R.id.record_list_item_title)); // its day, 2014-06-01
		assertEquals("6月", text(shows, own, R.id.record_list_item_subtitle));
	}

	@Test
	public void anActivitysDetailShowsItsEntriesAndAPostedCommentAppears() {
		// The logged-in parent's nick name is expected on the comment this test posts.
		login();
		// the show tab's left button: the activities
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildShowWindow.class);
		// CHILD_WINDOW_NAME selects the fragment ChildShowWindow shows, here the activity list.
		intent.putExtra("CHILD_WINDOW_NAME", ActivityListFragment.TAG);
		Activity activities = StartApp.follow(intent, 300);
		StartApp.settle(1000);
		XListView list = (XListView) activities.findViewById(R.id.activity_list_view);
		assertEquals("Summer Singing", text(list, 1, R.id.activity_item_title));

		// The same position 1 whose title was checked is tapped, so the detail must be that
		// activity's.
		Activity detail = tap(activities, list, 1);
		StartApp.settle(1500);
		assertTrue(StartApp.describe(detail).contains("\"Summer Singing\""));
		// The entries list lives inside the private activityPage view and is found by a numeric id
		// rather than an R constant, so it breaks if that field or id changes.
		XListView entries = (XListView) ((View) ReflectionHelpers.getField(detail, "activityPage")).findViewById(2131428201);
		// The count uses the same header and footer arithmetic as the star page: the entries sit
		// at positions 1 to joined.
		int joined = 0; // the server's entries of the activity
		for (Object o : StartApp.host().data().getJSONArray("showEntries")) {
			joined += "7".equals(((JSONObject) o).getString("activity")) ? 1 : 0;
		}
		assertEquals(joined + 2, entries.getAdapter().getCount()); // header and footer around them
		assertEquals("Sunny Day", text(entries, joined, R.id.activity_found_record_name)); // the first joined, last

		// an entry's page: its comments, and one more posted
		Activity player = tap(detail, entries, joined);
		StartApp.settle(1500);
		ListView comments = (ListView) player.findViewById(R.id.commentList);
		// Before posting, the entry has the one comment the server holds for it.
		assertEquals(1, comments.getAdapter().getCount());
		assertEquals("Lovely singing!", text(comments, 0, R.id.comments_content_comment_text));
		player.findViewById(R.id.record_share_layout).performClick(); // the play bar's comment button
		// The click must open a CommentInputDialog, since the latest shown dialog is cast to it.
		CommentInputDialog input = (CommentInputDialog) ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.panda_input_dialog_input)).setText("What a voice!");
		input.findViewById(R.id.panda_input_dialog_submit).performClick();
		StartApp.settle(1500);
		// The posted comment is appended after the existing one, at position 1.
		assertEquals(2, comments.getAdapter().getCount());
		assertEquals("What a voice!", text(comments, 1, R.id.comments_content_comment_text));
		assertEquals("Dudu", text(comments, 1, R.id.comments_content_nick_name));
	}

	@Test
	public void anEntrySharedAndReportedOnTheTopPlayerIsCounted() {
		login();
		Activity window = StartApp.follow(more(3, "Most played"), 300);
		StartApp.settle(1000);
		JSONObject entry = StartApp.host().data().getJSONArray("showEntries").getJSONObject(0); // Little Star
		// The share count is read before the page opens; the assertions then expect the same
		// object to have grown by one.
		long shares = entry.getLongValue("sharecount");
		Activity player = tap(window, (GridView) window.findViewById(R.id.my_record_gridview), 0);
		StartApp.settle(1500);
		player.findViewById(R.id.comment_bar).performClick(); // share: the share panel, then the server counts it
		StartApp.settle(1500);
		assertEquals(shares + 1, entry.getLongValue("sharecount"));
		// The page's count view must show the new total, so with 5 shares before it shows "6".
		assertEquals(String.valueOf(shares + 1), ((TextView) player.findViewById(R.id.pa_sharenum)).getText().toString());
		player.findViewById(R.id.button_recommend).performClick(); // report
		StartApp.settle(1000);
		// The report's confirmation is checked by the exact text of the latest toast.
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		// The entry must start with no complaints, because exactly one is expected after a single
		// report.
		assertEquals(1, entry.getIntValue("complaints"));
	}

	@Test
	public void aCommentOnTheParentsShowIsInTheirMessages() {
		login();
		// Uid "1001" is the uid the host gives the logged-in parent, as MyShowTest's upload check
		// also expects.
		JSONObject mine = new JSONObject(); // the parent's show, and another child's comment on it, as the server keeps them
		mine.put("resid", "r-mine");
		mine.put("uid", "1001");
		mine.put("showname", "My Song");
		mine.put("filepath", "http://media.example/show/r-mine.mp3");
		StartApp.host().data().getJSONArray("showEntries").add(mine);
		JSONObject comment = new JSONObject();
		comment.put("guid", "c-mine");
		comment.put("resid", "r-mine");
		// The resid "r-mine" ties this comment to the seeded show, and the masteruid is a
		// different child's, so it counts as a message for the parent.
		comment.put("masteruid", "2002");
		comment.put("mastername", "Lele");
		comment.put("createtime", "2014-07-02 09:00:00");
		StartApp.host().data().getJSONArray("showComments").add(comment);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMenuWindow.class);
		// The string "childshowmessage" picks the messages page inside SystemMenuWindow.
		intent.putExtra("CHILD_WINDOW_NAME", "childshowmessage");
		Activity screen = StartApp.follow(intent, 300);
		StartApp.settle(1500);
		ListView messages = (ListView) screen.findViewById(R.id.lv_child_show_message);
		// Only the seeded comment is expected, so the fixture must hold no other comments on the
		// parent's shows.
		assertEquals(1, messages.getAdapter().getCount());
		assertEquals("Lele", text(messages, 0, R.id.leftName));
		assertEquals("comment", text(messages, 0, R.id.msgType));
		assertEquals("My Song", text(messages, 0, R.id.rightName));
	}

	@Test
	public void theTopPlayerPlaysAnEntryOfTheListAndPausesForAPhoneCall() {
		// The click count is read before the page opens, because opening it plays the entry and
		// counts that play.
		JSONObject entry = StartApp.host().data().getJSONArray("showEntries").getJSONObject(0); // Little Star
		long plays = entry.getLongValue("clickcount");
		TopPlayerActivity player = openTheMostPlayed();
		// The loop polls for up to 3 seconds of wall-clock time, in 20 ms settles, until the
		// player exists and its shadow reports STARTED. It leaves as soon as playback starts; if
		// playback never starts, the assertions below fail.
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end && (player.mediaController
				.getPlayer() == null || shadowOf(player.mediaController.getPlayer()).getState() != State.STARTED);) {
			StartApp.settle(20);
		}
		assertTrue(StartApp.describe(player).contains("\"Little Star\""));
		MediaPlayer playing = player.mediaController.getPlayer();
		assertEquals(State.STARTED, shadowOf(playing).getState());
		assertEquals(plays + 1, entry.getLongValue("clickcount")); // the play is counted
		assertEquals(String.valueOf(plays + 1), ((TextView) player.findViewById(R.id.pa_listennum)).getText().toString());
		// The player must be fed the entry's file URL, compared as a Robolectric DataSource.
		assertEquals(DataSource.toDataSource("http://media.example/show/s-1.mp3"), shadowOf(playing).getDataSource());

		// the parent makes a phone call: the playback pauses
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
		// A short settle lets the receiver run before the state is checked.
		StartApp.settle(100);
		assertEquals(State.PAUSED, shadowOf(playing).getState());
	}

	@Test
	public void aPraiseFromThePagesButtonRaisesTheServersCountOnce() {
		JSONObject entry = StartApp.host().data().getJSONArray("showEntries").getJSONObject(0); // Little Star
		long praises = entry.getLongValue("praisecount");
		Activity player = openTheMostPlayed();
		StartApp.settle(1500);
		// The praise button has the id pa_sharebutblank.
		player.findViewById(R.id.pa_sharebutblank).performClick(); // the praise button
		StartApp.settle(1000);
		assertEquals(praises + 1, entry.getLongValue("praisecount"));
		assertEquals(String.valueOf(praises + 1), ((TextView) player.findViewById(R.id.pa_votenum)).getText().toString());
		// The second click must not send another praise, so the server count stays at praises + 1.
		player.findViewById(R.id.pa_sharebutblank).performClick(); // praised already: no second praise
		StartApp.settle(1000);
		assertEquals(praises + 1, entry.getLongValue("praisecount"));
	}

	@Test
	public void aCommentWrittenAfterAReplyIsNoReply() {
		// The resid "s-1" attaches this comment to the first entry, the one openTheMostPlayed
		// opens, so the comment sits at row 0 of its comments.
		JSONObject other = new JSONObject(); // another child's comment on Little Star, as the server keeps it
		other.put("guid", "c-star");
		other.put("resid", "s-1");
		other.put("masteruid", "2002");
		other.put("mastername", "Lele");
		other.put("content", "Twinkle!");
		other.put("createtime", "2014-07-02 09:00:00");
		StartApp.host().data().getJSONArray("showComments").add(other);
		Activity player = openTheMostPlayed();
		StartApp.settle(1500);
		ListView comments = (ListView) player.findViewById(R.id.commentList);
		// Each getView(0, null, comments) inflates a new row, and the clicks reach whatever
		// listeners the adapter sets on it. The response icon is clicked before the edit icon
		// opens the reply dialog.
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.comments_content_comment_response_icon)
				.performClick();
		comments.getAdapter().getView(0, null, comments).findViewById(R.id.comments_content_comment_edit_icon)
				.performClick(); // a reply to Lele
		send("Thank you!");
		// The plain comment is started after the reply, so any reply target kept from the reply
		// would leak into it.
		player.findViewById(R.id.record_share_layout).performClick(); // then the play bar's comment button
		send("I sing it too!");
		JSONArray kept = StartApp.host().data().getJSONArray("showComments");
		// The two comments just sent are the last two kept, and the reply carries the seeded
		// commenter's uid as its slaveruid.
		assertEquals("2002", kept.getJSONObject(kept.size() - 2).getString("slaveruid")); // the reply
		assertEquals("", kept.getJSONObject(kept.size() - 1).getString("slaveruid")); // the comment: to no one
		// Row 2 comes after the seeded comment and the reply, and it must carry the logged-in
		// parent's nick name.
		assertEquals("Dudu", text(comments, 2, R.id.comments_content_nick_name));
	}

	/** Writes this in the comment dialog shown and sends it. */
	private static void send(String comment) {
		// The caller must have just opened the comment dialog, because the latest shown dialog is
		// taken as it.
		CommentInputDialog input = (CommentInputDialog) ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.panda_input_dialog_input)).setText(comment);
		input.findViewById(R.id.panda_input_dialog_submit).performClick();
		// The settle lets the post reach the host and the list refresh before the caller checks
		// either.
		StartApp.settle(1500);
	}

	/** Logs in, opens the most played list and its first entry's page, as the parent does. */
	private static TopPlayerActivity openTheMostPlayed() {
		// It returns without settling after the tap, so callers settle or poll until the page has
		// loaded.
		login();
		Activity window = StartApp.follow(more(3, "Most played"), 300);
		StartApp.settle(1000);
		return (TopPlayerActivity) tap(window, (GridView) window.findViewById(R.id.my_record_gridview), 0);
	}
}
