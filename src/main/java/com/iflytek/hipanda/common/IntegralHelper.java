/*
 * Caches the user's points summary and reports finished point tasks to the server.
 * getIntegralSummeryFromServer registers listeners and sends no new summary request while
 * mLoadingData is set, handing the reply to IntegralFetchCallback. uploadIntegral checks network
 * and login, fills in the uid and posts it with the task id to the once-task or daily-task
 * endpoint picked by id; checkAndUploadIntegral and isNeedCommit consult the cached
 * mIntegralCenterDTO first. Timers drive the repeating online-time commit and delayed success
 * dialogs, and ExchangeCodeDialog redeems a code and then refetches the summary.
 */
package com.iflytek.hipanda.common;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.component.NetworkHelper;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.IntegralCenterDTO;
import com.iflytek.hipanda.pojo.IntegralOnceTaskDTO;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.umeng.ClickEventReporter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class IntegralHelper {

	private static IntegralHelper mInstance;

	/**
	 * Ids starting with 1 are one-time tasks and those starting with 2 are daily tasks;
	 * uploadIntegralInternal routes them to separate endpoints by this grouping.
	 */
	public static final String TASK_ID_ONCE_REGISTER = "1001";
	public static final String TASK_ID_ONCE_INFORMATION = "1002";

	public static final String TASK_ID_DAYLY_TIME_REACHED = "2001";
	public static final String TASK_ID_DAYLY_SHARE = "2002";
	public static final String TASK_ID_DAYLY_PUBLISH_SHOW = "2003";
	public static final String TASK_ID_DAYLY_SIGN = "2004";
	public static final String TASK_ID_DAYLY_PLAY = "2005";
	public static final String TASK_ID_DAYLY_LEARN = "2006";
	public static final String TASK_ID_DAYLY_SLEEP = "2007";

	public static final String TASK_ID_FAVORITE_DOWNLOAD = "2009";

	public static final String TASK_ID_DAYDAY_FUEL = "2008";

	Application mApplication;
	boolean mLoadingData;
	List<FetchIntegralListener> mFetchIntegralListeners = new ArrayList<FetchIntegralListener>();
	IntegralCenterDTO mIntegralCenterDTO;
	UploadIntegralParam mUploadIntegralParam;
	private Timer mTimer;
	private DialogHelper.LoadingDialog mLoadingDialog;

	/**
	 * Not synchronized; the application comes from the first call only.
	 */
	public static IntegralHelper getInstance(Application application) {
		if (mInstance == null) {
			mInstance = new IntegralHelper();
			mInstance.mApplication = application;
		}
		return mInstance;
	}

	public void startOpenApkTimer() {
		// Cancelling first keeps repeated calls from stacking timers.
		cancelTimer();
		if (isNeedCommit(TASK_ID_DAYLY_TIME_REACHED)) {
			mTimer = new Timer(true);
			// Daemon timer: first commit after 600000 ms (10 minutes), then every 120000 ms (2
			// minutes); with no summary loaded isNeedCommit is true, so the timer still starts.
			mTimer.schedule(new IntegralCommitTask(this), 600000L, (120*1000));
		}
	}

	public void getIntegralSummeryFromServer(final GetIntegralParam param) {
		if (param == null || param.mActivity == null) {
			return;
		}
		// The listener is queued before the early returns, so it stays in mFetchIntegralListeners
		// even when this call sends no request.
		if (param.mListener != null) {
			synchronized (this) {
				mFetchIntegralListeners.add(param.mListener);
			}
		}

		// mLoadingData blocks overlapping fetches, and this method sets it but never clears it; a
		// user who is not logged in sends nothing.
		if (mLoadingData || !CommonUtil.isLoginCheck(param.mActivity)) {

			return;
		}
		if (param.mIsCheckNet) {
			NetworkHelper helper = new NetworkHelper();
			boolean isNetOk = helper.isNetworkConnected(param.mActivity);
			if (!isNetOk) {
				TipMsgHelper.ShowLMsg(param.mActivity, "网络不给力，请检查你的网络连接");
				return;
			}
		}

		if (param.mIsShowWait) {
			showWaitDialog(param.mActivity);
		}

		// Set before the request is queued so a call made while it is in flight stops at the check
		// above.
		mLoadingData = true;
		APPSettingHelper sh = APPSettingHelper.getIt(param.mActivity);
		UserDTO user = sh.getUserDTO();
		String url = String.format(
				"http://api.example/score/ScoreSummery?uid=%s",
				user.getUid());
		com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(
				url, new IntegralFetchCallback(this));
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(param.mActivity).add(request);
	}

	final void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	final void showWaitDialog(Activity activity) {
		// Any earlier dialog is closed first so only one is tracked in mLoadingDialog.
		dismissWaitDialog();
		mLoadingDialog = DialogHelper.getIt(activity).GetLoadingDialog(0);
		mLoadingDialog.show();
	}

	final void dismissWaitDialog() {
		// The reference is cleared only when the dialog was showing; a hidden one stays referenced
		// until the next showWaitDialog.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	public void showIntegralSuccessEffect(String tip, int jifen, long delayTime) {

		// A positive delay shows the dialog later from a daemon Timer thread through
		// IntegralSuccessDialogTask. Zero or less shows it now on the current activity, with jifen
		// turned into text, e.g. 5 becomes "5".
		if (delayTime > 0L) {
			Timer timer = new Timer(true);
			timer.schedule(
					new IntegralSuccessDialogTask(this, tip, jifen),
					delayTime);
		} else {
			DialogHelper.getIt(
					PandaApplication
							.getCurActivity()).GetIntegralSuccessDialog(tip,
					jifen + "");
		}
	}

	public void showIntegralSuccessEffect(IntegralOnceTaskDTO iotd,
			long delayTime) {
		// Same split as above, with the task record passed whole to the dialog.
		if (delayTime > 0L) {
			Timer timer = new Timer(true);
			timer.schedule(
					new IntegralOnceTaskSuccessTask(this,
							iotd), delayTime);
		} else {
			DialogHelper.getIt(
					PandaApplication
							.getCurActivity()).GetIntegralSuccessDialog(
					iotd);
		}

	}

	public boolean isNeedCommit(String taskId) {
		IntegralOnceTaskDTO iotd = getTaskDTO(taskId);
		// A missing task, including the case of no summary loaded, counts as needing a commit.
		return iotd == null || (iotd != null && !iotd.getIsComplete());
	}

	public IntegralOnceTaskDTO getTaskDTO(String taskId) {
		Log.i("", " getTaskDTO mIntegralCenterDTO: " + mIntegralCenterDTO);
		if (TextUtils.isEmpty(taskId) || mIntegralCenterDTO == null) {
			return null;
		}
		// Daily tasks are searched before one-time tasks, and the first id match wins.
		if (mIntegralCenterDTO.getDailyTaskSummer() != null) {
			for (IntegralOnceTaskDTO iotd : mIntegralCenterDTO
					.getDailyTaskSummer()) {
				if (taskId.equals(iotd.getTask_Id())) {
					return iotd;
				}
			}
		}
		if (mIntegralCenterDTO.getOnceTaskSummery() != null) {
			for (IntegralOnceTaskDTO iotd : mIntegralCenterDTO
					.getOnceTaskSummery()) {
				if (taskId.equals(iotd.getTask_Id())) {
					return iotd;
				}
			}
		}
		return null;
	}

	public IntegralCenterDTO getIntegralSummury() {
		return mIntegralCenterDTO;
	}

	public int getScore() {
		if (mIntegralCenterDTO != null && mIntegralCenterDTO.getUserScore() != null) {
			return mIntegralCenterDTO.getUserScore().getScore();
		} else {
			return 0;
		}
	}

	public IntegralCenterDTO getIntegralSummuryDefault() {
		// Reads the bundled assets/integral.json through the class loader; any failure, including
		// a missing resource or bad JSON, leaves result null.
		InputStream is = this.getClass().getClassLoader()
				.getResourceAsStream("assets/integral.json");
		IntegralCenterDTO result = null;
		String dtoString = null;
		try {
			dtoString = inputStream2String(is);
			result = JSON
					.parseObject(dtoString, IntegralCenterDTO.class);
		} catch (Exception e) {

		}

		return result;

	}

	private String inputStream2String(InputStream is) throws IOException {
		StringBuilder builder = new StringBuilder();
		// Reads 4096-byte chunks until read returns -1, decoding each chunk with the platform
		// default charset.
		byte[] line = new byte[4096];
		while (true) {
			int bytesRead = is.read(line);
			if (bytesRead == -1) {
				break;
			}
			builder.append(new String(line, 0, bytesRead));
		}
		return builder.toString();
	}

	public void checkAndUploadIntegral(
			final UploadIntegralParam param) {
		IntegralOnceTaskDTO iotd = getTaskDTO(param.mTaskId);
		// Unlike isNeedCommit, an unknown task or a summary not yet loaded means nothing is
		// uploaded.
		if (iotd == null || iotd.getIsComplete()) {
			return;
		}
		uploadIntegral(param);
	}

	public void uploadIntegral(String taskId, long delayTime) {
		// Fills a param for a background commit on the current activity: success effect on, error
		// toasts and wait dialog off, no callback.
		UploadIntegralParam param = new UploadIntegralParam();
		param.mActivity = PandaApplication.getCurActivity();
		param.mTaskId = taskId;
		param.mNeedShowEffect = true;
		param.mNeedShowError = false;
		param.mIsShowWait = false;
		param.mRequestCallback = null;
		param.mDelayTime = delayTime;
		checkAndUploadIntegral(param);
	}

	public void uploadIntegral(final UploadIntegralParam param) {
		NetworkHelper helper = new NetworkHelper();
		// Network is checked before login; either failure returns quietly unless mNeedShowError is
		// set.
		boolean isNetOk = helper.isNetworkConnected(param.mActivity);
		if (!isNetOk) {
			if (param.mNeedShowError) {
				TipMsgHelper.ShowLMsg(param.mActivity, "网络不给力，请检查你的网络连接");
			}
			return;
		}

		if (!CommonUtil.isLoginCheck(param.mActivity)) {
			if (param.mNeedShowError) {
				TipMsgHelper.ShowLMsg(param.mActivity, "请先登录");
			}
			return;
		}

		if (param.mIsShowWait) {
			showWaitDialog(param.mActivity);
		}

		// Each upload overwrites mUploadIntegralParam; the callback also gets param directly.
		mUploadIntegralParam = param;
		APPSettingHelper sh = APPSettingHelper.getIt(param.mActivity);
		UserDTO user = sh.getUserDTO();
		// mUid is overwritten here from the stored user, whatever the caller put in it.
		param.mUid = user.getUid();
		uploadIntegralInternal(param);
		Log.i("", "mIntegralCenterDTO: " + mIntegralCenterDTO);
	}

	private void uploadIntegralInternal(final UploadIntegralParam param) {
		String url = null;
		// mTaskId must not be null, since a switch on a null String throws NullPointerException;
		// ids not listed leave url null and nothing is sent.
		switch (param.mTaskId) {
		case TASK_ID_ONCE_REGISTER:
		case TASK_ID_ONCE_INFORMATION:
			url = "http://api.example/score/DoOnceTask";
			break;
		case TASK_ID_DAYLY_TIME_REACHED:
		case TASK_ID_DAYLY_SHARE:
		case TASK_ID_DAYLY_PUBLISH_SHOW:
		case TASK_ID_DAYLY_SIGN:
		case TASK_ID_DAYLY_PLAY:
		case TASK_ID_DAYLY_LEARN:
		case TASK_ID_DAYLY_SLEEP:
		case TASK_ID_DAYDAY_FUEL:
		case TASK_ID_FAVORITE_DOWNLOAD:
			url = "http://api.example/score/DoDailyTask";
			break;
		}

		if (url != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", param.mUid);
			map.put("taskid", param.mTaskId);
			PostByParamsRequest request = new PostByParamsRequest(url, map,
					new IntegralUploadCallback(this, param));
			request.addHeader("Accept-Encoding", "gzip, deflate");
			Netroid.newRequestQueue(param.mActivity).add(request);
		}
	}

	/** 打开兑换框的来源 */
	public enum EXCHANGE_COINSOURCE {
		/** 积分中心的充值兑换入口 */
		RECHANGE_PAGE
	}

	/**
	 * 显示兑换码兑换积分的对话框，兑换成功后重新获取积分信息并通知 listener
	 * 
	 * @param excode 预先填入的兑换码，可为 null
	 */
	public void showExchangeDialog(Activity activity, FetchIntegralListener listener,
			EXCHANGE_COINSOURCE source, String excode) {
		// Only the recharge-page source is reported; a null source skips the report.
		if (source == EXCHANGE_COINSOURCE.RECHANGE_PAGE) {
			ClickEventReporter.reportIntegralCenterExchange(activity);
		}
		ExchangeCodeDialog dialog = new ExchangeCodeDialog(this, activity, listener, excode);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/** 兑换码兑换积分 */
	static class ExchangeCodeDialog extends Dialog {
		final IntegralHelper helper;
		final Activity activity;
		final FetchIntegralListener listener;
		private final String excode;
		EditText editText;

		ExchangeCodeDialog(IntegralHelper helper, Activity activity, FetchIntegralListener listener, String excode) {
			super(activity, R.style.normal_dialog);
			this.helper = helper;
			this.activity = activity;
			this.listener = listener;
			this.excode = excode;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_activation_code);
			editText = (EditText) findViewById(R.id.activation_code_edit);
			if (excode != null) {
				editText.setText(excode);
			}
			findViewById(R.id.activation_code_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			findViewById(R.id.activation_code_confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toExchange();
				}
			});
		}

		/** 兑换码为 16 位 */
		private void toExchange() {
			String code = editText.getText().toString();
			// No trimming is done, so spaces count toward the 16 characters; a wrong length
			// returns before any request.
			if (code.length() != 16) {
				TipMsgHelper.ShowLMsg(activity, "激活码长度不对哦");
				return;
			}
			APPSettingHelper settingHelper = APPSettingHelper.getIt(activity);
			Map<String, String> params = new HashMap<String, String>();
			// The stored login is base64-decoded before sending, while the token goes as stored.
			params.put("login", CommonUtil.base64Decode(settingHelper.getUserDTO().getLogin()));
			params.put("excode", code);
			params.put("token", settingHelper.getUserDTO().getToken());
			// The wait dialog is owned by the helper, so onFinish hides it through
			// helper.dismissWaitDialog.
			helper.showWaitDialog(activity);
			PostByParamsRequest request = new PostByParamsRequest(
					"https://points.example/Score/ScoreExchangeCode", params, new Listener<String>() {
						@Override
						public void onSuccess(String response) {
							// A reply without a status field gives 0 from getIntValue and is
							// handled as an authentication failure.
							processBackStatus(JSON.parseObject(response).getIntValue("status"));
						}

						@Override
						public void onError(NetroidError error) {
							TipMsgHelper.ShowMsg(activity, "网络异常");
						}

						@Override
						public void onFinish() {
							helper.dismissWaitDialog();
							// onFinish closes both the wait dialog and this dialog.
							dismiss();
						}
					});
			request.addHeader("Accept-Encoding", "gzip, deflate");
			Netroid.newRequestQueue(activity).add(request);
		}

		private void processBackStatus(int status) {
			switch (status) {
			// -1 and 0 send the user to login with request code 101; other codes only show a
			// message, and unknown codes are ignored.
			case -1:
			case 0:
				CommonUtil.toLoginForResult(activity, "身份验证失败，请重新登录", 101);
				break;
			case 1:
				TipMsgHelper.ShowMsg(activity, "兑换成功");
				// The refetch reuses the dialog's listener, skips the network check and shows no
				// wait dialog, as those flags stay false.
				GetIntegralParam param = new GetIntegralParam();
				param.mActivity = activity;
				param.mListener = listener;
				helper.getIntegralSummeryFromServer(param);
				break;
			case 2:
				TipMsgHelper.ShowLMsg(activity, "兑换码过期了哦");
				break;
			case 3:
				TipMsgHelper.ShowLMsg(activity, "已经兑换过了哦");
				break;
			case 4:
				TipMsgHelper.ShowLMsg(activity, "兑换码不存在哦");
				break;
			case 5:
				TipMsgHelper.ShowLMsg(activity, "兑换次数已到上限了哦");
				break;
			default:
				break;
			}
		}
	}

	/** 积分信息获取结束的回调 */
	public interface FetchIntegralListener {
		void onFetchIntegralFinish(boolean isOk);
	}

	/** 获取积分信息的参数 */
	public static class GetIntegralParam {
		/**
		 * mActivity must be non-null or the fetch returns at once; mIsCheckNet adds a network test
		 * with a toast and mIsShowWait adds a loading dialog.
		 */
		public Activity mActivity;
		public boolean mIsCheckNet;
		public boolean mIsShowWait;
		public FetchIntegralListener mListener;
	}

	/** 上传积分任务的参数 */
	public static class UploadIntegralParam {
		/**
		 * mTaskId selects the endpoint and must be non-null; mNeedShowError and mIsShowWait are
		 * read in uploadIntegral.
		 */
		public String mTaskId;
		public Activity mActivity;
		public boolean mNeedShowEffect;
		public NetRequestCallback mRequestCallback;
		public boolean mNeedShowError;
		public long mDelayTime;
		/** 内部 */
		public String mUid;
		public boolean mIsShowWait;
	}

	/** 上传积分任务的结果，交给 UploadIntegralParam.mRequestCallback */
	public static class UploadIntegralCallbackData {
		public boolean mIsOk;
		public UploadIntegralParam mParam;
	}
}
