/*
 * Shows one paid album: it fetches the album's detail with a Netroid GET keyed by dataId and hands
 * the reply to PayAlbumDetailDataCallback, then lets the user play, favourite, download, share,
 * praise or buy the album. The isNeedScore and isExchanged flags, read from the launching intent,
 * decide how much is open: an album that costs score and is not yet exchanged lets only its first
 * two items play, and taps on the other items open the purchase window. Playback is started by
 * broadcast, and the highlighted row is tracked through each item's select flag. Two broadcast
 * receivers are registered in onCreateView and unregistered in onDestroy.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.component.AutoListView.OnLoadListener;
import com.iflytek.component.AutoListView.OnRefreshListener;
import com.iflytek.component.ImageLoader;
import com.iflytek.component.NetworkHelper;
import com.iflytek.component.PopupMenu;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.AlbumItemAdapter;
import com.iflytek.hipanda.adapter.ItemClickListener2;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.dao.AppNotifyDao;
import com.iflytek.hipanda.dao.MusicDao;
import com.iflytek.hipanda.dao.PraiseDao;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.ActivityUtils;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.LoadingDialog;
import com.iflytek.hipanda.common.IMusicBarEvent;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.PostByParamsRequest;
import com.iflytek.hipanda.common.QuickDownloadHelper;
import com.iflytek.hipanda.common.QuickFavouriteHelper;
import com.iflytek.hipanda.common.ShareHelper;
import com.iflytek.hipanda.common.ShareHelper.ShareInfo;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.common.ToastDialog;
import com.iflytek.hipanda.common.UMengConstants;
import com.iflytek.hipanda.common.XBAPIHelper;
import com.iflytek.hipanda.dao.DownloadTaskDao;
import com.iflytek.hipanda.pojo.AppNotify;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DTOHelper;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.pojo.PraiseDTO;
import com.iflytek.hipanda.service.MusicService;
import com.iflytek.hipanda.view.ExpenseConfirmWindow;
import com.iflytek.umeng.BaseFragment;
import com.iflytek.umeng.ClickEventReporter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own buttons, the pull-to-refresh and load-more listener for
 * the list, and the music bar event sink through fireEvent.
 */
public class PayAlbumDetailFragment extends BaseFragment implements OnClickListener,OnLoadListener,OnRefreshListener,IMusicBarEvent
{
	/**
	 * Notified whenever select, favourite or download flags change so the list rows redraw.
	 */
	AlbumItemAdapter adapter;

	/**
	 * Null until the first load, and onResume uses that null to decide whether to fetch. Positions
	 * from clicks index straight into this list.
	 */
	List<BestAlbumItemDTO> bestAlbumItemDTOList;
	AlbumDescriptionFragment albumDescriptionFragment;
	
	MusicDao musicDao;
	DownloadTaskDao downloadTaskDao;
	AppNotifyDao appNotifyDao;
	AppNotify appNotify;
	private TextView albumName;
	private ImageView imageViewBanner;
	ListView listviewSong;
	/**
	 * Receives the download-finished and play-prepared broadcasts for as long as this fragment
	 * lives.
	 */
	PayAlbumDetailDownloadReceiver musicReceiver;
	
	ItemClickListener2 clickWorker;
	
	private View menuBtnView;
	private PopupMenu popupMenu;
	ViewPager viwPager;
	private LinearLayout packUp;
	private FrameLayout frameLayoutPackUp;
	/**
	 * Receives the exchange broadcast. It is registered next to musicReceiver and released with it
	 * in onDestroy.
	 */
	ExchangeReceiver exchangeReceiver;
	boolean isDirectPlay;
	/**
	 * Shared by every request. Each new request replaces it, so a callback that needs its own
	 * dialog must capture it first, as uploadPraise does.
	 */
	LoadingDialog loadingDialog;
	TextView titleView;
	View thisView;
	private TextView suitAge;
	TextView buyedCount;
	TextView praiseCount;
	
	private View playAll;
	private TextView remark;
    TextView more_total;
    private TextView more_author;
    private ImageView moreImg;
    
    Button buyBtn;
    View praiseButton;
    View buyDescContainer;
    
    /**
     * Together with isNeedScore this gates playback. Both default to false and are set only from
     * the intent's album data in onCreateView.
     */
    boolean isExchanged;
    boolean isNeedScore;
    
    /**
     * Null when the page was opened from the notification bar or from search. downloadAll and
     * shareAll then do nothing, and gotoBuyPage passes the null on.
     */
    BestAlbumDTO currentWindowData;
    String dataId;
    
