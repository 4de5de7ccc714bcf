/*
 * Runs the audio player panel: a list of media items shown through PlayListAdapter, transport
 * buttons, a play-mode button and a progress bar, all acting on one lePlayer. Button taps and list
 * clicks lead into play(position), which pauses, resumes or stops the current index, or calls
 * playItem for a different one; playNext, playPrev, playRandom and replayCurrent pick an index and
 * take the same path. Player events come back through playerListener, which playItem hands to
 * lePlayer.play. Download events arrive through the DownloadListener callbacks registered with
 * DataCache in init; these record the active download name and percent and refresh the list. The
 * play mode and subject type are static, so every instance shares them, and list, progress and
 * button updates are skipped while the view is not VISIBLE.
 */
package com.iflytek.hipanda.control;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.ItemList;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.data.SubjectType;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.util.common.DataCache;
import com.iflytek.hipanda.util.common.DownloadListener;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.ToastHelper;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;
import com.iflytek.msc.d.f;

import org.cocos2d.nodes.CCDirector;

import java.util.ArrayList;

/**
 * 音频播放界面
 */
public class NormalPlayerView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, DownloadListener
{
    /**
     * The single player behind every play, pause, resume and stop in this view; init creates it
     * and release frees it.
     */
    private lePlayer player = null;
    private ImageButton playButton;
    private ImageButton modeButton;
    private ProgressBar progressBar;
    private Animation loadingAnimation;
    private Animation viewAnimation;

    /**
     * Holds the items and the current index; setPlayList can replace this object, and updateList,
     * play and the navigation methods all read whichever list is current.
     */
    ItemList playList = new ItemList();
    private ListView listView = null;
    PlayListAdapter listAdapter = null;
    /**
     * Created by isNetworkBlocked only while null; in the code here it is never cleared again.
     */
    AlertDialog dialog = null;

    /**
     * Last reported download percent: set to 0 on start or removal, 100 on finish, and the
     * reported value in between.
     */
    int downloadPercent = 0;

    String currentDownloadName;
    private PlayStateListener playStateListener = null;

    /**
     * Static, so every instance shares the mode; init restores it from settings and setPlayMode
     * writes it back.
     */
    static int playMode = 4097;

    /**
     * Static subject type set through setSubjectType; it picks the toast subject, the download
     * list to check, and changes the favourite button and popText behaviour for values 11 and 1.
     */
    static int type = -1;

    public NormalPlayerView(Context context)
    {
        super(context);
        init();
    }

