/*
 * Runs a voice recording screen that moves through four states: idle, recording, recorded review
 * (playback, photos, description) and a save form. Saving stores the clip's metadata in the local
 * database and then opens the upload screen. Each state is expressed only through which panels are
 * visible and which controls are clickable. The recorder controller reports back through
 * uiHandler, and volume levels arrive as broadcasts. The chosen photo IDs are kept in app
 * settings, restored in onCreate and refreshed with a photo-list request; the click and callback
 * classes each receive this activity and call back into its package-private methods.
 */
package com.iflytek.hipanda.childshow.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.dao.RecordInfoDao;
import com.iflytek.hipanda.childshow.callback.DialogCallback;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.model.PhotoEntity;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.childshow.swithcer.PhotoSwitcherView2;
import com.iflytek.hipanda.childshow.widget.CommentInputDialog;
import com.iflytek.hipanda.childshow.widget.InputCallback;
import com.iflytek.hipanda.childshow.widget.OperationDialog;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.ScreenUtils;
import com.iflytek.hipanda.record.RecordController2;
import com.iflytek.hipanda.util.BitmapCache;
import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.EnumDataUtil;
import com.iflytek.hipanda.util.StorageUtil;
import com.iflytek.hipanda.util.ToastUtil;
import com.iflytek.umeng.UmengActivity;

import java.io.File;
import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * 录音页
 */
public class RecordWindow extends UmengActivity implements InputCallback {

	private View backButton;
	private TextView titleText;
	private TextView tipText;
	private View startButton;
	/**
	 * The visibility of these panels is the only record of the current screen state, and
	 * confirmExit reads saveDialogPanel and recordingPanel to decide what Back does.
	 */
	private View recordingPanel;
	private View stopPanel;
	private View saveDialogPanel;
	private View idlePanel;
	private View playbackPanel;
	private View waveformPanel;
	private View photoPanel;
	private FrameLayout photoFrame;
	Button confirmSaveButton;
	Button doneButton;
	Button cancelSaveButton;
	ImageView startRecordButton;
	ImageView playPauseButton;
	ImageView saveRecordButton;
	private ImageView photoSelectButton;
	private ImageView descriptionButton;
	private ImageView reRecordButton;
	private ImageView discardButton;
	private EditText nameEditText;
	private ImageView micIcon;
	private PhotoSwitcherView2 photoSwitcher;
	ImageView recordIndicator;
	TextView recordTitleText;
	TextView recordSubtitleText;
	SeekBar progressSeekBar;
	TextView descriptionText;

	/**
	 * Cleared by startRecording just before the controller starts a new take.
	 */
	boolean isRecording;
	int volume;// 录音音量
	/**
	 * Set by abortRecording when the recorder still reports paused after stop, so the engine reset
	 * is left undone instead of being run at once.
	 */
	boolean stopPending = false;
	RecordController2 recorder;
	CommentInputDialog photoSwitchHelper;
	/**
	 * Replaced as a whole by the picker result; only entries whose isSelected is true count toward
	 * the IDs and paths built from it.
	 */
	ArrayList<PhotoEntity> selectedPhotos = new ArrayList<PhotoEntity>();
	/**
	 * Key and value are the same ID string, so the map serves as a set of the IDs restored from
	 * settings.
	 */
	HashMap<String, String> photoIdSet = new HashMap<String, String>();
	/**
	 * The two values that playState toggles between in playRecord.
	 */
	static int STATE_IDLE = 1;
	static int STATE_PLAYING = 2;
	int lastState;
	private RecordInfoDao recordInfoDao;// 数据存取对象
	private RecordInfoEntity savedRecordInfo;// 封装录音对象

	// 音量图片缓存
	Hashtable<Integer, Bitmap> volumeBitmaps;
	/**
	 * Sixteen volume drawables in level order; onCreate resolves the same sixteen by name when it
	 * builds volumeBitmaps.
	 */
	private final int[] volumeIconIds = { R.drawable.ic_record_volume1,
			R.drawable.ic_record_volume2, R.drawable.ic_record_volume3,
			R.drawable.ic_record_volume4, R.drawable.ic_record_volume5,
			R.drawable.ic_record_volume6, R.drawable.ic_record_volume7,
			R.drawable.ic_record_volume8, R.drawable.ic_record_volume9,
			R.drawable.ic_record_volume10, R.drawable.ic_record_volume11,
			R.drawable.ic_record_volume12, R.drawable.ic_record_volume13,
			R.drawable.ic_record_volume14, R.drawable.ic_record_volume15,
			R.drawable.ic_record_volume16 };

