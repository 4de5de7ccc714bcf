/*
 * Shows the songs of one album in a list and lets the user play, favourite or download them.
 * onCreateView builds the view, works out the album id from the host activity's intent, opens the
 * DAOs and registers a download-finished receiver that onDestroy unregisters. Data arrives either
 * through setAlbumData or from the network in BindBestAlbumData; both rebuild the adapter and mark
 * the song that is currently playing. Playback, download and list state are shared with the rest
 * of the app through PandaApplication statics and broadcasts, and fireEvent keeps the list's
 * selection in step with the player.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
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
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.LogUtils;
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

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * 专辑详细内容，专辑下歌曲列表
 *
 */
public class AlbumListFragment implements OnClickListener, OnLoadListener, OnRefreshListener,IMusicBarEvent {
	private final String TAG="BestAlbumDetailFragment";

	/**
	 * Paging state; onLoad moves to the next page only while page is below totalPageCount, and
	 * onRefresh resets it to 1.
	 */
	int totalPageCount=1,pageSize=10;
	private int page=1;

	List<BestAlbumItemDTO> bestAlbumItemDTOList;
	AlbumItemAdapter adapter;
	Activity context;
	ListView listviewSong;
	DownloadTaskDao downloadTaskDao;
	MusicDao musicDao;
	DialogHelper.LoadingDialog loadingDialog;
    AppNotify appNotify;

    private LinearLayout packUp;
	private FrameLayout frameLayoutPackUp;
	private ImageView moreImg;
	private PopupMenu popupMenu;
	
	private ImageLoader loader = new ImageLoader();
	private ImageView imageViewBanner;
	TextView more_total;
	private TextView albumName;
	private TextView remark;

	ItemClickListener2 clickWorker;
	MyMusicDownloadReceiver musicReceiver;

	/**
	 * Album id sent to the server, set in onCreateView from the intent extras.
	 */
	private String dataId;
	/**
	 * Album header data; it is the play list title source and is required before the album can be
	 * downloaded.
	 */
	BestAlbumDTO currentWindowData;
	AppNotifyDao appNotifyDao;
	public AlbumListFragment(Activity context)
	{
		this.context=context;
	}
	