    PraiseDao praiseDao;
    
    private final int UPDATE = 100;
    
	/**
	 * updateMenu does nothing until this view has been set.
	 */
	public void setMenuBtnView(View menuBtnView)
	{
		this.menuBtnView = menuBtnView;
	}

	public void setTitleTextView(TextView titleTextView) 
	{
		this.titleView = titleTextView;
	}
	
	/**
	 * Needs score and exchanged: shows the menu, disables the buy button and shows the operation
	 * bar. Needs score but not exchanged: hides both. No score: just shows the menu. buyBtn and
	 * the fragment view must already exist, which holds from onResume onward.
	 */
	final void updateMenu()
	{
		if(menuBtnView != null)
		{
			if(isNeedScore)
			{
				if(isExchanged)
				{
					menuBtnView.setVisibility(View.VISIBLE);
					buyBtn.setText("已兑换");
					buyBtn.setEnabled(false);
					setOperationBarVisible(true);
				}
				else
				{
					// INVISIBLE rather than GONE keeps the menu's space in the title bar.
					menuBtnView.setVisibility(View.INVISIBLE);
					setOperationBarVisible(false);
				}
			}
			else
			{
				menuBtnView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	/**
	 * onLoad fetches another page only while page is below totalPageCount, so with the starting
	 * value of 1 nothing is loaded until that count is raised. onRefresh resets page to 1.
	 */
	int totalPageCount=1, pageSize = 10,page=1;
	private final String TAG = "BestAlbumDetailFragment";
	/**
	 * Builds the detail URL from dataId and the current user's uid. refreshOpt is passed to the
	 * callback unchanged: 0 for the first load or a refresh, 1 for load more, 100 after a purchase
	 * result.
	 */
	void BindBestAlbumData(final int refreshOpt) {
		
		String url = String.format("http://content.example/ResCategory/GetPackageSingle?packageid=%s&uid=%s", 
				dataId,
				APPSettingHelper.User.getUid());
		
		Log.i("BindBestAlbumData", url);
		
		com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url,
				new PayAlbumDetailDataCallback(this, refreshOpt));

		request.addHeader("Accept-Encoding", "gzip, deflate");
		// A new request queue is created for each call.
		Netroid.newRequestQueue(getActivity()).add(request);

		// The dialog is shown after the request is queued and kept in the field so it can be
		// dismissed later.
		loadingDialog = DialogHelper.getIt(getActivity()).GetLoadingDialog(0);
		loadingDialog.show();

		return;
	}
	
	ImageLoader loader = new ImageLoader();
	
	/**
	 * Fills the header from a server DTO, reading that DTO's own need-score and exchanged flags.
	 * The isNeedScore and isExchanged fields are not changed here.
	 */
	final void setViewInfo(BestAlbumDTO item)
	{

		loader.loadImage(item.getBanner(), null, imageViewBanner);
		
		if(!TextUtils.isEmpty(item.getAuthor()))
		{
			more_author.setText("作者：" + item.getAuthor());
			more_author.setVisibility(View.VISIBLE);
		}
		else
		{
			more_author.setVisibility(View.INVISIBLE);
		}
		
		// The exchange description is written only when it is non-empty, so otherwise the previous
		// text stays.
		if(!TextUtils.isEmpty(item.getExchangeDesc()))
		{
			suitAge.setText(item.getExchangeDesc());
		}
		
		buyedCount.setText(this.getString(R.string.already_buy_count, item.getExchangeCount()));
		praiseCount.setText(this.getString(R.string.latest_praise, item.getPraiseCount()));
		
		if(item.getIsNeedScore())
		{
			buyBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			buyBtn.setVisibility(View.GONE);
		}

		
		// When not exchanged the label is the score cost followed by the currency suffix, for
		// example a score of 30 gives 30 followed by that suffix. Nothing here re-enables the
		// button.
		if(!item.getUserIsExchange())
		{
			buyBtn.setText(item.getScore() +"竹笋");
		}
		else
		{
			buyBtn.setText("已兑换");
			buyBtn.setEnabled(false);
		}
		
		// The operation bar is hidden only for an album that needs score and is not exchanged.
		// Every other combination shows it.
		if(item.getIsNeedScore())
		{
			if(!item.getUserIsExchange())
			{
				setOperationBarVisible(false);
			}
			else
			{
				setOperationBarVisible(true);
			}
		}
		else
		{
			setOperationBarVisible(true);
		}
		
		
		String remarkStr = item.getDescribes();
		
		// The isEmpty check guards the trim against null. A blank description leaves the current
		// remark text unchanged.
		if(!TextUtils.isEmpty(remarkStr) && remarkStr.trim().length()!=0)
		{
			remark.setText(remarkStr.trim());
		}
	}
	
	/**
	 * Builds a two-page pager: page 0 is the song list and page 1 is the album description. It
	 * must run after thisView is set, and it creates listviewSong, which onCreateView then wires
	 * up.
	 */
	private void initViewPage()
	{
		ArrayList<View> listViews = new ArrayList<View>();
		BestAlbumDTO albumDTO = (BestAlbumDTO)this.getActivity().getIntent().getSerializableExtra("CHILD_WINDOW_DATA");
		albumDescriptionFragment = new AlbumDescriptionFragment(getActivity(), albumDTO);
		// The description fragment's onCreateView is called directly to get a plain view for the
		// pager page.
		View abVier = albumDescriptionFragment.onCreateView(getActivity().getLayoutInflater(), null, null);
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		listviewSong = (ListView) mInflater.inflate(R.layout.listview_bestalbum_detail, null);
		listViews.add(listviewSong);
		listViews.add(abVier);
		viwPager = (ViewPager)thisView.findViewById(R.id.bestalbum_detailViewPage);
		MyViewPagerAdapter adapters = new MyViewPagerAdapter(PayAlbumDetailFragment.this, listViews);
		viwPager.setAdapter(adapters);
		viwPager.setCurrentItem(0);
		viwPager.setOnPageChangeListener(new MyOnPageChangeListener(PayAlbumDetailFragment.this));
		thisView.findViewById(R.id.bestalbum_song).setOnClickListener(new OnClickListener() 
		{
			public void onClick(View view) {//精选歌曲
				viwPager.setCurrentItem(0);
			}
		});
		thisView.findViewById(R.id.bestalbum_description).setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{//专辑详情
				viwPager.setCurrentItem(1);
			}
		});
	}
	