	// 已选图片的ID，以逗号分隔
	private String selectedPhotoIds;
	/**
	 * Holds only the dialog created by the latest showSavingDialog call, and dismissSavingDialog
	 * closes that one.
	 */
	OperationDialog progressDialog;

	/** 订阅录音音量改变广播 */
	private BroadcastReceiver volumeReceiver = new VolumeChangeReceiver(this);

	/**
	 * The order of steps matters: the content view must exist before initViews, and the recorder
	 * must be built before initViews because initViews hands recorder.seekListener to the seek
	 * bar. The receiver registered here is unregistered in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.record_window);

		recordInfoDao = new RecordInfoDao(RecordWindow.this);

		recorder = new RecordController2(this, uiHandler);

		initViews();

		ToastUtil.cancel();
		showIdleState();

		// This action string must match the one used by whatever broadcasts volume changes.
		IntentFilter filter = new IntentFilter(
				"RECORD_VOLUME_CHANGE_ACTION");
		registerReceiver(volumeReceiver, filter);

		volumeBitmaps = new Hashtable<Integer, Bitmap>();
		// Keys run from 0 to 15, and key i holds ic_record_volume(i+1), so i = 0 loads
		// ic_record_volume1 and i = 15 loads ic_record_volume16.
		for (int i = 0; i < 16; i++) {
			int resId = getResources().getIdentifier(
					"ic_record_volume" + (i + 1), "drawable",
					getPackageName());
			Bitmap bitmap = BitmapCache.getInstance().getBitmap(resId, this);
			volumeBitmaps.put(i, bitmap);
		}

		// Restores the previous photo selection, so a saved "12,34" fills photoIdSet with 12→12
		// and 34→34. Nothing is fetched when no IDs were saved.
		selectedPhotoIds = APPSettingHelper.getIt(RecordWindow.this).getPhotoIds();
		if (!TextUtils.isEmpty(selectedPhotoIds)) {
			String[] ids = selectedPhotoIds.split(",");
			if (ids != null && ids.length > 0) {
				for (int i = 0; i < ids.length; i++) {
					photoIdSet.put(ids[i], ids[i]);
				}
			}
			// Passing page 0 leaves the page parameter out of the query, and rows 1000 asks for up
			// to 1000 photos.
			fetchUserPhotos(APPSettingHelper.User.getUid(), 0, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate and releases the recorder's resources.
		unregisterReceiver(volumeReceiver);
		if (recorder != null) {
			recorder.release();
		}
	}

	@Override
	public void onBackPressed() {
		// Back is routed through confirmExit, so an open save form closes first and an existing
		// recording triggers a confirmation.
		confirmExit();
	}

	/**
	 * Binds the views and wires the listeners. It also sizes the layout so the photo frame is a
	 * square as wide as the screen, and the waveform panel fills the height left below that
	 * square.
	 */
	private void initViews() {
		backButton = findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		tipText = (TextView) findViewById(R.id.tip_text);
		startButton = findViewById(R.id.btn_start);
		recordingPanel = findViewById(R.id.recorder_panel);
		stopPanel = findViewById(R.id.r_start_panel);
		saveDialogPanel = findViewById(R.id.r_confirm_panel);
		idlePanel = findViewById(R.id.r_complete_panel);
		playbackPanel = findViewById(R.id.r_play_panel);
		waveformPanel = findViewById(R.id.r_visualize_panel);
		micIcon = (ImageView) findViewById(R.id.r_note);
		startRecordButton = (ImageView) findViewById(R.id.r_start);
		playPauseButton = (ImageView) findViewById(R.id.r_play);
		saveRecordButton = (ImageView) findViewById(R.id.r_done_edit);
		photoSelectButton = (ImageView) findViewById(R.id.r_add_photo);
		descriptionButton = (ImageView) findViewById(R.id.r_add_des);
		reRecordButton = (ImageView) findViewById(R.id.r_new);
		discardButton = (ImageView) findViewById(R.id.r_cancel);
		confirmSaveButton = (Button) findViewById(R.id.r_confirm_done);
		doneButton = (Button) findViewById(R.id.r_complete);
		cancelSaveButton = (Button) findViewById(R.id.r_confirm_cancel);
		timeText = (TextView) findViewById(R.id.timecode_ticker);
		recordIndicator = (ImageView) findViewById(R.id.recording_indicator);
		recordTitleText = (TextView) findViewById(R.id.record_title);
		recordSubtitleText = (TextView) findViewById(R.id.record_subtitle);
		progressSeekBar = (SeekBar) findViewById(R.id.progress);
		nameEditText = (EditText) findViewById(R.id.temp_name);
		nameEditText.addTextChangedListener(new RecordTextWatcher(this));
		descriptionText = (TextView) findViewById(R.id.description_text);
		photoSwitcher = (PhotoSwitcherView2) findViewById(R.id.photo_switcher);
		photoPanel = findViewById(R.id.photo_frame);
		photoFrame = (FrameLayout) findViewById(R.id.image_frame);

		backButton.setOnClickListener(headerClickListener);
		// Needs recorder to be non-null already, which is why onCreate builds it before calling
		// this method.
		progressSeekBar.setOnSeekBarChangeListener(recorder.seekListener);
		int screenWidth = ScreenUtils.getScreenWidth(this);
		int screenHeight = ScreenUtils.getScreenHeight(this);
		int marginBottom = (int) getResources().getDimension(
				R.dimen.volume_outline_margin_bottom);
		int btnPadding = (int) getResources().getDimension(
				R.dimen.margin_8w_8h);

		// set photo frame
		android.widget.RelativeLayout.LayoutParams layout = (android.widget.RelativeLayout.LayoutParams) photoFrame
				.getLayoutParams();
		layout.width = screenWidth;
		layout.height = screenWidth;
		photoFrame.setLayoutParams(layout);

		// set waveform panel
		android.widget.RelativeLayout.LayoutParams layout2 = (android.widget.RelativeLayout.LayoutParams) waveformPanel
				.getLayoutParams();
		layout2.width = screenWidth;
		// For example, on a 1080×1920 screen with marginBottom 40 and btnPadding 16, the height is
		// 1920 − 1080 − 40 − 32 = 768.
		layout2.height = screenHeight - screenWidth - marginBottom
				- btnPadding * 2;
		waveformPanel.setLayoutParams(layout2);

		// 开始录音
		startRecordButton.setOnClickListener(new RecordWindowActionClickListener(
				this));
		// 播放录音
		playPauseButton.setOnClickListener(new RecordWindowSecondClickListener(
				this));
		// 保存录音
		saveRecordButton.setOnClickListener(new SaveRecordClickListener(this));
		// 重新录音
		reRecordButton.setOnClickListener(new ReRecordClickListener(this));
		// 放弃录音
		discardButton.setOnClickListener(new RecordPlayClickListener(this));
		// 确认保存录音
		confirmSaveButton
				.setOnClickListener(new ConfirmSaveClickListener(this));
		// 取消保存
		cancelSaveButton
				.setOnClickListener(new CancelSaveClickListener(this));

		// 添加照片
		photoSelectButton
				.setOnClickListener(new StartRecordClickListener(this));
		// 图片说明
		descriptionButton
				.setOnClickListener(new DescriptionClickListener(this));

		// Hides the description line when it starts out empty.
		String description = descriptionText.getText().toString().trim();
		descriptionText
				.setVisibility((TextUtils.isEmpty(description) ? View.GONE
						: View.VISIBLE));
	}

