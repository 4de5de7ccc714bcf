/*
 * Compound row showing listen, praise, share and comment counters for one found record. initViews
 * inflates the layout into this view and listens for taps on the listen, praise and share areas.
 * setFoundInfoEntity fills in the counts and the praise button's background. onClick forwards each
 * area tap to the RecordMenuCallback as its first, second or third option, and ignores taps while
 * no callback is set.
 */
package com.iflytek.hipanda.childshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;

/**
 * 播放控制View
 */
public class PlayControlView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private ViewGroup rootView;
	private View listenLayout;
	private View praiseLayout;
	private View shareLayout;

	private ImageButton listenButton;
	private ImageButton praiseButton;
	private ImageButton shareButton;
	private ImageButton commentButton;

	private TextView listenCountView;
	private TextView praiseCountView;
	private TextView shareCountView;
	private TextView commentCountView;

	private FoundInfoEntity foundInfo;

	private RecordMenuCallback controlListener;

	public PlayControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Both constructors inflate at once, so the child views exist before any setter is called.
		initViews();
	}

	public PlayControlView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public void setOnControlActionListener(RecordMenuCallback listener) {
		this.controlListener = listener;
	}

	private void initViews() {

		rootView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.local_found_item_operate, this, true);
		listenLayout = rootView.findViewById(R.id.record_listen_layout);
		praiseLayout = rootView.findViewById(R.id.record_praise_layout);
		shareLayout = rootView.findViewById(R.id.record_share_layout);

		listenButton = (ImageButton) rootView.findViewById(R.id.btn_listen);
		praiseButton = (ImageButton) rootView.findViewById(R.id.btn_zan);
		shareButton = (ImageButton) rootView.findViewById(R.id.btn_share);
		commentButton = (ImageButton) rootView.findViewById(R.id.btn_comment);

		listenCountView = (TextView) rootView
				.findViewById(R.id.text_listen_count);
		praiseCountView = (TextView) rootView.findViewById(R.id.text_zan_count);
		shareCountView = (TextView) rootView
				.findViewById(R.id.text_share_count);
		commentCountView = (TextView) rootView
				.findViewById(R.id.text_comment_count);

		// Taps are taken on the area layouts, not the buttons. The comment button and its counter
		// get no click listener here.
		listenLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
	}

	public void setFoundInfoEntity(FoundInfoEntity foundInfo) {
		// The entity is stored even when null, but a null entity or record returns early and
		// leaves the previous counts on screen.
		this.foundInfo = foundInfo;
		if (foundInfo == null || foundInfo.getRecordInfo() == null) {
			return;
		}
		RecordInfoEntity recordInfo = foundInfo.getRecordInfo();

		// Each count becomes text by concatenation with an empty string, so 12 becomes "12".
		listenCountView.setText(recordInfo.getListenCount() + "");
		praiseCountView.setText(recordInfo.getPraiseCount() + "");
		shareCountView.setText(recordInfo.getShareCount() + "");
		commentCountView.setText(recordInfo.getCommentCount() + "");
		// When isCanPraise is true the praise button gets round_rect_press; otherwise it gets
		// round_rect_flull.
		if (foundInfo.isCanPraise()) {
			praiseButton.setBackgroundResource(R.drawable.round_rect_press);
		} else {
			praiseButton.setBackgroundResource(R.drawable.round_rect_flull);
		}
	}

	@Override
	public void onClick(View v) {
		// The ids match the three layouts registered in initViews; any other id is ignored.
		switch (v.getId()) {
		case R.id.record_listen_layout:
			if (controlListener != null) {
				controlListener.onFirstOption();
			}
			break;
		case R.id.record_praise_layout:
			if (controlListener != null) {
				controlListener.onSecondOption();
			}
			break;
		case R.id.record_share_layout:
			if (controlListener != null) {
				controlListener.onThirdOption();
			}
			break;
		default:
			break;
		}
	}
}
