/*
 * Builds the listen page: it inflates the layout, routes each tile and icon click to a
 * MusicBarWindow activity, and shows which entries have pending notices. Click handling is shared
 * by one onClick, which picks a child window name from the clicked view's id and logs a click
 * event before launching. The notice state comes from AppNotifyDao; it is read once in
 * onCreateView and read again on every onResume, so the icons reflect changes made on other
 * screens. An age-split child fragment is placed into its container each time the view is created.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.dao.AppNotifyDao;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.BaseFragment;
import com.iflytek.umeng.ClickEventReporter;

import java.sql.SQLException;

/**
 * 听一听页
 */
public class LookListenFragment extends BaseFragment implements OnClickListener {

	// 我的音乐列表按钮
	ImageView immusiclistImg;
	// 我的下载列表按钮
	ImageView imdownloadImg;
	/**
	 * Created in onCreateView and reused by onResume, which the fragment lifecycle runs after the
	 * view exists.
	 */
	private AppNotifyDao appNotifyDao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// No parent is passed, so the root's layout params from the XML are dropped; the fragment
		// manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_looklisten, null);
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;// 获取当前屏幕的宽度
		appNotifyDao = new AppNotifyDao(this.getActivity());
		LinearLayout recentplayll = (LinearLayout) view.findViewById(R.id.recentplayll);
		LinearLayout downloadListLL = (LinearLayout) view.findViewById(R.id.donwloadListLL);
		LinearLayout myFavoriteLL = (LinearLayout) view.findViewById(R.id.myFavoriteLL);
		LinearLayout musicSearchLL = (LinearLayout) view.findViewById(R.id.musicSearchLL);
		LinearLayout myDownloadLL = (LinearLayout) view.findViewById(R.id.myDownloadLL);

		// Each entry has both a row layout and an icon wired to this fragment; onClick pairs their
		// ids so either one opens the same window.
		recentplayll.setOnClickListener(this);
		downloadListLL.setOnClickListener(this);
		myFavoriteLL.setOnClickListener(this);
		musicSearchLL.setOnClickListener(this);
		myDownloadLL.setOnClickListener(this);

		immusiclistImg = (ImageView) view.findViewById(R.id.imMusicList);
		imdownloadImg = (ImageView) view.findViewById(R.id.imdownload);
		ImageView recentplay = (ImageView) view.findViewById(R.id.recentplay);
		ImageView downLoad = (ImageView) view.findViewById(R.id.downLoad);
		ImageView search = (ImageView) view.findViewById(R.id.search);
		View selfListenLL = view.findViewById(R.id.selfListenLL);

		immusiclistImg.setOnClickListener(this);
		imdownloadImg.setOnClickListener(this);
		recentplay.setOnClickListener(this);
		downLoad.setOnClickListener(this);
		search.setOnClickListener(this);
		selfListenLL.setOnClickListener(this);

		// 分年龄段听
		ViewGroup splitAgeLl = (ViewGroup) view.findViewById(R.id.split_age_ll);
		splitAgeLl.setOnClickListener(this);
		// 最热专辑
		ViewGroup bestAlbumBtn = (ViewGroup) view.findViewById(R.id.best_album);
		bestAlbumBtn.setOnClickListener(this);

		// 动画按钮
		View cartoonLl = view.findViewById(R.id.cartoon);
		cartoonLl.setOnClickListener(this);

