/*
 * Creates the app's dialogs on the context last passed to getIt. getIt returns one shared instance
 * and replaces the static theContext each time, so it must be called with the right context before
 * any factory method. Some factories return the dialog unshown for the caller to show; others show
 * it at once. The two success dialogs are also given a task on a daemon Timer after
 * AUTO_DISMISS_DELAY ms. Each nested dialog except LoadingDialog sets its layout in onCreate and
 * hands itself to listener classes for its buttons.
 */
package com.iflytek.hipanda.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.AgeAdapter;
import com.iflytek.hipanda.pojo.IntegralOnceTaskDTO;
import com.iflytek.hipanda.view.MainWindow;
import com.iflytek.umeng.ClickEventReporter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * 应用内各种对话框
 */
public class DialogHelper {

	/** 购买成功、积分成功提示自动关闭的时间 */
	private static final long AUTO_DISMISS_DELAY = 3000L;

	/**
	 * Created on the first getIt call and reused afterwards.
	 */
	private static DialogHelper mInstance;

	/** 最近一次 getIt 传入的界面 */
	static Context theContext;

	public static DialogHelper getIt(Context context) {
		if (mInstance == null) {
			mInstance = new DialogHelper();
		}
		// Replaced on every call: getIt(a) followed by getIt(b).GetLoadingDialog(0) builds the
		// dialog on b.
		theContext = context;
		return mInstance;
	}

