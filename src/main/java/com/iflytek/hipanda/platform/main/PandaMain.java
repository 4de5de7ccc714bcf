/*
 * Hosts the game as an activity. onCreate wires up platform services, speech, analytics and a
 * cocos2d GL view, then starts the scene chosen from the launch intent. Setup runs in order and
 * ends with runScene, so the director is attached to its view before any scene runs. showTip and
 * shareAsync hand work to TipDialogTask and ShareTask on the UI thread. The lifecycle callbacks
 * pause and resume the director, the tip store and tracking together, and a wake lock is held from
 * onResume until onStop.
 */
package com.iflytek.hipanda.platform.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.share.ShareConfig;
import com.iflytek.hipanda.childshow.share.ShareHelper2;
import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;
import com.iflytek.hipanda.platform.main.scene.PandaScene;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class PandaMain extends FragmentActivity {
    /**
     * Set in onCreate to the most recently created activity.
     */
    public static PandaMain instance;
    /**
     * Created in onCreate, acquired in onResume and released in onStop, so onStop relies on
     * onCreate having set it.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.main);
        try {
            // Registers this activity with the application class by reflection. Any failure is
            // printed and setup carries on.
            Class.forName("com.iflytek.hipanda.application.PandaApplication").getMethod("registActivity", Activity.class).invoke(this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(10, "wakeLock");
        EventTracker.init(this, false);
        PlatformHub.init(this);
        // If a recognizer already exists, the old speech utility is destroyed before a new utility
        // and recognizer are created.
        if (SpeechRecognizer.getRecognizer() != null) {
            SpeechUtility.getUtility().destroy();
        }
        SpeechUtility.createUtility(getApplicationContext(), "appid=YOUR_APP_ID,engine_mode=msc");
        SpeechRecognizer.createRecognizer(getApplicationContext(), null);
        initCocos(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenUtil.init(dm, this);
        ScreenUtil.applyDensity(this);
        ConnectivityManager cm = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo mobNetInfo = cm.getNetworkInfo(0);
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(1);
        // Shows the toast only when at least one network info exists and none of them is
        // connected. For example, both null gives no toast, and a disconnected mobile info with no
        // Wi-Fi info gives the toast.
        if ((mobNetInfo != null || wifiNetInfo != null)
                && (mobNetInfo == null || !mobNetInfo.isConnected())
                && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
            Toast.makeText(this, "当前无网络,请检查网络是否畅通！", 1).show();
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
        runScene(resolveModule(savedInstanceState));
    }

    /**
     * The GL view is inserted at index 0 of the frame layout, so the layout's other children draw
     * above it.
     */
    private void initCocos(Context context) {
        CCGLSurfaceView mGLSurfaceView = new CCGLSurfaceView(this);
        CCDirector director = CCDirector.sharedDirector();
        director.attachInView(mGLSurfaceView);
        director.setDeviceOrientation(1);
        // The interval is about 1/30 second, so roughly 30 frames per second.
        director.setAnimationInterval(0.03333333507180214d);
        director.setDisplayFPS(true);
        ((FrameLayout) findViewById(R.id.mainRelayout)).addView(mGLSurfaceView, 0);
    }

    /**
     * Builds the scene for the module id from resolveModule and makes it the director's first
     * scene. It needs initCocos to have attached the director first.
     */
    private void runScene(int moudle) {
        CCScene scene = PandaScene.getInstance().createWithModule(moudle);
        CCDirector.sharedDirector().runWithScene(scene);
    }

    public ViewGroup getMainLayout() {
        return (FrameLayout) findViewById(R.id.mainRelayout);
    }

    /**
     * Can be called off the UI thread, because TipDialogTask builds the dialog on the UI thread.
     */
    public void showTip(String tip) {
        runOnUiThread(new TipDialogTask(this, tip));
    }

    final void resetCurMusic() {
        sendBroadcast(new Intent("com.iflytek.hipanda.resetCurMusic"));
    }

    public void postToUiThread(Runnable r) {
        runOnUiThread(r);
    }

    /**
     * ShareTask checks the network on the UI thread and then calls share.
     */
    public void shareAsync(String gameName, String gameType) {
        postToUiThread(new ShareTask(this, gameName, gameType));
    }

    final void share(String gameName, String gameType) {
        // A gameType of exactly CongratulationGame picks the congratulation text, and any other
        // value picks the game-list text. In both cases gameName is the format argument. A null
        // gameType throws here, and ShareTask catches it.
        String content = gameType.equals("CongratulationGame") ? String.format(getString(R.string.share_game_content), gameName) : String.format(getString(R.string.share_game_list_content), gameName);
        ShareHelper2.share(this, new ShareConfig("开心熊宝", content, "http://share.example/appshare/app/index.html"), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.wakeLock != null) {
            this.wakeLock = null;
        }
        if (CCDirector.sharedDirector() != null) {
            CCDirector.sharedDirector().end();
        }
        PlatformHub.reset();
    }

    @Override
    public void onBackPressed() {
        // The back key is forwarded to the director as a new KeyEvent instead of calling super, so
        // the default finish of the activity does not happen here.
        CCDirector.sharedDirector().a(new KeyEvent(1, 4));
    }

    // Maps the requested child mode to a scene module id
    private int resolveModule(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String moudle = intent.getStringExtra("CHILD_MODE_MODULE");
        if (!TextUtils.isEmpty(intent.getStringExtra("UID"))) {
            PlatformHub.getTipStore().setUserId(intent.getStringExtra("UID"));
        }
        // The mapping is: null or PLAY gives 1, SLEEP gives 2, STUDY gives 4, and any other string
        // also gives 1.
        if (moudle != null && !moudle.equals("CHILD_MODE_MOUDLE_PLAY")) {
            if (moudle.equals("CHILD_MODE_MOUDLE_SLEEP")) {
                return 2;
            }
            if (moudle.equals("CHILD_MODE_MOUDLE_STUDY")) {
                return 4;
            }
            return 1;
        }
        return 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tip store may be absent, so it is checked before stopping. onResume calls
        // requestLocation on it again.
        if (PlatformHub.getTipStore() != null) {
            PlatformHub.getTipStore().stop();
        }
        EventTracker.pauseWithPage(this, "PandaMain");
        if (CCDirector.sharedDirector() != null) {
            CCDirector.sharedDirector().onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the game process and saves progress. Any exception is printed, so the wake lock
        // below is still released.
        try {
            if (PlatformHub.getInstance() != null) {
                PlatformHub.getInstance().stopGameProc();
            }
            if (PlatformHub.getGameProgress() != null) {
                PlatformHub.getGameProgress().savePrefs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.wakeLock.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With reference counting off, repeated acquires across resumes do not stack, and the
        // single release in onStop frees the lock.
        this.wakeLock.setReferenceCounted(false);
        this.wakeLock.acquire();
        if (PlatformHub.getTipStore() != null) {
            PlatformHub.getTipStore().requestLocation(this);
        }
        EventTracker.resumeWithPage(this, "PandaMain");
        ScreenUtil.applyDensity(this);
        CCDirector.sharedDirector().onResume();
    }
}
