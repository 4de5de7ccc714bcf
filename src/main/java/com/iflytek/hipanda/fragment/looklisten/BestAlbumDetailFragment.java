/*
 * Shows one album's details and items, lets the user play, favourite and download them, and keeps
 * the list in step with playback and download events. onCreateView reads the album id from the
 * launching intent, wires the views and row handlers, and registers a download-finished receiver
 * that onDestroy unregisters. onResume calls BindBestAlbumData the first time; that call fetches
 * the album, fills the header and builds the adapter. bestAlbumItemDTOList, adapter and
 * currentWindowData are filled by that load and read by the click handlers, the popup menu,
 * fireEvent and the receiver. Those handlers therefore depend on the load having succeeded.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.iflytek.hipanda.pojo.AlbumAndItemsDTO;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DTOHelper;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.umeng.BaseFragment;

import com.alibaba.fastjson.JSON;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 精选专辑详情
 */
public class BestAlbumDetailFragment extends BaseFragment implements OnClickListener, OnLoadListener, OnRefreshListener, IMusicBarEvent {
    ListView listviewSong;

    private TextView albumName;

    AlbumItemAdapter adapter;
    /**
     * Album items; null until BindBestAlbumData succeeds. onResume uses that null to decide
     * whether to fetch, and every later handler indexes or iterates this list.
     */
    List<BestAlbumItemDTO> bestAlbumItemDTOList;
    /**
     * Starts as the DTO passed in the intent, if any, and is replaced by the server's album info
     * after each load; the download menu does nothing while it is null.
     */
    BestAlbumDTO currentWindowData;

    private final String TAG = "BestAlbumDetailFragment";

    /**
     * With this at 1 and page starting at 1, onLoad's check 1 < 1 is false, so it fetches only if
     * one of these values changes.
     */
    int totalPageCount = 1;

    private PopupMenu popupMenu;

    DialogHelper.LoadingDialog loadingDialog;

    MusicDao musicDao;

    int pageSize = 10;
    private int page = 1;

    ItemClickListener2 clickWorker;

    DownloadTaskDao downloadTaskDao;

    AppNotifyDao appNotifyDao;

    MyMusicDownloadReceiver musicReceiver;

    /**
     * Loaded once in onCreateView and saved again after a single item is favourited successfully.
     */
    AppNotify appNotify;

    ImageLoader loader = new ImageLoader();

    private TextView remark, more_author;
    TextView more_total;

    ImageView moreImg;
    LinearLayout packUp;
    FrameLayout frameLayoutPackUp;

