/*
 * Implements a voice diary recorder panel with a five-minute limit, whose buttons change meaning
 * with the interface stage held in state: 0 idle, 1 recording, 2 paused, 3 finished. Clicks call
 * startRecording, resumeRecording and stopRecording, which update recordState, drive the Recorder
 * and then call applyState to redraw icons and hints. RecordCallback, ActionHandler and the dialog
 * listeners are given this view, and the static showWaveLevel and stopPlaying helpers take the
 * view as an argument. The progress bar's secondary progress tracks recorded milliseconds up to
 * 300000, while its primary progress is reused for PcmPlayer playback. finish hides the view,
 * notifies the close listener, halts recording and playback, and releases an unsaved DiaryRecord.
 */
package com.iflytek.hipanda.subject.diary;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.control.CloseListener;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.util.common.DateChecker;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.media.AudioSource;
import com.iflytek.hipanda.util.media.PcmPlayer;
import com.iflytek.hipanda.util.media.PcmPlayer.PLAY_STATE;

import java.io.IOException;
import java.util.Calendar;

/**
 * @description 录制语音日记视图类
 */
public class DiaryRecordView extends LinearLayout implements View.OnClickListener {
	private ImageButton closeButton;
	private ImageButton leftButton;//主操作按钮
	private ImageButton rightButton;//次操作按钮
	ImageButton  playButton;//播放按钮
	ImageView waveImage;//波形动画
	private EditText titleEdit;//日记标题
	private TextView hintText;//提示文字
	private TextView currentTimeText;//当前时长
	private TextView totalTimeText;//总时长
	ProgressBar progressBar;//时长进度条
	private CloseListener closeListener = null;//关闭事件回调监听对象
	
	/**
	 * Interface stage from 0 to 3, set only through applyState; it decides what seg_left and
	 * seg_mid do in onClick and whether showWaveLevel redraws.
	 */
	int state = 0;//界面状态
	//各阶段波形动画
	int[]  stateIcons = {R.drawable.wave_gray, R.drawable.wave_red,
				R.drawable.wave_blue, R.drawable.wave_green,
				R.drawable.wave_purple};
	
	private Recorder recorder = null;//录音机
	/**
	 * Recorder-side state kept apart from state: 0 none, 1 recording, 2 paused. stopRecording
	 * returns early on 0 and resumeRecording acts only on 2.
	 */
	private int recordState = 0;//没有录音
	private DiaryRecord diaryRecord = null;//日记实体
	
	private PcmPlayer player = null;
	boolean playing = false;
	ActionHandler eventHandler = null;
	/**
	 * Set once DiaryManager.save succeeds, so releaseRecord leaves the record alone. It is cleared
	 * again each time the view is shown.
	 */
	private boolean saved = false;
	
	public DiaryRecordView(Context context) {
		super(context);
		initViews();
	}
	
	public DiaryRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	/**
	 * @description 录音中按音量显示波形动画
	 */
	static void showWaveLevel(DiaryRecordView view, int volume) {
		// Index 4 is kept when the level is 4 or more. For example, a random part of 2 plus volume
		// 1 gives level 3 and icon index 3, while a level of 0 or 1 maps to index 1.
		int index = 4;
		if(view.waveImage != null) {
			int level = RandomUtil.random(0, 3) + volume;
			if(level <= 1) {
				index = 1;
			} else if(level < 4) {
				index = level;
			}
			// Redraws only while recording, so a late volume update cannot overwrite the icon for
			// the paused or finished stage.
			if(view.state == 1) {
				view.waveImage.setBackgroundResource(view.stateIcons[index]);
			}
		}
	}
	
	/**
	 * @description 清除播放标记(参数不使用)
	 */
	static void stopPlaying(DiaryRecordView view, boolean playing) {
		// Clearing the flag makes the next play-button click in onClick take the start-or-resume
		// branch again.
		view.playing = false;
	}
	
