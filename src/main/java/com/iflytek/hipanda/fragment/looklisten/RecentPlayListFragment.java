/*
 * Shows the recently played list in two tabs, audio and video, and lets the user play, delete,
 * favourite or download its items. Data comes from MusicDao into the musics list, which is handed
 * to a MusicAdapter. Row taps play items, adapter callbacks through clickWorker act on single
 * items, and popup-menu clicks act on the whole tab. A broadcast receiver registered in
 * onCreateView and unregistered in onDestroyView marks finished downloads and moves the play
 * highlight. Tab switches by tap or horizontal fling replace musics and slide an indicator image.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.component.NetworkHelper;
import com.iflytek.component.PopupMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.adapter.MusicAdapter;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.ActivityUtils;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.dao.AppNotifyDao;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.umeng.BaseFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近播放
 */
public class RecentPlayListFragment extends BaseFragment implements OnGestureListener, OnClickListener, IMusicBarEvent {

	/**
	 * Set only by setMenuParam; the menu branches of onClick call dismiss on it, so setMenuParam
	 * must run before any menu row is clicked.
	 */
	private PopupMenu popupMenu;
	String TAG = "BestAlbumDetailFragment";
	MusicAdapter adapter;
	MusicDao musicDao;
	DownloadTaskDao downloadTaskDao;
	AppNotifyDao appNotifyDao;
	AppNotify appNotify;
    private ListView listview;
	/**
	 * Rows of the tab now shown; switchVoice and switchVideo replace the object, while the delete
	 * path clears and refills it in place.
	 */
	List<Music> musics;
	/**
	 * Field kept here but not used anywhere in this class.
	 */
	private Handler handler;
	