	/** 关闭正在显示的对话框 */
	public static void Stop(Dialog dialog) {
		// Does nothing for null or for a dialog that is not showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 等待框（未显示，由调用者 show）
	 * 
	 * @param type 0：加载数据；1：提交/处理中
	 */
	public LoadingDialog GetLoadingDialog(int type) {
		// Type 1 gives the "请稍候..." text; any other value gives "正在加载...".
		return new LoadingDialog(theContext, type);
	}

	/** 首次进入家长模式的帮助浮层（未显示，由调用者 show） */
	public FirstHelpDialog getFirstHelpDialog() {
		return new FirstHelpDialog(theContext);
	}

	/** 适龄选择框（已显示） */
	public SetAgeDialog getSetAgeDialog() {
		SetAgeDialog dialog = new SetAgeDialog(theContext);
		// Calling show() on a new dialog runs its onCreate, so its views and button listeners
		// exist when it is returned.
		dialog.show();
		return dialog;
	}

	/** 积分不足提示（已显示） */
	public RemainderNotEnoughDialog GetRemainderNotEnoughDialog() {
		RemainderNotEnoughDialog dialog = new RemainderNotEnoughDialog(theContext);
		dialog.show();
		return dialog;
	}

	/** 兑换成功提示（已显示，几秒后自动关闭） */
	public BuySuccessDialog GetBuySuccessDialog() {
		BuySuccessDialog dialog = new BuySuccessDialog(theContext);
		dialog.show();
		// Each call starts a new daemon Timer thread, and the 3000 ms task is scheduled after the
		// dialog is shown.
		new Timer(true).schedule(new BuySuccessDismissTask(dialog), AUTO_DISMISS_DELAY);
		return dialog;
	}

	/** 重新下载确认框（已显示） */
	public RedownloadDialog GetRedownloadDialog() {
		RedownloadDialog dialog = new RedownloadDialog(theContext);
		dialog.show();
		return dialog;
	}

	/** 仅 WiFi 下载的提示（已显示） */
	public NeedWifiDialog GetNeedWifiDialog() {
		NeedWifiDialog dialog = new NeedWifiDialog(theContext);
		dialog.show();
		return dialog;
	}

	/** 获得积分的提示（已显示，几秒后自动关闭） */
	public IntegralSuccessDialog GetIntegralSuccessDialog(String tip, String jifen) {
		IntegralSuccessDialog dialog = new IntegralSuccessDialog(theContext, tip, jifen);
		dialog.show();
		new Timer(true).schedule(new IntegralSuccessDismissTask(dialog), AUTO_DISMISS_DELAY);
		return dialog;
	}

	/** 完成积分任务的提示（已显示，几秒后自动关闭） */
	public IntegralSuccessDialog GetIntegralSuccessDialog(IntegralOnceTaskDTO iotd) {
		// The score is turned into text by concatenation, so 20 becomes "20".
		return GetIntegralSuccessDialog(iotd.getTask_Name(), iotd.getScore() + "");
	}

	/** 验证日期（yyyy-MM-dd）不能晚于当前日期 */
	final boolean ComparisonData(String value) {
		// Starts false, so unparsable text also returns false.
		boolean bool = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date now = new Date();
		try {
			// The parsed date is midnight of that day in the default time zone, so today's date
			// passes and tomorrow's fails.
			Date date = format.parse(value);
			if (date.getTime() <= now.getTime()) {
				bool = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return bool;
	}

	/** 对话框按钮回调，buttonId 为按下按钮的 id */
	public interface DialogBtnListener {
		void onButtonClick(int buttonId);
	}

	/** 等待框 */
	public static class LoadingDialog extends Dialog {

		public LoadingDialog(Context context, int type) {
			super(context, R.style.CustomDialogLoding);
			// 内容在构造时设置，调用者可在 show 之前修改提示文字
			setContentView(R.layout.dialog_loading);
			// Touches outside do not close it; the back key still can, since cancelable is left at
			// its default.
			setCanceledOnTouchOutside(false);
			TextView message = (TextView) findViewById(R.id.spinner_loading_message);
			if (message != null) {
				message.setText(type == 1 ? "请稍候..." : "正在加载...");
			}
		}
	}

	/** 首次使用的帮助浮层，点击任意处关闭 */
	public static class FirstHelpDialog extends Dialog {

		public FirstHelpDialog(Context context) {
			super(context, R.style.CustomDialog_first);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.first_help_dialog);
			// The whole layout is the click target, so a tap anywhere on it goes to the listener.
			findViewById(R.id.first_help_layout).setOnClickListener(
					new FirstHelpDialogClickListener(this));
		}
	}

	/** 适龄选择 */
	public static class SetAgeDialog extends Dialog {
		/**
		 * The raw context is kept because the dialog's own getContext() is a theme wrapper, which
		 * would fail the MainWindow check below.
		 */
		Context theContext;

		public SetAgeDialog(Context context) {
			super(context, R.style.CustomDialog);
			theContext = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.setagedialog);
			setCanceledOnTouchOutside(false);
			ListView listView = (ListView) findViewById(R.id.set_age_list);
			// The adapter receives the stored SPLIT_AGE value along with the context.
			listView.setAdapter(new AgeAdapter(theContext, APPSettingHelper.getInt(theContext,
					APPSettingHelper.SPLIT_AGE)));
			listView.setOnItemClickListener(new SetAgeListItemClickListener(this));
			findViewById(R.id.set_age_default).setOnClickListener(new SetAgeDefaultClickListener(this));
			setOnKeyListener(new SetAgeKeyListener(this));
		}

		/** 选定一个年龄段：保存、统计，并刷新主界面 */
		final void oneItemSelect(int ageCode) {
			// Both the code and its label from AgeAdapter.labelOf are stored.
			APPSettingHelper.setInt(theContext, APPSettingHelper.SPLIT_AGE, ageCode);
			APPSettingHelper.setString(theContext, APPSettingHelper.SPLIT_AGE_TEXT, AgeAdapter.labelOf(ageCode));
			reportAge(ageCode);
			dismiss();
			// Only a MainWindow is refreshed; from any other context the choice is just saved and
			// reported.
			if (theContext instanceof MainWindow) {
				MainWindow window = (MainWindow) theContext;
				window.initFragments();
				window.setAgeIcon(ageCode);
			}
		}

		private void reportAge(int ageCode) {
			// Each of the seven listed codes has its own report; any other code goes to the
			// all-ages report.
			switch (ageCode) {
			case 8:
				ClickEventReporter.reportChildAge01(theContext);
				break;
			case 10:
				ClickEventReporter.reportChildAge12(theContext);
				break;
			case 12:
				ClickEventReporter.reportChildAge23(theContext);
				break;
			case 14:
				ClickEventReporter.reportChildAge34(theContext);
				break;
			case 16:
				ClickEventReporter.reportChildAge45(theContext);
				break;
			case 18:
				ClickEventReporter.reportChildAge56(theContext);
				break;
			case 20:
				ClickEventReporter.reportChildAge67(theContext);
				break;
			default:
				ClickEventReporter.reportChildAgeAll(theContext);
				break;
			}
		}
	}

	/** 设置宝宝生日，按生日算出适龄段 */
	public static class BirthdayDialog extends Dialog {
		/**
		 * Kept as the Activity passed in, separate from the dialog's themed context.
		 */
		Activity theContext;
		DialogHelper dialogHelper;

		public BirthdayDialog(Activity context, DialogHelper helper) {
			super(context, R.style.CustomDialog);
			theContext = context;
			dialogHelper = helper;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_set_birthday);
			EditText text = (EditText) findViewById(R.id.birthday_text);
			// Both listeners get this dialog and the same text field.
			text.setOnClickListener(new BirthdayPickerClickListener(this, text));
			findViewById(R.id.birthday_confirm).setOnClickListener(new BirthdayConfirmListener(this, text));
		}
	}

