/*
 * Shows a list of daily items fetched over HTTP, keeps the highlighted row in step with whatever
 * is playing, and passes play and download requests to other components as broadcasts.
 * onCreateView builds the view and queues the list request. It shows a loading dialog that is
 * dismissed on success or error, and registers a receiver for download-finished and
 * playback-prepared broadcasts, which onDestroy unregisters. The highlighted row is found by
 * comparing each item's daily post ID with the static PandaApplication.CurrentGroup, or with the
 * current Music's id. fireEvent publishes this list as the app-wide play list, type 0, before play
 * broadcasts the chosen group.
 */
package com.iflytek.hipanda.fragment.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.adapter.SongListAdapter;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.LoadingDialog;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.StatisticsHelper;
import com.iflytek.hipanda.common.StatisticsHelper.UploadStaticsParam;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.dao.AppNotifyDao;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.BaseFragment;
import com.iflytek.umeng.ClickEventReporter;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class DayDayFuelFragment extends BaseFragment implements IMusicBarEvent
{
	private MyMusicDownloadReceiver musicReceiver;
	SongListAdapter adapter;
	/**
	 * Parsed list from the server, null until the request succeeds; the adapter, row clicks and
	 * play all index into it by list position.
	 */
	List<GetDailyDTO> datas;
	ListView listviewSong;
	LoadingDialog loadingDialog;
	/**
	 * Handles button codes from inside a row: 2 shows a share tip, 4 starts a download; any other
	 * code is ignored. The adapter receives it in onSuccess.
	 */
	ItemClickListener2 clickWorker;//item_click_listener
	private DownloadTaskDao downloadTaskDao;
	private AppNotifyDao appNotifyDao;
	private MusicDao musicDao;
	private AppNotify appNotify;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		 View v=inflater.inflate(R.layout.build_me, null);
		 listviewSong=(ListView)v.findViewById(R.id.listview);
	     musicDao = new MusicDao(this.getActivity()); 
	     downloadTaskDao = new DownloadTaskDao(this.getActivity()); 
	     appNotifyDao=new AppNotifyDao(this.getActivity());
	     try {
			// A failed read only prints the stack trace and leaves appNotify null.
			appNotify = appNotifyDao.getAppNotify();
		} catch (SQLException e2) {
			e2.printStackTrace();
		}
	    ImageView img_info=(ImageView)v.findViewById(R.id.img_info);
	    img_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(getActivity(), SystemMenuWindow.class);
		        myIntent.putExtra("CHILD_WINDOW_NAME","daydayhelp");
		        getActivity().startActivity(myIntent);	
			}
		});
		//获取设置孩子年龄
		int splitAge = APPSettingHelper.getInt(getActivity(), "split_age");
		// A stored age of 0 is sent as -1, so split_age 0 produces ages=-1 in the query.
		if(splitAge==0)
			splitAge = -1;
		final String dateTime = CommonUtil.format(new Date(), "yyyy-MM-dd");
		// Asks for 30 days of items, with the date formatted yyyy-MM-dd; the same dateTime string
		// is also handed to the adapter.
		String requestURL = String.format("http://hipanda.example/ResDaily/GetDailyList?ages=%s&date=%s&days=%s", splitAge,dateTime,30);
		StringRequest req = new StringRequest(requestURL,new Listener<String>(){
			@Override
			public void onSuccess(String response) {
				loadingDialog.dismiss();
				try{
					// The body must be a JSON array of GetDailyDTO; a parse or adapter failure is
					// caught below and only printed, so the list stays without an adapter.
					datas= JSON.parseObject(response, 
			        		new TypeReference<List<GetDailyDTO>>() {});    
					adapter = new SongListAdapter(DayDayFuelFragment.this.getActivity(), datas,dateTime);
					adapter.setItemClickListener(clickWorker);
					//选中当前正在播放的
					if(PandaApplication.PlayListType==0&&PandaApplication.CurrentGroup!=null)
					for(int i=0,j=datas.size();i<j;i++)
					{
						if(datas.get(i).getDailyPostID().equals(PandaApplication.CurrentGroup.getDailyPostID()))
						{
							adapter.setSelectedPosition(i);
						}
					}
					listviewSong.setAdapter(adapter);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(NetroidError error) {
				loadingDialog.dismiss();
				TipMsgHelper.ShowMsg(getActivity(), "当前无网络哦!!!");
			}

		});
		req.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(this.getActivity()).add(req);
		//显示下载进度框
		loadingDialog = DialogHelper.getIt(this.getActivity()).GetLoadingDialog(0);
		loadingDialog.show();
		listviewSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				GetDailyDTO group = datas.get(position);
				// A tap while any row has its action popup open only closes every popup and does
				// not play. For example, with row 3's popup open, a tap on row 5 closes it and row
				// 5 stays unplayed.
				boolean IsPop=false;
			    for (GetDailyDTO m : datas) {
			    	if(m.getIsOpenAction())IsPop=true;
			    	 m.setIsOpenAction(false);
					}
			    if(IsPop){
			    	//正在展示弹窗
			    	adapter.notifyDataSetChanged();
			    	return;
			    }
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
				play(position);
				// Reports statistics event type 21 with the tapped item's daily post ID.
				uploadStatisticsEvent(datas.get(position).getDailyPostID());
			}

		});
		clickWorker = new ItemClickListener2() {
			
			@Override
			public void ListViewtClick(int view, Object objParam) {
				GetDailyDTO music = (GetDailyDTO) objParam;
				switch (view) {
				case 2://分享
					TipMsgHelper.ShowLMsg(getActivity(),getString(R.string.build_item_share_tip));
					break;
				case 4://下载
					download(music);
					//友盟统计按钮点击量
					ClickEventReporter.reportDailyMoreDownload(getActivity());
					break;
				default:
					break;
				}
			}
		};
		//注册音频下载完毕后，接收广播
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
		filter2.addAction("com.iflytek.MusicPlayStartPrepared");
		musicReceiver = new MyMusicDownloadReceiver();
		getActivity().registerReceiver(musicReceiver, filter2);
		return v;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (musicReceiver != null) {
			getActivity().unregisterReceiver(musicReceiver);
		}
	}
	/**
	 * 播放每日推荐列表
	 */
	public void play(int position)
	{
		GetDailyDTO path=datas.get(position);
		// Resets the static inner index to 0. fireEvent then registers datas as the shared play
		// list, and only after that is the selected group broadcast under a key equal to its
		// action name.
		PandaApplication.DayDayFuelInnerIndex=0;
		fireEvent("playMusic");

		Intent intent = new Intent();
		intent.setAction("com.iflytek.MESSAGE_PLAYWithGroup");
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.iflytek.MESSAGE_PLAYWithGroup", path);
		intent.putExtras(bundle);
		this.getActivity().sendBroadcast(intent);
	}
	
    final void  uploadStatisticsEvent(String id){
		//上报统计事件
    	UploadStaticsParam param=new UploadStaticsParam(this.getActivity(), 21,id);
		(new StatisticsHelper()).uploadStatistics(param);
	}
	/**
	 * 下载音频到手机
	 */
	final void download(final GetDailyDTO music)
	{
		//入库下载任务表
		DownloadTask task = music.toDownloadTask();
		// A failed save is swallowed, and the download broadcast is still sent.
		DownloadTaskDao dao = new DownloadTaskDao(this.getActivity());
		try {
			dao.saveTask(task);
		} catch (Exception e) {
		}
		//通过广播，发送下载请求
		Intent intent = new Intent();
		intent.setAction("com.iflytek.MESSAGE_DownloadMusic");
		Bundle bundle = new Bundle();
		// When the download finishes, the receiver below matches the returned task's id against
		// each item's daily post ID.
		bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", task);
		intent.putExtras(bundle);
		this.getActivity().sendBroadcast(intent);
		
		TipMsgHelper.ShowMsg(getActivity(), "开始下载 《"+music.getTitle()+"》");
	}
	
	/**
	 * 从其它界面回来之后刷新列表
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		//选中当前正在播放的
		if(PandaApplication.CurrentGroup!=null&&datas!=null)
		{
			// Unlike onSuccess, this ignores PlayListType and stops at the first matching row.
			for(int i=0,j=datas.size();i<j;i++)
			{
				if(datas.get(i).getDailyPostID().equals(PandaApplication.CurrentGroup.getDailyPostID()))
				{
					adapter.setSelectedPosition(i);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void fireEvent(String type) {
		// Every call, whatever its type, makes the daily list the current play list.
		PandaApplication.PlayListTitle="每日推荐";
		PandaApplication.PlayListType=0;
		PandaApplication.DayDayFuelPlayList=datas;
		// Only "NextMusic" moves the highlight, to the group that MusicService.getNextDailyGroup
		// returns for the current post ID; "playMusic" from play does only the registration above.
		if(type.equals("NextMusic"))
		{
			if(PandaApplication.CurrentGroup!=null)
			{
				//获取下一组对象
				GetDailyDTO nextMusic = MusicService.getNextDailyGroup(PandaApplication.CurrentGroup.getDailyPostID());
				for(int i=0,j=datas.size();i<j;i++)
				{
					if(datas.get(i).getDailyPostID().equals(nextMusic.getDailyPostID()))
					{
						adapter.setSelectedPosition(i);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Highlights the row whose daily post ID equals the music id; a null music or an unloaded list
	 * leaves the selection unchanged.
	 */
	final void updatePlayCursor(Music music) {
		if (music == null||datas==null)
			return;
		for(int i=0,j=datas.size();i<j;i++)
		{
			if(datas.get(i).getDailyPostID().equals(music.getId()))
			{
				adapter.setSelectedPosition(i);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	class MyMusicDownloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts arriving after the fragment has lost its activity are ignored.
			if(DayDayFuelFragment.this.getActivity()==null)return;
			if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
				Bundle bundle = intent.getExtras();
				DownloadTask task = (DownloadTask) bundle
						.getSerializable("com.iflytek.MESSAGE_DownloadMusicFinish");
				// Marks only the first row with a matching ID as downloaded; the adapter refreshes
				// even when no row matched.
				if(task!=null&&datas!=null)
				{
					if (task != null) {
						for (GetDailyDTO m : datas) {
							if (m.getDailyPostID().equals(task.getId())) {
								m.setIsdownLoad(true);
								break;
							}
						}
					}
				}
				if(adapter!=null)
				adapter.notifyDataSetChanged();
				
			}
			else if(intent.getAction().equals("com.iflytek.MusicPlayStartPrepared"))//播放按钮改变提示
			{
				// Fires when playback is prepared, so the highlight follows the track that is now
				// current.
				Music music=PandaApplication.getCurMusic();
				updatePlayCursor(music);
			}
		}
	}
}