	private View.OnClickListener headerClickListener = new RecordWindowClickListener(this);

	// 初始状态：显示录音按钮，隐藏照片与播放面板
	final void showIdleState() {
		// The start button stops taking clicks here, and a ClickableResetTask is posted to
		// uiHandler 100 ms later.
		startRecordButton.setClickable(false);

		titleText.setText(R.string.record_window_idle_state_title);

		backButton.setVisibility(View.VISIBLE);

		tipText.setVisibility(View.GONE);
		recordingPanel.setVisibility(View.VISIBLE);
		stopPanel.setVisibility(View.GONE);
		saveDialogPanel.setVisibility(View.GONE);
		photoPanel.setVisibility(View.GONE);
		photoSwitcher.setVisibility(View.GONE);
		micIcon.setVisibility(View.VISIBLE);
		idlePanel.setVisibility(View.VISIBLE);
		playbackPanel.setVisibility(View.GONE);
		waveformPanel.setVisibility(View.GONE);

		saveRecordButton.setVisibility(View.GONE);
		startButton.setEnabled(false);

		uiHandler.postDelayed(new ClickableResetTask(this), 100);
	}

	/**
	 * The field initializer runs before onCreate, so the handler already exists when it is passed
	 * to RecordController2. It also receives the what = 2 messages that carry formatted times.
	 */
	Handler uiHandler = new RecordWindowHandler(this);

