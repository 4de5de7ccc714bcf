/*
 * Walks the listening screens of the parents' centre under Robolectric. Each test starts from
 * ParentsCentre.host, so MainWindow shows its tabs without first-run dialogs. Tests reach screens
 * by tapping buttons and following the next started activity, then poll with until while the
 * host's answers arrive. They check the album grid and its pull-up paging, playing and favouriting
 * a track from an album's detail, the detail tabs, and search results with the no-results notice.
 * They also check how a found track from a points album is routed, and that a favourite sent just
 * before the search screen is destroyed still reaches the host's data.
 */
package com.iflytek.hipanda.view;

import static com.iflytek.hipanda.view.ParentsCentre.firstAlbum;
import static com.iflytek.hipanda.view.ParentsCentre.fromListenTab;
import static com.iflytek.hipanda.view.ParentsCentre.names;
import static com.iflytek.hipanda.view.ParentsCentre.tracks;
import static com.iflytek.hipanda.view.ParentsCentre.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.application.PandaApplication;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Listening in the parents' centre (albums, an album's tracks, favourites, search), from MainWindow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp") // a screen tall enough for the album's art and all its tracks
public class ParentsCentreTest {
	/**
	 * The application, set up again by setUp before every test.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = ParentsCentre.host();
	}

	@Test
	public void albumListShowsTheServersAlbumsAndPagesOn() {
		Activity list = fromListenTab(R.id.best_album);
		GridView grid = list.findViewById(R.id.gridview);
		until(() -> grid.getAdapter().getCount() > 0 && grid.getChildCount() > 0, 5000);
		// The first page holds 21 albums.
		assertEquals(21, grid.getAdapter().getCount());
		assertEquals("Little Star Songs", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
		// Selecting index 20, the last album, puts the grid at its end, which pull-up loading
		// requires.
		grid.setSelection(20); // scrolled to the end, the parent pulls the list up
		StartApp.settle(200);
		View pull = list.findViewById(R.id.main_pull_refresh_view);
		long t = SystemClock.uptimeMillis();
		// Touches down 10 px above the bottom of the pull view, moves up in 20 px steps to 600 px
		// above its top, and releases; this long drag asks for the next page.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, pull.getHeight() - 10, 0));
		for (int y = pull.getHeight() - 10; y > -600; y -= 20) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, -600, 0));
		until(() -> grid.getAdapter().getCount() > 21, 5000);
		// The next page adds 2 albums, for 23 in all.
		assertEquals(23, grid.getAdapter().getCount());
	}

	@Test
	public void albumDetailPlaysATrackAndFavouritesIt() {
		// Logging in lets the favourite be stored under user 1001 on the host.
		ParentsCentre.login();
		Activity detail = firstAlbum();
		ListView tracks = tracks(detail);
		assertEquals(Arrays.asList("Twinkle Twinkle Little Star", "The Wheels on the Bus", "Row Row Row Your Boat"),
				names(tracks));
		// Child 1 is the first track, since row 0 is the header; that track's id is s-1011.
		tracks.performItemClick(tracks.getChildAt(1), 1, 0); // row 0 is the list's header
		// Reflection follows the detail's play bar, its service binder and the music service down
		// to the MediaPlayer, whose shadow state shows whether playback started.
		Object bar = ReflectionHelpers.getField(detail, "musicPlayFragment");
		Object service = ReflectionHelpers.getField(ReflectionHelpers.getField(bar, "serviceBinder"), "musicService");
		MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
		until(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED, 5000);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertEquals("s-1011", PandaApplication.CurrentMusic.getId());

		// Row 2 of the list, counting the header, is the second track, so id s-1012 must appear in
		// the host's favourites.
		ParentsCentre.rowAction(tracks, 2, R.id.collect_layout); // favourite "The Wheels on the Bus"
		until(() -> String.valueOf(StartApp.host().data().get("favourites")).contains("s-1012"), 5000); // stored
		// The favourites screen is opened fresh from the listen tab, so it loads its list from the
		// host.
		ListView favourites = fromListenTab(R.id.myFavoriteLL).findViewById(R.id.lv_results);
		until(() -> names(favourites).contains("The Wheels on the Bus"), 5000);
		assertTrue(names(favourites).contains("The Wheels on the Bus"));
	}

	@Test
	public void albumDetailTabSwitchesToTheDescription() {
		Activity detail = firstAlbum();
		detail.findViewById(R.id.bestalbum_description).performClick();
		StartApp.settle(300);
		// Tapping the description tab moves the pager to page 1.
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.bestalbum_detailViewPage)).getCurrentItem());
		assertEquals(detail.getResources().getColor(R.color.blue),
				((TextView) detail.findViewById(R.id.tab2_tv)).getCurrentTextColor()); // the shown tab is marked
	}

	@Test
	public void searchFindsASongByAWordAndSaysWhenNothingMatches() {
		Activity search = search();
		ListView results = search.findViewById(R.id.listViewTip);
		// The word "wheels" matches exactly one track.
		find(search, "wheels");
		until(() -> results.getChildCount() > 0, 5000);
		assertEquals(Collections.singletonList("The Wheels on the Bus"), names(results));
		assertEquals(View.GONE, search.findViewById(R.id.no_content_item_tips).getVisibility());

		// A word with no match must empty the results and show the no-results notice.
		find(search, "zebra");
		until(() -> results.getAdapter().getCount() == 0, 5000);
		assertEquals(0, results.getAdapter().getCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.no_content_item_tips).getVisibility());
	}

	@Test
	public void aFoundTrackOfAnAlbumForPointsOpensTheAlbumUntilTheUserHasExchangedIt() {
		// Login is needed because exchanges on the host are kept per user, here 1001.
		ParentsCentre.login();
		Activity search = search();
		ListView results = search.findViewById(R.id.listViewTip);
		find(search, "brave");
		until(() -> results.getChildCount() > 0, 5000);
		// The user has not exchanged album 201 yet, so tapping its track opens the album's
		// exchange page instead of playing.
		results.performItemClick(results.getChildAt(0), 0, 0);
		Intent album = shadowOf(search).getNextStartedActivity();
		assertEquals("PayAlbumDetail", album.getStringExtra("CHILD_WINDOW_NAME"));
		assertEquals("201", album.getSerializableExtra("CHILD_WINDOW_DATA_ID"));

		// Records on the host that user 1001 has exchanged album 201.
		StartApp.host().data().getJSONObject("exchanges").put("1001", new JSONArray(Arrays.<Object>asList("201")));
		// Searching again brings back results that carry the new exchange state; the settle gives
		// the answer time to arrive.
		find(search, "brave"); // the user has exchanged it: the track plays
		StartApp.settle(1500);
		results.performItemClick(results.getChildAt(0), 0, 0);
		StartApp.settle(500);
		// No screen is started this time; the track plays instead.
		assertNull(shadowOf(search).getNextStartedActivity());
		assertEquals("The Brave Little Panda", PandaApplication.CurrentMusic.getName());
	}

	@Test
	public void aFoundTrackFavouritedJustBeforeLeavingTheSearchIsStored() {
		ParentsCentre.login();
		Activity main = StartApp.follow(new Intent(app, MainWindow.class), 800);
		main.findViewById(R.id.title_buttion_search_music).performClick();
		// Building the activity with a controller lets the test pause, stop and destroy it while
		// the request is still pending.
		ActivityController<MusicBarWindow> screen = Robolectric.buildActivity(MusicBarWindow.class,
				shadowOf(main).getNextStartedActivity()).setup();
		Activity search = screen.get();
		ListView results = search.findViewById(R.id.listViewTip);
		find(search, "boat");
		until(() -> results.getChildCount() > 0, 5000);
		results.getChildAt(0).findViewById(R.id.collectLayout).performClick(); // the row's actions
		StartApp.settle(200);
		results.getChildAt(0).findViewById(R.id.bestAlbumItemMiddleLayout).performClick(); // favourite
		// Leaving and tearing the screen down happen before the host has answered the favourite.
		search.onBackPressed(); // the parent leaves before the server answers
		screen.pause().stop().destroy();
		until(() -> String.valueOf(StartApp.host().data().get("favourites")).contains("s-1013"), 5000);
		StartApp.settle(1000); // the answer comes to the closed screen
		// The favourite stays stored after the answer has come back to the destroyed screen.
		assertTrue(String.valueOf(StartApp.host().data().get("favourites")).contains("s-1013"));
	}

	/** The search screen, as the parents' centre's title button opens it. */
	private Activity search() {
		// MainWindow is started fresh, and its title search button opens the search screen.
		Activity main = StartApp.follow(new Intent(app, MainWindow.class), 800);
		main.findViewById(R.id.title_buttion_search_music).performClick();
		return StartApp.follow(shadowOf(main).getNextStartedActivity(), 800);
	}

	/** Types this text in the search box and taps search. */
	private static void find(Activity search, String text) {
		((EditText) search.findViewById(R.id.editText)).setText(text);
		// Searching sends the query; tests poll the results list because the answer arrives later.
		search.findViewById(R.id.imageButtonSearch).performClick();
	}
}
