/*
 * Opens the app's hot-play charts, wonderful page, message list and points centre through StartApp
 * and checks them against the host's server data: which rows are shown, which track starts
 * playing, which file a partner app's download writes, which page a message opens and which text
 * an activation-code refusal shows. setUp stores settings that take the help screen, age choice
 * and push messages out of the way before each test. Playback is checked by reaching through the
 * screen's fields to the service's MediaPlayer and reading its state from Robolectric's shadow.
 * Two helpers gather row texts with StartApp.texts, one for a whole list and one to find a row.
 */
package com.iflytek.hipanda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iflytek.component.swithcer.ImageAdapter;
import com.iflytek.component.swithcer.SwithcerView;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.Common;
import com.iflytek.hipanda.fragment.sysmenu.ActivationExchangeDialog;
import com.iflytek.hipanda.fragment.sysmenu.ActivationExchangeErrorDialog;
import com.iflytek.hipanda.service.MusicBinder;
import com.iflytek.hipanda.view.MainWindow;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.hipanda.view.PlayMusicControlWindow;
import com.iflytek.hipanda.view.SystemMenuWindow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Hot-play charts, the wonderful page (banner, partner apps), the messages, activation codes. */
@RunWith(RobolectricTestRunner.class)
public class ChartsAndWonderfulTest {

	@Before
	public void setUp() {
		StartApp.host();
		APPSettingHelper.setInt(RuntimeEnvironment.getApplication(), "show_first_help", 1); // help seen, age chosen
		APPSettingHelper.setInt(RuntimeEnvironment.getApplication(), "split_age", 10);
		// Push messages are switched off, and the settle lets work begun by these settings finish
		// before the test starts.
		APPSettingHelper.getIt(RuntimeEnvironment.getApplication()).setPushMSG(false);
		StartApp.settle(300);
	}