	/**
	 * Routes the popup's favourite and download rows to onClick. favoriteAll and downloadAll
	 * dismiss this popupMenu, so it should be set before they run.
	 */
	public void setMenuParam(PopupMenu menu)
	{
		this.popupMenu = menu;
		View popuWindowSetting = popupMenu.ConentView;
		LinearLayout favorite_layout = (LinearLayout)popuWindowSetting.findViewById(R.id.v3_fragment_bestalbum_menu_favorite);
		LinearLayout download_layout = (LinearLayout)popuWindowSetting.findViewById(R.id.v3_fragment_bestalbum_menu_download);
		favorite_layout.setOnClickListener(PayAlbumDetailFragment.this);
		download_layout.setOnClickListener(PayAlbumDetailFragment.this);
	}

	/**
	 * Posts the album id as a praise. On code "0" it records the praise locally, disables the
	 * button, reloads the album and shows a success message. Any other code shows a failure
	 * message.
	 */
	private void uploadPraise()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("albumid", dataId);
		
		String url = "http://content.example/ResCategory/AlbumPraise";
		
		PostByParamsRequest request = new PostByParamsRequest(url, params, new Listener<String>() {
			
			@Override
			public void onSuccess(String response) 
			{
				// Captured before BindBestAlbumData replaces the field with its own dialog, so the
				// dismiss below closes the praise dialog and leaves the reload dialog running.
				final LoadingDialog praiseDialog = loadingDialog;
				if(!TextUtils.isEmpty(response))
				{
					Log.i(getTag(), response);

					
					try 
					{
						JSONObject result = new JSONObject(response);
						// A missing msg or code key throws JSONException, which is caught, and the
						// dialog is still dismissed below.
						String msg = result.getString("msg");
						
						if("0".equals(result.getString("code")))
						{
							PraiseDTO praise = new PraiseDTO(dataId, true);
							
							// Local storage failures are only printed, so the button and the
							// reload still go ahead.
							try {
								praiseDao.insertOrUpdate(praise);
							} catch (Exception e) {
								e.printStackTrace();
							}

							praiseButton.setEnabled(false);
							
							BindBestAlbumData(0);
							
							msg = "赞成功";
						}
						else
						{
							msg = "赞失败";
						}

						TipMsgHelper.ShowMsg(getActivity(), msg);
						
					} catch (JSONException e)
{
						e.printStackTrace();
					}
				}
				
				if(praiseDialog != null && praiseDialog.isShowing())
				{
					praiseDialog.dismiss();
				}
			}

			@Override
			public void onError(NetroidError error)
			{
				// Dismisses whichever dialog the field holds at the time of the error.
				if(loadingDialog != null && loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
			}
		});
		
		
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(getActivity()).add(request);

		loadingDialog = DialogHelper.getIt(getActivity()).GetLoadingDialog(0);
		loadingDialog.show();
	}
	
