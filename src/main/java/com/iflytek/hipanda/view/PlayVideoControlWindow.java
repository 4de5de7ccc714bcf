/*
 * Video player for a list of Music items passed in the intent. onCreate turns the list into the
 * static playList, using a local MP4 where one exists, and checks the start position. It then
 * builds the control and volume popups and hands each event to listener classes, which call back
 * into the package-private fields and methods here. play loads one entry into the VideoView,
 * records it through MusicDao and counts the play; playNext and playPrevious move within the list.
 * The auto-hide timer is message 1 on the PlayVideoHandler.
 */
package com.iflytek.hipanda.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.component.videoplayer.SoundView;
import com.iflytek.component.videoplayer.VideoView;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.AppBroadcastHelper;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.PlayCounter;
import com.iflytek.hipanda.common.StatisticsHelper;
import com.iflytek.hipanda.common.StatisticsHelper.UploadStaticsParam;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.umeng.UmengActivity;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 视频播放界面：全屏VideoView，底部控制条（播放/暂停、上一个、下一个、进度、音量），
 * 手势（单击显示/隐藏控制条，双击切换全屏，长按暂停/播放），控制条锁定
 */
public class PlayVideoControlWindow extends UmengActivity {

	/** 播放列表中的一项 */
	public static class MovieInfo implements Parcelable {
		/**
		 * MovieInfoCreator has to read id, displayName and path back in the same order that
		 * writeToParcel writes them.
		 */
		public static final Parcelable.Creator<MovieInfo> CREATOR = new MovieInfoCreator();

		String id;
		String displayName;
		String path;

		public MovieInfo(String id, String displayName, String path) {
			this.id = id;
			this.displayName = displayName;
			this.path = path;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(id);
			dest.writeString(displayName);
			dest.writeString(path);
		}
	}

	/** 播放列表与当前播放位置 */
	static ArrayList<MovieInfo> playList = new ArrayList<MovieInfo>();
	/**
	 * Static, like playList. play uses the same index into both playList and musics, which
	 * onCreate fills in the same order.
	 */
	static int currentIndex;

	private static final int SCREEN_FULL = 0;
	private static final int SCREEN_DEFAULT = 1;
	/** 控制条自动隐藏的延时 */
	private static final int HIDE_DELAY = 6868;

	private ArrayList<Music> musics;
	private MusicDao musicDao;
	private AudioManager audioManager;
	private GestureDetector gestureDetector;
	private View bufferingView;
	private int screenWidth;
	private int screenHeight;

	VideoView videoView;
	SeekBar seekBar;
	TextView currentTimeText;
	TextView durationText;
	ImageButton playPauseButton;
	ImageButton controlModeButton;
	ImageButton screenLockButton;
	PopupWindow controlPopup;
	PopupWindow playlistPopup;
	int popupWidth;
	int popupHeight;
	int currentVolume;
	final PlayVideoHandler handler = new PlayVideoHandler(this);

