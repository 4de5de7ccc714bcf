package com.iflytek.hipanda.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.pojo.NotifyMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer's rules on the app's own database (OrmLiteDBHelper), through the daos as the app uses them. */
@RunWith(RobolectricTestRunner.class)
public class DaoRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Clears the table so the lists hold only this test's rows.
	 */
	private MusicDao emptyMusicDao() throws Exception {
		MusicDao dao = new MusicDao(context);
		for (Music m : dao.getAllMusics()) {
			dao.deleteMusic(m);
		}
		return dao;
	}

	private static Music music(String id, int resType, String localPath) throws InterruptedException {
		Thread.sleep(3); // plays are ordered by the wall clock
		Music m = new Music();
		m.setId(id);
		m.setName("song " + id);
		m.setResType(resType);
		m.setLocalPath(localPath);
		return m;
	}

	@Test
	public void playsCountAndFinishedDownloadsKeepTheirHistory() throws Exception {
		MusicDao dao = emptyMusicDao();
		dao.saveMusic(music("a", 0, null));
		// A second play of the same id counts rather than adding a row.
		dao.saveMusic(music("a", 0, null));
		Music played = dao.findById("a");
		assertTrue(played.getIsRecent());
		assertFalse(played.getIsLocal());
		assertEquals(2, played.getPlayTimes());
		// No local path, so it is no download task.
		assertNull(dao.getTask("a"));

		// The download finishes: it becomes local and keeps its plays.
		dao.saveMusic(music("a", 0, "/sd/a.mp3"));
		Music downloaded = dao.getTask("a");
		assertEquals("/sd/a.mp3", downloaded.getLocalPath());
		assertTrue(downloaded.getIsRecent());
		assertEquals(2, downloaded.getPlayTimes());
		// The download keeps the time of the last play.
		assertEquals(played.getPlayTime(), downloaded.getPlayTime());

		// A later play from the server's copy (no local path) keeps the download.
		dao.saveMusic(music("a", 0, null));
		Music again = dao.findById("a");
		assertTrue(again.getIsLocal());
		assertEquals("/sd/a.mp3", again.getLocalPath());
		assertEquals(3, again.getPlayTimes());
		// A new play moves the time forward.
		assertTrue(again.getPlayTime() > played.getPlayTime());

		// Downloaded but never played: not among recent plays, no plays counted.
		dao.saveMusic(music("b", 0, "/sd/b.mp3"));
		Music fresh = dao.getTask("b");
		assertFalse(fresh.getIsRecent());
		assertEquals(0, fresh.getPlayTimes());
	}

	@Test
	public void recentAndDownloadedListsFilterByKindAndSort() throws Exception {
		MusicDao dao = emptyMusicDao();
		dao.saveMusic(music("z", 0, "/sd/z.mp3")); // downloaded first, never played
		dao.saveMusic(music("y", 0, "/sd/y.mp3"));
		dao.saveMusic(music("y", 0, null));
		dao.saveMusic(music("v", 1, null)); // a video played
		dao.saveMusic(music("x", 0, null)); // played, not downloaded
		dao.saveMusic(music("y", 0, null)); // y played twice, most recently

		// Voice plays only (resType 0), most recent first. z never played, so it is left out.
		assertEquals(Arrays.asList("y", "x"), ids(dao.getVoiceMusics()));
		assertEquals(Arrays.asList("v"), ids(dao.getVideoMusics()));
		assertEquals(Arrays.asList("y", "x", "v"), ids(dao.queryRecentMusics()));
		// Downloads in download order: z, then y.
		assertEquals(Arrays.asList("z", "y"), ids(dao.getAudioList()));
		// By play count: y has 2 and z has 0.
		assertEquals(Arrays.asList("y", "z"), ids(dao.getAudioListByPlayTimes()));
		// v was played, never downloaded.
		assertTrue(dao.getVideoList().isEmpty());
	}

	@Test
	public void syncedMessagesKeepTheReadStateOfKnownOnes() throws Exception {
		NotifyMessageDao dao = new NotifyMessageDao(context);
		// Replaces whatever is stored with nothing, so the test starts empty.
		dao.updateMessages(dao.getAllMessages(), new ArrayList<NotifyMessage>());
		dao.updateMessages(dao.getAllMessages(), Arrays.asList(message("1", true), message("2", false)));
		assertEquals(1, dao.countByReadState(false));

		// The server now sends 1 (read state unknown) and a new 3; 2 is gone.
		List<NotifyMessage> local = dao.getAllMessages();
		List<NotifyMessage> merged = NotifyMessage.replaceRead(local,
				Arrays.asList(message("1", null), message("3", null)));
		assertEquals(Boolean.TRUE, merged.get(0).getIsRead());
		assertNull(merged.get(1).getIsRead());
		dao.updateMessages(local, merged);

		List<NotifyMessage> stored = dao.getAllMessages();
		assertEquals(2, stored.size());
		// Stored 1 is read but the probe is not, so this relies on equality ignoring the read
		// flag.
		assertTrue(stored.containsAll(Arrays.asList(message("1", null), message("3", null))));
		assertEquals(1, dao.countByReadState(false)); // only 3, unread because never set

		NotifyMessage three = stored.get(stored.indexOf(message("3", null)));
		three.setIsRead(true);
		// Saved through updateMessage, so the count reads it back from the table.
		dao.updateMessage(three);
		assertEquals(0, dao.countByReadState(false));
	}

	private static NotifyMessage message(String id, Boolean read) {
		NotifyMessage m = new NotifyMessage();
		m.setNotifyId(id);
		m.setTitle("t" + id);
		m.setIsRead(read);
		return m;
	}

	private static List<String> ids(List<Music> musics) {
		List<String> ids = new ArrayList<String>();
		for (Music m : musics) {
			ids.add(m.getId());
		}
		return ids;
	}
}
