/*
 * Implements the parent-settings panel of the sleep module, built on a LinearLayout. It keeps a
 * bedtime playlist, lets a parent pick stories from a recommended source, a favourites source or
 * the local download table, and sets a stop timer by time or by story count. The confirmed
 * playlist lives in selectedList/selectedMap. Entering pick mode copies both into
 * pickedStories/pickedMap; confirmPick swaps the copies in, while goBack drops them. Playback goes
 * through the scene's PlayController, and savePlaylist writes the playlist through PlaylistDao.
 * The constructor must call initViews before loadPlaylist, because initViews creates the lists,
 * the adapter and the recommended source.
 */
package com.iflytek.hipanda.platform.main.module.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.dao.PlaylistDao;
import com.iflytek.hipanda.platform.common.content.RequestTask;
import com.iflytek.hipanda.platform.common.content.ResultListener;
import com.iflytek.hipanda.platform.common.content.SleepPackageRequest;
import com.iflytek.hipanda.platform.common.content.UserCollectRequest;
import com.iflytek.hipanda.platform.common.control.PlayController;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.ViewScaler;
import com.iflytek.hipanda.platform.common.util.io.DateUtil;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.common.util.media.LePlayer.PlayState;
import com.iflytek.hipanda.platform.common.util.media.PlayCallback;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.background.SleepModuleBackgroundLayer;
import com.iflytek.hipanda.pojo.Music;

