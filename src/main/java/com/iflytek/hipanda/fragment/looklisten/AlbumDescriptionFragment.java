/*
 * Shows one album's description and a row of colored tag labels. The album comes from the
 * constructor or from setAlbumDto. onCreateView inflates the root view and calls setViewsData,
 * which writes the description and has setDescriptionInfo rebuild the tags in a FlowLayout. Both
 * steps look up views through mRooView, so setAlbumDto works only after onCreateView has run. A
 * nested AlbumAdapter keeps a separate list of albums, reached through getAdapter.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iflytek.component.FlowLayout;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.umeng.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AlbumDescriptionFragment extends BaseFragment {
	View mRooView;
	Context mContext;
	BestAlbumDTO mBestAlbumDTO;
	private final AlbumAdapter adapter = new AlbumAdapter();

	/**
	 * 专辑详情请求返回的专辑数据
	 */
	static class AlbumAdapter {
		/**
		 * addItems appends, so adding the same list twice keeps duplicates. resetItems clears
		 * first, so afterwards the list matches its argument.
		 */
		final List<BestAlbumDTO> items = new ArrayList<BestAlbumDTO>();

		void addItems(List<BestAlbumDTO> list) {
			items.addAll(list);
		}

		void resetItems(List<BestAlbumDTO> list) {
			items.clear();
			items.addAll(list);
		}
	}

	public AlbumDescriptionFragment(Context mContext, BestAlbumDTO album) {
		this.mContext = mContext;
		this.mBestAlbumDTO = album;
	}

	AlbumAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Replaces the album and redraws at once. mRooView must already be set by onCreateView, or the
	 * view lookup in setViewsData fails on null.
	 */
	public void setAlbumDto(BestAlbumDTO album){
		this.mBestAlbumDTO = album;
		setViewsData();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRooView = inflater
				.inflate(R.layout.fragment_album_description, null);
		setViewsData();
		return mRooView;
	}

	private void setViewsData(){
	
		TextView tvAlbumDec = (TextView) mRooView
				.findViewById(R.id.album_detail_dec);
		// With a null album, the description text and any earlier tags are left as they were.
		if (mBestAlbumDTO != null) {
			// The three leading tabs indent the first line of the description.
			tvAlbumDec.setText("\t\t\t" + mBestAlbumDTO.getDescribes());
			setDescriptionInfo();
		}
	}
	
	private void setDescriptionInfo() {

		FlowLayout flowLayout = (FlowLayout) mRooView
				.findViewById(R.id.album_flow_layout);
		// Clearing first stops repeated calls, such as one for each setAlbumDto, from stacking
		// duplicate tags.
		flowLayout.removeAllViews();
		// One params object with 5-pixel margins on every side is shared by all the tags added
		// below.
		FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
				FlowLayout.LayoutParams.WRAP_CONTENT,
				FlowLayout.LayoutParams.WRAP_CONTENT);

		lp.setMargins(5, 5, 5, 5);
		// The author tag appears only when the author text is non-empty.
		if (!TextUtils.isEmpty(mBestAlbumDTO.getAuthor())) {
			TextView tvItem = new TextView(mContext);
			tvItem.setText("作者: " + mBestAlbumDTO.getAuthor());
			tvItem.setTextSize(13);
			tvItem.setPadding(5, 5, 5, 5);
			tvItem.setLayoutParams(lp);
			tvItem.setTextColor(mContext.getResources().getColor(
					R.color.color_white));
			int bgColor = Color.parseColor("#7bcdfd");
			tvItem.setBackgroundColor(bgColor);
			flowLayout.addView(tvItem);
		}
		{
			TextView tvItem = new TextView(mContext);
			tvItem.setText("共" + mBestAlbumDTO.getItemCount() + "集");
			tvItem.setTextSize(13);
			tvItem.setPadding(5, 5, 5, 5);
			tvItem.setLayoutParams(lp);
			tvItem.setTextColor(mContext.getResources().getColor(
					R.color.color_white));
			int bgColor = Color.parseColor("#9ae6c0");
			tvItem.setBackgroundColor(bgColor);
			flowLayout.addView(tvItem);
		}
		// The exchange description is shown as it is, with no label, and only when it is
		// non-empty.
		if (!TextUtils.isEmpty(mBestAlbumDTO.getExchangeDesc())) {
			TextView tvItem = new TextView(mContext);
			tvItem.setText(mBestAlbumDTO.getExchangeDesc());
			tvItem.setTextSize(13);
			tvItem.setPadding(5, 5, 5, 5);
			tvItem.setLayoutParams(lp);
			tvItem.setTextColor(mContext.getResources().getColor(
					R.color.color_white));
			int bgColor = Color.parseColor("#d8a5f4");
			tvItem.setBackgroundColor(bgColor);
			flowLayout.addView(tvItem);
		}
		// This tag and the next appear only when getIsNeedScore is true. The final order is
		// author, episode count, exchange description, exchange count and praise count, with any
		// absent tag skipped.
		if (mBestAlbumDTO.getIsNeedScore()) {
			TextView tvItem = new TextView(mContext);
			tvItem.setText("兑换数: " + mBestAlbumDTO.getExchangeCount());
			tvItem.setTextSize(13);
			tvItem.setPadding(5, 5, 5, 5);
			tvItem.setLayoutParams(lp);
			tvItem.setTextColor(mContext.getResources().getColor(
					R.color.color_white));
			int bgColor = Color.parseColor("#ff9a6e");
			tvItem.setBackgroundColor(bgColor);
			flowLayout.addView(tvItem);
		}
		if (mBestAlbumDTO.getIsNeedScore()) {
			TextView tvItem = new TextView(mContext);
			tvItem.setText("喜爱数: " + mBestAlbumDTO.getPraiseCount());
			tvItem.setTextSize(13);
			tvItem.setPadding(5, 5, 5, 5);
			tvItem.setLayoutParams(lp);
			tvItem.setTextColor(mContext.getResources().getColor(
					R.color.color_white));
			int bgColor = Color.parseColor("#ff94b6");
			tvItem.setBackgroundColor(bgColor);
			flowLayout.addView(tvItem);
		}

	}
}
