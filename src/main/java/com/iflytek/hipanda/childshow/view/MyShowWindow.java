/*
 * Drives the child-show screen, which switches between three modes held in isMyShow and
 * isDraftsMode: a profile view with the user's details and a strip of photo thumbnails, a
 * server-backed list of uploaded recordings, and a drafts list read from the local RecordInfoDao.
 * onCreate binds views, sizes the thumbnail cells from the screen width and picks profile mode
 * when the intent's CHILD_WINDOW_NAME is "myshow". onResume then redraws the profile or reloads
 * the server list. Network lists are fetched through HttpRequest, with replies going to the
 * listener fields, while the shared records list backs RecordAdapter and is cleared before each
 * reload started here. Selecting a recording opens an operation popup, tapping a draft plays it in
 * a bottom player panel, and child screens report back through onActivityResult with request codes
 * 500 for photos and 490 for uploads.
 */
package com.iflytek.hipanda.childshow.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.adapter.RecordAdapter;
import com.iflytek.hipanda.childshow.adapter.RecordSelectListener;
import com.iflytek.hipanda.childshow.image.AsyncImageLoader;
import com.iflytek.hipanda.childshow.dao.RecordInfoDao;
import com.iflytek.hipanda.childshow.login.LoginChecker;
import com.iflytek.hipanda.childshow.login.UploadCallback;
import com.iflytek.hipanda.childshow.callback.DialogCallback;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.model.ActivityEntity;
import com.iflytek.hipanda.childshow.model.PhotoEntity;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.childshow.share.ShareConfig;
import com.iflytek.hipanda.childshow.share.ShareHelper2;
import com.iflytek.hipanda.childshow.widget.RecordOperationPopup;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.component.CircleImageView;
import com.iflytek.hipanda.custom.PullToRefreshView;
import com.iflytek.hipanda.pojo.UserDTO;
import com.iflytek.hipanda.record.MediaPlaybackController;
import com.iflytek.hipanda.record.RecordEventListener;
import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.StoragePaths;
import com.iflytek.hipanda.util.ToastUtil;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.UmengFragmentActivity;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的小孩秀的界面
 */
public class MyShowWindow extends UmengFragmentActivity implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,RecordSelectListener{
    /**
     * True while the profile view is shown; the back and upload buttons and onBackPressed set it
     * back to true, and the two list tabs clear it.
     */
    private boolean isMyShow; // 我的小孩秀模式
    /**
     * Chooses local DAO data over the server list, and changes which popup opens, what a row tap
     * does, how onTouch treats pulls and which empty-list hint shows.
     */
    private boolean isDraftsMode; // 草稿模式
    boolean isLoaded; // 是否下载完成
    /**
     * hidePlayer releases and nulls this, so the play toggle and the seek bar check for null
     * before each use.
     */
    public MediaPlaybackController recordPlayer;// 播放器
    private CircleImageView avatarView; // 头像
    LinearLayout photoStrip;// 存放照片缩略图的容器
    RecordInfoDao recordDao;
    RecordOperationPopup recordPopup;
    PullToRefreshView listRefresher;
    Animation fadeAnimation;
    /** 头像默认的imageLoader **/
    private ImageLoader defaultImageLoader = new ImageLoader();
    /**
     * Set by the two popup methods and read by uploadRecord and shareRecord, which do nothing when
     * it is null.
     */
    RecordInfoEntity selectedRecord; // 当前被选中的录音
    RecordAdapter recordListAdapter = null;
    private String childWindowName;
    String selectedResId; // 被选中的录音资源ID
    /**
     * Filled from the draft's getRecordTime when playLocalRecord starts a local file.
     */
    public int recordDuration=0; // 当前播放的录音的时长
    public int recordCount = 0;// 已录制的录音文件数量
    static double maxRecordBytes = 10 * 1000.0; // 最大的录音文件的大小
    /**
     * Shared with RecordAdapter, which receives this same list in initViews and again through
     * setRecords; each reload started here clears it in place rather than replacing it.
     */
    List<RecordInfoEntity> records = new ArrayList<RecordInfoEntity>();
    /**
     * Replaced in place with the photoList returned under request code 500; only its first three
     * entries become thumbnails.
     */
    ArrayList<PhotoEntity> selectedPhotos = new ArrayList<PhotoEntity>();
    /**
     * Reset to 0 whenever the server list is reloaded from the first page.
     */
    int pageIndex = 0; // 当前录音列表的页码
    /**
     * True after showUploadPopup, false after a draft popup or local playback.
     */
    boolean isUploadPending = false;
    boolean loadingMore = false; // 是否正在加载下一页录音
    String pendingName = ""; // 正在提交的录音新名称
    boolean playing; // 录音是否在播放
    /**
     * Stored by startPlayback before the player thread starts.
     */
    String playUrl; // 当前播放的录音路径
    public String defaultText = "";
    private View headerPanel; // 顶部面板
    private View recordsPanel; // 我的录音面板
    private View draftsPanel; // 草稿箱面板
    private View emptyPanel; // 列表为空时显示的面板
    View photoPlaceholder;// 照片为空显示的占位符
    private ListView recordList; // 录音列表
    private View backButton; // 后退按钮
    private View myRecordsTab, draftsTab; // 我的录音,草稿箱按钮
    private View uploadButton;
    private TextView titleText; // 上方Title
    private TextView emptyHintText, ageText, genderText, provinceText,
            cityText;
    private TextView nameText;
    private View menuButton; // 菜单按钮

