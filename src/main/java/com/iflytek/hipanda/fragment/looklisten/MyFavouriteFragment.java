/*
 * Shows the signed-in user's favourites in one list split into an audio tab and a video tab, and
 * lets the user play, download or un-favourite items. The full list fetched from the server is
 * kept in bestAlbumItemDTOList; update, switchToPage and getDatas filter it by tab and push the
 * result into a single adapter through setAdapterDatas. Tabs change when a tab label is tapped or
 * the list is flung sideways, and each change slides an indicator image by half the screen width.
 * Row actions, popup-menu clicks, player and downloader broadcasts, and play-bar events all edit
 * the shared list and then refresh the adapter. Playback and download requests leave as
 * broadcasts, and favourite changes are posted to the server and copied into the music and
 * download-task tables.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.component.NetworkHelper;
import com.iflytek.component.PopupMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.BestAlbumItemAdapter;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.dao.AppNotifyDao;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.ActivityUtils;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DTOHelper;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.umeng.BaseFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFavouriteFragment extends BaseFragment implements GestureDetector.OnGestureListener, View.OnClickListener, IMusicBarEvent {
    public static final String TAG= "MyFavouriteFragment";
    ListView listview;

    private ImageView audit_imageview;
    private TextView audit_textview, video_textview;
    /**
     * Tab the indicator image currently sits on (0 audio, 1 video); it is the start point of the
     * next slide, so each move begins where the last one ended.
     */
    private int currIndex = 0;
    /**
     * Half the screen width in pixels, set in onCreateView; the indicator is translated by tab
     * number times this value.
     */
    private int offset;
    /**
     * Selected tab: 0 for audio and 1 for video. update maps it to getDatas type 1 or 2
     * respectively.
     */
    private int index = 0;

    DownloadTaskDao downloadTaskDao;
    MusicDao musicDao;
    AppNotifyDao appNotifyDao;
    DialogHelper.LoadingDialog loadingDialog;
    /**
     * Registered in onCreateView and unregistered in onDestroy, so the two calls must stay paired.
     */
    MyMusicDownloadReceiver musicReceiver;

    /**
     * Set to null in onDestroy; the list's touch listener checks for null before forwarding
     * events.
     */
    GestureDetector detector;

    /**
     * Full favourite list from the server, audio and video mixed; null until the first load
     * succeeds and the source for every tab filter. Un-favouriting removes entries from it in
     * place.
     */
    List<BestAlbumItemDTO> bestAlbumItemDTOList;
    /**
     * One adapter serves both tabs; setAdapterDatas swaps its items instead of building a new
     * adapter.
     */
    BestAlbumItemAdapter adapter;
    /**
     * Receives row buttons from the adapter: action 4 downloads the item and action 1 removes it
     * from favourites.
     */
    ItemClickListener2 clickWorker;
    private boolean checked = false;

    private PopupMenu popupMenu;

    /**
     * Wires the popup's download and remove-all rows to onClick; popupMenu must be set here before
     * those rows are clicked, since onClick dismisses it.
     */
    public void setMenuParam(PopupMenu popupMenu) {

        this.popupMenu = popupMenu;
        View view = popupMenu.ConentView;
        LinearLayout ll_download = (LinearLayout) view.findViewById(R.id.ll_popup_download);
        LinearLayout ll_addfav = (LinearLayout) view.findViewById(R.id.ll_popup_addfav);

        ll_download.setOnClickListener(this);
        ll_addfav.setOnClickListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @SuppressWarnings("unused") Bundle savedInstanceState) {

        View mainView = inflater.inflate(R.layout.myfavourite_layout, null);
        FragmentActivity activity = this.getActivity();
        // dao init
        musicDao = new MusicDao(getActivity());
        downloadTaskDao = new DownloadTaskDao(getActivity());
        appNotifyDao = new AppNotifyDao(getActivity());

        // reset self notify
        try {
            // A failed read or save of the notification record is only printed; the view is still
            // built.
            AppNotify appNotify = appNotifyDao.getAppNotify();
            appNotify.setNotifyMyFavourite(false);
            appNotifyDao.saveAppNotify(appNotify);
        } catch (SQLException e) {
            e.printStackTrace();                                           
        }

        // listview
        listview = (ListView) mainView.findViewById(R.id.lv_results);
        audit_imageview = (ImageView) mainView.findViewById(R.id.iv_tab_item1);
        audit_textview = (TextView) mainView.findViewById(R.id.tv_item1);
        video_textview = (TextView) mainView.findViewById(R.id.tv_item2);
        audit_textview.setOnClickListener(this);
        video_textview.setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080-pixel-wide screen gives offset 540, so the indicator slides from 0
        // to 540 when moving to the video tab.
        offset = dm.widthPixels / 2;

        FavouriteItemClickListener itemClickListener = new FavouriteItemClickListener();
        listview.setOnItemClickListener(itemClickListener);

        detector = new GestureDetector(this);
        // Forwards touches to the gesture detector and returns its verdict; since onDown returns
        // false a plain tap is not consumed and the list still handles it, while a fling that
        // switches tabs returns true.
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any exception from the detector is printed and the event is left to the list.
                try {
                    if (detector != null) {
                        return detector.onTouchEvent(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Row-action handler handed to the adapter in setAdapterDatas and loadFavouriteData0.
        clickWorker = new ItemClickListener2() {
            @Override
            public void ListViewtClick(int action, Object obj) {

                // The adapter passes the row's BestAlbumItemDTO as obj; the Music copy is used
                // only for its id when removing.
                final BestAlbumItemDTO dto = (BestAlbumItemDTO) obj;
                Music music = dto.toMusic();
                Map<String, String> paramsMap = new HashMap<String, String>();

                switch (action) {
                    // Download proceeds only when the Wi-Fi download check passes; an item whose
                    // media file already exists is reported instead of queued.
                    case 4: // download
                        // check wifi connection
                        if (CommonUtil.checkWifiDownload(getActivity())) {
                        	// check exist
                        	if (isExist(dto)) {
                        		TipMsgHelper.ShowMsg(getActivity(), dto.getName() + "已经下载过了哦");
                            } else {
                            	// save download task
                            	final DownloadTask downloadTask = dto.toDownloadTask();
                                // The task is saved first; if saving throws, no broadcast is sent
                                // and a failure message is shown.
                                DownloadTaskDao dDao = new DownloadTaskDao(getActivity());
                                try {
                                    dDao.saveTask(downloadTask);
                                    TipMsgHelper.ShowMsg(getActivity(), "添加下载 " + dto.getName() + " 成功");

                                    // send download task
                                    Intent intent = new Intent();
                                    // The task is carried under an extra key equal to the action
                                    // string, which the receiver below reads back the same way.
                                    intent.setAction("com.iflytek.MESSAGE_DownloadMusic");
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", downloadTask);
                                    intent.putExtras(bundle);
                                    getActivity().sendBroadcast(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "Error: ", e);
                                    TipMsgHelper.ShowMsg(getActivity(), "添加下载 " + dto.getName() + " 失败");
                                }
                            }
                        }
                        break;
                    case 1: // remove from favourites
                        // Only a signed-in user can un-favourite; otherwise the action does
                        // nothing.
                        if (CommonUtil.isLogin(getActivity())) {
                            paramsMap.put("uid", APPSettingHelper.User.getUid());
                            paramsMap.put("guid", music.getId());
                            paramsMap.put("iscollect", "false"); // true collects, false cancels
                            // The list, database and view change only in onSuccess; onError just
                            // shows a message.
                            XBAPIHelper.postFavourite(paramsMap, new Listener() {
                                @Override
                                public void onSuccess(Object o) {
                                    TipMsgHelper.ShowMsg(getActivity(), "取消收藏 " + dto.getName() + " 成功");
                                    String guid = dto.getGuid();
                                    // Breaking right after remove ends the for-each before its
                                    // iterator is used again, which avoids a
                                    // ConcurrentModificationException; only the first entry with
                                    // the guid is removed.
                                    for (BestAlbumItemDTO bestAlbumItemDTO : bestAlbumItemDTOList) {
                                        if (bestAlbumItemDTO.getGuid().equals(guid)) {
                                            bestAlbumItemDTOList.remove(bestAlbumItemDTO);
                                            break;
                                        }
                                    }
                                    try {
                                        // Both tables are marked not-favourite for the guid; a SQL
                                        // failure is printed and the view is still refreshed.
                                        musicDao.updateFavourite(false, guid);
                                        downloadTaskDao.updateFavourite(false, guid);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                    update();
                                }

                                @Override
                                public void onError(NetroidError netroidError) {
                                    TipMsgHelper.ShowMsg(getActivity(), "取消收藏 " + dto.getName() + " 失败");
                                }
                            }, getActivity());
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Listens for finished downloads, to mark items downloaded, and for playback start, to
        // move the play cursor.
        IntentFilter musicReceiverIntentFilter = new IntentFilter();
        musicReceiverIntentFilter.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
        musicReceiverIntentFilter.addAction("com.iflytek.MusicPlayStartPrepared");
        musicReceiver = new MyMusicDownloadReceiver();
        getActivity().registerReceiver(musicReceiver, musicReceiverIntentFilter);
        return mainView;
    }
    
    /**
     * Picks the file check by media type: video items look for an MP4 file by guid, all others for
     * an MP3 file.
     */
    final boolean isExist(BestAlbumItemDTO dto) {
    	if (dto.isVideo())
    		return FileHelper.isMP4FileExit(dto.getGuid()); 
    	return FileHelper.isMP3FileExit(dto.getGuid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing detector stops the touch listener forwarding events after destruction.
        detector = null;
        adapter = null;
        if (musicReceiver != null)
            getActivity().unregisterReceiver(musicReceiver);
    }

    /**
     * Row tap handler. A tap first clears every item's selected and action-open flags; if any row
     * had its actions open, the tap only closes them and restores the earlier selection, otherwise
     * the tapped row becomes selected and is played as video or audio.
     */
    final class FavouriteItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<BestAlbumItemDTO> list = adapter.getItems();
            if (list == null || list.size() < 1) {
                return;
            }
            // Read before the loop resets all flags, so it still refers to the tapped row.
            BestAlbumItemDTO clickedItem = list.get(position);
            boolean isOpenAction = false;
            int i = 0;
            int index = -1;
            for (BestAlbumItemDTO dto : list) {
                if (dto.getIsOpenAction()) {
                    isOpenAction = true;
                }
                if (dto.getIsselect()) {
                    // If several rows were flagged selected, the last one is the one restored.
                    index = i;
                }
                i++;
                dto.setIsselect(false);
                dto.setIsOpenAction(false);
            }

            // A click while an item's actions are open only closes them and restores the selection
            if (isOpenAction) {
                if (index != -1) {
                    list.get(index).setIsselect(true);
                }
                adapter.notifyDataSetChanged();
                return;
            }
            clickedItem.setIsselect(true);
            adapter.notifyDataSetChanged();
            // Videos open the player at the row position; other items send a play broadcast.
            if (clickedItem.isVideo()) {
                playVideos(position);
            } else {
                playAudios(clickedItem);
            }
        }
    }

    /**
     * Reacts to download-finished and playback-prepared broadcasts, returning early once the
     * fragment has no activity.
     */
    final class MyMusicDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null) {
                return;
            }

            if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
                // The finished task's id is matched against item guids and the first match is
                // marked downloaded.
                DownloadTask task = (DownloadTask) intent.getExtras().getSerializable(
                        "com.iflytek.MESSAGE_DownloadMusicFinish");
                if (task != null && bestAlbumItemDTOList != null) {
                    for (BestAlbumItemDTO temp : bestAlbumItemDTOList) {
                        if (temp.getGuid().equals(task.getId())) {
                            temp.setIsdownLoad(true);
                            break;
                        }
                    }
                }
                // The adapter is refreshed even when no item matched.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals("com.iflytek.MusicPlayStartPrepared")) {
                // Moves the selection to the music that just started playing.
                updatePlayCursor(PandaApplication.getCurMusic());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_item1:
                switchAudio();
                break;
            case R.id.tv_item2:
                switchVideo();
                break;
            case R.id.ll_popup_download:
            	// Without a network connection or a passing Wi-Fi check the menu simply closes.
            	if ( !new NetworkHelper().isNetworkConnected(getActivity())) {
                    popupMenu.dismiss();
                    return;
                } 
            	if ( ! CommonUtil.checkWifiDownload(getActivity())) {
            		popupMenu.dismiss();
            		return;
            	}
                try {
                    if (bestAlbumItemDTOList == null || bestAlbumItemDTOList.isEmpty()) {
                        TipMsgHelper.ShowMsg(getActivity(),  "无数据");
                        popupMenu.dismiss();
                        return;
                    }

                    // Queues every item in the full list, whatever the current tab, skipping those
                    // whose MP3 file exists; each is saved and then broadcast. An exception stops
                    // the loop, so items queued before it stay queued while the failure message is
                    // shown.
                    for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
                    	// check exist
                    	if (FileHelper.isMP3FileExit(dto.getGuid()))
                    		continue;
                    	
                        final DownloadTask downloadTask = dto.toDownloadTask();
                        DownloadTaskDao dDao = new DownloadTaskDao(getActivity());
                        dDao.saveTask(downloadTask);

                        // send download task
                        Intent intent = new Intent();
                        intent.setAction("com.iflytek.MESSAGE_DownloadMusic");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", downloadTask);
                        intent.putExtras(bundle);
                        getActivity().sendBroadcast(intent);
                    }
                    TipMsgHelper.ShowMsg(getActivity(), "我的最爱添加到下载列表成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "Error: ", e);
                    TipMsgHelper.ShowMsg(getActivity(), "我的最爱添加到下载列表失败");
                }
                // The menu closes after both success and failure.
                popupMenu.dismiss();
                break;
            case R.id.ll_popup_addfav:
                // Removes all favourites at once; a user who is not signed in gets no action and
                // the menu stays open.
                if (CommonUtil.isLogin(getActivity())) {
                    if (!new NetworkHelper().isNetworkConnected(getActivity())) {
                        popupMenu.dismiss();
                        return;
                    }
                    Map<String, String> paramsMap = new HashMap<String, String>();
                    // Collects ids of items whose Music copy is flagged favourite, each followed
                    // by a comma; ids a and b give "a,b," and the trailing comma is cut below so
                    // "a,b" is sent.
                    StringBuilder guids = new StringBuilder();
                    if (bestAlbumItemDTOList != null) {
                        for (BestAlbumItemDTO albumItemDTO : bestAlbumItemDTOList) {
                            Music music = albumItemDTO.toMusic();
                            if (music.getIsFavourite()) {
                                guids.append(music.getId()).append(",");
                            }
                        }
                    }
                    // An empty builder means no favourite items, so a tip is shown and nothing is
                    // posted.
                    if (!Strings.isNullOrEmpty(guids.toString())) {
                        guids.deleteCharAt(guids.length() - 1);
                        paramsMap.put("uid", APPSettingHelper.User.getUid());
                        paramsMap.put("iscollect", "false");
                        paramsMap.put("guid", guids.toString());

                        XBAPIHelper.postFavourite(paramsMap, new Listener() {
                            @Override
                            public void onSuccess(Object o) {
                                try {
                                    // On success both tables are batch-updated to not-favourite,
                                    // the whole list is cleared and the view refreshes to an empty
                                    // tab.
                                    musicDao.updateFavouriteBatch(bestAlbumItemDTOList, false);
                                    downloadTaskDao.updateFavouriteBatch(bestAlbumItemDTOList, false);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                bestAlbumItemDTOList.clear();
                                update();
                                TipMsgHelper.ShowMsg(getActivity(), "删除成功");
                            }

                            @Override
                            public void onError(NetroidError netroidError) {
                                TipMsgHelper.ShowMsg(getActivity(), "删除失败");
                            }
                        }, getActivity());
                    } else {
                        TipMsgHelper.ShowLMsg(getActivity(), "无数据");
                    }
                    // The menu closes whether or not a request was sent.
                    popupMenu.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Treats a fling as a tab switch only when the sideways travel exceeds 50 dp and the absolute
     * speeds along the two axes differ by more than 500. At density 2, a 150-pixel drag with
     * velocityX -1200 and velocityY 300 gives a difference of 900, so the video tab opens.
     */
    @Override
    public boolean onFling(MotionEvent firstEvent, MotionEvent lastEvent,
                           float velocityX, float velocityY) {

        float density = getResources().getDisplayMetrics().density;
        boolean isScroll = (Math.abs(firstEvent.getX() - lastEvent.getX()) > 50 * density);
        double dif = Math.abs(Math.abs(velocityX) - Math.abs(velocityY));
        if (isScroll && dif > 500) {
            if (velocityX < -20) // 向左滑动
            {
                switchVideo();
                return true;
            } else if (velocityX > 20) {
                switchAudio();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    /**
     * Finishes the host activity when the login check fails. Otherwise the first resume fetches
     * the list, and later resumes re-mark the current music's row and pass the returned position
     * to CommonUtil.selected.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!CommonUtil.isLogin(getActivity(), "Favourite")) {
            getActivity().finish();
        } else {
            if (bestAlbumItemDTOList == null) {
                loadFavouriteData(1);
            } else {
                int index = CommonUtil.formatBestAlbumItemDTOs(bestAlbumItemDTOList,
                        PandaApplication.CurrentMusic, "MyFavouriteFragment");
                CommonUtil.selected(listview, index);
            }
        }
    }

    /**
     * When signed in with index 1, fetches favourites, stores the whole response in
     * bestAlbumItemDTOList but shows only audio items; any other index installs an empty list. In
     * both cases a loading dialog is shown after the setup.
     */
    public void loadFavouriteData0(final int index) {
        if (!CommonUtil.isLogin(getActivity())) {
            checked = true;
        } else {
            if (index == 1) {
                String url = String.format("http://media.example/ResCategory/GetUserCollect?uid=%s", APPSettingHelper.User.getUid());
                com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url, new Listener<String>() {
                    public void onSuccess(String response) {
                        List<BestAlbumItemDTO> bestAlbumItemDTOs = JSON.parseObject(response,
                                new TypeReference<List<BestAlbumItemDTO>>() {
                                });
                        List<BestAlbumItemDTO> itemDTOList = new ArrayList<BestAlbumItemDTO>();
                        for (BestAlbumItemDTO bestAlbumItemDTO : bestAlbumItemDTOs) {
                            // Items marked as video by file type or by resType 1 are left out of
                            // the adapter list.
                            if ("video".equals(bestAlbumItemDTO.getFileType()) || bestAlbumItemDTO.getResType() == 1) // 1-->视频
                                continue;
                            itemDTOList.add(bestAlbumItemDTO);
                        }
                        adapter = new BestAlbumItemAdapter(getActivity(), itemDTOList, 0);
                        // The adapter holds the filtered list while the field keeps every item, so
                        // video items stay available to the tab filters.
                        bestAlbumItemDTOList = bestAlbumItemDTOs;
                        listview.setAdapter(adapter);
                        adapter.setClickWorker(clickWorker);
                        DialogHelper.Stop(loadingDialog);
                    }

                    public void onError(NetroidError error) {
                        DialogHelper.Stop(loadingDialog);
                    }

                    public void onCancel() {
                    }
                });
                // Asks the server for a compressed response.
                request.addHeader("Accept-Encoding", "gzip, deflate");
                Netroid.newRequestQueue(getActivity()).add(request);

            } else {
                bestAlbumItemDTOList = new ArrayList<BestAlbumItemDTO>();
                adapter = new BestAlbumItemAdapter(getActivity(), bestAlbumItemDTOList, 0);
                listview.setAdapter(adapter);
            }
            loadingDialog = DialogHelper.getIt(getActivity()).GetLoadingDialog(1);
            loadingDialog.show();
        }
    }

    /**
     * When signed in, fetches favourites, replaces bestAlbumItemDTOList with the parsed response,
     * marks every returned item favourite in both tables and shows the current tab through update.
     * Without a sign-in it only sets checked.
     */
    public void loadFavouriteData(final int index) {
        if (!CommonUtil.isLogin(getActivity())) {
            checked = true;
        } else {
            String url = String.format("http://media.example/ResCategory/GetUserCollect?uid=%s", APPSettingHelper.User.getUid());
            com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url, new Listener<String>() {
                public void onSuccess(String response) {
                	// save data
                	bestAlbumItemDTOList = JSON.parseObject(response,
                	        new TypeReference<List<BestAlbumItemDTO>>() {
                	        });
                	// save db
                	 try {
                         // A SQL failure is printed and the list is still shown.
                         musicDao.updateFavouriteBatch(bestAlbumItemDTOList, true);
                         downloadTaskDao.updateFavouriteBatch(bestAlbumItemDTOList, true);
                     } catch (SQLException e) {
                         e.printStackTrace();
                     }
                	update();
                    DialogHelper.Stop(loadingDialog);
                }

                public void onError(NetroidError error) {
                    DialogHelper.Stop(loadingDialog);
                }

                public void onCancel() {
                	
                }
            });
            request.addHeader("Accept-Encoding", "gzip, deflate");
            Netroid.newRequestQueue(getActivity()).add(request);
            // The dialog is created after the request is queued; both the success and error
            // callbacks close it through this field, while onCancel leaves it.
            loadingDialog = DialogHelper.getIt(getActivity()).GetLoadingDialog(1);
            loadingDialog.show();
        }
    }
    
    /**
     * Rebuilds the adapter contents for the tab in index (0 gives audio, anything else video) from
     * the full list; a null from getDatas becomes an empty list so the adapter always receives a
     * list.
     */
    final void update() {
    	List<BestAlbumItemDTO> datas = null;
    	if (index == 0) { // audio 
    		datas = getDatas(1);
    	} else {
    		datas = getDatas(2);
    	}
    	if (null == datas) {
    		datas = new ArrayList<BestAlbumItemDTO>();
    	}
		setAdapterDatas(datas);
    }

    /**
     * Type 1 shows audio and 2 video. With data loaded it filters, shows the result and, when the
     * tab has items, marks and selects the current music's row; before the first load it fetches
     * the data instead.
     */
    final void switchToPage(int type) {
    	if (bestAlbumItemDTOList != null) {
            List<BestAlbumItemDTO> datas = getDatas(type);
            if (null == datas) {
            	datas = new ArrayList<BestAlbumItemDTO>();
            }
            
            setAdapterDatas(datas);
            if (datas.size() > 0 ) {
            	int index = CommonUtil.formatBestAlbumItemDTOs(datas,
    					PandaApplication.CurrentMusic,
    					"MyFavouriteFragment");
            	CommonUtil.selected(listview, index);
            }
    	} else {
            loadFavouriteData(type);
    	}
    }
    
    /**
     * Filters the full list by type, keeping order: 2 keeps items whose file type is "video" or
     * whose resType is 1, and 1 keeps all others. Any other type gives an empty list; a null or
     * empty full list gives null, which callers turn into an empty list.
     */
    private List<BestAlbumItemDTO> getDatas(int type) {
    	List<BestAlbumItemDTO> datas = null;
    	// process based data
    	if (bestAlbumItemDTOList != null && bestAlbumItemDTOList.size() > 0) {
    		datas = new ArrayList<BestAlbumItemDTO>();
    		for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
                if (type == 2 && ("video".equals(dto.getFileType()) || dto.getResType() == 1)) {
                	datas.add(dto);
                } 
                if (type == 1 && (!"video".equals(dto.getFileType()) && dto.getResType() != 1)) {
                	datas.add(dto);
                }
	        }
    	}
    	return datas;
    }

    /**
     * Creates the adapter on first use and attaches it with the row-action handler; afterwards it
     * swaps items and notifies, keeping the same adapter.
     */
    private  void setAdapterDatas(List<BestAlbumItemDTO> itemDTOList) {
        if (adapter == null) {
            adapter = new BestAlbumItemAdapter(getActivity(), itemDTOList, 0);
            listview.setAdapter(adapter);
            adapter.setClickWorker(clickWorker);
        } else {
            adapter.setItems(itemDTOList);
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Slides the indicator to tab 1 over 200 ms, keeps it there via fill-after, then shows the
     * video items.
     */
    private void switchVideo() {
        audit_textview.setTextColor(getResources().getColor(R.color.main_lable_font_selected));
        video_textview.setTextColor(getResources().getColor(R.color.main_lable_font_normal));
        index = 1;
        // With offset 540 and currIndex 0 the image slides from x 0 to 540; currIndex is updated
        // right after so the next switch starts from here.
        Animation animation = new TranslateAnimation(currIndex * offset, index * offset, 0, 0);
        currIndex = index;
        animation.setFillAfter(true);
        animation.setDuration(200);
        audit_imageview.startAnimation(animation);
        switchToPage(2);
    }

    /**
     * Mirror of switchVideo: slides the indicator back to tab 0 and shows the audio items.
     */
    private void switchAudio() {
        audit_textview.setTextColor(getResources().getColor(R.color.main_lable_font_normal));
        video_textview.setTextColor(getResources().getColor(R.color.main_lable_font_selected));
        index = 0;
        Animation animation = new TranslateAnimation(currIndex * offset, index * offset, 0, 0);
        currIndex = index;
        animation.setFillAfter(true);
        animation.setDuration(200);
        audit_imageview.startAnimation(animation);
        switchToPage(1);
    }

    /**
     * Handles play-bar events: sets the playlist title, copies the collected flag from the
     * matching list item onto the current music, and on "NextMusic" moves the selection to the
     * next track, but only when playback was started from this fragment.
     */
    @Override
    public void fireEvent(String eventName) {
        PandaApplication.PlayListTitle = "我的收藏";

        if (PandaApplication.CurrentMusic != null && bestAlbumItemDTOList != null) {
            Music music = PandaApplication.CurrentMusic;
            for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
                if (dto.getGuid().equals(music.getId())) {
                    music.setIsFavourite(dto.getIsCollect());
                }
            }
        }

        if (eventName.equals("NextMusic") && "MyFavouriteFragment".equals(PandaApplication.CurrentFrom)
                && PandaApplication.CurrentMusic != null) {
            Music music = MusicService.getNextMusic(PandaApplication.CurrentMusic.getId());
            updatePlayCursor(music);
        }
    }

    /**
     * Selects each item whose guid equals the music id, clears all others and refreshes the
     * current tab; does nothing for null music or before data loads.
     */
    final void updatePlayCursor(Music music) {
        if (music == null || bestAlbumItemDTOList == null) {
            return;
        }
        for (BestAlbumItemDTO dto : bestAlbumItemDTOList) {
            if (dto.getGuid().equals(music.getId())) {
                dto.setIsselect(true);
            } else {
                dto.setIsselect(false);
            }
        }
        this.update();
    }

    /**
     * Builds the shared playlist from the rows now in the adapter, records this fragment as the
     * source and broadcasts the tapped item as a Music to start playing.
     */
    final void playAudios(BestAlbumItemDTO itemDTO) {
        List<BestAlbumItemDTO> dataSource = adapter.getItems();
        PandaApplication.PlayListTitle = "我的收藏";
        PandaApplication.SystemPlayList = DTOHelper.bestAlbumToMusicList(dataSource);
        // CurrentFrom lets fireEvent follow NextMusic events only for lists started here.
        PandaApplication.CurrentFrom = "MyFavouriteFragment";

        Intent intent = new Intent();
        intent.setAction("com.iflytek.MusicPlayURI");
        final Music music = itemDTO.toMusic();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.iflytek.MusicPlayURI", music);
        intent.putExtras(bundle);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Converts the adapter's current rows to Music objects and opens the video player at the
     * tapped position, which indexes that same list.
     */
    final void playVideos(int position) {
        ArrayList<Music> videoBestAlbumItemList = new ArrayList<Music>();
        videoBestAlbumItemList = DTOHelper.bestAlbumToMusicArrayList(adapter.getItems());
        ActivityUtils.gotoVideoPlayActivity(getActivity(), position, videoBestAlbumItemList);
    }
}
