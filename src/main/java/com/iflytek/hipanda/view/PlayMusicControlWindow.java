/*
 * Full-screen player activity: it binds the music playback service and the exit-timer service,
 * registers receivers for playback progress, download completion, connectivity and the exit
 * countdown, and sends broadcasts for play, pause, previous and next. The shared
 * PandaApplication.PlayListType picks the list: 0 uses the daily list, 1 the system play list, and
 * 2 the mix-play listener with PandaApplication.mCurMixMusic. A ViewPager holds two pages built in
 * initPages during onCreate, the list page at index 0 and the player page at index 1. The
 * receivers call back into its package-visible fields and methods, such as updateMusicInfo and the
 * list-selection updaters, and onDestroy unregisters the receivers and unbinds the services.
 */
package com.iflytek.hipanda.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.DailyAdapter;
import com.iflytek.hipanda.adapter.MusicListAdapter;
import com.iflytek.hipanda.adapter.ViewListPagerAdapter;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.StatisticsHelper;
import com.iflytek.hipanda.common.StatisticsHelper.UploadStaticsParam;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.service.AppExitTimerService;
import com.iflytek.hipanda.service.MusicBinder;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.hipanda.service.NetworkStateReceiver;
import com.iflytek.umeng.ClickEventReporter;
import com.iflytek.umeng.UmengActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 播放控制窗口
 * 
 * 
 */
