package com.iflytek.hipanda.fragment.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.fragment.MusicPlayFragment;
import com.iflytek.hipanda.service.MusicBinder;
import com.iflytek.hipanda.view.MainWindow;
import com.iflytek.hipanda.view.MusicBarWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Issue 9: the recommend page in MainWindow and day-day fuel in MusicBarWindow. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	@Before
	public void setUp() {
		StartApp.host();
		APPSettingHelper.setInt(RuntimeEnvironment.getApplication(), "show_first_help", 1); // help seen, age chosen
		APPSettingHelper.setInt(RuntimeEnvironment.getApplication(), "split_age", 10);
		StartApp.settle(300);
	}

	@Test
	public void recommendPageShowsTheServersSections() {
		Activity main = StartApp.follow(new Intent(RuntimeEnvironment.getApplication(), MainWindow.class), 300);
		StartApp.settle(1500);
		ListView list = (ListView) main.findViewById(R.id.lv_recommend);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getView(i, null, list));
		StartApp.settle(1500); // each section's items come from the server
		List<String> texts = new ArrayList<String>();
		for (View row : rows)
			StartApp.texts(row, texts);
		assertEquals(4, rows.size()); // banner, day-day fuel, the server's two sections for this age
		for (String shown : new String[] { "Rainy day", "精品睡前故事", "Moon and stars", "Songs for toddlers",
				"Five little ducks" })
			assertTrue(shown + " in " + texts, texts.contains(shown));
	}

	@Test
	public void dayDayFuelPlaysAGroup() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicBarWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "DayDayFuel");
		Activity bar = StartApp.follow(intent, 300);
		StartApp.settle(1500);
		ListView list = (ListView) bar.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0); // the newest group
		StartApp.settle(1000);
		assertEquals("d-0610", PandaApplication.CurrentGroup.getDailyPostID());
		assertEquals("Rain song", PandaApplication.CurrentMusic.getName());
		MusicPlayFragment musicBar = ReflectionHelpers.getField(bar, "musicPlayFragment");
		MusicBinder binder = ReflectionHelpers.getField(musicBar, "serviceBinder");
		android.media.MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(binder, "musicService"),
				"mediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}

}
