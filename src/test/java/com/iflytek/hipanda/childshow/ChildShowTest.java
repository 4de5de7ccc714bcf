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

import android.widget.EditText;
import android.widget.ListView;

import com.iflytek.hipanda.childshow.fragment.ActivityListFragment;
import com.iflytek.hipanda.childshow.view.TopPlayerActivity;
import com.iflytek.hipanda.childshow.widget.CommentInputDialog;
import com.iflytek.hipanda.childshow.widget.RecordOperationPopup;
import com.iflytek.hipanda.custom.XListView;
import com.iflytek.hipanda.view.SystemMenuWindow;

import android.media.MediaPlayer;
import android.os.Environment;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.childshow.dao.RecordInfoDao;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.StoragePaths;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.iflytek.hipanda.childshow.fragment.GuideFragment;
import com.iflytek.hipanda.childshow.fragment.RecommendFragment2;

import java.io.File;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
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
		assertEquals(Math.min(20, StartApp.host().data().getJSONArray("showEntries").size()), grid.getAdapter().getCount());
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
		XListView entries = (XListView) ((View) ReflectionHelpers.getField(detail, "activityPage")).findViewById(2131428201);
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

	/**
	 * The parents' centre's kids' show tab: MainWindow's fourth page (RecommendFragment2) with its bottom bar
	 * (GuideFragment), here in a plain host while MainWindow itself is not yet running (issue 8).
	 */
	private static FragmentActivity showTab() {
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

	/** The phone's microphone: a child singing a 440 Hz tone, delivered at 16 kHz as a real one delivers it. */
	private static final ShadowAudioRecord.AudioRecordSource MICROPHONE = new ShadowAudioRecord.AudioRecordSource() {
		public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
			try {
				Thread.sleep(size * 1000L / 16000);
			} catch (InterruptedException e) {
				return 0;
			}
			for (int i = 0; i < size; i++) {
				buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000));
			}
			return size;
		}
	};

	@Test
	public void aRecordingIsSavedUploadedAndListed() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card, with room
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		ShadowAudioRecord.setSource(MICROPHONE);
		login();
		FragmentActivity main = showTab();
		main.findViewById(R.id.main_bar_image_center).performClick(); // the show bar's record button
		Activity record = StartApp.follow(shadowOf(main).getNextStartedActivity(), 300);
		record.findViewById(R.id.r_start).performClick();
		StartApp.settle(3500);
		record.findViewById(R.id.r_play).performClick(); // stop
		StartApp.settle(500);
		record.findViewById(R.id.r_done_edit).performClick(); // save: the name dialog
		((EditText) record.findViewById(R.id.temp_name)).setText("SummerSong");
		record.findViewById(R.id.r_confirm_done).performClick();
		StartApp.settle(500);
		RecordInfoEntity saved = new RecordInfoDao(record).queryAll().get(0); // the newest draft
		assertEquals("SummerSong", saved.getRecordName());
		File file = new File(StoragePaths.userRecordDir, saved.getRecordFileName());
		assertTrue(file.length() > 0);

		Activity upload = StartApp.follow(shadowOf(record).getNextStartedActivity(), 300);
		upload.findViewById(R.id.panda_activity_btn).performClick(); // upload to the running activity
		StartApp.settle(2000);
		JSONObject entry = null;
		for (Object o : StartApp.host().data().getJSONArray("showEntries")) {
			if ("SummerSong".equals(((JSONObject) o).getString("showname"))) {
				entry = (JSONObject) o;
			}
		}
		assertEquals("7", entry.getString("activity")); // Summer Singing, the running activity
		assertEquals("1001", entry.getString("uid"));
		for (RecordInfoEntity draft : new RecordInfoDao(record).queryAll()) {
			assertTrue(draft.getRecordID() != saved.getRecordID()); // uploaded: no longer among the drafts
		}

		// my show (the show bar's right button), my uploaded recordings
		main.findViewById(R.id.main_bar_image_right).performClick();
		Activity myShow = StartApp.follow(shadowOf(main).getNextStartedActivity(), 300);
		myShow.findViewById(R.id.btn_myrecords).performClick();
		StartApp.settle(1500);
		ListView mine = (ListView) myShow.findViewById(R.id.list_records);
		assertEquals("SummerSong", text(mine, 0, R.id.record_list_item_record_name));
	}

	@Test
	public void deletingADraftRemovesItsFileAndRow() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a recording kept as a draft, as RecordWindow keeps it
		File file = new File(StoragePaths.userRecordDir, "userRecord1402000000000.mp3");
		file.getParentFile().mkdirs();
		java.nio.file.Files.write(file.toPath(), new byte[3200]);
		RecordInfoEntity draft = new RecordInfoEntity();
		draft.setRecordName("RainSong");
		draft.setRecordFileName(file.getName());
		draft.setCreateTime(System.currentTimeMillis());
		RecordInfoDao dao = new RecordInfoDao(RuntimeEnvironment.getApplication());
		dao.insert(draft);

		// my show (the show bar's right button), the drafts
		FragmentActivity main = showTab();
		main.findViewById(R.id.main_bar_image_right).performClick();
		Activity myShow = StartApp.follow(shadowOf(main).getNextStartedActivity(), 300);
		myShow.findViewById(R.id.btn_drafts).performClick();
		ListView drafts = (ListView) myShow.findViewById(R.id.list_records);
		int row = 0;
		while (!"RainSong".equals(text(drafts, row, R.id.record_list_item_record_name))) {
			row++;
		}
		int count = drafts.getAdapter().getCount();
		drafts.getAdapter().getView(row, null, drafts).findViewById(R.id.record_list_item_edit_layout).performClick();
		View menu = ((RecordOperationPopup) ReflectionHelpers.getField(myShow, "recordPopup")).getContentView();
		menu.findViewById(R.id.panda_popup_menu_delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick(); // "delete this recording?"
		StartApp.settle(300);

		assertEquals(count - 1, drafts.getAdapter().getCount());
		assertTrue(!file.exists());
		for (RecordInfoEntity left : dao.queryAll()) {
			assertTrue(left.getRecordID() != draft.getRecordID());
		}
	}

	@Test
	public void theTopPlayerPlaysAnEntryOfTheList() {
		login();
		Activity window = StartApp.follow(more(3, "Most played"), 300);
		StartApp.settle(1000);
		GridView grid = (GridView) window.findViewById(R.id.my_record_gridview);
		JSONObject entry = StartApp.host().data().getJSONArray("showEntries").getJSONObject(0); // Little Star
		long plays = entry.getLongValue("clickcount");
		TopPlayerActivity player = (TopPlayerActivity) tap(window, grid, 0);
		StartApp.settle(1500);
		assertTrue(StartApp.describe(player).contains("\"Little Star\""));
		MediaPlayer playing = player.mediaController.getPlayer();
		assertTrue(shadowOf(playing).getState() == ShadowMediaPlayer.State.STARTED
				|| shadowOf(playing).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
		assertEquals(plays + 1, entry.getLongValue("clickcount")); // the play is counted
		assertEquals(String.valueOf(plays + 1), ((TextView) player.findViewById(R.id.pa_listennum)).getText().toString());
		assertEquals(DataSource.toDataSource("http://media.example/show/s-1.mp3"), shadowOf(playing).getDataSource());
	}
}
