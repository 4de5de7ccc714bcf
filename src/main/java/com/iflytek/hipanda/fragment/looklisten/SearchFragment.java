/*
 * Runs the search screen. It loads hot keywords into a flow layout, takes a typed or spoken query,
 * and sends it with the chosen resource type to the query service; results show in a list whose
 * rows can be played or favourited. onCreateView sets up shared state in order: notification
 * record and DAOs, the voice popup, the speech engines and preferences, the views through
 * InitViewAction, and finally a broadcast receiver. The selected filter is stored as whichever of
 * three buttons is disabled. Row selection follows the current track through the receiver,
 * onResume and fireEvent.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.TextUnderstander;
import com.iflytek.component.FlowLayout;
import com.iflytek.component.NetworkHelper;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.BestAlbumAdapter3;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.dao.AppNotifyDao;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.ActivityUtils;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.VersionCodeHelper;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.hipanda.view.MusicBarWindow;
import com.iflytek.umeng.BaseFragment;
import com.iflytek.umeng.ClickEventReporter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SearchFragment extends BaseFragment implements View.OnClickListener,
        IMusicBarEvent {
    Resources res = null;
    ViewGroup viewGroup;

    TextView textview_mic;
    TextView button_cancel;
    EditText text;
    LinearLayout linearLayoutKeyword;
    LinearLayout linearLayoutSearchTip;
    ListView list;
    ImageButton imageButtonMic;
    ImageButton imageButtonSer;
    Drawable mIconSearchDefault;
    Drawable mIconSearchClear;
    /**
     * adapter, musicDao, downloadTaskDao, appNotify and appNotifyDao are package-private because
     * the favourite callbacks reach them through SearchItemClickListener's fragment field.
     */
    BestAlbumAdapter3 adapter;
    List<BestAlbumItemDTO> datas;
    TextView button_ok;
    View container;
    View selectBtnAll;
    View selectBtnAudio;
    View selectBtnVideo;
    DialogHelper.LoadingDialog loadingDialog;
    AppNotify appNotify;
    AppNotifyDao appNotifyDao;

    /**
     * Last non-empty query in plain form, stored before URL encoding; onClick reuses it when the
     * filter changes while the text field is empty.
     */
    String searchKey;
    MusicDao musicDao;
    DownloadTaskDao downloadTaskDao;
    MyMusicDownloadReceiver musicReceiver;

    /**
     * Voice popup built in onCreateView; InitViewAction and changeDialogImages look up views
     * inside it, so it must exist before either runs. onDestroy sets it to null.
     */
    PopupWindow mPopupWindow;

    // 热门关键词的文字颜色
    int[] colors = {2131034393, 2131034394, 2131034395, 2131034396, 2131034397, 2131034398, 2131034399, 2131034400};

    // >> 语音听写
    private Dialog dialog;
    private SharedPreferences mSharedPreferences;
    private Toast mToast;
    SpeechUnderstander mSpeechUnderstander;
    private TextUnderstander mTextUnderstander;
    private ImageView mscimg = null;
    private boolean onDestroy = false;

    /**
     * Releases the speech understander and unregisters the receiver added in onCreateView; the
     * null check covers a fragment destroyed without ever creating its view.
     */
    @Override
    public void onDestroy() {

        mPopupWindow = null;
        if (null != mSpeechUnderstander)
            mSpeechUnderstander.destroy();
        if (musicReceiver != null) {
            getActivity().unregisterReceiver(musicReceiver);
        }
        super.onDestroy();
    }

    /**
     * Only the first call looks up the popup's ImageView and attaches its click listener; later
     * calls just swap the drawable, so the listener is attached once.
     */
    final void changeDialogImages(int resourceId) {
        if (imgmic == null) {
            imgmic = (ImageView) mPopupWindow
                    .getContentView().findViewById(
                            R.id.popwindow_imgmic_iconview);
            imgmic.setImageDrawable(getResources().getDrawable(resourceId));
            imgmic.setOnClickListener(new MicIconClickListener(this));
        } else {
            imgmic.setImageDrawable(getResources()
                        .getDrawable(resourceId));
        }
    }

    /**
     * Reuses the single Toast made in onCreateView, so each message updates that one Toast;
     * skipped once the fragment is detached.
     */
    final void showTip(final String str) {
        if (getActivity() != null) {
            mToast.setText(str);
            mToast.show();
        }
    }

    ImageView imgmic;

    /**
     * Copies understander settings from the com.iflytek.setting preferences into the speech
     * engine. Any language other than en_us is sent as zh_cn with the stored value as the accent,
     * so the default mandarin gives language zh_cn and accent mandarin.
     */
    public void setParam() {

        String lag = mSharedPreferences.getString(
                "understander_language_preference", "mandarin");

        if (lag.equals("en_us")) {
            // 设置语言
            mSpeechUnderstander.setParameter("language", "en_us");
        } else {
            // 设置语言
            mSpeechUnderstander.setParameter("language", "zh_cn");
            // 设置语言区域
            mSpeechUnderstander.setParameter("accent", lag);
        }

        // 设置语音前端点
        mSpeechUnderstander.setParameter("vad_bos",
                mSharedPreferences.getString(
                        "understander_vadbos_preference", "4000"));

        // 设置语音后端点
        mSpeechUnderstander.setParameter("vad_eos",
                mSharedPreferences.getString(
                        "understander_vadeos_preference", "1000"));

        // 设置标点符号
        mSpeechUnderstander.setParameter("asr_ptt",
                mSharedPreferences.getString(
                        "understander_punc_preference", "1"));
        // 设置音频保存路径
        mSpeechUnderstander.setParameter("asr_audio_path", Environment
                .getExternalStorageDirectory()
                + "/iflytek/wavaudio.pcm");
    }

    // >> 语音识别
    private InitListener speechUnderstanderListener = new SpeechUnderstanderInitListener(this);

    private InitListener textUnderstanderListener = new TextUnderstanderInitListener(this);

    /**
     * Collects the titletag attribute of each item element, adding it when the item's end tag is
     * reached. An item without the attribute gives null, which the isEmpty check skips. For
     * example, a list holding one item with titletag a and one with no attribute returns just [a].
     */
    public List<String> GetSpeechSearchListForXml(String xmlm)
            throws IOException, XmlPullParserException {
        List<String> searchList = new ArrayList<String>();
        String xml = xmlm;
        InputStream in = new ByteArrayInputStream(xml.getBytes());

        XmlPullParser xmlPullParser = Xml.newPullParser();// 获取parser，然后用解析器解析文件
        xmlPullParser.setInput(in, "UTF-8");// 下面就是对xml文件的解析，代码都写在这之下
        int event = xmlPullParser.getEventType();
        String isOn = "";

        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (xmlPullParser.getName().equals("item")) {

                        isOn = xmlPullParser.getAttributeValue(
                                null, "titletag");
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (xmlPullParser.getName().equals("item")) {
                        if (!TextUtils.isEmpty(isOn)) {
                            searchList.add(isOn);
                        }
                    }
                    break;

            }
            event = xmlPullParser.next();
        }
        return searchList;
    }

    private InputStream ByteArrayInputStream(byte[] bytes) {
        return null;
    }

    public int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * Called from search before the request goes out. toggleSoftInput flips the keyboard's
     * visibility, and the isActive check limits this to when a view is using the input method.
     */
    private void closeInputMethod(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()){
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        APPSettingHelper.getInt(getActivity(),
                "split_age");
        appNotifyDao = new AppNotifyDao(getActivity());

        // A failure here is only logged. appNotify is the record the favourite callback updates
        // and saves later.
        try {
            appNotify = appNotifyDao.getAppNotify();

        } catch (SQLException e) {
            e.printStackTrace();
        }


        // 在页面上添加popupwindow
        View view11 = LayoutInflater.from(getActivity()).inflate(
                R.layout.popwindow_voice_setting, null);

        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        // The voice popup is sized from the display: a 1080×1920 screen gives a 756×576 pixel
        // window.
        int width = (int) (display.getWidth() * 0.7);
        int height = (int) (display.getHeight() * 0.3);

        mPopupWindow = new PopupWindow(view11, width, height, true);
        // The window is made non-focusable so the popup does not take key and input focus from the
        // screen behind it.
        mPopupWindow.setFocusable(false);

        // >>语音听写
        SpeechUtility.createUtility(getActivity(),
                "appid=YOUR_APP_ID,engine_mode,msc");
        // 听写语音听写时创建勿需参数
        SpeechRecognizer.createRecognizer(getActivity(), null);

        mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);

        // Each engine reports when it is ready to its own init listener object, which holds this
        // fragment.
        mSpeechUnderstander = SpeechUnderstander.createUnderstander(
                getActivity(), speechUnderstanderListener);

        // >>意义理解
        mTextUnderstander = TextUnderstander.createTextUnderstander(
                getActivity(), textUnderstanderListener);

        // setParam reads its settings from these preferences.
        mSharedPreferences = getActivity().getSharedPreferences(
                "com.iflytek.setting", Activity.MODE_PRIVATE);

        View view = inflater.inflate(R.layout.searchfragment, null);
        musicDao = new MusicDao(getActivity());
        downloadTaskDao = new DownloadTaskDao(getActivity());

        final FlowLayout sv = (FlowLayout) view
                .findViewById(R.id.flowlayout);
        // Without a network only a tip is shown. Otherwise the keyword request is queued and its
        // reply goes to KeywordListCallback together with the FlowLayout. InitViewAction then
        // wires the TextView children already in the layout at that moment.
        if (getActivity() != null
                && !NetworkHelper.isNetworkConnected(getActivity())) {

            TipMsgHelper.ShowMsg(getActivity(), "当前无网络哦!!!");
        } else {
            com.duowan.mobile.netroid.request.StringRequest cr = new com.duowan.mobile.netroid.request.StringRequest(
                    "http://api.example/KeyWord/GetKeyWord",
                    new KeywordListCallback(this, sv));

            cr.addHeader("Accept-Encoding", "gzip, deflate");
            Netroid.newRequestQueue(getActivity()).add(cr);
        }

        InitViewAction(view);

        // Any receiver left from an earlier view is unregistered before the new one is registered,
        // so recreating the view does not leave two registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
        filter.addAction("com.iflytek.MusicPlayStartPrepared");
        if (musicReceiver != null) {
            getActivity().unregisterReceiver(musicReceiver);
        }
        musicReceiver = new MyMusicDownloadReceiver();
        getActivity().registerReceiver(musicReceiver, filter);

        return view;
    }

    /**
     * The adapter hands row-level actions to this listener; the favourite callbacks reach the
     * fragment through a SearchItemClickListener's fragment field.
     */
    ItemClickListener2 iclick = new SearchItemClickListener(this);


    /**
     * Must run after mPopupWindow exists, because the popup's mic text, cancel and ok views are
     * looked up inside it.
     */
    private void InitViewAction(View rootView) {

        res = this.getResources();
        mIconSearchDefault = res.getDrawable(R.drawable.search_text_field);
        mIconSearchClear = res.getDrawable(R.drawable.search_text_field_clear);

        linearLayoutSearchTip = (LinearLayout) rootView
                .findViewById(R.id.linearLayoutSearchTip);
        linearLayoutKeyword = (LinearLayout) rootView
                .findViewById(R.id.linearLayoutKeyword);
        list = (ListView) rootView.findViewById(R.id.listViewTip);

        imageButtonMic = (ImageButton) rootView.findViewById(R.id.imageButtonMic);
        imageButtonSer = (ImageButton) rootView
                .findViewById(R.id.imageButtonSearch);

        container = rootView;

        selectBtnAll = rootView.findViewById(R.id.selectBtnAll);
        selectBtnAudio = rootView.findViewById(R.id.selectBtnAudio);
        selectBtnVideo = rootView.findViewById(R.id.selectBtnVideo);

        selectBtnAll.setOnClickListener(this);
        selectBtnAudio.setOnClickListener(this);
        selectBtnVideo.setOnClickListener(this);

        // 在页面上添加popupwindow
        textview_mic = (TextView) mPopupWindow.getContentView()
                .findViewById(R.id.popwindow_textview_mic);
        button_cancel = (TextView) mPopupWindow.getContentView()
                .findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new MicCancelClickListener(this));

        button_ok = (TextView) mPopupWindow.getContentView()
                .findViewById(R.id.button_ok);
        button_ok.setOnClickListener(new MicOkClickListener(this));

        // Whole-row taps go to playMusic, while the adapter receives iclick for its own item
        // actions.
        ListItemClickListener listClickListener = new ListItemClickListener();
        adapter = new BestAlbumAdapter3(getActivity(), 0);
        adapter.setItemListener(iclick);
        list.setAdapter(adapter);

        list.setOnItemClickListener(listClickListener);
        viewGroup = (ViewGroup) rootView
                .findViewById(R.id.flowlayout);
        text = (EditText) rootView.findViewById(R.id.editText);

        InputFilter textFilter = new SearchInputFilter(this);

        text.setFilters(new InputFilter[]{textFilter});

        text.setCompoundDrawablesWithIntrinsicBounds(mIconSearchDefault, null,
                null, null);

        text.addTextChangedListener(new SearchTextWatcher(this));

        // Only TextView children get the hot-keyword click listener, so other views in the flow
        // layout stay inert.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                child.setOnClickListener(new HotKeywordClickListener(this));
            }
        }

        imageButtonSer.setOnClickListener(new SearchButtonClickListener(this));

        SearchClearTouchListener touchListener = new SearchClearTouchListener(this);
        text.setOnTouchListener(touchListener);

        imageButtonMic.setOnClickListener(new VoiceSearchClickListener(this));

    }

    /**
     * The selected filter is the disabled button, because onClick disables the chosen one and
     * enables the other two. If none is disabled, the else branch returns SEARCH_VIDEO.
     */
    private int getSearchType() {
        if (!selectBtnAll.isEnabled()) {
            return SEARCH_ALL;
        } else if (!selectBtnAudio.isEnabled()) {
            return SEARCH_AUDIO;
        } else {
            return SEARCH_VIDEO;
        }
    }


    /**
     * Switches the filter and reruns the search. While the tip list is visible, an empty field
     * falls back to searchKey, so changing the filter re-queries the last search. Otherwise only a
     * non-empty field triggers a search.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selectBtnAll) {
            selectBtnAll.setEnabled(false);
            selectBtnAudio.setEnabled(true);
            selectBtnVideo.setEnabled(true);
            ClickEventReporter.reportSearchAll(getActivity());
        } else if (v.getId() == R.id.selectBtnAudio) {
            selectBtnAll.setEnabled(true);
            selectBtnAudio.setEnabled(false);
            selectBtnVideo.setEnabled(true);
            ClickEventReporter.reportSearchSound(getActivity());
        } else if (v.getId() == R.id.selectBtnVideo) {
            selectBtnAll.setEnabled(true);
            selectBtnAudio.setEnabled(true);
            selectBtnVideo.setEnabled(false);
            ClickEventReporter.reportSearchVideo(getActivity());
        }

        if (linearLayoutSearchTip.getVisibility() == View.VISIBLE) {
            String keyword = text.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                search(keyword);
            } else {
                if (!TextUtils.isEmpty(searchKey)) {
                    search(searchKey);
                }
            }
        } else {
            String keyword = text.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                search(keyword);
            }
        }
    }


    // 详情出来之后需要更新选中
    @Override
    public void onResume() {
        super.onResume();
        if (datas != null && list != null) {
            int index = CommonUtil.formatBestAlbumItemDTOs(datas,
                    PandaApplication.CurrentMusic, "SearchFragment");

            CommonUtil.selected(list, index);
        }
    }

    /**
     * Pressed state uses the hot row colour and released state uses the normal container colour.
     * Nothing happens while detached or before the views exist.
     */
    final void setContainerBackground(boolean isDown){
        if ( getActivity() == null || container == null)
            return;
        if (isDown) {
            container.setBackgroundColor(getResources().getColor(R.color.listview_item_background_hot_color));
        } else {
            container.setBackgroundColor(getResources().getColor(R.color.search_container_background_normal));
        }
    }


    /**
     * The keyboard is closed even for an empty key, which then sends nothing. The plain key is
     * saved in searchKey before encoding. For example, "panda song" with the audio filter is sent
     * as text=panda+song&count=20&restype=1.
     */
    final void search(String key) {
        if (getActivity() != null && !NetworkHelper.isNetworkConnected(getActivity())) {
            TipMsgHelper.ShowMsg(getActivity(), "网络不给力，请检查您的网络连接！");
            return;
        }
        closeInputMethod();
        if (!TextUtils.isEmpty(key)) {
            searchKey = key;
            try {
                key = URLEncoder.encode(key, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("SearchFragment", e.getMessage());
            }
            String version = VersionCodeHelper.getVersionName(getActivity());
            int type = getSearchType();
            String url = String
                    .format("http://api.example/Res/Query?uid=%s&text=%s&count=%s&version=%s&restype=%s",
                            APPSettingHelper.User.getUid(), key,
                            20, version, type);
            com.duowan.mobile.netroid.request.StringRequest cr = new com.duowan.mobile.netroid.request.StringRequest(url,
                    new SearchResultCallback(this));
            cr.addHeader("Accept-Encoding", "gzip, deflate");
            Netroid.newRequestQueue(getActivity()).add(cr);
            // Each search shows a fresh loading dialog and keeps it in loadingDialog, where other
            // code can reach it.
            loadingDialog = DialogHelper.getIt(getActivity())
                    .GetLoadingDialog(1);
            loadingDialog.show();
        }
    }


    /**
     * getView() is dereferenced directly, so this needs the fragment's view to have been created.
     */
    final void showNoContentTips(boolean show) {
        View view = getView().findViewById(R.id.no_content_item_tips);
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    final void playMusic(int position) {
        if (datas != null && datas.size() > 0) {
            PandaApplication.PlayListTitle = "搜索";

            final BestAlbumItemDTO dto = datas.get(position);
            // Items that need score are not played; instead MusicBarWindow opens the
            // PayAlbumDetail child window with the item's PId.
            if (dto.getIsNeedScore()) {
                Intent intent = new Intent(getActivity(),
                        MusicBarWindow.class);
                intent.putExtra(
                        "CHILD_WINDOW_NAME",
                        "PayAlbumDetail");
                intent.putExtra(
                        "CHILD_WINDOW_FROM",
                        "SearchFragment");
                Bundle bundle = new Bundle();
                bundle.putSerializable(
                        "CHILD_WINDOW_DATA_ID",
                        dto.getPId());
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
            else {
                int count = 0;
                int scanningIndex = -1;
                boolean OpenAction = false;
                // One pass records whether any row has its swipe actions open and which row was
                // selected, then clears both flags on every row.
                for (BestAlbumItemDTO item : datas) {
                    if (item.getIsOpenAction()) {
                        OpenAction = true;
                    }
                    if (item.getIsselect()) {
                        scanningIndex = count;
                    }
                    count++;
                    // 这句放在后面 清除所有调整过左右滑动的Item
                    item.setIsselect(false);
                    item.setIsOpenAction(false);
                }
                // If a row was open, the tap only closes it and restores the earlier selection.
                // For example, with row 1 selected, row 2 open and a tap on row 0, row 1 ends up
                // selected again and nothing plays.
                if (OpenAction) {
                    if (scanningIndex != -1) {
                        datas.get(scanningIndex)
                                .setIsselect(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {

                    dto.setIsselect(true);
                    adapter.notifyDataSetChanged();


                    Music music = dto.toMusic();
                    // resType 1 goes to the video player; every other type is played as audio.
                    if (music.getResType() == 1) {
                        playVideos(music);
                    } else {
                        playAudios(music);
                    }


                }
            }
        }
    }

    /**
     * Replaces the app-wide play list with just this item, then asks the player to start it
     * through the MusicPlayURI broadcast, with the item in the extras under the same key as the
     * action.
     */
    private void playAudios(Music item) {
        PandaApplication.PlayListTitle = "搜索结果";
        PandaApplication.SystemPlayList = new ArrayList<Music>();
        PandaApplication.SystemPlayList.add(item);

        PandaApplication.CurrentFrom = "MyFavouriteFragment";

        Intent intent = new Intent();
        intent.setAction("com.iflytek.MusicPlayURI");
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.iflytek.MusicPlayURI", item);
        intent.putExtras(bundle);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Starts the video player on a one-item list at index 0.
     */
    private void playVideos(Music item) {
        ArrayList<Music> videoMusics = new ArrayList<Music>();
        videoMusics.add(item);

        ActivityUtils.gotoVideoPlayActivity(getActivity(), 0, videoMusics);

    }

    /**
     * Filter codes sent as restype in the query URL and returned by getSearchType.
     */
    int SEARCH_ALL = 0;
    int SEARCH_AUDIO = 1;
    int SEARCH_VIDEO = 2;


    /**
     * First copies the favourite flag of any matching search row onto the current track, so
     * favourites toggled here carry over to it. On NextMusic, and only when playback came from
     * BestAlbumDetailFragment, the cursor moves to the next track that MusicService returns for
     * the current id.
     */
    @Override
    public void fireEvent(String eventname) {

        PandaApplication.PlayListTitle = "搜索结果";
        PandaApplication.PlayListType = 1;


        Music currMusic = PandaApplication.CurrentMusic;
        if (currMusic != null && datas != null) {
            for (BestAlbumItemDTO item : datas) {
                if (item.getGuid().equals(currMusic.getId())) {
                    currMusic.setIsFavourite(item.getIsCollect());
                }
            }
        }


        if (eventname.equals("NextMusic")) {

            /*
             * 正常播放结束下一曲
             */
            boolean flag = PandaApplication.CurrentMusic != null;
            if (flag
                    && "BestAlbumDetailFragment".equals(PandaApplication.CurrentFrom)) {
                Music currMusic2 = PandaApplication.CurrentMusic;
                Music nextMusic = MusicService.getNextMusic(currMusic2
                        .getId());
                updatePlayCursor(nextMusic);
            }
        }
    }

    /**
     * Selects exactly the rows whose guid equals the music id and clears the rest. A null music or
     * empty results leave the list untouched.
     */
    final void updatePlayCursor(Music music) {
        if (music != null && datas != null) {
            for (BestAlbumItemDTO item : datas) {
                if (item.getGuid().equals(music.getId())) {
                    item.setIsselect(true);
                } else {
                    item.setIsselect(false);
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    int ret = 0;// 函数调用返回值
    int isMicOpenlag = 0;

    /**
     * 听写监听器。
     */
    SpeechUnderstanderListener mRecognizerListener = new SpeechSearchListener(this);

    private class ListItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            playMusic(position);
        }
    }

    /**
     * When a download finishes or playback is prepared, clears every row's selection and
     * refreshes. It then scrolls to the index formatBestAlbumItemDTOs returns for the current
     * track; -1 means no row matches, and the scroll position is kept.
     */
    private class MyMusicDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")
                    || intent.getAction().equals(
                    "com.iflytek.MusicPlayStartPrepared")) {
                if (datas == null)
                    return;
                for (BestAlbumItemDTO item : datas) {
                    item.setIsselect(false);
                }
                adapter.notifyDataSetChanged();

                if (PandaApplication.CurrentMusic != null) {
                    Music currMusic = PandaApplication.CurrentMusic;
                    int index = CommonUtil.formatBestAlbumItemDTOs(
                            datas, currMusic, "SearchFragment");
                    boolean flag = index != -1;
                    if (flag) {
                        list.setSelection(index);
                    }
                }

            }

        }
    }


}
