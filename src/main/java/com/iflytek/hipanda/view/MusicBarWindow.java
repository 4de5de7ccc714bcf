/*
 * Hosts one of several content screens inside a shared frame of title bar, menu button and music
 * player strip, choosing the screen from the "CHILD_WINDOW_NAME" intent extra. onCreate picks a
 * layout, adds the MusicPlayFragment, and then showWindowFragment adds the content fragment, sets
 * the title and builds a popup menu; most content fragments are also registered as the player's
 * event listener. A network receiver and a Home-key watcher live for the activity's lifetime. When
 * the "CHILD_WINDOW_FROM" extra is "NotificationBar", Back leads to MainWindow and Home is
 * ignored.
 */
package com.iflytek.hipanda.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.HomeWatcher;
import com.iflytek.component.PopupMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.fragment.MusicPlayFragment;
import com.iflytek.hipanda.fragment.looklisten.BestAlbumFragment;
import com.iflytek.hipanda.fragment.looklisten.CartoonClassificationFragment;
import com.iflytek.hipanda.fragment.looklisten.DownloadListFragment;
import com.iflytek.hipanda.fragment.looklisten.DownloadingFragment;
import com.iflytek.hipanda.fragment.looklisten.MyFavouriteFragment;
import com.iflytek.hipanda.fragment.looklisten.PayAlbumDetailFragment;
import com.iflytek.hipanda.fragment.looklisten.PayAlbumListFragment;
import com.iflytek.hipanda.fragment.looklisten.PayedAlbumListFragment;
import com.iflytek.hipanda.fragment.looklisten.RecentPlayListFragment;
import com.iflytek.hipanda.fragment.looklisten.RecommendBestAlbumFragment;
import com.iflytek.hipanda.fragment.looklisten.SearchFragment;
import com.iflytek.hipanda.fragment.looklisten.SetAgeFragment;
import com.iflytek.hipanda.fragment.looklisten.SplitAgeFragment;
import com.iflytek.hipanda.fragment.looklisten.VideoAlbumDetailFragment;
import com.iflytek.hipanda.fragment.recommend.DayDayFuelFragment;
import com.iflytek.hipanda.fragment.recommend.ExpertRecommendFragment;
import com.iflytek.hipanda.fragment.recommend.HitListFragment;
import com.iflytek.hipanda.fragment.recommend.HotPlayFragment;
import com.iflytek.hipanda.fragment.recommend.LatestUpdateFragment;
import com.iflytek.hipanda.service.NetworkStateReceiver;
import com.iflytek.umeng.UmengFragmentActivity;

/**
 *  音乐吧导航界面维护
 * @ClassName: MusicBarWindow 
 */
public class MusicBarWindow extends UmengFragmentActivity implements View.OnClickListener
{
	
	/**
	 * Key from the "CHILD_WINDOW_NAME" extra that both the layout choice in onCreate and the
	 * fragment chain in showWindowFragment match against.
	 */
	private String windowName;

	private TextView titleTextView;

	private LinearLayout menuButtonLayout;

	private ImageView menuIcon;

	private LinearLayout backLayout;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so each activity instance holds
	 * exactly one registration.
	 */
	private NetworkStateReceiver networkStateReceiver;

	/**
	 * Built only by branches that show a right-hand menu; each branch that leaves it null hides
	 * menuButtonLayout instead, so the menu click in onClick is not reachable there.
	 */
	PopupMenu popupMenu;

	PopupMenu sortPopupMenu;

	boolean sortMenuShown = false;

	/**
	 * Toggle state for the menu button: true after showPopupMenu, false after dismiss, flipped on
	 * each click.
	 */
	boolean menuShown = false;

