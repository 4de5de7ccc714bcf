/*
 * Builds the rows of a scrolling list from RecommendDTO entries and picks each row's layout by
 * model type: a banner, an empty placeholder, or a titled row holding a horizontal strip of tiles.
 * Row contents come from a per-position cache list obtained from PandaApplication. A null slot
 * starts a load, which first tries JSON stored in app settings and otherwise queues a Netroid
 * string request. The parse methods turn a JSON array into entities, put them in the slot, draw
 * the tiles or banner, and persist freshly received JSON. Tile taps reach
 * ChildShowItemClickListener or UserProfileClickListener through the view tags set here.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.adapter.BaseListAdapter;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.childshow.model.ActivityEntity;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.childshow.model.UserInfoEntity;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChildShowListAdapter extends BaseListAdapter{
	
	final static String TAG = ChildShowListAdapter.class.getSimpleName();
	
	/**
	 * One entry per row. getView looks up itemCache by the same position, so the cache must hold
	 * at least as many slots as this list has entries.
	 */
	private List<RecommendDTO> recommends;
	/**
	 * Each slot holds the parsed list for its row (UserInfoEntity, FoundInfoEntity or
	 * ActivityEntity items), or null until that row has loaded.
	 */
	private List<Object> itemCache;
	private final LayoutInflater inflater;
	
	/**
	 * Each tile carries its own data in view tags, so one listener instance of each kind serves
	 * every tile in the list.
	 */
	private View.OnClickListener itemClickListener;
	private View.OnClickListener userClickListener;
	/**
	 * Static, so all adapter instances and all rows share one loader.
	 */
	private static final ImageLoader imageLoader = new ImageLoader();
	Context context ;
	
	/**默认的头像资源*/
	private static final int[] defaultResIds ={R.drawable.default_icon_head_n,R.drawable.default_icon_head_y,R.drawable.default_icon_head_w};
	
	/**
	 * The banner row is inflated once and then returned for any later banner position, so its
	 * image and click listener persist while the list scrolls.
	 */
	View bannerView = null;
	
	/**
	 * Display size in pixels, captured once in the constructor. Tile size derives from the width,
	 * and the title bar height from the height.
	 */
	private int screenWidth;
	
	private int screenHeight;
	
	public ChildShowListAdapter(Context c, List<RecommendDTO> list,boolean hasCache) {
		itemCache = PandaApplication.getChildShowJSON().getItemCache();
		itemClickListener = new ChildShowItemClickListener(this);
		userClickListener = new UserProfileClickListener(this);
		inflater = LayoutInflater.from(c);
		recommends = list;
		context=c;
		// When hasCache is false, one null slot per recommendation is inserted so every position
		// starts unloaded. When it is true, the existing slots are used as they are and must
		// already cover every position.
		if (!hasCache) {
			for (int i=0;i<recommends.size();i++) {
				// add(i, null) inserts rather than replaces, so existing entries shift up. For
				// three recommendations, slots 0 to 2 become null ahead of anything already
				// stored.
				itemCache.add(i,null);
			}
		}
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	@Override
	public int getCount() {
		return recommends.size();
	}

	@Override
	public Object getItem(int position) {
		return recommends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only the banner path reuses a view; every other row is rebuilt on each call. Model type -2
	 * gives the banner, -1 a blank View, and 1 to 4 a titled tile row. Any other type returns the
	 * incoming convertView unchanged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendDTO mRecommend = recommends.get(position);
		ImageView bannerImage;
		// The first banner request inflates and loads the view; later banner requests take the
		// next branch and reuse bannerView.
		if (mRecommend.getModelType()==-2&&(bannerView == null)) {
			convertView = inflater.inflate(R.layout.item_childshow_banner, null);
			 bannerView = convertView;
			bannerImage = (ImageView) convertView.findViewById(R.id.childshow_banner);
			// A filled slot is drawn straight from the cache. A null slot starts loadBanner, which
			// fills the slot once parsing succeeds.
			if (itemCache.get(position)!=null) {
				List<ActivityEntity> mActivitys = (List<ActivityEntity>) itemCache.get(position);
				showBanner(mActivitys, bannerImage);
			}else{
				loadBanner(bannerImage,position);
			}
		}else if (mRecommend.getModelType()==-2&&(bannerView != null)) {
			convertView = bannerView; 
		}else if (mRecommend.getModelType()==-1) {
			// 返回一个空白的 View
			convertView = new View(context);
		}else if ((mRecommend.getModelType()==1)||(mRecommend.getModelType()==2)||(mRecommend.getModelType()==3)||(mRecommend.getModelType()==4)) {
			convertView = inflater.inflate(R.layout.item_childshow_recommend_info, null);
			
			LinearLayout userBg = (LinearLayout) convertView.findViewById(R.id.itle_view);
			LinearLayout.LayoutParams params2 = (android.widget.LinearLayout.LayoutParams) userBg.getLayoutParams();
			// The title bar height is 6% of the screen height, truncated to an int. For example,
			// 1920 px gives 115 px.
			int with2 = (int) (screenHeight * 0.06);
			params2.height = with2;
			userBg.setLayoutParams(params2);
			TextView color_tips = (TextView) convertView.findViewById(R.id.color_tips);
			TextView title = (TextView) convertView.findViewById(R.id.item_title);
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) color_tips.getLayoutParams();
			llp.setMargins(18, 0, 12, 0);
			color_tips.setLayoutParams(llp);
			TextView moreBtn = (TextView) convertView.findViewById(R.id.more_btn);
			title.setText(mRecommend.getTitle());
			// With no more-button text, the button is hidden and the colour strip keeps its layout
			// default. Otherwise getColor must be a string Color.parseColor accepts, such as
			// #FF8800, or the call throws.
			if (mRecommend.getMoreBtn() == null || TextUtils.isEmpty(mRecommend.getMoreBtn())) {
				moreBtn.setVisibility(View.GONE);
			} else {
				moreBtn.setText(mRecommend.getMoreBtn());
				int color = Color.parseColor(mRecommend.getColor()); 
				color_tips.setBackgroundColor(color);
				// The cast requires the button's layout background to be a shape drawable, whose
				// stroke then takes the row colour.
				GradientDrawable gradientDrawable = (GradientDrawable) moreBtn.getBackground();
				gradientDrawable.setStroke(1, color);
				moreBtn.setTextColor(color);
			}
			moreBtn.setOnClickListener(new RecommendClickListener(this, mRecommend));
			if (itemCache.get(position)!=null) {
				// Cached slots are told apart by position, not by model type: position 1 is read
				// as a user list, and every other position as found items.
				if (position==1) {
					List<UserInfoEntity> mUserInfos = (List<UserInfoEntity>) itemCache.get(position);
					addUserItems(mRecommend, mUserInfos, convertView);
				} else {
					List<FoundInfoEntity> mFounInfos = (List<FoundInfoEntity>) itemCache.get(position);
					// Cached rows pass the model type as the tile type tag, whereas fresh loads
					// pass the request type given to loadFoundList.
					addFoundItems(mRecommend, mFounInfos, convertView,mRecommend.getModelType());
				}
			} else {
				// Model types map to request types as follows: 2 to 3, 3 to 1, and 4 to 2. Every
				// load asks for page 0 with 4 rows.
				if (mRecommend.getModelType()==1) {
					loadRisingStars(position, mRecommend,convertView,0,4);
				} else if (mRecommend.getModelType()==2){
					loadFoundList(position, mRecommend,convertView,3,0,4);
				} else if (mRecommend.getModelType()==3){
					loadFoundList(position, mRecommend,convertView,1,0,4);
				} else if (mRecommend.getModelType()==4){
					loadFoundList(position, mRecommend,convertView,2,0,4);
				}
				
			}
		}
		return convertView;
	}
	
	/**加载明日之星的数据*/
	public void loadRisingStars(final int position,final RecommendDTO mRecommend,final View convertView,int page,int row) {
		// The query is built as ?page=0&rows=4 for the arguments used in getView. A row value of 0
		// leaves out the rows parameter.
		final StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("http://service.example/User/GetRisingStarList");
	    urlBuffer.append("?page="+page);
	    if (row!=0) {
		    urlBuffer.append("&rows="+row);
        }
	    
	    String url = urlBuffer.toString();
	    
	    // Stored JSON is tried first. Parsing it with isCache true already fills the slot and
	    // draws the tiles, even if the network is queried afterwards.
	    boolean isCached=APPSettingHelper.getBoolean(context, "is_cache_key_chs_TOMORROW_STAR");
	    String cacheJson =APPSettingHelper.getString(context, "cache_key_chs_TOMORROW_STAR");
	    boolean isCachedOk = false;
	    
	    if (!TextUtils.isEmpty(cacheJson)) {
	    	isCachedOk = parseRisingStars(cacheJson,position,mRecommend,convertView,true);
        }
	    LogUtils.logi(TAG,"cacheLog: "+mRecommend.getTitle()+": cached: "+isCached+", cachedOk: "+isCachedOk);
	    
	    // 没有缓存或者缓存解析出错才去请求网络
	    if (!(isCached&&isCachedOk)) {
	    	
	    	// Reached when the stored flag is unset or the stored JSON failed to parse. The
	    	// listener is given the position, recommendation and row view needed to draw the
	    	// response.
	    	RecommendDataListener listener = new RecommendDataListener(this,position,mRecommend,convertView);
	    	com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url,listener);
	    	request.addHeader("Accept-Encoding", "gzip, deflate");
	    	Netroid.newRequestQueue(context).add(request);
	    }
	}
	
	/**
	 * @param isCache 指示此缓存是否是已经存在的，如果是则不再保存缓存
	 * */
	boolean parseRisingStars(String data,int position,RecommendDTO mRecommend,View convertView,boolean isCache){
		
		// Success needs a non-empty array that yields at least one user. An empty array, a JSON
		// error, or any exception while building or drawing the tiles makes it false.
		boolean success = true;
		try {
			List<UserInfoEntity> mUserInfos = new ArrayList<UserInfoEntity>();
			JSONArray itemJSONArray = new JSONArray(data);
			if (itemJSONArray != null&& itemJSONArray.length() > 0) {
				for (int i = 0; i < itemJSONArray.length(); i++) {
					JSONObject itemJSONObject = itemJSONArray.optJSONObject(i);
					if (itemJSONObject != null) {
						UserInfoEntity mUserInfo = new UserInfoEntity(itemJSONObject);
						if (mUserInfo!=null) {
							// Each user gets one of the three default images at random
							// (Random.nextInt(3) gives 0 to 2). addUserItems later passes it to
							// loadImageUseDefault.
							Random random = new Random();
							int id = random.nextInt(3);
							mUserInfo.setResId(defaultResIds[id]);
						}
						
						mUserInfos.add(mUserInfo);
					}
				}
			}else {
				success = false;
			}
			
			if (mUserInfos != null && mUserInfos.size() > 0) {
				// The slot is filled before drawing, so later getView calls for this position
				// render from the cache without loading.
				itemCache.set(position, mUserInfos);
				addUserItems(mRecommend, mUserInfos, convertView);
			}else{
				success = false;
			}
		} catch (Exception e) {
			success = false;
		}
		
		// 如果是没有缓存的进行缓存处理
		if (!isCache&&success) {
			// Data is persisted only when it parsed and drew successfully and did not already come
			// from storage, so a bad response never overwrites stored JSON.
			APPSettingHelper.setString(context, "cache_key_chs_TOMORROW_STAR", data);
 			APPSettingHelper.setBoolean(context, "is_cache_key_chs_TOMORROW_STAR", true);
		}
		
		return success;
	}
	
	/**加载推荐、热播、最新的数据*/
	public void loadFoundList(final int position,final RecommendDTO mRecommend,final View convertView,int type,int page,int row) {
		final StringBuffer urlBuffer = new StringBuffer();
		String cacheJson = null;
		boolean isCached = false;
		// Settings keys are chosen by model type. For any other type, cacheJson stays null, so the
		// stored-data step is skipped and isCached stays false.
		if (mRecommend.getModelType()==2) {
			isCached = APPSettingHelper.getBoolean(context, "is_cache_key_chs_RECOMMOND");
			cacheJson = APPSettingHelper.getString(context, "cache_key_chs_RECOMMOND");
		}else if (mRecommend.getModelType()==3) {
			isCached = APPSettingHelper.getBoolean(context, "is_cache_key_chs_CHS_HOTPLAY");
			cacheJson = APPSettingHelper.getString(context, "cache_key_chs_CHS_HOTPLAY");
		} else if (mRecommend.getModelType()==4) {
			isCached = APPSettingHelper.getBoolean(context, "is_cache_key_chs_NEWEST");
			cacheJson = APPSettingHelper.getString(context, "cache_key_chs_NEWEST");
		}
		
		boolean isCachedOk = false;
	    if (!TextUtils.isEmpty(cacheJson)) {
	    	isCachedOk = parseFoundList(cacheJson,position,mRecommend,convertView,type,true);
        }
	    LogUtils.logi(TAG,"cacheLog: "+mRecommend.getTitle()+": cached: "+isCached+", cachedOk: "+isCachedOk);
	    
	    // 没有缓存或者缓存解析出错才去请求网络
	    if (!(isCached&&isCachedOk)&&(type!=0)) {
	    	// The request also needs a non-zero type, so a type of 0 never reaches the network.
	    	// The example arguments produce ?type=3&page=0&rows=4.
	    	urlBuffer.append("http://service.example/NetSocial/GetResList");
	    	urlBuffer.append("?type="+type);
		    urlBuffer.append("&page="+page);
		    if (row!=0) {
			    urlBuffer.append("&rows="+row);
	        }
		    
		    String url = urlBuffer.toString();
	    	// The listener also keeps the request type, so the response can be drawn with the same
	    	// tile type tag.
	    	RecommendPageDataListener listener = new RecommendPageDataListener(this,position,mRecommend,convertView,type);
	    	com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url,listener);
	    	request.addHeader("Accept-Encoding", "gzip, deflate");
	    	Netroid.newRequestQueue(context).add(request);
	    }
		  
	}
	
	/**
	 * @param isCache 指示此缓存是否是已经存在的，如果是则不再保存缓存
	 * */
	boolean parseFoundList(String data,int position,RecommendDTO mRecommend,View convertView,int type,boolean isCache){
		
		// An empty array leaves the list empty, and the size check below then marks the parse as
		// failed.
		boolean success = true;
		try {
			List<FoundInfoEntity> mFounInfos = new ArrayList<FoundInfoEntity>();
			JSONArray itemJSONArray = new JSONArray(data);
			if (itemJSONArray != null && itemJSONArray.length() > 0) {
				for (int i = 0; i < itemJSONArray.length(); i++) {
					JSONObject itemJSONObject = itemJSONArray.optJSONObject(i);
					if (itemJSONObject != null) {
						// The record and the found item are both built from the same JSON object,
						// and the record is then attached to the found item.
						RecordInfoEntity mRecordInfo = new RecordInfoEntity(itemJSONObject);
						FoundInfoEntity mFounInfo = new FoundInfoEntity(itemJSONObject);
						if (mFounInfo!=null) {
							Random random = new Random();
							int id = random.nextInt(3);
							mFounInfo.setRecordInfo(mRecordInfo);
							// Each item gets one of the three default images at random;
							// addFoundItems passes it as the fallback image.
							mFounInfo.setResId(defaultResIds[id]);
							mFounInfos.add(mFounInfo);
						}
					}
				}
			}
			if (mFounInfos != null && mFounInfos.size() > 0) {
				// Filling the slot first lets later getView calls for this row draw from the
				// cache.
				itemCache.set(position, mFounInfos);
				addFoundItems(mRecommend, mFounInfos, convertView,type);
			}else{
				success = false;
			}
		} catch (Exception e) {
			success = false;
			Log.e(TAG, "Processing data rendering failure", e);
		}
		// 如果是没有缓存的进行缓存处理
		if (!isCache&&success) {
			// The keys written here match the keys loadFoundList reads for the same model type.
			if (mRecommend.getModelType()==2) {
				APPSettingHelper.setString(context, "cache_key_chs_RECOMMOND", data);
				APPSettingHelper.setBoolean(context, "is_cache_key_chs_RECOMMOND", true);
			} else if (mRecommend.getModelType()==3) {
				APPSettingHelper.setString(context, "cache_key_chs_CHS_HOTPLAY", data);
				APPSettingHelper.setBoolean(context, "is_cache_key_chs_CHS_HOTPLAY", true);
			} else if (mRecommend.getModelType()==4){
 				APPSettingHelper.setString(context, "cache_key_chs_NEWEST", data);
 				APPSettingHelper.setBoolean(context, "is_cache_key_chs_NEWEST", true);
			}
		}
		
		return success;
	}
	
	/**
	 * page is the banner's row position and serves as the cache slot index. The request itself
	 * takes no query parameters.
	 */
	private void loadBanner(ImageView bannerImage,int page) {
		final StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append("http://service.example/NetSocial/GetActiviyList");
		String url = urlBuffer.toString();
		
		boolean isCached = APPSettingHelper.getBoolean(context, "is_cache_key_chs_CHS_BANNER");
		String activityJson = APPSettingHelper.getString(context, "cache_key_chs_CHS_BANNER");
		
		boolean isCachedOk = false;
		if (!TextUtils.isEmpty(activityJson)) {
			isCachedOk = parseBanner(activityJson,page,bannerImage,true);
		}
		LogUtils.logi(TAG,"cacheLog: child show banner: cached: "+isCached+", cachedOk: "+isCachedOk);
		
		 // 没有缓存或者缓存解析出错才去请求网络
		if(!(isCached&&isCachedOk)){
			ImageLoadListener listener = new ImageLoadListener(this,page,bannerImage);
			com.duowan.mobile.netroid.request.StringRequest request = new com.duowan.mobile.netroid.request.StringRequest(url,listener);
			request.addHeader("Accept-Encoding", "gzip, deflate");
			Netroid.newRequestQueue(context).add(request);
		}
		
		
	}
	
	/**
	 * @param isCache 指示此缓存是否是已经存在的，如果是则不再保存缓存
	 * */
	boolean parseBanner(String activityJson, int page,ImageView bannerImage,boolean isCache) {
		
		// Unlike the other parsers, success starts false and becomes true only once at least one
		// activity is cached and shown. Exceptions are swallowed without logging and leave it
		// false.
		boolean success = false;
		
		try {
			List<ActivityEntity> mActivitys = new ArrayList<ActivityEntity>();
			JSONArray itemJSONArray = new JSONArray(activityJson);
			if (itemJSONArray != null && itemJSONArray.length() > 0) {
				for (int i = 0; i < itemJSONArray.length(); i++) {
					JSONObject itemJSONObject = itemJSONArray.optJSONObject(i);
					if (itemJSONObject != null) {
						ActivityEntity mActivity = new ActivityEntity(itemJSONObject);
							if (mActivity!=null) {
								mActivitys.add(mActivity);
							}
					}
				}
			}
			if (mActivitys != null && mActivitys.size() > 0) {
				itemCache.set(page, mActivitys);
				showBanner(mActivitys, bannerImage);
				success = true;
			}
		} catch (Exception e) {
		}
		
		// 如果是没有缓存的进行缓存处理
		if (!isCache&&success) {
			APPSettingHelper.setString(context, "cache_key_chs_CHS_BANNER", activityJson);
			APPSettingHelper.setBoolean(context, "is_cache_key_chs_CHS_BANNER", true);
		}
		
		return success;
	}

	/**
	 * Shows the first activity whose isContinue returns true. The built-in banner drawable is set
	 * before the photo request, and taps go to ActivityClickListener with that activity. If no
	 * activity qualifies, the image is hidden; a null or empty list leaves the image as it was.
	 */
	private void showBanner(List<ActivityEntity> mActivitys,ImageView bannerImage) {
		if (mActivitys!=null && mActivitys.size()>0) {
			ActivityEntity mActivity = null;
			for (ActivityEntity activityEntity : mActivitys) {
				if (activityEntity.isContinue()) {
					mActivity = activityEntity;
					break;
				}
			}
			if (mActivity!=null) {
				bannerImage.setVisibility(View.VISIBLE);
				bannerImage.setImageResource(R.drawable.banner_child_show);
				imageLoader.loadImage(mActivity.getPhotoUrl(), null, bannerImage);
				bannerImage.setOnClickListener(new ActivityClickListener(this, mActivity));
			} else {
				bannerImage.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Appends one tile per item to the row's item_icon_layout, so calling it twice on the same row
	 * view adds a second set of tiles. Each tile is a FrameLayout that stacks an image-and-caption
	 * column under a transparent clickable view of the same size.
	 */
	private void addFoundItems(RecommendDTO mRecommend,List<FoundInfoEntity> mFounInfos, View itemView,int type) {
		LinearLayout item_icon_layout = (LinearLayout) itemView.findViewById(R.id.item_icon_layout);
		TextView text;
		int with = screenWidth;
		int imageCountWith =  mRecommend.getImgWidth();
		// A zero image count from the recommendation defaults to 4, which also keeps the divisions
		// below away from zero.
		if (imageCountWith==0) {
			imageCountWith = 4;
		}
		int imageCountHeight = mRecommend.getImgHeight();
		if (imageCountHeight==0) {
			imageCountHeight = 4;
		}
		
		// Tile size removes 24 px per tile plus 12 px from the screen width, then divides by the
		// counts. Height uses the same width-based value. With a 1080 px screen and counts of 4
		// and 4, check is 1080 - 108 = 972, so width and height are both 243. With 5 across, check
		// is 948; 948 % 5 = 3, so the width is 945 / 5 = 189.
		int check = with -(imageCountWith*24+12);
		if ((check%imageCountWith)==0) {
			with = (check/imageCountWith);
		} else {
			with = (check - check%imageCountWith)/imageCountWith;
		}
		int height =0;
		if ((check%imageCountHeight)==0) {
			height = (check/imageCountHeight);
		} else {
			height = (check - check%imageCountHeight)/imageCountHeight;
		}
		int number = mFounInfos.size();
		for (int i = 0; i < number; i++) {
			FoundInfoEntity foundInfo = mFounInfos.get(i);
			ImageView bg = new ImageView(context);
			bg.setImageResource(R.drawable.bg_player_frame);
			LinearLayout.LayoutParams bgParam = new LinearLayout.LayoutParams(with, height);
			// Outer edges get 18 px and gaps between tiles get 12 px. A lone tile gets 18 px on
			// both sides.
			if (number == 1) {
				bgParam.setMargins(18, 12, 18, 12);
			} else if (i == 0) {
				bgParam.setMargins(18, 12, 12, 12);
			} else if (i == number - 1) {
				bgParam.setMargins(12, 12, 18, 12);
			} else {
				bgParam.setMargins(12, 12, 12, 12);
			}
			
			bg.setLayoutParams(bgParam);
			
			bg.setScaleType(ImageView.ScaleType.FIT_XY);
			bg.setMinimumWidth(with);
			bg.setMinimumHeight(height);
			
			FrameLayout fl = new FrameLayout(context);
			FrameLayout.LayoutParams flParam = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.setLayoutParams(flParam);
			
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			LinearLayout mclickLayout = new LinearLayout(context);
			mclickLayout.setLayoutParams(params);
			mclickLayout.setOrientation(LinearLayout.VERTICAL);
			mclickLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			
			TextView clickView = new TextView(context);
			clickView.setGravity(Gravity.CENTER);
			// The click view shares the image's layout params, so it covers the same area as the
			// frame image beneath it.
			clickView.setLayoutParams(bgParam);
			clickView.setBackgroundResource(R.drawable.bg_pic_selector);
			clickView.setClickable(true);
			clickView.setTag(R.id.item_icon_view_key, foundInfo);
			// type is the argument passed in, and ChildShowItemClickListener reads it back as
			// recommendType.
			clickView.setTag(R.id.item_type_key, type);
			clickView.setTag(R.id.item_index_key, i);
			clickView.setOnClickListener(itemClickListener);
			mclickLayout.addView(clickView);
			
			
			LinearLayout msubLayout = new LinearLayout(context);
			msubLayout.setLayoutParams(params);
			msubLayout.setOrientation(LinearLayout.VERTICAL);
			msubLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			
			text = new TextView(context);
			// The caption's left padding matches the tile's left margin, so the text lines up with
			// its image.
			if (i == 0) {
				text.setPadding(18, 0, 0, 0);
			} else {
				text.setPadding(12, 0, 0, 0);
			}
			
			// Model type 1 shows uName and falls back to the retry string when the name is empty
			// or the literal "null". Other types show the record name, or leave the caption empty
			// when there is no record.
			if (mRecommend.getModelType()==1) {
				if (foundInfo!=null && !TextUtils.isEmpty(foundInfo.getuName()) && !foundInfo.getuName().equals("null")){
					text.setText(foundInfo.getuName());
				} else {
					text.setText(R.string.try_again_later_text);
				}
			} else {
				if (foundInfo.getRecordInfo()!=null) {
					text.setText(foundInfo.getRecordInfo().getRecordName());
				}
			}
			text.setSingleLine(true);
			text.setEllipsize(TextUtils.TruncateAt.END);
			
			msubLayout.addView(bg);
			msubLayout.addView(text);
			
			fl.addView(msubLayout);
			// Added after msubLayout, so it draws on top and receives the taps.
			fl.addView(mclickLayout);
			item_icon_layout.addView(fl);
			// Icons load only for items that have a record. The item's random default resource is
			// passed as the fallback image.
			if (foundInfo.getRecordInfo()!=null) {
				imageLoader.loadImageUseDefault(foundInfo.getIconUrl(), this, bg, foundInfo.getResId(), context);
			}
		}
	}
	
	/**
	 * Uses the same sizing and tile structure as addFoundItems, but for users. Tiles carry only
	 * the entity and index tags, taps go to userClickListener, and the caption comes from getName.
	 */
	private void addUserItems(RecommendDTO mRecommend,List<UserInfoEntity> mUserInfos, View itemView) {
		LinearLayout item_icon_layout = (LinearLayout) itemView.findViewById(R.id.item_icon_layout);
		TextView text;
		int with = screenWidth;
		int imageCountWith =  mRecommend.getImgWidth();
		if (imageCountWith==0) {
			imageCountWith = 4;
		}
		int imageCountHeight = mRecommend.getImgHeight();
		if (imageCountHeight==0) {
			imageCountHeight = 4;
		}
		
		int check = with -(imageCountWith*24+12);
		if ((check%imageCountWith)==0) {
			with = (check/imageCountWith);
		} else {
			with = (check - check%imageCountWith)/imageCountWith;
		}
		int height =0;
		if ((check%imageCountHeight)==0) {
			height = (check/imageCountHeight);
		} else {
			height = (check - check%imageCountHeight)/imageCountHeight;
		}
		int number = mUserInfos.size();
		for (int i = 0; i < number; i++) {
			UserInfoEntity foundInfo = mUserInfos.get(i);
			ImageView bg = new ImageView(context);
			bg.setImageResource(R.drawable.bg_player_frame);
			LinearLayout.LayoutParams bgParam = new LinearLayout.LayoutParams(with, height);
			if (number == 1) {
				bgParam.setMargins(18, 12, 18, 12);
			} else if (i == 0) {
				bgParam.setMargins(18, 12, 12, 12);
			} else if (i == number - 1) {
				bgParam.setMargins(12, 12, 18, 12);
			} else {
				bgParam.setMargins(12, 12, 12, 12);
			}
			
			bg.setLayoutParams(bgParam);
			
			bg.setScaleType(ImageView.ScaleType.FIT_XY);
			bg.setMinimumWidth(with);
			bg.setMinimumHeight(height);
			
			FrameLayout fl = new FrameLayout(context);
			FrameLayout.LayoutParams flParam = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			fl.setLayoutParams(flParam);
			
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			LinearLayout mclickLayout = new LinearLayout(context);
			mclickLayout.setLayoutParams(params);
			mclickLayout.setOrientation(LinearLayout.VERTICAL);
			mclickLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			
			TextView clickView = new TextView(context);
			clickView.setGravity(Gravity.CENTER);
			clickView.setLayoutParams(bgParam);
			clickView.setBackgroundResource(R.drawable.bg_pic_selector);
			clickView.setClickable(true);
			clickView.setTag(R.id.item_icon_view_key, foundInfo);
			clickView.setTag(R.id.item_index_key, i);
			clickView.setOnClickListener(userClickListener);
			mclickLayout.addView(clickView);
			
			LinearLayout msubLayout = new LinearLayout(context);
			msubLayout.setLayoutParams(params);
			msubLayout.setOrientation(LinearLayout.VERTICAL);
			msubLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			
			text = new TextView(context);
			if (i == 0) {
				text.setPadding(18, 0, 0, 0);
			} else {
				text.setPadding(12, 0, 0, 0);
			}
			
			// An empty name or the literal "null" shows the retry string instead.
			if (foundInfo!=null && !TextUtils.isEmpty(foundInfo.getName()) && !foundInfo.getName().equals("null")){
				text.setText(foundInfo.getName());
			} else {
				text.setText(R.string.try_again_later_text);
			}
			text.setSingleLine(true);
			text.setEllipsize(TextUtils.TruncateAt.END);
			
			msubLayout.addView(bg);
			msubLayout.addView(text);
			
			fl.addView(msubLayout);
			fl.addView(mclickLayout);
			
			item_icon_layout.addView(fl);
			// Unlike found items, every user tile loads its icon, with the random default resource
			// as the fallback.
			imageLoader.loadImageUseDefault(foundInfo.getIconUrl(), this, bg, foundInfo.getResId(), context);
		}
	}
}
