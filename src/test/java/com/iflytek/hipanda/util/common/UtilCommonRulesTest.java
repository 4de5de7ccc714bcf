/*
 * Exercises shared helpers under Robolectric against the app's test host. It checks that the
 * download manager runs tasks one at a time and sends listener events in order, that HTTP answers
 * and errors come back on the main looper with the request's id and flag, and that the date
 * helpers count ages, age groups, birthdays and days as expected. The network tests start the host
 * first. They then poll with StartApp.settle until the expected number of events or results
 * arrives, or until about ten seconds pass.
 */
package com.iflytek.hipanda.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.data.TrackList;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilCommonRulesTest {

	@Test
	public void downloadsRunOneAtATimeAndAFailedOneLeavesTheList() throws Exception {
		// The host must be up before the app and its data centre start, because adding a task
		// lists it and starts fetching at once.
		StartApp.host();
		PandaApp.getInstance(RuntimeEnvironment.getApplication());
		// The time suffix makes every id and address new on each run, so no earlier download
		// counts as queued or finished already.
		String n = String.valueOf(System.nanoTime());
		MediaItem song = item("song" + n, "http://media.example/rules/song" + n + ".png");
		MediaItem gone = item("gone" + n, "http://media.example/rules/gone" + n + ".mp3"); // the server has no such file
		// The listener adds to a list that stays safe to append to whichever thread calls it,
		// while the test thread reads it.
		final List<String> events = new CopyOnWriteArrayList<String>();
		DownloadListener listener = new DownloadListener() {
			public void onDownloadStarted(String name) { events.add("start " + name); }
			public void onDownloadProgress(String name, int percent) { }
			public void onDownloadFinished(MediaItem item) { events.add("done " + item.getDownloadName()); }
			public void onDownloadRemoved(MediaItem item, boolean byUser) {
				events.add("removed " + item.getDownloadName() + " byUser=" + byUser);
			}
			public void onDownloadCancelled() { events.add("cancelled"); }
		};
		DownloadManager manager = DataCache.getInstance();
		manager.addListener(listener);
		try {
			// This is the subject's download list that addTask fills; the test reads it again
			// through toList(false) after the downloads end.
			TrackList downloads = PandaApp.getDataCenter(null).getSubject(song.getSubject()).getDownloadList();
			manager.addTask(song);
			manager.addTask(gone);
			assertTrue(downloads.toList(false).containsAll(Arrays.asList(song, gone))); // listed at once
			manager.addTask(song); // queued already: ignored
			// Four events are expected: the song starts and finishes, then the missing file starts
			// and is removed.
			waitFor(events, 4);
			// The extra settle gives any late, unexpected event time to arrive, so the exact
			// comparison below would catch it.
			StartApp.settle(300);
			// The order shows that downloads run one at a time: the second task starts only after
			// the first is done, and its failure removes it with byUser false.
			assertEquals(Arrays.asList("start " + song.getDownloadName(), "done " + song.getDownloadName(),
					"start " + gone.getDownloadName(), "removed " + gone.getDownloadName() + " byUser=false"), events);
			assertTrue(song.isDownloaded() && new File(song.getLocalPath()).length() > 0);
			assertFalse(gone.isDownloaded() || downloads.toList(false).contains(gone));
			// Once both tasks have ended, nothing counts as in progress.
			assertEquals(0, manager.getDownloadingCount());
		} finally {
			// The listener is removed even when an assertion fails, so it never stays registered
			// on the shared DataCache for later tests.
			manager.removeListener(listener);
		}
	}

	@Test
	public void requestsAnswerOnTheMainThreadWithTheirIdAndFlag() {
		StartApp.host();
		// Results are keyed by request id; each value records the flag or error, the text, and the
		// thread the callback ran on.
		final Map<Integer, String> results = new TreeMap<Integer, String>();
		ResponseListener listener = new ResponseListener() {
			public void onResponse(HttpRequest r, int id, int flag) { results.put(id, flag + " " + r.getText() + main()); }
			public void onError(int errorCode, int id, int flag) { results.put(id, flag + " error " + errorCode + main()); }
		};
		// Request id 1 is sent with flag 7, and its answer must carry that same flag.
		new HttpRequest("http://api.example/Soft/GetVersion?version=0.9", null).send(listener, 1, 7);
		HttpRequest cancelled = new HttpRequest("http://api.example/Soft/GetVersion?version=0.9", null);
		cancelled.send(listener, 2, 0);
		// The request is cancelled straight after sending, so id 2 must never appear; the count of
		// three below checks this.
		cancelled.cancel();
		// a form post (account and password in Base64), and an address the server does not know
		HttpRequest login = new HttpRequest("http://api.example/User/Login",
				"login=cGFyZW50QGV4YW1wbGUuY29t&pwd=cGFuZGExMjM=&ver=10");
		login.setMethod(HttpRequest.METHOD_POST);
		// Both requests share an HttpCallback with id 3. onResult stores under the id it is given,
		// but onError gets no id and stores under the fixed key 4. The login's success therefore
		// lands at 3 and the unknown address's 404 at 4.
		for (final HttpRequest request : new HttpRequest[] { login,
				new HttpRequest("http://api.example/no/such/endpoint", "") }) {
			request.send(new HttpCallback() {
				public void onResult(HttpRequest r, int id) {
					results.put(id, "ok " + r.getText().contains("\"retcode\":\"10000\"") + main());
				}
				public void onError(int errorCode) { results.put(4, "error " + errorCode + main()); }
			}, 3);
		}
		// The loop polls up to 100 times, 100 ms each, until three results are in.
		for (int i = 0; i < 100 && results.size() < 3; i++) {
			StartApp.settle(100);
		}
		// One more settle, so a late answer to the cancelled request would show up as a fourth
		// entry.
		StartApp.settle(300);
		assertEquals(3, results.size());
		String version = results.get(1);
		// The value starts with flag 7 and then the JSON body the version call returns.
		assertTrue(version, version.startsWith("7 {") && version.contains("\"VersionId\":\"1.0\"")
				&& version.endsWith(" on main"));
		assertEquals("ok true on main", results.get(3));
		assertEquals("error 404 on main", results.get(4));
	}

	@Test
	public void agesCountWholeYearsAndDaysCountCalendarDays() {
		Date birthday = DateChecker.parse("yyyy-MM-dd", "2011-05-01");
		// One day before the third birthday the age is still 2.
		assertEquals(2, DateChecker.getAge(birthday, DateChecker.parse("yyyy-MM-dd", "2014-04-30")));
		// On the birthday itself the age reaches 3.
		assertEquals(3, DateChecker.getAge(birthday, DateChecker.parse("yyyy-MM-dd", "2014-05-01")));
		// A reference date before the birthday gives 0, not a negative age.
		assertEquals(0, DateChecker.getAge(birthday, DateChecker.parse("yyyy-MM-dd", "2010-01-01")));
		// across a leap day: the birthday counts by month and day, not by day of the year
		assertEquals(3, DateChecker.getAge(DateChecker.parse("yyyy-MM-dd", "2012-03-01"), DateChecker.parse("yyyy-MM-dd", "2015-03-01")));
		// the scene's age group: 0 for no birthday, at most 6
		Calendar tenYearsAgo = Calendar.getInstance();
		// A birthday ten years back is over the age cap.
		tenYearsAgo.add(Calendar.YEAR, -10);
		// The birthday is passed as a yyyyMMdd integer, and the group comes out capped at 6.
		assertEquals(6, DateChecker.toAgeGroup(Integer.parseInt(DateChecker.format("yyyyMMdd", tenYearsAgo.getTime()))));
		assertEquals(0, DateChecker.toAgeGroup(0));
		// A string that does not parse as a date gives age index 0.
		assertEquals(0, DateChecker.calcAgeIndex("not a date"));
		// the birthday scene: same month and day, any year
		assertTrue(DateChecker.isToday(DateChecker.format("2012-MM-dd", new Date())));
		// An empty birthday never matches today.
		assertFalse(DateChecker.isToday(""));
		// days since the last load: calendar days, so 20 minutes across midnight is a day
		assertEquals(1, DateChecker.daysBetween(DateChecker.parse("yyyy-MM-dd HH:mm", "2014-05-02 00:10").getTime(),
				DateChecker.parse("yyyy-MM-dd HH:mm", "2014-05-01 23:50").getTime()));
	}

	/**
	 * Builds a media item in the "music" subject from the JSON fields guid, name and resUrl.
	 */
	private static MediaItem item(String id, String url) throws Exception {
		return MediaItem.fromJson(new JSONObject().put("guid", id).put("name", id).put("resUrl", url), "music");
	}

	/**
	 * The tag added to each result shows whether the callback ran on the main looper.
	 */
	private static String main() {
		return Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main";
	}

	/**
	 * Polls in 100 ms steps, at most 100 times, until the list holds count entries; it does not
	 * fail by itself when the count is not reached.
	 */
	private static void waitFor(List<?> events, int count) {
		for (int i = 0; i < 100 && events.size() < count; i++) {
			StartApp.settle(100);
		}
	}
}
