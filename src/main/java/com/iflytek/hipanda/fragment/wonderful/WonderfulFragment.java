/*
 * Shows a list of featured apps and web pages built from a JSON list, plus an image switcher whose
 * container is hidden when it has no images. onCreateView first tries the JSON cached in app
 * settings through parseData, and fetches fresh data over HTTP only when the cache flag is off,
 * the cached text is empty, or parsing fails. A successful network parse overwrites that cache.
 * Tapping an item opens, installs or queues a download of an app, or opens a web page window, and
 * sends music-control broadcasts. A receiver registered in onCreateView updates per-item download
 * progress; it is unregistered, and the music service unbound, in onDestroyView.
 */
package com.iflytek.hipanda.fragment.wonderful;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.component.swithcer.SwithcerView;
import com.iflytek.component.swithcer.SwithcerView.DataListener;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.AppFamilyAdapter;
import com.iflytek.hipanda.adapter.ItemClickListener;
import com.iflytek.hipanda.common.APKHelper;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.AppBroadcastHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.AppDownloadTask;
import com.iflytek.hipanda.pojo.AppFamilyDTO;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.service.MusicBinder;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.BaseFragment;

import java.util.List;

/**
 * 精彩页面<br>
 */
public class WonderfulFragment extends BaseFragment implements
        ItemClickListener {
    /**
     * Static, so it is shared by every instance and reassigned each time onCreateView runs; the
     * most recent view's activity is the one in use.
     */
    static Context theContext;
    private static APKHelper apkHelper;
    /**
     * Static like the helper above; onDestroyView unregisters it and then sets it back to null.
     */
    private static FamilyAppDownloadReceiver familyAppDownloadReceiver;
    /**
     * Anonymous subclass keeps the generic type at runtime, so fastjson builds a List of
     * AppFamilyDTO rather than generic JSON objects.
     */
    public static final TypeReference<List<AppFamilyDTO>> FAILY_TYPE_REFERENCE = new TypeReference<List<AppFamilyDTO>>() {
    };
    /**
     * Replaced on every successful parse; the download receiver searches this list by title.
     */
    List<AppFamilyDTO> appFamilyDTOs;
    AppFamilyAdapter adapter;
    /**
     * Stays null until the service connects, and onDestroyView unbinds only when it has been set.
     */
    MusicBinder binder;
    private ListView listview;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (MusicBinder) service;
        }
    };
    View mAdView;
    /**
     * Shows the ad container when the switcher reports images and hides it with GONE otherwise, so
     * an empty feed takes no space; calls made while mAdView is unset are ignored.
     */
    private DataListener mDataListener = new DataListener() {

        @Override
        public void onData(boolean hasData) {
            if (mAdView != null) {
                if (hasData) {
                    mAdView.setVisibility(View.VISIBLE);
                } else {
                    mAdView.setVisibility(View.GONE);
                }
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wonderful, null);
        listview = (ListView) view.findViewById(R.id.wonderful_list);

        theContext = getActivity();
        apkHelper = new APKHelper(theContext);

        // Both the flag and the JSON text are written together by updateCache, and only after a
        // network response has parsed.
        boolean isCache = APPSettingHelper.getBoolean(getActivity(),
                "is_cache_key_wonderful");
        String data = APPSettingHelper.getString(getActivity(),
                "cache_key_wonderful");
        // Starts true so that when there is no cached text the status alone does not trigger a
        // load. On first launch the flag is false and the data is empty, so parsing is skipped and
        // loadFamilyData runs.
        boolean status = true;

        LogUtils.logi("", "cached: " + isCache);
        if (!TextUtils.isEmpty(data)) {
            // Passing true keeps parseData from writing the same text back into the cache.
            status = parseData(data, true);
        }

        // 如果有缓存，且不空，且成功，就不需要再次加载
        if (!isCache || TextUtils.isEmpty(data) || !status) {
            loadFamilyData(this);
        }

        Intent intent = new Intent(getActivity(), MusicService.class);
        // The connection callback stores the returned MusicBinder in binder once the service is
        // up.
        theContext.bindService(intent, conn, android.content.Context.BIND_AUTO_CREATE);

        familyAppDownloadReceiver = new FamilyAppDownloadReceiver();
        // The filter comes from AppBroadcastHelper; the receiver acts only on the
        // download-finished and downloading actions.
        theContext.registerReceiver(familyAppDownloadReceiver,
                AppBroadcastHelper.createAppDownload());

        mAdView = view.findViewById(R.id.ad_layout);

        SwithcerView adSwitcher = (SwithcerView) view
                .findViewById(R.id.id_swithcerView);
        adSwitcher.enableShowPointIfJustOne(false);
        // The ad feed query carries the app version name and channel code; the switcher reports
        // the result through mDataListener.
        String exData = String.format("http://api.example/Notify/GetFindPageNotify?version=%s&ChannelId=%s",
                CommonUtil.getVersionName(theContext),
                APKHelper.getChannelCode(theContext));
        adSwitcher.BindImageData("WonderfulFragment", exData, mDataListener);
        return view;
    }

    /**
     * Sends an asynchronous GET through the Netroid queue. On success the body is parsed with
     * isCache false so a valid response is cached; any error shows a no-network tip.
     */
    private void loadFamilyData(final WonderfulFragment wonderfulFragment) {
        String url = String.format("http://api.example/Special/GetList?version=%s",
                CommonUtil.getVersionName(getActivity()));

        StringRequest request = new StringRequest(url, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                parseData(response, false);
            }

            @Override
            public void onError(NetroidError error) {
                String msg = "当前无网络哦!!!";
                TipMsgHelper.ShowMsg(theContext, msg);
            }
        });
        // Asks the server for a gzip or deflate compressed response.
        request.addHeader("Accept-Encoding", "gzip, deflate");
        Netroid.newRequestQueue(theContext).add(request);
    }

    /**
     * Returns true only when the text parses to a non-null list, in which case a new adapter
     * replaces the list contents. Parse exceptions are caught, logged and reported as false, so
     * the caller falls back to a network load.
     */
    final boolean parseData(String value, boolean isCache) {
        boolean status;
        try {
            appFamilyDTOs = JSON.parseObject(value,
                    FAILY_TYPE_REFERENCE);
            if (appFamilyDTOs != null) {
                adapter = new AppFamilyAdapter(getActivity(), appFamilyDTOs,
                        apkHelper);
                adapter.setItemClickListener(this);
                listview.setAdapter(adapter);
                if (!isCache) {
                    updateCache(value);
                }
                status = true;
            } else {
                TipMsgHelper
                        .ShowLMsg(getActivity(), "十分抱歉，暂无熊宝family的信息");
                status = false;
            }
        } catch (Exception ex) {
            // String.valueOf turns a null exception message into the text "null" before logging.
            Log.e("WONDERFULFRAGMENT", String.valueOf(ex.getMessage()));
            status = false;
        }

        return status;
    }

    private void updateCache(String value) {
        APPSettingHelper.setString(getActivity(),
                "cache_key_wonderful", value);
        APPSettingHelper.setBoolean(getActivity(),
                "is_cache_key_wonderful", true);
    }

    @Override
    public void itemClick(AppFamilyDTO item) {
        FragmentActivity context = getActivity();
        String url = item.getResurl();

        switch (item.getType()) {
            case APP:
                // For an installed app, sends the stop and resume broadcasts, then launches the
                // package with request code 103.
                if (item.isInstalled()) {
                    getActivity()
                            .sendBroadcast(
                                    new Intent(
                                            "com.iflytek.MUSIC_NOTIFY_BAR_STOP"));
                    AppBroadcastHelper.sendPlayResum(getActivity());
                    Intent intent = apkHelper.createOpenAppIntent(item
                            .getPackagename());
                    startActivityForResult(intent, 103);
                } else {
                    // A downloaded but uninstalled app gets an install intent built from its
                    // resource url; otherwise a download task is built from the item and
                    // broadcast.
                    if (item.isDownloaded()) {
                        Intent intent = apkHelper.createInstallIntent(url);
                        startActivity(intent);
                    } else {
                        AppDownloadTask dwTask = AppDownloadTask.buildDownloadTaskWithFaimly(item);
                        AppBroadcastHelper.sendAppDownload(context, dwTask, 0);
                    }
                }
                break;

            case HTML:
                // Opens SystemMenuWindow as the "PageMsg" child window, passing the page url,
                // title and the item itself. The result is requested through the activity, so the
                // activity's result handler receives it.
                Intent intent = new Intent(context, SystemMenuWindow.class);
                intent.putExtra("pageUrl", url);
                intent.putExtra("CHILD_WINDOW_NAME", "PageMsg");
                intent.putExtra("CHILD_WINDOW_TITLE", item.getTitle());
                intent.putExtra("CHILD_WINDOW_DATA", item);
                context.startActivityForResult(intent, 103);
                AppBroadcastHelper.sendPlayResum(getActivity());
                getActivity()
                        .sendBroadcast(
                                new Intent(
                                        "com.iflytek.MUSIC_NOTIFY_BAR_STOP"));
                break;

            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check, together with clearing the field below, keeps a second call from
        // unregistering twice.
        if (familyAppDownloadReceiver != null) {
            getActivity().unregisterReceiver(familyAppDownloadReceiver);
        }

        if (conn != null && binder != null) {
            getActivity().unbindService(conn);
        }

        // Clears the static helper and receiver so they no longer point at this view's objects.
        apkHelper = null;
        adapter = null;
        familyAppDownloadReceiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the list on return, so item state changed while the fragment was paused is
        // shown.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 家族页面，app下载管理
     */
    class FamilyAppDownloadReceiver extends BroadcastReceiver {
        /**
         * Matches a download to an item by comparing the task's file name with the item title, and
         * updates only the first match. A finished download marks the item downloaded with "完成"; a
         * progress message stores the value with "正在下载". The list is redrawn only when an item
         * matched.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Logs every received action at error level.
            Log.e("Wonderful", action);
            boolean refresh = false;
            if ("com.iflytek.MESSAGE_DownloadAppFinish"
                    .equals(action)) {
                DownloadTask task = (DownloadTask) intent
                        .getSerializableExtra("com.iflytek.MESSAGE_DownloadAppFinish");
                for (AppFamilyDTO replaceItem : appFamilyDTOs) {
                    if (task.getFileName().equals(replaceItem.getTitle())) {
                        replaceItem.setDownloaded(true);
                        replaceItem.setProcess("完成");
                        refresh = true;
                        break;
                    }
                }
            } else if ("com.iflytek.MESSAGE_DownloadingApp"
                    .equals(action)) {
                DownloadTask task = (DownloadTask) intent
                        .getSerializableExtra("com.iflytek.MESSAGE_DownloadingApp");
                for (AppFamilyDTO replaceItem : appFamilyDTOs) {
                    if (task.getFileName().equals(replaceItem.getTitle())) {
                        replaceItem.setProcess_val(task.getProcessVal());
                        replaceItem.setProcess("正在下载");
                        refresh = true;
                        break;
                    }
                }
            }
            if (refresh) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
