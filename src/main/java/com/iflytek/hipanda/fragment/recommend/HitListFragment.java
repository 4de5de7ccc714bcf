/*
 * Shows a ranked list of audio and video items fetched from a remote top-list service for the type
 * given in the "hit_type" argument, and lets the user play, favourite, download or open the album
 * of each item. onCreateView wires up the list, binds to MusicService, builds the per-row action
 * handler and registers a broadcast receiver. onResume then triggers the first load, whose
 * response replaces hitDatas and installs a new adapter. Selection and open-action flags live on
 * the BestAlbumItemDTO objects in hitDatas, which the row click handler, the adapter, fireEvent
 * and updatePlayCursor all share. The popup menu's collect-all and download-all buttons reach
 * onClick through newInstance.
 */
package com.iflytek.hipanda.fragment.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.iflytek.hipanda.adapter.BestAlbumListAdapter;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.ActivityUtils;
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
import com.iflytek.hipanda.service.MusicBinder;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.BaseFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HitListFragment extends BaseFragment implements GestureDetector.OnGestureListener,
		View.OnClickListener,IMusicBarEvent {
	
	/**
	 * Keeps the generic element type so fastjson can parse the JSON array straight into a list of
	 * BestAlbumItemDTO.
	 */
	public static final TypeReference<List<BestAlbumItemDTO>> BEST_ALBUM_HIT_TYPE = new TypeReference<List<BestAlbumItemDTO>>() {
	};
	
	ListView listview;
	/**
	 * Null until the first successful response. onResume, onClick and fireEvent all treat null as
	 * "not loaded yet".
	 */
	List<BestAlbumItemDTO> hitDatas;
	BestAlbumListAdapter adapter;
	Context theContext;
	MusicBinder binder;
	GestureDetector detector;
	ItemClickListener2 clickWorker;
	LoadingDialog loadingDialog;
	MusicDao musicDao;
	DownloadTaskDao downloadTaskDao;
	AppNotifyDao appNotifyDao;
	AppNotify appNotify;
	MusicPlayFragment musicBar;
	HitListDownloadReceiver musicReceiver;
	/**
	 * Static, so one menu is shared by every instance; each newInstance call overwrites it with
	 * the parent's menu.
	 */
	private static PopupMenu popupMenu = null;
	
	private final ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Only stored here. onDestroy uses a non-null binder to decide whether unbinding is
			// needed.
			binder = (MusicBinder) service;
		}
	};
	
	public void setMusicBar(MusicPlayFragment musicBar) {
		this.musicBar = musicBar;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.a_bestalbum, null);
		// The host activity, kept so the network callbacks can show tips and build the request
		// queue.
		theContext = this.getActivity();
		musicDao = new MusicDao(theContext);
		downloadTaskDao = new DownloadTaskDao(theContext);
		try {
			appNotifyDao =new AppNotifyDao(getActivity());
			// If the DAO throws SQLException, appNotify stays null and only the stack trace is
			// printed.
			appNotify = appNotifyDao.getAppNotify();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		listview = (ListView) view.findViewById(R.id.ifyouwang);

		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		Context context = this.getActivity();
		Intent intent = new Intent(context, MusicService.class);
		// BIND_AUTO_CREATE starts the service if needed. The binder arrives later, through conn.
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
		
		// A row tap first clears every item's select and open-action flags. If any row had its
		// action panel open, the tap only closes it and restores the earlier selection; otherwise
		// the tapped row is selected and played. Example: row 2 is selected, row 5's panel is
		// open, and the user taps row 7. Then isAction is true and selectedPos is 2, so row 2 is
		// reselected and nothing plays.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//查看是否收缩收藏
				BestAlbumItemDTO musicdto = hitDatas.get(arg2);
				
				boolean isAction = false;
				int j = 0;
				int selectedPos = -1;
				// A single pass both reads each item's flags and resets them, so every value is
				// recorded before it is cleared.
				for(BestAlbumItemDTO dto : hitDatas ) {
					if(dto.getIsOpenAction()) isAction = true;
					if(dto.getIsselect()) selectedPos = j;
					j++;
					dto.setIsselect(false);
					dto.setIsOpenAction(false);
				}
				
				//如果是收藏状态，那么关闭收藏，选中状态恢复
				if(isAction) {
					if(selectedPos!=-1) hitDatas.get(selectedPos).setIsselect(true);
					adapter.notifyDataSetChanged();
				} else {
					//正常播放
				    //选中效果切换
				    musicdto.setIsselect(true);
					adapter.notifyDataSetChanged();
					
					// Videos open the video player at the tapped row index. Audio goes out as a
					// broadcast with a Music built from the row.
					if(musicdto.isVideo()){
						playVideos(arg2);
					}else{
						playAudio(musicdto);
					}
				}
			}
		});
		
		// This fragment is the gesture listener. Its callbacks below all return false, so the
		// result passed back from onTouch does not claim those gestures, and the ListView keeps
		// its own scrolling and item clicks.
		detector = new GestureDetector(this);
		listview.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		});
		
		// Handles buttons inside a row and is given to each new adapter after a load. Code 2
		// toggles the favourite, 3 opens the parent album, and 4 queues a download; other codes
		// are ignored.
		clickWorker = new ItemClickListener2() {
			@Override
			public void ListViewtClick(int code,
					final Object obj) {
				final BestAlbumItemDTO dto = (BestAlbumItemDTO) obj;
				switch (code) {
				case 2:
					// Toggling is allowed only when logged in. Whether the request adds or removes
					// the favourite depends on the Music's current favourite flag.
					if(CommonUtil.isLogin(getActivity())) {
						final Music music = dto.toMusic();
						if (music.getIsFavourite() == true) {
							// 取消收藏
							Map<String, String> params = new HashMap<String, String>();
							params.put("uid",APPSettingHelper.User.getUid());
							params.put("guid", music.getId());
							params.put("iscollect", "false");
							XBAPIHelper.postFavourite(params,new Listener() {
								@Override
								public void onSuccess(Object response) {
									// The local music and download tables are updated before the
									// row. If the database throws, the row flag still changes and
									// the success tip is still shown.
									try {
										musicDao.updateFavourite(false, music.getId());// 更新收藏状态
										downloadTaskDao.updateFavourite(false, music.getId());// 更新收藏状态
									} catch (SQLException e) {
										e.printStackTrace();
									}
									dto.setIsCollect(false);
									adapter.notifyDataSetChanged();
									TipMsgHelper.ShowMsg(getActivity(),"取消收藏 " + dto.getName() + " 成功");
								}
								@Override
								public void onError(NetroidError error) {
									TipMsgHelper.ShowMsg(getActivity(),"取消收藏 " + dto.getName() + " 失败");
								}
							}, getActivity());
						} else {
							// 添加收藏
							Map<String, String> params = new HashMap<String, String>();
							params.put("uid",APPSettingHelper.User.getUid());
							params.put("guid", music.getId());
							params.put("iscollect", "true");
							XBAPIHelper.postFavourite(params,new Listener() {
								@Override
								public void onSuccess(Object response) {
									try {
										musicDao.updateFavourite(true, music.getId());// 更新收藏状态
										downloadTaskDao.updateFavourite(true, music.getId());// 更新收藏状态
										// Adding a favourite also raises the my-favourite notify
										// flag and saves it.
										appNotify.setNotifyMyFavourite(true);
										appNotifyDao.saveAppNotify(appNotify);
									} catch (SQLException e) {
										e.printStackTrace();
									}
									dto.setIsCollect(true);
									adapter.notifyDataSetChanged();
									// Reports the integral action code "2009" with a value of 0
									// after a successful add.
									IntegralHelper.getInstance(getActivity().getApplication()).uploadIntegral("2009", 0L);
									TipMsgHelper.ShowMsg(getActivity(), "收藏 " + dto.getName() + " 成功");
								}
								@Override
								public void onError(NetroidError error) {
									TipMsgHelper.ShowMsg(getActivity(), "收藏 " + dto.getName() + " 失败");
								}
							}, getActivity());
						}
					}
					break;
				case 3:
					// 跳转专辑
					int pid = 0;
					// pid stays 0 when PId is null or not a whole number, because the parsing
					// exception is swallowed.
					try {
						pid = Integer.valueOf(dto.getPId());
					} catch (Exception e) {
					}
					
					BestAlbumDTO baDTO = new BestAlbumDTO();
					baDTO.setId(pid);
					baDTO.setName(dto.getPName());
					baDTO.setBanner(dto.getBannerImgUrl());
					
					// Opens the album detail inside MusicBarWindow. The extras name the child
					// window, its source and its title, and the BestAlbumDTO is passed as a
					// serializable extra.
					Intent intent = new Intent(getActivity(),
							MusicBarWindow.class);
					intent.putExtra(
							"CHILD_WINDOW_NAME",
							"BestAlbumDetail");
					intent.putExtra(
							"CHILD_WINDOW_FROM",
							"BestAlbumFragment");
					intent.putExtra("CHILD_WINDOW_TITLE",
							baDTO.getName());
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("CHILD_WINDOW_DATA",
							baDTO);
					intent.putExtras(mBundle);
					getActivity().startActivity(intent);
					break;
				case 4:
					// 添加下载
					if (FileHelper.isMP3FileExit(dto.getGuid())|| FileHelper.isMP4FileExit(dto.getGuid())) {
						TipMsgHelper.ShowMsg(getActivity(),dto.getName() + "已经下载过了哦");
						break;
					}
					// When checkWifiDownload returns false, nothing is saved and no tip from this
					// code is shown.
					if(CommonUtil.checkWifiDownload(getActivity()))	{
						final DownloadTask task = dto.toDownloadTask();
						DownloadTaskDao taskDao = new DownloadTaskDao(getActivity());
						try {
							taskDao.saveTask(task);
							TipMsgHelper.ShowMsg(getActivity(), "添加下载 " + dto.getName()+ " 成功");
							//主动开启下载任务
							Intent intent2 = new Intent();
							intent2.setAction("com.iflytek.MESSAGE_DownloadMusic");
							Bundle mBundle2 = new Bundle();
							// The saved task travels in the bundle under the same key as the
							// broadcast action.
							mBundle2.putSerializable("com.iflytek.MESSAGE_DownloadMusic", task);
							intent2.putExtras(mBundle2);
							getActivity().sendBroadcast(intent2);
						} catch (Exception e1) {
							e1.printStackTrace();
							TipMsgHelper.ShowMsg(getActivity(), "添加下载 " + dto.getName() + " 失败");
						} 
					}
					break;
				}
			}
		};
		
		// 音乐下载完成广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
		filter.addAction("com.iflytek.MusicPlayStartPrepared");
		musicReceiver = new HitListDownloadReceiver(this);
		getActivity().registerReceiver(musicReceiver, filter);
		return view;
	}
	
	/**
	 * 执行播放
	 * @param musicdto
	 */
	final void playAudio(BestAlbumItemDTO musicdto){
		// Publishes the whole list as the system playlist, titled with the host activity's
		// "hit_name" extra. It also marks this fragment as the source, which fireEvent checks
		// before moving the selection.
		PandaApplication.PlayListTitle = getActivity().getIntent().getStringExtra("hit_name");
		PandaApplication.SystemPlayList = DTOHelper.bestAlbumToMusicList(hitDatas);
		PandaApplication.CurrentFrom = "HitListFragment";
		
		Intent intent = new Intent();
		intent.setAction("com.iflytek.MusicPlayURI");
		Music music = musicdto.toMusic();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("com.iflytek.MusicPlayURI", music);
		intent.putExtras(mBundle);
		getActivity().sendBroadcast(intent);
	}
	
	/**
	 * 执行视频播放
	 * @param pos
	 */
	final void playVideos(int pos){
		// pos is the tapped row index, passed together with the conversion of all rows.
		ArrayList<Music> musics = DTOHelper.bestAlbumToMusicArrayList(hitDatas);
		ActivityUtils.gotoVideoPlayActivity(getActivity(),pos,musics);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A non-null binder means onServiceConnected has run, so there is a binding to release.
		if (binder != null)
			getActivity().unbindService(conn);
		if (musicReceiver != null)
			getActivity().unregisterReceiver(musicReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume loads the data. Later resumes mark and select the row that matches the
		// current music.
		if (hitDatas == null) {
			loadHitListData();
		} else {
			int selectPos = CommonUtil.formatBestAlbumItemDTOs(hitDatas,PandaApplication.CurrentMusic,"HitListFragment");
			CommonUtil.selected(listview, selectPos);
		}
	}

	public void loadHitListData() {
		String uid = APPSettingHelper.getIt(getActivity()).getUserDTO().getUid();
		// Always asks for page 1 with 10 rows. The type comes from the "hit_type" argument and the
		// uid from the stored user.
		String url = String.format("http://service.example/ResTop/GetTop?type=%s&page=%s&rows=%s&uid=%s",
				getArguments().getInt("hit_type"), 1, 10,uid);

		StringRequest req = new StringRequest(url,new Listener<String>() {
			@Override
			public void onSuccess(String response) {
				loadingDialog.dismiss();
				try {
					// Each successful load replaces the list and creates a fresh adapter, which
					// then needs the row click handler again.
					hitDatas = JSON
							.parseObject(response, BEST_ALBUM_HIT_TYPE);
					if (hitDatas != null) {
						
						// Marks the row matching the currently playing music before the adapter is
						// attached.
						int selectPos = CommonUtil.formatBestAlbumItemDTOs(hitDatas,PandaApplication.CurrentMusic,"HitListFragment");
						CommonUtil.selected(listview, selectPos);
						
						adapter = new BestAlbumListAdapter(getActivity(),hitDatas);
						listview.setAdapter(adapter);
						adapter.setItemClickListener(clickWorker);
					} else {
						TipMsgHelper.ShowLMsg(getActivity(),"暂无数据");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(NetroidError error) {
				loadingDialog.dismiss();
				TipMsgHelper.ShowMsg(theContext, "当前无网络哦!!!");
			}
		});
		// Asks the server for a compressed response.
		req.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(theContext).add(req);
		// The loading dialog is shown after the request is queued and is dismissed by either
		// callback.
		loadingDialog = DialogHelper.getIt(getActivity()).GetLoadingDialog(0);
		loadingDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Menu actions need loaded data; until then a tap only closes the menu.
		if (hitDatas == null) {
			popupMenu.dismiss();
			return;
		}
        switch(v.getId()) {
        case R.id.more_collect:
        	if (CommonUtil.isLogin(getActivity())) {
				NetworkHelper helper = new NetworkHelper();
				if (!NetworkHelper.isNetworkConnected(getActivity())) {
					popupMenu.dismiss();
					return;
				}
				// Builds a comma-separated list of guids for items not yet collected. Example:
				// items a (collected), b and c give "b,c,", and the trailing comma is then removed
				// to leave "b,c". If every item is collected, the string stays empty and a tip is
				// shown instead.
				StringBuilder guids = new StringBuilder();
				for (BestAlbumItemDTO dto : hitDatas) {
					if(!dto.getIsCollect()) {
						guids.append(dto.getGuid()).append(",");
					}
				}
				if(!Strings.isNullOrEmpty(guids.toString())) {
					guids.deleteCharAt(guids.length() - 1);
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", APPSettingHelper.User.getUid());
					params.put("guid", guids.toString());
					params.put("iscollect", "true");
					// The outcome of the bulk request is handled by HitListFavouriteAllListener,
					// which is given this fragment.
					XBAPIHelper.postFavourite(params, new HitListFavouriteAllListener(this), getActivity());
				} else {
					TipMsgHelper.ShowLMsg(getActivity(), "无数据可收藏");
				}
				popupMenu.dismiss();
			}
		    break;
        case R.id.more_download:
        	NetworkHelper helper = new NetworkHelper();
			if (!NetworkHelper.isNetworkConnected(getActivity())) {
				popupMenu.dismiss();
				return;
			}
			
			if (!CommonUtil.checkWifiDownload(getActivity())) {
				popupMenu.dismiss();
				return;
			}
			try {
				// Each item without a local file is saved and broadcast in turn. The first
				// exception stops the loop: earlier tasks stay saved and queued, and the failure
				// tip is shown.
				for (BestAlbumItemDTO dto : hitDatas) {
					if (FileHelper.isMP3FileExit(dto.getGuid()) || FileHelper.isMP4FileExit(dto.getGuid())) {
						continue;
					}
					final DownloadTask task = dto.toDownloadTask();
					DownloadTaskDao taskDao = new DownloadTaskDao(getActivity());
					taskDao.saveTask(task);
					
					//主动开启下载任务
					Intent intent2 = new Intent();
					intent2.setAction("com.iflytek.MESSAGE_DownloadMusic");
					Bundle mBundle2 = new Bundle();
					mBundle2.putSerializable("com.iflytek.MESSAGE_DownloadMusic", task);
					intent2.putExtras(mBundle2);
					getActivity().sendBroadcast(intent2);
				}
				TipMsgHelper.ShowMsg(getActivity(), "热播榜添加到下载列表成功");
			} catch (Exception e1) {
				e1.printStackTrace();
				TipMsgHelper.ShowMsg(getActivity(), "热播榜添加到下载列表失败");
			} 
			
        	popupMenu.dismiss();
        	break;
        default:
        	break;
        }
	}
	
    /**
     * Stores prime as the "hit_type" argument and stores the parent's menu in the static field. It
     * then points the menu's collect and download buttons at this new fragment, so the most
     * recently created fragment receives the menu clicks.
     */
    public static Fragment newInstance(int prime,PopupMenu popupMenuFromParent) {
    	HitListFragment fragment = new HitListFragment();
    	
		Bundle args = new Bundle();
		args.putInt("hit_type", prime);
		fragment.setArguments(args);
    	
    	popupMenu = popupMenuFromParent;
        View view = popupMenu.ConentView;
        LinearLayout btn_favtforall = (LinearLayout) view.findViewById(R.id.more_collect);
        LinearLayout btn_downloadall = (LinearLayout) view.findViewById(R.id.more_download);

        btn_favtforall.setOnClickListener(fragment);
        btn_downloadall.setOnClickListener(fragment);
        
        return fragment;
    }
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void fireEvent(String eventType) {
		// First copies the collected flag of the matching row onto the current music. On
		// "NextMusic" it then moves the selection, but only when playback was started from this
		// list.
		PandaApplication.PlayListTitle = getActivity().getIntent().getStringExtra("hit_name");
		if (hitDatas == null) {
			return;
		}
		if(PandaApplication.CurrentMusic != null) {
			Music temp = PandaApplication.CurrentMusic;
			for (BestAlbumItemDTO mdto : hitDatas) {
				if(mdto.getGuid().equals(temp.getId())){
					temp.setIsFavourite(mdto.getIsCollect());
				}
			}
		}
										
		if(eventType.equals("NextMusic")) {
			if(PandaApplication.CurrentMusic != null && "HitListFragment".equals(PandaApplication.CurrentFrom)) {
				// Asks MusicService for the track after the current one, found by its id.
				Music nextMusic = MusicService.getNextMusic(PandaApplication.CurrentMusic.getId());
				updatePlayCursor(nextMusic);
			}
		} 
	}
	
	/**
	 * Selects every row whose guid equals the next music's id, clears all the others, and redraws
	 * the list.
	 */
	final void updatePlayCursor(Music nextMusic){
		for (BestAlbumItemDTO mdto : hitDatas) {
			if(mdto.getGuid().equals(nextMusic.getId())){
				mdto.setIsselect(true);
			}else{
				mdto.setIsselect(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
}