public class PlayMusicControlWindow extends UmengActivity implements
		View.OnClickListener {	
	// 播放器服务的连接器
	MusicBinder musicController;
	/**
	 * Static, so it is reassigned by every onCreate and set to null in onDestroy;
	 * isMusicDownloaded and the list refresh methods read it.
	 */
	static MusicDao musicDao;
	static DownloadTaskDao cacheDao;
	/**
	 * Null by default; onResume treats null as a stopped timer, and onDestroy unbinds the exit
	 * service only when this is non-null.
	 */
	AppExitTimerService exitTimerService = null;	
	
	
	ImageView coverImage;	
	/**
	 * Read from the launching intent; when true, onCreate hides the mode, previous, next, timer
	 * and tab controls and the pager, and onResume skips the timer and list refresh.
	 */
	boolean simplePlayMode;	
	
	/**
	 * When it equals "NotificationBar", both the back key and the back layout open MainWindow
	 * instead of only closing this window.
	 */
	private String childWindowFrom;
		
	TextView lyricsText;

	// 退出定时器
	ImageView timerButton;
	TextView exitTimerText;		
	
	ServiceConnection appExitServiceConnection = new PlayerServiceConnection(
			this);	
	
	/**
	 * Decides whether a play-button tap sends pause or play; it is set here and by
	 * PlaybackStateReceiver.
	 */
	Boolean isPlaying = false;
	/**
	 * Set true by PlaybackStateReceiver while a track is preparing and false on later playback
	 * broadcasts; while true, previous and next taps send nothing.
	 */
	boolean isOperating = false;	
	
	/**
	 * 用于描述滚动view 的子view集合
	 */
	private List<View> pages;

	//顶部列表播放标题
	TextView titleText;
	private TextView playListTitleText;
	
	//底部的播放控制控件组
	TextView currentTimeText;
	TextView totalTimeText;
	ImageView playModeButton;
	SeekBar seekBar;
	ImageView playPauseButton;
	private ImageView previousButton;
	private ImageView nextButton;
	
	private ServiceConnection musicServiceConnection = new PlaybackServiceConnection(
			this);
	
	private ViewPager viewPager;
	private ImageView listTabButton;
	private ImageView playerTabButton;	

	//More Buttons;
	ImageView shareButton;
	ImageView favouriteButton;
	ImageView downloadButton;
	private ImageView extraButton;

	//歌曲播放列表
	ListView playList;
	
	Animation rotateAnimation;
	View listPage;
	View playerPage;
	
	//最近播放列表适配器
	MusicListAdapter playListAdapter;

	//每日一份列表适配器
	DailyAdapter dailyListAdapter;

	// 音乐状态接收器
	private PlaybackStateReceiver musicStateReceiver;
	ExitCountdownReceiver appExitTimerReceiver;
	// networkState
	private NetworkStateReceiver networkStateReceiver;
	// downloadState
	DownloadFinishReceiver downloadStateReceiver;
	
	//不允许重复点击的事件开始
	private final static long timeSplit = 3000;// 这里设置连续点击不能低于3000毫秒
	/**
	 * Time of the last accepted previous or next tap; both buttons share it, so a next tap within
	 * 3000 ms of an accepted previous tap is also dropped.
	 */
	private long lastClickTime = 0;
	
	/**
	 * Index 0 is the list page: the two tab images swap, the track title hides and the play-list
	 * title from PandaApplication.PlayListTitle shows; any other index reverses this.
	 */
	final void updatePageIndicator(int select) {
		if (select == 0) {
			listTabButton.setImageResource(2130837821);
			playerTabButton.setImageResource(2130837820);
			titleText.setVisibility(View.GONE);
			playListTitleText.setVisibility(View.VISIBLE);
			playListTitleText.setText(PandaApplication.PlayListTitle);
		} else {
			listTabButton.setImageResource(2130837820);
			playerTabButton.setImageResource(2130837821);
			titleText.setVisibility(View.VISIBLE);
			playListTitleText.setVisibility(View.GONE);
		}
	}			

	/**
	 * 获取当前播放的音乐
	 */
	final Music getCurrentMusic() {
		// Type 0 converts the current daily group, type 1 asks the bound playback controller, and
		// any other type uses the mix-play track; the result is null for type 0 when no group is
		// set.
		Music cur = null;
		if (PandaApplication.PlayListType == 0) {
			if (PandaApplication.CurrentGroup != null) {
				cur = PandaApplication.CurrentGroup.toMusic();
			}			
		} else if (PandaApplication.PlayListType == 1)  {
			cur = musicController.getCurrentMusic();
		}else{
			cur = PandaApplication.mCurMixMusic;
			
		}
		return cur;
	}

	/**
	 * 更新播放的音乐信息在控制窗口
	 */
	final void updateMusicInfo() {
				
		// Does nothing without a current track; otherwise it refreshes title, cover, lyrics and
		// the favourite and download icons.
		Music cur = getCurrentMusic();
		if (cur != null) {							
			// 专辑名字
			titleText.setText(cur.getName());
						
			// 专辑图片	
				imageLoader.loadImage(cur.getBannerImgUrl(), null, coverImage);			
					
			if (!Strings.isNullOrEmpty(cur.getWords())) {
				// Semicolons become line breaks, so "a;b" shows as two lines; null or empty words
				// leave the previous lyrics on screen.
				lyricsText.setText(cur.getWords().replace(";", "\n"));
			} 		
			
			//更新收藏状态
			if (cur.getIsFavourite()) {
				favouriteButton.setImageResource(2130837885);
			} else {
				favouriteButton.setImageResource(2130837884);
			}	
			
			//更新下载状态
			if (isMusicDownloaded(cur)) {
				downloadButton.setImageResource(2130837883);
				// Besides the icon, the Music object itself is marked as downloaded.
				cur.setIsdownLoad(true);
			} else {
				downloadButton.setImageResource(2130837882);
			}
		}
	}	
		
	/**
	 *  歌曲是否已经下载
	 */
	private boolean isMusicDownloaded(Music cur) {
		boolean isMusicDownloaded;
		// Outside daily mode the answer is whether an MP3 file exists for the track id; in daily
		// mode it is the database row's local flag, and any exception from that lookup counts as
		// not downloaded.
		if (!isDailyMode()) {
			isMusicDownloaded = FileHelper.isMP3FileExit(cur.getId());
		} else {
			isMusicDownloaded = false;
			try {
				isMusicDownloaded = musicDao.findById(cur.getId())
						.getIsLocal();
			} catch (Exception ex) {

			}
		}
		return isMusicDownloaded;
	}

	/**
	 * Type 0 is always daily and type 1 never; type 2 is daily only when a mix track exists and is
	 * flagged as daily fuel; any other type is not daily.
	 */
	final boolean isDailyMode(){
		if (PandaApplication.PlayListType == 0) {
			return true;
		} else if (PandaApplication.PlayListType == 1){
			return false;
		} else if ((PandaApplication.PlayListType == 2 && PandaApplication.mCurMixMusic != null && PandaApplication.mCurMixMusic.getIsDaydayFuel())){
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from a notification launch goes to MainWindow and consumes the event; other back
		// presses get default handling, and every non-back key returns false as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if ("NotificationBar".equals(childWindowFrom)) {
				backToMainWindow();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}

		return false;

	}

	/**
	 * Starts MainWindow with the play extra set to true, then finishes this window so it leaves
	 * the back stack.
	 */
	private void backToMainWindow() {
		Intent intent = new Intent();
		intent.setClass(PlayMusicControlWindow.this, MainWindow.class);
		intent.putExtra("play", true);
		startActivity(intent);
		finish();
	}		

	/**
	 * 初始化界面 更新音乐状态 获取音乐播放所需服务
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		simplePlayMode = this.getIntent().getBooleanExtra("SIMPLE_PALY_MODE", false);
		setContentView(2130903212);
		PandaApplication.registActivity(this);
		childWindowFrom = getIntent().getStringExtra("CHILD_WINDOW_FROM");
		
		//点击通知打开大播放器
		if ("NotificationBar".equals(childWindowFrom)) {
			// A notification launch rebuilds the shared play list from the intent extras items,
			// dto, index and cur, forces type 1, and broadcasts the current track to start it; the
			// bundle, dto and cur must all be present.
			PandaApplication.CurrentFrom = childWindowFrom;
			PandaApplication.PlayListType = 1;
			Bundle bundle = this.getIntent().getExtras();
			List<Music> items = (List<Music>) bundle.getSerializable("items");
			BestAlbumDTO dto = (BestAlbumDTO) bundle.getSerializable("dto");
			PandaApplication.PlayListTitle = dto.getName();
			PandaApplication.SystemPlayList = items;
			PandaApplication.PlayListCurrentIndex = bundle.getInt("index");
			Music cur = (Music) bundle.getSerializable("cur");
			cur.setIsSelect(true);
			Intent in = new Intent();
			in.setAction("com.iflytek.MusicPlayURI");
			Bundle bun = new Bundle();
			bun.putSerializable("com.iflytek.MusicPlayURI", cur);
			in.putExtras(bun);
			sendBroadcast(in);
			// Marked playing up front so the first play-button tap sends pause.
			isPlaying = true;
		}		
		
		// Must come before initPages, whose list refresh can query musicDao.
		musicDao = new MusicDao(this);
		cacheDao = new DownloadTaskDao(this);
		
		LinearLayout goBackLayout = (LinearLayout) findViewById(R.id.goBackLayout);
		goBackLayout.setOnClickListener(this);

		currentTimeText = (TextView) findViewById(R.id.CurrentTime);
		totalTimeText = (TextView) findViewById(R.id.TotalTime);

		seekBar = (SeekBar) findViewById(R.id.PlayerSeekBar);
		playModeButton = (ImageView) findViewById(R.id.PlayModelButton);
		playModeButton.setOnClickListener(this);

		playPauseButton = (ImageView) findViewById(R.id.playButton);
		previousButton = (ImageView) findViewById(R.id.MusicIconPre);
		nextButton = (ImageView) findViewById(R.id.MusicIconNext);
		playPauseButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);		
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// 切换播放列表
		listTabButton = (ImageView) findViewById(R.id.list);
		playerTabButton = (ImageView) findViewById(R.id.player);
		listTabButton.setOnClickListener(this);
		playerTabButton.setOnClickListener(this);	
		
		// 点击本次退出
		Intent exitTimeIntent = new Intent(
				"com.iflytek.hipanda.service.AppExitTimerService");
		// Action plus package target the exit-timer service inside this app; it is started as well
		// as bound, so it keeps running after this window unbinds.
		exitTimeIntent.setPackage("com.iflytek.hipanda");
		startService(exitTimeIntent);
		// 服务与主界面交互
		bindService(exitTimeIntent, appExitServiceConnection,
				Context.BIND_AUTO_CREATE);
		appExitTimerReceiver = new ExitCountdownReceiver(this);
		IntentFilter exitTimeFilter = new IntentFilter();
		exitTimeFilter
				.addAction("com.iflytek.hipanda.service.AppExitTimerReceiver");
		registerReceiver(appExitTimerReceiver, exitTimeFilter);
		
		timerButton = (ImageView) findViewById(R.id.set_time);
		timerButton.setOnClickListener(this);
		exitTimerText = (TextView) findViewById(R.id.exit_time);
		exitTimerText.setOnClickListener(this);		
		
		// 音乐状态的接收
		musicStateReceiver = new PlaybackStateReceiver(this);
		// These four actions drive the seek bar, time labels and play button through
		// PlaybackStateReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.iflytek.MusicPlayCurrentTime");
		filter.addAction("com.iflytek.MusicPlayTotalTime");
		filter.addAction("com.iflytek.MusicPlayStartPrepared");
		filter.addAction("com.iflytek.MusicPlayFinish");
		registerReceiver(musicStateReceiver, filter);
		// networkState
		networkStateReceiver = new NetworkStateReceiver(this);
		IntentFilter fi = new IntentFilter();
		fi.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkStateReceiver, fi);
		// Must run before the simple-mode block, the page listener and onResume, because it
		// creates the list, the player-page buttons and the title views they use.
		initPages();

		if (simplePlayMode) {
			playModeButton.setVisibility(View.INVISIBLE);
			previousButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
			timerButton.setVisibility(View.INVISIBLE);
			listTabButton.setVisibility(View.INVISIBLE);
			playerTabButton.setVisibility(View.INVISIBLE);
			viewPager.setVisibility(View.GONE);
		}
		viewPager.setOnPageChangeListener(pageChangeListener);

		seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));

		// 加载动画
		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.image_rotate);

		// 设置匀速转动
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);

		// 播放服务
		Intent intent = new Intent(PlayMusicControlWindow.this,
				MusicService.class);
		// 播放器与播放服务的连接
		bindService(intent, musicServiceConnection, Context.BIND_AUTO_CREATE);

		// 设置播放模式
		if (PandaApplication.PlayModel % 3 == 0) {
			// This chain folds the stored mode into 0..2 and shows its icon; for example a stored
			// 4 gives 4 % 3 = 1 and is reset to 1; a negative value matches no branch, since
			// Java's % keeps the sign.
			PandaApplication.PlayModel = 0;
			playModeButton.setImageResource(2130837879);
		} else if (PandaApplication.PlayModel % 3 == 1) {
			PandaApplication.PlayModel = 1;
			playModeButton.setImageResource(2130837900);
		} else if (PandaApplication.PlayModel % 3 == 2) {
			PandaApplication.PlayModel = 2;
			playModeButton.setImageResource(2130837902);
		}

		// 切换播放列表的选中状态
		IntentFilter downloadFinishfilter = new IntentFilter();
		downloadFinishfilter
				.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
		// The prepared action also reaches DownloadFinishReceiver, so both receivers react to each
		// new track.
		downloadFinishfilter
				.addAction("com.iflytek.MusicPlayStartPrepared");
		downloadStateReceiver = new DownloadFinishReceiver(this);
		registerReceiver(downloadStateReceiver, downloadFinishfilter);		

		uploadNotifyStatistics();
	}

	/**
	 * Uploads statistics only when the launching intent's from extra is "notification", passing
	 * its NOTIFY_ID extra.
	 */
	private void uploadNotifyStatistics() {
		String from = this.getIntent().getStringExtra("from"); 
		String hbCode = this.getIntent().getStringExtra("NOTIFY_ID");
		if ("notification".equals(from)) {
			UploadStaticsParam param = new UploadStaticsParam(
					this.getApplicationContext(),
					1, hbCode);
			StatisticsHelper statisticsHelper = new StatisticsHelper();
			statisticsHelper.uploadStatistics(param);
		}
	}	

	/**
	 * 当前界面展示的时候更新定时器状态和播放列表
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// In full mode the timer icon shows when no exit service is set or its timer has stopped,
		// otherwise the countdown label shows; a type 1 list is re-selected on each resume. Daily
		// mode hides the share and extra buttons in either mode.
		if (!simplePlayMode) {
			if (exitTimerService == null || exitTimerService.isTimerStopped()) {
				timerButton.setVisibility(View.VISIBLE);
				exitTimerText.setVisibility(View.GONE);
			} else {
				timerButton.setVisibility(View.GONE);
				exitTimerText.setVisibility(View.VISIBLE);
			}
			if (PandaApplication.PlayListType == 1) {
				refreshSystemPlayList();
			} 
		}			
		if (isDailyMode()) {
			shareButton.setVisibility(View.INVISIBLE);
			extraButton.setVisibility(View.INVISIBLE);
		}
	
	}		

	/**
	 * 初始化系统播放列表数据
	 */
	void refreshSystemPlayList() {
		// With no shared list yet, it loads recent plays, titles them and switches to type 1; a
		// query failure is only logged and leaves the list null.
		if (PandaApplication.SystemPlayList == null) {
			try {
				PandaApplication.SystemPlayList = musicDao.queryRecentMusics();
				PandaApplication.PlayListTitle = "最近播放";
				PandaApplication.PlayListType = 1;
			} catch (SQLException e) {
				e.printStackTrace();
			}			
		}
		// The adapter is created once and then reused; this needs playList, so initPages must
		// assign it before calling here.
		if (playListAdapter == null) {
			playListAdapter = new MusicListAdapter(this, PandaApplication.SystemPlayList);
			playList.setAdapter(playListAdapter);
		} 
		// The id returned by formatMusics for the current music is passed to CommonUtil.selected
		// to mark that row in the list view.
		int selectId = CommonUtil.formatMusics(PandaApplication.SystemPlayList,
				PandaApplication.CurrentMusic,"PlayMusicControlWindow");
		CommonUtil.selected(playList, selectId);
	}
	
	/**
	 * 初始化每日一份的界面数据
	 */
	void refreshDailyPlayList() {		
		
		// Without a daily list it falls back to recent plays as type 1, with a new system adapter
		// and click listener, and returns early.
		if (PandaApplication.DayDayFuelPlayList == null) {
			try {
				PandaApplication.SystemPlayList = musicDao.queryRecentMusics();
				PandaApplication.PlayListTitle = "最近播放";
				PandaApplication.PlayListType = 1;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			// 初始化最近播放
			playListAdapter = new MusicListAdapter(this, PandaApplication.SystemPlayList);
			playList.setAdapter(playListAdapter);
			playList.setOnItemClickListener(new PlaylistItemClickListener(this));
			return;
		}	
		
		// Today's date in yyyy-MM-dd form is handed to the new DailyAdapter.
		String today = CommonUtil.format(new Date(), "yyyy-MM-dd");
				
		// daily列表
		dailyListAdapter = new DailyAdapter(this,
				PandaApplication.DayDayFuelPlayList,today);
		
		playList.setAdapter(dailyListAdapter);			
	}	
	
	/**
	 * Builds the two pager pages, list first at index 0 and player second at index 1; the title
	 * views come from the activity layout, not the list page. Only types 0, 1 and 2 assign
	 * playList and its click listener.
	 */
	private void initPages() {
		pages = new ArrayList<View>();

		LayoutInflater mLi = LayoutInflater.from(this);
		listPage = mLi.inflate(2130903210, null);
		pages.add(listPage);
		titleText = (TextView) findViewById(R.id.title);
		playListTitleText = (TextView) findViewById(R.id.playListTitle);

		if (PandaApplication.PlayListType == 1) {
			playList = (ListView) listPage
					.findViewById(R.id.SystemPlayMusicList);
			playList.setOnItemClickListener(new PlaylistItemClickListener(this));		
			refreshSystemPlayList();
		}

		// 每日一份
		if (PandaApplication.PlayListType == 0) {
			playList = (ListView) listPage.findViewById(R.id.SystemPlayMusicList);
			playList.setOnItemClickListener(new DailyItemClickListener(this));
			refreshDailyPlayList();
		}

		if (PandaApplication.PlayListType == 2) {
			playList = (ListView) listPage
					.findViewById(R.id.SystemPlayMusicList);
			playList.setOnItemClickListener(new MixPlayItemClickListener(this));
			// 初始化最近播放
			refreshSystemPlayList();
		}		

		// The player page's buttons and views are looked up here, so updateMusicInfo can run only
		// after initPages.
		playerPage = mLi.inflate(2130903209, null);
		pages.add(playerPage);
		shareButton = (ImageView) playerPage.findViewById(R.id.share);
		favouriteButton = (ImageView) playerPage.findViewById(R.id.Favourite);
		downloadButton = (ImageView) playerPage.findViewById(R.id.Down);
		extraButton = (ImageView) playerPage.findViewById(R.id.extra);
		coverImage = (ImageView) playerPage.findViewById(R.id.PlayerImage);
		lyricsText = (TextView) playerPage.findViewById(R.id.LyricsText);
		lyricsText.setVisibility(View.GONE);
				

		shareButton.setOnClickListener(new ListVisibilityToggleListener(this));
		favouriteButton.setOnClickListener(new FavouriteClickListener(this));
		downloadButton.setOnClickListener(new DownloadClickListener(this));		
		extraButton.setOnClickListener(new ShareClickListener(this));
		//daily模式屏蔽分享/回顾
		if (PandaApplication.PlayListType == 0) {
			// Daily type hides the extra button here; onResume hides it again along with share.
			extraButton.setVisibility(View.INVISIBLE);
		}		
		ViewListPagerAdapter adapter = new ViewListPagerAdapter(pages);
		viewPager.setAdapter(adapter);
		// The pager opens on the player page unless the initPage extra is 0; only the list case
		// updates the indicator here.
		int tabIndex = this.getIntent().getIntExtra("initPage", 1);
		if (tabIndex == 0) {
			viewPager.setCurrentItem(0);
			updatePageIndicator(0);
		} else {
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * 滑动界面的监听事件
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PlayerPageChangeListener(
			this);

	/**
	 * Used by updateMusicInfo to load the cover image into coverImage.
	 */
	ImageLoader imageLoader = new ImageLoader();

	int pageIndex = 0;

	int savedIndex = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PandaApplication.unregistActivity(this);

		// Each service is unbound only when its binder field is non-null.
		if (musicServiceConnection != null && musicController != null) {
			unbindService(musicServiceConnection);
		}

		if (appExitServiceConnection != null && exitTimerService != null) {
			unbindService(appExitServiceConnection);
		}


		if (downloadStateReceiver != null) {
			unregisterReceiver(downloadStateReceiver);
		}

		// unregister the receiver
		unregisterReceiver(musicStateReceiver);
		unregisterReceiver(networkStateReceiver);
		unregisterReceiver(appExitTimerReceiver);

		musicDao = null;
		musicServiceConnection = null;
		appExitServiceConnection = null;
		musicStateReceiver = null;
		networkStateReceiver = null;

		appExitTimerReceiver = null;

		pages = null;
	}

	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.goBackLayout:
			// Finish is called in both cases; after backToMainWindow it is a second call on an
			// already finishing window.
			if ("NotificationBar".equals(childWindowFrom)) {
				backToMainWindow();
			}

			finish();
			break;
		case R.id.playButton:
			// 播放
			if (isPlaying) {
				isPlaying = false;
				playPauseButton.setImageResource(2130838274);
				playPauseButton.clearAnimation();
				Intent PauseIntent = new Intent();
				PauseIntent.setAction("com.iflytek.MusicPause");
				sendBroadcast(PauseIntent);
			} else {
				isPlaying = true;
				playPauseButton.setImageResource(2130838273);
				Intent PlayIntent = new Intent();
				PlayIntent.setAction("com.iflytek.MusicPlay");
				sendBroadcast(PlayIntent);
			}

			break;
		case R.id.MusicIconPre:
			//防止重复点击			
			long currentTime = System.currentTimeMillis();
	  	    // A tap counts only 3000 ms or more after the last accepted one; e.g. taps at 1000 and
	  	    // 3500 ms drop the second, since 2500 is less than 3000. An accepted tap resets the
	  	    // timer even when isOperating blocks the broadcast.
	  	    if ((currentTime - lastClickTime) >= timeSplit) {
	  	      lastClickTime = currentTime;
	  	      if (!isOperating) {
					// 发送广播播放上一首
					Intent PreIntent = new Intent();
					PreIntent.setAction("com.iflytek.MusicPre");
					sendBroadcast(PreIntent);
				}	  	      
	  	    }			
			break;
		case R.id.MusicIconNext:
			//防止重复点击
			long currentTime1 = System.currentTimeMillis();
	  	    if ((currentTime1 - lastClickTime) >= timeSplit) {
	  	      lastClickTime = currentTime1;
	  	      if (!isOperating) {
					// 发送广播播放下一首
					Intent nextIntent = new Intent();
					nextIntent.setAction("com.iflytek.MusicNext");
					sendBroadcast(nextIntent);
				}
	  	    }			
			break;
		case R.id.PlayModelButton:
			// 播放模式切换
			PandaApplication.PlayModel += 1;
			if (PandaApplication.PlayModel % 3 == 0) {
				PandaApplication.PlayModel = 0;
				playModeButton.setImageResource(2130837879);
				
				TipMsgHelper.ShowMsg(this, "单曲循环");
				
			} else if (PandaApplication.PlayModel % 3 == 1) {
				PandaApplication.PlayModel = 1;
				playModeButton.setImageResource(2130837900);
				TipMsgHelper.ShowMsg(this, "随机播放");
			} else if (PandaApplication.PlayModel % 3 == 2) {
				PandaApplication.PlayModel = 2;
				playModeButton.setImageResource(2130837902);
				TipMsgHelper.ShowMsg(this, "循环播放");
			}
			break;
		case R.id.list:
			viewPager.setCurrentItem(0);
			break;
		case R.id.player:
			viewPager.setCurrentItem(1);
			break;
		// 本次退出
		case R.id.exit_time:
		// Both the countdown label and the timer icon open SystemMenuWindow on its setTime screen
		// and report a click event.
		case R.id.set_time:
			Intent settimeIntent = new Intent(this,
					SystemMenuWindow.class);
			settimeIntent.putExtra("CHILD_WINDOW_NAME", "setTime");
			startActivity(settimeIntent);
			ClickEventReporter.reportPlayerTiming(this.getApplicationContext());
			break;
		}

	}	
			

	/**
	 * 切换播放列表的选中状态
	 */
	final void updateSystemListSelection() {
		// The adapter is created first if missing, since it is notified below.
		if (playListAdapter == null){
			refreshSystemPlayList();
		}
		Music cur = musicController.getCurrentMusic();

		if (cur != null && PandaApplication.SystemPlayList != null) {
			// 更新列表中的选择
			for (int i = 0; i < PandaApplication.SystemPlayList.size(); i++) {
				if (PandaApplication.SystemPlayList.get(i).getId()
						.equals(cur.getId())) {
					PandaApplication.SystemPlayList.get(i).setIsSelect(true);
				} else {
					PandaApplication.SystemPlayList.get(i).setIsSelect(false);
				}
			}

			playListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 切换每日一份列表的选中状态
	 */
	final void updateDailyListSelection() {
		// Read before any refresh; the first daily row whose post id equals the current group's is
		// selected, and with no match the previous selection stays.
		GetDailyDTO cur = PandaApplication.CurrentGroup;
		if (dailyListAdapter == null) {
			refreshDailyPlayList();
		}

		if (cur != null && PandaApplication.DayDayFuelPlayList != null) {
			// 更新列表中的选择
			for (int i = 0; i < PandaApplication.DayDayFuelPlayList.size(); i++) {
				if (PandaApplication.DayDayFuelPlayList.get(i)
						.getDailyPostID().equals(cur.getDailyPostID())) {
					dailyListAdapter.setSelectedPosition(i);
					dailyListAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}		

	/**
	 * 选中当前播放的音乐在列表中
	 */
	final void selectMusicInList(Music music) {
		if (music != null) {
			// For type 0 the track id is compared with daily post ids and the first match is
			// selected; with no match row 0 is selected, since selectIndex starts at 0. Other
			// types mark matching system rows. Each path needs its adapter to exist already.
			if (PandaApplication.PlayListType == 0){
				if (PandaApplication.DayDayFuelPlayList != null) {
					int selectIndex = 0;
					for (int i = 0; i < PandaApplication.DayDayFuelPlayList.size(); i++) {
						if ((music.getId()).equals(PandaApplication.DayDayFuelPlayList
								.get(i).getDailyPostID())) {
							selectIndex = i;
							break;
						}
					}
					dailyListAdapter.setSelectedPosition(selectIndex);
					dailyListAdapter.notifyDataSetChanged();
				}				
			} else {
				if (PandaApplication.SystemPlayList != null) {
					for (Music m : PandaApplication.SystemPlayList) {
						if (m.getId().equals(music.getId())) {
							m.setIsSelect(true);
						} else {
							m.setIsSelect(false);
						}
					}
					playListAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