	/**
	 * Must exist before showWindowFragment runs, since most branches there hand it the content
	 * fragment as its event listener.
	 */
	MusicPlayFragment musicPlayFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		com.iflytek.hipanda.application.PandaApplication.registActivity(this);
		// Required extra; it is dereferenced with equals right away, so a missing value throws
		// NullPointerException here.
		windowName = getIntent().getStringExtra("CHILD_WINDOW_NAME");
		// May be null; it is only compared with "NotificationBar".equals(...), which treats null
		// as false.
		windowFrom = getIntent().getStringExtra("CHILD_WINDOW_FROM");
		// The three detail screens use a second layout whose title comes straight from
		// "CHILD_WINDOW_TITLE"; showWindowFragment later reuses titleTextView, so both layouts
		// must contain music_bar_title_textview.
		if(windowName.equals("BestAlbumDetail")||windowName.equals("VideoAlbumDetailFragment") || windowName.equals("PayAlbumDetail"))
		{// 如果是精选专辑详情界面，则进行另外的布局加载，主要是标题栏和其他的详情界面不同
			setContentView(R.layout.music_bar_window_2);		
			titleTextView = (TextView) findViewById(R.id.music_bar_title_textview);
			titleTextView.setText(getIntent().getStringExtra("CHILD_WINDOW_TITLE"));
		}
		else
		{
			setContentView(R.layout.music_bar_window);
			titleTextView = (TextView) findViewById(R.id.music_bar_title_textview);
		}
		backLayout = (LinearLayout) findViewById(R.id.music_bar_left_back_layout);
		
		backLayout.setOnClickListener(this);

		((ImageView) findViewById(R.id.music_bar_left_back_icon)).setOnClickListener(this);
		// Looked up in both layouts and used without a null check, unlike menuIcon below, so every
		// layout must provide this id.
		menuButtonLayout = (LinearLayout) findViewById(R.id.music_bar_more_btn_layout);
		menuIcon = (ImageView) findViewById(R.id.music_bar_menu_mark);
		menuButtonLayout.setOnClickListener(this);
		// The menu icon is optional, so the click listener is attached only if the current layout
		// has one.
		if (menuIcon != null)
		{
			menuIcon.setOnClickListener(this);
		}
		// Order matters: the player fragment is created first because showWindowFragment calls
		// setMusicBarEventListener on it.
		addMusicPlayFragment();
		showWindowFragment();

		// 监听网络状态
		networkStateReceiver = new NetworkStateReceiver(this);
		// Listens for connectivity changes for as long as the activity exists; the matching
		// unregister is in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkStateReceiver, filter);
		
