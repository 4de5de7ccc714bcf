/*
 * Runs as an Android service that owns one MediaPlayer and plays single songs, daily groups
 * (played from their first item) and a mixed list, picking the next or previous item from the
 * static PlayModel and PlayListType fields on PandaApplication. Commands come in as broadcast
 * actions handled by MyMusicReceiver and through the MusicBinder returned from onBind. Progress
 * and preparation results go back out as broadcasts. Music, daily-group and app files are
 * downloaded on one shared Netroid queue, each download wrapped in a DownloadTaskMgr held in a
 * list so it can later be restarted. Playback position lives in static PandaApplication fields
 * (current music, group and indices) that these methods read and overwrite. onCreate must run
 * before any play or download call, because it builds the player, handler, downloaders and lists.
 */
package com.iflytek.hipanda.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.duowan.mobile.netroid.RequestQueue;
import com.iflytek.component.NetworkHelper;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.PlayCounter;
import com.iflytek.hipanda.common.Preconditions;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.dao.AppNotifyDao;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.pojo.AppDownloadTask;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.DownloadTaskMgr;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.Music;

import java.io.File;
import java.io.FileInputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service {
	/**
	 * Static, so it is shared by every instance and replaced each time onCreate runs.
	 */
	static MusicDao musicDao;

	public final static String TAG = MusicService.class.getSimpleName();
	MediaPlayer mediaPlayer;// 媒体播放器对象
	Handler handler; // 音乐播放进度显示消息更新对象
	private MusicBinder binder;// Binder对象（向Activity绑定实例Service端对象）
	private MyMusicReceiver musicReceiver;
	/**
	 * Holds the managers for song and daily-group downloads; restartDownloadTask swaps entries in
	 * and out of it.
	 */
	List<DownloadTaskMgr>downloadTasks;

	@Override
	public IBinder onBind(Intent intent) {
		// The binder is built in onCreate, which the platform always runs before onBind.
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		musicDao = new MusicDao(this);
		dayFuelDao = new DownloadTaskDao(this);
		appNotifyDao = new AppNotifyDao(this);
		// The notification record is loaded once per creation; on SQLException only the stack
		// trace is printed and appNotify keeps whatever value it already held.
		try {
			appNotify = appNotifyDao.queryAppNotify();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		binder = new MusicBinder(this);// 创建Binder对象
		// 创建Handler对象
		handler = new Handler(new PlaybackProgressCallback(this));
		handler.removeMessages(1);
		mediaPlayer = new MediaPlayer();
		// Listeners must be attached before any playMusic call, because the result of prepareAsync
		// is only reported through them.
		initPlayerListeners();
		// Every action added here is handled by MyMusicReceiver, which stays registered until
		// onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.MusicPlayURI");
		filter.addAction("com.iflytek.MESSAGE_PLAYWithGroup");
		filter.addAction("com.iflytek.MESSAGE_PLAYWithMix");
		filter.addAction("com.iflytek.MusicPlay");
		filter.addAction("com.iflytek.MusicPause");

		filter.addAction("com.iflytek.MusicNext");
		filter.addAction("com.iflytek.MusicPre");

		filter.addAction("com.iflytek.MusicSeekTo");

		filter.addAction("com.iflytek.MESSAGE_DownloadMusic");
		filter.addAction("com.iflytek.MESSAGE_DownloadApp");

		filter.addAction("com.iflytek.hipanda.resetCurMusic");

		musicReceiver = new MyMusicReceiver(this);
		registerReceiver(musicReceiver, filter);
		
		// One request queue serves both downloaders, so song and app downloads are scheduled
		// through the same queue.
		requestQueue = Netroid.newRequestQueue(getApplicationContext());
		musicDownloadRequest = new IdentityEncodingTaskQueue(this,requestQueue, 1);
		appDownloadRequest = new AppFileDownloadQueue(this, requestQueue, 1);
		downloadTasks = new ArrayList<DownloadTaskMgr>();
		appDownloadTasks = new ArrayList<DownloadTaskMgr>();

	}

	private void initPlayerListeners() {
		mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
		mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
		mediaPlayer.setOnBufferingUpdateListener(new MusicServiceBufferingListener(
				this));
		mediaPlayer.setOnErrorListener(new MusicServiceErrorListener(this));

	}

	boolean isBuffering = false;

	// 设置下一首歌曲播放的方法
	final void setNextMusic() {
		// PlayModel 0 replays the current item, 1 picks a random item other than the current one,
		// and 2 steps forward in list order, wrapping to the start. PlayListType 1 means
		// SystemPlayList songs, 0 means groups from DayDayFuelPlayList, and 2 means the mix
		// anchored at mCurMixMusic.
		LogUtils.logi(TAG, "musicTest setNextMusic");

		if (PandaApplication.PlayModel == 0) {
			if (PandaApplication.PlayListType == 1) {
				playMusic(PandaApplication.CurrentMusic);
			}
			if (PandaApplication.PlayListType == 0) {
				// Resetting the inner index makes a replayed group start again at its first item.
				PandaApplication.DayDayFuelInnerIndex = 0;
				if (PandaApplication.CurrentGroup != null
						&& PandaApplication.CurrentGroup.getList().size() > 0) {
					BestAlbumItemDTO item = PandaApplication.CurrentGroup
							.getList().get(0);
					playMusic(item.toMusic());
				}
			}
			if (PandaApplication.PlayListType == 2) {
				if (PandaApplication.mCurMixMusic != null) {
					// Going through playMixMusic lets a daily-flagged mix entry replay as a whole
					// group rather than as a single song.
					playMixMusic(this, PandaApplication.mCurMixMusic);
				}
			}

		} else if (PandaApplication.PlayModel == 1) {
			if (PandaApplication.PlayListType == 1) {
				// Types 1 and 2 both draw from SystemPlayList, so the mix entries are looked up in
				// that same list.
				Music item = getRandomMusic(PandaApplication.CurrentMusic.getId());
				if(item != null){
					playMusic(item);
				}
			}
			if (PandaApplication.PlayListType == 0) {
				// randomDailyGroup already stores its pick in CurrentGroup, so this assignment
				// writes back the same object.
				PandaApplication.CurrentGroup = randomDailyGroup(
						PandaApplication.CurrentGroup.getDailyPostID());
				if (PandaApplication.CurrentGroup != null
						&& PandaApplication.CurrentGroup.getList().size() > 0) {
					BestAlbumItemDTO item = PandaApplication.CurrentGroup
							.getList().get(0);
					playMusic(item.toMusic());
				}
			}
			if (PandaApplication.PlayListType == 2) {
				if (PandaApplication.mCurMixMusic != null) {
					Music item = getRandomMusic(PandaApplication.mCurMixMusic
							.getId());
					if(item != null){
						playMixMusic(this, item);
					}
				}
			}
		//顺序
		} else if (PandaApplication.PlayModel == 2) {
			if (PandaApplication.PlayListType == 1) {
				if (PandaApplication.CurrentMusic != null) {
					Music item = getNextMusic(PandaApplication.CurrentMusic.getId());
					if (item != null) {
						playMusic(item);
					}
				}
			}
			if (PandaApplication.PlayListType == 0) {
				// With no current group, sequential mode starts at the head of DayDayFuelPlayList
				// instead of searching for a neighbour.
				if (PandaApplication.CurrentGroup == null
						&& PandaApplication.DayDayFuelPlayList != null
						&& PandaApplication.DayDayFuelPlayList.size() > 0) {
					PandaApplication.CurrentGroup = PandaApplication.DayDayFuelPlayList
							.get(0);
				} else if (PandaApplication.CurrentGroup != null) {
					// If the current group's id is no longer in the list, this yields null,
					// nothing plays, and the next call starts from the head.
					PandaApplication.CurrentGroup = getNextDailyGroup(PandaApplication.CurrentGroup
							.getDailyPostID());
				}
				if (PandaApplication.CurrentGroup != null
						&& PandaApplication.CurrentGroup.getList().size() > 0) {
					BestAlbumItemDTO item = PandaApplication.CurrentGroup
							.getList().get(0);
					playMusic(item.toMusic());
				}
			}
			if (PandaApplication.PlayListType == 2) {
				if (PandaApplication.mCurMixMusic != null) {
					Music item = getNextMusic(PandaApplication.mCurMixMusic
							.getId());
					if(item != null){
						playMixMusic(this, item);
					}

				}
			}

		}

	}

	// 设置上一首歌曲播放方法
	final void setPreviousMusic() {

		// Modes 0 and 1 behave exactly as in setNextMusic; only mode 2 differs, walking backwards
		// with wrap-around from the first entry to the last.
		if (PandaApplication.PlayModel == 0) {
			if (PandaApplication.PlayListType == 1) {
				playMusic(PandaApplication.CurrentMusic);
			}
			if (PandaApplication.PlayListType == 0) {
				PandaApplication.DayDayFuelInnerIndex = 0;
				if (PandaApplication.CurrentGroup != null
						&& PandaApplication.CurrentGroup.getList().size() > 0) {
					BestAlbumItemDTO item = PandaApplication.CurrentGroup
							.getList().get(0);
					playMusic(item.toMusic());
				}
			}
			if (PandaApplication.PlayListType == 2) {
				if (PandaApplication.mCurMixMusic != null) {
					playMixMusic(this, PandaApplication.mCurMixMusic);
				}
			}

		} else if (PandaApplication.PlayModel == 1) {
			if (PandaApplication.PlayListType == 1) {
				Music item = getRandomMusic(PandaApplication.CurrentMusic
						.getId());
				if(item != null){
					playMusic(item);
				}
			}
			if (PandaApplication.PlayListType == 0) {
				PandaApplication.CurrentGroup = randomDailyGroup(PandaApplication.CurrentGroup
						.getDailyPostID());
				if (PandaApplication.CurrentGroup != null
						&& PandaApplication.CurrentGroup.getList().size() > 0) {
					BestAlbumItemDTO item = PandaApplication.CurrentGroup
							.getList().get(0);
					playMusic(item.toMusic());
				}
			}
			if (PandaApplication.PlayListType == 2) {
				if (PandaApplication.mCurMixMusic != null) {
					Music item = getRandomMusic(PandaApplication.mCurMixMusic
							.getId());
					if(item != null){
						playMixMusic(this, item);
					}
				}
			}

		} else if (PandaApplication.PlayModel == 2) {
			if (PandaApplication.PlayListType == 1) {
				Music item = getPreviousMusic(PandaApplication.CurrentMusic
						.getId());
				if (item != null) {
					playMusic(item);
				}
			}
			if (PandaApplication.PlayListType == 0) {
				if (PandaApplication.CurrentGroup == null
						&& PandaApplication.DayDayFuelPlayList != null
						&& PandaApplication.DayDayFuelPlayList.size() > 0) {
					PandaApplication.CurrentGroup = PandaApplication.DayDayFuelPlayList
							.get(0);
				} else {
					// getPreviousDailyGroup also resets DayDayFuelInnerIndex, so the chosen group
					// starts at its first item.
					PandaApplication.CurrentGroup = getPreviousDailyGroup(PandaApplication.CurrentGroup
							.getDailyPostID());
				}
				if (PandaApplication.CurrentGroup != null
						&& PandaApplication.CurrentGroup.getList().size() > 0) {
					BestAlbumItemDTO item = PandaApplication.CurrentGroup
							.getList().get(0);
					playMusic(item.toMusic());
				}
			}
			if (PandaApplication.PlayListType == 2) {
				if (PandaApplication.mCurMixMusic != null) {
					Music item = getPreviousMusic(PandaApplication.mCurMixMusic
							.getId());
					if(item != null){
						playMixMusic(this, item);
					}
				}
			}

		}


	}

	// 随机获取下一天天伴婴的Group
	public static GetDailyDTO randomDailyGroup(String startID) {
		// A null or empty group list returns null and leaves the indices untouched.
		if (PandaApplication.DayDayFuelPlayList == null
				|| PandaApplication.DayDayFuelPlayList.size() < 1) {
			return null;
		}

		// Math.random() is in [0,1), so the product truncates to 0..size-1; for example, with size
		// 4 a draw of 0.9 gives 3.6, which becomes 3.
		int index = (int) (Math.random() * PandaApplication.DayDayFuelPlayList
				.size());

		// With a single entry the redraw loop is skipped, so that entry can be returned again;
		// with two or more, the method redraws until the DailyPostID differs from startID.
		if (PandaApplication.DayDayFuelPlayList.size() >= 2) {
			while (PandaApplication.DayDayFuelPlayList.get(index).getDailyPostID()
					.equals(startID)) {
				index = (int) (Math.random() * PandaApplication.DayDayFuelPlayList
						.size());
			}
		}

		// Besides returning the pick, the method records its position and makes it the current
		// group.
		PandaApplication.DayDayFuelCurrentIndex = index;
		PandaApplication.CurrentGroup = PandaApplication.DayDayFuelPlayList
				.get(index);
		return PandaApplication.DayDayFuelPlayList.get(index);

	}

	/**
	 * The argument is compared with each group's DailyPostID. A match at the first entry wraps to
	 * the last: with size 3, a match at 0 gives index 2. When nothing matches, it returns null
	 * without changing the indices.
	 */
	public static GetDailyDTO getPreviousDailyGroup(String musicID) {
		if (PandaApplication.DayDayFuelPlayList == null
				|| PandaApplication.DayDayFuelPlayList.size() < 1) {
			return null;
		}

		for (int i = 0; i < PandaApplication.DayDayFuelPlayList.size(); i++) {
			if (PandaApplication.DayDayFuelPlayList.get(i).getDailyPostID()
					.equals(musicID)) {
				if (i - 1 >= 0) {
					PandaApplication.DayDayFuelCurrentIndex= i - 1;
					PandaApplication.DayDayFuelInnerIndex = 0;
					return PandaApplication.DayDayFuelPlayList.get(i - 1);
				} else {
					PandaApplication.DayDayFuelCurrentIndex = PandaApplication.DayDayFuelPlayList
							.size() - 1;
					PandaApplication.DayDayFuelInnerIndex = 0;
					return PandaApplication.DayDayFuelPlayList
							.get(PandaApplication.DayDayFuelPlayList.size() - 1);
				}
			}
		}

		return null;

	}

	/**
	 * Finds startID among the DailyPostIDs and returns the following group, wrapping past the end:
	 * with size 3, a match at 2 gives index 0. It returns null when there is no match.
	 */
	public static GetDailyDTO getNextDailyGroup(String musicID) {
		if (PandaApplication.DayDayFuelPlayList == null
				|| PandaApplication.DayDayFuelPlayList.size() < 1) {
			return null;
		}
		for (int i = 0; i < PandaApplication.DayDayFuelPlayList.size(); i++) {
			if (PandaApplication.DayDayFuelPlayList.get(i).getDailyPostID()
					.equals(musicID)) {
				if (i + 1 < PandaApplication.DayDayFuelPlayList.size()) {
					PandaApplication.DayDayFuelCurrentIndex = i + 1;
					PandaApplication.DayDayFuelInnerIndex = 0;
					return PandaApplication.DayDayFuelPlayList.get(i + 1);
				} else {
					PandaApplication.DayDayFuelCurrentIndex = 0;
					PandaApplication.DayDayFuelInnerIndex = 0;
					return PandaApplication.DayDayFuelPlayList.get(0);
				}
			}
		}

		return null;

	}

	// 随机获取下一首歌对象
	public static Music getRandomMusic(String startID) {
		// Uses the same random redraw as randomDailyGroup, but over SystemPlayList and compared by
		// getId.
		if (PandaApplication.SystemPlayList == null) {
			return null;
		}
		int index = (int) (Math.random() * PandaApplication.SystemPlayList
				.size());
		
		if (PandaApplication.SystemPlayList.size() >= 2) {
			while (PandaApplication.SystemPlayList.get(index).getId()
					.equals(startID)) {
				index = (int) (Math.random() * PandaApplication.SystemPlayList
						.size());
			}
		}
		PandaApplication.PlayListCurrentIndex = index;
		PandaApplication.PlayListCurrentIndex = 0;
		return PandaApplication.SystemPlayList.get(index);

	}

	// 获取下一首歌对象
	public static Music getNextMusic(String startID) {
		// Searches SystemPlayList by id and returns the following song, wrapping from the last
		// entry to the first, with PlayListCurrentIndex updated to match.
		if (PandaApplication.SystemPlayList == null) {
			return null;
		}
		for (int i = 0; i < PandaApplication.SystemPlayList.size(); i++) {
			if (PandaApplication.SystemPlayList.get(i).getId()
					.equals(startID)) {
				if (i + 1 < PandaApplication.SystemPlayList.size()) {

					PandaApplication.PlayListCurrentIndex = i + 1;
					return PandaApplication.SystemPlayList.get(i + 1);
				} else {
					PandaApplication.PlayListCurrentIndex = 0;
					return PandaApplication.SystemPlayList.get(0);
				}
			}
		}

		// When the id is absent, the method steps on from the stored PlayListCurrentIndex instead;
		// with size 5 and index 4, it wraps to 0. It returns null only for an empty list.
		if (PandaApplication.PlayListCurrentIndex + 1 < PandaApplication.SystemPlayList
				.size()) {
			PandaApplication.PlayListCurrentIndex = PandaApplication.PlayListCurrentIndex + 1;
			return PandaApplication.SystemPlayList
					.get(PandaApplication.PlayListCurrentIndex);
		} else if (PandaApplication.SystemPlayList.size() > 0) {
			PandaApplication.PlayListCurrentIndex = 0;
			return PandaApplication.SystemPlayList
					.get(PandaApplication.PlayListCurrentIndex);
		}

		return null;
	}

	// 获取上一首歌对象
	public static Music getPreviousMusic(String startID) {
		// Mirrors getNextMusic in reverse: a match at index 0 returns the last song.
		if (PandaApplication.SystemPlayList == null) {
			return null;
		}

		for (int i = 0; i < PandaApplication.SystemPlayList.size(); i++) {
			if (PandaApplication.SystemPlayList.get(i).getId()
					.equals(startID)) {
				if (i - 1 >= 0) {
					
					PandaApplication.PlayListCurrentIndex = i - 1;
					return PandaApplication.SystemPlayList.get(i - 1);
				} else {
					PandaApplication.PlayListCurrentIndex = PandaApplication.SystemPlayList
							.size() - 1;
					return PandaApplication.SystemPlayList
							.get(PandaApplication.SystemPlayList.size() - 1);
				}
			}
		}

		// When the id is absent, the method steps back from the stored index, for example from 3
		// to 2 with size 5; otherwise it jumps to the last entry.
		if (PandaApplication.PlayListCurrentIndex - 1 > 0
				&& PandaApplication.PlayListCurrentIndex - 1 < PandaApplication.SystemPlayList
						.size()) {
			PandaApplication.PlayListCurrentIndex = PandaApplication.PlayListCurrentIndex - 1;
			return PandaApplication.SystemPlayList
					.get(PandaApplication.PlayListCurrentIndex);
		} else if (PandaApplication.SystemPlayList.size() > 0) {
			PandaApplication.PlayListCurrentIndex = PandaApplication.SystemPlayList
					.size() - 1;
			return PandaApplication.SystemPlayList
					.get(PandaApplication.PlayListCurrentIndex);
		}

		return null;
	}

	boolean isPlayStopped = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Playback commands arrive through the broadcast receiver and the binder, not through
		// start intents, so the default handling is kept.
		return super.onStartCommand(intent, flags, startId);

	}

	/**
	 * Wall-clock milliseconds at which the most recent playMusic call began.
	 */
	long playStartTime = 0;

	// 播放音乐的方法
	public void playMusic(Music music) {
		// A null music is ignored, so the current state and the progress display stay unchanged.
		if (music != null) {
			// 重置播放指针位置
			resetPlayProgress();
			// 设置状态
			isPlayStopped = false;
			// CurrentMusic is switched before preparation, so the rest of the app already sees the
			// new track even if loading then fails.
			PandaApplication.CurrentMusic = music;
			playStartTime = System.currentTimeMillis();
			LogUtils.logi("", "musicTest: playMusicWithURI: " + music.getName());

			try {
				// 发送播放音乐播放开始准备的广播
				Intent intent = new Intent();
				// Listeners are told which track is about to load before the player is touched;
				// the Music is sent as a Serializable extra under the action's own name.
				intent.setAction("com.iflytek.MusicPlayStartPrepared");
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.iflytek.MusicPlayStartPrepared",
						music);
				intent.putExtras(bundle);
				sendBroadcast(intent);

				// stop is called only while the player is playing; reset then returns it to the
				// idle state, which setDataSource requires.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.reset();

				// A downloaded MP3 stored under the track id takes priority over streaming, and
				// its file descriptor is handed to the player.
				if (FileHelper.isMP3FileExit(PandaApplication.CurrentMusic
						.getId())) {
					File file = new File(FileHelper
							.getMP3Path(PandaApplication.CurrentMusic.getId()));
					FileInputStream fisDlink = new FileInputStream(file);
					mediaPlayer.setDataSource(fisDlink.getFD());
					intent = new Intent();
					intent.setAction("com.iflytek.MusicPlayTotalTime");
					// For local files, the total time is broadcast as 0 here; the real duration is
					// only known once preparation completes.
					intent.putExtra("com.iflytek.MusicPlayTotalTime", 0);
					sendBroadcast(intent);
				} else {
					// The remote URI is set before the network check. When offline, a tip is shown
					// and the method returns before prepareAsync, leaving the player unprepared.
					mediaPlayer.setDataSource(this, Uri.parse(music.getPath()));

					new NetworkHelper();

					if (!NetworkHelper.isNetworkConnected(this)) {
						TipMsgHelper.ShowMsg(PandaApplication.context(),
								"当前无网络哦!!!");
						return;
					}
				}

				// 异步准备播放
				mediaPlayer.prepareAsync();

			} catch (Exception e) {
				// Any failure is logged and swallowed; CurrentMusic has already been updated by
				// this point.
				Log.e(TAG, "playMusicWithURI Error!", e);
			}
		}
	}

	public void startPlayback() {
		// MediaPlayer.start is valid only after preparation has completed; callers must wait for
		// that before calling it.
		mediaPlayer.start();
	}

	public void pausePlayback() {
		mediaPlayer.pause();
	}

	public void seekTo(int msec) {
		// The position is in milliseconds from the start of the track.
		mediaPlayer.seekTo(msec);
	}
	
	
	/**
	 * Shared by addDownloadTask and addDownloadTaskWithFuel, so song and daily-group downloads go
	 * through the same downloader.
	 */
	private com.duowan.mobile.netroid.toolbox.FileDownloader musicDownloadRequest;
	private RequestQueue requestQueue;
	public void addDownloadTask(DownloadTask downloadTask) {
		DownloadTaskMgr taskMgr = createDownloadTaskMgr(downloadTask);
		downloadTasks.add(taskMgr);
	}

	private DownloadTaskMgr createDownloadTaskMgr(DownloadTask downloadTask) {
		// resType 0 stores the file at the MP3 path for the id, and any other value stores it at
		// the MP4 path. The path is written back into the task.
		downloadTask.setStoreFilePath(downloadTask.getResType() == 0 ? FileHelper
				.getMP3Path(downloadTask.getId()) : FileHelper
				.getMP4Path(downloadTask.getId()));
		DownloadTaskMgr taskMgr =  new DownloadTaskMgr();
		// The controller returned by add is kept so that restartDownloadTask can later discard it.
		taskMgr.setController(musicDownloadRequest.add(
				downloadTask.getStoreFilePath(),
				downloadTask.getUrl(),
				new DownloadMusicListener(MusicService.this,taskMgr,downloadTask)));
		taskMgr.setTask(downloadTask);
		return taskMgr;
	}

	/**
	 * @param taskMgr
	 *            重启一个下载
	 */
	void restartDownloadTask(DownloadTaskMgr taskMgr) {
		// A null manager is ignored. Otherwise the old download is removed and discarded, and the
		// same task is queued again as a fresh manager appended at the end of the list, with its
		// store path recomputed.
		if (taskMgr != null) {
			
			downloadTasks.remove(taskMgr);
			taskMgr.getController().discard();
			DownloadTaskMgr newTaskMgr = createDownloadTaskMgr(taskMgr.getTask());
			downloadTasks.add(newTaskMgr);
		}
	}
	
	
	public void addDownloadTaskWithFuel(DownloadTask downloadTask,boolean isDayDayFuel) {
		
		// For a daily group, the task is replaced by one for the group's first item. The group's
		// id is kept on it, so the download stays identified with the group.
		if(isDayDayFuel){
			DownloadTask fuelTask = createDayFuelTask(downloadTask);
			fuelTask.setId(downloadTask.getId());
			downloadTask = fuelTask;
		}
		

		DownloadTaskMgr taskMgr = new DownloadTaskMgr();
		// Unlike createDownloadTaskMgr, this does not recompute the store path, so a non-daily
		// task must arrive with its path already set.
		taskMgr.setController(musicDownloadRequest.add(
				downloadTask.getStoreFilePath(),
				downloadTask.getUrl(),
				new DaydayFuelDownloadListener(MusicService.this,taskMgr)));
		taskMgr.setTask(downloadTask);
		
		downloadTasks.add(taskMgr);
	}

	private DownloadTask createDayFuelTask(DownloadTask downloadTask) {
		
		// The first entry of DaydayFuelList is cast to BestAlbumItemDTO, so the list must be
		// non-empty and hold that type.
		DownloadTask fuelTask = ((BestAlbumItemDTO)downloadTask.getDaydayFuelList().get(0)).toDownloadTask();
		fuelTask.setIsDaydayFuel(true);
		fuelTask.setDaydayFuelJson(downloadTask.getDaydayFuelJson());
		fuelTask.setDaydayFuelList(downloadTask.getDaydayFuelList());
		fuelTask.setStoreFilePath(FileHelper.getMP3Path(fuelTask
				.getId()));
		return fuelTask;
	}

	DownloadTask createNextDayFuelTask(DownloadTask downloadTask) {
		
		
		// The index advances by one from the previous task, for example from 0 to 1. An index at
		// or past the list size makes get throw.
		int index = downloadTask.getDaydayFuelDownloadIndex() + 1;
		DownloadTask nextTask = ((BestAlbumItemDTO)downloadTask.getDaydayFuelList().get(index)).toDownloadTask();
		nextTask.setStoreFilePath(FileHelper.getMP3Path(nextTask
				.getId()));
		// The group id, JSON and item list are copied so each follow-on task still carries the
		// whole group context.
		nextTask.setId(downloadTask.getId());
		nextTask.setIsDaydayFuel(true);
		nextTask.setDaydayFuelDownloadIndex(index);
		nextTask.setDaydayFuelJson(downloadTask.getDaydayFuelJson());
		nextTask.setDaydayFuelList(downloadTask.getDaydayFuelList());
		return nextTask;
	}
	
	private com.duowan.mobile.netroid.toolbox.FileDownloader appDownloadRequest;
	List<DownloadTaskMgr> appDownloadTasks;
	public void addAppDownloadTask(AppDownloadTask appDownloadTask,int badgeNum) {
		Preconditions.checkNotNull(appDownloadTask, "The Application Download Task must be not null.");
		DownloadTask downloadTask = appDownloadTask.toDownloadTask();
		DownloadTaskMgr taskMgr = new DownloadTaskMgr();
		taskMgr.setController(appDownloadRequest.add(
				downloadTask.getStoreFilePath(),
				downloadTask.getUrl(),
				new AppDownloadListener(MusicService.this,taskMgr,downloadTask,badgeNum)));
		taskMgr.setTask(downloadTask);
		
		appDownloadTasks.add(taskMgr);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is released and nulled, so any playback call after this point would fail.
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		isServiceActive = false;
		unregisterReceiver(musicReceiver);
	}

	private boolean isServiceActive = false;

	private void resetPlayProgress() {
		// Pending handler messages with code 1 are dropped, and zeros are broadcast for both
		// current and total time so displays restart from the beginning.
		handler.removeMessages(1);
		Intent intent3 = new Intent();
		intent3.setAction("com.iflytek.MusicPlayCurrentTime");
		intent3.putExtra("com.iflytek.MusicPlayCurrentTime", 0);
		intent3.putExtra("com.iflytek.MusicPlayTotalTime", 0);
		sendBroadcast(intent3);
	}

	boolean isStarted = false;

	
	/**
	 * These static DAOs and the notification record are filled in during onCreate.
	 */
	static AppNotifyDao appNotifyDao;
	static DownloadTaskDao dayFuelDao;
	static AppNotify appNotify;

	final void playDailyGroup(Context context, int playListType,GetDailyDTO currentGroup) {
		// A null group is ignored. The given list type is stored, and the group's first item
		// starts playing if there is one. The play is counted even when the group is empty.
		if (currentGroup != null) {

			PandaApplication.PlayListType = playListType;
			PandaApplication.CurrentGroup = currentGroup;
			PandaApplication.DayDayFuelInnerIndex = 0;

			if (currentGroup.getList().size() > 0) {

				BestAlbumItemDTO item = currentGroup.getList().get(0);
				playMusic(item.toMusic());
			}
			//统计
			PlayCounter.countPlayDaily(context,currentGroup.getDailyPostID());
			
		}
	}
	
	void playMixMusic(Context context, Music item) {
		// Daily-flagged items are converted to a group and played with list type 2, so the mix
		// stays active. Plain items go to playMusic, which leaves PlayListType unchanged.
		if(item.getIsDaydayFuel()){
			
			playDailyGroup(context,2,item.toGetDailyDTO());
		}else{
			playMusic(item);
		}
		// Set after playback starts; setNextMusic and setPreviousMusic use this item as the mix
		// anchor.
		PandaApplication.mCurMixMusic = item;
	}
}
