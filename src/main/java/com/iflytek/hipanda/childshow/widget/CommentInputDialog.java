/*
 * Shows a dialog for writing a comment, a reply or a recording description, where the type string
 * picks the title, button text, hint and length limit. The content view must be set in onCreate
 * before initViews looks up its children. Separate listener classes share the package-visible
 * fields: MaxLengthTextWatcher reads inputView and maxLength, and SubmitClickListener reads
 * inputView, type, context and callback. The callback should be set with setCallback before the
 * user submits, since a null callback makes submit only dismiss.
 */
package com.iflytek.hipanda.childshow.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.CommonUtil2;

public class CommentInputDialog extends Dialog {
	Context context;
	InputCallback callback;

	EditText inputView;
	private TextView titleView;

	private View cancelButton;
	private TextView submitButton;

	// 输入内容类型
	String type;
	private String initialText;

	private int descriptionMaxLength = 20;
	private int commentMaxLength = 250;

	/**
	 * 输入内容最大长度
	 */
	int maxLength;

	public CommentInputDialog(Context context, String type, String initialText) {
		super(context, R.style.Dialog);
		this.context = context;
		this.type = type;
		this.initialText = initialText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.panda_dialog_comment);

		initViews();
	}

	private void initViews() {
		cancelButton = findViewById(R.id.panda_dialog_cancel_button);
		titleView = (TextView) findViewById(R.id.panda_dialog_title_view);

		submitButton = (TextView) findViewById(R.id.panda_input_dialog_submit);
		// The cast needs the layout to give the submit button a GradientDrawable background, which
		// then gets a 2-pixel white border.
		GradientDrawable background = (GradientDrawable) submitButton
				.getBackground();
		background.setStroke(2, Color.WHITE);

		inputView = (EditText) findViewById(R.id.panda_input_dialog_input);

		if (!TextUtils.isEmpty(type)) {
			if (type.equals("comment")) {
				titleView.setText("添加评论");
				submitButton.setText("发送");
				inputView.setHint("写评论");
				maxLength = commentMaxLength;
			} else if (type.equals("reply")) {
				titleView.setText("回复评论");
				submitButton.setText("发送");
				inputView.setHint("写评论");
				maxLength = commentMaxLength;
			} else if (type.equals("description")) {
				titleView.setText("添加描述");
				submitButton.setText("确定");
				inputView.setHint("输入录音描述，最多" + descriptionMaxLength + "个字");
				// Only the description type pre-fills text, and the cursor is placed after the
				// last character so typing appends.
				if (!TextUtils.isEmpty(initialText)) {
					inputView.setText(initialText);
					inputView.setSelection(initialText.length());
				}
				maxLength = descriptionMaxLength;

			}
		}

		// Focus is requested first so the keyboard opens for this field.
		inputView.requestFocus();
		CommonUtil2.showKeyboard(inputView);

		inputView.addTextChangedListener(new MaxLengthTextWatcher(this));

		cancelButton.setOnClickListener(new DismissClickListener2(this));

		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	public void setCallback(InputCallback callback) {
		this.callback = callback;
	}


}