	/** 积分不足 */
	public static class RemainderNotEnoughDialog extends Dialog {
		/**
		 * Null until setButtonListener is called. GetRemainderNotEnoughDialog shows the dialog
		 * before the caller can set it.
		 */
		DialogBtnListener listener;

		public RemainderNotEnoughDialog(Context context) {
			super(context, R.style.CustomDialog);
		}

		public void setButtonListener(DialogBtnListener listener) {
			this.listener = listener;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_remainder_not_enough);
			findViewById(R.id.vipBtn).setOnClickListener(new RemainderDialogConfirmListener(this));
			findViewById(R.id.btnClose).setOnClickListener(new RemainderDialogDismissListener(this));
		}
	}

	/** 兑换成功 */
	public static class BuySuccessDialog extends Dialog {

		public BuySuccessDialog(Context context) {
			super(context, R.style.CustomDialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_buy_success);
			findViewById(R.id.btnConfirm).setOnClickListener(new BuySuccessDialogClickListener(this));
		}
	}

	/** 已下载过，是否重新下载 */
	public static class RedownloadDialog extends Dialog {
		DialogBtnListener listener;

		public RedownloadDialog(Context context) {
			super(context, R.style.CustomDialog);
		}

		public void setButtonListener(DialogBtnListener listener) {
			this.listener = listener;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_redownload);
			// The positive and negative buttons each get their own listener holding this dialog.
			findViewById(R.id.bt_msg_dialog_positive).setOnClickListener(new RedownloadFirstClickListener(this));
			findViewById(R.id.bt_msg_dialog_negative).setOnClickListener(new RedownloadSecondClickListener(this));
		}
	}

	/** 设置了仅 WiFi 下载而当前不是 WiFi */
	public static class NeedWifiDialog extends Dialog {

		public NeedWifiDialog(Context context) {
			super(context, R.style.CustomDialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_need_wifi);
			findViewById(R.id.btn_need_wifi_cancel).setOnClickListener(new NeedWifiDialogClickListener(this));
			findViewById(R.id.btn_need_wifi_settings).setOnClickListener(new NeedWifiSettingsClickListener(this));
		}
	}

	/** 获得积分 */
	public static class IntegralSuccessDialog extends Dialog {
		private final String tip;
		private final String jifen;

		public IntegralSuccessDialog(Context context, String tip, String jifen) {
			super(context, R.style.IntegralSuccessDialog);
			// Stored here and written into the views in onCreate, which runs on show; the score
			// gets a plus sign, so "5" shows as "+5".
			this.tip = tip;
			this.jifen = jifen;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_integral_success);
			((TextView) findViewById(R.id.integral_tip)).setText(tip);
			((TextView) findViewById(R.id.integral_score)).setText("+" + jifen);
			findViewById(R.id.integral_success_layout).setOnClickListener(
					new IntegralSuccessDialogClickListener(this));
		}
	}

	/** 警告确认框 */
	public static class WarningDialog extends Dialog {
		DialogBtnListener listener;
		private final String message;

		public WarningDialog(Context context, String message) {
			super(context, R.style.CustomDialog);
			this.message = message;
		}

		public void setButtonListener(DialogBtnListener listener) {
			this.listener = listener;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_warning);
			((TextView) findViewById(R.id.dialog_content)).setText(message);
			findViewById(R.id.btnConfirm).setOnClickListener(new WarningDialogConfirmListener(this));
		}
	}

	/** 当前无网络 */
	public static class NoNetworkDialog extends Dialog {

		public NoNetworkDialog(Context context) {
			super(context, R.style.CustomDialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_nonetwork);
			// The confirm button only closes the dialog.
			findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
}