		// 查询用户选择的最新状态
		try {
			// Only the "pending" images are set here; when a flag is false the icon keeps whatever
			// the layout declares.
			AppNotify appNotify = appNotifyDao.getAppNotify();
			if (appNotify.isNotifyMyFavourite()) {
				
				immusiclistImg.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_mymusicing));
			}
			if (appNotify.isNotifyDownload()) {
				imdownloadImg.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_download_ing));
			}

		} catch (SQLException e) {
			// On a database error both icons keep their layout defaults and the view is still
			// returned.
			e.printStackTrace();
		}
		// Runs on every view creation, so a recreated view gets a fresh child fragment.
		initSplitAgeFragment();

		return view;
	}

	/**
	 * Uses the child manager so the nested fragment's lifecycle follows this fragment rather than
	 * the activity.
	 */
	private void initSplitAgeFragment() {
		FragmentManager chirdFm = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = chirdFm.beginTransaction();
		SplitAgeFragment splitAgeFragment = new SplitAgeFragment();
		// replace drops any fragment already in the container, so repeat calls leave one instance;
		// commit runs the change later on the main thread, not immediately.
		fragmentTransaction.replace(R.id.split_age_container, splitAgeFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onResume() {


		super.onResume();
		// 查询用户选择的最新状态
		try {
			// Unlike onCreateView, both branches set an image, so an icon goes back to normal once
			// its flag is cleared.
			AppNotify appNotify = appNotifyDao.getAppNotify();
			if (appNotify.isNotifyMyFavourite()) {
				immusiclistImg.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_mymusicing));
			} else {
				immusiclistImg.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_mymusic));
			}
			if (appNotify.isNotifyDownload()) {
				imdownloadImg.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_download_ing));
			} else {
				imdownloadImg.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_download));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {

		// All cases start the same activity; only the extras differ, and CHILD_WINDOW_NAME tells
		// MusicBarWindow which screen to show.
		Intent intent = new Intent(getActivity(), MusicBarWindow.class);
		switch (v.getId()) {
		case R.id.recentplayll:
		case R.id.recentplay:
			intent.putExtra("CHILD_WINDOW_NAME", "RecentPlay");
			ClickEventReporter.reportListenRecent(getActivity());
			break;
		case R.id.donwloadListLL:
		case R.id.imdownload:// 下载列表
			intent.putExtra("CHILD_WINDOW_NAME", "DownloadList");
			ClickEventReporter.reportListenDownloads(getActivity());
			break;
		case R.id.myFavoriteLL:
		case R.id.imMusicList:// 收藏列表
			intent.putExtra("CHILD_WINDOW_NAME", "Myfavorite");
			ClickEventReporter.reportListenCollect(getActivity());
			break;
		case R.id.musicSearchLL:
		case R.id.search:// 歌曲搜索
			intent.putExtra("CHILD_WINDOW_NAME", "MusicSearch");
			ClickEventReporter.reportListenSearch(getActivity());
			break;
		case R.id.myDownloadLL:
		case R.id.downLoad:// 正在下载
			intent.putExtra("CHILD_WINDOW_NAME", "Downloading");
			ClickEventReporter.reportListenDownloading(getActivity());
			break;
		case R.id.split_age_ll:
			intent.putExtra("CHILD_WINDOW_NAME", "SplitAge");
			ClickEventReporter.reportListenAge(getActivity());
			break;
		case R.id.best_album:
			// These two entries also pass an "origin" extra with the same window name; the other
			// entries set only CHILD_WINDOW_NAME.
			intent.putExtra("origin", "BestAlbum");
			intent.putExtra("CHILD_WINDOW_NAME", "BestAlbum");
			ClickEventReporter.reportListenAlbum(getActivity());
			break;
		case R.id.cartoon:
			intent.putExtra("origin", "Cartoons");
			intent.putExtra("CHILD_WINDOW_NAME", "CartoonClassificationFragment");
			ClickEventReporter.reportListenVideo(getActivity());
			break;
		case R.id.selfListenLL://已购专辑
			// When the user is not logged in the method returns before startActivity, so nothing
			// opens; this entry also reports no click event.
			if (!CommonUtil.isLogin(getActivity())) {
				return;
			}
			intent.putExtra("CHILD_WINDOW_NAME", "PayedAlbumListFragment");
			break;
		}
		// Reached by every branch except the early return in the purchased-album case.
		getActivity().startActivity(intent);
	}

}