    private ImageView imageViewBanner;
    /**
     * Package id placed into the request URL by BindBestAlbumData.
     */
    private String dataId;
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.looklisten_album_item, null);
        // A notification-bar launch supplies only the id extra; otherwise the full DTO is
        // preferred and the id extra is the fallback when the DTO is absent.
        String from = getActivity().getIntent().getStringExtra("CHILD_WINDOW_FROM");
        if("NotificationBar".equals(from)) {
            dataId = (String)getActivity().getIntent().getSerializableExtra("CHILD_WINDOW_DATA_ID");
        } else {
            currentWindowData = (BestAlbumDTO)getActivity().getIntent().getSerializableExtra("CHILD_WINDOW_DATA");
            if ( currentWindowData!= null){
                dataId =currentWindowData.getId()+"";
            }else {
                dataId = (String)getActivity().getIntent().getSerializableExtra("CHILD_WINDOW_DATA_ID");
            }
        }

        // Title shown right away, before the album data arrives.
        String albumName = (String)getActivity().getIntent().getSerializableExtra("albumName");

        musicDao = new MusicDao(getActivity());
        downloadTaskDao = new DownloadTaskDao(getActivity());
        appNotifyDao = new AppNotifyDao(getActivity());

        // A database failure is only printed and leaves appNotify null.
        try {
            appNotify = appNotifyDao.getAppNotify();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        remark = (TextView) view.findViewById(R.id.tv_more);
        moreImg = (ImageView)view.findViewById(R.id.more_img);
        more_total = (TextView) view.findViewById(R.id.more_total);
        more_author = (TextView) view.findViewById(R.id.more_author);
        this.albumName = (TextView) view.findViewById(R.id.tv_album_name);
        packUp = (LinearLayout)view.findViewById(R.id.more);
        frameLayoutPackUp = (FrameLayout)view.findViewById(R.id.fl_pack_up);
        // The expanded description panel stays hidden until the header toggle opens it.
        frameLayoutPackUp.setVisibility(View.GONE);

        this.albumName.setText(albumName);

        imageViewBanner =(ImageView) view.findViewById(R.id.albumImage);


        listviewSong = (ListView) view.findViewById(R.id.lv_ablumItem);
        listviewSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                BestAlbumItemDTO dto = bestAlbumItemDTOList.get(index);
                //原先选中项的索引
                int findex = -1;
                // The loop clears selection and action-panel flags on every row, remembering
                // whether any panel was open and which row was selected before.
                int i=0;
                boolean isCloseAction = false;
                for(BestAlbumItemDTO item : bestAlbumItemDTOList) {
                    if(item.getIsOpenAction()) {
                        isCloseAction = true;
                    }

                    if(item.getIsselect()) {
                        findex = i;
                    }

                    i++;

                    item.setIsselect(false);
                    item.setIsOpenAction(false);
                }

                // If a panel was open, the tap only closes it and restores the old selection;
                // nothing plays. Example: row 2 selected with its panel open, tap row 5, row 2 is
                // selected again and row 5 is not played.
                if(isCloseAction) {
                    if(findex!=-1) {
                        bestAlbumItemDTOList.get(findex).setIsselect(true);
                    }

                    adapter.notifyDataSetChanged();

                    return;
                }

                dto.setIsselect(true);
                adapter.notifyDataSetChanged();

                if(dto.isVideo()) {
                    //如果是视频的话，就直接抛出，让视频类负责处理播放
                    playVideos(index);
                } else {
                    playAudios(dto);
                }
            }
        });

        // Handed to each new adapter. List clicks go to a fresh BestAlbumDetailItemClickListener
        // per call, and clickHandler toggles one item's favourite state on the server.
        clickWorker = new ItemClickListener2() {
            @Override
            public void ListViewtClick(int type, Object obj) {
                new BestAlbumDetailItemClickListener(BestAlbumDetailFragment.this).ListViewtClick(type, obj);
            }

            public void clickHandler(View view, int position) {
                // Not logged in or offline: returns with no request.
                if(!(CommonUtil.isLogin(getActivity()))) {
                    return;
                }

                NetworkHelper networkHelper = new NetworkHelper();
                if (!networkHelper.isNetworkConnected(getActivity())) {
                    return;
                }

                final BestAlbumItemDTO dto = bestAlbumItemDTOList.get(position);

                //未收藏则收藏
                if(!dto.getIsCollect()) {
                    HashMap<String,String> map = new HashMap<String,String>();
                    map.put("uid", APPSettingHelper.User.getUid());
                    map.put("iscollect", "true");
                    map.put("guid", dto.getGuid());

                    Listener queuelistener = new Listener<String>() {
                        @Override
                        public void onSuccess(String t) {
                            TipMsgHelper.ShowMsg(getActivity(), "收藏 "+dto.getName()+" 成功");
                            dto.setIsCollect(true);

                            try {
                                musicDao.updateFavourite(true, dto.getGuid());
                                downloadTaskDao.updateFavourite(true, dto.getGuid());

                                // Marks that favourites changed, then persists the notify record.
                                appNotify.setNotifyMyFavourite(true);
                                appNotifyDao.saveAppNotify(appNotify);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            adapter.notifyDataSetChanged();

                            //积分
                            IntegralHelper.getInstance(getActivity().getApplication()).uploadIntegral("2009",0);
                        }

                        @Override
                        public void onError(NetroidError error) {
                            TipMsgHelper.ShowMsg(getActivity(), "收藏 "+dto.getName()+" 失败");
                        }
                    };

                    // dto is final so both callbacks update the same row object.
                    XBAPIHelper.postFavourite(map, queuelistener, getActivity());
                    //取消收藏
                } else {
                    // Same request with iscollect false; success clears the flag in memory and in
                    // both DAOs, without touching appNotify.
                    HashMap<String,String> map = new HashMap<String,String>();
                    map.put("uid", APPSettingHelper.User.getUid());
                    map.put("iscollect", "false");
                    map.put("guid", dto.getGuid());

                    Listener queuelistener = new Listener<String>() {
                        @Override
                        public void onSuccess(String t) {
                            TipMsgHelper.ShowMsg(getActivity(), "取消收藏 "+dto.getName()+" 成功");
                            dto.setIsCollect(false);

                            try {
                                musicDao.updateFavourite(false, dto.getGuid());
                                downloadTaskDao.updateFavourite(false, dto.getGuid());
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(NetroidError error) {
                            TipMsgHelper.ShowMsg(getActivity(), "取消收藏 "+dto.getName()+" 失败");
                        }
                    };

                    XBAPIHelper.postFavourite(map, queuelistener, getActivity());
                }
            }
        };

        // Registered here and unregistered in onDestroy, so the receiver is active for the
        // fragment's whole view lifetime.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
        musicReceiver = new MyMusicDownloadReceiver();
        getActivity().registerReceiver(musicReceiver, intentFilter);

        return view;
    }

    /**
     * Fills the banner, author and description from the album info. The expand arrow and its
     * toggle are set up only when the description has visible text.
     */
    void setViewInfo(BestAlbumDTO dto){
        loader.loadImage(dto.getBanner(),null,imageViewBanner);
        if (!TextUtils.isEmpty(dto.getAuthor())){
            more_author.setText("作者："+dto.getAuthor());
        }
        String descibe = dto.getDescribes();
        // Null, empty or whitespace-only descriptions leave the arrow hidden and attach no
        // listener.
        if (TextUtils.isEmpty(descibe)||(descibe.trim().length()==0)){
        }else {
            moreImg.setVisibility(View.VISIBLE);
            remark.setText(descibe.trim());
            // One-element array as a mutable flag the anonymous listener can change, since
            // captured locals can't be reassigned; false at first, so the first tap expands.
            final boolean[] bottomFlag = new boolean[1];
            packUp.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {

                                              if (bottomFlag[0]) {
                                                  moreImg.setImageResource(R.drawable.arrow_top);
                                                  packUp.setVisibility(View.VISIBLE);
                                                  frameLayoutPackUp.setVisibility(View.GONE);
                                                  bottomFlag[0] = false;

                                              } else {

                                                  moreImg.setImageResource(R.drawable.arrow_bottom);
                                                  frameLayoutPackUp.setVisibility(View.VISIBLE);
                                                  bottomFlag[0] = true;
                                              }
                                          }
                                      }
            );
        }
    }

    /**
     * Must run before a menu item is tapped, because onClick dereferences popupMenu.
     */
    public void setMenuParam(PopupMenu menu) {
        popupMenu = menu;
        View v = popupMenu.ConentView;
        LinearLayout menu_favourite = (LinearLayout)v.findViewById(R.id.menu_favourite);
        LinearLayout menu_download = (LinearLayout)v.findViewById(R.id.menu_download);

        menu_favourite.setOnClickListener(this);
        menu_download.setOnClickListener(this);
    }

    public void onDestroy(){
        if(musicReceiver != null) {
            // Unregistered before super.onDestroy, matching the registration in onCreateView.
            getActivity().unregisterReceiver(musicReceiver);
        }

        super.onDestroy();
    }
    /**
     * Requests album info and items for dataId and the current uid. It asks for gzip, queues the
     * request, then shows a loading dialog that either callback dismisses. The key argument does
     * not change the request.
     */
    void BindBestAlbumData(int key) {
        String url =String.format("http://content.example/ResCategory/GetPackageSingle?packageid=%s&uid=%s",dataId,
                APPSettingHelper.User.getUid());
        Log.i("BindBestAlbumData",url);
        com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                loadingDialog.dismiss();
                try {
                    // The response holds both the album info and its items. Any exception here,
                    // including parse or binding errors, is caught below and shown as a load tip.
                    AlbumAndItemsDTO albumAndItems =  JSON.parseObject(response, AlbumAndItemsDTO.class);
                    bestAlbumItemDTOList = albumAndItems.getItems();
                    currentWindowData = albumAndItems.getInfo();
                    setViewInfo(currentWindowData);
                    if (bestAlbumItemDTOList!=null){
                        // Marks the playing item in the rows, using the current music and this
                        // fragment's tag; the returned value tells CommonUtil.selected what to
                        // select.
                        int  CurrentPlayFlag=CommonUtil.formatBestAlbumItemDTOs(bestAlbumItemDTOList,
                                PandaApplication.CurrentMusic, "BestAlbumDetailFragment");
                        CommonUtil.selected(listviewSong,CurrentPlayFlag);
                        StringBuilder stringBuilder = new StringBuilder();
                        // For example, 12 items show " 共12个".
                        stringBuilder.append(" 共").append(bestAlbumItemDTOList.size()).append("个");
                        more_total.setText(stringBuilder.toString());
                    }
                    // A new adapter replaces any previous one on each successful load and gets the
                    // favourite click handler.
                    adapter = new AlbumItemAdapter(getActivity(), bestAlbumItemDTOList,listviewSong);
                    listviewSong.setAdapter(adapter);
                    adapter.setItemClickListener(clickWorker);

                } catch (Exception e) {
                    e.printStackTrace();
                    TipMsgHelper.ShowMsg(getActivity(), "加载 精选专辑 出了点小问题");
                }
            }

            @Override
            public void onError(NetroidError error) {
                // Any network error dismisses the dialog and shows the no-network tip.
                loadingDialog.dismiss();
                TipMsgHelper.ShowMsg(getActivity(), "当前无网络哦!!!");
            }
        });

        request.addHeader("Accept-Encoding", "gzip, deflate");

        Netroid.newRequestQueue(getActivity()).add(request);

        loadingDialog = DialogHelper.getIt(getActivity()).GetLoadingDialog(0);
        loadingDialog.show();
    }

    /**
     * 点击音频
     */
    void playAudios(BestAlbumItemDTO dto) {
        // Without album info the previous play-list title is kept.
        if(currentWindowData != null) {
            PandaApplication.PlayListTitle = currentWindowData.getName();
        }

        // The whole album becomes the system play list. The CurrentFrom tag is what fireEvent
        // checks before moving the selection on NextMusic.
        PandaApplication.SystemPlayList = DTOHelper.bestAlbumToMusicList(bestAlbumItemDTOList);
        PandaApplication.CurrentFrom ="BestAlbumDetailFragment";

        Intent intent = new Intent();
        // The player is started by broadcast, carrying the tapped item as a Music in the extra
        // named after the action.
        intent.setAction("com.iflytek.MusicPlayURI");
        Music music = dto.toMusic();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.iflytek.MusicPlayURI", music);
        intent.putExtras(bundle);
        getActivity().sendBroadcast(intent);
    }

    /**
     * 点击播放视频
     */
    void playVideos(int index) {
        ArrayList<Music> videoItems = new ArrayList<Music>();
        // The tapped index is passed unchanged alongside the whole album converted to a video
        // list.
        videoItems = DTOHelper.bestAlbumToMusicArrayList(bestAlbumItemDTOList);
        ActivityUtils.gotoVideoPlayActivity(getActivity(),index,videoItems);
    }

    /**
     * 资源是否存在
     */
    boolean isExist(BestAlbumItemDTO dto) {
        // Videos are looked up by PId, audio by Guid.
        if(dto.isVideo()) {
            return FileHelper.isMP4FileExit(dto.getPId());
        } else {
            return FileHelper.isMP3FileExit(dto.getGuid());
        }
    }

    public void onLoad() {
        if(page< totalPageCount) {
            page = page + 1;
            BindBestAlbumData(1);
        }
    }

    /**
     * Resets to the first page and reloads the whole album.
     */
    public void onRefresh() {
        page = 1;
        BindBestAlbumData(0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // After the first load, resuming only re-marks the playing item; the first resume, with
        // the list still null, triggers the fetch.
        if (bestAlbumItemDTOList!=null){
            int  CurrentPlayFlag= CommonUtil.formatBestAlbumItemDTOs(bestAlbumItemDTOList, PandaApplication.CurrentMusic, "BestAlbumDetailFragment");
            CommonUtil.selected(listviewSong,CurrentPlayFlag);
        }else {
            BindBestAlbumData(0);
        }
    }

    public void onClick(View v) {
        switch(v.getId()) {
            //全部收藏
            case R.id.menu_favourite:
                // Not logged in returns without dismissing the menu.
                if(!(CommonUtil.isLogin(getActivity()))) {
                    return;
                }

                NetworkHelper networkHelper = new NetworkHelper();
                if (!networkHelper.isNetworkConnected(getActivity())) {
                    popupMenu.dismiss();
                    return;
                }

                HashMap<String,String> map = new HashMap<String,String>();

                // Nothing loaded yet: close the menu and stop.
                if(bestAlbumItemDTOList == null || adapter == null) {
                    popupMenu.dismiss();
                    return;
                }

                // Joins the ids of items not yet favourited, ignoring local state. Example:
                // unfavourited ids a and b give "a,b," and the trailing comma is removed to "a,b".
                StringBuilder guidList = new StringBuilder();
                for(BestAlbumItemDTO item : bestAlbumItemDTOList) {
                    Music music = item.toMusic();

                    //如果当前还没有收藏，则不管本地有木有，都是需要消息服务器
                    if(!music.getIsFavourite()) {
                        guidList.append(music.getId()+",");
                    }
                }

                // If every item is already a favourite, no request is sent and the menu stays
                // open.
                if(!Strings.isNullOrEmpty(guidList.toString())) {
                    guidList.deleteCharAt(guidList.length() - 1);

                    map.put("uid", APPSettingHelper.User.getUid());
                    map.put("iscollect", "true");
                    map.put("guid", guidList.toString());

                    // Both callbacks are empty, so row flags are not updated. The list is
                    // refreshed at once, without waiting for the server.
                    Listener queuelistener = new Listener<String>() {
                        @Override
                        public void onSuccess(String t) {
                        }

                        @Override
                        public void onError(NetroidError error) {
                        }
                    };

                    XBAPIHelper.postFavourite(map, queuelistener, getActivity());
                    popupMenu.dismiss();

                    adapter.notifyDataSetChanged();
                }

                break;

            case R.id.menu_download:
                // Album info is required because its name is used in the tips.
                if(currentWindowData==null) {
                    return;
                }

                NetworkHelper networkHelper1= new NetworkHelper();
                if (!networkHelper1.isNetworkConnected(getActivity())) {
                    popupMenu.dismiss();
                    return;
                }
                // When the Wi-Fi download check fails, nothing is queued and the menu is not
                // dismissed here.
                if (CommonUtil.checkWifiDownload(getActivity())){
                    try {
                        // Each item is saved as a task and broadcast for download. An exception
                        // stops the loop, so items before it stay saved and broadcast while the
                        // rest are skipped.
                        for (BestAlbumItemDTO item : bestAlbumItemDTOList) {
                            DownloadTask downloadTask = item.toDownloadTask();
                            DownloadTaskDao taskDao= new DownloadTaskDao(getActivity());
                            taskDao.saveTask(downloadTask);

                            Intent intent = new Intent();
                            intent.setAction("com.iflytek.MESSAGE_DownloadMusic");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", downloadTask);
                            intent.putExtras(bundle);
                            getActivity().sendBroadcast(intent);
                        }

                        TipMsgHelper.ShowMsg(getActivity(), "开始下载 《"+currentWindowData.getName()+"》");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("BestAlbumDetailFragment", "Error: ", e);
                        TipMsgHelper.ShowMsg(getActivity(), "专辑 "+currentWindowData.getName()+" 添加到下载列表失败");
                    }
                popupMenu.dismiss();
                }
                break;
        }
    }

    /**
     * 子窗口事件
     * 如果是下一首触发的通知，那么需要查看是否影响到当前列表的显示状态的修改
     * 如果当前不是下一首触发的，那么选中状态就不需要修改了
     */
    @Override
    public void fireEvent(String event) {
        // Every event first resets the play-list title from the intent and copies the matching
        // item's favourite flag onto the current music. After that, only a NextMusic event for
        // this fragment's play list moves the selection.
        PandaApplication.PlayListTitle = getActivity().getIntent().getStringExtra("CHILD_WINDOW_TITLE");
        if(PandaApplication.CurrentMusic != null) {
            Music music = PandaApplication.CurrentMusic;
            for(BestAlbumItemDTO dto : bestAlbumItemDTOList) {
                if(dto.getGuid().equals(music.getId())) {
                    music.setIsFavourite(dto.getIsCollect());
                }
            }
        }

        if(!event.equals("NextMusic")) {
            return;
        }

        if(PandaApplication.CurrentMusic == null) {
            return;
        }

        if("BestAlbumDetailFragment".equals(PandaApplication.CurrentFrom) == false) {
            return;
        }

        // Selects the row whose guid equals the id MusicService returns as the next one after the
        // current music. Example: if the current id is x and the next is y, only row y becomes
        // selected.
        Music currentMusic = MusicService.getNextMusic(PandaApplication.CurrentMusic.getId());
        for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
            if(dto.getGuid().equals(currentMusic.getId())) {
                dto.setIsselect(true);
            } else {
                dto.setIsselect(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * On a download-finished broadcast, finds the first row with the task's guid, sets its
     * downloaded flag to the task's status, and stops.
     */
    class MyMusicDownloadReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if("com.iflytek.MESSAGE_DownloadMusicFinish".equals(action)) {
                DownloadTask task = (DownloadTask)intent.getSerializableExtra("com.iflytek.MESSAGE_DownloadMusicFinish");
                // A broadcast without the task extra is ignored.
                if(task==null) {
                    return;
                }

                for(BestAlbumItemDTO dto : bestAlbumItemDTOList) {
                    if(dto.getGuid().equals(task.getGuid())) {
                        // Both branches set the flag to the task status; the first only returns
                        // earlier.
                        if(dto.getIsCollect() && task.isDownloadStatus()) {
                            dto.setIsDownload(true);
                            return;
                        }

                        dto.setIsDownload(task.isDownloadStatus());
                        return;
                    }
                }
            }
        }
    }
}
