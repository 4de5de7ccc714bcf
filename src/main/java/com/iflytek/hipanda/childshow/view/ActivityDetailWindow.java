/*
 * The detail screen for one activity, showing its title, intro and play control plus two
 * pull-to-refresh lists in a ViewPager. One list holds activity entries (list type 769, action
 * 201, server type 2) and the other holds videos (771, 202, type 1). onCreate reads the entity and
 * an optional id from the intent extras, binds the views, builds the pages, and reloads both
 * lists. Reloading shows a loading dialog and requests page 0 of each list. The loadingActivity
 * and loadingVideo flags block a second request of the same kind while one is in flight. Item taps
 * open the player screen, and togglePlayback controls a MediaPlaybackController or starts the
 * activity's video on a background thread.
 */
package com.iflytek.hipanda.childshow.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.ViewArrayPagerAdapter;
import com.iflytek.hipanda.childshow.adapter.ActivityFoundAdapter;
import com.iflytek.hipanda.childshow.model.ActivityEntity;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.widget.OperationDialog;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.common.AppBroadcastHelper;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.StatisticsHelper;
import com.iflytek.hipanda.custom.OnLoadListener;
import com.iflytek.hipanda.custom.XListView;
import com.iflytek.hipanda.record.MediaPlaybackController;
import com.iflytek.hipanda.util.EnumDataUtil;
import com.iflytek.hipanda.util.ToastUtil;
import com.iflytek.umeng.UmengFragmentActivity;

import java.util.ArrayList;

public class ActivityDetailWindow extends UmengFragmentActivity implements android.widget.AdapterView.OnItemClickListener, OnLoadListener {
    private View backView, shareView, commentView, playView;
    View tabActivity, tabVideo;
    ImageView coverImage;
    private TextView titleView, introView;
    TextView likeCountView, favCountView;
    TextView currentTimeView, totalTimeView;
    private XListView activityListView, videoListView;
    ActivityFoundAdapter activityAdapter, videoAdapter;
    ArrayList<FoundInfoEntity> activityList, videoList;
    ViewPager viewPager;
    private View activityPage, videoPage, likeView, favView, continueView;
    private ArrayList<View> pageViews;
    private ViewArrayPagerAdapter pagerAdapter;

    /**
     * Zero-based page numbers sent with the next request for each list. They are reset to 0 on
     * refresh and advanced on load more.
     */
    private int activityPageIndex = 0;
    private int videoPageIndex = 0;
    /**
     * Server-side type codes for the resource request: 2 selects activity entries and 1 selects
     * videos.
     */
    public static int TYPE_ACTIVITY = 2;
    public static int TYPE_VIDEO = 1;
    /**
     * Sent with each request so the listener can tell a fresh first page from an appended page.
     */
    public static int FLAG_REFRESH = 1025;
    public static int FLAG_LOAD_MORE = 1026;
    int activityId;
    ActivityEntity activity;
    /**
     * Set when a request of that kind is sent. While a flag is set, requestActivityRes refuses
     * another request of that kind and shows a toast.
     */
    boolean loadingVideo, loadingActivity;
    OperationDialog loadingDialog;
    SeekBar progressBar;
    MediaPlaybackController recordPlayer;
    static final int[] ICONS = new int[]{2130837645, 2130837646, 2130837647};