import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParentSettingView extends LinearLayout implements View.OnClickListener {

	private Context context;

	/**
	 * Set by applyScale to exactly 1, 0.66 or 0.33, depending on screen width.
	 */
	float scale = 1;

	/**
	 * True only while the pick view is in listHead. It decides what the confirm button does and
	 * which map refreshStories reads its marks from.
	 */
	boolean pickMode = false;
	/** 点击歌曲列表播放的歌曲Index */
	int playIndex = 0;

	long lastClickTime = 0;

	// View.
	private TextView titleView;
	private View timingLayout;
	private View confirmButton;

	/**
	 * Holds either playlistView or pickView at a time. The show and remove methods swap them, and
	 * a view must be removed before it is added again.
	 */
	private RelativeLayout listHead;
	private ViewGroup playlistView;
	private ViewGroup pickView;

	private ListView storyList;
	ParentSettingListAdapter adapter;

	/** 源：推荐故事 */
	private RequestTask recommendedSource;
	/** 源：我的睡前故事 */
	private RequestTask favoriteSource;
	/** 当前源 */
	private RequestTask currentSource;

	/**
	 * The rows listed in pick mode. refreshStories replaces it with whatever list the current
	 * source's getItems returned, and loadPickList appends to it.
	 */
	private ArrayList<Object> stories;

	CheckBox selectAll;

	private String uid;
	private boolean loggedIn;
	private PlaylistDao playlistDao;
	private MusicDao pickDao;

	/**
	 * Working copy used during pick mode, keyed by PlayItem.guid or Music.getId() so the same
	 * story is never added twice.
	 */
	ArrayList<Object> pickedStories;
	Map<String, Object> pickedMap;

	/**
	 * The confirmed playlist and its lookup by the same keys; refreshPlayingState uses the map to
	 * find the current item.
	 */
	ArrayList<Object> selectedList;
	Map<String, Object> selectedMap;

	/**
	 * 1 means timing by time and 2 means timing by story count, matching the arguments
	 * showTimingDialog receives.
	 */
	int timingMode;
	private int timingTotal;
	/**
	 * Remaining amount, shown by updateTimingInfo; in mode 1 it starts at nums * 600.
	 */
	int timingValue;
	boolean isTiming;

	/**
	 * The context must be a PandaMain, because initViews casts it to get the layout inflater.
	 */
	public ParentSettingView(Context context) {
		super(context);
		this.context = context;
		initViews();
		loadPlaylist();
	}

	/**
	 * Sends two pause broadcasts, one for each action string.
	 */
	private void pauseMusic() {
		Intent intent = new Intent("com.iflytek.MusicPause");
		context.sendBroadcast(intent);
		Intent intent1 = new Intent("com.iflytek.BarMusicPause");
		context.sendBroadcast(intent1);
	}

	/**
	 * 判断歌单是否已经构建
	 */
	private boolean isPlaylistBuilt() {
		// Reads the flag from the multi-process "APP_INFO" preferences; it is false until
		// markPlaylistBuilt has run.
		SharedPreferences sp = getContext().getSharedPreferences("APP_INFO",
				Context.MODE_MULTI_PROCESS);
		boolean built = sp.getBoolean("playlistBuilt", false);
		return built;
	}

	/**
	 * 记录歌单已经构建
	 * 
	 */
	private boolean markPlaylistBuilt() {
		SharedPreferences sp = getContext().getSharedPreferences("APP_INFO",
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edt = sp.edit();
		// commit writes synchronously and reports success, but no caller checks the result.
		boolean rv = edt.putBoolean("playlistBuilt", true).commit();
		return rv;
	}

	private void loadUser() {
		SharedPreferences sp = getContext().getSharedPreferences("APP_INFO",
				Context.MODE_MULTI_PROCESS);
		// Counts as logged in only when both uid and UserName are non-empty; the value is read
		// once, at construction.
		uid = sp.getString("uid", "");
		loggedIn = !TextUtils.isEmpty(uid)
				&& !TextUtils.isEmpty(sp.getString("UserName", ""));
	}

	private boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * If a saved playlist exists, every row is shown as selected. Otherwise the recommended source
	 * is fetched, and its completion runs refreshStories(false), which seeds the playlist from the
	 * fetched items.
	 */
	private void loadPlaylist() {
		if (playlistDao == null) {
			playlistDao = new PlaylistDao(getContext());
		}
		List<Music> list;
		try {
			list = playlistDao.queryAll();
			if (list != null && list.size() > 0) {
				// Once marked, refreshStories never again auto-fills the playlist from the
				// recommended source.
				markPlaylistBuilt();
				for (Music music : list) {
					music.selected = true;
					selectedList.add(music);
					selectedMap.put(music.getId(), music);
				}
				adapter.setItems(selectedList);
				adapter.notifyDataSetChanged();
			} else {
				currentSource = recommendedSource;
				currentSource.setListener(sourceListener);
				// The button must be selected, or refreshStories(false) would drop the fetched
				// result.
				View v = pickView.findViewById(R.id.btn_recommended_story);
				v.setSelected(true);
				refreshStories(true);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored rows are deleted first, so an empty selection leaves the stored playlist empty.
	 * PlayItem entries are converted with toMusic, and Music entries are inserted as they are.
	 */
	private void savePlaylist() {
		try {
			playlistDao.deleteAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (selectedList == null || selectedList.size() <= 0) {
			return;
		}
		List<Music> playList = new ArrayList<Music>();
		for (Object item : selectedList) {
			if (item instanceof PlayItem) {
				Music music = ((PlayItem) item).toMusic();
				playList.add(music);
			} else if (item instanceof Music) {
				PlayItem pi = new PlayItem((Music) item);
				pi.setType("2");
				pi.setSceneTag(String.valueOf(12));
				pi.guid = ((Music) item).getId();
				pi.playing = ((Music) item).playing;
				playList.add((Music) item);
			}
		}
		if (playList != null && playList.size() > 0) {
			try {
				playlistDao.insertAll(playList);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The caller clears stories first, because rows are appended. Rows already in pickedMap are
	 * marked selected. selectAll is checked only if every row is selected and at least one row
	 * exists; an empty table leaves it unchecked and shows a count of 0.
	 */
	private void loadPickList() {
		if (pickDao == null) {
			pickDao = new MusicDao(getContext());
		}
		boolean allSelected = false;
		try {
			List<Music> list = pickDao.queryAll();
			if (list != null && list.size() > 0) {
				int selectedCount = 0;
				for (Music music : list) {
					stories.add(music);
					if(pickedMap.containsKey(music.getId())) {
						music.selected = true;
					}
					if (music.selected) {
						selectedCount++;
					}
				}
				if(selectedCount == list.size()) {
					allSelected = true;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		selectAll.setChecked(allSelected);
		TextView total = (TextView) pickView.findViewById(R.id.total_stories);
		total.setText("共" + stories.size() + "首");
		adapter.setItems(stories);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 判断是否全选
	 */
  final	boolean isAllSelected() {
		boolean allSelected = true;
		for (Object story : stories) {
			if (story instanceof PlayItem) {
				PlayItem pi = (PlayItem) story;
				if (!pi.selected) {
					allSelected = false;
					break;
				}
			} else if (story instanceof Music) {
				Music music = (Music) story;
				if (!music.selected) {
					allSelected = false;
					break;
				}
			}
		}
		return allSelected;
	}

	/**
	 * 显示家长设置.
	 */
	private void showParentSettings() {
		titleView.setText("家长设置");
		playlistView.findViewById(R.id.btn_pick_story).setOnClickListener(this);
		// playlistView was inflated without a parent, so it only receives RelativeLayout params
		// when added here; that is why getLayoutParams is read after addView.
		listHead.addView(playlistView);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playlistView.getLayoutParams();
		lp.width = LayoutParams.MATCH_PARENT;
		timingLayout.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.GONE);
		// The timing controls are shown and the confirm button is hidden in this mode;
		// showPickView does the reverse.
		pickMode = false;
	}

	/**
	 * 移除睡前歌单
	 */
	private void removePlaylistView() {
		listHead.removeView(playlistView);
	}

	/**
	 * 显示选故事.
	 */
	private void showPickView() {
		titleView.setText("选故事");
		pickView.findViewById(R.id.btn_recommended_story).setOnClickListener(this);
		pickView.findViewById(R.id.btn_my_favorite_story).setOnClickListener(this);
		pickView.findViewById(R.id.btn_downloaded_story).setOnClickListener(this);
		// Same ordering as showParentSettings: add the view first, then adjust its params.
		listHead.addView(pickView);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pickView.getLayoutParams();
		lp.width = LayoutParams.MATCH_PARENT;
		timingLayout.setVisibility(View.GONE);
		confirmButton.setVisibility(View.VISIBLE);
		pickMode = true;
	}

	/**
	 * 移除选故事.
	 */
	private void removePickView() {
		listHead.removeView(pickView);
	}

	private void initViews() {
		PandaMain activity = (PandaMain) getContext();
		LayoutInflater inflater = activity.getLayoutInflater();
		// With attachToRoot true, inflate returns this view, so clicks on the panel background
		// reach onClick, match no id, and only reset the unlock count while timing is running.
		View v = inflater.inflate(R.layout.parent_setting, this, true);
		v.setOnClickListener(this);

		titleView = (TextView) v.findViewById(R.id.parent_setting_title);
		confirmButton = v.findViewById(R.id.parent_setting_confirm);
		confirmButton.setOnClickListener(this);
		timingLayout = v.findViewById(R.id.parent_setting_timing_layout);
		listHead = (RelativeLayout) v.findViewById(R.id.parent_setting_list_head);

		playlistView = (ViewGroup) inflater.inflate(R.layout.parent_setting_story_playlist, null);
		pickView = (ViewGroup) inflater.inflate(R.layout.parent_setting_pick_story, null);

		// Touches only views, so it is safe to run before the lists below exist.
		showParentSettings();

		// init user.
		loadUser();
		
		// init data sources.
		recommendedSource = new SleepPackageRequest(getContext());

		// init stories.
		stories = new ArrayList<Object>();
		selectedList = new ArrayList<Object>();
		selectedMap = new HashMap<String, Object>();
		pickedStories = new ArrayList<Object>();
		pickedMap = new HashMap<String, Object>();

		storyList = (ListView) v.findViewById(R.id.parent_setting_story_list);
		adapter = new ParentSettingListAdapter(this);
		// The adapter starts on the confirmed playlist, which loadPlaylist then fills.
		adapter.setItems(selectedList);

		{
			storyList.setAdapter(adapter);
		}

		storyList.setOnItemClickListener(itemClickListener);

		v.findViewById(R.id.parent_setting_back).setOnClickListener(this);

		selectAll = (CheckBox) pickView.findViewById(R.id.parent_setting_selectall);
		selectAll.setOnClickListener(this);
		selectAll.setChecked(true);
		v.findViewById(R.id.parent_setting_timing_time).setOnClickListener(this);
		v.findViewById(R.id.parent_setting_timing_num).setOnClickListener(this);
		v.findViewById(R.id.parent_setting_timing_cancel).setOnClickListener(this);

		// add listeners.
		PandaScene.getInstance().getPlayer().addListener(playerListener);
		applyScale();
	}

	private ResultListener sourceListener = new ResultListener() {

		@Override
		public void onComplete() {
			// A finished request redraws from the source without starting another fetch.
			refreshStories(false);
		}

	};

	private AdapterView.OnItemClickListener itemClickListener = new ParentSettingItemClickListener(
			this);

	/**
	 * With loading true, the source's items are cleared and a request starts; its completion calls
	 * back here with loading false. Results are dropped unless the current source has items and
	 * its tab button is selected, so a reply arriving after a tab switch does not overwrite the
	 * new tab.
	 */
	private void refreshStories(boolean loading) {
		if (currentSource != null && loading) {
			currentSource.getItems().clear();
			currentSource.start();
			return;
		} else if (currentSource == null
				|| !currentSource.hasItems()
				|| (currentSource == recommendedSource 
				&& !pickView.findViewById(R.id.btn_recommended_story).isSelected())
				|| (currentSource == favoriteSource 
				&& !pickView.findViewById(R.id.btn_my_favorite_story).isSelected())) {
			return;
		}
		stories = currentSource.getItems();
		if (!isPlaylistBuilt() && currentSource instanceof SleepPackageRequest) {
			// Assumes every item of a SleepPackageRequest is a PlayItem; on first run they are all
			// added to the playlist, selected.
			for (PlayItem pi : (ArrayList<PlayItem>) (ArrayList) stories) {
				pi.selected = true;
				selectedList.add(pi);
				selectedMap.put(pi.guid, pi);
			}
			adapter.setItems(selectedList);
			adapter.notifyDataSetChanged();
			markPlaylistBuilt();
		} else {
			boolean allSelected = true;
			// Marks only ever set flags to true; a selected flag already on an item stays set.
			Map<String, Object> marks = pickMode ? pickedMap : selectedMap;
			for (Object story : stories) {
				if (story instanceof PlayItem) {
					PlayItem pi = (PlayItem) story;
					if(marks.containsKey(pi.guid)) {
						pi.selected = true;
					}
					if (!pi.selected) {
						allSelected = false;
					}
				} else if (story instanceof Music) {
					Music music = (Music) story;
					if(marks.containsKey(music.getId())) {
						music.selected = true;
					}
					if (!music.selected) {
						allSelected = false;
					}
				}
			}
			this.selectAll.setChecked(allSelected);
			TextView total = (TextView) pickView.findViewById(R.id.total_stories);
			total.setText("共" + stories.size() + "首");
			adapter.setItems(stories);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Playback restarts from the first story only when the player is idle or paused; the view is
	 * shown in every case.
	 */
	public void show2() {
		if (selectedList.size() > 0) {
			playIndex = 0;
			PlayController pc = PandaScene.getInstance().getPlayer();
			if (pc.getPlayState() == PlayState.Free || pc.getPlayState() == PlayState.Pauseed) {
				playSelected();
			}
			refreshPlayingState();
		}
		setVisibility(View.VISIBLE);
	}

	/**
	 * A single dispatcher for every button in both modes; after any click, a running timer's
	 * unlock count is reset.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.parent_setting_back) {
			goBack();
		} else if (id == R.id.parent_setting_selectall) {
			toggleSelectAll();
		} else if (id == R.id.parent_setting_timing_time) {
			showTimingDialog(1);
		} else if (id == R.id.parent_setting_timing_num) {
			showTimingDialog(2);
		} else if (id == R.id.parent_setting_confirm) {
			if(pickMode) {
				confirmPick();
			} else {
				confirmSelection();
			}
		} else if (id == R.id.parent_setting_timing_cancel) {
			cancelTiming2();
		} else if (id == R.id.btn_pick_story) {
			// Fresh collections are made so that goBack can discard changes. The item objects
			// themselves are shared, so flags set while picking show on playlist entries.
			pickedStories = new ArrayList<Object>();
			pickedMap = new HashMap<String, Object>();
			for(int i = 0; i < selectedList.size(); i++) {
				Object obj = selectedList.get(i);
				pickedStories.add(obj);
				if(obj instanceof PlayItem) {
					pickedMap.put(((PlayItem)obj).guid, obj);
				} else if (obj instanceof Music) {
					pickedMap.put(((Music)obj).getId(), obj);		
				}
			}
			removePlaylistView();
			showPickView();
			pickView.findViewById(R.id.btn_recommended_story).setSelected(true);
			pickView.findViewById(R.id.btn_my_favorite_story).setSelected(false);
			pickView.findViewById(R.id.btn_downloaded_story).setSelected(false);
			stories.clear();
			adapter.setItems(stories);
			adapter.notifyDataSetChanged();
			currentSource = recommendedSource;
			currentSource.setListener(sourceListener);
			refreshStories(true);
		} else if (id == R.id.btn_recommended_story) {
			// Tapping the tab that is already selected does nothing, so the data is not fetched
			// again.
			if (v.isSelected()) {
				return;
			}
			TextView total = (TextView) pickView.findViewById(R.id.total_stories);
			total.setText("");
			selectAll.setChecked(false);
			pickView.findViewById(R.id.btn_my_favorite_story).setSelected(false);
			pickView.findViewById(R.id.btn_downloaded_story).setSelected(false);
			v.setSelected(true);
			stories.clear();
			adapter.notifyDataSetChanged();
			currentSource = recommendedSource;
			currentSource.setListener(sourceListener);
			refreshStories(true);
		} else if (id == R.id.btn_my_favorite_story) {
			if (v.isSelected()) {
				return;
			}
			TextView total = (TextView) pickView.findViewById(R.id.total_stories);
			total.setText("");
			selectAll.setChecked(false);

			// The login check comes after the counter and selectAll are cleared but before the tab
			// switch, so the previous tab stays selected.
			if (!isLoggedIn()) {
				Toast.makeText(getContext(), "您还没有登录", Toast.LENGTH_LONG).show();
				return;
			}
			pickView.findViewById(R.id.btn_recommended_story).setSelected(false);
			pickView.findViewById(R.id.btn_downloaded_story).setSelected(false);
			v.setSelected(true);
			stories.clear();
			adapter.notifyDataSetChanged();
			// Created once, using the uid read at construction.
			if (favoriteSource == null) {
				favoriteSource = new UserCollectRequest(getContext(), uid);
			}
			currentSource = favoriteSource;
			currentSource.setListener(sourceListener);
			refreshStories(true);
		} else if (id == R.id.btn_downloaded_story) {
			if (v.isSelected()) {
				return;
			}
			TextView total = (TextView) pickView.findViewById(R.id.total_stories);
			total.setText("");
			selectAll.setChecked(false);
			pickView.findViewById(R.id.btn_recommended_story).setSelected(false);
			pickView.findViewById(R.id.btn_my_favorite_story).setSelected(false);
			v.setSelected(true);
			stories.clear();
			// Loads synchronously from the local table, and currentSource is left unchanged. A
			// pending network reply is then dropped by refreshStories, because that source's tab
			// is no longer selected.
			loadPickList();
		}
		if (isTiming) {
			((SleepModuleBackgroundLayer) (PandaScene.getInstance().getBackgroundLayer()))
					.resetUnlockTimeCount();
		}
	}

	/**
	 * 播放选择的列表.
	 */
 public void playSelected() {
		ArrayList<PlayItem> list = getSelectedStorys();
		if (list.size() > 0) {
			playList(list, playIndex, true);
		}
	}

	/**
	 * If the item is not the one playing, it is removed from the queue and the play index moves to
	 * the current item's new position. For example, queue [A, B, C] playing B, removing A gives
	 * [B, C] and index 0. If the item is the one playing, playback skips to the next story.
	 */
	void playItem(PlayItem item) {
		PlayController controller = PandaScene.getInstance().getPlayer();
		PlayItem current = controller.getCurrentItem();
		if (current == null || !item.guid.equals(current.guid)) {
			controller.removeItem(item);
			ArrayList<PlayItem> list = controller.getItems();
			int position = 0;
			for (int i = 0; i < list.size(); i++) {
				if (current != null && current.guid.equals(list.get(i).guid)) {
					position = i;
					break;
				}
			}
			controller.setPlayIndex(position);
			adapter.notifyDataSetChanged();
		} else {
			// play next.
			controller.stop();
			controller.removeItem(current);
			controller.playNext();
			refreshPlayingState();
			showNowPlaying();

		}

	}

	/**
	 * 返回主页
	 */
	public void goBack() {
		if(pickMode) {
			pauseMusic();
			removePickView();
			showParentSettings();
			adapter.setItems(selectedList);
			adapter.notifyDataSetChanged();
		} else {
			hide();
			PlayController pc = PandaScene.getInstance().getPlayer();
			if (pc.getPlayState() == PlayState.Free || pc.getPlayState() == PlayState.Pauseed) {
				playStories(true, false);
				pc.startAt(0);
			} else {
				savePlaylist();
			}
		}
	}
	
	/**
	 * The working copy becomes the playlist by reference; btn_pick_story makes new collections
	 * before the next pick.
	 */
	public void confirmPick() {
		pauseMusic();
		removePickView();
		showParentSettings();
		selectedList = pickedStories;
		selectedMap = pickedMap;
		adapter.setItems(selectedList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 隐藏主页
	 */
 public void hide() {
		setVisibility(View.GONE);
	}

	private void toggleSelectAll() {
		selectStories(false, true);
	}

	/**
	 * A CheckBox toggles before its click listener runs, so isChecked is already the new state.
	 * Checking adds every listed row to the working copy. Unchecking removes each row flagged
	 * selected, removing from the list the object the map held, so the list and the map stay
	 * consistent.
	 */
	private void selectStories(boolean limitTotal, boolean byHand) {
		if (selectAll.isChecked()) {
			// 选中
			if (limitTotal && byHand) {
				// Applies only when both flags are true: the check is refused once 20 or more are
				// picked.
				if (pickedStories.size() >= 20) {
					Toast.makeText(getContext(), "最多勾选20个睡前故事", Toast.LENGTH_LONG).show();
					return;
				}
			}
			for (int i = 0; i < stories.size(); i++) {
				Object item = stories.get(i);
				if (item instanceof PlayItem) {
					PlayItem pi = (PlayItem) item;
					if(!pickedMap.containsKey(pi.guid)) {
						pickedStories.add(pi);
						pickedMap.put(pi.guid, pi);
					}
					pi.selected = true;
				} else if (item instanceof Music) {
					Music music = (Music) item;
					if(!pickedMap.containsKey(music.getId())) {
						pickedStories.add(music);
						pickedMap.put(music.getId(), music);
					}
					music.selected = true;
				}
				if (limitTotal && !byHand) {
					// Stops after index 20 has been processed, so at most 21 rows are added.
					if (i >= 20) {
						break;
					}
				}
			}
		} else {
			// 取消选中.
			for (Object item : stories) {
				if (item instanceof PlayItem) {
					PlayItem pi = (PlayItem) item;
					if(pi.selected) {
						Object cleared = pickedMap.remove(pi.guid);
						pickedStories.remove(cleared);
					}
					pi.selected = false;
				} else if (item instanceof Music) {
					Music music = (Music) item;
					if(music.selected) {
						Object cleared = pickedMap.remove(music.getId());
						pickedStories.remove(cleared);
					}
					music.selected = false;
				}
			}
		}
		adapter.setItems(stories);
		adapter.notifyDataSetChanged();
	}

	private void showTimingDialog(int mode) {
		if (mode == 1) {
			EventTracker.trackEventById(R.string.umid_clk_Sleep_ParentsSet_Time);
		} else if (mode == 2) {
			EventTracker.trackEventById(R.string.umid_clk_Sleep_ParentsSet_Quantity);
		}
		// Stored before the dialog opens, because startTiming2, cancelTiming2 and updateTimingInfo
		// all read it.
		this.timingMode = mode;
		TimingDialog td = new TimingDialog(this, getContext(), R.style.WheelViewDialog);
		td.show();
	}

	/**
	 * Mode 1 converts the chosen number, e.g. nums 3 gives 1800, which is shown through
	 * DateUtil.formatDuration. Mode 2 counts stories. Either mode switches to the completed timing
	 * view and starts timing on the background layer.
	 */
	void startTiming2(int mode, int nums) {
		if (mode == 1) {
			EventTracker.trackEventById(R.string.umid_clk_Sleep_ParentsSet_TimeSelect_OK);
		} else if (mode == 2) {
			EventTracker.trackEventById(R.string.umid_clk_Sleep_QuantitySelect_OK);
		}
		View initView = findViewById(R.id.parent_setting_timing_initial);
		View completeView = findViewById(R.id.parent_setting_timing_complete);
		initView.setVisibility(View.GONE);
		completeView.setVisibility(View.VISIBLE);
		TextView infoText = (TextView) findViewById(R.id.parent_setting_timing_info);
		Button cancelText = (Button) findViewById(R.id.parent_setting_timing_cancel);
		if (mode == 1) {
			timingValue = nums * 600;
			timingTotal = timingValue;
			infoText.setText("倒计时: " + DateUtil.formatDuration(timingValue));
			cancelText.setText("取消定时");
		} else if (mode == 2) {
			timingTotal = nums;
			timingValue = nums;
			infoText.setText("倒计时: " + String.valueOf(timingValue) + "首");
			cancelText.setText("取消定量");
		}
		isTiming = true;
		showNowPlaying();
		((SleepModuleBackgroundLayer) (PandaScene.getInstance().getBackgroundLayer()))
				.startTiming();
	}

	/**
	 * Resets both counters to 0 and returns to the initial timing view before the background layer
	 * cancels its timing.
	 */
	private void cancelTiming2() {
		if (timingMode == 1) {
			EventTracker.trackEventById(R.string.umid_clk_Sleep_ParentsSet_TimeCancel);
		} else if (timingMode == 2) {
			EventTracker.trackEventById(R.string.umid_clk_Sleep_ParentsSet_QuantityCancel);
		}
		View completeView = findViewById(R.id.parent_setting_timing_complete);
		View initView = findViewById(R.id.parent_setting_timing_initial);
		completeView.setVisibility(View.GONE);
		initView.setVisibility(View.VISIBLE);
		isTiming = false;
		timingTotal = 0;
		timingValue = 0;
		showNowPlaying();
		((SleepModuleBackgroundLayer) (PandaScene.getInstance().getBackgroundLayer()))
				.cancelTiming();
	}

	private PlayCallback playerListener = new ParentSettingPlayerListener(this);

	private void confirmSelection() {
		playStories(true, true);
	}

  /**
   * savePlaylist runs even when nothing is selected, which leaves the stored playlist empty.
   * bypassCurrent becomes playList's reset flag.
   */
  final void playStories(boolean hideView, boolean bypassCurrent) {
		ArrayList<PlayItem> list = getSelectedStorys();
		if (list.size() != 0) {
			EventTracker.trackEventById(R.string.umid_clk_Sleep_ParentsSet_Time);
			if (hideView) {
				setVisibility(View.INVISIBLE);
			}
			playList(list, playIndex, bypassCurrent);
		}
		savePlaylist();
	}

	/**
	 * Nothing is shown when no item is current.
	 */
	final void showNowPlaying() {
		PlayController pc = PandaScene.getInstance().getPlayer();
		if (pc.getCurrentItem() != null) {
			String title = pc.getCurrentItem().getTitle();
			StringBuffer sb = new StringBuffer(title);
			PandaScene.getInstance().getTouchLayer()
					.popText(sb.toString(), 131076, false);
		}
	}

  /**
   * Mode 2 shows the remaining count out of the total, e.g. "倒计时: 3 / 5首".
   */
  final void updateTimingInfo() {
		TextView view = (TextView) findViewById(R.id.parent_setting_timing_info);
		StringBuffer sb = new StringBuffer("倒计时: ");
		if (timingMode == 1) {
			sb.append(DateUtil.formatDuration(timingValue));
		} else if (timingMode == 2) {
			sb.append(timingValue).append(" / ").append(timingTotal).append("首");
		}
		view.setText(sb);
	}

	/**
	 * Each Music entry becomes a new PlayItem with type "2", scene tag "12" and its id as guid, so
	 * those PlayItems are not the objects held in selectedList.
	 */
	private ArrayList<PlayItem> getSelectedStorys() {
		ArrayList<PlayItem> list = new ArrayList<PlayItem>();
		if (selectedList == null || selectedList.size() <= 0) {
			return list;
		}
		for (Object item : selectedList) {
			if (item instanceof PlayItem) {
				list.add((PlayItem) item);
			} else if (item instanceof Music) {
				PlayItem pi = new PlayItem((Music) item);
				pi.setType("2");
				pi.setSceneTag(String.valueOf(12));
				pi.guid = ((Music) item).getId();
				pi.playing = ((Music) item).playing;
				list.add(pi);
			}
		}
		return list;
	}

	/**
	 * The controller's list may be ordered differently from the argument, so index is remapped by
	 * guid. For example, argument [A, B, C] with index 1 and controller order [C, A, B] gives 2.
	 * If no guid matches, the index stays as passed, and it must lie within the list.
	 */
	private void playList(ArrayList<PlayItem> list, int index, boolean reset) {
		if (list == null || list.size() == 0) {
			return;
		}
		PlayController pc = PandaScene.getInstance().getPlayer();
		if (reset) {
			pc.stop();
		}
		pc.setPlaylist(list, false);
		// force play first selection.
		ArrayList<PlayItem> newList = pc.getItems();
		for (int i = 0; i < newList.size(); i++) {
			PlayItem item = newList.get(i);
			if (item.guid.equals(list.get(index).guid)) {
				index = i;
				break;
			}
		}
		if (reset) {
			pc.startAt(index);
		}
	  showNowPlaying();
	}

	/**
	 * Every playing flag is cleared, then only the entry whose key matches the current guid is
	 * set.
	 */
	public final void refreshPlayingState() {
		PlayController pc = PandaScene.getInstance().getPlayer();
		PlayItem current = pc.getCurrentItem();
		for (Object item : selectedList) {
			if (item instanceof PlayItem) {
				((PlayItem) item).playing = false;
			} else if (item instanceof Music) {
				((Music) item).playing = false;
			}
		}
		if (current != null && selectedMap.containsKey(current.guid)) {
			Object item = selectedMap.get(current.guid);
			if (item instanceof PlayItem) {
				((PlayItem) item).playing = true;
			} else if (item instanceof Music) {
				((Music) item).playing = true;
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Force exit the app via reflection.
	 */
  final void exitApp() {
		try {
			Class<?> clazz = Class.forName("com.iflytek.hipanda.application.PandaApplication");
			Method method = clazz.getMethod("exitAll");
			method.invoke(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void applyScale() {
		Activity activity = org.cocos2d.nodes.CCDirector.sharedDirector().theApp;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width is compared with 1080 pixels. For example, 720 px gives 0.667, which becomes 0.66;
		// 480 px gives 0.444, which becomes 0.33; 1080 px or wider keeps 1.
		float width = (float) dm.widthPixels / (float) 1080;
		if (width >= 1)
			scale = 1;
		else if (width > 0.66 && width < 1)
			scale = 0.66f;
		else
			scale = 0.33f;
		// Only the list header is scaled, and only when the scale is below 1.
		if (scale != 1) {
			View layout = findViewById(R.id.parent_setting_list_head);
			ViewScaler.scaleView(layout, scale);
		}
	}
}