	/**
	 * Refuses to start when the SD card is not mounted or has 20 MB or less free. With exactly 20
	 * MB free it shows a toast; with 21 MB it goes on. Only on success does the UI switch to the
	 * recording panels.
	 */
	final void startRecording() {
		if (CommonUtil2.isSdCardMounted() == false) {
			ToastUtil.showLong(RecordWindow.this, "很抱歉您的SD卡处于不可用状态，无法进行录音!");
		} else if (20 >= StorageUtil
				.getAvailableSpaceMb()) {
			ToastUtil.showLong(RecordWindow.this, "很抱歉您的SD卡空间过小，无法进行录音!");
		} else {
			titleText.setText(R.string.record_window_recording_state_title);

			isRecording = false;
			timeText.setText("00:00");
			timeText.setVisibility(View.VISIBLE);
			recorder.startRecording();

			recordingPanel.setVisibility(View.GONE);
			stopPanel.setVisibility(View.VISIBLE);
			recordIndicator.setVisibility(View.VISIBLE);
			idlePanel.setVisibility(View.GONE);
			playbackPanel.setVisibility(View.VISIBLE);
			waveformPanel.setVisibility(View.GONE);
			playPauseButton.setImageResource(2130837780);
			playPauseButton.setVisibility(View.VISIBLE);
			ActionLogger.log(R.string.umid_Preparerecord_Start_clk);
		}
	}

	/**
	 * Ends a take only when the engine's mode is not 0 and its duration is at least 3; otherwise
	 * it shows a toast and recording continues. The pause and resume-on-stop flags are set before
	 * stopRecording so the controller sees them when the stop takes effect.
	 */
	final void finishRecording() {
		if (recorder.engine.getMode() == 0) {
			ToastUtil.showLong(this, "录音功能被限制!");
		} else if (recorder.engine.getDuration() < 3) {
			ToastUtil.showLong(this, "录音不能少于3S!");
		} else {
			ActionLogger.log(R.string.umid_Recording_End_clk);
			recorder.setPaused(true);
			recorder.setResumeOnStop(true);
			recorder.engine.stopRecording();
			showRecordedState();
		}
	}

	final void showRecordedState() {
		// The elapsed time is formatted here and sent to uiHandler as a what = 2 message rather
		// than written to a view directly.
		Message msg = uiHandler.obtainMessage();
		msg.what = 2;
		msg.obj = CommonUtil2.formatTime(recorder.engine
				.getElapsedTime());
		uiHandler.sendMessage(msg);
		titleText.setText(R.string.record_window_recorded_state_title);
		recordingPanel.setVisibility(View.VISIBLE);
		stopPanel.setVisibility(View.GONE);

		saveRecordButton.setVisibility(View.VISIBLE);

		photoPanel.setVisibility(View.VISIBLE);

		descriptionText.setText("");
		descriptionText.setVisibility(View.GONE);
		descriptionButton.setImageResource(2130838187);

		idlePanel.setVisibility(View.GONE);
		playbackPanel.setVisibility(View.GONE);
		waveformPanel.setVisibility(View.VISIBLE);
		micIcon.setVisibility(View.GONE);

		// 构建图片IDS
		selectedPhotoIds = buildPhotoIds();

		// The photo switcher and the add-photo icon reflect whether any photos are in the list.
		if (selectedPhotos.size() > 0) {
			photoSwitcher.setVisibility(View.VISIBLE);
			photoSwitcher.setDetailInfo(buildPhotoNames());
			photoSelectButton
					.setImageResource(2130838203);
		} else {
			photoSwitcher.setVisibility(View.GONE);
			photoSelectButton.setImageResource(2130838188);
		}
	}