	private void initViews() {
		LayoutInflater mLayoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.diary_record_view, this, true);
		closeButton = (ImageButton) findViewById(R.id.diary_record_close);
		closeButton.setOnClickListener(this);
		leftButton = (ImageButton) findViewById(R.id.seg_left);
		leftButton.setOnClickListener(this);
		rightButton = (ImageButton) findViewById(R.id.seg_mid);
		rightButton.setOnClickListener(this);
		playButton = (ImageButton) findViewById(R.id.play);
		playButton.setOnClickListener(this);
		waveImage = (ImageView) findViewById(R.id.wave_image);
		titleEdit = (EditText) findViewById(R.id.diary_title);
		hintText = (TextView) findViewById(R.id.action_hint);
		currentTimeText = (TextView) findViewById(R.id.time_text);
		totalTimeText = (TextView) findViewById(R.id.total_time_text);
		// The total starts at 300000 ms, shown as 05:00. This is the same recording cap that
		// resetTimer and addProgress use.
		totalTimeText.setText(DateChecker.format("mm:ss", 300000L));//设置时长初始值
		progressBar = (ProgressBar)findViewById(R.id.time_bg);
		progressBar.setIndeterminate(false);
		
		// resetTimer writes to progressBar and both time labels, so it must run after those views
		// are looked up.
		resetTimer();
		eventHandler = new ActionHandler(this);
	}
	
	/**
	 * @description 切换到指定阶段的界面状态
	 */
	final synchronized void applyState(int nState) {
		state = nState;
		
		// Any value outside 0 to 3 is stored in state but changes no widgets.
		switch (nState) {
		case 0://初始
			hintText.setVisibility(View.VISIBLE);
			this.titleEdit.setVisibility(View.GONE);
			hintText.setText(R.string.diary_state_0);
			waveImage.setBackgroundResource(R.drawable.wave_gray);
			leftButton.setImageResource(R.drawable.record);
			rightButton.setImageResource(R.drawable.start);
			playButton.setBackgroundResource(R.drawable.play_invalid);
			playButton.setEnabled(false);
			break;
		case 1://录音中
			hintText.setVisibility(View.VISIBLE);
			this.titleEdit.setVisibility(View.GONE);
			this.waveImage.setBackgroundResource(this.stateIcons[0]);
			this.leftButton.setImageResource(R.drawable.stop);
			this.rightButton.setImageResource(R.drawable.pause);
			this.playButton.setBackgroundResource(R.drawable.play_invalid);
			this.playButton.setEnabled(false);
			this.hintText.setText(R.string.diary_state_1);
			Calendar nowTime = Calendar.getInstance();
			// The title is pre-filled with the date in yyyyMMdd form each time recording starts or
			// resumes. The field stays hidden until stage 3 shows it for editing.
			this.titleEdit.setText(DateChecker.format("yyyyMMdd", nowTime.getTime()));
			break;
		case 2://录音暂停
			// Hint and title visibility stay as stage 1 left them. Play is enabled so the part
			// recorded so far can be listened to while paused.
			this.waveImage.setBackgroundResource(this.stateIcons[0]);
			this.hintText.setText(R.string.diary_state_2);
			this.leftButton.setImageResource(R.drawable.stop);
			this.rightButton.setImageResource(R.drawable.start);
			this.playButton.setBackgroundResource(R.drawable.play);
			this.playButton.setEnabled(true);
			break;
		case 3://录音结束
			hintText.setVisibility(View.GONE);
			this.titleEdit.setVisibility(View.VISIBLE);
			this.waveImage.setBackgroundResource(R.drawable.wave_stoped);
			this.leftButton.setImageResource(R.drawable.cancel);
			this.rightButton.setImageResource(R.drawable.save);
			this.playButton.setBackgroundResource(R.drawable.play);
			this.playButton.setEnabled(true);
			break;
		}
	}
	
	/**
	 * @description 开始录音
	 */
	private void startRecording() {
		recordState = 1;
		// Every start creates a new DiaryRecord stamped with the current time, whereas
		// resumeRecording keeps using the existing one.
		diaryRecord = new DiaryRecord(System.currentTimeMillis(), "", "");
		try {
			if(recorder==null) {
				recorder = new Recorder(new RecordCallback(this));
			}
			// Passes false here and true in resumeRecording, so the recorder can tell a fresh
			// start from a continuation of the same record.
			recorder.start(diaryRecord, false);
			this.applyState(1);
		} catch (IOException e) {
			// On IOException the view falls back to the idle stage and replaces the idle hint with
			// the diary_state_0_1 text.
			this.applyState(0);
			this.hintText.setText(R.string.diary_state_0_1);
			e.printStackTrace();
		}
	}
	
	/**
	 * @description 继续录音
	 */
	private void resumeRecording() {
		// Acts only from the paused recorder state, so the resume path cannot restart a recording
		// that is already running.
		if(recordState != 2) return;
		recordState = 1;
		try {
			// Any playback in progress is paused and playing is cleared before recording
			// continues, which keeps the play toggle in step.
			if(player!=null && player.getState()==PLAY_STATE.PLAYING) {
				playing = false;
				player.setPaused(true);
			}
			if(recorder==null) {
				recorder = new Recorder(new RecordCallback(this));
			}
			recorder.start(diaryRecord, true);
			this.applyState(1);
		} catch (IOException e) {
			this.applyState(0);
			this.hintText.setText(R.string.diary_state_0_1);
			e.printStackTrace();
		}
		
	}
	
	/**
	 * @description 停止录音
	 */
	private void stopRecording() {
		// The guard makes repeated calls do nothing, for example when addProgress reaches the
		// limit after the user has already stopped.
		if(recordState == 0) return;//没有录音
		recordState = 0;
		recorder.setPaused(false);
		this.applyState(3);
	}
	
	private void pausePlayback() {
		if(player!=null && player.getState()==PLAY_STATE.PLAYING) {
			player.setPaused(true);
		}
	}
	
	/**
	 * @description 中止录音和播放
	 */
	private void stopAll() {
		// Both steps return quietly when nothing is recording or playing, so finish can call this
		// in any stage.
		stopRecording();
		pausePlayback();
	}
	
	/**
	 * @description 显示确认离开对话框
	 */
	private void showExitConfirm() {
		String mess = getResources().getString(R.string.toast_recod_unsave_warning);
		// Confirm and cancel are handled by ExitConfirmListener and ExitCancelListener, which
		// receive this view. Opening the dialog does not itself finish the view.
		new AlertDialog.Builder(getContext()).setIcon(android.R.drawable.ic_dialog_alert).setMessage(mess)
		.setPositiveButton(getContext().getString(R.string.text_ok), new ExitConfirmListener(this))
		.setNegativeButton(getContext().getString(R.string.text_cancel), new ExitCancelListener(this))
		.create().show();
	}
	
	/**
	 * @description 播放前按日记时长重置进度
	 */
	public final void resetProgress() {
		// Switches the bar to playback scale, with the max set to the record duration in ms.
		// Secondary progress is set to max minus 1 so the recorded span shows as filled. For
		// example, a duration of 12000 gives max 12000, secondary 11999, and labels reading 00:00
		// and 00:12.
		this.progressBar.setProgress(0);
		if(this.diaryRecord != null) {
			int duration = (int) this.diaryRecord.getDuration();
			this.progressBar.setMax(duration);
		}
		this.progressBar.setSecondaryProgress(this.progressBar.getMax()-1);
		this.currentTimeText.setText(DateChecker.format("mm:ss", this.progressBar.getProgress()));
		this.totalTimeText.setText(DateChecker.format("mm:ss", this.progressBar.getMax()));
	}
	
	/**
	 * @description 更新播放进度
	 */
	public final void updateProgress(int value) {
		if(this.progressBar != null) {
			this.progressBar.setProgress(value);
			this.currentTimeText.setText(DateChecker.format("mm:ss", value));
		}
	}
	
	/**
	 * @description 设置事件回调监听对象
	 */
	public final void setListener(CloseListener listener) {
		this.closeListener = listener;
	}
	
	/**
	 * @description 重置录音计时
	 */
	public final void resetTimer() {
		// Recording scale: the 300000 ms cap becomes max and secondary progress starts at 0, so
		// the labels read 00:00 and 05:00.
		this.progressBar.setProgress(0);
		this.progressBar.setSecondaryProgress(0);
		this.progressBar.setMax(300000);
		this.currentTimeText.setText(DateChecker.format("mm:ss", this.progressBar.getSecondaryProgress()));
		this.totalTimeText.setText(DateChecker.format("mm:ss", this.progressBar.getMax()));
	}
	
	/**
	 * @description 录音过程中更新当前时长，达到上限时停止录音
	 */
	public final void addProgress(int value) {
		if(this.progressBar != null) {
			// Secondary progress is the on-screen recorded length. The DiaryRecord accumulates the
			// same amount as the duration that is later saved and used by resetProgress.
			this.progressBar.incrementSecondaryProgressBy(value);
			if(this.diaryRecord != null) {
				this.diaryRecord.addDuration(value);
			}
			this.currentTimeText.setText(DateChecker.format("mm:ss", this.progressBar.getSecondaryProgress()));
			// Reaching the cap stops recording and moves the view to stage 3. For example, 299500
			// plus a step of 500 reaches 300000.
			if(this.progressBar.getSecondaryProgress() >= 300000) {
				stopRecording();
			}
		}
	}
	
	/**
	 * @description 显示当前录音时长
	 */
	public final void restoreProgress() {
		if(this.diaryRecord != null) {
			// Puts the bar back on the recording scale and shows the recorded length against the
			// cap. It does nothing when there is no record.
			this.progressBar.setMax(300000);
			this.progressBar.setProgress(0);
			int duration = (int) this.diaryRecord.getDuration();
			this.progressBar.setSecondaryProgress(duration);
			this.currentTimeText.setText(DateChecker.format("mm:ss", this.progressBar.getSecondaryProgress()));
			this.totalTimeText.setText(DateChecker.format("mm:ss", this.progressBar.getMax()));
		}
	}
	
	protected final void releaseRecord() {
		// Only an unsaved record is released. Nulling diaryRecord makes a second call do nothing.
		if(!saved && diaryRecord!=null) {
			diaryRecord.release();
			diaryRecord = null;
		}
	}
	
	/**
	 * @description 释放资源并退出录音界面
	 */
	public final void finish() {
		// Calls super.setVisibility directly, because the override below would route a hide
		// request back into finish or the exit dialog.
		super.setVisibility(View.GONE);
		if(this.closeListener != null) {
			this.closeListener.onClosed();
		}
		Log.d("DiaryRecord", "finish");
		// Recording and playback are halted after the close listener has run; a stopped recording
		// moves to stage 3 even though the view is already hidden.
		stopAll();
		this.releaseRecord();
		// Observers are notified even when nothing was saved.
		DiaryManager.getInstance().notifyChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//关闭按钮
		case R.id.diary_record_close:
			// In the idle stage nothing has been recorded, so close exits at once. In any other
			// stage, RandomUtil.hasUnsavedRecord decides whether to ask first.
			if(state == 0) {
				finish();
			} else {
				if (RandomUtil.hasUnsavedRecord()) {
					showExitConfirm();
				} else {
					finish();
				}
			}
			break;
		//主操作按钮(动作随阶段而变)
		case R.id.seg_left:
			switch (state) {
			case 0://初始时，点击关闭当前视图
				finish();
				break;
			case 1://录音中，停止录制
				stopRecording();
				break;
			case 2://录音暂停，停止录制
				// stopAll also pauses any playback started from the pause screen, then moves to
				// stage 3.
				stopAll();
				break;
			case 3:
				stopAll();
				//显示确认对话框
				String title = this.titleEdit.getText().toString().trim();
				// The message is the save-title prefix followed by the quoted title and a question
				// suffix. The answers go to SaveConfirmListener and SaveCancelListener.
				String mess = new StringBuilder(getResources().getString(R.string.toast_diary_save_title)).append("\"").append(title).append("\"日记？").toString();
				new AlertDialog.Builder(getContext()).setIcon(android.R.drawable.ic_dialog_alert).setMessage(mess)
				.setPositiveButton(getContext().getString(R.string.text_ok), new SaveConfirmListener(this))
				.setNegativeButton(getContext().getString(R.string.text_cancel), new SaveCancelListener(this))
				.create().show();
				break;
			}
			break;
		//次操作按钮	
		case R.id.seg_mid:
			switch (state) {
			case 0://初始时，开始录音
				startRecording();
				break;
			case 1://录音中，暂停录制
				// Pausing applies only when the recorder is actually running.
				if(recordState == 1) {
					recordState = 2;
					recorder.setPaused(true);
					applyState(2);
				}
				break;
			case 2://录音暂停，继续录制
				resumeRecording();
				break;
			case 3: {//保存录音并退出
				String title = this.titleEdit.getText().toString().trim();
				// With no record the save is skipped, but the view still finishes. An empty title
				// is stored as it is.
				if(this.diaryRecord!=null) {
					this.diaryRecord.setTitle(title);
					//保存语音日记
					if(DiaryManager.getInstance().save(diaryRecord.getDate(), diaryRecord.getFilePath(), diaryRecord.getTitle(), diaryRecord.getDuration())) {
						// saved must be true before finish runs so that releaseRecord keeps the
						// record.
						this.saved = true;
						Toast.makeText(getContext(), "语音日记\""+title+"\"保存成功！", Toast.LENGTH_SHORT).show();
						//通知日记数据发生变化
						DiaryManager.getInstance().notifyChanged();
					}
				}
				finish();
			}
				break;
			}
			break;
		//播放按钮
		case R.id.play:
			// playing toggles between pausing playback and starting or resuming it.
			if(this.playing) {
				this.pausePlayback();
				this.playing = false;
			} else {
				// The bar switches to the playback scale before each start or resume. Play is
				// enabled only in stages 2 and 3, where diaryRecord is set.
				resetProgress();
				AudioSource as = new AudioSource(getContext(), this.diaryRecord.getPath());
				if(player == null) {
					// Created on the first play click and reused for later ones.
					player = new PcmPlayer(getContext(), 2.0f);
				}
				// Only a stopped player starts the source fresh, with PlaybackCompletionListener
				// receiving this view. A paused player resumes. Any other state leaves playing
				// unchanged.
				if(player.getState()==PLAY_STATE.STOPED) {
					player.play(as, new PlaybackCompletionListener(this));//播放结束后回调该监听
					this.playing = true;
					this.playButton.setBackgroundResource(R.drawable.playing);
				} else if(player.getState()==PLAY_STATE.PAUSED) {
					player.resume();
					this.playing = true;
				} else {
					com.iflytek.msc.d.f.a("Record", "player ....");
				}
			}
			break;
		default:
			;
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		com.iflytek.msc.d.f.a("DiaryRecordView", "setVisibility(): "+visibility);
		// Any hide request goes through the same close logic as the close button and returns
		// without hiding here. finish then hides the view through super.
		if(visibility != View.VISIBLE) {
			if(state == 0) {
				finish();
			} else {
				if (RandomUtil.hasUnsavedRecord()) {
					showExitConfirm();
				} else {
					finish();
				}
			}
			return;
		}
		// Each show starts a fresh session: game input is disabled, the timer is reset to five
		// minutes, the stage returns to 0, and there is no current record.
		super.setVisibility(visibility);
		Log.d("DiaryRecord", "onResume");
		GameScene.getScene().setEnable(false);//控制游戏控制状态
		//初始录音状态设置
		this.resetTimer();
		applyState(0);
		saved = false;
		diaryRecord = null;
	}
}
