/*
 * Shows one video album: it resolves the album id from the launching intent, fetches the album and
 * its items over HTTP, and fills a two-page ViewPager whose first page is the item list and whose
 * second is the description. The fetched list, bestAlbumItemDTOList, is shared state read by item
 * taps, play-all, favourite-all, download-all, the download-finish receiver and the music bar
 * event, and it stays null until the first fetch succeeds. onResume starts that first fetch, and
 * later resumes only re-mark the current item. Per-row favourite buttons go through a
 * VideoAlbumDetailItemClickListener whose callbacks write back into this fragment's DAOs,
 * appNotify and adapter.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.component.AutoListView.OnLoadListener;
import com.iflytek.component.AutoListView.OnRefreshListener;
import com.iflytek.component.ImageLoader;
import com.iflytek.component.NetworkHelper;
import com.iflytek.component.PopupMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.AlbumItemAdapter;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.ActivityUtils;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.LoadingDialog;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.dao.AppNotifyDao;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.pojo.AlbumAndItemsDTO;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DTOHelper;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.umeng.BaseFragment;
import com.iflytek.umeng.ClickEventReporter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click target for the action buttons and popup rows, as the load/refresh listener for
 * the list, and as the music bar event sink.
 */
public class VideoAlbumDetailFragment  extends BaseFragment implements OnClickListener, OnLoadListener, OnRefreshListener,IMusicBarEvent {

	private final String TAG = "BestAlbumDetailFragment";

	View thisView;

	private ImageView imageViewBanner, moreImg;
	private TextView more_author, more_total,albumName, remark;
	private LinearLayout packUp;

	/**
	 * Album id sent as packageid in the request URL; it is set once in onCreateView, either from
	 * the notification extra or from the album passed in the intent.
	 */
	private String dataId;
	/**
	 * Starts as the album from the intent and is replaced by the server's info on every successful
	 * fetch; downloadAll does nothing while it is null.
	 */
	BestAlbumDTO currentWindowData;

	// 分页获取精选专辑的下一页
	int totalPageCount = 1;
	int pageSize = 10;
	/**
	 * onRefresh resets page to 1; onLoad advances it only while it is below totalPageCount.
	 */
	private int page = 1;

	ListView listviewSong;
	AlbumItemAdapter adapter;

	/**
	 * Created after each request is queued and dismissed by whichever callback fires.
	 */
	LoadingDialog loadingDialog;

	AlbumDescriptionFragment albumDescriptionFragment;
	ViewPager viwPager;
	/**
	 * Row-button handler; it is reattached to every new adapter because each fetch builds a fresh
	 * one.
	 */
	ItemClickListener2 clickWorker;

	private PopupMenu popupMenu;

	MusicDao musicDao;
	DownloadTaskDao downloadTaskDao;
	AppNotifyDao appNotifyDao;
	/**
	 * Read once in onCreateView and stays null if that read throws; the favourite callback sets
	 * its favourite flag and saves it back.
	 */
	AppNotify appNotify;

	private FrameLayout frameLayoutPackUp;
	MyMusicDownloadReceiver musicReceiver;

	ImageLoader loader = new ImageLoader();

	/**
	 * Null until the first fetch succeeds; each fetch replaces it wholesale.
	 */
	List<BestAlbumItemDTO> bestAlbumItemDTOList;