    private ImageLoader imageLoader;// 录音封面图片的imageLoader
    /**
     * Cell edge in pixels computed in initDisplay; it sizes the placeholder, every thumbnail view
     * and the target size of the thumbnail loader.
     */
    private int itemSize; // 图片缩放值
    private int itemMargin; // 图片边框
    boolean isFirstLoad = true; // 第一次加载照片墙是从本地加载

    /**
     * 用户的小孩秀列表回调
     */
    ResponseListener photoListCallback = new MyShowListCallback(this);

    /**
     * 用户资源列表(录音)回调
     */
    ResponseListener recordListCallback = new MyShowListListener(this);
    /**
     * 上传管理器回调
     */
    UploadCallback uploadManagerCallback = new MyShowUploadCallback(this);

    /**
     * 弹出窗口Item监听事件
     */
    private View.OnClickListener popupClickListener = new MyShowClickListener(this);
    DialogCallback playerCallback = new RecordOperationHandler(this);
    /**
     * 请求服务端回调
     */
    ResponseListener uploadResultCallback = new RecordRequestCallback(this);
    /**
     * 播放器状态监听
     */
    RecordEventListener recordPlayerListener = new RecordEventCallback(this);
    /**
     * 面板动画监听
     */
    Animation.AnimationListener panelAnimationListener = new PanelAnimationListener(this);

    /**
     * 播放器界面视图
     */
    View playerPanel;
    /**
     * 已播放时间
     */
    TextView playedTimeText, totalTimeText;
    /**
     * 播放进度条
     */
    SeekBar playbackSeekBar;
    /**
     * 播放开关
     */
    ImageView playToggle;
    private AsyncImageLoader photoThumbLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initDisplay, because initDisplay resizes photoPlaceholder and
        // may call showUserProfile, and both need the bound views. Photos are requested only for a
        // logged-in user; otherwise the strip is hidden and the placeholder stays visible.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshow);
        initViews();
        initDisplay();

        recordDao = new RecordInfoDao(this);