	/**
	 * Tracks whether the next press of the play button plays or pauses the recording.
	 */
	int playState = STATE_IDLE;

	/**
	 * Does nothing while the recorder reports paused. Otherwise each press toggles between play
	 * and pause, and both branches log the same event.
	 */
	public void playRecord(View v) {
		if (!recorder.isPaused())
			if (playState == STATE_IDLE) {
				recorder.play();
				playState = STATE_PLAYING;
				ActionLogger.log(R.string.umid_Recordconfirm_Play_clk);
			} else {
				recorder.pause();
				playState = STATE_IDLE;
				ActionLogger.log(R.string.umid_Recordconfirm_Play_clk);
			}
	}

	/**
	 * Shared by the re-record confirmation and both discard confirmations in confirmExit.
	 */
	public DialogCallback dialogCallback = new RecordStateListener(this);

	/**
	 * Asks for confirmation only when the recorder is not paused; the dialog's result is handled
	 * by dialogCallback.
	 */
	public void reRecord(View v) {
		if (!recorder.isPaused()) {
			ActionLogger.log(R.string.umid_Recordconfirm_Rerecord_clk);
			new OperationDialog(RecordWindow.this,
					R.style.mydialog,
					EnumDataUtil.DialogType.Dlg_TextView_Ok_Cancle, null,
					dialogCallback, "录音未保存,你确定要返回重录吗?").show();
		}
	}

	/**
	 * Stops playback and resets playState, so the next press plays again. It then opens the name
	 * form with an empty field and the keyboard shown, and disables the same five controls that
	 * cancleSaveRecord and confirmExit turn back on.
	 */
	public void saveRecord(View v) {
		ActionLogger.log(R.string.umid_Recordconfirm_Save_clk);
		if (!recorder.isPaused()) {
			if (recorder != null) {
				recorder.pause();
				playState = STATE_IDLE;
			}

			// 更新标题
			titleText.setText(R.string.record_window_save_state_title);
			nameEditText.setText("");
			CommonUtil2.showKeyboard(nameEditText);
			saveDialogPanel.setVisibility(View.VISIBLE);
			saveRecordButton.setClickable(false);
			reRecordButton.setClickable(false);
			discardButton.setClickable(false);
			progressSeekBar.setEnabled(false);
			photoSelectButton.setClickable(false);
		}
	}

	/**
	 * Reverses saveRecord's form state, restoring the review title and re-enabling the five
	 * controls.
	 */
	public void cancleSaveRecord(View v) {
		// 更新标题
		titleText.setText(R.string.record_window_recorded_state_title);
		CommonUtil2.hideKeyboard(nameEditText);
		saveDialogPanel.setVisibility(View.GONE);
		saveRecordButton.setClickable(true);
		reRecordButton.setClickable(true);
		discardButton.setClickable(true);
		progressSeekBar.setEnabled(true);
		photoSelectButton.setClickable(true);
		ActionLogger.log(R.string.umid_Save_Cancel_clk);
	}

	/**
	 * Leaves for the upload screen only after a successful save, passing the saved entity with
	 * isUpload set to false. On failure the form stays open with saveRecordInfo's toast.
	 */
	public void confirmSaveRecord(View v) {
		CommonUtil2.hideKeyboard(nameEditText);
		boolean save = saveRecordInfo();

		if (save) {
			Intent openRecordDetail = new Intent();
			openRecordDetail.setClass(RecordWindow.this, UploadRecordWindow.class);
			openRecordDetail.putExtra("uploadRecordInfoEntity", savedRecordInfo);
			openRecordDetail.putExtra("isUpload", false);
			startActivity(openRecordDetail);
			finish();
			ActionLogger.log(R.string.umid_Save_Yes_clk);
		}
	}