	/** 已暂停（为true时点击播放键继续播放） */
	boolean isPlaying = false;
	boolean isPrepared = false;
	boolean isFullScreen = false;
	boolean controlsShown = true;
	boolean controlsLocked = false;
	boolean playlistShown = false;
	/** 静音 */
	boolean screenLocked = false;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playvideocontrolwindow);
		PandaApplication.registActivity(this);
		// 暂停正在播放的音乐
		AppBroadcastHelper.sendPlayResum(this);

		Intent intent = getIntent();
		if ("notification".equals(intent.getStringExtra("from"))) {
			UploadStaticsParam param = new UploadStaticsParam(getApplicationContext(), 1,
					intent.getStringExtra("NOTIFY_ID"));
			new StatisticsHelper().uploadStatistics(param);
		}

		musicDao = new MusicDao(this);
		// The cast is unchecked, hence the suppression. A missing extra leaves musics null and
		// playList empty, and the range check below then shows a tip and finishes.
		musics = (ArrayList<Music>) intent.getSerializableExtra("playlist");
		playList.clear();
		if (musics != null) {
			for (Music music : musics) {
				// Prefers the downloaded MP4 for the id over the item's own path.
				String path = FileHelper.isMP4FileExit(music.getId()) ? FileHelper.getMP4Path(music.getId())
						: music.getPath();
				playList.add(new MovieInfo(music.getId(), music.getName(), path));
			}
		}
		currentIndex = intent.getIntExtra("curPos", 0);
		// Also catches an empty list, since every index fails against size 0. Returning here,
		// before findViewById, leaves videoView null, and onDestroy checks for that.
		if (currentIndex < 0 || currentIndex >= playList.size()) {
			TipMsgHelper.ShowMsg(getApplicationContext(), "没有可以播放的视频");
			finish();
			return;
		}

		videoView = (VideoView) findViewById(R.id.video_view);
		bufferingView = findViewById(R.id.video_buffering);
		controlModeButton = (ImageButton) findViewById(R.id.video_lock_btn);
		controlModeButton.setOnClickListener(new ControlModeClickListener(this));

		View controlView = getLayoutInflater().inflate(R.layout.playvideocontroler, null);
		controlPopup = new PopupWindow(controlView);
		seekBar = (SeekBar) controlView.findViewById(R.id.video_seekbar);
		seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
		currentTimeText = (TextView) controlView.findViewById(R.id.video_current_time);
		durationText = (TextView) controlView.findViewById(R.id.video_duration);
		playPauseButton = (ImageButton) controlView.findViewById(R.id.video_play_pause);
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		controlView.findViewById(R.id.video_previous).setOnClickListener(new PlayPreviousClickListener(this));
		controlView.findViewById(R.id.video_next).setOnClickListener(new PlayNextClickListener(this));
		screenLockButton = (ImageButton) controlView.findViewById(R.id.video_sound);
		screenLockButton.setOnClickListener(new PlaylistToggleClickListener(this));
		screenLockButton.setOnLongClickListener(new ScreenModeLongClickListener(this));

		SoundView soundView = new SoundView(this);
		soundView.setOnVolumeChangeListener(new VolumeChangeListener(this));
		// playlistPopup wraps the SoundView, so showing it shows the volume control.
		playlistPopup = new PopupWindow(soundView);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		popupWidth = screenWidth;
		// The control popup spans the screen width and a quarter of its height; a 1280x720 screen
		// gives 1280x180.
		popupHeight = screenHeight / 4;
		// ControlPopupIdleHandler runs when the main thread's message queue next goes idle, after
		// the layout above has been set up.
		Looper.myQueue().addIdleHandler(new ControlPopupIdleHandler(this));

		gestureDetector = new GestureDetector(this, new VideoGestureListener(this));
		videoView.setMySizeChangeLinstener(new VideoSizeChangeListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnInfoListener(new VideoInfoListener(this));
		play(currentIndex);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return (gestureDetector != null && gestureDetector.onTouchEvent(event)) || super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a running video is paused and flagged; a video the user has already paused keeps
		// its state.
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
			playPauseButton.setImageResource(R.drawable.start_play);
			isPlaying = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PandaApplication.unregistActivity(this);
		// videoView is null when onCreate finished early, before any view or popup was created.
		if (videoView == null) {
			return;
		}
		if (controlPopup.isShowing()) {
			controlPopup.dismiss();
		}
		if (playlistPopup.isShowing()) {
			playlistPopup.dismiss();
		}
		// Pending messages would otherwise reach a destroyed activity; message 1 is the auto-hide
		// timer.
		handler.removeMessages(0);
		handler.removeMessages(1);
		videoView.stopPlayback();
	}

	/** 播放列表中的第index个视频，并记入最近播放 */
	private void play(int index) {
		currentIndex = index;
		isPrepared = false;
		isPlaying = false;
		// A pending message 0 from the previous video is dropped.
		handler.removeMessages(0);
		showBuffering();
		videoView.setVideoPath(playList.get(index).path);
		Music music = musics.get(index);
		try {
			// A failed save is only printed; playback and the play count still go ahead.
			musicDao.saveMusic(music);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		UserDTO userDTO = APPSettingHelper.getIt(this).getUserDTO();
		String uid = userDTO.getUid() == null ? "" : userDTO.getUid();
		PlayCounter.countPlayRes(this, music.getId(), uid);
	}

	final void playNext() {
		// The hide timer is stopped during the switch and started afresh, so the controls stay up
		// for a full delay after the press.
		cancelAutoHide();
		// At the last entry nothing is played; only a tip is shown.
		if (currentIndex < playList.size() - 1) {
			play(currentIndex + 1);
		} else {
			TipMsgHelper.ShowMsg(getApplicationContext(), "已经是最后一个了哦");
		}
		scheduleAutoHide();
	}

	final void playPrevious() {
		cancelAutoHide();
		if (currentIndex > 0) {
			play(currentIndex - 1);
		} else {
			TipMsgHelper.ShowMsg(getApplicationContext(), "已经是第一个了哦");
		}
		scheduleAutoHide();
	}

	final void showControls() {
		// The popup is shown and hidden by resizing it, not by dismissing it: full size here, 0x0
		// in hideControls.
		controlPopup.update(0, 0, popupWidth, popupHeight);
		controlsShown = true;
	}

	final void hideControls() {
		if (controlPopup.isShowing()) {
			controlPopup.update(0, 0, 0, 0);
			controlsShown = false;
		}
		if (playlistPopup.isShowing()) {
			playlistPopup.dismiss();
			playlistShown = false;
		}
	}

	/** 一段时间后自动隐藏控制条 */
	final void scheduleAutoHide() {
		// Each call queues another message 1. Callers remove the pending one first with
		// cancelAutoHide, or the controls may hide early.
		handler.sendEmptyMessageDelayed(1, HIDE_DELAY);
	}

	final void cancelAutoHide() {
		handler.removeMessages(1);
	}

	final void showBuffering() {
		bufferingView.setVisibility(View.VISIBLE);
	}

	final void hideBuffering() {
		bufferingView.setVisibility(View.GONE);
	}

	/** 设置音量，静音时音量为0 */
	final void setVolume(int index) {
		// While screenLocked is set the stream volume is set to 0, yet currentVolume keeps the
		// requested value, so a later call with currentVolume can restore it.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, screenLocked ? 0 : index, 0);
		currentVolume = index;
	}

	/** 全屏（SCREEN_FULL）或按视频比例显示（SCREEN_DEFAULT） */
	final void setScreenMode(int mode) {
		if (mode == SCREEN_FULL) {
			// Fills the screen whatever the video's aspect ratio.
			videoView.setVideoScale(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int width = screenWidth;
			int height = screenHeight;
			// While the video size is still 0, the screen size is used unchanged.
			if (videoWidth > 0 && videoHeight > 0) {
				// Cross-multiplies to compare aspect ratios without dividing. A 1920x1080 video on
				// a 1280x800 screen gives 1920*800 > 1280*1080, so height becomes 1280*1080/1920 =
				// 720 and width stays 1280.
				if (videoWidth * height > width * videoHeight) {
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					width = height * videoWidth / videoHeight;
				}
			}
			videoView.setVideoScale(width, height);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