	@Test
	public void hotPlayChartShowsTheServersItemsAndPlaysTheTappedOne() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicBarWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "HotPlay");
		Activity charts = StartApp.follow(intent, 300);
		ListView chartList = (ListView) charts.findViewById(R.id.contentList);
		// The chart list holds the four charts the server gives.
		assertEquals(4, chartList.getAdapter().getCount());
		chartList.performItemClick(null, 0, 0); // the children's songs chart
		Activity chart = StartApp.follow(shadowOf(charts).getNextStartedActivity(), 300);
		StartApp.settle(1500);
		ListView items = (ListView) chart.findViewById(R.id.ifyouwang);
		List<String> shown = rowTexts(items);
		// The children's songs chart holds the server's two items.
		assertEquals(2, items.getAdapter().getCount());
		assertTrue(shown.toString(), shown.contains("Twinkle little star") && shown.contains("Row your boat"));
		// Row 1 is "Row your boat", the name then expected for the current music.
		items.performItemClick(null, 1, 1);
		StartApp.settle(1000);
		assertEquals("Row your boat", PandaApplication.CurrentMusic.getName());
		// Reaches from the chart screen's music bar through its binder to the service's
		// MediaPlayer, whose shadow state shows playback really began.
		MusicPlayFragment musicBar = ReflectionHelpers.getField(chart, "musicPlayFragment");
		MusicBinder binder = ReflectionHelpers.getField(musicBar, "serviceBinder");
		android.media.MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(binder, "musicService"),
				"mediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
	}

	@Test
	public void wonderfulPageDownloadsAPartnerAppThatIsNotInstalled() throws Exception {
		Activity main = StartApp.follow(new Intent(RuntimeEnvironment.getApplication(), MainWindow.class), 300);
		main.findViewById(R.id.item_child_show).performClick();
		StartApp.settle(1500);
		ListView apps = (ListView) main.findViewById(R.id.wonderful_list);
		List<String> shown = rowTexts(apps);
		assertTrue(shown.toString(), shown.contains("Panda maths") && shown.contains("Panda letters"));
		SwithcerView banners = (SwithcerView) main.findViewById(R.id.id_swithcerView);
		// The banner adapter holds one image, the single banner in the server data.
		assertEquals(1, ((ImageAdapter) banners.images_ga.getAdapter()).getItemLen()); // the server's banner
		File apk = new File(Common.AppDownloadPath, "panda-maths.apk");
		// Deleted first so that exists() below can only be true if this click wrote the file.
		apk.delete();
		// Row 0's download area is clicked on a freshly built row view.
		apps.getAdapter().getView(0, null, apps).findViewById(R.id.downloadwrap).performClick();
		StartApp.settle(2000);
		assertTrue(apk + " written", apk.exists());
		String body = new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8);
		// "PK" is the zip header an APK starts with, and the package name must appear in the
		// downloaded body.
		assertTrue(body, body.startsWith("PK") && body.contains("com.example.pandamaths"));
	}

	@Test
	public void messagesShowTheServersListAndOpenAMessagesPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMenuWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "msgAndEvent");
		Activity screen = StartApp.follow(intent, 300);
		StartApp.settle(1500);
		ListView list = (ListView) screen.findViewById(R.id.msg_and_event_listview);
		List<String> shown = rowTexts(list);
		assertTrue(shown.toString(), shown.contains("New stories every day") && shown.contains("Summer reading week"));
		screen.finish();
		screen = StartApp.follow(intent, 300); // opened again: each message once
		StartApp.settle(1500);
		list = (ListView) screen.findViewById(R.id.msg_and_event_listview);
		// After a second sync from the server the known message appears once, not twice.
		assertEquals(1, java.util.Collections.frequency(rowTexts(list), "Summer reading week"));
		int row = position(list, "Summer reading week");
		// The click passes the built row view for the message's row, not null as in the other
		// lists.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		Activity page = StartApp.follow(shadowOf(screen).getNextStartedActivity(), 300);
		assertEquals("Summer reading week", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
		WebView web = (WebView) page.findViewById(R.id.webViewPage);
		// The page loads the message's link into its WebView.
		assertEquals("http://app.example/notify/summer-reading.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void anAudioMessagePlaysItsTrackInThePlayer() {
		// Added to the server's centreMessages before the screen opens; the second part of
		// ActionParam, s-1022, is the track id expected to play.
		StartApp.host().data().getJSONArray("centreMessages").add(JSON.parseObject("{NotifyId:'n-3',Title:'Goldilocks tonight',"
				+ "ActionType:'audio',ActionParam:'102,s-1022',BeginTime:'2014-07-02 08:00:00',IsPop:'0'}"));
		Activity screen = SystemMenuTest.open("msgAndEvent"); // as home's task_notify button opens it
		StartApp.settle(1000);
		ListView list = (ListView) screen.findViewById(R.id.msg_and_event_listview);
		int row = position(list, "Goldilocks tonight");
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		StartApp.settle(1000);
		Intent next = shadowOf(screen).getNextStartedActivity();
		// A null intent is compared as null, so a missing start fails the assertion instead of
		// throwing.
		assertEquals(PlayMusicControlWindow.class.getName(), next == null ? null : next.getComponent().getClassName());
		assertEquals("s-1022", PandaApplication.CurrentMusic.getId());
		PlayMusicControlWindow player = (PlayMusicControlWindow) StartApp.follow(next, 300);
		// The player window holds its own binder, through which the service's MediaPlayer is read
		// as in the chart test.
		MusicBinder binder = ReflectionHelpers.getField(player, "musicController");
		android.media.MediaPlayer media = ReflectionHelpers.getField(ReflectionHelpers.getField(binder, "musicService"), "mediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).getState());
	}

	@Test
	public void activationCodeExchangeIsRefusedByTheServer() {
		SystemMenuTest.login("parent@example.com", "panda123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMenuWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", "integralCenter");
		intent.putExtra("excode", "PANDASUMMER2014A"); // as a message's module link opens it
		StartApp.follow(intent, 300);
		StartApp.settle(1000);
		// Opening the points centre with excode shows the exchange dialog straight away.
		Dialog exchange = ShadowDialog.getLatestDialog();
		assertTrue(exchange instanceof ActivationExchangeDialog);
		exchange.findViewById(R.id.activationexchangedialog_id_0083).performClick(); // confirm
		StartApp.settle(2000);
		Dialog refusal = ShadowDialog.getLatestDialog();
		// The failure message names the dialog actually found, so a wrong dialog type is visible
		// in the report.
		assertTrue(String.valueOf(refusal), refusal instanceof ActivationExchangeErrorDialog && refusal.isShowing());
		// The refusal shows the server's reason for this code.
		assertEquals("兑换码过期了哦", ((TextView) refusal.findViewById(R.id.activationexchangeerrordialog_id_0084))
				.getText().toString());
	}

	/** The row of the list's adapter that shows this text. */
	private static int position(ListView list, String text) {
		// Builds each row and collects its texts until one contains the wanted text; no match
		// gives -1.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			List<String> texts = new ArrayList<String>();
			StartApp.texts(list.getAdapter().getView(i, null, list), texts);
			if (texts.contains(text)) return i;
		}
		return -1;
	}

	/**
	 * Appends the texts of every row, in order, into one list, so a text can be counted across
	 * rows.
	 */
	private static List<String> rowTexts(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			StartApp.texts(list.getAdapter().getView(i, null, list), out);
		return out;
	}

}
