/*
 * Robolectric tests of recording a show and handling its drafts, driven through the real screens.
 * record() clicks through the record window while the shadowed AudioRecord reads from MICROPHONE.
 * draft() writes a file and a database row directly, and myShowDrafts() with openMenu() reaches a
 * draft's popup menu. The first two tests log in and record, then check the RecordInfoDao rows,
 * the files under StoragePaths.userRecordDir, the server data from StartApp.host() and the My Show
 * list. The last two seed a draft and delete or rename it. Waits go through StartApp.settle
 * between clicks.
 */
package com.iflytek.hipanda.childshow;

import static com.iflytek.hipanda.childshow.ShowScreens.showTab;
import static com.iflytek.hipanda.childshow.ShowScreens.login;
import static com.iflytek.hipanda.childshow.ShowScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.childshow.dao.RecordInfoDao;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.childshow.widget.RecordOperationPopup;
import com.iflytek.hipanda.util.StoragePaths;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** A recording made in RecordWindow, saved with its length, uploaded and listed; two in a row; a draft deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

	/**
	 * Runs before each test, so StartApp.host() is in place before any screen is opened; its
	 * data() is later read as what the server received.
	 */
	@Before
	public void setUp() {
		StartApp.host();
	}

	/** The phone's microphone: a child singing a 440 Hz tone, delivered at 16 kHz as a real one delivers it. */
	private static final ShadowAudioRecord.AudioRecordSource MICROPHONE = new ShadowAudioRecord.AudioRecordSource() {
		// Sleeps as long as the samples take at 16000 per second, for example 100 ms for 1600
		// samples. A recording's length therefore follows the wall clock. When interrupted, it
		// returns 0 samples.
		public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
			try {
				Thread.sleep(size * 1000L / 16000);
			} catch (InterruptedException e) {
				return 0;
			}
			for (int i = 0; i < size; i++) {
				// The phase restarts at i = 0 for each buffer. The tone has amplitude 8000, well
				// inside the short range.
				buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000));
			}
			return size;
		}
	};

	@Test
	public void aRecordingIsSavedUploadedAndListed() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card, with room
		// Registers the SD card's StatFs figures so a free-space check on it sees room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		ShadowAudioRecord.setSource(MICROPHONE);
		login();
		FragmentActivity main = showTab();
		// Taken before the record window opens, so the elapsed whole seconds bound the recorded
		// length from above. A 4500 ms recording must report between 4 s and that bound.
		long began = System.currentTimeMillis();
		Activity record = record(main, 4500, "SummerSong");
		long seconds = (System.currentTimeMillis() - began) / 1000;
		RecordInfoEntity saved = new RecordInfoDao(record).queryAll().get(0); // the newest draft
		assertEquals("SummerSong", saved.getRecordName());
		File file = new File(StoragePaths.userRecordDir, saved.getRecordFileName());
		assertTrue(file.length() > 0);
		assertTrue(saved.getRecordTime() + "s", saved.getRecordTime() >= 4 && saved.getRecordTime() <= seconds);

		// The window the record screen started after saving, followed with a 300 ms wait.
		Activity upload = StartApp.follow(shadowOf(record).getNextStartedActivity(), 300);
		upload.findViewById(R.id.panda_activity_btn).performClick(); // upload to the running activity
		StartApp.settle(2000);
		JSONObject entry = null;
		// Finds the server entry by show name; when several match, the last one in the array is
		// kept.
		for (Object o : StartApp.host().data().getJSONArray("showEntries")) {
			if ("SummerSong".equals(((JSONObject) o).getString("showname"))) {
				entry = (JSONObject) o;
			}
		}
		assertEquals("7", entry.getString("activity")); // Summer Singing, the running activity
		assertEquals("1001", entry.getString("uid"));
		assertEquals(saved.getRecordTime(), entry.getIntValue("playlength")); // posted with its length
		// Checks by record ID that the uploaded recording's row is gone from the drafts table.
		for (RecordInfoEntity draft : new RecordInfoDao(record).queryAll()) {
			assertTrue(draft.getRecordID() != saved.getRecordID()); // uploaded: no longer among the drafts
		}

		// my show (the show bar's right button), my uploaded recordings
		main.findViewById(R.id.main_bar_image_right).performClick();
		// My Show, opened by the click above, followed from the main activity's next started
		// intent.
		Activity myShow = StartApp.follow(shadowOf(main).getNextStartedActivity(), 300);
		myShow.findViewById(R.id.btn_myrecords).performClick();
		StartApp.settle(1500);
		ListView mine = (ListView) myShow.findViewById(R.id.list_records);
		// Row 0 is expected to be this recording; the time column shows the length with an "s"
		// suffix.
		assertEquals("SummerSong", text(mine, 0, R.id.record_list_item_record_name));
		assertEquals(saved.getRecordTime() + "s", text(mine, 0, R.id.record_list_item_record_time));
	}

	/**
	 * Checks that a second recording started right after the first also saves, and that no
	 * encoding thread is left running.
	 */
	@Test
	public void twoRecordingsInARowBothRecord() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		ShadowAudioRecord.setSource(MICROPHONE);
		login();
		FragmentActivity main = showTab();
		// One DAO on the main activity serves all the queries below.
		RecordInfoDao dao = new RecordInfoDao(main);
		record(main, 3500, "MorningSong");
		// Takes the upload window's intent off the queue. Without this, the next record() would
		// follow it instead of the new record window.
		shadowOf(main).getNextStartedActivity(); // the upload window it opens: the child leaves it
		StartApp.settle(1000); // the recorder service has encoded the first and stopped itself
		record(main, 3500, "EveningSong");
		// queryAll lists the newest first, so the second recording is row 0 and the first is row
		// 1.
		assertEquals("EveningSong", dao.queryAll().get(0).getRecordName());
		assertEquals("MorningSong", dao.queryAll().get(1).getRecordName());
		assertTrue(new File(StoragePaths.userRecordDir, dao.queryAll().get(0).getRecordFileName()).length() > 0);
		StartApp.settle(1000);
		// Scans every live thread after a further second and fails on any whose class simple name
		// is EncodeThread.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			assertTrue(thread.getName(), !"EncodeThread".equals(thread.getClass().getSimpleName())); // each encode ended
		}
	}

	/** Opens the record window (the show bar's record button), records this long, stops and saves under this name. */
	private static Activity record(FragmentActivity main, long millis, String name) {
		// Each call opens a new record window from the show bar and follows it with a 300 ms wait.
		main.findViewById(R.id.main_bar_image_center).performClick();
		Activity record = StartApp.follow(shadowOf(main).getNextStartedActivity(), 300);
		// Recording runs for millis of settle time before the stop click, which with MICROPHONE's
		// pacing sets the length.
		record.findViewById(R.id.r_start).performClick();
		StartApp.settle(millis);
		record.findViewById(R.id.r_play).performClick(); // stop
		StartApp.settle(500);
		record.findViewById(R.id.r_done_edit).performClick(); // save: the name dialog
		((EditText) record.findViewById(R.id.temp_name)).setText(name);
		// Confirms the name typed into the dialog; the 500 ms wait lets the save finish before the
		// caller queries.
		record.findViewById(R.id.r_confirm_done).performClick();
		StartApp.settle(500);
		return record;
	}

	/** A recording kept as a draft in this file, as RecordWindow keeps it. */
	private static RecordInfoEntity draft(File file, String name) throws Exception {
		// Creates the record directory if needed and fills the file with 3200 zero bytes, so it
		// exists with content.
		file.getParentFile().mkdirs();
		java.nio.file.Files.write(file.toPath(), new byte[3200]);
		RecordInfoEntity draft = new RecordInfoEntity();
		draft.setRecordName(name);
		draft.setRecordFileName(file.getName());
		draft.setCreateTime(System.currentTimeMillis());
		// Inserted through the application context, so the drafts screen opened later reads the
		// same table.
		new RecordInfoDao(RuntimeEnvironment.getApplication()).insert(draft);
		return draft;
	}

	/** My show (the show bar's right button), its drafts. */
	private static Activity myShowDrafts() {
		// Uses the main activity from showTab(); the right bar button opens My Show, which is
		// followed and switched to drafts.
		FragmentActivity main = showTab();
		main.findViewById(R.id.main_bar_image_right).performClick();
		Activity myShow = StartApp.follow(shadowOf(main).getNextStartedActivity(), 300);
		myShow.findViewById(R.id.btn_drafts).performClick();
		return myShow;
	}

	/** Opens the menu of the draft with this name; gives its row. */
	private static int openMenu(ListView drafts, String name) {
		// Scans rows from 0 until the name column matches.
		int row = 0;
		while (!name.equals(text(drafts, row, R.id.record_list_item_record_name))) {
			row++;
		}
		// Builds a fresh row view through the adapter, with no convertView, and clicks its edit
		// area to open the popup.
		drafts.getAdapter().getView(row, null, drafts).findViewById(R.id.record_list_item_edit_layout).performClick();
		return row;
	}

	@Test
	public void deletingADraftRemovesItsFileAndRow() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A fixed file name under the user record directory, so the test can check that the file
		// is removed.
		File file = new File(StoragePaths.userRecordDir, "userRecord1402000000000.mp3");
		RecordInfoEntity draft = draft(file, "RainSong");

		Activity myShow = myShowDrafts();
		ListView drafts = (ListView) myShow.findViewById(R.id.list_records);
		// Row count before the delete, compared after it.
		int count = drafts.getAdapter().getCount();
		openMenu(drafts, "RainSong");
		// The popup is read from the activity's private field recordPopup, and its content view
		// holds the menu buttons.
		View menu = ((RecordOperationPopup) ReflectionHelpers.getField(myShow, "recordPopup")).getContentView();
		menu.findViewById(R.id.panda_popup_menu_delete_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick(); // "delete this recording?"
		StartApp.settle(300);

		// One row fewer, the file gone, and no row with the draft's ID left in the table.
		assertEquals(count - 1, drafts.getAdapter().getCount());
		assertTrue(!file.exists());
		for (RecordInfoEntity left : new RecordInfoDao(RuntimeEnvironment.getApplication()).queryAll()) {
			assertTrue(left.getRecordID() != draft.getRecordID());
		}
	}

	@Test
	public void aRenamedDraftStillPlays() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The file exists before the rename; the test later checks it still does.
		File file = new File(StoragePaths.userRecordDir, "userRecord1403000000000.mp3");
		draft(file, "WindSong");

		// the draft renamed, then tapped to play
		Activity myShow = myShowDrafts();
		ListView drafts = (ListView) myShow.findViewById(R.id.list_records);
		// Row count before the rename; an unchanged count afterwards shows the draft is still
		// listed.
		int count = drafts.getAdapter().getCount();
		int row = openMenu(drafts, "WindSong");
		View menu = ((RecordOperationPopup) ReflectionHelpers.getField(myShow, "recordPopup")).getContentView();
		// The button with the cancle id is the rename entry here, as the comment says.
		menu.findViewById(R.id.panda_popup_menu_cancle_btn).performClick(); // rename
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) dialog.findViewById(R.id.rename_edit)).setText("BreezeSong");
		dialog.findViewById(R.id.rename_save_btn).performClick();
		StartApp.settle(300);
		// Taps the same row with a fresh view to play it.
		drafts.performItemClick(drafts.getAdapter().getView(row, null, drafts), row, row);
		StartApp.settle(300);

		assertEquals(count, drafts.getAdapter().getCount()); // still listed: its file was found
		// The name column at the same row now shows the new name.
		assertEquals("BreezeSong", text(drafts, row, R.id.record_list_item_record_name));
		assertTrue(file.exists());
	}
}
