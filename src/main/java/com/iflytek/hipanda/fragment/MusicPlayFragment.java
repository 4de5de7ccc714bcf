/*
 * Shows a mini playback bar: it binds to MusicService to read whether music is playing, sends
 * MusicPlay, MusicPause and MusicNext broadcasts when its buttons are tapped, and updates
 * progress, the buffering spinner, the play/pause icon and the spinning cover from the service's
 * broadcasts. The nested MusicStateReceiver writes the fragment's package-private fields (isPlay,
 * loading, enable, the views) directly, so they are shared state between the click path and the
 * broadcast path. When hosted in MainWindow, it also handles notification-bar actions and posts an
 * ongoing notification whose buttons send broadcasts back to this same receiver. onCreateView
 * registers the receiver and binds the service; onDestroy or onDetach, whichever runs first,
 * undoes both.
 */
package com.iflytek.hipanda.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.iflytek.component.CircleImageView;
import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.service.MusicBinder;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.hipanda.view.MainWindow;
import com.iflytek.hipanda.view.PlayMusicControlWindow;
import com.iflytek.umeng.BaseFragment;
import com.iflytek.umeng.ClickEventReporter;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MusicPlayFragment extends BaseFragment implements OnClickListener{
	public static final String TAG = MusicPlayFragment.class.getSimpleName();
	ImageView buttonPlay, imageViewBuffer;
	ProgressBar progressbar;
	TextView statusTextView;
	CircleImageView musicControl;
	Animation operatingAnim,operatingAnim2;
	ImageLoader loader = new ImageLoader();
	/**
	 * The bar's own idea of whether playback is running. A click flips it before the service
	 * confirms, and the TotalTime, Finish and BarMusicPause broadcasts set it again; initNotify
	 * reads it to pick the notification icon.
	 */
	Boolean isPlay = false;
	/**
	 * Time in milliseconds of the last next request that passed the 3000 ms gate in processNext.
	 */
	private long last_click = 0;
	IMusicBarEvent musicBarEventListener;
	MusicBinder serviceBinder;
	/**
	 * True from MusicPlayStartPrepared until a later total-time, current-time, finish, error or
	 * BarMusicPause broadcast; while it is true, processPlayPause and processNext ignore input.
	 */
	boolean loading = false;
	//音乐通知栏
	private NotificationManager manager;
	private Notification notification;
	/**
	 * Reads the track from the application, not from the binder; when there is none, the title and
	 * cover keep whatever they showed before.
	 */
	final void setPlayingInfo() {
		Music music = PandaApplication.getCurMusic();
		if (music != null) {
			statusTextView.setText(music.getName());
			loader.loadImage(music.getCoverImage(), null, musicControl);
		}
	}

	/**
	 * 接听回调函数
	 * @param musicBarEventListener
	 */
	public void setMusicBarEventListener(IMusicBarEvent musicBarEventListener) {
		this.musicBarEventListener = musicBarEventListener;
	}
	
	//音乐播放服务
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name,  IBinder service) {
			// Both this callback and onResume sync the bar from the status map. The value is
			// turned into a string and parsed, so only a value whose text is "true" (in any case)
			// counts as playing.
			serviceBinder = (MusicBinder) service;
			Map<String, Object> playerStatus = serviceBinder.getPlayerStatus();
			Boolean isPlayingStatus = Boolean.parseBoolean(playerStatus.get("isPlaying").toString());
			if (isPlayingStatus) {
				isPlay = true;
				buttonPlay.setImageResource(R.drawable.mini_music_pause);
				if (null != operatingAnim) {
					musicControl.startAnimation(operatingAnim);
				}
			} else {
				isPlay = false;
				buttonPlay.setImageResource(R.drawable.mini_music_play);
			}
			setPlayingInfo();
		} 
	};
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Before the asynchronous bind completes, serviceBinder is still null, so the first resume
		// skips this and onServiceConnected does the same sync instead.
		if (serviceBinder != null) {
			Map<String, Object> playerStatus = serviceBinder.getPlayerStatus();
			Boolean isPlayingStatus = Boolean.parseBoolean(playerStatus.get("isPlaying").toString());
			if (isPlayingStatus) {
				isPlay = true;
				buttonPlay.setImageResource(R.drawable.mini_music_pause);
				if (null != operatingAnim) {
					musicControl.startAnimation(operatingAnim);
				}
			} else {
				isPlay = false;
				buttonPlay.setImageResource(R.drawable.mini_music_play);
			}
		}
	}
	
	private MusicStateReceiver stateReceiver;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.play_controlbar, null);
		progressbar = (ProgressBar) view.findViewById(R.id.music_progressBar);
		buttonPlay = (ImageView) view.findViewById(R.id.button_play);
		imageViewBuffer = (ImageView) view.findViewById(R.id.imageViewBuffer);
		ImageView buttonNext = (ImageView) view.findViewById(R.id.button_next);
		ImageView buttonQueue = (ImageView) view
				.findViewById(R.id.music_control);
		statusTextView = (TextView) view.findViewById(R.id.music_status);
		buttonPlay.setOnClickListener(this);
		buttonNext.setOnClickListener(this);
		buttonQueue.setOnClickListener(this);
		statusTextView.setOnClickListener(this);
		view.findViewById(R.id.music_play_linearLayout).setOnClickListener(this);
		// music_control is the same id used for buttonQueue above, so both fields refer to one
		// view; the click listener set through buttonQueue is what makes the cover clickable.
		musicControl = (CircleImageView) view.findViewById(R.id.music_control);
		// create the BroadcastReceiver 
		stateReceiver = new MusicStateReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.iflytek.MusicPlayCurrentTime");
		intentFilter.addAction("com.iflytek.MusicPlayTotalTime");
		intentFilter.addAction("com.iflytek.MusicPlayStartPrepared");
		intentFilter.addAction("com.iflytek.MusicPlayFinish");
		intentFilter.addAction("com.iflytek.MusicError");
		intentFilter.addAction("com.iflytek.BarMusicPause");
		// The notification and app-level actions are registered only when the host is MainWindow,
		// so only a bar in that window reacts to notification buttons, CLOSE_APP, OPEN_APP and the
		// notify-bar stop/resume events.
		if (getActivity() instanceof MainWindow) {
			intentFilter.addAction("com.iflytek.PlayPauseEVENT");
			intentFilter.addAction("com.iflytek.NEXT_EVENT");
			intentFilter.addAction("com.iflytek.CLOSE_APP");
			intentFilter.addAction("com.iflytek.OPEN_APP");
			intentFilter.addAction("com.iflytek.ACTIVITY_CHANGE");
			intentFilter.addAction("com.iflytek.hipanda.resetCurMusic");
			intentFilter.addAction("com.iflytek.MUSIC_NOTIFY_BAR_STOP");
			intentFilter.addAction("com.iflytek.MUSIC_NOTIFY_BAR_RESUME");
		}
		// Registered on the activity, not the fragment, so it must be unregistered in onDestroy or
		// onDetach.
		getActivity().registerReceiver(stateReceiver, intentFilter);
		//绑定服务
		Intent service = new Intent(getActivity(), MusicService.class);
		// bindService returns before the connection exists; every click path checks serviceBinder
		// for null because of this gap.
		getActivity().bindService(service, connection, Context.BIND_AUTO_CREATE);
		System.out.println("MusicService create");
		//旋转动画
		operatingAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.music_play_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		//旋转动画
		operatingAnim2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.music_play_rotate);
		LinearInterpolator lin2 = new LinearInterpolator();
		operatingAnim2.setInterpolator(lin2);
		imageViewBuffer.setVisibility(View.GONE);
		loading = false;
		return view;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_play:
			processPlayPause();
			break;
		
		case R.id.button_next:
			processNext();
			break;
		case R.id.music_control:
		case R.id.music_status:
			// With no service or no current track, the player window is not opened; a tap on the
			// cover or the title shows a tip, while a tap on the surrounding layout below returns
			// silently.
			if (serviceBinder == null || serviceBinder.getCurrentMusic()==null) {
				TipMsgHelper.getInstance().showTips(getActivity(), "暂无内容播放");
				return;
			}
			// The listener is only checked here for logging; it is not fired on this path.
			if (musicBarEventListener!=null) {
				Log.i("musicBarEventListener", "GoToPlayMusicWindow");
			}
			Intent i = new Intent(getActivity(),PlayMusicControlWindow.class);
			getActivity().startActivity(i);
			break;

		case R.id.music_play_linearLayout:
			if (serviceBinder == null || serviceBinder.getCurrentMusic()==null) {
				return;
			}
			if (musicBarEventListener!=null) {
				Log.i("musicBarEventListener", "GoToPlayMusicWindow");
			}
			Intent intent = new Intent(getActivity(),PlayMusicControlWindow.class);
			intent.putExtra("initPage", 0);
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 处理播放暂停事
	 */
	final void processPlayPause() {
		// Input is dropped while a track is loading. Pausing needs no binder, but resuming needs a
		// current track. The icon and isPlay change before the broadcast, and the notification is
		// rebuilt last so its icon matches the new isPlay.
		if (!loading) {
			if (isPlay) {
				isPlay = false;
				buttonPlay.setImageResource(R.drawable.mini_music_play);
				Intent intent = new Intent();
				intent.setAction("com.iflytek.MusicPause");
				getActivity().sendBroadcast(intent);
				musicControl.clearAnimation();
			} else {
				if (serviceBinder == null || serviceBinder.getCurrentMusic()==null) {
					return;
				}
				isPlay = true;
				buttonPlay.setImageResource(R.drawable.mini_music_pause);
				Intent intent = new Intent();
				intent.setAction("com.iflytek.MusicPlay");
				getActivity().sendBroadcast(intent);
				if (null != operatingAnim) {
					musicControl.startAnimation(operatingAnim);
				}
			}
			updateNotification();
		}
	}

	final void processNext(){
		long timeMillis = System.currentTimeMillis();
		// last_click is updated before the loading and binder checks, so a rejected tap still
		// opens a new 3 s window. For example, a tap at t=0 during loading is ignored, a tap at
		// t=2000 is dropped by the gate, and a tap at t=3000 goes through.
		if (timeMillis - last_click >= 3000) {
			last_click = timeMillis;
			if (loading) {
				return;
			}
			//没音乐不响应
			if (serviceBinder == null || serviceBinder.getCurrentMusic()==null) {
				return;
			}
			if (musicBarEventListener!=null) {
				Log.i("musicBarEventListener", "NextMusic");
				// The listener hears about the skip before the service gets the MusicNext
				// broadcast.
				musicBarEventListener.fireEvent("NextMusic");
			}
			Intent intent = new Intent();
			intent.setAction("com.iflytek.MusicNext");
			getActivity().sendBroadcast(intent);
		}
	}
	
	
	@Override
	public void onDetach() {
		super.onDetach();
		// onDestroy normally runs before onDetach. Setting connection, serviceBinder and
		// stateReceiver to null makes the later call skip unbind and unregister, so neither
		// happens twice.
		if (connection != null&&serviceBinder != null) {
			getActivity().unbindService(connection);
			connection = null;
			serviceBinder = null;
		}
		
		if (stateReceiver != null) {
			getActivity().unregisterReceiver(stateReceiver);
			stateReceiver = null;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (connection != null&&serviceBinder != null) {
			getActivity().unbindService(connection);
			connection = null;
			serviceBinder = null;
		}
		
		if (stateReceiver != null) {
			getActivity().unregisterReceiver(stateReceiver);
			stateReceiver = null;

		}
	}
	
	/**
	 * 重置播放相关数据
	 */
	final void resetPlayUI(){
		// Returns the bar to its idle look; isPlay, loading and the cover's rotation are left as
		// they are.
		progressbar.setProgress(0);
		buttonPlay.setImageResource(R.drawable.mini_music_play);
		buttonPlay.setVisibility(View.VISIBLE);
		imageViewBuffer.clearAnimation();
		imageViewBuffer.setVisibility(View.GONE);
		musicControl.setImageResource(R.drawable.music_play_default_bg);
		statusTextView.setText(null);
	}
		
	/**
	 * Cleared by MUSIC_NOTIFY_BAR_STOP and set by MUSIC_NOTIFY_BAR_RESUME; while it is false,
	 * updateNotification neither posts nor cancels the notification.
	 */
	boolean enable = true;
	final void updateNotification(){
		//通知栏可用，而且是家长空间，并且没有被截停。则弹出音乐通知栏。
		if (enable) {
			// In parent mode, when the bar is not dismissed, the notification is posted only if a
			// track exists; in every other case it is cancelled.
			if (PandaApplication.isInParentMode()&&!PandaApplication.isNeedDismissMusicNotifyBar()) {
				if (PandaApplication.getCurMusic()!=null) {
					initNotify();
					LogUtils.logi("", "MusicNotifyBar updateNotification");
				}
			}else {
				PandaApplication.cancelMusicNotitybar();
			}
		}
	}
	
	private void initNotify() {
		// Builds a fresh notification on each call and posts it under the fixed id
		// MUSIC_NOTIFY_BAR, which replaces the previous one instead of adding a second.
		manager = (NotificationManager) getActivity().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.logo, "", System.currentTimeMillis());
		RemoteViews views = new RemoteViews(getActivity().getPackageName(),
				R.layout.music_notification); 
		// The icon comes from isPlay, so callers must update isPlay before calling
		// updateNotification.
		if (isPlay) {
			views.setImageViewResource(R.id.notifyButtonPlay, R.drawable.notify_button_pause);
		}else {
			views.setImageViewResource(R.id.notifyButtonPlay, R.drawable.notify_button_play);
		}
		Music music = PandaApplication.getCurMusic();
		if (music!=null) {
			views.setTextViewText(R.id.music_name, music.getName());
			// An empty category gives an empty line; otherwise the name is wrapped in 《》.
			views.setTextViewText(R.id.category_name, TextUtils.isEmpty(music.getCategoryName())?"":"《"+music.getCategoryName()+"》");
		}
		
		//按钮点击事件。
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		// Tapping the notification reopens the app's current top activity if one of its tasks is
		// running, and falls back to the entrance activity if none is. The flags bring an existing
		// task to the front instead of stacking a new one.
		ComponentName cn = getTopActivity(getActivity());
		if (cn != null) {
			intent.setComponent(new ComponentName(cn.getPackageName(), cn.getClassName()));
		}else {
			intent.setComponent(new ComponentName(getActivity().getPackageName(), "com.iflytek.hipanda.view.AnimEntrance"));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT); 
		views.setOnClickPendingIntent(R.id.notify_control, pendingIntent);
		
		
		//关闭按钮点击事件
		Intent close = new Intent();
		close.setAction("com.iflytek.CLOSE_APP");
		// All four PendingIntents use request code 0; they stay separate because their types or
		// actions differ. FLAG_UPDATE_CURRENT reuses a matching one rather than creating another.
		pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, close, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.notifyButtonClose, pendingIntent);
		
		//下一首点击事件
		Intent next = new Intent();
		next.setAction("com.iflytek.NEXT_EVENT");
		pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, next, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.notifyButtonNext, pendingIntent);
		
		//播放暂停点击事件
		Intent play=new Intent();
		play.setAction("com.iflytek.PlayPauseEVENT");
		pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, play, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.notifyButtonPlay, pendingIntent);
		
		// The ongoing flag keeps the user from swiping the notification away; it goes only through
		// cancelMusicNotitybar.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.sound = null;
		notification.contentView = views;
		manager.notify(PandaApplication.MUSIC_NOTIFY_BAR, notification); 
	}
	
	 @SuppressLint("NewApi")
	public void openApp(Context context) {
		 //获取ActivityManager
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<RunningTaskInfo> taskInfos = am.getRunningTasks(Integer.MAX_VALUE);

		Iterator<RunningTaskInfo> iterator = taskInfos.iterator();

		while (iterator.hasNext()) {
			RunningTaskInfo runningTaskInfo = iterator.next();

			String packageName = runningTaskInfo.topActivity.getPackageName();

			if (packageName.equals(context.getPackageName())) {// 如果已打开。则调回程序。
				
				if (isForground(getActivity())) {
					collapseStatusBar(getActivity());
				}else {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.setComponent(new ComponentName(runningTaskInfo.baseActivity.getPackageName(), 
							runningTaskInfo.topActivity.getClassName()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					getActivity().startActivity(intent);
				}
				break;
			}
		}
	}

	 
	 /**
	  * Returns the top activity of the first task in the running-task list that belongs to this
	  * package, or null when none matches.
	  */
	 private ComponentName getTopActivity(Context context) { 
		  ActivityManager manager = (ActivityManager) context
			 .getSystemService(Context.ACTIVITY_SERVICE); 
			List<RunningTaskInfo> taskInfos = manager.getRunningTasks(Integer.MAX_VALUE);
			Iterator<RunningTaskInfo> iterator = taskInfos.iterator();
			while (iterator.hasNext()) {
				RunningTaskInfo runningTaskInfo = iterator.next();
				String packageName = runningTaskInfo.topActivity.getPackageName();
				if (packageName.equals(context.getPackageName())) {
					return runningTaskInfo.topActivity;
				}
			}
			return null;
	 }

	 /**
	  * Returns true only when a process named exactly as the package has foreground importance; if
	  * no such process is found, it returns false.
	  */
	 private boolean isForground(Context context)
	    {
	      ActivityManager myManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	      List<RunningAppProcessInfo> runningProcesses = myManager.getRunningAppProcesses();
	        Iterator<RunningAppProcessInfo> iterator = runningProcesses.iterator(); 
	        while(iterator.hasNext()){ 
	        	RunningAppProcessInfo runningProcessInfo = (RunningAppProcessInfo) iterator
	                    .next();   
	            if(runningProcessInfo.processName.equals(context.getPackageName())){
	                Log.i(context.getPackageName(), "此appimportace ="
	                      +runningProcessInfo.importance
	                      +",context.getClass().getName()="+context.getClass().getName());
	                if(runningProcessInfo.importance!=RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
	                    Log.i(context.getPackageName(), "处于后台"
	                      +runningProcessInfo.processName);
	                    return false;
	                }else{
	                    Log.i(context.getPackageName(), "处于前台"
	                      +runningProcessInfo.processName);
	                    return true;
	                }
	            }
	        }
	        return false;
	    }
 
	
	 /**
	  * Collapses the status bar through reflection on the "statusbar" service: the method is named
	  * collapse up to API 16 and collapsePanels after that. Any failure is printed and ignored.
	  */
	 public static void collapseStatusBar(Context context) {  
		    try {  
		        Object statusBarManager = context.getSystemService("statusbar");  
		        Method collapse;  
		          
		        if (Build.VERSION.SDK_INT <= 16) {  
		            collapse = statusBarManager.getClass().getMethod("collapse");  
		        } else {  
		            collapse = statusBarManager.getClass().getMethod("collapsePanels");  
		        }  
		        collapse.invoke(statusBarManager);  
		    } catch (Exception localException) {  
		        localException.printStackTrace();  
		    }  
		}

	/**
	 * Holds a strong reference to one fragment and changes its fields and views directly; it is
	 * created and registered in onCreateView, so it must not outlive that fragment's views.
	 */
	public static class MusicStateReceiver extends BroadcastReceiver {
		final MusicPlayFragment fragment;
		public MusicStateReceiver(MusicPlayFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The total duration means the track is ready. This branch sets the progress maximum,
			// marks the track as playing, replaces the spinner with the play button, clears
			// loading, spins the cover and only then posts the notification.
			if (action.equals("com.iflytek.MusicPlayTotalTime")) {
				fragment.progressbar.setMax(intent.getIntExtra("com.iflytek.MusicPlayTotalTime",
						0));
				fragment.isPlay = true;
				fragment.buttonPlay.setImageResource(R.drawable.mini_music_pause);
				fragment.buttonPlay.setVisibility(View.VISIBLE);
				fragment.imageViewBuffer.clearAnimation();
				fragment.imageViewBuffer.setVisibility(View.GONE);
				fragment.loading = false;
				if (null != fragment.operatingAnim) {
					fragment.musicControl.startAnimation(fragment.operatingAnim);
				}
				//通知栏准备好才弹
				fragment.updateNotification();
			} else if (action.equals("com.iflytek.MusicPlayCurrentTime")) {
				// Progress ticks are ignored when the application has no current track; the
				// maximum is set again from each tick's own total.
				Music music = PandaApplication.getCurMusic();
				if (music!=null) {
					int currentTime = intent.getIntExtra(
							"com.iflytek.MusicPlayCurrentTime", 0);
					int totalTime = intent.getIntExtra(
							"com.iflytek.MusicPlayTotalTime", 0);
					fragment.progressbar.setMax(totalTime);
					fragment.progressbar.setProgress(currentTime);
					fragment.buttonPlay.setVisibility(View.VISIBLE);
					fragment.imageViewBuffer.clearAnimation();
					fragment.imageViewBuffer.setVisibility(View.GONE);
					fragment.loading = false;
				}
			}else if (action.equals("com.iflytek.MusicPlayBufferedTime")) {
				fragment.progressbar.setSecondaryProgress(intent.getIntExtra(
						"com.iflytek.MusicPlayBufferedTime", 0));
				fragment.loading = false;
			} else if (action.equals("com.iflytek.MusicPlayFinish")) {
				// When a track ends, progress and the icon are reset, and the notification is
				// rebuilt so it shows the play icon.
				fragment.isPlay = false;
				if (fragment.operatingAnim != null) {
					fragment.musicControl.clearAnimation();
				}
				fragment.progressbar.setProgress(0);
				fragment.buttonPlay.setImageResource(R.drawable.mini_music_play);
				fragment.loading = false;
				fragment.updateNotification();
			} else if (action.equals("com.iflytek.MusicPlayStartPrepared")) {
				// A new track is preparing. This branch clears the old cover, shows the new title,
				// swaps the play button for the spinning buffer image and sets loading, which
				// blocks play/pause and next until a later broadcast clears it.
				if (fragment.operatingAnim != null) {
					fragment.musicControl.clearAnimation();
					fragment.musicControl.setImageResource(R.drawable.music_play_default_bg);
				}
				fragment.setPlayingInfo();
				fragment.buttonPlay.setVisibility(View.INVISIBLE);
				fragment.imageViewBuffer.setVisibility(View.VISIBLE);
				fragment.loading = true;
				fragment.imageViewBuffer.startAnimation(fragment.operatingAnim2);
				//通知栏准备好才弹
				fragment.updateNotification();
			} else if (action.equals("com.iflytek.MusicError")) {
				// The track is named only when the binder and its current track exist. loading is
				// cleared so the controls respond again, while isPlay is left unchanged.
				Music music = fragment.serviceBinder == null ? null : fragment.serviceBinder.getCurrentMusic();
				if (music != null) {
					TipMsgHelper.ShowMsg(fragment.getActivity(), "抱歉，播放 " + music.getName() + " 出现了点小问题");
				}
				fragment.loading = false;
			}else if ("com.iflytek.BarMusicPause".equals(action)) {
				fragment.loading = false;
				fragment.isPlay = false;
				fragment.musicControl.clearAnimation();
				fragment.buttonPlay.setImageResource(R.drawable.mini_music_play);
				fragment.updateNotification();
			}else if ("com.iflytek.PlayPauseEVENT".equals(action)) {
				// Notification buttons go through the same handlers as the on-screen buttons, so
				// the loading block and the 3 s next gate apply to them too; the click is reported
				// afterwards.
				fragment.processPlayPause();
				ClickEventReporter.reportPlayControlPlayPause(fragment.getActivity());
			}else if ("com.iflytek.NEXT_EVENT".equals(action)) {
				fragment.processNext();
				ClickEventReporter.reportPlayControlNext(fragment.getActivity());
			}else if ("com.iflytek.CLOSE_APP".equals(action)) {
				PandaApplication.exitAll();
				ClickEventReporter.reportPlayControlClose(fragment.getActivity());
			}else if ("com.iflytek.OPEN_APP".equals(action)) {
				fragment.openApp(fragment.getActivity());
			}else if ("com.iflytek.ACTIVITY_CHANGE".equals(action)) {
				fragment.updateNotification();
			}else if (intent.getAction().equals("com.iflytek.hipanda.resetCurMusic")) {
				// Clears the application-wide current-track fields before resetting the bar, so a
				// later setPlayingInfo or updateNotification finds no track.
				PandaApplication.CurrentMusic = null;
				PandaApplication.mCurMixMusic = null;
				fragment.resetPlayUI();
			}else if (intent.getAction().equals("com.iflytek.MUSIC_NOTIFY_BAR_STOP")) {
				// Turns off notifications until MUSIC_NOTIFY_BAR_RESUME; that event sets enable
				// again and reposts if parent mode and a track allow it.
				fragment.enable = false;
				PandaApplication.cancelMusicNotitybar();
			}else if (intent.getAction().equals("com.iflytek.MUSIC_NOTIFY_BAR_RESUME")) {
				fragment.enable = true;
				fragment.updateNotification();
			}
		}
	}
}
