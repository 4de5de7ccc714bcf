/*
 * Shows a category's recommended tracks, fetched over HTTP and parsed with fastjson, and lets the
 * user play, favourite, open the parent album of, or download them. The category comes from the
 * host activity's intent, and the parsed list and its adapter are the state every handler shares;
 * both stay null until the first response arrives. Row taps either close an open row action panel
 * or publish the list as the global playlist and broadcast a play request. Row buttons and the
 * popup menu send favourite calls through XBAPIHelper and mirror the result into local DAOs, or
 * queue download tasks by broadcast. A receiver registered in onCreateView and unregistered in
 * onDestroy, together with fireEvent, keeps the highlighted row in step with playback.
 */
package com.iflytek.hipanda.fragment.recommend;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.component.NetworkHelper;
import com.iflytek.component.PopupMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.BestAlbumAdapter;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.LoadingDialog;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.dao.AppNotifyDao;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.fragment.MusicPlayFragment;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DTOHelper;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.pojo.RecommendDTO;
import com.iflytek.hipanda.service.MusicBinder;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.BaseFragment;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertRecommendFragment extends BaseFragment implements
		View.OnClickListener, IMusicBarEvent {
	int pageSize = 10;
	int totalPageCount = 1;
	private int page = 1;
	/**
	 * Built only in BindListViewData after a successful parse, so it is null until then.
	 */
	BestAlbumAdapter adapter;
	ListView listview;
	MusicPlayFragment musicBar;

	/**
	 * Registered at the end of onCreateView and unregistered in onDestroy.
	 */
	MyMusicDownloadReceiver musicReceiver;
	DownloadTaskDao downloadDao;
	DownloadTaskDao downloadTaskDao;
	MusicDao musicDao;
	/**
	 * Read once per onCreateView; if that read throws SQLException it keeps its earlier value,
	 * which is null on the first creation.
	 */
	AppNotify appNotify;
	AppNotifyDao appNotifyDao;
	LoadingDialog loadingDialog;
	String TAG = "ExpertRecommendFragment";
	/**
	 * Null until the first successful response; onResume uses that null to decide whether to load.
	 */
	List<BestAlbumItemDTO> bestAlbumItemDTOList;
	ItemClickListener2 clickWorker;
	private MusicBinder binder;

	public void setMusicBar(MusicPlayFragment musicBar) {
		this.musicBar = musicBar;
	}

	PopupMenu popupMenu;

	/**
	 * Wires the favourite and download-all rows of the popup's content view to onClick; it must
	 * run before the menu is shown, since onClick dismisses popupMenu.
	 */
	public void setMenuParam(PopupMenu popupMenu) {
		this.popupMenu = popupMenu;
		View menuView = popupMenu.ConentView;
		LinearLayout favourite_layout = (LinearLayout) menuView
				.findViewById(R.id.favourite_layout);
		LinearLayout download_all_layout = (LinearLayout) menuView
				.findViewById(R.id.download_all_layout);

		// 添加事件
		favourite_layout.setOnClickListener(this);
		download_all_layout.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// Unregister only if onCreateView got far enough to register the receiver.
		if (musicReceiver != null) {
			getActivity().unregisterReceiver(musicReceiver);
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.experthot_frag, null);

		listview = (ListView) view.findViewById(R.id.experthot_lv);

		// The DAOs are rebuilt on each view creation and are used by the favourite callbacks
		// below.
		musicDao = new MusicDao(getActivity());
		downloadTaskDao = new DownloadTaskDao(getActivity());
		appNotifyDao = new AppNotifyDao(getActivity());
		try {
			appNotify = appNotifyDao.getAppNotify();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// 判断是否有项操作打开,用于取消打开的项操作。
				boolean isOpenAction = false;
				// 打开项操作的打勾操作,用来标记还原打勾的项。
				BestAlbumItemDTO isOpenActionSelect = null;

				BestAlbumItemDTO selectItem = bestAlbumItemDTOList
						.get(position);
				// Clears every row's select and open-action flags while remembering whether any
				// panel was open and which row was checked. For example, with row 2's panel open
				// and row 5 checked, tapping row 7 only closes the panel and re-checks row 5, and
				// nothing plays.
				for (BestAlbumItemDTO item : bestAlbumItemDTOList) {
					if (item.getIsOpenAction())
						isOpenAction = true;
					if (item.getIsselect())
						isOpenActionSelect = item;
					item.setIsselect(false);
					item.setIsOpenAction(false);

				}

				if (isOpenAction) {
					if (null != isOpenActionSelect)
						isOpenActionSelect.setIsselect(true);
					adapter.notifyDataSetChanged();
				} else {
					selectItem.setIsselect(true);
					adapter.notifyDataSetChanged();
					// The whole list becomes the system playlist, and CurrentFrom is set to the
					// same string that fireEvent compares before it moves the highlight on
					// NextMusic.
					PandaApplication.PlayListTitle = "同龄热播";

					PandaApplication.SystemPlayList = DTOHelper
							.bestAlbumToMusicList(bestAlbumItemDTOList);
					PandaApplication.CurrentFrom = "ExpertRecommendFragment";

					// The play request is a broadcast whose action string doubles as the key of
					// the serialized Music extra.
					Intent intent = new Intent();
					intent.setAction("com.iflytek.MusicPlayURI");
					Music music = selectItem.toMusic();
					Bundle bundle = new Bundle();
					bundle.putSerializable("com.iflytek.MusicPlayURI", music);
					intent.putExtras(bundle);
					getActivity().sendBroadcast(intent);

				}
			}

		});

		// 监听事件
		clickWorker = new ItemClickListener2() {

			// The adapter gets this listener in BindListViewData and passes the row's
			// BestAlbumItemDTO as scope. Id 2 toggles favourite, 3 opens the album, 4 downloads
			// one track, and the download-all id queues every row.
			@Override
			public void ListViewtClick(int id, final Object scope) {
				final BestAlbumItemDTO dto = (BestAlbumItemDTO) scope;

				switch (id) {
				// 收藏
				case 2:
					// When no user is logged in this case does nothing.
					if (CommonUtil.isLogin(getActivity())) {
						final Music music = dto.toMusic();
						// The track's current favourite state picks the request: an unfavourite
						// call if it is a favourite, otherwise a favourite call.
						if (music.getIsFavourite()) {
							Map<String, String> querystring = new HashMap<String, String>();
							querystring.put("uid",
									APPSettingHelper.User.getUid());
							querystring.put("guid", music.getId());
							querystring.put("iscollect", "false");
							XBAPIHelper.postFavourite(querystring,
									new Listener() {

										@Override
										public void onSuccess(Object response) {

											// Local rows are changed only after the server accepts
											// the change; a SQLException is printed and the
											// on-screen flag is still updated.
											try {
												// 更新到本地
												musicDao.updateFavourite(false,
														music.getId());

												downloadTaskDao.updateFavourite(
														false, music.getId());
											} catch (SQLException e) {
												e.printStackTrace();
											}
											dto.setIsCollect(false);
											adapter.notifyDataSetChanged();

											TipMsgHelper.ShowMsg(
													getActivity(),
													"取消收藏 " + dto.getName()
															+ " 成功");
										}

										@Override
										public void onError(
												NetroidError error) {
											TipMsgHelper.ShowMsg(
													getActivity(),
													"取消收藏 " + dto.getName()
															+ " 失败");
										}
									}, getActivity());
						} else {

							Map<String, String> querystring = new HashMap<String, String>();
							querystring.put("uid",
									APPSettingHelper.User.getUid());
							querystring.put("guid", music.getId());
							querystring.put("iscollect", "true");
							XBAPIHelper.postFavourite(querystring,
									new Listener() {

										@Override
										public void onSuccess(Object response) {
											try {
												// 更新到本地
												musicDao.updateFavourite(true,
														music.getId());
												downloadTaskDao.updateFavourite(
														true, music.getId());

												// A new favourite also raises the "my favourite"
												// notify flag and saves it.
												appNotify
														.setNotifyMyFavourite(true);
												appNotifyDao
														.saveAppNotify(appNotify);

											} catch (SQLException e) {
												e.printStackTrace();
											}

											dto.setIsCollect(true);
											adapter.notifyDataSetChanged();

											TipMsgHelper.ShowMsg(
													getActivity(), "收藏 "
															+ dto.getName()
															+ " 成功");
											// A successful favourite also uploads an integral
											// event with the fixed code and a zero value.
											IntegralHelper
													.getInstance(
															getActivity()
																	.getApplication())
													.uploadIntegral("2009", 0L);
										}

										@Override
										public void onError(
												NetroidError error) {

											TipMsgHelper.ShowMsg(
													getActivity(), "收藏 "
															+ dto.getName()
															+ " 失败");
										}
									}, getActivity());
						}
					}
					break;
				// 打开专辑详情
				case 3:
					// Needs a parent id, and that id must be a decimal integer string, because
					// Integer.parseInt turns it into the album id.
					if (!Strings.isNullOrEmpty(dto.getPId())) {

						BestAlbumDTO bestalbumDTO = new BestAlbumDTO();
						bestalbumDTO.setId(Integer.parseInt(dto.getPId()));
						bestalbumDTO.setBanner(dto.getBannerImgUrl());
						bestalbumDTO.setDescribes("");
						bestalbumDTO.setName(dto.getPName());

						// MusicBarWindow reads the child window name, source and title extras,
						// plus a BestAlbumDTO carrying only id, banner, name and an empty
						// description.
						Intent intent = new Intent(getActivity(),
								MusicBarWindow.class);
						intent.putExtra("CHILD_WINDOW_NAME", "BestAlbumDetail");
						intent.putExtra("CHILD_WINDOW_FROM",
								"ExpertRecommendFragment");
						intent.putExtra("CHILD_WINDOW_TITLE", dto.getPName());
						Bundle bde = new Bundle();
						bde.putSerializable("CHILD_WINDOW_DATA", bestalbumDTO);
						intent.putExtras(bde);
						getActivity().startActivity(intent);
					}
					break;
				// 下载
				case 4:
					// Queues a download only when neither an MP3 nor an MP4 file exists locally
					// for the guid.
					if (!FileHelper.isMP3FileExit(dto.getGuid())
							&& !FileHelper.isMP4FileExit(dto.getGuid())) {
						// When checkWifiDownload returns false, no task is saved here.
						if (CommonUtil.checkWifiDownload(getActivity())) {
							// 保存到数据库
							DownloadTask task;

							task = dto.toDownloadTask();

							DownloadTaskDao downloadTaskDao = new DownloadTaskDao(
									getActivity());
							try {
								downloadTaskDao.saveTask(task);
								TipMsgHelper.ShowMsg(getActivity(), "添加下载 "
										+ dto.getName() + " 成功");

								// The saved task is also broadcast so a download handler can start
								// it; the action string again doubles as the extra key.
								Intent messageintent = new Intent();
								messageintent
										.setAction("com.iflytek.MESSAGE_DownloadMusic");
								Bundle bundle = new Bundle();
								bundle.putSerializable(
										"com.iflytek.MESSAGE_DownloadMusic",
										task);
								messageintent.putExtras(bundle);
								getActivity().sendBroadcast(messageintent);

							} catch (Exception e) {
								e.printStackTrace();
								TipMsgHelper.ShowMsg(getActivity(), "添加下载 "
										+ dto.getName() + " 失败");
							}
						}
					} else {
						TipMsgHelper.ShowMsg(getActivity(),
								dto.getName() + "已经下载过了哦");
					}
					break;
				// Unlike the popup menu path, this queues every row without checking for existing
				// files and shows one toast per row; a failing row is reported and the loop goes
				// on.
				case R.id.download_all_layout:
					DownloadTask task;
					for (BestAlbumItemDTO dto_download : bestAlbumItemDTOList) {
						task = dto_download.toDownloadTask();

						DownloadTaskDao downloadTaskDao = new DownloadTaskDao(
								getActivity());
						try {
							downloadTaskDao.saveTask(task);
							TipMsgHelper.ShowMsg(getActivity(), "添加下载 "
									+ dto_download.getName() + " 成功");

							Intent messageintent = new Intent();
							messageintent
									.setAction("com.iflytek.MESSAGE_DownloadMusic");
							Bundle bundle = new Bundle();
							bundle.putSerializable(
									"com.iflytek.MESSAGE_DownloadMusic",
									task);
							messageintent.putExtras(bundle);
							getActivity().sendBroadcast(messageintent);

						} catch (Exception e) {
							e.printStackTrace();
							TipMsgHelper.ShowMsg(getActivity(), "添加下载 "
									+ dto_download.getName() + " 失败");
						}
					}
					break;
				}

			}

		};

		// Listens for finished downloads and for playback becoming prepared; the receiver is
		// handed this fragment.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
		filter.addAction("com.iflytek.MusicPlayStartPrepared");
		musicReceiver = new MyMusicDownloadReceiver(this);
		getActivity().registerReceiver(musicReceiver, filter);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume loads the data, and later resumes re-mark the current track and select
		// its row.
		if (bestAlbumItemDTOList == null) {
			BindListViewData(0);
		} else {
			int index = CommonUtil.formatBestAlbumItemDTOs(
					bestAlbumItemDTOList, PandaApplication.CurrentMusic,
					"ExpertRecommendFragment");
			CommonUtil.selected(listview, index);
		}
	}

	// 绑定数据
	public void BindListViewData(int page) {

		// The host activity must supply a RecommendDTO under CHILD_WINDOW_DATA, because its
		// category id goes straight into the request URL.
		RecommendDTO recommendDTO = (RecommendDTO) getActivity().getIntent()
				.getSerializableExtra("CHILD_WINDOW_DATA");
		int categoryId = recommendDTO.getCategoryId();

		String url = "";

		// The user id is added to the query, so a user must be set in APPSettingHelper.
		url = String
				.format("http://hipanda.openspeech.cn/ResCategory/GetPackageItemFromCategory?cid=%s&page=%s&rows=%s&uid=%s",
						categoryId, 0, 20,
						APPSettingHelper.User.getUid());

		StringRequest req = new StringRequest(
				url, new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						// The loading dialog is dismissed on both success and error.
						loadingDialog.dismiss();
						try {

							// A body that parses to null leaves the list null, and then no adapter
							// is created.
							bestAlbumItemDTOList = JSON.parseObject(
									response,
									new TypeReference<List<BestAlbumItemDTO>>() {
									});
							if (bestAlbumItemDTOList != null) {
								// formatBestAlbumItemDTOs marks the current track in the list and
								// returns the row index that is then selected.
								int index = CommonUtil
										.formatBestAlbumItemDTOs(
												bestAlbumItemDTOList,
												PandaApplication.CurrentMusic,
												"ExpertRecommendFragment");
								CommonUtil.selected(listview, index);

								// Each load makes a new adapter, then attaches clickWorker so the
								// row buttons reach it.
								adapter = new BestAlbumAdapter(getActivity(),
										bestAlbumItemDTOList);
								listview.setAdapter(adapter);
								adapter.setItemClickListener(clickWorker);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(NetroidError error) {
						loadingDialog.dismiss();
						TipMsgHelper.ShowMsg(getActivity(), "当前无网络哦!!!");
					}
				});
		// Asks the server for a compressed response.
		req.addHeader("Accept-Encoding", "gzip, deflate");
		// Each call builds a new request queue before adding the request.
		Netroid.newRequestQueue(getActivity()).add(req);

		loadingDialog = DialogHelper.getIt(getActivity()).GetLoadingDialog(0);
		loadingDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favourite_layout:
			if (CommonUtil.isLogin(getActivity())) {
				NetworkHelper nh = new NetworkHelper();
				boolean isConnected = nh.isNetworkConnected(getActivity());
				if (isConnected) {
					String userId = "";
					String guids = "";
					Map<String, String> querystring = new HashMap<String, String>();

					StringBuilder sb = new StringBuilder();
					// Joins the guids of uncollected rows with commas and then drops the trailing
					// comma. For example, rows a (collected), b and c give "b,c," and then "b,c".
					if (bestAlbumItemDTOList != null
							&& bestAlbumItemDTOList.size() > 0) {
						for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
							if (!dto.getIsCollect()) {
								sb.append(dto.getGuid() + ",");
							}
						}
						String friends = sb.toString();
						if (!Strings.isNullOrEmpty(friends)) {
							friends = friends.substring(0, friends.length() - 1);
							userId = APPSettingHelper.User.getUid();
							guids = friends;
							querystring.put("uid", userId);
							querystring.put("iscollect", "true");
							querystring.put("guid", guids);

							XBAPIHelper.postFavourite(querystring,
									new Listener() {

										@Override
										public void onSuccess(Object response) {
											// On success, each row still uncollected at response
											// time is marked collected, both locally and on
											// screen.
											for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
												if (!dto.getIsCollect()) {
													try {
														// 更新到本地
														musicDao.updateFavourite(true,
																dto.getGuid());
														downloadTaskDao.updateFavourite(
																true, dto.getGuid());
													} catch (SQLException e) {
														e.printStackTrace();
													}
													dto.setIsCollect(true);
												}
											}
											adapter.notifyDataSetChanged();

										}

										@Override
										public void onError(NetroidError error) {
											TipMsgHelper.ShowMsg(getActivity(),
													"收藏失败");
										}
									}, getActivity());
						} else {
							// When every row is already collected, no request is sent.
							TipMsgHelper.ShowLMsg(getActivity(), "无数据可收藏");
						}
						// With an empty or null list the tip is shown and the menu stays open;
						// with no network the menu just closes.
						popupMenu.dismiss();
					} else {
						TipMsgHelper.ShowMsg(getActivity(), "无数据可操作");
					}
				} else {
					popupMenu.dismiss();
				}
			}
			break;
		// 下载
		case R.id.download_all_layout:
			NetworkHelper nh = new NetworkHelper();
			boolean isConnected = nh.isNetworkConnected(getActivity());
			if (isConnected && bestAlbumItemDTOList != null && adapter != null
					&& CommonUtil.checkWifiDownload(getActivity())) {
				try {
					// Rows whose MP3 or MP4 already exists are skipped, and each queued row is
					// flagged as downloaded. The first exception stops the loop and shows one
					// failure toast.
					for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
						if (FileHelper.isMP3FileExit(dto.getGuid())
								|| FileHelper.isMP4FileExit(dto.getGuid())) {
							continue;
						}
						DownloadTask task = dto.toDownloadTask();

						new DownloadTaskDao(getActivity()).saveTask(task);
						Intent messageintent = new Intent();
						messageintent
								.setAction("com.iflytek.MESSAGE_DownloadMusic");
						Bundle bundle = new Bundle();
						bundle.putSerializable(
								"com.iflytek.MESSAGE_DownloadMusic",
								task);
						messageintent.putExtras(bundle);
						getActivity().sendBroadcast(messageintent);
						dto.setIsdownLoad(true);
					}
					TipMsgHelper.ShowMsg(getActivity(), "同龄热播添加到下载列表成功");
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "Error: ", e);
					TipMsgHelper.ShowMsg(getActivity(), "同龄热播添加到下载列表失败");
				}
				// The list is refreshed and the menu closed whether queuing succeeded or failed.
				adapter.notifyDataSetChanged();
				popupMenu.dismiss();
			} else {
				popupMenu.dismiss();
			}
			break;
		}

	}

	@Override
	public void fireEvent(String event) {
		// Copies the collect flag of the row whose guid matches the current track onto the shared
		// CurrentMusic, so the music bar shows the same favourite state.
		PandaApplication.PlayListTitle = "同龄热播";
		if (PandaApplication.CurrentMusic != null && bestAlbumItemDTOList != null) {
			Music mm = PandaApplication.CurrentMusic;
			for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
				if (dto.getGuid().equals(mm.getId())) {
					mm.setIsFavourite(dto.getIsCollect());
				}
			}
		}

		// 对于当前页
		if (event.equals("NextMusic")
				&& PandaApplication.CurrentMusic != null
				&& "ExpertRecommendFragment".equals(PandaApplication.CurrentFrom)) {
			// The highlight moves to the track that MusicService reports as next, only when
			// playback was started from this fragment.
			Music nextMusic = MusicService
					.getNextMusic(PandaApplication.CurrentMusic.getId());
			updatePlayCursor(nextMusic);
		}

	}

	/**
	 * Checks every row whose guid equals the track id and clears all others; a null track or an
	 * unloaded list changes nothing.
	 */
	final void updatePlayCursor(Music music) {
		if (music != null && bestAlbumItemDTOList != null) {

			for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
				if (dto.getGuid().equals(music.getId())) {
					dto.setIsselect(true);
				} else {
					dto.setIsselect(false);
				}
			}

			adapter.notifyDataSetChanged();
		}

	}

}
