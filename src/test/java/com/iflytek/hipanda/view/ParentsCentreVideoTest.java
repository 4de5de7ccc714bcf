/*
 * Walks the cartoon path from the listen tab's cartoon entry to the video player. It clicks the
 * first grid item and checks the two track names. It then clicks the second track and checks that
 * the player's media player has started on that track's URL. Last, it checks that the seek bar
 * moves while the video plays. setUp runs ParentsCentre.host() before each test, so every test
 * starts from the same hosted state.
 */
package com.iflytek.hipanda.view;

import static com.iflytek.hipanda.view.ParentsCentre.fromListenTab;
import static com.iflytek.hipanda.view.ParentsCentre.names;
import static com.iflytek.hipanda.view.ParentsCentre.tracks;
import static com.iflytek.hipanda.view.ParentsCentre.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The cartoons of the parents' centre, from MainWindow's look/listen tab to the video player. */
@RunWith(RobolectricTestRunner.class)
public class ParentsCentreVideoTest {

	@Before
	public void setUp() {
		ParentsCentre.host();
	}

	@Test
	public void tappingACartoonPlaysItInTheVideoPlayer() {
		Activity list = fromListenTab(R.id.cartoon);
		GridView grid = list.findViewById(R.id.gridview);
		// Polls with a 5000 limit until the grid has an adapter and at least one laid-out child,
		// because performItemClick needs a real child view at position 0.
		until(() -> grid.getAdapter() != null && grid.getChildCount() > 0, 5000);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity detail = StartApp.follow(shadowOf(list).getNextStartedActivity(), 800);
		ListView items = tracks(detail);
		// More than one child is required here because the second row, at index 1, is clicked
		// below.
		until(() -> items.getAdapter() != null && items.getChildCount() > 1, 5000);
		assertEquals(Arrays.asList("Panda Learns to Swim", "Panda at the Zoo"), names(items));
		items.performItemClick(items.getChildAt(1), 1, 0); // "Panda at the Zoo"
		Activity player = StartApp.follow(shadowOf(detail).getNextStartedActivity(), 800);
		assertTrue(player instanceof PlayVideoControlWindow);
		SurfaceView video = ReflectionHelpers.getField(player, "videoView");
		ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(video).getFakeSurfaceHolder();
		// The fake holder does not fire its callbacks by itself, so the test calls surfaceCreated
		// on each registered callback, as a real window would once the surface exists.
		for (SurfaceHolder.Callback callback : surface.getCallbacks()) { // the window gives the video its surface
			callback.surfaceCreated(surface);
		}
		// The media player is a private field of the SurfaceView subclass, so it is read by
		// reflection after the surface callbacks have run.
		MediaPlayer mp = ReflectionHelpers.getField(video, "mMediaPlayer");
		until(() -> shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED, 5000);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
		// ShadowMediaPlayer keys its data source by context and Uri, so the expected value is
		// built the same way to compare equal.
		assertEquals(DataSource.toDataSource(player, Uri.parse("http://media.example/video/v-3012.mp4")),
				shadowOf(mp).getDataSource());
		StartApp.settle(500); // its progress ticks on while it plays
		assertTrue(((SeekBar) ReflectionHelpers.getField(player, "seekBar")).getProgress() > 0);
	}
}