	/**
	 * Both receivers are released before super.onDestroy, then the back event is reported.
	 */
	@Override
	public void onDestroy() 
	{
		if(musicReceiver != null)
		{
			getActivity().unregisterReceiver(musicReceiver);
		}
		
		if(exchangeReceiver != null)
		{
			getActivity().unregisterReceiver(exchangeReceiver);
		}
		
		super.onDestroy();
		ClickEventReporter.reportExcellentPayContentBack(getActivity());
	}
	
	/**
	 * Chooses the dataId source from the intent. Notification and search launches pass only an id,
	 * and search also sets isDirectPlay. Other launches pass the album DTO, which also supplies
	 * the exchange flags, with the bare id extra as a fallback. The data itself is fetched in
	 * onResume.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
		{
		View thisView = inflater.inflate(R.layout.v3_fragment_bestalbum_detail, null);
		this.thisView = thisView;
		String fromString = this.getActivity().getIntent().getStringExtra("CHILD_WINDOW_FROM");
		
		if("NotificationBar".equals(fromString) || "SearchFragment".equals(fromString))
		{
			this.dataId = (String)getActivity().getIntent().getSerializableExtra("CHILD_WINDOW_DATA_ID");

			if("SearchFragment".equals(fromString))
			{
				isDirectPlay = true;
			}
		}
		else
		{
			currentWindowData = (BestAlbumDTO)this.getActivity().getIntent().getSerializableExtra("CHILD_WINDOW_DATA");
			
			if(currentWindowData != null)
			{
				// Appending an empty string converts the album id to the string used in URLs and
				// as the praise key.
				dataId = currentWindowData.getId() + "";
				isExchanged = currentWindowData.getUserIsExchange();
				isNeedScore = currentWindowData.getIsNeedScore();
			}
			else
			{
				dataId = (String)getActivity().getIntent().getSerializableExtra("CHILD_WINDOW_DATA_ID");
			}
		}
		
		buyDescContainer = thisView.findViewById(R.id.rll_buy);
		
		// The buy area is only ever made visible here. Otherwise it keeps its layout default.
		if(isNeedScore)
		{
			buyDescContainer.setVisibility(View.VISIBLE);
		}
		
		String albumName = (String)this.getActivity().getIntent().getSerializableExtra("albumName");
		
		musicDao = new MusicDao(getActivity());
		downloadTaskDao = new DownloadTaskDao(getActivity());
		appNotifyDao = new AppNotifyDao(getActivity());
		praiseDao = new PraiseDao(getActivity());
		// On a database error appNotify stays null.
		try {
			appNotify = appNotifyDao.getAppNotify();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		playAll = (View)thisView.findViewById(R.id.btn_playall);
		remark = (TextView)thisView.findViewById(R.id.bestalbumitem_remark);
		moreImg = (ImageView)thisView.findViewById(R.id.moreImg);
		more_total = (TextView)thisView.findViewById(R.id.more_total);
		more_author = (TextView)thisView.findViewById(R.id.more_author);
		
		this.albumName = (TextView)thisView.findViewById(R.id.bestalbumitem_title);
		
		suitAge = (TextView)thisView.findViewById(R.id.bestalbum_detail_suit_age);
		buyedCount = (TextView)thisView.findViewById(R.id.bestalbum_detail_buy_num);
		praiseCount = (TextView)thisView.findViewById(R.id.bestalbum_detail_praise_num);
		buyBtn = (Button)thisView.findViewById(R.id.bestalbum_detail_buy_btn);
		buyBtn.setOnClickListener(this);
		
		thisView.findViewById(R.id.bestalbum_detail_play_all_btn).setOnClickListener(this);
		thisView.findViewById(R.id.bestalbum_detail_favorite_btn).setOnClickListener(this);
		thisView.findViewById(R.id.bestalbum_detail_download_btn).setOnClickListener(this);
		thisView.findViewById(R.id.bestalbum_detail_share_btn).setOnClickListener(this);
		
		praiseButton = thisView.findViewById(R.id.bestalbum_detail_praise_btn);

		// Disables praise if the local record says this album was already praised. Any lookup
		// error is ignored and leaves the button enabled.
		if(dataId != null)
		{
			
			try {
				PraiseDTO praiseDTO = praiseDao.getPraise(dataId);
				if(praiseDTO != null && praiseDTO.isPraised())
				{
					praiseButton.setEnabled(false);
				}
			} catch (Exception e) {
				
			}
			
		}
        
        praiseButton.setOnClickListener(this);
		
		playAll.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// Always starts from position 0, so the free-preview gating in processItemClick
				// still applies.
				processItemClick(0);
			}
		});
		packUp = (LinearLayout) thisView.findViewById(R.id.bestalbum_detail_packUp);
		frameLayoutPackUp=(FrameLayout) thisView.findViewById(R.id.rly_right_menu);
		frameLayoutPackUp.setVisibility(View.GONE);
		this.albumName.setText(albumName);
		imageViewBanner = (ImageView)thisView.findViewById(R.id.listview_item_image);
		// Must come before the item listener below, because this call creates listviewSong.
		initViewPage();
		listviewSong.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// the first row of the list is a header
				processItemClick(position - 1);
			}
		});
		

		// Handles clicks inside a row. Generic row clicks go to a new
		// PayAlbumDetailItemClickListener each time, and the operation button opens a per-row
		// favourite and download popup.
		clickWorker = new ItemClickListener2() {
			@Override
			public void ListViewtClick(int type, Object obj)
			{
				new PayAlbumDetailItemClickListener(PayAlbumDetailFragment.this).ListViewtClick(type, obj);
			}

			public void onClick(View view, final int position) 
			{
				switch (view.getId()) 
				{
				case R.id.listitem_row_ibtn_operation:
					
					final android.widget.PopupMenu popup = new android.widget.PopupMenu(getActivity(), view);

					MenuInflater inflater = popup.getMenuInflater();
					Menu menu = popup.getMenu();
					inflater.inflate(R.menu.v1_looklisten_bestalbum_item_operations, menu);
					
					// This position indexes the list directly, with no header offset, unlike the
					// list's own item click.
					final BestAlbumItemDTO dto = bestAlbumItemDTOList.get(position);
					
					final Music music = dto.toMusic();
					
					// Already-favourite rows hide the favourite entry, and already-downloaded rows
					// disable download and hide the download menu entry.
					if(music.getIsFavourite())
					{
						menu.findItem(R.id.favourite).setEnabled(false);
						menu.findItem(R.id.favourite).setVisible(false);
					}
					
					if(music.getIsDownLoad())
					{
						menu.findItem(R.id.download).setEnabled(false);
						menu.findItem(R.id.download_menu).setVisible(false);
					}
					
					popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener()
					{
						public boolean onMenuItemClick(MenuItem item) {
							
							switch (item.getItemId()) {
							case R.id.favourite:
								
								// Without a login nothing is submitted or marked. With one, both
								// the Music and the row DTO are flagged as collected.
								if (CommonUtil.isLogin(getActivity()))
								{
									final Music fmusic = music;
									
									fmusic.setIsFavourite(true);
									QuickFavouriteHelper.submitFavourite(getActivity(), fmusic, UMengConstants.ALBUMDETAILFAVORITEONE);
									
									dto.setIsCollect(true);
									adapter.notifyDataSetChanged();
								}

								break;
							case R.id.download:
								
								final Music dmusic = music;
								dmusic.setIsDownLoad(true);
								QuickDownloadHelper.sumitDownload(getActivity(), dmusic, UMengConstants.ALBUMDETAILDOWNONE);
								
								adapter.notifyDataSetChanged();
								
								break;
							default:
								break;
							}
							
							// Returning true marks the menu click as handled.
							return true;
						}
					});

					popup.show();
					break;
				default:
					break;
				}
			}
		};
		// step 1: filter
		IntentFilter mIntentFilter = new IntentFilter();
		// Download-finished and play-prepared events both go to musicReceiver.
		mIntentFilter.addAction("com.iflytek.MESSAGE_DownloadMusicFinish");
		mIntentFilter.addAction("com.iflytek.MusicPlayStartPrepared");
	    // step 2: create receiver
	    musicReceiver = new PayAlbumDetailDownloadReceiver(PayAlbumDetailFragment.this);
	    // step3 :register
	    getActivity().registerReceiver(musicReceiver, mIntentFilter);
	    
	    // step 1: filter
		IntentFilter exchangeFiteFilter = new IntentFilter();
		exchangeFiteFilter.addAction("com.iflytek.MESSAGE_EXCHANGE");
	    // step 2: create receiver
	    exchangeReceiver = new ExchangeReceiver(PayAlbumDetailFragment.this);
	    // step3 :register
	    getActivity().registerReceiver(exchangeReceiver, exchangeFiteFilter);

	    return thisView;
	}
	
	/**
	 * Request code 100 matches the one used when opening the purchase window. Result code 1
	 * reloads the album with refreshOpt 100.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		super.onActivityResult(requestCode, resultCode, intent);
		
		switch (requestCode) 
		{
		case 100:
			
			if (resultCode == 1) 
			{
				BindBestAlbumData(100);
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * The purchase window opens only when the login check passes, and it receives
	 * currentWindowData as its data.
	 */
	final void gotoBuyPage()
	{
		boolean isLogin = CommonUtil.isLoginForResult(getActivity());
		
		if(isLogin)
		{
			Intent it = new Intent(getActivity(), ExpenseConfirmWindow.class);
			Bundle data = new Bundle();
			data.putSerializable("CHILD_WINDOW_DATA", currentWindowData);
			it.putExtras(data);
			getActivity().startActivityForResult(it, 100);
		}
	}
	
