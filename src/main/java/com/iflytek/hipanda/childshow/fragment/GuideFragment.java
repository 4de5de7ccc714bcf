/*
 * Lays out a bottom bar of three images, each with its own click listener, and pads the side
 * images so they sit in the space around the centre image. The padding is computed in
 * onActivityCreated from the screen width in pixels and each drawable's intrinsic width.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iflytek.hipanda.R;

public class GuideFragment extends Fragment {

	private ImageView imageLeft;
	private ImageView imageCenter;
	private ImageView imageRight;
	public static final String TAG = GuideFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.act_main_bottom_bar, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		View view = this.getView();
		if (view != null) {
			imageLeft = (ImageView) view.findViewById(R.id.main_bar_image_left);
			imageCenter = (ImageView) view
					.findViewById(R.id.main_bar_image_center);
			imageRight = (ImageView) view
					.findViewById(R.id.main_bar_image_right);
			imageLeft.setOnClickListener(new ChildShowClickListener(this));
			imageCenter.setOnClickListener(new RecordClickListener(this));
			imageRight.setOnClickListener(new MyShowClickListener(this));

			int width = getScreenWidth();

			// All three views must have a drawable set, or getDrawable returns null and these
			// calls throw.
			int leftWidth = imageLeft.getDrawable().getIntrinsicWidth();
			int centerWidth = imageCenter.getDrawable().getIntrinsicWidth();
			int rightWidth = imageRight.getDrawable().getIntrinsicWidth();

			// spaceWidth is the room on each side of the centre image. With a 1080-pixel screen, a
			// 200-pixel centre and a 160-pixel left image, spaceWidth is 440. The left image's
			// outer padding is (440 - 160) / 2 = 140, and l is 140 + 100 = 240.
			int spaceWidth = (width - centerWidth) / 2;
			int l = (spaceWidth - leftWidth) / 2 + centerWidth / 2;
			int r = (spaceWidth - rightWidth) / 2 + centerWidth / 2;
			imageLeft.setPadding((spaceWidth - leftWidth) / 2, 0, l, 0);
			imageRight.setPadding(r, 0, (spaceWidth - leftWidth) / 2, 0);
		}

	}

	/**
	 * Reads the default display's width in pixels through the WindowManager. It needs the fragment
	 * to be attached, since it calls getActivity.
	 */
	private int getScreenWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		disp.getMetrics(metric);

		return metric.widthPixels;
	}

}