	@Override
	public void onDestroy() {
		// The receiver is registered in onCreateView, so it is unregistered here on the same
		// activity.
		if (musicReceiver != null) {
			getActivity().unregisterReceiver(musicReceiver);
		}

		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		thisView = inflater.inflate(R.layout.fragment_video_album_detail_view,
				null);
		thisView.findViewById(R.id.layoutWifi).setVisibility(View.GONE);
		
		// A notification launch carries only the id string; other launches carry the whole
		// BestAlbumDTO and fall back to the id extra when it is absent.
		if ("NotificationBar".equals(getActivity().getIntent().getStringExtra(
				"CHILD_WINDOW_FROM"))) {
			dataId = (String) getActivity().getIntent().getSerializableExtra(
					"CHILD_WINDOW_DATA_ID");
		} else {
			currentWindowData = (BestAlbumDTO) getActivity().getIntent()
					.getSerializableExtra("CHILD_WINDOW_DATA");
			if (currentWindowData != null)
				dataId = currentWindowData.getId() + "";
			else {
				getActivity().getIntent();
				dataId = (String) getActivity().getIntent()
						.getSerializableExtra("CHILD_WINDOW_DATA_ID");
			}
		}
		
		// This local shadows the TextView field of the same name, which is why the field is
		// written as this.albumName below.
		String albumName = (String) getActivity().getIntent().getSerializableExtra("albumName");
		musicDao = new MusicDao(getActivity());
		downloadTaskDao = new DownloadTaskDao(getActivity());
		appNotifyDao = new AppNotifyDao(getActivity());
		// A failed read leaves appNotify null, and the view is still built.
		try {
			appNotify = appNotifyDao.getAppNotify();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		remark = (TextView) thisView.findViewById(R.id.remark);
		moreImg = (ImageView) thisView.findViewById(R.id.moreImg);
		more_total = (TextView) thisView.findViewById(R.id.more_total);
		more_author = (TextView) thisView.findViewById(R.id.more_author);
		this.albumName= (TextView) thisView.findViewById(R.id.albumName);
        
		packUp = (LinearLayout) thisView.findViewById(R.id.packUp);

		frameLayoutPackUp = (FrameLayout) thisView.findViewById(R.id.frameLayoutPackUp);
		frameLayoutPackUp.setVisibility(View.GONE);
		this.albumName.setText(albumName);
		imageViewBanner = (ImageView) thisView.findViewById(R.id.imageViewBanner);

		// 播放全部
		thisView.findViewById(2131427413).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						playAll();
					}
				});

		thisView.findViewById(R.id.layout_play_all).setOnClickListener(this);

		// 收藏全部
		thisView.findViewById(R.id.favicon_all).setOnClickListener(this);

		// 下载全部
		thisView.findViewById(R.id.download_all).setOnClickListener(this);

		// Must run before listviewSong is used below, because initViewPage is what creates the
		// list view.
		initViewPage();

		// 歌曲列表ListView绑定点击单个歌曲事件
		listviewSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parentView,
					View clickedView, int position, long id) {
				// 重置歌曲是否被点击状态
				processItemClick(position);
			}
		});

		// 处理歌曲列表收藏按钮的点击事件...
		clickWorker = new VideoAlbumDetailItemClickListener(this);

		// 注册一个广播, 监听数据
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
		musicReceiver = new MyMusicDownloadReceiver();
		getActivity().registerReceiver(musicReceiver, filter);
		return thisView;
	}

	/**
	 * The first pass clears the select and action flags on every item, noting whether any item had
	 * an open action row and the index of the last selected one. If an action row was open, the
	 * tap only closes it and restores the previous selection without playing: with item 2 selected
	 * and item 4's row open, tapping item 0 leaves item 2 selected and nothing plays. Otherwise
	 * the tapped item becomes selected and playback starts there. The position must index the
	 * loaded list.
	 */
	final void processItemClick(int position) {
		BestAlbumItemDTO dto = bestAlbumItemDTOList.get(position);
		// 重置歌曲是否被选中状态
		int prevePosition = -1;
		int i = 0;
		boolean actionPop = false;
		for (BestAlbumItemDTO tmp : bestAlbumItemDTOList) {
			if (tmp.getIsOpenAction()) {
				actionPop = true;
			}
			if (tmp.getIsselect()) {
				prevePosition = i;
			}
			i++;
			tmp.setIsselect(false);
			tmp.setIsOpenAction(false);
		}

		if (actionPop) {
			if (prevePosition != -1) {
				bestAlbumItemDTOList.get(prevePosition).setIsselect(true);
			}
			adapter.notifyDataSetChanged();
		} else {
			dto.setIsselect(true);
			adapter.notifyDataSetChanged();

			playVideos(position);

		}

	}

	/**
	 * The whole list is converted so the player can move through every item, starting at position.
	 */
	private void playVideos(int position) {
		ArrayList<Music> musicArrayList = DTOHelper
				.bestAlbumToMusicArrayList(bestAlbumItemDTOList);
		ActivityUtils.gotoVideoPlayActivity(getActivity(), position,
				musicArrayList);
	}

	/**
	 * Picks the .mp4 or .mp3 file check by item type, keyed on the item's guid.
	 */
	final boolean isExist(BestAlbumItemDTO dto) {
		if (dto.isVideo()) {
			return FileHelper.isMP4FileExit(dto.getGuid());
		} else {
			return FileHelper.isMP3FileExit(dto.getGuid());
		}
	}

	@Override
	public void onLoad() {
		if (page < totalPageCount) {
			page++;
			BindBestAlbumData(1);
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		BindBestAlbumData(0);
	}

	/**
	 * Routes the popup's favourite and download rows to the same handlers as the favicon_all and
	 * download_all buttons; favoriteAll and downloadAll dismiss the popup stored here.
	 */
	public void setMenuParam(PopupMenu pop) {
		popupMenu = pop;
		View ConentView = popupMenu.ConentView;
		LinearLayout favoriteLayout = (LinearLayout) ConentView
				.findViewById(R.id.favorite_layout);
		LinearLayout downloadLayout = (LinearLayout) ConentView
				.findViewById(R.id.download_layout);

		favoriteLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_play_all:
			playAll();
			break;
		case R.id.favicon_all:
			favoriteAll();
			break;
		case R.id.download_all:
			downloadAll();
			break;
		case R.id.favorite_layout:
			favoriteAll();
			break;
		case R.id.download_layout:
			downloadAll();
			break;
		default:
			break;
		}
	}

	/**
	 * Goes through processItemClick at index 0, so an open action row is closed instead of
	 * playback starting.
	 */
	final void playAll(){
		if (bestAlbumItemDTOList != null && bestAlbumItemDTOList.size() > 0) {
			processItemClick(0);
		}
	}
	
	// 收藏全部
	private void favoriteAll() {
		ClickEventReporter.reportAlbumCollectAll(getActivity());
		if (CommonUtil.isLogin(getActivity())) {
			NetworkHelper networkHelper = new NetworkHelper();
			if (NetworkHelper.isNetworkConnected(getActivity())) {
				Map<String, String> params = new HashMap<String, String>();
				StringBuilder builder = new StringBuilder();
				if (bestAlbumItemDTOList != null)
				for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
					Music music = dto.toMusic();
					if (!music.getIsFavourite()) {
						builder.append(music.getId()).append(",");
					}
				}

				String ids = builder.toString();
				// The trailing comma is dropped, giving "11,13"; if every item is already
				// favourite the string is empty, nothing is posted and the popup stays open.
				if (!Strings.isNullOrEmpty(ids)) {
					ids = builder.deleteCharAt(builder.length() - 1)
							.toString();
					params.put("uid", APPSettingHelper.User.getUid());
					params.put("iscollect", "true");
					params.put("guid", ids);
					// The list is refreshed right after posting, before the server replies; the
					// callback handles the reply.
					XBAPIHelper.postFavourite(params, new VideoAlbumCollectAllCallback(this), getActivity());

					popupMenu.dismiss();
					adapter.notifyDataSetChanged();
				}
			} else {
				popupMenu.dismiss();
			}
		}
	}

	// 下载全部
	private void downloadAll() {
		ClickEventReporter.reportAlbumDownloadAll(getActivity());
		if (currentWindowData != null) {
			NetworkHelper networkHelper = new NetworkHelper();
			if (!NetworkHelper.isNetworkConnected(getActivity())) {
				popupMenu.dismiss();
				return;
			}
			if (!CommonUtil.checkWifiDownload(getActivity())) {
				return;
			}
			try {
				DownloadTask task;
				// Each item is saved as a DownloadTask and then broadcast to the downloader. An
				// exception ends the loop, so items already handled stay saved and broadcast, and
				// the failure tip is shown instead of the start tip.
				for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
					// 保存到数据库
					task = dto.toDownloadTask();

					new DownloadTaskDao(getActivity()).saveTask(task);

					Intent mIntent = new Intent();
					mIntent.setAction("com.iflytek.MESSAGE_DownloadMusic");
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic",
							task);
					mIntent.putExtras(mBundle);
					getActivity().sendBroadcast(mIntent);

				}
				TipMsgHelper.ShowMsg(getActivity(), "开始下载 《"
						+ currentWindowData.getName() + "》");
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "Error: ", e);
				TipMsgHelper.ShowMsg(getActivity(), "专辑 "
						+ currentWindowData.getName() + " 添加到下载列表失败");

			}

			popupMenu.dismiss();

		}
	}

	/**
	 * Loads the banner and the author line; an empty author uses INVISIBLE, so the line keeps its
	 * layout space.
	 */
	final void setViewInfo(BestAlbumDTO window) {
		loader.loadImage(window.getBanner(), null, imageViewBanner);

		if (!TextUtils.isEmpty(window.getAuthor())) {
			more_author.setText("作者：" + window.getAuthor());
			more_author.setVisibility(View.VISIBLE);
		} else {
			more_author.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Requests the album by dataId and the current user's uid. The response is parsed into
	 * AlbumAndItemsDTO, which replaces both the item list and the album info. The selection is
	 * then re-marked from the currently playing music, the count text is updated, and a new
	 * adapter is built.
	 */
	void BindBestAlbumData(int modeType) {

		String url = String
				.format("http://media.example/ResCategory/GetPackageSingle?packageid=%s&albumtype=video&uid=%s",
						dataId, APPSettingHelper.User.getUid());
		Log.i("BindBestAlbumData", url);

		com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url,

		new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				loadingDialog.dismiss();

				try {

					AlbumAndItemsDTO dto = com.alibaba.fastjson.JSON.parseObject(
							response, AlbumAndItemsDTO.class);
					bestAlbumItemDTOList = dto.getItems();
					currentWindowData = dto.getInfo();

					setViewInfo(currentWindowData);

					if (bestAlbumItemDTOList != null) {
						// The returned index is handed straight to CommonUtil.selected for the
						// list view.
						int idx = CommonUtil.formatBestAlbumItemDTOs(
								bestAlbumItemDTOList,
								PandaApplication.CurrentMusic,
								"BestAlbumDetailFragment");

						CommonUtil.selected(listviewSong, idx);

						StringBuilder builder = new StringBuilder();
						// For 12 items the text reads " 共12个".
						builder.append(" 共").append(bestAlbumItemDTOList.size())
								.append("个");
						more_total.setText(builder.toString());
					}

					// A fresh adapter is built on every fetch, so the click worker is set again
					// below.
					adapter = new AlbumItemAdapter(
							VideoAlbumDetailFragment.this.getActivity(),
							bestAlbumItemDTOList, listviewSong);

					listviewSong.setAdapter(adapter);

					adapter.setItemClickWorker(clickWorker);

				} catch (Exception e) {
					e.printStackTrace();
					TipMsgHelper.ShowMsg(getActivity(), "加载 精选专辑 出了点小问题");
				}
			}

			@Override
			public void onError(NetroidError error) {
				loadingDialog.dismiss();
				TipMsgHelper.ShowMsg(getActivity(), "当前无网络哦!!!");
			}

		});

		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(getActivity()).add(request);
		// The dialog is assigned after the request is queued; the callbacks read the field when
		// they run.
		loadingDialog = DialogHelper.getIt(getActivity()).GetLoadingDialog(
				0);
		loadingDialog.show();
	}

	/**
	 * Page 0 is the item list and page 1 the description, which is built from the intent's album
	 * rather than the server's info. The two tab buttons jump straight to those pages.
	 */
	private void initViewPage() {

		ArrayList<View> pageViews = new ArrayList<View>();

		BestAlbumDTO currentWindowData2 = (BestAlbumDTO) getActivity()
				.getIntent().getSerializableExtra("CHILD_WINDOW_DATA");

		albumDescriptionFragment = new AlbumDescriptionFragment(
				getActivity(), currentWindowData2);
		View descriptionView = albumDescriptionFragment.onCreateView(
				getActivity().getLayoutInflater(), null, null);

		listviewSong = (ListView) getActivity().getLayoutInflater().inflate(
				R.layout.list_refresh, null);

		pageViews.add(listviewSong);
		pageViews.add(descriptionView);

		viwPager = (ViewPager) thisView.findViewById(R.id.viewPagerContent);

		viwPager.setAdapter(new MyViewPagerAdapter(pageViews));
		viwPager.setCurrentItem(0);

		viwPager.setOnPageChangeListener(new MyOnPageChangeListener());

		thisView.findViewById(R.id.tabButtonSongList).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						viwPager.setCurrentItem(0);
					}
				});

		thisView.findViewById(R.id.tabButtonAlbumDescription)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						viwPager.setCurrentItem(1);

					}
				});
	}

	/**
	 * The first resume fetches the album. Later ones, such as after returning from the player,
	 * only re-mark the item that matches the current music.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (bestAlbumItemDTOList == null) {
			BindBestAlbumData(0);
		} else {

			int idx = CommonUtil.formatBestAlbumItemDTOs(
					bestAlbumItemDTOList,
					PandaApplication.CurrentMusic,
					"BestAlbumDetailFragment");

			CommonUtil.selected(listviewSong, idx);
		}
	}

	/**
	 * Serves a fixed list of views. Each view is both the page and its key, so isViewFromObject
	 * compares identity, and there is no state to save or restore.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {

		private List<View> pageViews;

		public MyViewPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public void destroyItem(View arg0, final int arg1, Object arg2) {
			((ViewPager) arg0).removeView(this.pageViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return this.pageViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, final int arg1) {
			((ViewPager) arg0).addView(this.pageViews.get(arg1));
			return this.pageViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Hides both tab indicators and then shows the one for the selected page; any page other than
	 * 0 shows the second.
	 */
	private class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

			thisView.findViewById(R.id.viewTabButtonBackground1)
					.setVisibility(View.INVISIBLE);

			thisView.findViewById(R.id.viewTabButtonBackground2)
					.setVisibility(View.INVISIBLE);

			if (arg0 == 0) {
				thisView.findViewById(R.id.viewTabButtonBackground1)
						.setVisibility(View.VISIBLE);
			} else {
				thisView.findViewById(R.id.viewTabButtonBackground2)
						.setVisibility(View.VISIBLE);
			}

		}
	}

	// Music Download Receiver

	private class MyMusicDownloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收下载结束消息，标记已下载的条目
			if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
				DownloadTask task = (DownloadTask) intent.getExtras()
						.getSerializable("com.iflytek.MESSAGE_DownloadMusicFinish");
				if (task != null && bestAlbumItemDTOList != null) {
					for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
						if (dto.getGuid().equals(task.getId())) {
							dto.setIsdownLoad(true);
							break;
						}
					}
				}
				if (getActivity() != null && adapter != null)
					adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sets the playlist title from the intent and copies the collected flag of the item matching
	 * the current music onto that music. On NextMusic, when playback came from the
	 * BestAlbumDetailFragment tag, it selects the item matching the next music and clears all
	 * others. The loops do not break, so with duplicate guids the last match wins.
	 */
	@Override
	public void fireEvent(String eventName) {
		PandaApplication.PlayListTitle = getActivity().getIntent()
				.getStringExtra("CHILD_WINDOW_TITLE");

		if (PandaApplication.CurrentMusic != null) {
			Music music = PandaApplication.CurrentMusic;
			for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
				if (dto.getGuid().equals(music.getId())) {
					music.setIsFavourite(dto.getIsCollect());
				}
			}
		}
		

		if (eventName.equals("NextMusic") && PandaApplication.CurrentMusic != null
				&& "BestAlbumDetailFragment".equals(PandaApplication.CurrentFrom)) {

			Music nextMusic = MusicService.getNextMusic(PandaApplication.CurrentMusic.getId());
			// 找到：
			for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
				if (dto.getGuid().equals(nextMusic.getId())) {
					dto.setIsselect(true);
				} else {
					dto.setIsselect(false);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

}