	/**
	 * For an unexchanged paid album, positions 0 and 1 are free previews. For example, position 2
	 * opens the purchase page and returns, while position 1 reports a listen test and then plays.
	 * Exchanged or free albums always play.
	 */
	final void processItemClick(int position)
	{
		if(isNeedScore)
		{
			if(!isExchanged && position > 1)
			{
				gotoBuyPage();
				ClickEventReporter.reportExcellentPayContentPurchase(getActivity());
				return;
			}
			else if(!isExchanged && position < 2)
			{
				ClickEventReporter.reportExcellentPayContentListenTest(getActivity());
			}
		}
		
		toPlay(position);
	}
	
	/**
	 * The first pass clears the select and open-action flags on every item while noting whether
	 * any item was open and which index was last selected. If one was open, the tap only closes
	 * it, restores the old selection and plays nothing. For example, with item 3 selected and item
	 * 1 open, tapping item 2 reselects 3 and returns.
	 */
	final void toPlay(int position)
	{
		final BestAlbumItemDTO dto = bestAlbumItemDTOList.get(position);
		
		int p = 0;
		boolean isFindOpenOne = false;
		int lastOpenOne = -1;
		
		for(BestAlbumItemDTO i : bestAlbumItemDTOList)
		{
			if(i.getIsOpenAction())
			{
				isFindOpenOne = true;
			}
			
			if(i.getIsselect())
			{
				lastOpenOne = p;
			}
			
			p++;
			
			i.setIsselect(false);
			i.setIsOpenAction(false);
			
		}
		
		if(isFindOpenOne)
		{
			if(lastOpenOne != -1)
			{
				bestAlbumItemDTOList.get(lastOpenOne).setIsselect(true);
			}
			adapter.notifyDataSetChanged();
			return;
		}

		dto.setIsselect(true);
		adapter.notifyDataSetChanged();
		
		// A video opens the video player, and anything else is played as audio.
		if (dto.isVideo())
		{
			playVideos(position);
		} 
		else
		{
			playAudio(dto);
		}
	}
	
