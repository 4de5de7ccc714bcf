package com.iflytek.hipanda.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.Common;
import com.iflytek.hipanda.common.DialogHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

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
		Activity main = StartApp.follow(new Intent(app, MainWindow.class), 800);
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

	@Test
	public void albumDetailPlaysATrackAndFavouritesIt() {
		login();
		Activity detail = firstAlbum();
		ListView songs = ReflectionHelpers.getField(content(detail), "listviewSong");
		assertEquals("Twinkle Twinkle Little Star", name(songs, 1)); // row 0 is the list's header
		songs.performItemClick(songs.getChildAt(1), 1, 0);
		StartApp.settle(800);
		Object bar = ReflectionHelpers.getField(detail, "musicPlayFragment");
		Object service = ReflectionHelpers.getField(ReflectionHelpers.getField(bar, "serviceBinder"), "musicService");
		MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertEquals("s-1011", PandaApplication.CurrentMusic.getId());

		rowAction(songs, 2, R.id.collect_layout); // favourite
		StartApp.settle(800);
		Activity favourites = fromListenTab(R.id.myFavoriteLL);
		ListView mine = favourites.findViewById(R.id.lv_results);
		assertEquals(1, mine.getAdapter().getCount());
		assertEquals("The Wheels on the Bus", name(mine, 0));
	}

	@Test
	public void searchFindsASongByAWordAndSaysWhenNothingMatches() {
		Activity main = StartApp.follow(new Intent(app, MainWindow.class), 800);
		main.findViewById(R.id.title_buttion_search_music).performClick();
		Activity search = StartApp.follow(shadowOf(main).getNextStartedActivity(), 800);
		ListView results = search.findViewById(R.id.listViewTip);
		((EditText) search.findViewById(R.id.editText)).setText("wheels");
		search.findViewById(R.id.imageButtonSearch).performClick();
		StartApp.settle(800);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("The Wheels on the Bus", text(results.getChildAt(0), R.id.bestAlbumItemName));
		assertEquals(View.GONE, search.findViewById(R.id.no_content_item_tips).getVisibility());

		((EditText) search.findViewById(R.id.editText)).setText("zebra");
		search.findViewById(R.id.imageButtonSearch).performClick();
		StartApp.settle(800);
		assertEquals(0, results.getAdapter().getCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.no_content_item_tips).getVisibility());
	}

	@Test
	public void downloadCompletesIntoTheDownloadListAndCanBeDeleted() throws Exception {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // on Wi-Fi: downloads allowed
		Activity detail = firstAlbum();
		ListView songs = ReflectionHelpers.getField(content(detail), "listviewSong");
		rowAction(songs, 3, R.id.save_layout); // download "Row Row Row Your Boat"
		StartApp.settle(1500);
		File file = new File(Common.MusicPath, "s-1013.mp3");
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertEquals("ID3Row Row Row Your Boat", new String(bytes, 0, 24, "UTF-8")); // the server's audio of s-1013
		assertEquals(24 + 4096, bytes.length);

		MusicBarWindow downloads = (MusicBarWindow) fromListenTab(R.id.donwloadListLL);
		ListView list = downloads.findViewById(R.id.list_download);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Row Row Row Your Boat", name(list, 0));
		downloads.findViewById(R.id.music_bar_more_btn_layout).performClick();
		downloads.popupMenu.ConentView.findViewById(R.id.menu_delete).performClick();
		StartApp.settle(300);
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(file.exists());
	}

	@Test
	public void exchangeIsRefusedForWantOfPointsAndGoesThroughWhenTheUserHasThem() {
		login();
		JSONObject score = StartApp.host().data().getJSONObject("scores").getJSONObject("1001");
		score.put("Score", 120);
		Activity main = StartApp.follow(new Intent(app, MainWindow.class), 800); // fetches the user's points
		Activity confirm = exchangePage();
		confirm.findViewById(R.id.expense_album_guide_buy).performClick();
		StartApp.settle(300);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogHelper.RemainderNotEnoughDialog);
		assertEquals(120, score.getIntValue("Score"));

		score.put("Score", 500); // the test gives the user points; the dialog leads to the points centre
		ShadowDialog.getLatestDialog().findViewById(R.id.vipBtn).performClick();
		Intent centre = shadowOf(main).getNextStartedActivity();
		assertEquals("integralCenter", centre.getStringExtra("CHILD_WINDOW_NAME"));
		StartApp.follow(centre, 1000);
		confirm = exchangePage();
		confirm.findViewById(R.id.expense_album_guide_buy).performClick();
		StartApp.settle(800);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogHelper.BuySuccessDialog);
		assertEquals(300, score.getIntValue("Score"));
	}

	/** Opens the premium albums, the first one, and taps its exchange button; gives the exchange page. */
	private Activity exchangePage() {
		Intent intent = new Intent(app, MusicBarWindow.class).putExtra("CHILD_WINDOW_NAME", "PayAlbumListFragment");
		Activity list = StartApp.follow(intent, 800);
		ListView albums = list.findViewById(R.id.list);
		albums.performItemClick(albums.getChildAt(0), 0, 0);
		Activity detail = StartApp.follow(shadowOf(list).getNextStartedActivity(), 800);
		Button buy = detail.findViewById(R.id.bestalbum_detail_buy_btn);
		assertEquals("200竹笋", buy.getText().toString());
		buy.performClick();
		return StartApp.follow(shadowOf(detail).getNextStartedActivity(), 500);
	}

	/** Opens the first album of the album list. */
	private Activity firstAlbum() {
		Activity list = fromListenTab(R.id.best_album);
		GridView grid = list.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity detail = StartApp.follow(shadowOf(list).getNextStartedActivity(), 800);
		StartApp.settle(700);
		return detail;
	}

	/** Opens the actions of this row of the track list and taps one. */
	private static void rowAction(ListView songs, int row, int action) {
		songs.getChildAt(row).findViewById(R.id.action_layout).performClick();
		StartApp.settle(200);
		songs.getChildAt(row).findViewById(action).performClick();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString().trim();
	}

	private static Fragment content(Activity window) {
		return ((FragmentActivity) window).getSupportFragmentManager().findFragmentById(R.id.music_bar_content_fragment);
	}

	private static String name(ListView list, int row) {
		View view = list.getChildAt(row);
		for (int id : new int[] { R.id.pName, R.id.tv_name, R.id.name }) {
			if (view.findViewById(id) != null) {
				return ((TextView) view.findViewById(id)).getText().toString().trim(); // after the name: its labels
			}
		}
		return null;
	}

	/** Logs the registered parent in on the login screen. */
	private void login() {
		Intent intent = new Intent(app, SystemMenuWindow.class).putExtra("CHILD_WINDOW_NAME", "otherLogin");
		Activity screen = StartApp.follow(intent, 300);
		((EditText) screen.findViewById(R.id.etname)).setText("parent@example.com");
		((EditText) screen.findViewById(R.id.etpwd)).setText("panda123");
		screen.findViewById(R.id.btnlogin).performClick();
		StartApp.settle(1000);
		assertEquals("1001", APPSettingHelper.getIt(app).getUserDTO().getUid());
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
