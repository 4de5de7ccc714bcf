/*
 * Shows a grid of background images from ImageGridAdapter once the layout is inflated. Item clicks
 * go to an inner listener whose handler does nothing, so choosing an image changes nothing in the
 * code here.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.ImageGridAdapter;

/**
 * 改变背景 Fragment
 */
public class ChangeBGFragment extends Fragment {

	View theView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {
		theView = inflater.inflate(R.layout.changebg_layout, null);

		// 绑定数据
		this.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GridView gv_changBg = (GridView) theView
						.findViewById(R.id.gv_changebg);
				gv_changBg.setAdapter(new ImageGridAdapter(getActivity()));
				
				gv_changBg.setOnItemClickListener(new ItemClickListener());
			}
		});

		return theView;
	}

	/**
	 * 选择背景 图片点击事件
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	}

}