		// Creates homeWatcher here so it is already non-null when onResume calls startWatch.
		startHomeListener();
	}

	HomeWatcher homeWatcher;

	/**
	 * Origin marker from the "CHILD_WINDOW_FROM" extra; only the value "NotificationBar" changes
	 * the Back and Home handling.
	 */
	private String windowFrom;

	/**
	 * Target for forwarded onActivityResult calls; only showPayAlbumDetail sets it, so other
	 * screens get no forwarded results.
	 */
	private Fragment currentFragment;

	protected void onPause()
	{
		super.onPause();
		// Stops Home-key watching while the activity is in the background, and onResume starts it
		// again, so only the visible window reacts.
		homeWatcher.stopWatch();
	}

	protected void onResume()
	{
		super.onResume();
		homeWatcher.startWatch();
	}
	
	/**
	 * 监听home键
	 */
	private void startHomeListener()
	{
		homeWatcher = new HomeWatcher(this);
		homeWatcher.setOnHomePressedListener(new MusicBarHomeListener(this));
	}

	/**
	 * On Home, returns to MainWindow and closes this window, except when it was opened from the
	 * notification bar, where the press is ignored. The context passed in is this activity, which
	 * makes the cast to Activity valid.
	 */
	private class MusicBarHomeListener implements HomeWatcher.OnHomePressedListener
	{
		private Context context;

		public MusicBarHomeListener(Context context)
		{
			this.context = context;
		}

		public void onHomePressed()
		{
			// Windows opened from the notification bar stay as they are on Home and do not open
			// MainWindow.
			if ("NotificationBar".equals(windowFrom))
			{
				return;
			}
			context.startActivity(new Intent(context, MainWindow.class));
			((Activity) context).finish();
		}

		public void onHomeLongPressed()
		{

		}
	};

	/**
	 * Acitivty 销毁时取消注册广播
	 */
	protected void onDestroy()
	{
		super.onDestroy();
		com.iflytek.hipanda.application.PandaApplication.unregistActivity(this);
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(networkStateReceiver); // 取消注册
	}

	/**
	 * 填充Fragment
	 */
	private void showWindowFragment()
	{
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// Reset before branching so that only the pay-album detail path leaves a fragment for
		// onActivityResult.
		currentFragment = null;
		// An if/else chain on windowName where each branch sets the title, replaces the content
		// container with one fragment, and either builds a popup menu or hides the menu button; a
		// name that matches no branch leaves the container empty.
		if (windowName.equals("DayDayFuel"))
		{
			titleTextView.setText("每日推荐");
			menuButtonLayout.setVisibility(View.INVISIBLE);
			DayDayFuelFragment DayDayFuelFragment = new DayDayFuelFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, DayDayFuelFragment);
			musicPlayFragment.setMusicBarEventListener(DayDayFuelFragment);
		}
		else if (windowName.equals("ExpertRecommend"))
		{
			String title = getIntent().getStringExtra("CHILD_WINDOW_TITLE");
			titleTextView.setText(title);
			View view = getLayoutInflater().inflate(R.layout.music_bar_right_menu, null);
			// The menu view is inflated without a parent and handed to PopupMenu; the fragment
			// receives the same menu through setMenuParam so it can handle the menu items.
			popupMenu = new PopupMenu(this, view);
			ExpertRecommendFragment expertRecommendFragment = new ExpertRecommendFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, expertRecommendFragment);
			expertRecommendFragment.setMenuParam(popupMenu);
			musicPlayFragment.setMusicBarEventListener(expertRecommendFragment);
		}
		else if (windowName.equals("HotPlay"))
		{
			titleTextView.setText("热播榜");
			HotPlayFragment hotPlayFragment = new HotPlayFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, hotPlayFragment);
			menuButtonLayout.setVisibility(View.INVISIBLE);
		}
		else if (windowName.equals("HotPlay_Second"))
		{
			String title = getIntent().getStringExtra("hit_name");
			titleTextView.setText(title);
			View view = getLayoutInflater().inflate(R.layout.music_bar_right_menu, null);
			popupMenu = new PopupMenu(this, view);
			// The list type comes from "hit_type" and defaults to 1 if the extra is absent; the
			// menu is passed in at creation instead of through setMenuParam.
			HitListFragment hitListFragment = (HitListFragment) HitListFragment.newInstance(getIntent().getIntExtra("hit_type", 1), popupMenu);
			fragmentTransaction.replace(R.id.music_bar_content_fragment, hitListFragment);
			musicPlayFragment.setMusicBarEventListener(hitListFragment);
		}
		else if (windowName.equals("ChangeAge"))
		{
			titleTextView.setText("年龄设置");
			SetAgeFragment setAgeFragment = new SetAgeFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, setAgeFragment);
			menuButtonLayout.setVisibility(View.INVISIBLE);
		}
		else if (windowName.equals("MusicSearch"))
		{
			titleTextView.setText("搜索");
			SearchFragment searchFragment = new SearchFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, searchFragment);
			menuButtonLayout.setVisibility(View.INVISIBLE);
			musicPlayFragment.setMusicBarEventListener(searchFragment);
		}
		else if (windowName.equals("RecentPlay"))
		{
			titleTextView.setText("最近播放");
			View view = getLayoutInflater().inflate(R.layout.music_bar_right_recent_menu, null);
			popupMenu = new PopupMenu(this, view);
			RecentPlayListFragment recentPlayListFragment = new RecentPlayListFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, recentPlayListFragment);
			recentPlayListFragment.setMenuParam(popupMenu);
			musicPlayFragment.setMusicBarEventListener(recentPlayListFragment);
		}
		else if (windowName.equals("Downloading"))
		{
			titleTextView.setText("正在下载");
			View view = getLayoutInflater().inflate(R.layout.music_bar_right_downloading_menu, null);
			popupMenu = new PopupMenu(this, view);
			DownloadingFragment downloadingFragment = new DownloadingFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, downloadingFragment);
			downloadingFragment.setMenuParam(popupMenu);
			musicPlayFragment.setMusicBarEventListener(downloadingFragment);
		}
		else if (windowName.equals("DownloadList"))
		{
			// Only the download list shows the sort button, and the same view is handed to the
			// fragment with setSortBtn.
			findViewById(R.id.music_bar_sort_download_btn).setVisibility(View.VISIBLE);
			titleTextView.setText("我的下载");
			View view = getLayoutInflater().inflate(R.layout.music_bar_right_download_list_menu, null);
			popupMenu = new PopupMenu(this, view);
			DownloadListFragment downloadListFragment = new DownloadListFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, downloadListFragment);
			downloadListFragment.setMenuParam(popupMenu);
			View sortBtn = findViewById(R.id.music_bar_sort_download_btn);
			// 添加排序按钮
			downloadListFragment.setSortBtn(sortBtn);
			musicPlayFragment.setMusicBarEventListener(downloadListFragment);
		}
		else if (windowName.equals("Myfavorite"))
		{
			titleTextView.setText("我的收藏");
			View view = getLayoutInflater().inflate(R.layout.music_bar_right_myfavourite_menu, null);
			popupMenu = new PopupMenu(this, view);
			MyFavouriteFragment myFavouriteFragment = new MyFavouriteFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, myFavouriteFragment);
			myFavouriteFragment.setMenuParam(popupMenu);
			musicPlayFragment.setMusicBarEventListener(myFavouriteFragment);
		}
		else if (windowName.equals("SplitAge"))
		{
			titleTextView.setText("分龄内容");
			SplitAgeFragment splitAgeFragment = new SplitAgeFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, splitAgeFragment);
			menuButtonLayout.setVisibility(View.INVISIBLE);
		}
		else if (windowName.equals("BestAlbum"))
		{
			Intent i = getIntent();
			// With no "from" extra the fixed title is used; otherwise the caller's "title" extra
			// is shown.
			if(TextUtils.isEmpty(i.getStringExtra("from")))
			{
				titleTextView.setText("精选专辑");
			}
			else
			{
				String cName = i.getStringExtra("title");
				titleTextView.setText(cName);
			}
			
			menuButtonLayout.setVisibility(View.INVISIBLE);
			BestAlbumFragment bestAlbumFragment = new BestAlbumFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, bestAlbumFragment);
			// The category id is read as a long, defaulting to 35, and joined with "" to make a
			// string: an extra of 120 gives "120", and none gives "35".
			String cid = i.getLongExtra("cid", 35) + "";
			loadPackageTopItems(cid);
		}
		else if (windowName.equals("RecommendBestAlbum"))
		{
			Intent i = getIntent();
			if(TextUtils.isEmpty(i.getStringExtra("from")))
			{
				titleTextView.setText("精选专辑");
			}
			else
			{
				String cName = i.getStringExtra("title");
				titleTextView.setText(cName);
			}
			
			menuButtonLayout.setVisibility(View.INVISIBLE);
			RecommendBestAlbumFragment bestAlbumFragment = new RecommendBestAlbumFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, bestAlbumFragment);
		}
		else if (windowName.equals("BestAlbumDetail"))
		{// 精选专辑详情界面
			showPayAlbumDetail(fragmentTransaction);
		}
		else if (windowName.equals("PayAlbumDetail"))
		{// 原创精品详情界面
			showPayAlbumDetail(fragmentTransaction);
		}
		else if (windowName.equals("LatestUpdateFragment"))
		{// 最新更新界面
			titleTextView.setText("最新更新");
			LatestUpdateFragment latestUpdateFragment = new LatestUpdateFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, latestUpdateFragment);
			menuButtonLayout.setVisibility(View.INVISIBLE);
		}
		else if (windowName.equals("CartoonClassificationFragment"))
		{// 动画乐园界面
			titleTextView.setText("动画乐园");
			CartoonClassificationFragment cartoonClassificationFragment = new CartoonClassificationFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, cartoonClassificationFragment);
			menuButtonLayout.setVisibility(View.INVISIBLE);
			
			// Same top-item request as BestAlbum, but with a fixed category id rather than one
			// from the intent.
			loadPackageTopItems("61");
		}
		else if (windowName.equals("VideoAlbumDetailFragment"))
		{// 视频专辑详情界面
			showVideoAlbumDetail(fragmentTransaction);
		}
		else if (windowName.equals("PayAlbumListFragment"))
		{ // 原创精品专辑列表界面
			String titleName = getIntent().getStringExtra("windowName");
			if (TextUtils.isEmpty(titleName))
			{
				titleName = "原创精品";
			}
			titleTextView.setText(titleName);

			PayAlbumListFragment payAlbumListFragment = new PayAlbumListFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, payAlbumListFragment);
			menuButtonLayout.setVisibility(View.INVISIBLE);
		}
		else if (windowName.endsWith("PayedAlbumListFragment"))
		{// 已经兑换界面
			titleTextView.setText("已经兑换");
			PayedAlbumListFragment payedAlbumListFragment = new PayedAlbumListFragment();
			fragmentTransaction.replace(R.id.music_bar_content_fragment, payedAlbumListFragment);
			menuButtonLayout.setVisibility(View.INVISIBLE);
		}
		// Attaches one dismiss listener to whichever menu the chosen branch built.
		if (popupMenu != null)
		{
			// 菜单消失的Listener
			popupMenu.setOnDismissListener(new MusicBarDismissListener(this));
		}
		// Both transactions are committed from onCreate, so the fragments are added after onCreate
		// returns, not immediately.
		fragmentTransaction.commit();

	}

	/**
	 * @Title: showPayAlbumDetail
	 * @Description: 显示原创精品详情界面
	 * @param fragmentTransaction    
	 * @return void
	 */
	private void showPayAlbumDetail(FragmentTransaction fragmentTransaction)
	{
		String title = getIntent().getStringExtra("CHILD_WINDOW_TITLE");
		// Copies the window title into the activity's own intent under "albumName", where later
		// getIntent() reads in this activity can find it.
		getIntent().putExtra("albumName", title);
		PayAlbumDetailFragment payAlbumDetailFragment = new PayAlbumDetailFragment();
		View view = getLayoutInflater().inflate(R.layout.music_bar_right_album_detail_menu, null);
		popupMenu = new PopupMenu(this, view);
		payAlbumDetailFragment.setMenuParam(popupMenu);
		// The fragment also gets the menu button and title view, so it can change the title bar
		// that this activity owns.
		payAlbumDetailFragment.setMenuBtnView(menuButtonLayout);
		payAlbumDetailFragment.setTitleTextView(titleTextView);
		
		fragmentTransaction.replace(R.id.music_bar_content_fragment, payAlbumDetailFragment);
		musicPlayFragment.setMusicBarEventListener(payAlbumDetailFragment);
		// Only this detail screen receives forwarded onActivityResult calls; showVideoAlbumDetail
		// does not set currentFragment.
		currentFragment = payAlbumDetailFragment;// 接收onActivityResult回调
	}

	/**
	 * @Title: showVideoAlbumDetail
	 * @Description: 显示视频专辑详情界面
	 * @param fragmentTransaction    
	 * @return void
	 */
	private void showVideoAlbumDetail(FragmentTransaction fragmentTransaction)
	{
		String title = getIntent().getStringExtra("CHILD_WINDOW_TITLE");
		getIntent().putExtra("albumName", title);
		VideoAlbumDetailFragment videoAlbumDetailFragment = new VideoAlbumDetailFragment();
		View view = getLayoutInflater().inflate(R.layout.music_bar_right_album_detail_menu, null);
		popupMenu = new PopupMenu(this, view);
		videoAlbumDetailFragment.setMenuParam(popupMenu);
		fragmentTransaction.replace(R.id.music_bar_content_fragment, videoAlbumDetailFragment);
		musicPlayFragment.setMusicBarEventListener(videoAlbumDetailFragment);
	}

	/**
	 * @Title: loadPackageTopItems
	 * @Description: 根据当前词库进行相关的推荐信息
	 * @param cid    分类id
	 * @return void
	 */
	private void loadPackageTopItems(String cid)
	{
		// The category id is inserted as the cid query parameter, for example cid "61" gives
		// "...?cid=61".
		String url = String.format("http://api.example/ResCategory/GetpackageTopItem?cid=%s", cid);
		com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url, new PushMusicsCallback(this));
		// Asks the server for a gzip or deflate compressed response; the reply goes to
		// PushMusicsCallback with this activity.
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(this).add(request);
	}

	private void addMusicPlayFragment()
	{
		// Fills the player container; replace means any fragment already in that container is
		// swapped out.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		musicPlayFragment = new MusicPlayFragment();
		fragmentTransaction.replace(R.id.music_bar_music_play_fragment, musicPlayFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View paramView)
	{
		// Both back views and both menu views have their own listener registrations, so each pair
		// of ids shares one handler.
		switch (paramView.getId())
		{
			case R.id.music_bar_left_back_icon:
			case R.id.music_bar_left_back_layout:
				// When the window came from the notification bar, Back first opens MainWindow with
				// the "play" flag and then finishes this window.
				if ("NotificationBar".equals(windowFrom))
				{
					returnToMainWindow();
				}
				finish();
				break;
			case R.id.music_bar_more_btn_layout:
			case R.id.music_bar_menu_mark:
				// Shows the menu anchored to the menu button on the first click and dismisses it
				// on the next, flipping menuShown each time.
				if (!menuShown)
				{
					menuShown = true;
					popupMenu.showPopupMenu(menuButtonLayout);
				}
				else
				{
					menuShown = false;
					popupMenu.dismiss();
				}
				break;
			case R.id.music_bar_sort_download_btn:
				// Same toggle pattern as the main menu, with its own flag and also anchored to
				// menuButtonLayout.
				if (!sortMenuShown)
				{
					sortMenuShown = true;
					sortPopupMenu.showPopupMenu(menuButtonLayout);
				}
				else
				{
					sortMenuShown = false;
					sortPopupMenu.dismiss();
				}
		}
	}

	/** 
	 * <p>Title: onActivityResult</p> 
	 * @param requestCode
	 * @param resultCode
	 * @param data 
	 * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent) 
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Calls super first, then passes the result to the fragment kept in currentFragment, which
		// is null except on the pay-album detail screen.
		if (currentFragment != null)
		{
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = false;

		// Only the Back key is handled; every other key returns false without calling super.
		switch (keyCode)
		{

			case KeyEvent.KEYCODE_BACK:
				// Back from a notification-bar window goes to MainWindow, and returning true stops
				// the default Back handling.
				if ("NotificationBar".equals(windowFrom))
				{
					returnToMainWindow();
					return true;
				}
				flag = super.onKeyDown(keyCode, event);
				break;

		}

		return flag;
	}

	/**
	 * @Title: returnToMainWindow    
	 * @Description: 返回主界面 
	 * @return void    
	 */
	private void returnToMainWindow()
	{
		Intent intent = new Intent();
		intent.setClass(MusicBarWindow.this, MainWindow.class);
		// The "play" extra is set to true on every return to MainWindow from this path.
		intent.putExtra("play", true);
		startActivity(intent);
		finish();
	}
}