	/*
	 * 数据绑定
	 */
	void BindBestAlbumData(int worker) {
		// The request is keyed by album id and the logged-in user's uid.
		String url = String.format(
				"http://service.example/ResCategory/GetPackageSingle?packageid=%s&uid=%s",dataId,APPSettingHelper.User.getUid());
		Log.i("BindBestAlbumData", url);
		StringRequest request = new StringRequest(url, new Listener<String>() {

			@Override
			public void onSuccess(String response) {
				// Both callbacks dismiss the loading dialog, which is created and shown once the
				// request has been queued.
				loadingDialog.dismiss();

				try {
					LogUtils.logi("payalbumdetail", response);
					// The response carries both the song items and the album info, and both
					// replace the current fields.
					AlbumAndItemsDTO itemDTO = JSON.parseObject(response, AlbumAndItemsDTO.class);
					bestAlbumItemDTOList = itemDTO.getItems();
					currentWindowData = itemDTO.getInfo();
					if (bestAlbumItemDTOList != null) {
						// Flags the item that matches the current music and returns its index,
						// which the list then selects.
						int selected = CommonUtil.formatBestAlbumItemDTOs(
								bestAlbumItemDTOList,
								PandaApplication.CurrentMusic,
								"BestAlbumDetailFragment");
						CommonUtil.selected(listviewSong, selected);
						more_total.setText(" 共" +bestAlbumItemDTOList.size()+"个");
					}
					// The adapter is rebuilt even when the items are null, so a failed parse of
					// the items still resets the list.
					adapter = new AlbumItemAdapter(context,
							bestAlbumItemDTOList, listviewSong);
					listviewSong.setAdapter(adapter);
					adapter.setItemClickListener(clickWorker);
				} catch (Exception ex) {
					ex.printStackTrace();
					TipMsgHelper.ShowMsg(context, "加载专辑 出了点小问题");
				}
			}

			@Override
			public void onError(NetroidError particular) {
				loadingDialog.dismiss();
				TipMsgHelper.ShowMsg(context, "当前无网络哦!!!");
			}

		});

		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).add(request);
		loadingDialog = DialogHelper.getIt(context).GetLoadingDialog(0);
		loadingDialog.show();
	}
	/*
	 * 设置menu参数
	 * @param menu
	 */
	public void setMenuParam(PopupMenu menu)
	{
		// Keeps the menu so onClick can dismiss it, and routes the favourite and download rows to
		// this object's onClick.
		this.popupMenu=menu;
		View view=menu.ConentView;
		LinearLayout collect = (LinearLayout) view
				.findViewById(R.id.favourite);
		LinearLayout download = (LinearLayout) view.findViewById(R.id.download);
		collect.setOnClickListener(this);
		download.setOnClickListener(this);
	}

	public void onDestroy() {
		// Pairs with the registration in onCreateView; the receiver is created there, so it stays
		// null if the view was never built.
		if (this.musicReceiver != null)
			context.unregisterReceiver(musicReceiver);
	}
	
	/*
	 * 绑定专集下歌曲列表
	 * @param bestAlbumItemDTOs
	 */
	public void setAlbumData(List<BestAlbumItemDTO> bestAlbumItemDTOs)
	{
		// Same binding as the network success path, without a request; listviewSong must already
		// exist, so onCreateView has to run first.
		bestAlbumItemDTOList=bestAlbumItemDTOs;
		if (bestAlbumItemDTOList != null) {
			int selected = CommonUtil.formatBestAlbumItemDTOs(
					bestAlbumItemDTOList,
					PandaApplication.CurrentMusic,
					"BestAlbumDetailFragment");
			CommonUtil.selected(listviewSong, selected);
		}
		adapter = new AlbumItemAdapter(context,
				bestAlbumItemDTOList, listviewSong);
		listviewSong.setAdapter(adapter);
		adapter.setItemClickListener(clickWorker);
	}
	

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View itemDTOList=inflater.inflate(R.layout.fragment_list_album, null);
		// From a notification only the id extra is read; otherwise the album DTO extra is
		// preferred and its id used, falling back to the id extra when the DTO is absent.
		if ("NotificationBar".equals(context.getIntent().getStringExtra(
				"CHILD_WINDOW_FROM"))) {
			dataId = (String) context.getIntent().getSerializableExtra(
					"CHILD_WINDOW_DATA_ID");
		} else {
			currentWindowData = (BestAlbumDTO) context.getIntent()
					.getSerializableExtra("CHILD_WINDOW_DATA");
			if (currentWindowData != null)
				dataId = currentWindowData.getId() + "";
			else
				dataId = (String) context.getIntent().getSerializableExtra(
						"CHILD_WINDOW_DATA_ID");
		}

		String name = (String) context.getIntent().getSerializableExtra("albumName");

		musicDao=new MusicDao(context);
		downloadTaskDao=new DownloadTaskDao(context);
		appNotifyDao=new AppNotifyDao(context);
		 // If reading the notify record fails, appNotify keeps its previous value.
		 try {
	            appNotify =appNotifyDao.getAppNotify();
	        } catch (SQLException e) {
	            e.printStackTrace();
	        } 

		listviewSong = (ListView) itemDTOList.findViewById(R.id.listView_singer);
		listviewSong.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View view,
					int position, long id) {
				BestAlbumItemDTO selectDTO=bestAlbumItemDTOList.get(position);
				boolean flag=false;
				int j=0;
				int count=-1;
				// Clears every item's selected and action-open flags while recording whether any
				// action panel was open and the index of the last selected item.
				for(BestAlbumItemDTO item:bestAlbumItemDTOList)
				{
					if(item.getIsOpenAction())
						flag=true;
					if(item.getIsselect())
						count=j;
					j++;
					item.setIsselect(false);
					item.setIsOpenAction(false);
				}		
				// A tap while a panel is open only closes it. For example, with item 2 playing and
				// item 1's panel open, tapping item 3 sets flag true and count 2, so item 2 is
				// marked again and nothing new plays.
				if(flag)
				{
					if(count!=-1)//是否已经有播放
						bestAlbumItemDTOList.get(count).setIsselect(true);//恢复
					adapter.notifyDataSetChanged();
				}
				else
				{
					// Otherwise the tapped item is selected, the whole album becomes the system
					// play list with this fragment as its source, and the tapped song is broadcast
					// to the player.
					selectDTO.setIsselect(true);
					adapter.notifyDataSetChanged();

					if (AlbumListFragment.this.currentWindowData != null)
					{
						PandaApplication.PlayListTitle = AlbumListFragment.this.currentWindowData.getName();
					}
					PandaApplication.SystemPlayList =DTOHelper
							.bestAlbumToMusicList(AlbumListFragment.this.bestAlbumItemDTOList);
					PandaApplication.CurrentFrom = "BestAlbumDetailFragment";

					Intent intent = new Intent();
					intent.setAction("com.iflytek.MusicPlayURI");
					Music item = selectDTO.toMusic();
					Bundle bundle = new Bundle();
					bundle.putSerializable("com.iflytek.MusicPlayURI", item);
					intent.putExtras(bundle);
					context.sendBroadcast(intent);

				}

			}
		});
		

		// Listens for finished downloads so the list can mark downloaded songs.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
		musicReceiver = new MyMusicDownloadReceiver(this);
		context.registerReceiver(musicReceiver, filter);

		return itemDTOList;
	}

	@Override
	public void onLoad() {
		if(page<totalPageCount)
		{
			page+=1;
			BindBestAlbumData(1);
		}
		
	}

	@Override
	public void onRefresh() {
		page=1;
		BindBestAlbumData(0);
	}
	public void onResume() {
		
        // Marks the currently playing song again when the screen comes back, since playback may
        // have moved on while it was hidden.
        if (bestAlbumItemDTOList!= null) {
            int selected = CommonUtil.formatBestAlbumItemDTOs(
                    bestAlbumItemDTOList,
                    PandaApplication.CurrentMusic,
                    "BestAlbumDetailFragment");

            CommonUtil.selected(listviewSong, selected);
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favourite:// 收藏
			// The favourite action needs a login and a network connection; without a connection
			// the menu is closed.
			if (!CommonUtil.isLogin(context))
				break;
			NetworkHelper neth = new NetworkHelper();
			if (!neth.isNetworkConnected(context)) {
				popupMenu.dismiss();
				break;
			}
			HashMap<String, String> parms = new HashMap<String, String>();
			StringBuilder guids = new StringBuilder();
			// Collects the ids of songs not yet favourited as a comma-separated list.
			for (BestAlbumItemDTO item : bestAlbumItemDTOList) {
				Music music=item.toMusic();
				if (!music.getIsFavourite())
					guids.append(music.getId()+",");
			}
			if (Strings.isNullOrEmpty(guids.toString())) {
				break;
			}
			// Drops the trailing comma, e.g. "a,b," becomes "a,b".
			guids.deleteCharAt(guids.length()-1);
			parms.put("uid", APPSettingHelper.User.getUid());
			parms.put("iscollect", "true");
			parms.put("guid", guids.toString());
			XBAPIHelper.postFavourite(parms,
					new Listener<Object>() {

							@Override
							public void onSuccess(Object response) {
								// On success each item not yet marked as collected is updated in
								// both the music and download-task tables, then marked in memory.
								for(BestAlbumItemDTO item:bestAlbumItemDTOList){
									if(!item.getIsCollect()){
										try {
											musicDao.updateFavourite(true, item.getGuid());
											downloadTaskDao.updateFavourite(true,item.getGuid());
										} catch (SQLException e) {
											e.printStackTrace();
										}
									item.setIsCollect(true);
									}
								}
								try {
									// Flags the favourites section as having news, persists it,
									// and reports integral event "2009".
									appNotify.setNotifyMyFavourite(true);
									appNotifyDao.saveAppNotify(appNotify);
								} catch (SQLException e) {
									e.printStackTrace();
								}
								
								adapter.notifyDataSetChanged();
								IntegralHelper.getInstance(
										context.getApplication())
										.uploadIntegral("2009", 0L);
								TipMsgHelper.ShowMsg(context, "收藏成功");
							}

						@Override
						public void onError(
								NetroidError error) {
								TipMsgHelper.ShowMsg(context, "收藏失败");
							}

					}, context);
			popupMenu.dismiss();
			adapter.notifyDataSetChanged();
			break;
		case R.id.download:// 下载专辑
			if (currentWindowData==null)
				break;
			NetworkHelper network = new NetworkHelper();
			if (!network.isNetworkConnected(context)) {
				popupMenu.dismiss();
				break;
			}
			if (!CommonUtil.checkWifiDownload(context))
				break;
			try {
				// Each song is saved as a download task and then broadcast on its own; an
				// exception stops the loop, so songs handled before it stay queued while the
				// failure message is shown.
				for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
					DownloadTask todo = dto.toDownloadTask();
					DownloadTaskDao dao = new DownloadTaskDao(context);
					dao.saveTask(todo);

					Intent i = new Intent();
					i.setAction("com.iflytek.MESSAGE_DownloadMusic");

					Bundle bundle = new Bundle();
					bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", todo);
					i.putExtras(bundle);
					context.sendBroadcast(i);
				}

				TipMsgHelper.ShowMsg(context, "开始下载 《"
						+ currentWindowData.getName() + "》");
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.i("BestAlbumDetailFragment", "Error: ", ex);
				TipMsgHelper.ShowMsg(context, "专辑 "
						+ currentWindowData.getName() + " 添加到下载列表失败");
			}
			popupMenu.dismiss();
			break;
		}
	}

	@Override
	public void fireEvent(String eventType) {

        // The play list title is always reset from the intent's title extra.
        PandaApplication.PlayListTitle = context.getIntent().getStringExtra("CHILD_WINDOW_TITLE");
        if (PandaApplication.CurrentMusic != null) {
            if (PandaApplication.CurrentMusic != null) {
                Music currentDTO = PandaApplication.CurrentMusic;
                // Copies the collected flag of the matching album item onto the current music so
                // its favourite state matches the list.
                for (BestAlbumItemDTO dto : this.bestAlbumItemDTOList) {
                    if (dto.getGuid().equals(
                            currentDTO.getId())) {
                        currentDTO.setIsFavourite(dto
                                .getIsCollect());
                    }
                }
            }
        }
        // On a next-track event, and only when this fragment supplied the play list, the item
        // matching the next music id becomes the only selected one.
        if (eventType.equals("NextMusic")
                && PandaApplication.CurrentMusic != null
                && "BestAlbumDetailFragment".equals(PandaApplication.CurrentFrom)) {
            Music dto = MusicService
                    .getNextMusic(PandaApplication.CurrentMusic.getId());
            for (BestAlbumItemDTO n : bestAlbumItemDTOList) {
                if (n.getGuid().equals(dto.getId())) {
                    n.setIsselect(true);
                } else {
                    n.setIsselect(false);
                }
            }
            adapter.notifyDataSetChanged();
        }

}}