    /**
     * One listener serves every resource request; the action code sent with each request tells the
     * two lists apart.
     */
    ResponseListener responseListener = new ActivityDetailListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903044);

        // Must run before bindActivity, which needs the entity read from the extras. bindViews
        // must also come first, because bindActivity writes into the views it finds.
        readIntentExtras();
        bindViews();
        viewPager.setCurrentItem(0);
        bindActivity();
        //通过push通知启动时上传统计
        uploadNotifyStatistics();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppBroadcastHelper.sendPlayResum(this);
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activity = (ActivityEntity) bundle.getSerializable("CHILD_WINDOW_DATA");
            activityId = bundle.getInt("activityId", 0);
            // A positive id also requests the activity list, 100 rows from page 0. A missing id
            // reads as 0 and skips the request.
            if (activityId > 0) {
                loadActivities(0, 100);
            }
        }
    }

    private void uploadNotifyStatistics() {
        String from = getIntent().getStringExtra("from");
        String notifyId = getIntent().getStringExtra("NOTIFY_ID");
        // Statistics are uploaded only when the "from" extra equals "notification". The
        // notification id is null if its extra is absent.
        if ("notification".equals(from)) {
            StatisticsHelper.UploadStaticsParam usp = new StatisticsHelper.UploadStaticsParam(
                    getApplicationContext(), 1, notifyId);
            StatisticsHelper sHelper = new StatisticsHelper();
            sHelper.uploadStatistics(usp);
        }
    }

    /**
     * 加载活动列表 page页数 rows 一页数量
     */

    private void loadActivities(int page, int rows) {
        StringBuffer stringBuffer = new StringBuffer("http://api.example/NetSocial/GetActiviyList");
        stringBuffer.append("?page=" + page);
        // A rows value of 0 leaves the parameter out of the query.
        if (rows != 0) {
            stringBuffer.append("&rows=" + rows);
        }
        String url = stringBuffer.toString();
        com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url, new ActivityListCallback(this));
        // Asks the server for a compressed response.
        request.addHeader("Accept-Encoding", "gzip, deflate");
        Netroid.newRequestQueue(this).add(request);
    }

    final void bindActivity() {
        if (activity != null) {
            titleView.setText(activity.getTitle());
            introView.setText(activity.getIntro());

            pageViews = new ArrayList<View>();
            // The activity-entry page appears only for a continuing activity. The pager therefore
            // holds either one page (videos) or two (activities, then videos), so page 0 means a
            // different list in each case.
            if (activity.isContinue()) {
                pageViews.add(activityPage);
                continueView.setVisibility(View.VISIBLE);
            } else {
                continueView.setVisibility(View.GONE);
            }
            pageViews.add(videoPage);
            pagerAdapter = new ViewArrayPagerAdapter(pageViews);
            viewPager.setAdapter(pagerAdapter);

            // The play control is hidden, while keeping its space, when the activity has no video
            // address.
            if (TextUtils.isEmpty(activity.getVedioUrl())) {
                playView.setVisibility(View.INVISIBLE);
            } else {
                playView.setVisibility(View.VISIBLE);
            }
            activityList = new ArrayList<FoundInfoEntity>();
            videoList = new ArrayList<FoundInfoEntity>();
            // The 769 and 771 codes tag each adapter with its list type, matching the codes the
            // list views pass to onRefresh and onLoadMore.
            activityAdapter = new ActivityFoundAdapter(this, activityList, activity.isContinue(), 769);
            videoAdapter = new ActivityFoundAdapter(this, videoList, activity.isContinue(), 771);

            activityListView.setAdapter(activityAdapter);
            videoListView.setAdapter(videoAdapter);
            activityListView.setOnItemClickListener(this);
            videoListView.setOnItemClickListener(this);
        }
        // Runs even without an entity, in which case reloadLists does nothing.
        reloadLists();
    }

    private void bindViews() {
        backView = findViewById(2131427596);
        shareView = findViewById(R.id.btn_share_top);
        commentView = findViewById(R.id.btn_top_record);
        tabActivity = findViewById(R.id.youer_btn_activity);
        tabVideo = findViewById(R.id.zhiguan_btn_and_th);
        playView = findViewById(R.id.activity_detail_play);
        coverImage = (ImageView) findViewById(R.id.activity_detail_img);
        titleView = (TextView) findViewById(R.id.title);
        introView = (TextView) findViewById(R.id.intro_text);
        likeCountView = (TextView) findViewById(R.id.like_tv);
        favCountView = (TextView) findViewById(R.id.fav_tv);
        likeView = findViewById(R.id.first_layout);
        favView = findViewById(R.id.second_layout);
        continueView = findViewById(R.id.third_layout);
        viewPager = (ViewPager) findViewById(R.id.page_vp);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The two page layouts are inflated detached; the pager attaches whichever pages
        // bindActivity puts in pageViews.
        activityPage = inflater.inflate(2130903265, null);
        videoPage = inflater.inflate(2130903266, null);

        viewPager.setOnPageChangeListener(new ActivityDetailPageListener(this));

        activityListView = (XListView) activityPage.findViewById(2131428201);
        // The second argument comes back as listType in onRefresh and onLoadMore, so it must match
        // the codes checked there.
        activityListView.setOnLoadListener(this, 769);
        activityListView.setPullLoadEnable(true);
        videoListView = (XListView) videoPage.findViewById(2131428202);
        videoListView.setOnLoadListener(this, 771);
        videoListView.setPullLoadEnable(true);

        progressBar = (SeekBar) findViewById(R.id.activity_detail_progress);
        currentTimeView = (TextView) findViewById(R.id.activity_detail_time);
        totalTimeView = (TextView) findViewById(R.id.activity_detail_total_time);

        likeView.setOnClickListener(new ActivityDetailFirstTabClick(this));
        favView.setOnClickListener(new ActivityDetailSecondTabClick(this));
        backView.setOnClickListener(new ActivityDetailFinishClick(this));
        commentView.setOnClickListener(new ActivityDetailRecordClick(this));
        shareView.setOnClickListener(new ActivityDetailDialogClick(this));
        playView.setOnClickListener(new ActivityDetailRefreshClick(this));
    }

    @Override
    public void onRefresh(int listType) {
        if (this.activity != null) {
            // A pull-to-refresh restarts that list at page 0 with the refresh flag.
            if (listType == 769) {
                activityPageIndex = 0;
                requestActivityRes(activity.getAid(), TYPE_ACTIVITY, activityPageIndex,
                        201, FLAG_REFRESH);
            } else if (listType == 771) {
                videoPageIndex = 0;
                requestActivityRes(activity.getAid(), TYPE_VIDEO, videoPageIndex,
                        202, FLAG_REFRESH);
            }
        }
    }

    @Override
    public void onLoadMore(int listType) {
        if (listType == 769) {
            if (activityList != null) {
                // The page index advances only when no request is in flight. Otherwise the same
                // page is asked for again and rejected with a toast. For example, pulling twice at
                // index 2 while loading leaves the index at 2, so no page is skipped.
                if (!loadingActivity) {
                    activityPageIndex++;
                }
                requestActivityRes(activity.getAid(), TYPE_ACTIVITY, activityPageIndex,
                        201, FLAG_LOAD_MORE);
            }
        } else if (listType == 771) {
            if (videoList != null) {
                if (!loadingVideo) {
                    videoPageIndex++;
                }
                requestActivityRes(activity.getAid(), TYPE_VIDEO, videoPageIndex, 202,
                        FLAG_LOAD_MORE);
            }
        }
    }

    private void reloadLists() {
        if (this.activity != null) {
            // Clearing and notifying before the requests empties both lists on screen while the
            // new first pages load.
            activityList.clear();
            videoList.clear();
            activityAdapter.notifyDataSetChanged();
            videoAdapter.notifyDataSetChanged();

            showLoadingDialog();

            activityPageIndex = 0;
            videoPageIndex = 0;

            requestActivityRes(activity.getAid(), TYPE_ACTIVITY, activityPageIndex,
                    201, FLAG_REFRESH);
            requestActivityRes(activity.getAid(), TYPE_VIDEO, videoPageIndex, 202,
                    FLAG_REFRESH);
        }
    }

    private void showLoadingDialog() {
        loadingDialog = new OperationDialog(ActivityDetailWindow.this, 2131296259,
                EnumDataUtil.DialogType.Dlg_GetRequest_Process, "努力加载中....");
        loadingDialog.show();
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.closeDialog();
        }
    }

    // type 1为视频 2为活动
    public void requestActivityRes(int activityid, int type, int page, int action, int flag) {
        // Action 201 guards the activity list and 202 guards the video list; any other action
        // skips the guard. For example, a second 201 call while loadingActivity is true shows a
        // toast and sends nothing.
        switch (action) {
            case 201:
                if (loadingActivity) {
                    ToastUtil.showLong(ActivityDetailWindow.this, "正在加载中~ ");
                    return;
                } else {
                    loadingActivity = true;
                }
                break;
            case 202:
                if (loadingVideo) {
                    ToastUtil.showLong(ActivityDetailWindow.this, "正在加载中~ ");
                    return;
                } else {
                    loadingVideo = true;
                }
                break;
        }
        StringBuffer urlBuffer = new StringBuffer("http://api.example/NetSocial/GetActivityResList");
        urlBuffer.append("?activityid=" + activityid);
        urlBuffer.append("&type=" + type);
        urlBuffer.append("&page=" + page);
        urlBuffer.append("&rows=" + 10);
        String url = urlBuffer.toString();
        HttpRequest request = new HttpRequest(url, "");
        request.setMethod(0);
        // The action and flag go along with the listener, so the response can be matched to the
        // list and mode that asked for it.
        request.send(responseListener, action, flag);
    }

    final void finishRefresh(int type) {
        // Stops both the pull header and the loading footer, because a response may end either
        // kind of request. The refresh time label is then set to a fixed text.
        if (type == 771) {
            videoListView.stopRefresh();
            videoListView.stopLoadMore();
            videoListView.setRefreshTime("刚刚");
        } else if (type == 769) {
            activityListView.stopRefresh();
            activityListView.stopLoadMore();
            activityListView.setRefreshTime("刚刚");
        }
    }


    /**
     * Copies in place, so the target list keeps its identity and anything holding it sees the new
     * contents. It does nothing if either list is null. For example, copying old [a,b] into new
     * [x] leaves new as [a,b].
     */
    public void copyList(ArrayList<FoundInfoEntity> newList, ArrayList<FoundInfoEntity> oldList) {
        if (newList != null && oldList != null) {
            newList.clear();
            for (int i = 0; i < oldList.size(); i++) {
                newList.add(oldList.get(i));
            }
        }
    }

    final void togglePlayback() {
        // A player that was playing is stopped outright rather than paused.
        if (recordPlayer != null && recordPlayer.wasPlaying) {
            recordPlayer.stop();
        } else {
            // An existing player with a media player toggles between pause and play; in any other
            // state it does nothing. In every case the method returns without falling through to
            // the activity's video.
            if (recordPlayer != null && recordPlayer.getPlayer() != null) {
                if (recordPlayer != null
                        && recordPlayer.getPlaybackState() == MediaPlaybackController.STATE_PLAYING) {
                    recordPlayer.pause();
                } else if (recordPlayer != null
                        && recordPlayer.getPlaybackState() == MediaPlaybackController.STATE_PAUSED) {
                    recordPlayer.play();
                }
                return;
            } else {
                //若没有播放记录-播放活动中的视频
                if (activity != null) {
                    String vedioUrl = activity.getVedioUrl();
                    // An address that is blank or only whitespace shows a toast instead of
                    // starting playback.
                    if (!TextUtils.isEmpty(vedioUrl.trim()))
                        playVideo(vedioUrl);
                    else {
                        ToastUtil.showLong(this, "暂无音频播放");
                    }
                }
            }
        }
    }

    private void playVideo(final String url) {
        // Playback setup runs on a new thread through ActivityDetailPlayerRunnable, off the UI
        // thread.
        new Thread(new ActivityDetailPlayerRunnable(this, url)).start();
    }

    public void releasePlayer() {
        // Stopping and clearing the field lets togglePlayback start fresh next time. A second call
        // does nothing.
        if (recordPlayer != null) {
            recordPlayer.stop();
            recordPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        FoundInfoEntity foundInfoItem = null;
        // Positions are offset by one for a header row, so position 1 is the first entry.
        // Positions outside 1 to size are ignored.
        if (parent == activityListView) {
            if (activityList != null && position > 0 && position <= activityList.size())
                foundInfoItem = activityList.get(position - 1);
        } else {
            if (videoList != null && position > 0 && position <= videoList.size())
                foundInfoItem = videoList.get(position - 1);
        }
        if (foundInfoItem != null) {
            // Only entries with a record open the player. The record's resource id and a where
            // value of 1 are passed in the extras.
            if (foundInfoItem.getRecordInfo() != null) {
                Intent intent = new Intent(this, TopPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("resId", foundInfoItem.getRecordInfo().getResid());
                bundle.putInt("where", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

    }

}