        imageLoader = new ImageLoader();
        photoPlaceholder.setVisibility(View.VISIBLE);
        if(CommonUtil.isLoginCheck(MyShowWindow.this)){
            loadUserPhotos(0, 1000);
        }
        else {
            photoStrip.setVisibility(View.GONE);
        }
    }
    /**
     * 关联视图
     */
    private void initViews() {
        // Binds every view, routes clicks on the back, upload, avatar, menu and tab views to
        // onClick, and wires the list with both the adapter and the ListView using this activity
        // as listener. initPlayer runs at the end, so the player views are bound along with the
        // rest.
        headerPanel = findViewById(R.id.view_panel_header);
        recordsPanel = findViewById(R.id.panel_myrecords);
        draftsPanel = findViewById(R.id.panel_drafts);
        emptyPanel = findViewById(R.id.panel_empty);
        listRefresher = (PullToRefreshView) findViewById(R.id.refresher);
        recordList = (ListView) findViewById(R.id.list_records);
        backButton = findViewById(R.id.button_back);
        uploadButton = findViewById(R.id.button_upload);
        
        titleText = (TextView) findViewById(R.id.text_title);
        emptyHintText = (TextView) findViewById(R.id.text_empty);
        avatarView = (CircleImageView) findViewById(R.id.image_avatar);
        nameText = (TextView) findViewById(R.id.text_name);
        ageText = (TextView) findViewById(R.id.text_age);
        genderText = (TextView) findViewById(R.id.text_gender);
        provinceText = (TextView) findViewById(R.id.text_province);
        cityText = (TextView) findViewById(R.id.text_city);
        menuButton = findViewById(R.id.button_menu);
        photoStrip = (LinearLayout) findViewById(R.id.strip_photos);
        photoPlaceholder = findViewById(R.id.image_photo_placeholder);
        myRecordsTab = findViewById(R.id.btn_myrecords);
        draftsTab = findViewById(R.id.btn_drafts);

        backButton.setOnClickListener(this);

        uploadButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        myRecordsTab.setOnClickListener(this);
        draftsTab.setOnClickListener(this);

        // Touches on the refresher pass through onTouch first, which can consume them in drafts
        // mode before the pull handling sees them.
        listRefresher.setOnTouchListener(this);
        recordListAdapter = new RecordAdapter(this, records);
        // Edit mode starts off; read-only is set per mode when a tab is chosen.
        recordListAdapter.setEditMode(false);
        recordListAdapter.setItemClickListener(this);
        recordList.setAdapter(recordListAdapter);
        recordList.setOnItemClickListener(this);

        listRefresher
                .setOnHeaderRefreshListener(new HeaderRefreshListener(this));
        listRefresher.setOnFooterRefreshListener(new MyShowFooterRefreshListener(this));
        // Labels the pull header with the current time in the device locale.
        listRefresher.setLastUpdated(new Date().toLocaleString());

        initPlayer();
    }

    /**
     * 设置and初始化位置
     */
    private void initDisplay() {
        // 得到屏幕宽度
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Stores the size in DisplayUtil, whose screenWidth is read back two lines below.
        DisplayUtil.setScreenWidth(metrics.widthPixels);
        DisplayUtil.setScreenHeight(metrics.heightPixels);
        // 初始化控件等
        itemMargin = (int) getResources().getDimension(R.dimen.photo_margin);
        // Four cells with five margins across the width: for a 1080-pixel screen and a 20-pixel
        // margin, (1080 - 100) / 4 gives 245 pixels per cell, with integer division dropping any
        // remainder.
        itemSize = (DisplayUtil.screenWidth - itemMargin * 5) / 4;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            childWindowName = bundle.getString("CHILD_WINDOW_NAME");
            // Only the value myshow enters profile mode; any other value leaves both mode flags
            // false, so onResume shows the server list.
            if(childWindowName.equals("myshow")) {
                isMyShow = true;
                showUserProfile();
            }
        }
        // The placeholder is sized to one square cell, and the thumbnail loader below decodes to
        // that same size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoPlaceholder.getLayoutParams();
        params.height = itemSize;
        params.width = itemSize;
        photoPlaceholder.setLayoutParams(params);
        photoThumbLoader = new AsyncImageLoader(this, itemSize, itemSize, 0);
    }

    /**
     * 加载用户的小孩秀列表:当且仅当登录后才可发起请求
     */
    private void loadUserPhotos(int page, int size) {
        // Sends nothing when logged out. A page or size of 0 is left out of the query, so
        // onCreate's call with (0, 1000) yields uid plus rows=1000 and no page parameter.
        if(CommonUtil.isLoginCheck(MyShowWindow.this)){
            String uid = APPSettingHelper.User.getUid();
            StringBuffer url = new StringBuffer("http://api.example/NetSocial/GetUserPics");
            url.append("?uid=" + uid);
            if (page != 0) {
                url.append("&page=" + page);
            }
            if (size != 0) {
                url.append("&rows=" + size);
            }
            String realUrl = url.toString();
            HttpRequest httpRequest = new HttpRequest(realUrl, "");
            // Method 0 with an empty body; the reply goes to photoListCallback under request tag
            // 0.
            httpRequest.setMethod(0);
            httpRequest.send(photoListCallback, 0);
        }

    }

    /**
     * 显示照片:显示照片之前，需要实例化LinearLayout
     */
    final void showPhotoThumbnails() {
        // Rebuilds the strip from scratch on each call; with no photos the placeholder comes back
        // and the strip is hidden.
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            photoPlaceholder.setVisibility(View.GONE);
            photoStrip.setVisibility(View.VISIBLE);
            photoStrip.removeAllViews();
            int length = selectedPhotos.size();
            // At most three thumbnails, indexes 0 to 2, whatever the list size.
            for (int i = 0; i < length && i <= 2; i++) {
                PhotoEntity photo = selectedPhotos.get(i);
                ImageView imageView = new ImageView(this);
                // The plain background stays when a photo has no URL, and the loop then skips
                // loading it.
                imageView.setImageResource(R.drawable.img_circle_bg);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize,
                        itemSize);
                // Outer edges get one and a half margins, inner edges one: with a 20-pixel margin
                // a lone photo has 30 on both sides, the first of several 30 left and 20 right,
                // the last 20 left and 30 right. With more than three photos the third one shown
                // is not index length - 1, so it takes 20 on both sides.
                if (length == 1) // 只有一张照片
                {
                    params.setMargins(itemMargin + itemMargin / 2, itemMargin, itemMargin + itemMargin / 2, itemMargin);
                } else if (i == 0) // 多张照片中的第一张
                {
                    params.setMargins(itemMargin + itemMargin / 2, itemMargin, itemMargin, itemMargin);
                } else if (i == length - 1) // 多张照片中的最后一张
                {
                    params.setMargins(itemMargin, itemMargin, itemMargin + itemMargin / 2, itemMargin);
                } else {
                    params.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
                }
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setMinimumWidth(itemSize);
                imageView.setMinimumHeight(itemSize);
                photoStrip.addView(imageView);
                if (photo == null || TextUtils.isEmpty(photo.getImageUrl())) {
                    continue;
                } else {
                    // The cornered background shows until the async loader sets the image on this
                    // view.
                    imageView.setImageResource(R.drawable.img_circle_bg_conner);
                    photoThumbLoader.displayImage(photo.getImageUrl(), imageView);
                }
            }
        } else {
            photoPlaceholder.setVisibility(View.VISIBLE);
            photoStrip.setVisibility(View.GONE);
        }
    }

    /**
     * 实例化播放器界面及控制
     */
    public void initPlayer() {
        playerPanel = findViewById(R.id.panel_player);
        playedTimeText = (TextView) findViewById(R.id.text_time_spent);
        totalTimeText = (TextView) findViewById(R.id.text_record_size);
        playbackSeekBar = (SeekBar) findViewById(R.id.seekbar_player);
        playToggle = (ImageView) findViewById(R.id.button_toggleplay);

        // The panel swallows every touch so taps on it do not reach the list underneath.
        findViewById(R.id.panel_player).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 阻止点击事件的传递
                return true;
            }
        });
        playToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordPlayer != null) {
                    // When paused, swaps to the pause image and resumes; otherwise swaps to the
                    // record image and pauses. Taps do nothing before a player exists or after
                    // hidePlayer.
                    if (recordPlayer.isPaused()) {
                        playToggle
                                .setImageResource(R.drawable.btn_record_pause_bg);
                        recordPlayer.resume();
                    } else {
                        playToggle.setImageResource(R.drawable.btn_record_bg);
                        recordPlayer.pause();
                    }
                }
            }
        });
        playbackSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, passing the bar's progress to seekTo;
                // intermediate progress changes are ignored.
                if (recordPlayer != null) {
                    recordPlayer.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });
    }

    private void showUserProfile() {
        // Switches to the profile panels: the records and drafts entry panels show, while the list
        // area and title header hide. Logged in, it fills the user fields from
        // APPSettingHelper.User, leaving a field unchanged when its source is empty, and requests
        // photos if none are held yet; logged out, the detail fields hide and the flower avatar
        // shows.
        headerPanel.setVisibility(View.GONE);
        recordsPanel.setVisibility(View.VISIBLE);
        draftsPanel.setVisibility(View.VISIBLE);
        listRefresher.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.GONE);

        backButton.setVisibility(View.VISIBLE);
        uploadButton.setVisibility(View.INVISIBLE);
        if (CommonUtil.isLoginCheck(MyShowWindow.this)) {
            nameText.setVisibility(View.VISIBLE);
            ageText.setVisibility(View.VISIBLE);
            genderText.setVisibility(View.VISIBLE);
            provinceText.setVisibility(View.VISIBLE);
            cityText.setVisibility(View.VISIBLE);
            // Starts with the default avatar, which loadImageUseDefault also gets as its fallback
            // resource; a user with no icon gets the flower avatar instead.
            avatarView.setImageResource(R.drawable.icon_default_avatar);
            if (APPSettingHelper.User != null) {
                UserDTO userInfo = APPSettingHelper.User;
                if (!TextUtils.isEmpty(userInfo.getIcon())) {
                    defaultImageLoader.loadImageUseDefault(userInfo.getIcon(), null,
                            avatarView, R.drawable.icon_default_avatar,
                            this);
                } else {
                    avatarView
                            .setImageResource(R.drawable.icon_default_flower_avatar);
                }
                if (!TextUtils.isEmpty(userInfo.getName())) {
                    nameText.setText(userInfo.getName());
                }
                if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                    int age = CommonUtil.calAge(userInfo.getBirthday());
                    // An age of 0 or below leaves the previous text in place.
                    if (age > 0) {//生成指定格式字符串
                        ageText.setText(getString(R.string.label_age, age));
                    }
                }
                if (!TextUtils.isEmpty(userInfo.getSex())) {
                    // Sex is a numeric string: 1 maps to the male label, 2 to female, and anything
                    // else clears the text.
                    int gender = Integer.parseInt(userInfo.getSex());
                    if (gender == 1) {
                        genderText.setText(getResources().getString(R.string.male));
                    } else if (gender == 2) {
                        genderText.setText(getResources().getString(R.string.female));
                    } else {
                        genderText.setText("");
                    }
                }
                provinceText.setText(userInfo.getProvince());
                cityText.setText(userInfo.getCity());
            }
            if (selectedPhotos.size() == 0) {
                loadUserPhotos(0, 1000);
            }
        } else {
            avatarView.setImageResource(R.drawable.icon_default_flower_avatar);
            nameText.setVisibility(View.GONE);
            ageText.setVisibility(View.GONE);
            genderText.setVisibility(View.GONE);
            provinceText.setVisibility(View.GONE);
            cityText.setVisibility(View.GONE);
        }
    }

    private void showRecordsMode() {
        // Shows the list area under the header with the upload button and the server-list title,
        // and hides the two entry panels; loading data is left to the caller.
        headerPanel.setVisibility(View.VISIBLE);
        recordsPanel.setVisibility(View.GONE);
        draftsPanel.setVisibility(View.GONE);
        listRefresher.setVisibility(View.VISIBLE);
        emptyPanel.setVisibility(View.GONE);
        uploadButton.setVisibility(View.VISIBLE);

        backButton.setVisibility(View.INVISIBLE);
        titleText.setText("我的孩子秀");
        
    }

    private void showDraftsMode() {
        // Same panel layout as showRecordsMode, differing only in the title; the caller sets
        // isDraftsMode and loads the local rows.
        headerPanel.setVisibility(View.VISIBLE);
        recordsPanel.setVisibility(View.GONE);
        draftsPanel.setVisibility(View.GONE);
        listRefresher.setVisibility(View.VISIBLE);
        emptyPanel.setVisibility(View.GONE);
        uploadButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        titleText.setText("草稿箱");
        
    }

    @Override
    public void onBackPressed() {
        // In profile mode back leaves the screen. In a list mode it first closes a visible player,
        // and a further press returns to the profile, which is redrawn when the list area or the
        // empty panel is showing.
        if (isMyShow) {
            finish();
        } else {
            if (playerPanel.getVisibility() == View.VISIBLE) {
                hidePlayer();
            } else {
                isMyShow = true;
                if (emptyPanel.getVisibility() == View.VISIBLE
                        || listRefresher.getVisibility()== View.VISIBLE
                        || emptyPanel.getVisibility() == View.VISIBLE) {
                    showUserProfile();
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the profile from the current APPSettingHelper.User on each resume.
        if(isMyShow) {
            showUserProfile();
        }
        // Server-list mode reloads page 0 with 10 rows under request tag 500 on every resume,
        // while drafts mode keeps its rows.
        if (!isDraftsMode && !isMyShow) {
            showRecordsMode();
            recordListAdapter.setReadOnly(false);
            pageIndex = 0;
            // Cleared and pushed to the adapter before the request, so old rows disappear while it
            // is in flight.
            records.clear();
            recordListAdapter.setRecords(records);
            recordListAdapter.notifyDataSetChanged();
            loadUserRecords(pageIndex, 10, 500);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent ;
        switch (view.getId()) {
            case R.id.button_back:
                // Same steps as onBackPressed, without the player check.
                if(isMyShow) {
                    MyShowWindow.this.finish();
                }else {

                    isMyShow = true;
                    if (emptyPanel.getVisibility() == View.VISIBLE || listRefresher.getVisibility()== View.VISIBLE || emptyPanel.getVisibility() == View.VISIBLE) {
                        showUserProfile();
                    }
                }
                break;
            case R.id.btn_myrecords:
                // Logged-out users are sent to SystemMenuWindow's login view instead of the list.
                if (!CommonUtil.isLoginCheck(this)) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    intent = new Intent();
                    intent.setClass(this, SystemMenuWindow.class);
                    intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
                    intent.putExtra("tag","checkLogin");
                    startActivity(intent);
                } else {
                    // Reloads from page 0 with 10 rows and tag 500, the same request that onResume
                    // makes.
                    showRecordsMode();
                    isMyShow = false;
                    isDraftsMode = false;
                    recordListAdapter.setReadOnly(false);
                    pageIndex = 0;
                    records.clear();
                    recordListAdapter.setRecords(records);
                    recordListAdapter.notifyDataSetChanged();
                    loadUserRecords(pageIndex, 10, 500);
                    // 视图点击次数
                    ActionLogger.onEvent(R.string.view_click_mycuteshow);
                }
                break;
            case R.id.btn_drafts:
                // Drafts need no login: rows come from the local DAO, and the adapter is made
                // read-only.
                showDraftsMode();
                isMyShow = false;
                isDraftsMode = true;
                recordListAdapter.setReadOnly(true);
                records.clear();
                recordListAdapter.setRecords(records);
                recordListAdapter.notifyDataSetChanged();
                loadLocalRecords();
                // 视图点击次数
                ActionLogger.onEvent(R.string.view_click_draft);
                break;
            case R.id.image_avatar:
            case R.id.view_user_header:
                // Opens SystemMenuWindow on its login view or, when logged in, on its user info
                // view; the click is logged either way.
                if (!CommonUtil.isLoginCheck(this)) { // 还未登录
                    intent = new Intent();
                    intent.setClass(this, SystemMenuWindow.class);
                    intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
                    intent.putExtra("tag","checkLogin");
                    startActivity(intent);
                } else { // 登录
                    intent = new Intent();
                    intent.setClass(this, SystemMenuWindow.class);
                    intent.putExtra("CHILD_WINDOW_NAME", "userInfo");
                    intent.putExtra("tag", "userInfo");
                    startActivity(intent);
                }
                // 视图点击次数
                ActionLogger.onEvent(R.string.view_click_myphoto);
                break;
            case R.id.button_menu:
                if (!CommonUtil.isLoginCheck(this)) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    intent = new Intent();
                    intent.setClass(this, SystemMenuWindow.class);
                    intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
                    intent.putExtra("tag","checkLogin");
                    startActivity(intent);
                } else {
                    // Opens MyPhotoWindow in non-select mode for request code 500, and
                    // onActivityResult turns the photoList it returns into thumbnails.
                    intent = new Intent();
                    intent.setClass(this, MyPhotoWindow.class);
                    intent.putExtra("isSelect", false);
                    // 如果存在用户的ID则将其传递到MyPhotoWindow
                    if (APPSettingHelper.User != null) {
                        intent.putExtra("uid",
                                APPSettingHelper.User.getUid());
                    }
                    startActivityForResult(intent, 500);
                    // 视图点击次数
                    ActionLogger.onEvent(R.string.view_click_mycuteshow_list);
                }
                break;
            case R.id.button_upload:
                // Returns from a list mode to the profile and logs which list was left;
                // isDraftsMode keeps its value here, so the log can tell the two apart.
                if (!isMyShow) {
                    isMyShow = true;
                    if (emptyPanel.getVisibility() == View.VISIBLE || listRefresher.getVisibility()== View.VISIBLE || emptyPanel.getVisibility() == View.VISIBLE) {
                        showUserProfile();
                        if(isDraftsMode){//草稿箱
                            ActionLogger.onEvent(R.string.view_back_in_drafts);
                        }else{
                            ActionLogger.onEvent(R.string.view_back_in_mycuteshow);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so the refresher's pull handling is blocked only in
        // drafts mode while its pull state is 0 or 1; in server-list mode pulls always go through.
        return isDraftsMode
                && (listRefresher.getPullState() == 0
                || listRefresher.getPullState() == 1);
    }

    private void loadLocalRecords() {
        // Appends every DAO row to records without clearing it, so callers clear the list first;
        // an empty result adds nothing but still updates the empty panel. A SQLException skips the
        // empty-state update and is only printed.
        try {
            List<RecordInfoEntity> items = recordDao.queryAll();
            if (items != null && items.size() > 0) {
                records.addAll(items);
                recordListAdapter.notifyDataSetChanged();
            }
            updateEmptyState();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载用户的资源列表(录音)
     */
    public void loadUserRecords(int page, int size, int requestTag) {
        // Unlike the photo request, page is always sent, so page 0 appears as page=0; rows is left
        // out for size 0. requestTag is passed to send alongside recordListCallback.
        if(CommonUtil.isLoginCheck(this)){
            String uid = APPSettingHelper.User.getUid();
            StringBuffer url = new StringBuffer("http://api.example/NetSocial/GetUserResList");
            url.append("?uid=" + uid);
            url.append("&page=" + page);
            if (size != 0) {
                url.append("&rows=" + size);
            }
            String realUrl = url.toString();
            HttpRequest httpRequest = new HttpRequest(realUrl, "");
            httpRequest.setMethod(0);
            httpRequest.send(recordListCallback, requestTag);
        }
    }

    public void updateEmptyState() {
        if (emptyPanel == null || records == null) {
            return;
        }
        // Emptiness is judged by the adapter's count rather than by records; a null adapter falls
        // to the else branch and shows the list. The hint text differs for drafts and the server
        // list.
        if (recordListAdapter != null && recordListAdapter.getCount() <= 0) {
            emptyPanel.setVisibility(View.VISIBLE);
            if(isDraftsMode){
                emptyHintText.setText("快点录制你的熊孩子秀吧!!!");
            }else{
                emptyHintText.setText("快点上传你的熊孩子秀吧!!!");
            }
            listRefresher.setVisibility(View.GONE);
        } else if(emptyPanel != null){
            emptyPanel.setVisibility(View.GONE);
            listRefresher.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Used for server-list rows: marks the upload as pending, closes any player, sets upload state
     * 1 on the row, and shows the popup at the bottom of panel_popup only if LoginChecker accepts
     * the login. Returns whether it was shown; selectedIndex must be a valid index into records.
     */
    public boolean showUploadPopup(int selectedIndex) {
        // 创建上传弹出窗口
        boolean result = false;
        isUploadPending = true;
        hidePlayer();
        if (records != null) {
            selectedRecord = records.get(selectedIndex);
            selectedRecord.setUploadState(1);

            recordPopup = new RecordOperationPopup(this, popupClickListener,
                    null, selectedRecord, false);

            if (LoginChecker.getInstance().checkLogin(this, true, true,
                    uploadManagerCallback, 39)) {
                recordPopup.showAtLocation((View) findViewById(R.id.panel_popup),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                result = true;
            }
        }
        return result;
    }

    /**
     * Used for drafts: sets upload state 0 and shows the popup without a login check, so it
     * returns true whenever records is non-null.
     */
    public boolean showLocalRecordPopup(int selectedIndex) {
        boolean result = false;
        isUploadPending = false;
        hidePlayer();
        if (records != null) {
            selectedRecord = records.get(selectedIndex);
            List<Object> backList = PandaApplication.getChildShowJSON().getResultList();
            List<ActivityEntity> list = null;// 存放后台返回的数据,初始化时为空
            // The first element of the application's child-show result list is cast to a list of
            // ActivityEntity, and isAct becomes true as soon as one entry reports isContinue; with
            // no result list isAct stays false.
            if (backList != null && backList.get(0) != null) {
                list = (List<ActivityEntity>) backList.get(0);
            }
            boolean isAct = false; // 是否存在互动的活动
            if (list != null && list.size() > 0) {
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    boolean item = list.get(i).isContinue();
                    if (item) {
                        isAct = true;
                        break;
                    }
                }
            }
            selectedRecord
                    .setUploadState(0);
            recordPopup = new RecordOperationPopup(this, popupClickListener,
                    null, selectedRecord, isAct);
            recordPopup.showAtLocation((View) findViewById(R.id.panel_popup),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            result = true;
        }
        return result;
    }
    /**
     * Starts UploadRecordWindow for request code 490 only when the selected draft's file under
     * StoragePaths.userRecordDir exists and is non-empty; backLabel travels as the tag extra, and
     * onActivityResult reads the isSuccess flag that comes back.
     */
    public void uploadRecord(View appView, int backLabel) {
        if (selectedRecord != null) {
            boolean isOk = false;
            String selectedRecordFilePath = StoragePaths.userRecordDir
                    + "/" + selectedRecord.getRecordFileName() ;
            File selectedFile = new File(selectedRecordFilePath);
            if (selectedFile.exists() && selectedFile.length() > 0) {
                isOk = true;
            }
            if (isOk) {
                Intent intent = new Intent();
                intent.setClass(this, UploadRecordWindow.class);
                intent.putExtra("uploadRecordInfoEntity", selectedRecord);
                intent.putExtra("tag", backLabel);
                intent.putExtra("isUpload", true);
                this.startActivityForResult(intent, 490);
            } else {
                ToastUtil.showShort(this, "本地文件不存在！");
            }
        }
    }

    public void shareRecord() {
        // Needs a login and a selected record. The share text names the current user, the link
        // carries the record's resid, and the record file name is passed as the music URL.
        if (!CommonUtil.isLoginCheck(this)) {
            ToastUtil.showShort(this, "亲,您未登陆哦~");
            return;
        }
        if (selectedRecord == null) {
            return;
        }
        String resId = selectedRecord.getResid();
        String userName = APPSettingHelper.User.getName();
        String content = String.format("快来给%s的好声音点赞吧！点击进入~", userName);
        String url = "http://share.example/activity/xhz_fx/index.html?resid="
                + resId;
        ShareConfig config = new ShareConfig(selectedRecord.getRecordName(),
                content, url);
        config.setMusicUrl(selectedRecord.getRecordFileName());
        ShareHelper2.share(this, config, null);
        ActionLogger.onEvent(R.string.view_share);
    }
    @Override
    public void onRecordSelected(int selectedIndex) {
        // The popup follows the mode: drafts get the local popup, the server list gets the upload
        // popup.
        if(isDraftsMode) {
            showLocalRecordPopup(selectedIndex);
        }else {
            showUploadPopup(selectedIndex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A row tap plays a draft in place but opens a server row in TopPlayerActivity, and each
        // path logs its own event.
        if(isDraftsMode) {
            playLocalRecord(position);
            ActionLogger.onEvent(R.string.view_cuteshow_player);
        }else {
            openRecordPlayer(position);
            ActionLogger.onEvent(R.string.view_cuteshow_playinfo);
        }
    }
    private void playLocalRecord(int selectedIndex) {
        // Plays a draft from userRecordDir when the SD card is mounted. A missing file deletes its
        // DAO row, and the row leaves the list only when deleteRecord reports exactly one row
        // removed; a return of 0 keeps it visible.
        isUploadPending = false;
        RecordInfoEntity selectedRecordInfoEntity = records
                .get(selectedIndex);
        String path = StoragePaths.userRecordDir + "/"
                + selectedRecordInfoEntity.getRecordFileName();
        recordDuration = selectedRecordInfoEntity.getRecordTime();
        if (CommonUtil2.isSdCardMounted()) {
            File file = new File(path);
            if (!file.exists()) { // 文件不存在，删除该条记录
                ToastUtil.showLong(this, "录音文件不存在");
                try {
                    if (recordDao.deleteRecord(selectedRecordInfoEntity) == 1) {
                        records.remove(selectedIndex);
                        recordListAdapter.notifyDataSetChanged();
                        updateEmptyState();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                // The panel is shown before the thread starts; drafts pass canDelete as true.
                showPlayerPanel(selectedRecordInfoEntity.getRecordName());
                startPlayback(path, true);
            }
        } else {
            ToastUtil.showShort(this, "您的SD处于不可用状态!");
        }
    }
    private void openRecordPlayer(int selectedIndex) {
        // Guards against an empty list, an index past the end and a null row before starting
        // TopPlayerActivity with the row's resid and where set to 1.
        if (records == null || records.size() <= 0
                || selectedIndex >= records.size()) {
            return;
        }
        RecordInfoEntity selectedRecordInfoEntity = records
                .get(selectedIndex);
        if (selectedRecordInfoEntity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, TopPlayerActivity.class);
        intent.putExtra("resId", selectedRecordInfoEntity.getResid());
        intent.putExtra("where", 1);
        startActivity(intent);
    }

    /**
     * 展示播放器界面
     *
     * @param title 录音名称
     */
    private void showPlayerPanel(String title) {
        // Makes the panel visible first so the slide-up animation runs on a shown view, then sets
        // the title.
        playerPanel.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.panel_slide_up);
        playerPanel.startAnimation(animation); // 开始动画
        TextView titleText = (TextView) findViewById(R.id.text_player_title);
        titleText.setText(title);

    }
    /**
     * 线程:开启播放
     *
     * @param path 录音文件路径
     */
    final void startPlayback(final String path, final boolean canDelete) {
        // playUrl already holds the path when PlayerThread starts on its own thread.
        playUrl = path;
        new Thread(new PlayerThread(this, path, canDelete)).start();
    }
    /**
     * 关闭播放器
     */
    public void hidePlayer() {
        // The panel is hidden only while a player exists; the player is then released and set to
        // null, which the play toggle and seek checks rely on.
        if (recordPlayer != null) {
            playerPanel.setVisibility(View.GONE);
            if (recordPlayer != null) {
                recordPlayer.release();
                recordPlayer = null;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo result: the list is cleared first, so a result with no photoList empties the strip
        // and brings back the placeholder, while a null Intent leaves the current thumbnails.
        if (requestCode == 500) {
            if (data != null) {
                // 通过ArrayList传递数据时,采用序列化的对象方法
                List<PhotoEntity> tempPhotoList = data
                        .getParcelableArrayListExtra("photoList");
                selectedPhotos.clear();
                if (tempPhotoList != null && tempPhotoList.size() > 0) {
                    selectedPhotos.addAll(tempPhotoList);
                }
                showPhotoThumbnails();
            }
        } else if (requestCode == 490) {
            // Upload result: success reloads drafts from the DAO into a read-only adapter; a null
            // Intent shows no toast at all.
            if (data != null) {
                boolean isUploadSuccess = data.getBooleanExtra("isSuccess", false);
                if (isUploadSuccess) {
                    ToastUtil.showShort(this, "上传成功！");
                    recordListAdapter.setReadOnly(true);
                    records.clear();
                    recordListAdapter.setRecords(records);
                    recordListAdapter.notifyDataSetChanged();
                    loadLocalRecords();
                } else {
                    ToastUtil.showShort(this, "上传失败！");
                }
            }
        }
    }
}