	/**
	 * Returns at once if this track is already current. For an unexchanged paid album the play
	 * list is cut to the first two items when there are three or more, so 10 items give 2, and 2
	 * items give both.
	 */
	private void playAudio(BestAlbumItemDTO dto1)
	{
		
		if (PandaApplication.getCurMusic()!= null&&PandaApplication.getCurMusic().getId().equals(dto1.getGuid()))
			return;
		
		List<BestAlbumItemDTO> currentList = new ArrayList<BestAlbumItemDTO>();
		
		if(isNeedScore && !isExchanged)
		{
			if(bestAlbumItemDTOList.size() < 3)
			{
				currentList.addAll(bestAlbumItemDTOList);
			}
			else
			{
				currentList.add(bestAlbumItemDTOList.get(0));
				currentList.add(bestAlbumItemDTOList.get(1));
			}
		}
		else
		{
			currentList.addAll(bestAlbumItemDTOList);
		}
		
		if(currentWindowData != null)
		{
			PandaApplication.PlayListTitle = currentWindowData.getName();
		}
		
		PandaApplication.SystemPlayList = DTOHelper.bestAlbumToMusicList(currentList);
		// This label lets fireEvent and onResume recognise the play list as coming from this page.
		PandaApplication.CurrentFrom = "BestAlbumDetailFragment";
		
		Intent intent = new Intent();
		intent.setAction("com.iflytek.MusicPlayURI");

		Music music = dto1.toMusic();
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.iflytek.MusicPlayURI", music);
		intent.putExtras(bundle);
		// Playback is requested by broadcast, carrying the chosen track as a Music extra.
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Sends the full item list and the position to the video player.
	 */
	private void playVideos(int position)
	{
		ArrayList<Music> musicList = new ArrayList<Music>();
		musicList = DTOHelper.bestAlbumToMusicArrayList(bestAlbumItemDTOList);
		ActivityUtils.gotoVideoPlayActivity(getActivity(), position, musicList);
	}
	
	@Override
	public void onLoad() {
		if (page < totalPageCount) {
			page++;
			BindBestAlbumData(1);
		}

	}

	@Override
	public void onRefresh() {
		page = 1;
		BindBestAlbumData(0);

	}

	/**
	 * The first resume loads the data. Later resumes re-mark the current track in the list and
	 * select its row. The menu state is refreshed every time.
	 */
	public void onResume() 
	{
		super.onResume();

		if(bestAlbumItemDTOList == null)
		{
			BindBestAlbumData(0);
		}
		else
		{
			int pos = CommonUtil.formatBestAlbumItemDTOs(bestAlbumItemDTOList, PandaApplication.CurrentMusic, "BestAlbumDetailFragment");
			CommonUtil.selected(listviewSong, pos);
		}
		
		updateMenu();
	}
	
	/**
	 * Relies on getView, so it works only after onCreateView has returned.
	 */
	final void setOperationBarVisible(boolean isShow)
	{
		this.getView().findViewById(R.id.operation_bar).setVisibility(isShow?View.VISIBLE:View.GONE);
	}

	/**
	 * The toolbar buttons and the popup rows share favoriteAll and downloadAll.
	 */
	public void onClick(View view)
	{
		switch (view.getId()) 
		{
			case R.id.bestalbum_detail_play_all_btn:
				playAll();
				break;
			case R.id.bestalbum_detail_favorite_btn:
				favoriteAll();
				break;
			case R.id.v3_fragment_bestalbum_menu_favorite:
				favoriteAll();
				break;
			case R.id.bestalbum_detail_download_btn:
				downloadAll();
				break;
			case R.id.v3_fragment_bestalbum_menu_download:
				downloadAll();
				break;
			case R.id.bestalbum_detail_share_btn:
				shareAll();
				break;
			case R.id.bestalbum_detail_praise_btn:
				this.uploadPraise();
				ClickEventReporter.reportExcellentPayContentLike(getActivity());
				break;
			case R.id.bestalbum_detail_buy_btn:
				gotoBuyPage();
				ClickEventReporter.reportExcellentPayContentPurchaseFile(getActivity());
				break;
		}
	}
	
	/**
	 * Does nothing on an empty or unloaded list.
	 */
	final void playAll()
	{
		if(bestAlbumItemDTOList != null && bestAlbumItemDTOList.size() > 0)
		{
			processItemClick(0);
		}
	}
	
	/**
	 * Needs a login and a network connection, and dismisses the popup when offline. It favourites
	 * every item that is not yet favourite in a single post. If every item already is, nothing is
	 * posted and the popup stays open.
	 */
	private void favoriteAll()
	{
		ClickEventReporter.reportAlbumCollectAll(getActivity());
		
		boolean isLogin = CommonUtil.isLogin(getActivity());

		if (!isLogin) 
		{
			return;
		}

		// 检查网络
		NetworkHelper networkHelper = new NetworkHelper();
		boolean isNetWorkCon = networkHelper.isNetworkConnected(getActivity());
		
		if (!isNetWorkCon) 
		{
			popupMenu.dismiss();
			return;
		} 
		else 
		{
			if(bestAlbumItemDTOList == null)
			{
				return;
			}
			final HashMap<String, String> params = new HashMap<String, String>();
			StringBuilder builder = new StringBuilder();
			
			for(BestAlbumItemDTO dto : bestAlbumItemDTOList)
			{
				Music music = dto.toMusic();
				if(!music.getIsFavourite())
				{
					builder.append(music.getId()).append(",");	
				}
			}
			
			if(!Strings.isNullOrEmpty(builder.toString()))
			{
				
				// Drops the trailing comma, so ids a, b, c with b already favourite give a,c.
				builder.deleteCharAt(builder.length() - 1);
				
				params.put("uid", APPSettingHelper.User.getUid());
				params.put("iscollect", "true");
				params.put("guid", builder.toString());

				XBAPIHelper.postFavourite(params, new XBAPIHelper.PostCallback() 
				{
					public void onSuccess(String message) 
					{
						Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
					}

					public void onFailure(String message, Throwable exception) 
					{
						Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
					}
				}, getActivity());
				
				popupMenu.dismiss();
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Needs album data, a network connection and a passing wifi-download check. It then saves a
	 * download task for each item and broadcasts a download request for it. An exception stops the
	 * remaining items and shows a failure message. The popup is dismissed either way.
	 */
	private void downloadAll()
	{
		ClickEventReporter.reportAlbumDownloadAll(getActivity());
		
		if (currentWindowData == null)
		{
			return;
		}
		
		// 检查网络
		NetworkHelper networkHelper = new NetworkHelper();
		boolean isNetWorkCon = networkHelper.isNetworkConnected(getActivity());
		if (!isNetWorkCon) 
		{
			popupMenu.dismiss();
			return;
		}

		if (!CommonUtil.checkWifiDownload(getActivity())) 
		{
			return;
		}
		
		try
		{
			
			for(BestAlbumItemDTO dto : bestAlbumItemDTOList)
			{
				DownloadTask task = dto.toDownloadTask();
				// A new DAO is built for each item.
				new DownloadTaskDao(getActivity()).saveTask(task);
				Intent intent = new Intent();
				intent.setAction("com.iflytek.MESSAGE_DownloadMusic");
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusic", task);
				intent.putExtras(bundle);
				getActivity().sendBroadcast(intent);
			}
			
			new ToastDialog(getActivity(), "开始下载 《" + currentWindowData.getName() + "》").show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.i("BestAlbumDetailFragment", "Error: ", e);
			TipMsgHelper.ShowMsg(getActivity(), "专辑 " + currentWindowData.getName() + " 添加到下载列表失败");
		}
		
		popupMenu.dismiss();
	}
	
	/**
	 * Returns quietly without album data or a share URL. The shared image is the cached copy of
	 * the album picture.
	 */
	private void shareAll()
	{
		ClickEventReporter.reportAlbumShareAll(getActivity());
		
		if(currentWindowData == null || TextUtils.isEmpty(currentWindowData.getShareUrl()))
		{
			return;
		}
		
		ShareInfo shareInfo = new ShareInfo("《" + currentWindowData.getName() + "》", currentWindowData.getDescribes(), currentWindowData.getShareUrl());
		shareInfo.setImagePath(loader.getCachePath(currentWindowData.getPic()));
		ShareHelper.share(getActivity(), shareInfo);
	}

	/**
	 * Music bar callback. It sets the play list title from the intent and copies the matching
	 * item's collect flag onto the current track. On NextMusic, and only when the play list came
	 * from this page, it moves the highlight to the service's next track.
	 */
	public void fireEvent(String e) {
		PandaApplication.PlayListTitle = getActivity().getIntent().getStringExtra("CHILD_WINDOW_TITLE");
		if(PandaApplication.CurrentMusic!=null && bestAlbumItemDTOList != null)
		{
			Music currentM=PandaApplication.CurrentMusic;
			
			for(BestAlbumItemDTO item:bestAlbumItemDTOList)
			{
					if(item.getGuid().equals(currentM.getId()))
					{
						currentM.setIsFavourite(item.getIsCollect());
					}
			}
		}
		if(e.equals("NextMusic"))
		{
			if(PandaApplication.CurrentMusic != null && "BestAlbumDetailFragment".equals(PandaApplication.CurrentFrom))
			{
				Music nextMusic = MusicService.getNextMusic(PandaApplication.CurrentMusic.getId());
				updatePlayCursor(nextMusic);
			}
		}
	}
	
	/**
	 * Selects each item whose guid equals the cursor's id and clears all the others. A null cursor
	 * or an unloaded list changes nothing.
	 */
	final void updatePlayCursor(Music cursor)
	{
		if(cursor == null || bestAlbumItemDTOList == null)
		{
			return;
		}
		
		for(BestAlbumItemDTO item : bestAlbumItemDTOList)
		{
			if(item.getGuid().equals(cursor.getId()))
			{
				item.setIsselect(true);
			}
			else
			{
				item.setIsselect(false);
			}
		}
		
		adapter.notifyDataSetChanged();
	}
}
