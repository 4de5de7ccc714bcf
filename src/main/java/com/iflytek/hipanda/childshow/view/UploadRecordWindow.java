/*
 * Runs the screen shown after a recording is saved, which offers an upload to My Show or to the
 * running activity. On create it reads the record, isUpload and tag from the intent and may start
 * an upload at once: tag 100 for My Show and 103 for the activity. It also enables the activity
 * button only if some activity is marked as continuing. When the user is not logged in,
 * SystemMenuWindow is opened with request 800, and the pending tag is replayed when it returns
 * result code 1. An upload shows a progress dialog and runs FileUploadTask on a new thread; a
 * failure comes back through notifyUploadFailed. Back returns isSuccess to the caller.
 */
package com.iflytek.hipanda.childshow.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.dao.RecordInfoDao;
import com.iflytek.hipanda.childshow.login.LoginChecker;
import com.iflytek.hipanda.childshow.login.UploadCallback;
import com.iflytek.hipanda.childshow.model.ActivityEntity;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.childshow.widget.OperationDialog;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.util.EnumDataUtil;
import com.iflytek.hipanda.util.ToastUtil;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.UmengActivity;

import java.util.List;

/**
 * 上传录音界面
 */
public class UploadRecordWindow extends UmengActivity {

	private View mainLayout;
	private TextView titleView;

	private TextView rightTitleView;
	private View tipLayout;

	View uploadingLayout;

	View bottomLayout;

	Button myShowButton;

	Button activityButton;

	Button reUploadButton;

	TextView resultText;

	TextView hintText;

	ImageView resultIcon;
	TextView bottomText;
	ImageView bottomIcon;

	RecordInfoDao dataHelper;
	OperationDialog uploadDialog;
	/**
	 * Set in onUploadFailed; decides whether reUpload sends 105 or 102.
	 */
	boolean isActivityUpload;

	private List<ActivityEntity> activities;

	private ActivityEntity continueActivity;

	/**
	 * Stays -1 when no activity is continuing; the activity button is enabled only for a value
	 * above 0.
	 */
	int continueAid = -1;

	RecordInfoEntity recordInfo;

	private boolean isUpload = false;

	int tag = -1;
	boolean isSuccess = false;

	/**
	 * onUploadFailed sends this handler a message with what 0 and arg1 1.
	 */
	Handler handler = new UploadResultHandler(this);
	/**
	 * Holds the upload tag, 102 for My Show or 105 for the activity, while the login screen is
	 * open, so onActivityResult can retry with it.
	 */
	private int pendingTag = 0;

