/*
 * One dialog class serves several pop-ups chosen by a DialogType: a delete prompt, a rename field,
 * a looping progress animation, a Wi-Fi message, first-run guide images, and comment and
 * description inputs. A constructor stores the type and its data. setupView then inflates one
 * shared layout, shows only the matching section, and calls bindButtonListeners to attach a
 * listener object to each button it found. Those listener classes read the package-private fields
 * recordInfo, recordCallback, nameEditText, descEditText and guideIndex, and report the user's
 * choice through the record callback. A numbered guide clears its own flag in shared preferences
 * when it is closed by a tap or the back key.
 */
package com.iflytek.hipanda.childshow.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.callback.DialogCallback;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.BitmapCache;
import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.EnumDataUtil;
import com.iflytek.hipanda.util.EnumDataUtil.DialogType;

/**
 * Some standard pop dialog..
 */
public class OperationDialog extends Dialog {
	/**
	 * Log tag that the listener classes in this package also use.
	 */
	static final String TAG = OperationDialog.class.getSimpleName();
	Context context;
	/**
	 * Picks which guide image, 1 to 4, a Dlg_Guide dialog shows. A value of 0 means no image, no
	 * tap listener and nothing cleared on close.
	 */
	int guideIndex;

	/**
	 * When true, closing a guide by tap opens another guide dialog through showGuideDialog.
	 */
	private boolean showGuide;

	private View contentView;

	private Window window;

	private Button cancelButton;

	private Button confirmButton;

	/**
	 * The edit fields are package-private so the listeners can read them. Each stays null unless
	 * setupView reaches its case.
	 */
	EditText nameEditText = null;

	EditText commentEditText = null;

	EditText descEditText = null;

	Button renameExtraButton;

	Button renameSaveButton;

	private Button renameCancelButton;

	private Button commentSendButton;

	private Button descSendButton = null;

	private EnumDataUtil.DialogType dialogType;

	private String message;

	/**
	 * The record being deleted or renamed. Only the second constructor sets it, so it is null for
	 * dialogs built with the other two.
	 */
	RecordInfoEntity recordInfo;

	/**
	 * Receives the user's delete or rename choice. Like recordInfo, only the second constructor
	 * sets it.
	 */
	DialogCallback recordCallback;

	/**
	 * Builds a guide dialog. guideIndex picks the image and showGuide decides whether a follow-up
	 * guide opens on tap.
	 */
	public OperationDialog(Context context, int dialogStyle,
			EnumDataUtil.DialogType dialogType, int guideIndex, boolean showGuide) {
		super(context, dialogStyle);
		this.context = context;
		this.dialogType = dialogType;
		this.guideIndex = guideIndex;
		this.showGuide = showGuide;
		// Dialog creates its window in its constructor, so the gravity can already be set here,
		// before onCreate.
		setWindowGravity(Gravity.CENTER);
	}

	/**
	 * Builds a record dialog. extra is stored as the message: the delete prompt text or the text
	 * that pre-fills the description field.
	 */
	public OperationDialog(Context context, int dialogStyle,
			EnumDataUtil.DialogType dialogType, RecordInfoEntity recordInfo,
			DialogCallback recordCallback, String extra) {
		super(context, dialogStyle);
		this.context = context;
		this.dialogType = dialogType;
		this.recordInfo = recordInfo;
		this.recordCallback = recordCallback;
		this.message = extra;
		setWindowGravity(Gravity.CENTER);
	}

	/**
	 * Builds a message-only dialog, such as progress or Wi-Fi, with no record or callback.
	 */
	public OperationDialog(Context context, int dialogStyle,
			EnumDataUtil.DialogType dialogType, String message) {
		super(context, dialogStyle);
		this.context = context;
		this.dialogType = dialogType;
		this.message = message;
		setWindowGravity(Gravity.CENTER);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupView runs only here, so the views and listeners exist only once the dialog is first
		// shown.
		setupView();
	}

