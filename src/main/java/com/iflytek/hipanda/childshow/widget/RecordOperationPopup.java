/*
 * Builds a full-width bottom popup menu for one recording, and its layout depends on the
 * recording's upload state. A state of 1 inflates the first menu layout. Any other state inflates
 * the second, which has share and public text fields. State 0 also enables or greys out the first
 * option and the share button based on network availability and isShowShare. Every option gets the
 * caller's click listener plus the internal PopupTouchListener for pressed images. An
 * OutsideTouchListener on the root view closes the popup on a release above the content panel.
 */
package com.iflytek.hipanda.childshow.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.NetworkUtil;
import com.iflytek.hipanda.util.NetworkUtil.NetTypeState;

public class RecordOperationPopup extends PopupWindow {
	private TextView mdShareTv;
	private TextView isPublicTv;

	/**
	 * Field initializers run after super(context), so this listener already exists when the
	 * constructor body attaches it, and inside the constructor the name refers to this field.
	 */
	private OnTouchListener onTouchListener = new PopupTouchListener(this);
	/**
	 * Package-visible so PopupTouchListener and OutsideTouchListener can look up child views.
	 */
	View contentView;

	@SuppressLint("InflateParams")
	public RecordOperationPopup(Activity context,
			OnClickListener onClickListener,
			OnTouchListener onTouchListener2, RecordInfoEntity recordInfoEntity,
			boolean isShowShare) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Upload state 1 uses the first layout and leaves mdShareTv and isPublicTv null.
		if (recordInfoEntity.getUploadState() == 1) {
			contentView = inflater.inflate(R.layout.panda_popup_record_menu,
					null);
		} else {
			contentView = inflater.inflate(R.layout.panda_popup_record_menu2,
					null);
			mdShareTv = (TextView) contentView
					.findViewById(R.id.info_share_content_md_tv);
			isPublicTv = (TextView) contentView
					.findViewById(R.id.panda_popup_menu_cancle_tv);
		}

		TextView headView = (TextView) contentView
				.findViewById(R.id.panda_popup_head);
		LinearLayout firstOption = (LinearLayout) contentView
				.findViewById(R.id.panda_popup_menu_edit_btn);
		LinearLayout secondOption = (LinearLayout) contentView
				.findViewById(R.id.panda_popup_menu_cancle_btn);
		LinearLayout thirdOption = (LinearLayout) contentView
				.findViewById(R.id.panda_popup_menu_delete_btn);
		LinearLayout shareBtn = (LinearLayout) contentView
				.findViewById(R.id.info_share_content_md_btn);
		// Only state 0 adjusts enabled state and colours, so other non-1 states keep the layout's
		// defaults.
		if (recordInfoEntity.getUploadState() == 0) {
			// With no network, the share button and the first option are disabled and their labels
			// drawn in the public_unable colour.
			if (NetworkUtil.getNetworkType(context) == NetworkUtil.NetTypeState.NetType_None) {
				shareBtn.setEnabled(false);
				mdShareTv.setTextColor(context.getResources().getColor(
						R.color.public_unable));
				firstOption.setEnabled(false);
				isPublicTv.setTextColor(context.getResources().getColor(
						R.color.public_unable));
			} else {
				if (mdShareTv != null && isPublicTv != null) {
					firstOption.setEnabled(true);
					isPublicTv.setTextColor(Color.BLACK);
					// With a network the first option is always enabled, and isShowShare decides
					// only whether sharing is allowed.
					if (isShowShare) {
						shareBtn.setEnabled(true);
						mdShareTv.setTextColor(Color.BLACK);
					} else {
						shareBtn.setEnabled(false);
						mdShareTv.setTextColor(context.getResources()
								.getColor(R.color.public_unable));
					}
				}
			}
		}
		firstOption.setOnClickListener(onClickListener);
		firstOption.setOnTouchListener(onTouchListener);
		secondOption.setOnClickListener(onClickListener);
		secondOption.setOnTouchListener(onTouchListener);
		thirdOption.setOnClickListener(onClickListener);
		thirdOption.setOnTouchListener(onTouchListener);
		headView.setText(recordInfoEntity.getRecordName());
		// The share button is attached only when the inflated layout contains it.
		if (shareBtn != null) {
			shareBtn.setOnClickListener(onClickListener);
			shareBtn.setOnTouchListener(onTouchListener);
		}
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// A focusable popup takes input focus while it is shown.
		setFocusable(true);
		setAnimationStyle(android.R.style.Animation_InputMethod);
		// 0xb0000000 is black at alpha 0xb0 (176 of 255), about 69% opaque, and it dims the area
		// behind the menu.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new OutsideTouchListener(this));
	}
}