	private UploadCallback uploadListener = new UploadRecordActionListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.panda_upload_record);

		initViews();
		// dataHelper is assigned only after loadData returns.
		loadData();

		dataHelper = new RecordInfoDao(this);

	}

	private void initViews() {
		mainLayout = findViewById(R.id.MainLayout);
		titleView = (TextView) findViewById(R.id.TitleText);
		rightTitleView = (TextView) findViewById(R.id.RightTitleText);
		tipLayout = findViewById(R.id.panda_gotolist_tip_layout);
		uploadingLayout = findViewById(R.id.panda_uploading_layout);
		bottomLayout = findViewById(R.id.panda_upload_bottom_layout);
		myShowButton = (Button) this.findViewById(R.id.panda_myShow_btn);
		activityButton = (Button) this.findViewById(R.id.panda_activity_btn);
		reUploadButton = (Button) this.findViewById(R.id.panda_reupload_btn);
		resultText = (TextView) findViewById(R.id.panda_upload_result_text);
		hintText = (TextView) findViewById(R.id.panda_upload_hint_text);
		resultIcon = (ImageView) findViewById(R.id.panda_upload_result_icon);
		bottomText = (TextView) findViewById(R.id.panda_upload_bottom_result_text);
		bottomIcon = (ImageView) findViewById(R.id.panda_upload_bottom_result_icon);

		myShowButton.setOnClickListener(new UploadMyShowClickListener(this));
		activityButton.setOnClickListener(new UploadActivityClickListener(this));
		reUploadButton.setOnClickListener(new ReUploadClickListener(this));

	}

	private void loadData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			recordInfo = (RecordInfoEntity) bundle
					.getSerializable("uploadRecordInfoEntity");
			isUpload = bundle.getBoolean("isUpload");
			tag = bundle.getInt("tag");
			initTitle();
			showSaveSuccess();

			// Example: tag 100 with isUpload true starts a My Show upload and hides the tip, while
			// tag 101 shows the tip. With isUpload false the tip is left as it is.
			if (tag > 0 && isUpload) {
				if (tag == 100) {// 我的秀
					this.uploadRecordByMyshow(null);
					tipLayout.setVisibility(View.GONE);
				} else if (tag == 103) {
					this.uploadRecordActivities(null);
					tipLayout.setVisibility(View.GONE);
				} else {
					tipLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		// The first element of the activity data is cast to the list of ActivityEntity.
		List<Object> activityList = PandaApplication.getChildShowJSON().getActivityData();

		if (null != activityList && activityList.size() > 0) {
			this.continueAid = -1;
			this.activities = (List<ActivityEntity>) activityList.get(0);
			if (activities != null && activities.size() > 0) {

				// The first continuing activity wins; later ones are ignored.
				for (int i = 0; i < activities.size(); i++) {
					if (activities.get(i).isContinue()) {
						this.continueAid = activities.get(i).getAid();
						this.continueActivity = activities.get(i);
						break;
					}

				}

			}
		}
		TextView descTv = (TextView) findViewById(R.id.panda_concurrent_activity_desc_tv);
		TextView introTv = (TextView) findViewById(R.id.panda_concurrent_activity_intro_tv);
		LinearLayout textLayout = (LinearLayout) findViewById(R.id.panda_activity_desc_layout);
		if (continueAid > 0) {
			activityButton.setEnabled(true);
			textLayout.setVisibility(View.VISIBLE);
			if (continueActivity != null) {
				descTv.setText(continueActivity.getTitle());
				introTv.setText(continueActivity.getIntro());
			}
			activityButton.setBackgroundResource(R.drawable.btn_bg_sl);
		} else {
			activityButton.setBackgroundResource(R.drawable.btn_nor_bg);
			activityButton.setEnabled(false);
			textLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initTitle() {
		mainLayout.setVisibility(View.GONE);
		rightTitleView.setVisibility(View.VISIBLE);
		rightTitleView.setOnClickListener(new UploadCloseClickListener(this));
		titleView.setText(R.string.titile_manual_collect);
	}

	public void showSaveSuccess() {
		uploadingLayout.setVisibility(View.VISIBLE);
		resultIcon.setVisibility(View.GONE);
		hintText.setVisibility(View.VISIBLE);
		resultText.setVisibility(View.VISIBLE);
		resultText.setText("保存成功！");
		resultText.setCompoundDrawablePadding(20);
		myShowButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 上传我的秀
	 * 
	 * @param v
	 */
	public void uploadRecordByMyshow(View v) {

		if (!CommonUtil.isLoginCheck(this)) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent();
			intent.setClass(this, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME","otherLogin" );
			intent.putExtra("tag", "checkLogin");
			pendingTag = 102;
			this.startActivityForResult(intent, 800);

		} else {
			// The incoming tag 100 becomes upload tag 102 here, just as 103 becomes 105 in
			// uploadRecordActivities.
			uploadRecord(102);
		}
	}

	/**
	 * 上传到活动
	 * 
	 * @param v
	 */
	public void uploadRecordActivities(View v) {

		if (!CommonUtil.isLoginCheck(this)) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent();
			intent.setClass(this, SystemMenuWindow.class);
			intent.putExtra("CHILD_WINDOW_NAME","otherLogin" );
			intent.putExtra("tag", "checkLogin");
			pendingTag = 105;
			this.startActivityForResult(intent, 800);

		} else {
			uploadRecord(105);
		}

	}

	public void uploadRecord(int upTag) {
		if (recordInfo != null) {
			startUpload(recordInfo, upTag);
		}

	}

	/**
	 * Retries with 105 if the last failure was an activity upload, and with 102 otherwise.
	 */
	public void reUpload(View view) {

		if (recordInfo != null) {
			int tag;
			if (isActivityUpload) {
				tag = 105;
			} else {
				tag = 102;
			}

			startUpload(recordInfo, tag);
		} else {
			ToastUtil.showLong(this, "文件丢失，重新上传失败！");
		}
	}

	public void startUpload(final RecordInfoEntity recordInfoEntity, int tag) {

		// The upload proceeds only when checkLogin returns true; uploadListener and the other
		// arguments are passed to it as they are.
		if (LoginChecker.getInstance().checkLogin(this,
				true,true, this.uploadListener, 56)) {

			pendingTag = tag;

			this.recordInfo = recordInfoEntity;
			uploadInBackground(recordInfoEntity, pendingTag);

		}
	}

	private void uploadInBackground(final RecordInfoEntity recordInfoEntity,
			int tag) {
		// The result layout is hidden while the progress dialog is shown.
		uploadingLayout.setVisibility(View.GONE);

		uploadDialog = new OperationDialog(this,
				2131296259,
				EnumDataUtil.DialogType.Dlg_UploadRecord_Process, "正在上传...");
		uploadDialog.show();

		// The window, record and tag go to FileUploadTask, which runs on its own thread.
		new Thread(new FileUploadTask(this, recordInfoEntity, tag)).start();
	}

	// Lets the background upload task report a failure.
	static void notifyUploadFailed(UploadRecordWindow window, int recordState, int tag) {
		window.onUploadFailed(recordState, tag);
	}

	void onUploadFailed(int recordState, int tag) {
		if (uploadDialog != null) {
			uploadDialog.closeDialog();
		}

		// Tags 103, 104 and 105 count as activity uploads. For example, a failure with tag 103
		// makes reUpload send 105.
		if (tag == 104 || tag == 103 || tag == 105) {
			isActivityUpload = true;
		} else {
			isActivityUpload = false;
		}

		Message message = handler.obtainMessage();
		message.what = 0;
		message.arg1 = 1;
		handler.sendMessage(message);
		ToastUtil.showLong(this, "请求上传录音失败");
	}

	@Override
	public void onBackPressed() {

		// The result is always RESULT_OK; whether the upload worked is carried only in the
		// isSuccess extra.
		Intent intent = new Intent();
		intent.putExtra("isSuccess", isSuccess);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 1 from the login screen retries, using the tag saved in pendingTag.
		if (requestCode == 800 && resultCode == 1) {
			uploadRecord(pendingTag);
		}
	}

	/**
	 * Each window gets its own response listeners, each created with a reference to this activity.
	 */
	ResponseListener requestCallback = new RecordJoinCallback(this);

	ResponseListener refreshCallback = new UploadResponseCallback(this);
}