	private void setupView() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_simple, null);
		setContentView(contentView);

		// Each case shows its own section and sets some others to GONE. Any section a case does
		// not touch keeps the visibility given in the layout file.
		switch (dialogType) {
		case Dlg_TextView_Ok_Cancle:
			contentView.findViewById(R.id.layout_rename).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_process).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_delete).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.layout_guide).setVisibility(View.GONE);
			if (message != null) {
				((TextView) contentView.findViewById(R.id.dialog_message))
						.setText(message);
			}
			break;
		// This case reads recordInfo, so a rename dialog must be built with the record constructor
		// or getRecordName throws.
		case Dlg_EditView_Ok_Cancle:
			contentView.findViewById(R.id.layout_rename)
					.setVisibility(View.VISIBLE); // 重命名
			contentView.findViewById(R.id.layout_delete).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_process).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_guide).setVisibility(View.GONE);
			nameEditText = (EditText) contentView
					.findViewById(R.id.rename_edit);
			nameEditText.setText(recordInfo.getRecordName());
			nameEditText.addTextChangedListener(new HintTextWatcher(this));
			CommonUtil2.showKeyboard(nameEditText);
			renameCancelButton = (Button) contentView
					.findViewById(R.id.rename_cancle_btn);
			renameSaveButton = (Button) contentView
					.findViewById(R.id.rename_save_btn);
			renameExtraButton = (Button) contentView
					.findViewById(2131427517);
			break;
		// Both progress types share one section with a looping frame animation.
		case Dlg_UploadRecord_Process:
		case Dlg_GetRequest_Process:
			// showFrameAnimation finds its image view through findViewById, which works here
			// because setContentView has already run.
			showFrameAnimation(); // 进度
			contentView.findViewById(R.id.layout_process).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.layout_rename)
					.setVisibility(View.GONE);
			contentView.findViewById(R.id.layout_delete).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_guide).setVisibility(View.GONE);
			if (message != null) {
				((TextView) contentView.findViewById(R.id.progress_message))
						.setText(message);
			}
			// Touching outside does not close a progress dialog; onBackPressed also ignores the
			// back key for the upload type.
			this.setCanceledOnTouchOutside(false);
			break;
		case Dlg_WifiSetting:
			contentView.findViewById(R.id.layout_wifisetting).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.layout_process).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_rename)
					.setVisibility(View.GONE);
			contentView.findViewById(R.id.layout_delete).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_guide).setVisibility(View.GONE);
			if (message != null) {
				((TextView) contentView.findViewById(R.id.wifi_message))
						.setText(message);
			}

			break;
		case Dlg_Guide:
			contentView.findViewById(R.id.layout_guide).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.layout_wifisetting).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_process).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_rename)
					.setVisibility(View.GONE);
			contentView.findViewById(R.id.layout_delete).setVisibility(
					View.GONE);
			// Index 0 leaves the guide image empty and attaches no tap listener, so only the back
			// key closes it. Any other non-zero index outside 1 to 4 gets the tap listener but no
			// image.
			if (guideIndex != 0) {
				ImageView guideView = (ImageView) contentView
						.findViewById(R.id.guide_image);
				switch (guideIndex) {
				case 1:
					guideView.setBackgroundResource(R.drawable.guide_1);
					break;
				case 2:
					guideView.setBackgroundResource(R.drawable.guide_2);
					break;
				case 3:
					guideView.setBackgroundResource(R.drawable.guide_3);
					break;
				case 4:
					guideView.setBackgroundResource(R.drawable.guide_4);
					break;
				default:
					break;
				}
				guideView.setOnClickListener(new GuideCloseListener(this));
			}
			break;
		case Dlg_EditView_Comment:
			contentView.findViewById(R.id.layout_comment).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.layout_description).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_guide).setVisibility(View.GONE);
			contentView.findViewById(R.id.layout_wifisetting).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_process).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_rename)
					.setVisibility(View.GONE);
			contentView.findViewById(R.id.layout_delete).setVisibility(
					View.GONE);
			commentEditText = (EditText) contentView
					.findViewById(R.id.comment_edit);
			commentSendButton = (Button) contentView
					.findViewById(R.id.send_comment_btn);
			CommonUtil2.showKeyboard(commentEditText);
			break;
		case Dlg_EditView_Description:
			contentView.findViewById(R.id.layout_description)
					.setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.layout_comment).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_guide).setVisibility(View.GONE);
			contentView.findViewById(R.id.layout_wifisetting).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_process).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.layout_rename)
					.setVisibility(View.GONE);
			contentView.findViewById(R.id.layout_delete).setVisibility(
					View.GONE);
			descEditText = (EditText) contentView
					.findViewById(R.id.description_edit);
			descSendButton = (Button) contentView
					.findViewById(R.id.send_button);
			CommonUtil2.showKeyboard(descEditText);
			// Existing description text pre-fills the field, with the cursor placed at its end.
			if (!TextUtils.isEmpty(message)) {
				descEditText.setText(message);
				descEditText.setSelection(message.length());
			}
			// The watcher is added after the pre-fill, so setting the initial text does not pass
			// through it.
			descEditText.addTextChangedListener(new NameLengthWatcher(this));
			break;
		default:
			break;
		}

		// These two buttons are looked up for every type. bindButtonListeners skips any null
		// button, and the rename, comment and description buttons are non-null only after their
		// own case.
		cancelButton = (Button) contentView.findViewById(R.id.cancel_btn);
		confirmButton = (Button) contentView.findViewById(R.id.confirm_btn);

		bindButtonListeners();
	}

	
	@Override
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed");
		// Upload progress cannot be closed with the back key; request progress still can.
		if (dialogType == DialogType.Dlg_UploadRecord_Process) {
			return;
		}
		if (dialogType == DialogType.Dlg_Guide) {
			// The flag is cleared only for a non-zero index, which is then zeroed, so a later tap
			// or back press writes nothing more.
			if (guideIndex != 0) {
				clearGuideFlag(this.guideIndex);
				guideIndex = 0;
			}

		}
		super.onBackPressed();
	}

	/**
	 * Each listener keeps this dialog and reads its fields when clicked, not when bound.
	 */
	private void bindButtonListeners() {
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new DeleteCancelListener(this));
		}
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new DeleteConfirmListener(this));
		}
		if (renameCancelButton != null) {
			renameCancelButton.setOnClickListener(new RenameCancelListener(this));
		}
		if (renameSaveButton != null) {
			renameSaveButton.setOnClickListener(new RenameSaveListener(this));
		}
		if (commentSendButton != null) {
			commentSendButton.setOnClickListener(new SubmitCommentListener(this));
		}
		if (descSendButton != null) {
			descSendButton.setOnClickListener(new ConfirmRecordListener(this));
		}
	}

	public void closeDialog() {
		dismiss();
	}

	/**
	 * closeDialog and dismissDialog both just call dismiss.
	 */
	public final void dismissDialog() {
		dismiss();
	}

	private void setWindowGravity(int gravity) {
		window = getWindow();
		// 设置显示位置
		window.setGravity(gravity);
	}

	public void showFrameAnimation() {
		ImageView imageView = (ImageView) findViewById(R.id.imageview_anim);
		AnimationDrawable animationDrawable = new AnimationDrawable();
		Bitmap bitmap = null;
		Resources resources = context.getResources();

		// Builds nine frames of 200 ms each. Each frame is found by drawable name through
		// getIdentifier and loaded through the shared BitmapCache.
		for (int i = 1; i <= 9; i++) {
			int id = -1;
			if (i < 10) {
				id = resources.getIdentifier("pandacycle000" + i, "drawable",
						context.getPackageName());
			} else {
				id = resources.getIdentifier("pandacycle00" + i, "drawable",
						context.getPackageName());
			}
			bitmap = BitmapCache.getInstance().getBitmap(id, context);
			Drawable drawble = new BitmapDrawable(bitmap);
			animationDrawable.addFrame(drawble, 200);
		}
		// Not one-shot, so the animation loops for as long as the view is shown.
		animationDrawable.setOneShot(false);
		imageView.setBackgroundDrawable(animationDrawable);
		animationDrawable.start();
	}

	/**
	 * Writes false to the first-run flag of guide 1 to 4 in the "PandaValues" preferences. Any
	 * other index commits an empty edit. commit writes synchronously on the calling thread.
	 */
	final void clearGuideFlag(int index) {
		SharedPreferences settings = context.getApplicationContext()
				.getSharedPreferences("PandaValues",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		switch (index) {
		case 1:
			editor.putBoolean("firstnotify_1", false);
			break;
		case 2:
			editor.putBoolean("firstnotify_2", false);
			break;
		case 3:
			editor.putBoolean("firstnotify_3", false);
			break;
		case 4:
			editor.putBoolean("firstnotify_4", false);
			break;
		default:
			break;
		}
		editor.commit();
	}

	/**
	 * The follow-up guide always uses index 4 and passes showGuide false, so it opens no further
	 * guide.
	 */
	public void showGuideDialog() {
		if (showGuide) {
			OperationDialog dialog = new OperationDialog(context,
					R.style.Theme_Dialog_Translucent,
					DialogType.Dlg_Guide, 4, false);
			dialog.show();
		}
	}

}