	/**
	 * 保存录音信息
	 */
	private boolean saveRecordInfo() {
		// Returns true only when the trimmed name is non-empty and passes isValidText, the
		// recorder's output file exists with non-zero length, and the insert succeeds. A
		// SQLException leaves the result false, although savedRecordInfo has already been assigned
		// by then.
		boolean save = false;
		if (nameEditText != null) {
			String editText = nameEditText.getText().toString().trim();
			String descText = descriptionText.getText().toString().trim();
			if (!TextUtils.isEmpty(editText)
					&& CommonUtil2.isValidText(editText)) {

				// A zero-length file is treated the same as a missing one.
				File file = recorder.engine.getOutputFile();
				if (file.exists() && file.length() > 0) {
					RecordInfoEntity recordInfo = new RecordInfoEntity();
					recordInfo.setRecordName(editText);
					recordInfo.setDescription(descText);
					recordInfo.setPhotoId(buildPhotoIds());

					long createTime = System.currentTimeMillis();
					recordInfo.setCreateTime(createTime);
					recordInfo.setRecordTime(recorder.engine
							.getElapsedTime());

					// java.sql.Date's getMonth is zero-based, so a timestamp in March gives 2 and
					// is stored as 3; getDate is already the day of the month.
					Date data = new Date(createTime);

					int day = data.getDate();
					int month = data.getMonth() + 1;
					recordInfo.setmDay(day);
					recordInfo.setmMonth(month);
					recordInfo.setRecordFileName(file.getName());
					// New records start with upload state 0.
					recordInfo.setUploadState(0);
					savedRecordInfo = recordInfo;
					try {
						recordInfoDao.insert(recordInfo);
						save = true;
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.showShort(this, "保存文件失败，文件不存在！");
				}
			} else {
				ToastUtil.showLong(this, "名称包含特殊字符!");
			}
		}
		return save;
	}

	@Override
	public void onTextSubmitted(String text) {
		descriptionText.setText(text);
		if (TextUtils.isEmpty(text)) {
			descriptionButton.setImageResource(2130838187);
			descriptionText.setVisibility(View.GONE);
		} else {
			descriptionButton
					.setImageResource(2130838202);
			descriptionText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns to the idle layout first and then stops the recorder. When the recorder still
	 * reports paused after the stop, the engine reset is deferred through stopPending; otherwise
	 * the engine is reset at once.
	 */
	final void abortRecording() {
		showIdleState();
		if (recorder != null) {
			recorder.stop();
			if (recorder.isPaused()) {
				stopPending = true;
			} else {
				recorder.engine.reset();
				recorder.engine.getMode();
			}
		}
	}

	/**
	 * Checks cases in priority order: an open save form is closed and its controls restored; with
	 * the recording panel showing, it finishes at once if there is no output file and otherwise
	 * asks before discarding; any other state with an output file asks too; with no output file it
	 * falls back to the idle state.
	 */
	final void confirmExit() {
		if (saveDialogPanel.getVisibility() == View.VISIBLE) {
			saveDialogPanel.setVisibility(View.GONE);

			saveRecordButton.setClickable(true);
			reRecordButton.setClickable(true);
			discardButton.setClickable(true);
			progressSeekBar.setEnabled(true);
			photoSelectButton.setClickable(true);

			titleText
					.setText(R.string.record_window_recorded_state_title);
		} else if (recordingPanel.getVisibility() == View.VISIBLE) {
			if (recorder == null || recorder.engine == null
					|| recorder.engine.getOutputFile() == null) {
				finish();
			} else {
				new OperationDialog(RecordWindow.this,
						R.style.mydialog,
						EnumDataUtil.DialogType.Dlg_TextView_Ok_Cancle, null,
						dialogCallback, "你确定放弃本次录音么?").show();
			}
		} else if (recorder != null && recorder.engine != null
				&& recorder.engine.getOutputFile() != null) {// 已录音
			new OperationDialog(RecordWindow.this,
					R.style.mydialog,
					EnumDataUtil.DialogType.Dlg_TextView_Ok_Cancle, null,
					dialogCallback, "你确定放弃本次录音么?").show();

			if (recorder.engine.getMode() == 1) {
				ActionLogger.log(R.string.umid_Recordconfirm_Back_clk);
			} else {
				ActionLogger.log(R.string.umid_Recordconfirm_Back_clk);
			}
		} else {// 未录音
			abortRecording();
		}
	}

	private DialogCallback recordDialogCallback = new RecordStateTextListener(this);

	/**
	 * 打开图片选择器
	 */
	final void openPhotoPicker() {
		// Opens the photo picker in selection mode, passing the current IDs so they can be
		// preselected and the user ID when a user is present. Request code 500 must match the
		// check in onActivityResult.
		Intent i = new Intent();
		i.setClass(RecordWindow.this, MyPhotoWindow.class);
		i.putExtra("isSelect", true);
		if (!TextUtils.isEmpty(selectedPhotoIds)) {
			i.putExtra("photoIds", selectedPhotoIds);
		}
		if (APPSettingHelper.User != null) {
			i.putExtra("uid", APPSettingHelper.User.getUid());
		}

		startActivityForResult(i, 500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 500 && data != null) {
			selectedPhotos = data.getParcelableArrayListExtra("photoList");
			selectedPhotoIds = buildPhotoIds();

			APPSettingHelper.getIt(RecordWindow.this).setPhotoIds(selectedPhotoIds);

			micIcon.setVisibility(View.GONE);
			if (selectedPhotos.size() > 0) {
				photoSwitcher.setDetailInfo(buildPhotoNames());
				photoSwitcher.setVisibility(View.VISIBLE);
				photoSelectButton
						.setImageResource(2130838203);
			} else {
				photoSwitcher.setVisibility(View.GONE);
				photoSelectButton.setImageResource(2130838188);
			}
		}
	}

	/**
	 * Keeps only non-null, selected entities and joins their IDs with commas. For example, IDs 7
	 * (selected), 9 (not selected) and 12 (selected) give "7,12," and then "7,12" once the
	 * trailing comma is cut. An empty or null list yields "".
	 */
	private String buildPhotoIds() {// 构建图片ids
		String photoIds = "";
		StringBuilder sb = new StringBuilder();
		if (selectedPhotos != null && selectedPhotos.size() > 0) {
			for (PhotoEntity entity : selectedPhotos) {
				if (entity != null && entity.isSelected()) {
					sb.append(entity.getId() + ",");
				}
			}
		}
		photoIds = sb.toString();
		if (!TextUtils.isEmpty(photoIds)) {
			int end = photoIds.lastIndexOf(",");
			photoIds = photoIds.substring(0, end);
		}
		return photoIds;
	}

	/**
	 * Uses the same filter and order as buildPhotoIds, so the paths line up with the IDs.
	 */
	private List<String> buildPhotoNames() {// 构造图片路径列表
		List<String> photoNames = new ArrayList<String>();
		if (selectedPhotos != null && selectedPhotos.size() > 0) {
			for (PhotoEntity entity : selectedPhotos) {
				if (entity != null && entity.isSelected()) {
					photoNames.add(entity.getPath());
				}
			}
		}
		return photoNames;
	}

	/**
	 * Handles the response to fetchUserPhotos.
	 */
	ResponseListener requestCallback = new RecordPhotoListCallback(this);

	/**
	 * Sends nothing when uid is empty or the login check fails. A page or rows value of 0 is left
	 * out of the query string, and the result goes to requestCallback.
	 */
	private void fetchUserPhotos(String uid, int page, int rows) {
		if (!TextUtils.isEmpty(uid)) {
			if (CommonUtil.isLoginCheck(this)) {
				StringBuffer url = new StringBuffer(
						"http://social.example/NetSocial/GetUserPics");
				url.append("?uid=" + uid);
				if (page != 0) {
					url.append("&page=" + page);
				}
				if (rows != 0) {
					url.append("&rows=" + rows);
				}
				String entityUrl = url.toString();
				HttpRequest request = new HttpRequest(entityUrl, "");
				request.setMethod(0);
				request.send(requestCallback, 0);
			}
		}
	}

	/**
	 * Assigned in initViews and reset to "00:00" each time a recording starts.
	 */
	TextView timeText;

	/**
	 * 显示保存弹窗
	 */
	final void showSavingDialog() {
		// Each call creates a new dialog and replaces the reference to any earlier one.
		progressDialog = new OperationDialog(RecordWindow.this,
				2131296259,
				EnumDataUtil.DialogType.Dlg_GetRequest_Process, "录音保存中....");
		progressDialog.show();
	}

	final void dismissSavingDialog() {
		// Does nothing when no saving dialog has been shown.
		if (progressDialog != null) {
			progressDialog.closeDialog();
		}
	}
}