	/** 控制动画的ImageView */
	private ImageView imageViewAnm;
	/** 偏移量 */
	private int offset = 0;
	/** 当前第几页 */
	private int currIndex = 0;
	/** 从0开始 ，第一项 */
	private int index = 0;
	/**
	 * Tab labels; the selected one is coloured colorfff and the other color854a9f.
	 */
	private TextView voice;
	private TextView video;
	private LayoutInflater theInflater;
    /**
     * Listens for the two actions added to the IntentFilter at the end of onCreateView.
     */
    final class MyMusicDownloadReceiver  extends BroadcastReceiver
    {       
        public void onReceive(Context context, Intent intent) 
        {            
            // A broadcast can arrive after the fragment is detached; the null check stops the
            // handler from touching views or the activity.
            if(getActivity()==null) return;
            String action = intent.getAction();
            
            if(action.equals("com.iflytek.MESSAGE_DownloadMusicFinish"))
            {
                DownloadTask extObj = (DownloadTask) intent.getExtras()
                        .getSerializable("com.iflytek.MESSAGE_DownloadMusicFinish");
                if (extObj != null && musics != null) {
                    for (Music music : musics) {
                        // Rows are matched by id, and the loop stops at the first match. The
                        // adapter is refreshed even when no row matched.
                        if (music.getId().equals(extObj.getId())) {
                            music.setIsdownLoad(true);
                            break;
                        }
                    }
                }
                if (adapter != null) adapter.notifyDataSetChanged();
            }
            else if(action.equals("com.iflytek.MusicPlayStartPrepared"))
            {
            	// Only playback started from this fragment (CurrentFrom set in playAudios) moves
            	// the highlight here.
            	if(!"RecentPlayListFragment".equals(PandaApplication.CurrentFrom)) return;
            	updatePlayCursor(PandaApplication.getCurMusic());
            }
            
        }
    }
    MyMusicDownloadReceiver musicReceiver;//下载完成的广播接收实例
	/**
	 * Unregisters and nulls the receiver so onDestroy does not unregister it a second time, which
	 * Android rejects with IllegalArgumentException. With setRetainInstance the view can be
	 * destroyed and rebuilt while the fragment lives, and onCreateView registers a new receiver
	 * each time.
	 */
	public void onDestroyView() {
		if (musicReceiver != null) {
			getActivity().unregisterReceiver(musicReceiver);
			musicReceiver = null;
		}
		super.onDestroyView();
	}
	public void onDestroy() {
        //取消注册广播
        if (musicReceiver != null)
        	getActivity().unregisterReceiver(musicReceiver);
        super.onDestroy();
    }
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained across configuration changes, so musics and adapter survive while the ListView
		// is recreated; onResume then sees a null adapter and reloads.
		setRetainInstance(true);
	}

	private void loadData() {
		
		try {
			// loadData always loads the voice list, whatever the value of index.
			musics = musicDao.getVoiceMusics();
			if(musics==null) musics = new ArrayList<Music>();
			
			// formatMusics returns a position for the playing item, which selected uses to
			// highlight that row.
			int playindex = CommonUtil.formatMusics(musics, PandaApplication.CurrentMusic,"RecentPlayListFragment");
			
			CommonUtil.selected(listview, playindex);// 播放高亮显示
			
			adapter = new MusicAdapter(getActivity(), musics, "recentplay");
			listview.setAdapter(adapter);
			adapter.setItemClickListener(clickWorker);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	public void onResume() {

		super.onResume();
		// Full reload when nothing is loaded yet or the view was rebuilt; otherwise only the play
		// highlight is refreshed.
		if (musics == null || listview.getAdapter() == null) {
			loadData();
		}else{
			int playindex = CommonUtil.formatMusics(musics, PandaApplication.CurrentMusic,"RecentPlayListFragment");
			CommonUtil.selected(listview, playindex);
		}
		
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		musicDao = new MusicDao(getActivity());
		downloadTaskDao = new DownloadTaskDao(getActivity());
		appNotifyDao = new AppNotifyDao(getActivity());
		try {
			appNotify = appNotifyDao.getAppNotify();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Inflated without a parent, so layout params from the container are not applied to the
		// root.
		View view = inflater.inflate(R.layout.fragment_recentplay, null);
		this.theInflater = inflater;
		listview = (ListView) view.findViewById(R.id.lvSong1);
		
		// 初始化ImageView
		imageViewAnm = (ImageView) view.findViewById(R.id.index_animation);
		
		DisplayMetrics dm;
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获得水平宽的一半
        offset = dm.widthPixels /2;
		// offset is half the screen width, one slot per tab. On a 1080 px wide screen the
		// indicator sits at x=0 for audio and x=540 for video.
		voice = (TextView) view.findViewById(R.id.voice);
		video = (TextView) view.findViewById(R.id.video);
		
		// 添加点击事件
		voice.setOnClickListener(this);
		video.setOnClickListener(this);
		getActivity();
		listview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				// The click position is used directly as an index into musics, so the list shown
				// must be the same as musics.
				Music music = musics.get(position);
				int lastSelectedIndex = -1;
				boolean IsOpenAction = false;
				int index =0;
				// Clears every row's select and action flags and remembers the last selected row,
				// so exactly one row can be marked afterwards.
				for (Music m : musics) {
					if (m.getIsOpenAction()) {
						IsOpenAction = true;
					}
					if(m.getIsSelect()){
						lastSelectedIndex = index;
					}
					index++;
					m.setIsSelect(false);
					m.setIsOpenAction(false);
				}
				// When any row had its action panel open, the tap only closes it and restores the
				// old highlight. For example, with row 2 selected and open, tapping row 5 leaves
				// row 2 highlighted and plays nothing.
				if (IsOpenAction) {
					if(lastSelectedIndex!=-1) musics.get(lastSelectedIndex).setIsSelect(true);
					adapter.notifyDataSetChanged();
				} else {
					music.setIsSelect(true);
					adapter.notifyDataSetChanged();
					// resType 1 is treated as video here and in isExist; anything else plays as
					// audio.
					if (music.getResType() == 1) {
						playVideos(position);// 播放视频
					} else  {
						playAudios(music);// 播放音频
					} 
				}

			}
		});
		
		// The detector is fed from list touches, and a fling it recognises switches tab through
		// onFling.
		detector = new GestureDetector(this);
		OnTouchListener touchListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				try {
					if (detector != null)
						return detector.onTouchEvent(event);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return false;
			}
		};
		listview.setOnTouchListener(touchListener);

		/**
		 * item点击处理（上下文菜单）
		 */

	
	
		clickWorker = new ItemClickListener2() {
			// Type codes: 1 deletes, 2 toggles favourite, 4 queues a download; other codes do
			// nothing.
			public void ListViewtClick(int type, Object obj) {

				final Music music = (Music) obj;
				switch (type) {
				case 1:
					try {
						// Deletes the DB row first, then reloads the current tab from the DB into
						// the same list object so the adapter sees the change.
						new MusicDao(getActivity()).deleteMusic(music.getId());
						TipMsgHelper.ShowMsg(getActivity(), "删除最近播放 "+music.getName()+" 成功");
						
						MusicDao musicDao = new MusicDao(getActivity());
						try {
							musics.clear();
							// index is 1 after switchVideo and 0 after switchVoice, which picks
							// the list to reload.
							musics.addAll(index == 1 ? musicDao.getVideoMusics() : musicDao.getVoiceMusics());
							adapter.notifyDataSetChanged();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					} catch (SQLException e) {
						e.printStackTrace();
						TipMsgHelper.ShowMsg(getActivity(), "删除最近播放 "+music.getName()+" 失败");
					}
					break;
				case 4:
					// A local MP4 (video) or MP3 file with this id counts as already downloaded.
					if(isExist(music)){
						TipMsgHelper.ShowMsg(getActivity(), music.getName() + "已经下载过了哦");
					}else{
						// checkWifiDownload must allow it; otherwise nothing is queued.
						if(CommonUtil.checkWifiDownload(getActivity())){
							final DownloadTask downloadtask = music.toDownloadTask();
							DownloadTaskDao downloadTaskDao = new DownloadTaskDao(getActivity());
                            try {
                                    // The task is saved before the broadcast, so if saving throws
                                    // no download is announced and the failure tip shows.
                                    downloadTaskDao.saveTask(downloadtask);
                                    TipMsgHelper.ShowMsg(getActivity(), "添加下载 "+music.getName()+" 成功");
                                //下载广播
                    			Intent intent = new Intent();
                    			intent.setAction("com.iflytek.MESSAGE_DownloadMusic");
                    			Bundle bundle = new Bundle();
                    			bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", downloadtask);
                    			intent.putExtras(bundle);
                    			getActivity().sendBroadcast(intent);
                            } catch (Exception e) {
                            	e.printStackTrace();
                                Log.e(TAG, "Error: ", e);
                                TipMsgHelper.ShowMsg(getActivity(), "添加下载 "+music.getName()+" 失败");
                            }
						}
					
					}
					break;
				case 2:
					// Items flagged as daily cannot be favourited; a tip is shown instead.
					if(music.getIsDaydayFuel()){
						TipMsgHelper.ShowLMsg(getActivity(), getString(R.string.every_day_eel_favourite_tip));
					}else{
						// Favouriting needs both a login and a passed checkWifiDownload.
						if (CommonUtil.isLogin(getActivity())&&CommonUtil.checkWifiDownload(getActivity())) {
							if (music.getIsFavourite() == false) {// 加收藏
								Map<String, String> map = new HashMap<String, String>();
								map.put("uid", APPSettingHelper.User.getUid());
								map.put("guid", music.getId());
								map.put("iscollect", "true");
								
								// On success the in-memory flag, the music and download-task rows
								// and the app-notify flag are all set. The adapter is refreshed
								// before the getActivity null check.
								XBAPIHelper.postFavourite(map, new Listener() {
									public void onSuccess(Object response) {
								
										music.setIsFavourite(true);
										try {
											musicDao.updateFavourite(true, music.getId());// 用户已经下载的收藏状态也改变了
											downloadTaskDao.updateFavourite(true, music.getId());// 用户已经下载的收藏状态也改变了
											
											appNotify.setNotifyMyFavourite(true);
											appNotifyDao.saveAppNotify(appNotify);
											
										} catch (SQLException e) {
											e.printStackTrace();
										}
										adapter.notifyDataSetChanged();
										if (getActivity() == null) return;
										IntegralHelper.getInstance(getActivity().getApplication()).uploadIntegral("2009", 0L);
										TipMsgHelper.ShowMsg(
												getActivity(),"收藏 "+ music.getName() + " 成功");
									}
									
									public void onError(NetroidError error) {

										TipMsgHelper.ShowMsg(
												getActivity(), "收藏 "+music.getName() + " 失败");
									}
								}, getActivity());

							} else {// 取消收藏
								// Removing a favourite sends iscollect=false and, unlike adding,
								// leaves the app-notify flag untouched.
								Map<String, String> map = new HashMap<String, String>();
								map.put("uid", APPSettingHelper.User.getUid());
								map.put("guid", music.getId());
								map.put("iscollect", "false");
								XBAPIHelper.postFavourite(map,					
										new Listener() {
											public void onSuccess(Object response) {

												music.setIsFavourite(false);
												try {
													musicDao.updateFavourite(false, music.getId());// 用户已经下载的收藏状态也改变了
													downloadTaskDao.updateFavourite(false, music.getId());// 用户已经下载的收藏状态也改变了
												} catch (SQLException e) {
													e.printStackTrace();
												}
												adapter.notifyDataSetChanged();
												TipMsgHelper.ShowMsg(getActivity(),"取消收藏 "+music.getName() + " 成功");							
											}

											public void onError(
													NetroidError error) {
												TipMsgHelper.ShowMsg(
														getActivity(),"取消收藏 "+ music.getName() + " 失败");
											}
										}, getActivity());

							}
						}
					}
					break;

				}
			}
		};
		// 创建需要过滤的类型
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
        intentFilter.addAction("com.iflytek.MusicPlayStartPrepared");
        
        musicReceiver = new MyMusicDownloadReceiver();
        //注册广播
        getActivity().registerReceiver(musicReceiver, intentFilter);
		return view;

	}
	final void playAudios(Music music){
		// PlayListTitle, SystemPlayList and CurrentFrom are global; CurrentFrom is what the
		// receiver and fireEvent compare to decide whether this list owns playback.
		PandaApplication.PlayListTitle = "最近播放";
		PandaApplication.SystemPlayList = musics;

		PandaApplication.CurrentFrom = "RecentPlayListFragment";
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MESSAGE_PLAYWithMix");
        
        Bundle bundle = new Bundle();

        bundle.putSerializable("com.iflytek.MESSAGE_PLAYWithMix",music);
        intent.putExtras(bundle);
        getActivity().sendBroadcast(intent);


	}
	final void playVideos(int position){
		// The video player gets a fresh ArrayList copy of the rows plus the tapped position.
		ArrayList<Music> videomusics = new ArrayList<Music>();
		videomusics.addAll(musics);
		// 视频播放
		ActivityUtils.gotoVideoPlayActivity(getActivity(), position, videomusics);
	}
	 final boolean isExist(Music m){
		 return m.getResType()==1?FileHelper.isMP4FileExit(m.getId()):FileHelper.isMP3FileExit(m.getId());
	 }
	/**
	 * Routes the three popup rows to this fragment's onClick.
	 */
	public void setMenuParam(PopupMenu popupMenu) {
		this.popupMenu = popupMenu;
		// 设置窗体的参数
		View contentView = popupMenu.ConentView;
		LinearLayout addCollect = (LinearLayout) contentView
				.findViewById(com.iflytek.hipanda.R.id.AddCollect);
		LinearLayout addDownload = (LinearLayout) contentView
				.findViewById(com.iflytek.hipanda.R.id.AddDownload);
		LinearLayout clearAll = (LinearLayout) contentView
				.findViewById(com.iflytek.hipanda.R.id.ClearAll);

		addCollect.setOnClickListener(this);
		addDownload.setOnClickListener(this);
		clearAll.setOnClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.voice:
			switchVoice();
		break;
		case R.id.video:
			switchVideo();
		break;
		case com.iflytek.hipanda.R.id.AddCollect: {
			// Bulk favourite needs a login; with no network the menu is only dismissed.
			if(CommonUtil.isLogin(getActivity()))
			{	
				NetworkHelper networkHelper = new NetworkHelper();
				boolean isConnected = networkHelper.isNetworkConnected(getActivity());
				if (!isConnected) {
					popupMenu.dismiss();
					break;
				}
				
				// Builds a comma-joined id list of unfavourited rows. Ids a and b give "a,b," and
				// then "a,b" once the trailing comma is removed. The empty check comes first
				// because deleteCharAt would fail on an empty builder.
				StringBuilder sb = new StringBuilder();
				for (Music music : musics) {
					if (music.getIsFavourite() == false) {
						sb.append(music.getId()).append(",");
					}
				}
				Log.i("musicId", sb.toString());
				if (Strings.isNullOrEmpty(sb.toString())) {
					TipMsgHelper.ShowLMsg(getActivity(), "无数据可收藏");
					popupMenu.dismiss();
					break;
				}
                sb.deleteCharAt(sb.length()-1);
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", APPSettingHelper.User.getUid());
				map.put("guid", sb.toString());
				map.put("iscollect", "true");
				XBAPIHelper.postFavourite(map,
						new Listener() {
							public void onSuccess(Object response) {
								// On success, every row still unfavourited at response time is
								// marked as a favourite, in memory and in both DAOs.
								for (Music music : musics) {
									if (music.getIsFavourite() == false) {
										music.setIsFavourite(true);
										try {
											musicDao.updateFavourite(true,music.getId());// 用户已经下载的收藏状态也改变了
											downloadTaskDao.updateFavourite(true, music.getId());// 用户已经下载的收藏状态也改变了
										} catch (SQLException e) {
											e.printStackTrace();
										}
									}
								}
								try {
									appNotify.setNotifyMyFavourite(true);
									appNotifyDao.saveAppNotify(appNotify);
								} catch (SQLException e) {
									e.printStackTrace();
								}
								adapter.notifyDataSetChanged();
								IntegralHelper.getInstance(getActivity().getApplication()).uploadIntegral("2009", 0L);
								TipMsgHelper.ShowMsg(getActivity(),
										"收藏成功");
							}

							public void onError(NetroidError error) {
								TipMsgHelper.ShowMsg(getActivity(),
										"收藏失败");
							}
						}, getActivity());

				// The menu closes as soon as the request is sent, without waiting for the
				// response.
				popupMenu.dismiss();
			}	
		}
		break;
		case com.iflytek.hipanda.R.id.AddDownload:{
			NetworkHelper networkHelper = new NetworkHelper();
			boolean isConnected = networkHelper.isNetworkConnected(getActivity());
			if (!isConnected) {
				break;
			}
			// Dismisses only when the wifi check refuses; the no-network branch above leaves the
			// menu open.
			boolean networkTipsClicked=CommonUtil.checkWifiDownload(getActivity());
			if(!networkTipsClicked){
				//wifi 检测
				popupMenu.dismiss();
				break;
			}
			try {
				
				// Every row is queued, with no isExist check. An exception stops the loop, so rows
				// already saved and broadcast stay queued while the failure tip shows.
				for (Music m : musics) {
					final DownloadTask downloadtask = m.toDownloadTask();
                    DownloadTaskDao downloadTaskDao = new DownloadTaskDao(getActivity());
                    downloadTaskDao.saveTask(downloadtask);
					
                    //下载广播
    			    Intent intent = new Intent();
			        intent.setAction("com.iflytek.MESSAGE_DownloadMusic");
			       
			        Bundle bundle = new Bundle();
			        bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic",downloadtask);
			        intent.putExtras(bundle);
			        getActivity().sendBroadcast(intent);
			       
		        }
				TipMsgHelper.ShowMsg(getActivity(), "最近播放添加到下载列表成功");
				
            } catch (Exception e) {
				e.printStackTrace();
            	
                Log.e(TAG, "Error: ", e);
                TipMsgHelper.ShowMsg(getActivity(), "最近播放添加到下载列表失败");
            }

			popupMenu.dismiss();

		}
		break;
		case com.iflytek.hipanda.R.id.ClearAll:
		{
	    	MusicDao musicDao = new MusicDao(getActivity());
		    try {
				// Deletes each row of the current tab from the DB. Because the list is cleared
				// after addAll, it always ends empty.
				for (Music m : musics) {
					
					  musicDao.deleteMusic(m.getId());
	             }
				
				musics.addAll(musicDao.getAllMusics());
				
				musics.clear();
				adapter.notifyDataSetChanged();
		    } catch (Exception e) {
				e.printStackTrace();
			}
		    popupMenu.dismiss();

		}
		break;
		default:
		break;
        }
		
	}
	/**
	 * Animates the indicator from currIndex*offset to index*offset, for example 0 to 540 px over
	 * 200 ms. fillAfter keeps it at the end position. If the query throws, musics keeps the
	 * previous tab's rows.
	 */
	private void switchVideo(){
		voice.setTextColor(getResources().getColor(R.color.color854a9f));
		video.setTextColor(getResources().getColor(R.color.colorfff));
		index = 1;
		/** 自定义动画 */
		Animation an = new TranslateAnimation(currIndex * offset, index * offset,
				0, 0);
		currIndex = index;
		an.setFillAfter(true);
		/** 动画执行时间 */
		an.setDuration(200);
		imageViewAnm.startAnimation(an);
		try {
			musics = musicDao.getVideoMusics();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		adapter.setMusics(musics);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Mirror of switchVideo for the audio tab: index 0, indicator back to x=0, voice list
	 * reloaded.
	 */
	private void switchVoice(){
		
		video.setTextColor(getResources().getColor(R.color.color854a9f));
		voice.setTextColor(getResources().getColor(R.color.colorfff));
		index =0;
		/** 自定义动画 */
		Animation an = new TranslateAnimation(currIndex * offset, index * offset,
				0, 0);
		currIndex = index;
		an.setFillAfter(true);
		/** 动画执行时间 */
		an.setDuration(200);
		imageViewAnm.startAnimation(an);
		try {
			musics = musicDao.getVoiceMusics();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		adapter.setMusics(musics);
		adapter.notifyDataSetChanged();
	}
	
	GestureDetector detector;
	ItemClickListener2 clickWorker;
	/**
	 * Returning false leaves the down event unclaimed, so the list's own taps and scrolls still
	 * work.
	 */
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		float densityDpi = getResources().getDisplayMetrics().density;
        // The swipe must exceed 50 dp (150 px at density 3), and the X and Y speed magnitudes must
        // differ by over 500 px/s, which filters out diagonal flings.
        if ( (Math.abs(e1.getX() - e2.getX()) > 50 * densityDpi) && (Math.abs(Math.abs(velocityX) - Math.abs(velocityY)) > 500))  
        {  
            // A leftward fling (negative velocityX) goes to video, a rightward one to audio.
            if(velocityX<-20)  
            { 				
            	switchVideo();
                return true;  
            }
            else if(velocityX>20)   
            {  
            	switchVoice();
                return true;  
            }
        }  
        return false;  
	}
	@Override
	public void fireEvent(String action) {
		PandaApplication.PlayListTitle = "最近播放";
		//同步下状态
		if(PandaApplication.CurrentMusic!=null){
			Music mm = PandaApplication.CurrentMusic;
			for(Music _m:musics){// 向封装对象同步收藏信息
				if(_m.getId().equals(mm.getId())){
					mm.setIsFavourite(_m.getIsFavourite());
					continue;
				}
				
			}
		}
		if(action.equals("NextMusic"))
		{
			// On NextMusic, the highlight follows MusicService's next item only when this fragment
			// started playback.
			if(PandaApplication.CurrentMusic!=null && "RecentPlayListFragment".equals(PandaApplication.CurrentFrom)){
				Music npm = MusicService.getNextMusic(PandaApplication.CurrentMusic.getId());
				updatePlayCursor(npm);
			}
		}
		
	}
	/**
	 * Selects the row whose id matches mm and deselects all others; it does nothing when mm or the
	 * list is null.
	 */
	final void updatePlayCursor(Music mm){
			if(mm==null || musics==null) return;
			for(Music _m:musics){
				if(_m.getId().equals(mm.getId())){
				 _m.setIsSelect(true);
				 continue;
				}else{
				 _m.setIsSelect(false);
				}
			}
			adapter.notifyDataSetChanged();
	}
}
