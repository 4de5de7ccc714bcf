package com.iflytek.hipanda.view;

import static com.iflytek.hipanda.view.ParentsCentre.names;
import static com.iflytek.hipanda.view.ParentsCentre.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.common.Common;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.IntegralHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Keeping in the parents' centre: downloads, and albums exchanged for points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // a screen tall enough for the album's art and all its tracks
public class ParentsCentreStoreTest {
	private Application app;

	@Before
	public void setUp() {
		app = ParentsCentre.host();
	}

	@Test
	public void downloadCompletesIntoTheDownloadListAndCanBeDeleted() throws Exception {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // on Wi-Fi: downloads allowed
		ListView tracks = ParentsCentre.tracks(ParentsCentre.firstAlbum());
		// Row 3 is the third track, since row 0 is the header.
		ParentsCentre.rowAction(tracks, 3, R.id.save_layout); // download "Row Row Row Your Boat"
		// The file is named after the track's id.
		File file = new File(Common.MusicPath, "s-1013.mp3");
		// Waiting for the exact full length means a partly written file does not pass. The 24-byte
		// head is "ID3" plus the 21-letter title; 4096 bytes follow.
		until(() -> file.length() == 24 + 4096, 8000);
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertEquals("ID3Row Row Row Your Boat", new String(bytes, 0, 24, "UTF-8")); // the server's audio of s-1013
		assertEquals(24 + 4096, bytes.length);

		MusicBarWindow downloads = (MusicBarWindow) ParentsCentre.fromListenTab(R.id.donwloadListLL);
		ListView list = downloads.findViewById(R.id.list_download);
		until(() -> names(list).contains("Row Row Row Your Boat"), 3000);
		assertTrue(names(list).contains("Row Row Row Your Boat"));
		downloads.findViewById(R.id.music_bar_more_btn_layout).performClick();
		// popupMenu.ConentView is the menu's content view field, used under that name.
		downloads.popupMenu.ConentView.findViewById(R.id.menu_delete).performClick(); // deletes the downloads
		StartApp.settle(300);
		assertFalse(names(list).contains("Row Row Row Your Boat"));
		// Deleting from the list must also remove the file on disk.
		assertFalse(file.exists());
	}

	@Test
	public void aDownloadInProgressPausesAndResumes() throws Exception {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ListView tracks = ParentsCentre.tracks(ParentsCentre.firstAlbum());
		File file = new File(Common.MusicPath, "s-1012.mp3");
		// Clears any earlier copy so the exists and length checks only see this download.
		file.delete();
		ListView list;
		// The pause must happen inside this block, before the server sends a byte; once the block
		// ends, the server can answer.
		synchronized (StartApp.host()) { // a slow network: the server answers nothing while the test holds it
			ParentsCentre.rowAction(tracks, 2, R.id.save_layout); // download "The Wheels on the Bus"
			StartApp.settle(300);
			Intent intent = new Intent(app, MusicBarWindow.class).putExtra("CHILD_WINDOW_NAME", "Downloading");
			// Opens the in-progress list directly through the CHILD_WINDOW_NAME extra.
			list = StartApp.follow(intent, 300).findViewById(R.id.lv_contents);
			until(() -> "正在下载".equals(process(list)), 3000);
			assertEquals("正在下载", process(list));
			list.performItemClick(list.getChildAt(0), 0, 0); // pause
			assertEquals("暂停下载", process(list));
		}
		// The server can answer now. A second of running shows that a paused download does not
		// carry on.
		StartApp.settle(1000);
		assertEquals("暂停下载", process(list));
		assertFalse(file.exists());
		list.performItemClick(list.getChildAt(0), 0, 0); // resume
		until(() -> file.length() == 24 + 4096, 8000);
		assertEquals(24 + 4096, file.length()); // the server's audio of s-1012
		// A finished download leaves the in-progress list, so its adapter empties.
		until(() -> list.getAdapter().getCount() == 0, 3000); // done: no longer in progress
		assertEquals(0, list.getAdapter().getCount());
		// Removes the file so later tests start without it.
		file.delete();
	}

	private static String process(ListView list) {
		// Lets the list catch up before reading it. The result is null when the list has no row.
		StartApp.settle(100);
		return list.getChildCount() == 0 ? null
				: ((TextView) list.getChildAt(0).findViewById(R.id.process_text)).getText().toString();
	}

	@Test
	public void exchangeIsRefusedForWantOfPointsAndGoesThroughWhenTheUserHasThem() {
		ParentsCentre.login();
		// The server's own score record for user 1001. Changing it affects the next fetch, not the
		// app's copy.
		JSONObject score = StartApp.host().data().getJSONObject("scores").getJSONObject("1001");
		score.put("Score", 120);
		Activity main = StartApp.follow(new Intent(app, MainWindow.class), 800); // fetches the user's points
		// 120 points is less than the album's price of 200, so the exchange is refused and the
		// score stays untouched.
		exchangePage().findViewById(R.id.expense_album_guide_buy).performClick();
		until(() -> ShadowDialog.getLatestDialog() instanceof DialogHelper.RemainderNotEnoughDialog, 3000);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogHelper.RemainderNotEnoughDialog);
		assertEquals(120, score.getIntValue("Score"));

		score.put("Score", 500); // the test gives the user points; the dialog leads to the points centre
		ShadowDialog.getLatestDialog().findViewById(R.id.vipBtn).performClick();
		StartApp.settle(200); // in the parents' centre: back to it, and it opens the points centre
		Intent centre = shadowOf(main).getNextStartedActivity();
		assertEquals("integralCenter", centre.getStringExtra("CHILD_WINDOW_NAME"));
		StartApp.follow(centre, 300); // shows (and fetches) the user's points
		// The app keeps its own copy of the points. The second exchange only goes through once
		// that copy reads 500.
		until(() -> IntegralHelper.getInstance(app).getScore() == 500, 5000);
		exchangePage().findViewById(R.id.expense_album_guide_buy).performClick();
		until(() -> ShadowDialog.getLatestDialog() instanceof DialogHelper.BuySuccessDialog, 5000);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogHelper.BuySuccessDialog);
		// 500 - 200 = 300.
		assertEquals(300, score.getIntValue("Score"));
		// buy is the button of the detail screen opened by the last exchangePage call.
		assertEquals("已兑换", buy.getText().toString()); // the album it was bought from unlocks
	}

	/**
	 * Set by exchangePage; the test reads it after the exchange.
	 */
	private Button buy;

	/** Opens the premium albums, the first one, and taps its exchange button; gives the exchange page. */
	private Activity exchangePage() {
		Intent intent = new Intent(app, MusicBarWindow.class).putExtra("CHILD_WINDOW_NAME", "PayAlbumListFragment");
		Activity list = StartApp.follow(intent, 300);
		ListView albums = list.findViewById(R.id.list);
		until(() -> albums.getChildCount() > 0, 5000);
		albums.performItemClick(albums.getChildAt(0), 0, 0);
		Activity detail = StartApp.follow(shadowOf(list).getNextStartedActivity(), 300);
		buy = detail.findViewById(R.id.bestalbum_detail_buy_btn);
		until(() -> buy.getText().length() > 0, 5000);
		// The price label, 200, is what the score arithmetic in the test rests on.
		assertEquals("200竹笋", buy.getText().toString());
		buy.performClick();
		return StartApp.follow(shadowOf(detail).getNextStartedActivity(), 500);
	}
}
