/*
 * Fragment listing locally downloaded audio or video items in two tabs, switched by tapping a tab
 * or by a horizontal fling, with three sort orders per tab kept in app settings. onCreateView
 * creates the DAOs, wires the views and gesture detector, and registers a broadcast receiver that
 * onDestroy unregisters; onResume triggers the first load. Every load runs through loadBySort,
 * which replaces musicList, marks the playing item and builds a new adapter. Tapping an item plays
 * it if its file exists or offers a re-download, and the popup menu favourites or deletes the
 * whole shown list.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.iflytek.component.NetworkHelper;
import com.iflytek.component.PopupMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.adapter.MusicListAdapter2;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.ActivityUtils;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.dao.AppNotifyDao;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.BaseFragment;
import com.iflytek.umeng.ClickEventReporter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own gesture listener (only onFling reacts), click listener for the tabs, sort
 * button, downloading bar and menu items, and music bar event sink through fireEvent.
 */
public class DownloadListFragment extends BaseFragment implements
        GestureDetector.OnGestureListener, View.OnClickListener, IMusicBarEvent
{

    String TAG = DownloadListFragment.class.getSimpleName();
    private ListView listview;
    /**
     * Null until the first load, which onResume checks; each loadBy method assigns a new list
     * rather than editing this one.
     */
    List<Music> musicList;
    ItemClickListener2 clickWorker;
    /**
     * Package-private, so the listener and callback classes in this package can reach the DAOs,
     * notification record and adapter.
     */
    MusicDao musicDao;
    AppNotify appNotify;
    AppNotifyDao appNotifyDao;
    DownloadTaskDao downloadTaskDao;

    LayoutInflater theInflater;

    /**
     * Always in 0..2 after changeSortType, which cycles it and saves it under the "videoSortType"
     * setting read back in onCreateView.
     */
    private int videoSortType; // 0-按下载顺序排列，1-按专辑顺序排列，2-按播放次数排列
    private int audioSortType; // 0-按下载顺序排列，1-按专辑顺序排列，2-按播放次数排列
    /**
     * True only while loadBySort runs; changeSortType returns early while it is set.
     */
    private boolean isLoading;
    private TextView voice; // 声音
    private TextView video; // 圈圈

    /**
     * Tab position of the indicator image: 0 for audio, 1 for video; together with offset it gives
     * the animation start and end points.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * Half the screen width, so the indicator moves index * offset; on a 1080-pixel-wide screen,
     * switching to video moves it from 0 to 540.
     */
    private int offset = 0;// 动画图片偏移量
    private int index = 0;

    /**
     * Set by LoadDownloadList; every branch tests only for 1, so any other value is handled as
     * video.
     */
    int currentType; // 点击类型（1音频，2视频）
    DownloadListMusicReceiver musicReceiver;
    private View downloadingBar;
    private TextView downloadingTipTextView;

    PopupMenu popupMenu;

    private View sortBtn;

    /**
     * 设置菜单参数
     */
    public void setMenuParam(PopupMenu popup)
    {
        popupMenu = popup;
        View view = popupMenu.ConentView;
        LinearLayout favourite = (LinearLayout) view
                .findViewById(R.id.menu_favourite);
        LinearLayout delete = (LinearLayout) view
                .findViewById(R.id.menu_delete);
        favourite.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    /**
     * onClick only changes the sort when the clicked view's id is R.id.btn_sort, so the view
     * passed here needs that id.
     */
    public void setSortBtn(View button)
    {
        sortBtn = button;
        // 初始化排序按钮
        sortBtn.setOnClickListener(this);
    }

    /**
     * Sort types and DAOs are set up before the views, because every later load reads them; the
     * list itself is loaded in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.tab_downlist, null);
        theInflater = inflater;
        videoSortType = APPSettingHelper.getInt(getActivity(), "videoSortType");
        audioSortType = APPSettingHelper.getInt(getActivity(), "audioSortType");
        musicDao = new MusicDao(getActivity());
        downloadTaskDao = new DownloadTaskDao(getActivity());
        appNotifyDao = new AppNotifyDao(getActivity());
        try
        {
            // Opening this screen clears the download notification flag and saves it; if the read
            // throws, appNotify stays null.
            appNotify = appNotifyDao.getAppNotify();
            appNotify.setNotifyDownload(false);
            appNotifyDao.saveAppNotify(appNotify);
        }
        catch (SQLException e1)
        {
            e1.printStackTrace();
        }

        listview = (ListView) v.findViewById(R.id.list_download);
        imageViewAnm = (ImageView) v.findViewById(R.id.imagview_download_anim);

        // 切换到圈圈的按钮
        voice = (TextView) v.findViewById(R.id.voice);
        video = (TextView) v.findViewById(R.id.video);
        voice.setOnClickListener(this);
        video.setOnClickListener(this);

        // 下载中
        downloadingBar = (View) v.findViewById(R.id.downloading_bar);
        downloadingBar.setOnClickListener(this);
        downloadingTipTextView = (TextView) v
                .findViewById(R.id.downloading_tip);

        // 设置video移动的偏移量
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        offset = dm.widthPixels / 2;

        // Taps either close an open action panel, play the item, or handle a missing file.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v,
                    int position,
                    long id)
            {
                // The position is checked against the current list, which a reload can have
                // replaced.
                if (musicList != null && musicList.size() > position)
                {
                    Music music = musicList.get(position);
                    if (music != null)
                    {
                        if (FileHelper.isExist(musicList.get(position)))
                        {
                            // The loop clears every item's select and action flags while noting
                            // whether any panel was open and the last selected index; with item 1
                            // selected and item 3's panel open, tapping item 2 only reselects item
                            // 1 and plays nothing.
                            boolean isopen = false;
                            int scount = -1;
                            int count = 0;
                            for (Music m : musicList)
                            {
                                if (m.getIsOpenAction())
                                {
                                    isopen = true;
                                }
                                if (m.getIsSelect())
                                {
                                    scount = count;
                                }
                                count++;
                                m.setIsSelect(false);
                                m.setIsOpenAction(false);
                            }
                            if (isopen)
                            {
                                if (scount != -1)
                                {
                                    musicList.get(scount).setIsSelect(true);
                                }
                                adapter.notifyDataSetChanged();
                                return;
                            }

                            // No panel was open, so the tapped item becomes the only selected one
                            // and plays according to the current tab.
                            musicList.get(position).setIsSelect(true);
                            adapter.notifyDataSetChanged();
                            if (currentType == 1)
                            {
                                playAudios(position);
                                // 我的下载-播放音频
                                ClickEventReporter
                                        .reportDownloadsAudios(getActivity());
                            }
                            else
                            {
                                playVideos(position);
                                // 我的下载-播放视频
                                ClickEventReporter
                                        .reportDownloadsVideos(getActivity());
                            }

                        }
                        else
                        {
                            // The file is missing: without a download task the user is offered a
                            // re-download, with one a tip says it is already queued; any exception
                            // here is swallowed.
                            try
                            {
                                // 下载
                                if (downloadTaskDao.getTask(musicList
                                        .get(position).getId()) == null)
                                {
                                    showRedownloadDialog(musicList
                                            .get(position));
                                }
                                else
                                {
                                    TipMsgHelper.ShowLMsg(getActivity(),
                                            "已经添加到下载列表");
                                }

                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }
                }
            }
        });

        // The touch listener returns the detector's result, so a recognised fling consumes the
        // touch while other gestures reach the ListView.
        detector = new GestureDetector(this);
        listview.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                try
                {
                    if (detector != null)
                    {
                        return detector.onTouchEvent(event);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Attached to each adapter that loadBySort creates.
        clickWorker = new DownloadListItemClickListener(this);

        // Listens for download finished, download starting and playback prepared broadcasts; the
        // receiver is registered on the activity, so onDestroy has to unregister it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
        filter.addAction("com.iflytek.MESSAGE_DownloadMusicOnPreExecute");
        filter.addAction("com.iflytek.MusicPlayStartPrepared");
        musicReceiver = new DownloadListMusicReceiver(this);
        getActivity().registerReceiver(musicReceiver, filter);

        return v;
    }

    final void showRedownloadDialog(Music music)
    {
        DialogHelper.getIt(getActivity()).GetRedownloadDialog()
                .setButtonListener(new RedownloadDialogListener(this, music));
    }

    /**
     * Points the item at its MP3 path, sets the global play list to the items whose files exist,
     * marks this fragment as the source that fireEvent and formatMusics compare against, and
     * broadcasts the chosen item.
     */
    final void playAudios(int position)
    {
        musicList.get(position).setLocalPath(
                FileHelper.getMP3Path(musicList.get(position).getId()));
        PandaApplication.PlayListTitle = "我的下载";
        PandaApplication.SystemPlayList = getExistList();
        PandaApplication.CurrentFrom = "DownloadListFragment";
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MESSAGE_PLAYWithMix");
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.iflytek.MESSAGE_PLAYWithMix",
                musicList.get(position));
        intent.putExtras(bundle);
        getActivity().sendBroadcast(intent);
    }

    /**
     * The index passed on counts only existing files: with musicList [A missing, B, C] and C
     * tapped at position 2, the list is [B, C] and existIndex is 1.
     */
    final void playVideos(int position)
    {
        ArrayList<Music> list = new ArrayList<Music>();
        list.addAll(getExistList());
        int existIndex = list.indexOf(musicList.get(position));
        ActivityUtils.gotoVideoPlayActivity(getActivity(), existIndex, list);
    }

    /**
     * 只返回本地文件存在的音乐；列表未加载时返回null
     */
    private List<Music> getExistList()
    {
        ArrayList<Music> list = null;
        if (musicList != null)
        {
            list = new ArrayList<Music>();
            for (Music music : musicList)
            {
                if (FileHelper.isExist(music))
                {
                    list.add(music);
                }
            }
            return list;
        }
        return list;
    }

    /**
     * Parses the item's stored JSON into a GetDailyDTO, resets the inner index so the group starts
     * at its first entry, runs fireEvent("playMusic") and broadcasts the group; any exception,
     * including a parse failure, silently skips playback.
     */
    public void playDaydayFuel(Music music)
    {
        try
        {
            GetDailyDTO dto = JSON.parseObject(music.getDaydayFuelJson(),
                    GetDailyDTO.class);
            PandaApplication.DayDayFuelInnerIndex = 0;
            fireEvent("playMusic");
            Intent intent = new Intent();
            intent.setAction("com.iflytek.MESSAGE_PLAYWithGroup");
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.iflytek.MESSAGE_PLAYWithGroup", dto);
            intent.putExtras(bundle);
            getActivity().sendBroadcast(intent);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Pairs with the registration in onCreateView; the null check covers a destroy before the view
     * was created.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (musicReceiver != null)
            getActivity().unregisterReceiver(musicReceiver);
    }

    /**
     * First visit loads the audio tab; later visits keep the list, re-mark the playing item and
     * refresh, and each visit updates the downloading bar.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (musicList == null)
        {
            LoadDownloadList(1);
        }
        else
        {
            int position = CommonUtil.formatMusics(musicList,
                    PandaApplication.CurrentMusic, "DownloadListFragment");
            CommonUtil.selected(listview, position);

            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }

        updateDownloadingBar();
    }

    /**
     * Exceptions from loadBySort are swallowed here.
     */
    public void LoadDownloadList(int theType)
    {
        currentType = theType;
        try
        {
            loadBySort();
        }
        catch (Exception ex)
        {
        }
    }

    private ImageView imageViewAnm;

    /**
     * Cycles the current tab's order 0, 1, 2, 0, saves it, shows a tip, reports the click and
     * reloads; audioSortType 2 becomes (2 + 1) % 3 = 0, download order.
     */
    private void changeSortType()
    {
        if (isLoading)
        {
            return;
        }
        int sortType;
        if (currentType == 1)
        {
            audioSortType = (audioSortType + 1) % 3;
            sortType = audioSortType;
            APPSettingHelper.setInt(getActivity(), "audioSortType",
                    audioSortType);
        }
        else
        {
            videoSortType = (videoSortType + 1) % 3;
            sortType = videoSortType;
            APPSettingHelper.setInt(getActivity(), "videoSortType",
                    videoSortType);
        }

        if (sortType == 0)
        {
            showTips("按下载顺序排列");
            // 我的下载-下载顺序
            ClickEventReporter.reportMyDownloadOrderDownload(getActivity());
        }
        else if (sortType == 1)
        {
            showTips("按专辑顺序排列");
            // 我的下载-专辑顺序
            ClickEventReporter.reportMyDownloadOrderAlbum(getActivity());
        }
        else if (sortType == 2)
        {
            showTips("按播放次数排列");
            // 我的下载-播放次数
            ClickEventReporter.reportMyDownloadOrderPlaytime(getActivity());
        }

        loadBySort();
    }

    private Toast toast;

    /**
     * Cancelling the previous toast keeps rapid sort taps from queueing several tips.
     */
    private void showTips(String tips)
    {
        if (getActivity() == null)
        {
            return;
        }
        if (toast != null)
        {
            toast.cancel();
        }
        toast = Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Order matters: musicList is filled first, then the playing item is marked, then a new
     * adapter is built over the new list; a sort value outside 0..2 leaves musicList as it was.
     */
    private void loadBySort()
    {
        isLoading = true;
        showLoadingDialog();

        int sortType;
        if (currentType == 1)
        {
            sortType = audioSortType;
        }
        else
        {
            sortType = videoSortType;
        }
        if (sortType == 0)
        {
            // 0-按下载顺序排列
            loadByDownloadOrder();
        }
        else if (sortType == 1)
        {
            // 1-按专辑顺序排列
            loadByAlbum();
        }
        else if (sortType == 2)
        {
            // 2-按播放次数排列
            loadByPlayTimes();
        }

        int position = CommonUtil.formatMusics(musicList,
                PandaApplication.CurrentMusic, "DownloadListFragment");
        CommonUtil.selected(listview, position);

        adapter = new MusicListAdapter2(getActivity(), musicList, 0);
        listview.setAdapter(adapter);
        adapter.setItemClickListener(clickWorker);
        dismissLoadingDialog();
        isLoading = false;
    }

    /**
     * Reverses the order the DAO returns; on any exception musicList keeps its previous value.
     */
    private void loadByDownloadOrder()
    {
        try
        {
            List<Music> musics;
            if (currentType == 1)
            {
                musics = musicDao.getAudioList();
            }
            else
            {
                musics = musicDao.getVideoList();
            }
            List<Music> allmusics = new ArrayList<Music>();
            int count = musics.size();
            for (int i = count - 1; i >= 0; i--)
            {
                allmusics.add(musics.get(i));
            }

            musicList = allmusics;
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Reverses the DAO order, then groups by PId: it takes the first remaining item and pulls
     * every later item with the same PId right after it, keeping relative order; reversed [A1, B2,
     * C1, D2] becomes [A1, C1, B2, D2].
     */
    private void loadByAlbum()
    {
        try
        {

            List<Music> musics;
            if (currentType == 1)
            {
                musics = musicDao.getAudioList();
            }
            else
            {
                musics = musicDao.getVideoList();
            }
            List<Music> listMusics = new ArrayList<Music>();
            List<Music> list = new ArrayList<Music>();
            if (musics != null && musics.size() > 0)
            {
                int count = musics.size();
                for (int i = count - 1; i >= 0; i--)
                {
                    listMusics.add(musics.get(i));
                }

                while (listMusics.size() > 0)
                {
                    Music m = listMusics.get(0);
                    list.add(m);
                    listMusics.remove(0);

                    for (int i = 0; i < listMusics.size(); i++)
                    {
                        // The PId is compared as text, by turning the first item's PId into a
                        // string.
                        if (("" + m.getPId()).equals(listMusics.get(i).getPId()))
                        {
                            list.add(listMusics.get(i));
                            listMusics.remove(i);
                            // After a removal the next element shifts into index i, so stepping
                            // back keeps it from being skipped.
                            i--;
                        }
                    }
                }
            }
            musicList = list;
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Uses the DAO's play-count order as returned, without reordering.
     */
    private void loadByPlayTimes()
    {
        try
        {

            if (currentType == 1)
            {
                musicList = musicDao.getAudioListByPlayTimes();
            }
            else
            {
                musicList = musicDao.getVideoListByPlayTimes();
            }
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_sort:
                changeSortType();
                break;
            case R.id.voice:
                switchAudioPage();
                break;
            case R.id.video:
                switchVideoPage();
                break;
            case R.id.downloading_bar:
                gotoDownloading();
                break;
            // Favouriting requires login; when offline the menu just closes.
            case R.id.menu_favourite:
                if (!CommonUtil.isLogin(getActivity()))
                {
                    return;
                }
                new NetworkHelper();
                if (!NetworkHelper.isNetworkConnected(getActivity()))
                {
                    popupMenu.dismiss();
                    break;
                }
                // Collects ids of items that are neither favourites nor daily items: ids 5 and 7
                // give "5,7,", and the trailing comma is removed below to send "5,7".
                StringBuilder sb = new StringBuilder();
                for (Music m : musicList)
                {
                    if (!m.getIsFavourite() && !m.getIsDaydayFuel())
                    {
                        sb.append(m.getId()).append(",");
                    }
                }
                if (Strings.isNullOrEmpty(sb.toString()))
                {
                    TipMsgHelper.ShowLMsg(getActivity(), "无数据可收藏");
                    popupMenu.dismiss();
                    break;
                }
                sb.deleteCharAt(sb.length() - 1);
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", APPSettingHelper.User.getUid());
                params.put("guid", sb.toString());
                params.put("iscollect", "true");
                // The result is handled by DownloadListCollectAllCallback; the adapter refreshes
                // right away, before the response arrives.
                XBAPIHelper.postFavourite(params,
                        new DownloadListCollectAllCallback(this), getActivity());
                adapter.notifyDataSetChanged();
                popupMenu.dismiss();
                break;
            case R.id.menu_delete:
                try
                {
                    // Each item's database row and file are removed, then the list reloads;
                    // reloading assigns a new list to musicList while the loop keeps walking the
                    // list it started with.
                    for (Music m : musicList)
                    {
                        MusicDao dao = new MusicDao(getActivity());
                        dao.deleteMusic(m);
                        deleteFile(m);
                        LoadDownloadList(currentType);
                    }
                    TipMsgHelper.ShowMsg(getActivity(), "删除成功");

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Log.e(TAG, "Error: ", e);
                    TipMsgHelper.ShowMsg(getActivity(), "删除失败");
                }
                popupMenu.dismiss();
                // Reloads whether the deletion succeeded or not, so the list reflects what is
                // left.
                LoadDownloadList(currentType);
                break;
        }
    }

    private void gotoDownloading()
    {
        Intent intent = new Intent(getActivity(), MusicBarWindow.class);
        intent.putExtra("CHILD_WINDOW_NAME", "Downloading");
        getActivity().startActivity(intent);

        // 我的下载-正在下载
        ClickEventReporter.reportListenDownloading(getActivity());
    }

    /**
     * resType 1 selects the MP4 file; any other value deletes the MP3 file.
     */
    final void deleteFile(Music music)
    {
        if (music != null)
        {
            if (music.getResType() == 1)
            {
                FileHelper.delMP4File(music.getId());
            }
            else
            {
                FileHelper.delMP3File(music.getId());
            }
        }
    }

    /**
     * Highlights the video tab, slides the indicator from its current tab to tab 1 and keeps it
     * there with fill-after, then loads type 2; currIndex is updated after the animation's start
     * point is taken.
     */
    private void switchVideoPage()
    {
        video.setTextColor(getResources().getColor(R.color.orange));
        voice.setTextColor(getResources().getColor(R.color.white));

        index = 1;

        Animation animation = new TranslateAnimation(currIndex * offset, index
                * offset,

                0, 0);
        currIndex = index;
        animation.setFillAfter(true);
        animation.setDuration(200);
        imageViewAnm.startAnimation(animation);
        LoadDownloadList(2);

    }

    /**
     * Mirror of switchVideoPage for the audio tab: indicator to tab 0, then loads type 1.
     */
    private void switchAudioPage()
    {
        voice.setTextColor(getResources().getColor(R.color.orange));
        video.setTextColor(getResources().getColor(R.color.white));

        index = 0;

        Animation animation = new TranslateAnimation(currIndex * offset, index
                * offset,

                0, 0);
        currIndex = index;
        animation.setFillAfter(true);
        animation.setDuration(200);
        imageViewAnm.startAnimation(animation);
        LoadDownloadList(1);

    }

    GestureDetector detector;

    /**
     * Returning false from the gesture callbacks leaves taps and scrolls to the ListView; only
     * onFling can consume an event.
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    /**
     * A fling counts only if vertical travel is under 50dp, horizontal travel over 50dp and the
     * speeds differ by over 500; at density 2 that means under 100 and over 100 pixels, then a
     * leftward fling opens video and a rightward one audio.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {
        Log.i("", "onFling velocityX: " + velocityX + "velocityY: " + velocityY);

        float screenDensity = getResources().getDisplayMetrics().density;

        if (Math.abs(e1.getY() - e2.getY()) < 50 * screenDensity // 如果y轴不动超过50dp,认为是手指抖动
                && Math.abs(e1.getX() - e2.getX()) > 50 * screenDensity
                && Math.abs(Math.abs(velocityX) - Math.abs(velocityY)) > 500)
        {
            if (velocityX < -20)
            {
                switchVideoPage();
                return true;
            }
            else if (velocityX > 20)
            {
                switchAudioPage();
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the favourite flag from the matching list entry onto the current music, and on
     * "NextMusic" from this list moves the selection to the next item.
     */
    @Override
    public void fireEvent(String type)
    {
        PandaApplication.PlayListTitle = "我的下载";
        if (PandaApplication.CurrentMusic != null)
        {
            Music m = PandaApplication.CurrentMusic;
            for (Music sm : this.musicList)
            {

                if (sm.getId().equals(m.getId()))
                    m.setIsFavourite(sm.getIsFavourite());

            }
        }
        if (type.equals("NextMusic") && "DownloadListFragment".equals(PandaApplication.CurrentFrom) && PandaApplication.CurrentMusic != null)
        {
            Music next = MusicService.getNextMusic(PandaApplication.CurrentMusic.getId());
            updatePlayCursor(next);
        }

    }

    /**
     * Leaves exactly the item with the next id selected and refreshes the list; a null item or
     * list changes nothing.
     */
    final void updatePlayCursor(Music next)
    {
        if (next != null && musicList != null)
        {
            for (Music m : musicList)
            {
                if (m.getId().equals(next.getId()))
                    m.setIsSelect(true);
                else
                    m.setIsSelect(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新下载中状态
     */
    final void updateDownloadingBar()
    {
        long count = 0;
        try
        {
            count = downloadTaskDao.countTasks();
        }
        catch (Exception ex)
        {

        }
        if (count > 0)
        {
            downloadingBar.setVisibility(View.VISIBLE);
            String tip = getString(R.string.downloading_tip, count);
            downloadingTipTextView.setText(tip);
        }
        else
        {
            downloadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Replaced by loadBySort on every load; the favourite callbacks and the selection updates
     * refresh it.
     */
    MusicListAdapter2 adapter;

}
