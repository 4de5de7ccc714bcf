/*
 * Shows the download tasks stored in the local database and lets the user restart, pause, delete
 * or favourite them. The task rows come from DownloadTaskDao, while live status comes from the
 * DownloadTaskMgr entries held by the music service bound through MusicBinder; setTasksStatus
 * merges the two by task id into each task's process text. onCreateView creates the DAOs, binds
 * the service, registers a receiver for download broadcasts and builds the click handlers, so it
 * must run before onResume loads or refreshes the list. New downloads are requested by
 * broadcasting the task rather than by calling the binder. Favourite changes go to the remote API
 * first, and both local tables are updated only in its success callback.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.component.NetworkHelper;
import com.iflytek.component.PopupMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.DownloadTaskAdapter;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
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
import com.iflytek.hipanda.pojo.DownloadTaskMgr;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.service.MusicBinder;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.umeng.BaseFragment;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadingFragment extends BaseFragment implements android.view.View.OnClickListener,IMusicBarEvent {

	String TAG = "DownloadingFragment";
	private ListView listview;
	/**
	 * Null until the first load; onResume uses that null to choose a full load over a refresh.
	 */
	List<DownloadTask> tasks;
	/**
	 * Set only when the service connection callback fires; until then setTasksStatus returns
	 * without touching any task.
	 */
	MusicBinder binder;
	DownloadTaskDao downloadTaskDao ;
	MusicDao musicDao ;
	AppNotifyDao appNotifyDao;
	AppNotify appNotify;
	DownloadTaskAdapter adapter ;
	/**
	 * Row button handler passed to the adapter: action 1 deletes the task and action 2 toggles its
	 * favourite state.
	 */
	ItemClickListener2 clickWorker ;
	DownloadingProgressReceiver musicReceiver;
	PopupMenu popupMenu ;
	boolean pauseAll = false;   // 是否暂停下载
	/**
	 * Binding is asynchronous, so the first load usually runs with no binder; re-running
	 * setTasksStatus here fills in the statuses that load skipped.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		/** 获取服务对象时的操作 */
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (MusicBinder) service;
			setTasksStatus(tasks);
		}

		/** 无法获取到服务对象时的操作 */
		public void onServiceDisconnected(ComponentName name) {

		}
	};
	/**
	 * Keeps the popup so onClick can dismiss it, and routes its four rows to this fragment's
	 * onClick; it must be called before any row is tapped, because onClick dereferences popupMenu.
	 */
	public void setMenuParam(PopupMenu popup)
	{
		popupMenu = popup; 	
		View v = popup.ConentView;	
		LinearLayout ll_popup_dele = (LinearLayout) v.findViewById(R.id.ll_popup_dele);
		LinearLayout ll_popup_down = (LinearLayout) v.findViewById(R.id.ll_popup_down);
		LinearLayout ll_popup_pause = (LinearLayout) v.findViewById(R.id.ll_popup_pause);
		LinearLayout ll_popup_start = (LinearLayout) v.findViewById(R.id.ll_popup_start);	
		ll_popup_dele.setOnClickListener(this);
		ll_popup_down.setOnClickListener(this);
		ll_popup_pause.setOnClickListener(this);
		ll_popup_start.setOnClickListener(this);			
	}
	@Override
	public void onResume()
	{	
		super.onResume();
		// The first visit builds the adapter; later visits only recompute the playing and selected
		// marks on the list already shown.
		if(tasks == null)
		{
			loadData();
		}
		else{
			//更新正在播放与选择状态
			int index = CommonUtil.formatTasks(tasks,PandaApplication.CurrentMusic, "DownloadingFragment") ;
			CommonUtil.selected(listview, index) ;
		}
	
	}
	/**
	 * If getAllTasks throws, tasks keeps its previous value (null on a first load) and the adapter
	 * is still built from it.
	 */
	private void loadData()
	{
		try {
			tasks = downloadTaskDao.getAllTasks();
			//更新正在播放与选择状态
			int index = CommonUtil.formatTasks(tasks,PandaApplication.CurrentMusic, "DownloadingFragment") ;
			CommonUtil.selected(listview, index) ;
		
		} catch (Exception e) {
			e.printStackTrace();
		}		
		adapter = new DownloadTaskAdapter(getActivity(), tasks,1);
		listview.setAdapter(adapter);
		adapter.setItemClickListener(clickWorker);   // 给控件的事件加上监听器，外面处理
		// This has an effect only if the service is already bound; otherwise the connection
		// callback applies the statuses.
		setTasksStatus(tasks);
	}
	 /**
	  * Reloads the rows and hands the new list to the existing adapter; it returns early when
	  * detached, or before loadData has created the adapter.
	  */
	 final void  update()
	{
		if(getActivity()== null || adapter == null) return;
		try {
			tasks = downloadTaskDao.getAllTasks();
			//更新正在播放与选择状态
			int index = CommonUtil.formatTasks(tasks,PandaApplication.CurrentMusic, "DownloadingFragment") ;
			CommonUtil.selected(listview, index) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.setTasks(tasks);
		setTasksStatus(tasks);
	}
	/**检查任何下载任务的状态
	 */
	final void  setTasksStatus(List<DownloadTask> l)
	{
		if(binder == null || l == null || l.size() <= 0) return;
		// Each task is matched to a manager by a linear search on the id, so the cost is tasks
		// times managers.
		List<DownloadTaskMgr> downloadManager = binder.getDownloadTasks();
		DownloadTaskMgr m=null ;
		for(DownloadTask t: l)
		{
			// Reset on every task so that a match for the previous task does not carry over.
			m =null ;
			for(DownloadTaskMgr mgr:downloadManager)
			{
				if(mgr.getTask().getId().equals(t.getId()))
				{
					m=mgr;
					break;
				}
			}
			if(m!= null && m.getController() != null)
			{
				// Controller status becomes display text: 0 waiting, 1 downloading, 2 paused, 3
				// download error.
				switch (m.getController().getStatus()) {
				case 0:
					t.setProcess("等待下载");
					break;
				case 1:
					t.setProcess("正在下载");
					break;
				case 2:
					t.setProcess("暂停下载");
					break;
				case 3:
					// For status 3 the text is the error text whether or not musicDao has a
					// record, and exceptions from the lookup are swallowed.
					try {
						if(musicDao.getTask(t.getId()) == null)
						{
							t.setProcess("下载异常");
							break;
						}
					} catch (Exception e) {
					}
					t.setProcess("下载异常");
					break;
				default:
					break;
				}
				m.invalidate();
			}
			else 
				t.setProcess("暂停下载");			
		}
		
		if(adapter!= null)
			adapter.notifyDataSetChanged();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.pandamusic_listview, null);
		downloadTaskDao = new DownloadTaskDao(getActivity()) ;
		musicDao = new MusicDao(getActivity());
		appNotifyDao = new AppNotifyDao(getActivity());
		// If this read fails, appNotify stays null; the favourite success callbacks use it later.
		try {
			appNotify = appNotifyDao.getAppNotify();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		Intent in = new Intent(this.getActivity(), MusicService.class);
		// BIND_AUTO_CREATE starts the service if needed; the binder arrives later through conn.
		getActivity().bindService(in, conn, getActivity().BIND_AUTO_CREATE);

		listview = (ListView) v.findViewById(R.id.lv_contents);
		// Tapping a row toggles that task's download: pause if running, retry if failed, resume if
		// stopped, or broadcast a new request if the service has no manager for it.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// 若有任务处于展开操作状态，只收起它
				for (DownloadTask d: tasks)
				{
						if(d.getIsOpenAction())
						{
							d.setIsOpenAction(false);
							// Only the first open row is collapsed, and the tap does nothing else.
							return;
						}
				}
				
				// Keeps a single selected row by clearing every other selection before marking the
				// tapped one.
				for (DownloadTask t : tasks) {
					if (t.getIsSelect())
						t.setIsSelect(false);
				}
				tasks.get(position).setIsSelect(true);
				
				boolean  bOK =false;
				for (DownloadTaskMgr t : binder.getDownloadTasks()) {
					
					if(t.getTask().getId().equals(tasks.get(position).getId())) 
					{
						bOK = true;
						if(t.getController().isRunning())
						{
							t.getController().pause();
							tasks.get(position).setProcess("暂停下载");
							String titlecd = t.getTask().getFileName();
							Log.i(titlecd, "暂停下载");
						}
						else
						{
							// Status 3 is the failed state: if the music record or the file is
							// missing, the task is queued again and the list is reloaded; if both
							// exist, the leftover download row is deleted instead.
							if(t.getController().getStatus() == 3)
							{
								try {			
										Music test  = musicDao.getTask(t.getTask().getId());
										//检查数据库中是否存在
										if(test == null) //如果不存在，从新下载
										{
											//添加到下载任务
											binder.addDownloadTask(t);
											update();
										}
										else 
										{
											//检查文件是否存在
											if(!FileHelper.isExist(t.getTask().toMusic()))
											{
												binder.addDownloadTask(t);
												update();
											}
											else{
												//得去数据库清理记录
												downloadTaskDao.deleteTask(t.getTask().getId());
												// Removal relies on DownloadTask equality between
												// the manager's task object and the list entry.
												tasks.remove(t.getTask());
												if(getActivity() != null && adapter!= null)
													adapter.notifyDataSetChanged();
											}
										}				
								} catch (Exception e) {}	
							}
							else
							{
								// Any other non-running status resumes the download and shows the
								// waiting text until progress broadcasts arrive.
								t.getController().resume(); //继续下载本首
								tasks.get(position).setProcess("等待下载");
								String titlecd =t.getTask().getFileName();
								Log.i(titlecd, "等待下载");
							}
							
						}
						break;
					}
				}
				// No manager matched, so the task is broadcast with action MESSAGE_DownloadMusic,
				// using the same string as the extra key.
				if(!bOK)
				{
					
					tasks.get(position).setProcess("等待下载");
					Log.i("建立下载任务", "等待下载");
					Intent awakeBI = new Intent();
					// 设置Action
					awakeBI.setAction("com.iflytek.MESSAGE_DownloadMusic");
					Bundle bundle = new Bundle();
					bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", tasks.get(position));
					awakeBI.putExtras(bundle);
					getActivity().sendBroadcast(awakeBI);
					
				} 
			}
		});
		
		clickWorker = new ItemClickListener2()
		{
			// listview按钮处理触发
			public void ListViewtClick(int i,Object v) {
				DownloadTask task = (DownloadTask) v;
				
				// Action 1 deletes the database row and then drops the entry from the list; a
				// failure logs the error and shows a failure message without changing the list.
				if(i==1)
				{

					try {
						//删除任务
						DownloadTaskDao musicDao =new DownloadTaskDao(getActivity()) ;
						musicDao.deleteTask(task.getId()) ;
						tasks.remove(task);
						adapter.notifyDataSetChanged();
						TipMsgHelper.ShowMsg(getActivity(), "删除 "+ task.getFileName() +" 成功");
						
						
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "Error: ", e);
						TipMsgHelper.ShowMsg(getActivity(), "删除 "+task.getFileName()+" 失败");
					}
					
				}
				else if(i == 2)  //收藏操作
				{
					
					
					// Daily-fuel tasks cannot be favourited; a message explains this and nothing
					// is sent.
					if(task.getIsDaydayFuel())
					{
						TipMsgHelper.ShowLMsg(getActivity(), getString(R.string.DAYFuel));
						return;
					}

					
					if(task.getIsDaydayFuel())  //如果为每日加油站音乐，不能收藏
					{
						TipMsgHelper.ShowLMsg(getActivity(), getString(R.string.DAYFuel));
						return;
					}
					
					// Stops here when CommonUtil.isLogin reports false, since the request needs
					// the user's uid.
					if(!CommonUtil.isLogin(getActivity())) return;

					
					// An already favourite task sends iscollect false to remove the favourite;
					// otherwise the else branch sends true.
					if(task.getIsFavourite())  //当前处于收藏状态
					{
						Map<String, String> p = new HashMap<String, String>();
						p.put("uid", APPSettingHelper.User.getUid());
						p.put("guid", task.getId());
						p.put("iscollect","false"); //收藏标志为false
						XBAPIHelper.postFavourite(p,new Listener(){
							public void onSuccess(Object response) {

								try {
									// Both tables are updated so that other lists agree; the
									// in-memory flag changes only after the server confirms.
									musicDao.updateFavourite(false, task.getId());
									downloadTaskDao.updateFavourite(false, task.getId());	
								} catch (SQLException e) {
									e.printStackTrace();
								}
								
								TipMsgHelper.ShowMsg(getActivity(), "取消收藏 "+task.getFileName()+" 成功");
								task.setIsFavourite(false);
							}
							public void onError(NetroidError error) {	
	
								TipMsgHelper.ShowMsg(getActivity(), "取消收藏 "+task.getFileName()+" 失败");
							}
						},getActivity());
					}
					else{
						//当前处于未收藏状态，此时收藏
						Map<String, String> p = new HashMap<String, String>();
						p.put("uid", APPSettingHelper.User.getUid());
						p.put("guid", task.getId());
						p.put("iscollect","true");
						XBAPIHelper.postFavourite(p,new Listener(){
							public void onSuccess(Object response) {
								
								try {
									musicDao.updateFavourite(true, task.getId());
									downloadTaskDao.updateFavourite(true, task.getId());	
									// Flags the favourites list as changed and persists the flag
									// so that the favourites screen can refresh.
									appNotify.setNotifyMyFavourite(true) ;  //刷新收藏夹状态
									appNotifyDao.saveAppNotify(appNotify);
								} catch (SQLException e) {
									e.printStackTrace();
								}	
								
								TipMsgHelper.ShowMsg(getActivity(), "收藏 "+task.getFileName()+" 成功");
								task.setIsFavourite(true);
								IntegralHelper.getInstance(getActivity().getApplication()).uploadIntegral("2009", 0) ;// 收藏
							}
							public void onError(NetroidError error) {
								
								TipMsgHelper.ShowMsg(getActivity(), "收藏 "+task.getFileName()+" 失败");
							}
						}, getActivity());
					}
					// Runs right after the request is sent; the callbacks change the flag later
					// without refreshing the adapter themselves.
					adapter.notifyDataSetChanged();	
				}
			}
		};
		
		// The receiver listens for finish, progress, pre-execute and error broadcasts, and is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		// 注册Action
		filter.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
		// 注册Action
		filter.addAction("com.iflytek.MESSAGE_DownloadingMusic");
		// 注册Action
		filter.addAction("com.iflytek.MESSAGE_DownloadMusicOnPreExecute");
		// 注册Action
		filter.addAction("com.iflytek.MESSAGE_DownloadingError");
		musicReceiver = new DownloadingProgressReceiver(this);
		getActivity().registerReceiver(musicReceiver, filter);
		
		return v;
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unbinds only if a connection was made, which is shown by binder being set.
		if(conn != null && binder != null)
			getActivity().unbindService(conn);
		if(musicReceiver != null)
			getActivity().unregisterReceiver(musicReceiver);
	}
	@Override
	public void onClick(View v) {
		Map<String, String> p =null;
		switch (v.getId()) {
		// This row favourites every task not yet favourited in one request, but only for a
		// logged-in user with a network connection.
		case R.id.ll_popup_dele:
			if(CommonUtil.isLogin(getActivity()))
			{
				NetworkHelper n= new NetworkHelper();
				if(!n.isNetworkConnected(getActivity()))
				{ popupMenu.dismiss();
					return;
				}
				
				//查询本地收藏状态
				StringBuilder guids =new StringBuilder();
				// Ids are joined with commas: ids a and b give "a,b,", and the trailing comma is
				// removed below to give "a,b".
				for (DownloadTask d: tasks)
				{
					Music item =d.toMusic();

					if(!item.getIsFavourite())
					{
						guids.append(item.getId())
						.append(",");
					}
				}
				//检查是否有未收藏的款目
				String theguid = guids.toString();
				// If every task is already a favourite, no request is sent and the popup just
				// closes.
				if(!Strings.isNullOrEmpty(theguid))
				{
					guids.deleteCharAt(guids.length() - 1) ; // 删除最后一个,号
					p  = new HashMap<String, String>();
					p.put("uid", APPSettingHelper.User.getUid());
					p.put("guid", guids.toString());
					p.put("iscollect","true");
					
					XBAPIHelper.postFavourite(p,new Listener(){
						public void onSuccess(Object response) {
							// On success, tasks that are already favourite or are daily-fuel tasks
							// are skipped; each of the rest is marked and saved in both tables.
							for ( DownloadTask item: tasks)   
							{	
								//已经收藏
								if(item.getIsFavourite() || item.getIsDaydayFuel())
								{
									continue;
								}
								
								item.setIsFavourite(true);
								try {
									
									musicDao.updateFavourite(true, item.getId());
									downloadTaskDao.updateFavourite(true, item.getId());
								} catch (SQLException e) {               	
									e.printStackTrace();
								}
							}
							try {
								
								appNotify.setNotifyMyFavourite(true) ;  //刷新收藏夹状态
								appNotifyDao.saveAppNotify(appNotify);
								} catch (SQLException e) {
									e.printStackTrace();
								}
							IntegralHelper.getInstance(getActivity().getApplication()).uploadIntegral("2009", 0) ;// 收藏
							TipMsgHelper.ShowMsg(getActivity(), "收藏成功");
							adapter.notifyDataSetChanged();
						}
						
						public void onError(NetroidError error) {
				
							TipMsgHelper.ShowMsg(getActivity(), "收藏失败");
						}
					},this.getActivity());
				}
				
				popupMenu.dismiss();
			}		

			break;
		// Stops every controller in the service, deletes every task row read freshly from the
		// database, and shows a new adapter on the emptied list.
		case R.id.ll_popup_down:
			// 停止并清空全部下载任务
			try {
				List<DownloadTaskMgr> mgrs = binder.getDownloadTasks();
				for (int i = 0; i < mgrs.size(); i++)
				{
					mgrs.get(i).getController().stop();
				}
				DownloadTaskDao dao = new DownloadTaskDao(getActivity());
				tasks = dao.getAllTasks();
				for (int i = 0; i < tasks.size(); i++)
				{
					dao.deleteTask(tasks.get(i).getId());
				}
				tasks.clear();
				adapter = new DownloadTaskAdapter(getActivity(), tasks, 1);
				listview.setAdapter(adapter);
				adapter.setItemClickListener(clickWorker);
			} catch (Exception e) {
				e.printStackTrace();
			}

			popupMenu.dismiss();
			break;
		// Does nothing but close the popup when offline; otherwise it pauses every controller and
		// then broadcasts each task as a new download request, showing it as waiting and clearing
		// pauseAll.
		case R.id.ll_popup_pause:

			NetworkHelper n= new NetworkHelper();
			if(!n.isNetworkConnected(getActivity()))
			{
				popupMenu.dismiss();
				return ;
			}
			for (DownloadTaskMgr mgr: binder.getDownloadTasks())
			{
				mgr.getController().pause();
			}
			for (DownloadTask t: tasks)
			{
				
				Intent awakeBI = new Intent();
				// 设置Action
				awakeBI.setAction("com.iflytek.MESSAGE_DownloadMusic");
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", t);
				awakeBI.putExtras(bundle);
				getActivity().sendBroadcast(awakeBI);
				
				t.setIsdownLoad(true);
				
			}
			for (DownloadTask t: tasks)
			{					
					t.setProcess("等待下载");
					String titlecd =t.getFileName();
					Log.i(titlecd, "等待下载");
			}
			pauseAll = false;
			adapter.notifyDataSetChanged();		
			popupMenu.dismiss();
			break;
		// Pauses every controller, shows every row as paused and sets pauseAll.
		case R.id.ll_popup_start:
			
			List<DownloadTaskMgr> l =	  binder.getDownloadTasks();
			for (int i= 0; i<l.size();i++)
			{
				l.get(i).getController().pause();
			}
			
			for (DownloadTask t: tasks)
			{
				t.setProcess("暂停下载");
				String titlecd =t.getFileName();
				Log.i(titlecd, "暂停下载");
				
			}
			pauseAll = true;
			adapter.notifyDataSetChanged();		
			popupMenu.dismiss();
			break;
		}
		
	}
	
	/**
	 * Copies the list's favourite flag onto the current music; on NextMusic it moves the selection
	 * to the next track, but only when playback was started from this fragment.
	 */
	@Override
	public void fireEvent(String todo) {
		PandaApplication.PlayListTitle ="正在下载";

		if(PandaApplication.CurrentMusic != null)
		{
			Music musicT = PandaApplication.CurrentMusic;
			for (DownloadTask t : tasks) {
				if(t.getId().equals(musicT.getId()))
				{
					musicT.setIsFavourite(t.getIsFavourite());
				}
			}

		}
		if(todo.equals("NextMusic"))
		{
			if(PandaApplication.CurrentMusic == null)
				return;
			if(!"DownloadingFragment".equals(PandaApplication.CurrentFrom))
				return;
			// The selection follows MusicService's next track, which is matched to the list by id.
			Music next = MusicService.getNextMusic(PandaApplication.CurrentMusic.getId());
			for (DownloadTask t : tasks) {
				if(t.getId().equals(next.getId()))
					t.setIsSelect(true); 
				else
					t.setIsSelect(false);
			}
		}
		
	}
	
}