    public NormalPlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        // The player is created before the layout is inflated, so it exists before any button or
        // list listener can fire.
        player = new lePlayer(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's children to this LinearLayout, so the
        // findViewById calls below search this view's own tree.
        inflater.inflate(2130903080, this, true);

        listAdapter = new PlayListAdapter(this);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(listAdapter);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress_download);
        findViewById(R.id.favourite).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.prev).setOnClickListener(this);
        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(this);
        modeButton = (ImageButton) findViewById(R.id.playmode);
        modeButton.setOnClickListener(this);
        // This must come after modeButton is assigned, because setPlayMode sets the button
        // background for the restored mode.
        setPlayMode(PandaApp.getSettings().getPlayMode());

        // Both animations load the same rotate resource; one spins the play button while
        // buffering, and the other is started on any view passed to startViewAnimation.
        if (loadingAnimation == null)
        {
            loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.image_rotate);
        }
        loadingAnimation.reset();
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatMode(Animation.INFINITE);

        if (viewAnimation == null)
        {
            viewAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.image_rotate);
        }
        viewAnimation.reset();
        viewAnimation.setInterpolator(new LinearInterpolator());
        viewAnimation.setRepeatMode(Animation.INFINITE);

        // Registers this view for download callbacks, which is what drives onDownloadStarted,
        // onDownloadProgress, onDownloadFinished, onDownloadRemoved and onDownloadCancelled.
        DataCache.getInstance().addListener(this);
    }

    /**
     * 播放进度条
     * 
     * @param curProgress
     * @param bufProgress
     */
    void setProgress(int curProgress, int bufProgress)
    {
        // Hidden views ignore progress updates, so after becoming visible again the bar shows
        // stale values until refreshView reloads them from the player.
        if (getVisibility() == View.VISIBLE)
        {

            progressBar.setProgress(curProgress);
            progressBar.setSecondaryProgress(bufProgress);
        }
    }

    /**
     * Sets the static type for every instance; it only changes what later calls read.
     */
    public static void setSubjectType(int type)
    {
        NormalPlayerView.type = type;
    }

    /**
     * 是否可以下载
     * 
     * @param item
     * @return
     */
    boolean canDownload(MediaItem item)
    {
        // The checks run in order and stop at the first one that fails, each showing its own
        // message: login and availability through canPlay, free space, a full download list for
        // the current subject (200 or more entries), and 29 or more active downloads.
        PandaMain mainActivity = (PandaMain) CCDirector.theApp;

        if (!canPlay())
        {
            return false;
        }

        // The unit of getFreeSpace is not shown here; any value below 10 blocks the download.
        if (RandomUtil.getFreeSpace() < 10L)
        {
            ((PandaMain) CCDirector.theApp).showTip(2130968834);
            return false;
        }

        // The count is taken from the download list of the subject named by the static type, so
        // one full subject does not block downloads for the others.
        if (PandaApp.getDataCenter(CCDirector.theApp).getSubject(type).getDownloadList().getCount() >= 200)
        {
            mainActivity.showMessageText("\u65e0\u6cd5\u7ee7\u7eed\u4e0b\u8f7d\u5185\u5bb9\uff0c" + SubjectType.getName(type)
                    + "\u4e0b\u8f7d\u5217\u8868\u5373\u5c06\u6ee1");
            return false;
        }

        if (DataCache.getInstance().getDownloadingCount() >= 29)
        {
            mainActivity.showTip(2130968775);
            return false;
        }

        return true;
    }

    /**
     * 检查下载时的网络，不能直接下载时给出提示并返回true
     * 
     * @param item
     * @return
     */
    boolean isNetworkBlocked(MediaItem item)
    {
        // Returns true whenever the caller must not download now, whether because of a toast or a
        // pending confirmation dialog; false means go ahead.
        NetworkInfo networkInfo = ((ConnectivityManager) CCDirector.theApp
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        // A null or unavailable network falls through to the final toast and returns true.
        if (networkInfo != null && networkInfo.isAvailable())
        {
            // When the user's network mode is not 0 and the string from BodyDef.a does not contain
            // "wifi", the download is refused with a toast and no dialog.
            if (PandaApp.getUserInfo().getNetworkMode() != 0 && !BodyDef.a(networkInfo).contains("wifi"))
            {
                Toast.makeText(getContext(), 2130968773, Toast.LENGTH_LONG).show();
                return true;
            }

            // Otherwise a network string without "wifi" opens a confirm dialog, with
            // NetworkConfirmListener given the item; the method returns true now and leaves the
            // download decision to those listeners.
            if (dialog == null && !BodyDef.a(networkInfo).contains("wifi"))
            {
                dialog = new AlertDialog.Builder(CCDirector.theApp).setMessage(2130968778)
                        .setTitle("\u63d0\u9192").setPositiveButton("\u786e\u8ba4", new NetworkConfirmListener(this, item))
                        .setNegativeButton("\u53d6\u6d88", new NetworkCancelListener(this))
                        .setOnKeyListener(new NetworkDialogKeyListener(this)).create();
                dialog.show();
                return true;
            }

            return false;
        }

        // Reached only when no network is active or it is unavailable.
        Toast.makeText(getContext(), 2130968779, Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * 确保item可见，如果不可见就设置item置顶
     * 
     * @param position
     */
    private void ensureVisible(int position)
    {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();

        // Scrolls only when the row is outside the visible range, and then puts the row before it
        // at the top. Example: first 5, last 10, position 12 selects 11; position 0 or 1 selects
        // 0.
        if (!((position >= first && position <= last)))
        {
            position = 0 < position - 1 ? position - 1 : 0;
            listView.setSelection(position);
        }
    }

    /**
     * 切换到下一种播放模式
     * 
     * @param mode
     *            当前播放模式
     */
    private void switchPlayMode(int mode)
    {
        f.a("NormalPlayerView", "Switch play mode, new mode: " + mode);

        // Cycles 4097, then 4098, then 4099, then back to 4097, with a toast after each change;
        // the mode passed in is the current one, not the target.
        switch (mode)
        {
            case 4097:
                setPlayMode(4098);
                Toast.makeText(getContext(),
                        getResources().getString(2130968764), Toast.LENGTH_SHORT)
                        .show();
                return;
            case 4098:
                setPlayMode(4099);
                Toast.makeText(getContext(),
                        getResources().getString(2130968765), Toast.LENGTH_SHORT)
                        .show();
                return;
            case 4099:
                setPlayMode(4097);
                Toast.makeText(getContext(),
                        getResources().getString(2130968763), Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                f.a("NormalPlayerView", "Unsupport play mode: " + mode);
                switchPlayMode(4097);
                Toast.makeText(getContext(),
                        getResources().getString(2130968763), Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }

    /**
     * 设置播放模式，同时切换相应播放模式图标
     * 
     * @param mode
     */
    private void setPlayMode(int mode)
    {
        // The mode is stored and persisted before it is checked, so an unsupported value is
        // briefly saved and then overwritten by the recursive call with 4097.
        playMode = mode;
        PandaApp.getSettings().setPlayMode(playMode);

        switch (mode)
        {
            default:
                f.a("NormalPlayerView", "Unsupport mode: " + mode);
                setPlayMode(4097);
                break;
            case 4097:
                modeButton.setBackgroundResource(2130837600);
                break;
            case 4099:
                modeButton.setBackgroundResource(2130837602);
                break;
            case 4098:
                modeButton.setBackgroundResource(2130837601);
        }
    }

    /**
     * 是否可以播放
     * 
     * @return
     */
    static boolean canPlay()
    {
        // Checks login first: a user who is not logged in gets a tip and the login screen, and the
        // availability check does not run.
        if (!PandaApp.getUserInfo().isLogin())
        {
            PandaMain mainActivity = (PandaMain) CCDirector.theApp;
            mainActivity.showTip(2130968774);
            mainActivity.showLogin();
            return false;
        }

        // The second gate; when RandomUtil.isAvailable is false, a tip is shown and playback or
        // download is refused.
        if (!RandomUtil.isAvailable())
        {
            PandaMain mainActivity = (PandaMain) CCDirector.theApp;
            mainActivity.showTip(2130968831);
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Opens page 1 of the pager (the favourites page, since PagerView adds pages in that
            // order) with the 300 ms scroll.
            case R.id.favourite:
                ToastHelper.show(ToastHelper.forSubject(type),
                        2130968992);
                GameScene gameScene = GameScene.getScene();
                gameScene.getMainLayer().getSubjectScene().getPagerView().showPageAnimated(1, true);
                break;
            case R.id.close:
                // Hiding the pager also hides this view, because PagerView.setVisibility passes
                // the value on to both pages and then calls its close listener.
                GameScene.getScene().getMainLayer().getSubjectScene().getPagerView()
                        .setVisibility(GONE);
                break;
            case R.id.prev:
                playPrev();
                break;
            case R.id.next:
                playNext();
                break;
            case R.id.play:
                // The toast only reflects the state before the tap; the actual toggle happens in
                // play() on the current index.
                if (player.getPlayState() == PlayState.Playing)
                {
                    ToastHelper.show(ToastHelper.forSubject(type),
                            2130968987);
                }
                else
                {
                    ToastHelper.show(ToastHelper.forSubject(type),
                            2130968986);
                }
                // Passing the current index makes play() toggle pause, resume or stop instead of
                // starting a different item.
                play(playList.getCurrentIndex());
                break;
            case R.id.playmode:
                ToastHelper.show(ToastHelper.forSubject(type),
                        2130968988);
                switchPlayMode(playMode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The same path as the play button: clicking the current row toggles it, while another row
        // starts that row.
        play(position);
    }

    @Override
    public void onDownloadFinished(MediaItem mi)
    {
        // The log prints the previous download name before the field is overwritten with this
        // item's name.
        f.a("NormalPlayerView", "downOver = " + currentDownloadName);
        currentDownloadName = mi.getDownloadName();
        downloadPercent = 100;
        refreshList();
    }

    @Override
    public void onDownloadRemoved(MediaItem mi, boolean byUser)
    {
        f.a("NormalPlayerView", "downRemove = " + currentDownloadName);
        currentDownloadName = mi.getDownloadName();
        downloadPercent = 0;

        refreshList();
        
        // The removal tip shows only when the user removed the item and this view is visible;
        // removals the user did not make only refresh the list.
        if( byUser)
            {
                if (getVisibility() == View.VISIBLE)
                {
                    PandaMain mainActivity = (PandaMain) CCDirector.theApp;
                    mainActivity.showTip(2130968828);
                }
            }

    }

    @Override
    public void onDownloadStarted(String name)
    {
        Log.i("NormalPlayerView", "downbegin = " + name);
        currentDownloadName = name;
        downloadPercent = 0;
        refreshList();
    }

    @Override
    public void onDownloadProgress(String name, int curPercent)
    {
        // Only records the name and percent; the list is not refreshed here, unlike on start,
        // finish and removal.
        f.a("ProgressBar", "NormalPlayerView download curPercent:" + curPercent);
        currentDownloadName = name;
        downloadPercent = curPercent;

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        f.a("NormalPlayerView", "onItemLongClick()");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(2130968759));
        String[] items = {
                getResources().getString(2130968760),
                getResources().getString(2130968761),
                getResources().getString(2130968762)
        };
        // Each row position goes to ItemOptionListener, which handles the chosen option out of the
        // three strings.
        builder.setItems(items, new ItemOptionListener(this,position));
        builder.show();
        return false;
    }

    /**
     * 播放下一首
     */
    final void playNext()
    {
        // An empty list returns early, before stop(), so the current playback is left alone.
        int mediaItemNum = playList.getCount();

        if (mediaItemNum == 0)
        {
            return;
        }

        int index = playList.getCurrentIndex();
        // Stopping first means that when the next index equals the current one, as with a one-item
        // list, play() finds a stopped player and restarts rather than pausing, as long as the
        // state reads Free after stop.
        stop();

        // Wraps from the last item to the first. Example: 3 items at index 2 gives index 3, which
        // equals the count, so item 0 plays.
        if (index + 1 < mediaItemNum)
        {
            ++index;
            play(index);
        }
        else
        {
            index++;

            if (index == mediaItemNum)
            {
                int toPlay = 0;
                play(toPlay);
            }
        }
    }

    /**
     * 播放上一首
     */
    final void playPrev()
    {
        int mediaItemNum = playList.getCount();

        if (mediaItemNum == 0)
        {
            return;
        }

        int index = playList.getCurrentIndex();

        // Stopping before play has the same effect as in playNext, so a wrap to the same index
        // restarts the item.
        stop();

        if (index - 1 >= 0)
        {
            play(index - 1);
        }
        else
        {
            index--;

            // Wraps from the first item to the last. Example: 4 items at index 0 gives -1, so
            // play(3).
            if (index < 0)
            {
                play(mediaItemNum - 1);
            }
        }
    }

    /**
     * 重新播放当前一首
     */
    void replayCurrent()
    {
        // Does nothing on an empty list; otherwise the progress bar is reset and the current index
        // goes through play(), which toggles based on the player state and does not force a
        // restart.
        if (playList.getCount() != 0)
        {
            setProgress(0, 0);
            play(playList.getCurrentIndex());
        }
    }

    /**
     * 随机播放另一首
     */
    void playRandom()
    {
        int mediaItemNum = playList.getCount();

        // Needs at least two items, since the loop below draws again until the index differs from
        // the current one and could never finish with one item.
        if (mediaItemNum > 1)
        {
            int current = playList.getCurrentIndex();
            int index;

            do
            {
                index = RandomUtil.random(0, mediaItemNum);
            }
            while (index == current);

            f.a("NormalPlayerView", "Random index: " + index);
            setProgress(0, 0);
            play(index);
        }
    }

    /**
     * 刷新界面
     */
    public final void refreshView()
    {
        // Type 11 disables the favourite button; every other type enables it.
        if (type == 11)
            {
                findViewById(R.id.favourite).setEnabled(false);
            }
        else
            {
                findViewById(R.id.favourite).setEnabled(true);
            }

        refreshPlayButton();
        // Progress is read back from the player, because setProgress ignores updates while the
        // view is hidden.
        setProgress(player.getProgress(),
                player.getSecondaryProgress());
        refreshList();
        
        // Scrolls the playing row into view after the adapter has its new items.
        ensureVisible(playList.getCurrentIndex());
    }
    

    /**
     * 刷新播放按钮
     */
    final void refreshPlayButton()
    {
        // Button changes apply only while visible, but the listener is told on every call; Pauseed
        // is reported as Free, so listeners see only Free, Buffering and Playing.
        switch (player.getPlayState())
        {
            case Free:
            case Pauseed:
                if (getVisibility() == View.VISIBLE)
                {
                    playButton.clearAnimation();
                    playButton
                            .setBackgroundResource(2130837619);
                }
                if (playStateListener != null)
                {
                    playStateListener.onPlayStateChanged(PlayState.Free);
                }
                break;
            // The rotating animation starts only when none is attached, so repeated Buffering
            // refreshes do not restart the spin.
            case Buffering:
                if (getVisibility() == View.VISIBLE)
                {
                    playButton
                            .setBackgroundResource(2130837790);
                    if (playButton.getAnimation() == null)
                    {
                        playButton.startAnimation(loadingAnimation);
                    }
                }
                if (playStateListener != null)
                {
                    playStateListener.onPlayStateChanged(PlayState.Buffering);
                }
                break;
            case Playing:
                if (getVisibility() == View.VISIBLE)
                {
                    playButton.clearAnimation();
                    playButton
                            .setBackgroundResource(2130837616);
                }
                if (playStateListener != null)
                {
                    playStateListener.onPlayStateChanged(PlayState.Playing);
                }
                break;
        }
    }

    public final void startViewAnimation(View view)
    {
        // Starts viewAnimation only on a view with no animation attached, so a running animation
        // is not restarted.
        if (view.getAnimation() == null)
        {
            view.startAnimation(viewAnimation);
        }
    }

    /**
     * 更新播放列表
     */
    public final void updateList(ArrayList<MediaItem> list, boolean shuffle)
    {
        // 清空列表
        if (shuffle)
        {
            // When the flag is true, the list is cleared first; when it is false, the new items
            // are added after the existing ones.
            playList.clear();
        }

        ItemList list2 = playList;

        ArrayList<MediaItem> mediaList = new ArrayList<MediaItem>();

        for (int i = 0; i < list.size(); i++)
        {
            MediaItem mediaItem = list.get(i);
            if (mediaItem.subItems != null)
            {
                // Sub-items are added in reverse order, and their parent after them. Example:
                // parent P with sub-items [a, b] adds b, a, P.
                for (int p = mediaItem.subItems.size() - 1; p >= 0; --p)
                {
                    MediaItem media = mediaItem.subItems.get(p);
                    mediaList.add(media);
                }
            }

            mediaList.add(mediaItem);
        }

        // The adapter is updated whether or not the view is visible, unlike refreshList.
        list2.addItems(mediaList);

        // 刷新界面
        listAdapter.updateItems(playList.getItems(true));

    }

    /**
     * 刷新列表,如果在可视状态才执行
     */
    public final void refreshList()
    {
        // Hidden views skip the adapter update; refreshView calls this again when the panel is
        // shown.
        if (getVisibility() == View.VISIBLE)
        {
            listAdapter.updateItems(playList.getItems(true));
        }
    }

    public final int getCurrentIndex()
    {
        return playList.getCurrentIndex();
    }

    public final void replaceListAndPlay(ArrayList<MediaItem> list, boolean shuffle)
    {
        // Stops first, then replaces or extends the list, then calls playItem(0) directly, which
        // starts item 0 without play()'s toggle on the current index.
        stop();
        updateList(list, shuffle);
        playItem(0);
    }

    public final MediaItem getCurrentItem()
    {
        return playList.getCurrentItem();
    }

    /**
     * 播放指定item
     * 
     * @param position
     */
    public final void playItem(final int position)
    {
        // A null item from getItem means nothing is played and nothing on screen changes.
        MediaItem mItem = playList.getItem(position);

        if (mItem != null)
        {
            f.a("Play mp3:" + mItem.getTitle() + "mSrcList:" + playList.getCount());

            setProgress(0, 0);
            // Every play passes the same playerListener, so player callbacks always reach this
            // view through PlayerCallback.
            player.play(mItem, null, playerListener);

            listAdapter.notifyDataSetChanged();
            ensureVisible(position);

            GameScene gameScene = GameScene.getScene();
            gameScene.getTouchLayer().popHide(false);

            // The two popText calls differ only in the last argument, which is true only for
            // subject type 1.
            if (type == 1)
            {
                gameScene.getTouchLayer().popText(mItem, 0x00020001, false, true);
            }
            else
            {
                gameScene.getTouchLayer().popText(mItem, 0x00020001, false, false);
            }

        }
    }

    /**
     * 点击指定item：播放、暂停、恢复或停止
     * 
     * @param position
     */
    public final void play(int position)
    {
        // The pop is hidden even when the position is out of range and nothing else happens.
        GameScene gameScene = GameScene.getScene();
        gameScene.getTouchLayer().popHide(false);
        f.a("click position", "position = " + position);

        // Positions outside 0 to count-1, or an empty list, are ignored.
        if (playList != null && playList.getCount() > 0
                && position >= 0 && position < playList.getCount())
        {
            f.a("play position", "position = " + playList.getCurrentIndex());
            // A tap on the current index acts on the player state: Free starts it, Playing pauses,
            // Pauseed resumes, and Buffering stops.
            if (position == playList.getCurrentIndex())
            {
                PlayState state = player.getPlayState();
                f.a("PlayState", "PlayState = " + state);
                switch (state)
                {
                    case Free:
                        playItem(position);
                        break;
                    case Playing:
                        pause();
                        break;
                    case Pauseed:
                        resume();
                        break;
                    case Buffering:
                        stop();
                        break;
                }

            }
            else
            {
                // Any other index starts that item at once, without stopping the current one here
                // first.
                playItem(position);
            }

        }

    }

    /**
     * 播放/暂停当前一首
     */
    public final void switchPlayState()
    {
        play(playList.getCurrentIndex());
    }

    public final int getListSize()
    {
        return playList.getCount();
    }

    public final void pause()
    {
        f.a("NormalPlayerView", "pause");
        player.pause();
    }

    public final void resume()
    {
        player.resume();
    }

    public final void stop()
    {
        f.a("NormalPlayerView", "stop");

        // The player is stopped and the bar reset only when it is not already Free, so calling
        // stop on an idle player does nothing.
        if (player.getPlayState() != PlayState.Free)
        {
            player.stop();
            setProgress(0, 0);
        }
    }

    public final void release()
    {
        if (player != null)
        {
            player.release();
        }
    }

    /**
     * Field initialisers run before the constructor body calls init, so this callback exists
     * before any playItem call can pass it.
     */
    private PlayerListener playerListener = new PlayerCallback(this);

    public final void setPlayList(ItemList list)
    {
        // Replaces the list object itself and uses setItems on the adapter, unlike updateList,
        // which adds to the current list and calls updateItems.
        playList = list;
        listAdapter.setItems(playList.getItems(true));
    }

    public final void setPlayStateListener(PlayStateListener listener)
    {
        playStateListener = listener;
    }

    public final PlayState getPlayState()
    {
        return player.getPlayState();
    }

    /**
     * Public handler bound to this view; nothing in this file calls it.
     */
    public SourceSelectListener downloadListener = new SourceSelectHandler(this);

    @Override
    public void setVisibility(int visibility)
    {
        // Only VISIBLE and GONE show a toast; INVISIBLE shows none but is still turned into GONE
        // below.
        if (visibility == View.VISIBLE)
        {
            ToastHelper.show(ToastHelper.forSubject(type),
                    2130968984);
        }
        else
        {
            if (visibility == View.GONE)
            {
                ToastHelper.show(ToastHelper.forSubject(type),
                        2130968985);
            }
            // 不可见时统一按GONE处理
            visibility = View.GONE;
        }

        super.setVisibility(visibility);
    }

    @Override
    public void onDownloadCancelled()
    {
        // The tip shows only while the panel is visible.
        if (getVisibility() == View.VISIBLE)
        {
            PandaMain mainActivity = (PandaMain) CCDirector.theApp;
            mainActivity.showTip(2130968834);
        }
    }
}
