/*
 * Robolectric tests for the recommend list of MainWindow and the day-day fuel list of
 * MusicBarWindow, with content supplied through StartApp's host. setUp stores app settings before
 * any activity starts, and each test then opens a screen with StartApp.follow. rows() builds every
 * row of the recommend list so tests can read its texts or pass a row to tapFirst, which taps a
 * picture and returns the intent the shadow activity recorded. The fuel test reaches the shadow
 * MediaPlayer through private fields of the fragment, its binder and the service.
 */
package com.iflytek.hipanda.fragment.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.iflytek.component.swithcer.ImageAdapter;
import com.iflytek.component.swithcer.SwithcerView;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.fragment.MusicPlayFragment;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.service.MusicBinder;
import com.iflytek.hipanda.view.MainWindow;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.hipanda.view.PlayVideoControlWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The recommend page in MainWindow (its banners and each kind of section) and day-day fuel. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	@Before
	public void setUp() {
		StartApp.host();
		APPSettingHelper.setInt(RuntimeEnvironment.getApplication(), "show_first_help", 1); // help seen, age chosen
		// The sections the server sends depend on this age, so the eight rows and the titles
		// asserted below assume the value 10.
		APPSettingHelper.setInt(RuntimeEnvironment.getApplication(), "split_age", 10);
		StartApp.settle(300);
	}

	@Test
	public void recommendPageShowsTheServersSectionsAndBanners() {
		Activity main = StartApp.follow(new Intent(RuntimeEnvironment.getApplication(), MainWindow.class), 300);
		List<View> rows = rows(main);
		List<String> texts = new ArrayList<String>();
		for (View row : rows)
			StartApp.texts(row, texts);
		assertEquals(8, rows.size()); // banner, day-day fuel, the server's sections for this age
		for (String shown : new String[] { "Rainy day", "精品睡前故事", "Moon and stars", "Songs for toddlers",
				"Five little ducks", "Panda Cartoons", "儿歌榜", "Panda Classics", "Panda at the Zoo" })
			assertTrue(shown + " in " + texts, texts.contains(shown));
		SwithcerView banners = (SwithcerView) rows.get(0).findViewById(R.id.swithcer_view);
		// Counts the adapter's images, so exactly one banner means the server's list replaced any
		// default set.
		assertEquals(1, ((ImageAdapter) banners.images_ga.getAdapter()).getItemLen()); // the server's banner
		// If no offline toast appeared, the page loaded through the network path rather than the
		// no-network branch.
		assertFalse(ShadowToast.showedToast("当前无网络哦!!!"));
	}

	@Test
	public void eachKindOfSectionOpensItsScreenOnATap() {
		Activity main = StartApp.follow(new Intent(RuntimeEnvironment.getApplication(), MainWindow.class), 300);
		List<View> rows = rows(main);
		// Row indices 4 to 7 follow the server's section order; a reordered response would send
		// each tap to a different section.
		Intent latest = tapFirst(main, rows.get(4)); // latest updates: the newest album
		assertEquals("BestAlbumDetail", latest.getStringExtra("CHILD_WINDOW_NAME"));
		assertEquals("Panda Cartoons", latest.getStringExtra("CHILD_WINDOW_TITLE"));
		Intent chart = tapFirst(main, rows.get(5)); // hot-play charts: the songs' chart
		assertEquals("HotPlay_Second", chart.getStringExtra("CHILD_WINDOW_NAME"));
		// The default of 0 is returned when the extra is missing, so this also fails if the chart
		// screen receives no type.
		assertEquals(1, chart.getIntExtra("hit_type", 0));
		Intent premium = tapFirst(main, rows.get(6)); // premium originals: an album exchanged for points
		assertEquals("PayAlbumDetail", premium.getStringExtra("CHILD_WINDOW_NAME"));
		assertEquals("Panda Classics", premium.getStringExtra("CHILD_WINDOW_TITLE"));
		Intent cartoon = tapFirst(main, rows.get(7)); // cartoons: its album is fetched, the player plays it
		assertEquals(PlayVideoControlWindow.class.getName(), cartoon.getComponent().getClassName());
		assertEquals("Panda Learns to Swim", ((List<Music>) cartoon.getSerializableExtra("playlist")).get(0).getName());
	}

	/** The recommend page's rows, each with the items the server gives its section. */
	private static List<View> rows(Activity main) {
		// The adapter has no rows until the page's data arrives, so the count is read only after
		// this wait.
		StartApp.settle(1500);
		ListView list = (ListView) main.findViewById(R.id.lv_recommend);
		// Each row comes from getView with a null convertView, so every row is a new view not
		// owned by the ListView.
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getView(i, null, list));
		StartApp.settle(1500); // each section's items come from the server
		return rows;
	}

	/** Taps the first picture of a section's row, as the child does; gives the intent that starts. */
	private static Intent tapFirst(Activity main, View row) {
		// Walks the row by child index: the first picture group, then its child at index 1, then
		// that group's first child; a layout change to the item shifts these indices.
		ViewGroup first = (ViewGroup) ((ViewGroup) row.findViewById(R.id.img_LinearLayout)).getChildAt(0);
		((ViewGroup) first.getChildAt(1)).getChildAt(0).performClick(); // the tap area over the picture
		StartApp.settle(1000);
		// The shadow pops the next recorded intent, so successive taps each get their own result;
		// it returns null if nothing started.
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void dayDayFuelPlaysAGroup() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicBarWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "DayDayFuel");
		Activity bar = StartApp.follow(intent, 300);
		StartApp.settle(1500);
		ListView list = (ListView) bar.findViewById(R.id.listview);
		// The served data holds two groups, and position 0 is the newest, as clicked below.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0); // the newest group
		StartApp.settle(1000);
		// The click publishes its choice through the static fields CurrentGroup and CurrentMusic
		// on PandaApplication, which are read here.
		assertEquals("d-0610", PandaApplication.CurrentGroup.getDailyPostID());
		assertEquals("Rain song", PandaApplication.CurrentMusic.getName());
		// These reflective lookups go by field name, so renaming any of the three fields breaks
		// the test before its assertion runs.
		MusicPlayFragment musicBar = ReflectionHelpers.getField(bar, "musicPlayFragment");
		MusicBinder binder = ReflectionHelpers.getField(musicBar, "serviceBinder");
		android.media.MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(binder, "musicService"),
				"mediaPlayer");
		// STARTED means the shadow player was prepared and started, not merely given a source.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}

}
