/*
 * Builds the rows of a recommendation list and picks a layout for each RecommendDTO by its model
 * type: a header with an image switcher, a daily section, titled modules of image tiles, or a
 * plain big-image layout. Each module looks for its data in three places, in order. First it
 * checks the in-memory cachedData list at the row's position, then a JSON string stored through
 * APPSettingHelper, and then it makes a Netroid request whose callback object gets this adapter,
 * the section DTO and the row view. The bind methods fill the row's img_LinearLayout with tiles
 * sized from the screen width read in the constructor. Clicks are handed to listener objects that
 * are built with the adapter itself.
 */
package com.iflytek.hipanda.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.component.ImageLoader;
import com.iflytek.component.swithcer.SwithcerView;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APKHelper;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.DialogHelper;
import com.iflytek.hipanda.common.DialogHelper.LoadingDialog;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.StatisticsHelper;
import com.iflytek.hipanda.common.VersionCodeHelper;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.HotTypeDTO;
import com.iflytek.hipanda.pojo.RecommendDTO;

import java.util.Date;
import java.util.List;

/**
 * Rows come straight from recommendList, and the item id is just the row position.
 */
public class RecommendListViewAdapter extends BaseListAdapter {
	/**
	 * Tag for the cacheLog messages, which record for each section whether the stored flag was set
	 * and whether the stored JSON could be bound.
	 */
	static final String TAG = RecommendListViewAdapter.class.getSimpleName();
	private final LayoutInflater inflater;

	/**
	 * The caller's list is kept as given, so its size and order decide both the row count and
	 * which cachedData slot each row reads.
	 */
	private List<RecommendDTO> recommendList;
	/**
	 * Static, so every adapter instance shares one loader.
	 */
	private final static ImageLoader imageLoader = new ImageLoader();
	Context context;
	/**
	 * Pixel sizes of the default display, read once in the constructor; every row height ratio and
	 * tile size below is derived from them.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Set the first time a type -2 row is drawn and handed back on later calls, so the switcher is
	 * inflated and bound only once per adapter.
	 */
	View headerView = null;
	/**
	 * Shared list taken from the application object, indexed by row position; a non-null entry is
	 * cast to the list type of that row's section, so the entry at a position must match the model
	 * type of the row there.
	 */
	private List<Object> cachedData = PandaApplication.getRecommendJSON()
			.getCacheData();

	/**
	 * When hasCache is false, one null is inserted at the front of the shared cache for each row,
	 * so that every position below the row count has a slot and the getView checks fall through to
	 * stored JSON or the network. For example, with 5 rows, indices 0 to 4 become null and any
	 * earlier entries move up by 5.
	 */
	public RecommendListViewAdapter(Context context,
			List<RecommendDTO> recommendList, boolean hasCache) {
		inflater = LayoutInflater.from(context);
		this.recommendList = recommendList;
		this.context = context;
		if (!hasCache) {
			for (int i = 0; i < this.recommendList.size(); i++) {
				cachedData.add(i, null);
			}
		}
		// Metrics are taken from the window manager's default display, not from the parent view,
		// so the sizes are full screen pixels.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	@Override
	public int getCount() {
		return recommendList.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendList.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RecommendDTO dto = recommendList.get(position);
		// Type -2 is the header row.
		if (dto.getModelType() == -2) {
			if (headerView == null) {
				convertView = inflater.inflate(R.layout.recommend_top_new, null);
				headerView = convertView;
				// Example: on a screen 1920 px high, 0.24 * 1920 = 460.8, which is cast down to a
				// 460 px header.
				int height = (int) (0.24 * screenHeight); // 设置比例，让headerView能够刚好装下广告条
				// AbsListView.LayoutParams is used because the row is a direct child of the list
				// view.
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, height));
				SwithcerView switcherView = (SwithcerView) convertView
						.findViewById(R.id.swithcer_view);
				// The switcher gets a key string and a notify URL that carries the app version
				// name and the channel code.
				switcherView.BindImageData("RecommendListViewAdapter",
						String.format(
								"http://api.example/Notify/GetHomePageNotify?version=%s&ChannelId=%s",
								CommonUtil.getVersionName(context),
								APKHelper.getChannelCode(context)));
			} else {
				convertView = headerView;

			}
			bindEmptyHeader(dto, convertView, -2);
		} else if (dto.getModelType() == -1) {
			convertView = inflater.inflate(R.layout.recomm_day_fuel, null);
			int height = (int) (0.22 * screenHeight);

			LinearLayout title_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.title_LinearLayout);
			title_LinearLayout.setPadding(8, 0, 8, 0);
			LinearLayout img_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.daydayfuel_img_LinearLayout);
			img_LinearLayout.setPadding(8, 0, 8, 0);
			LinearLayout img_LinearLayout2 = (LinearLayout) convertView
					.findViewById(R.id.daydayfuel_img_LinearLayout);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_LinearLayout2
					.getLayoutParams();
			// A 12 px top margin on the image container, below the title bar.
			lp.topMargin = 12;
			img_LinearLayout2.setLayoutParams(lp);

			View img = convertView.findViewById(R.id.iv_daydayfule_img);
			TextView title = (TextView) convertView.findViewById(R.id.tv_title);
			TextView barView = (TextView) convertView
					.findViewById(R.id.similar_img_line);
			barView.setBackgroundColor(Color.parseColor("#ff0099"));
			// The cast assumes the slot for this position holds the List<GetDailyDTO> stored for
			// the daily section.
			if (position < cachedData.size() && cachedData.get(position) != null) {
				bindDailyFuel(dto, (List<GetDailyDTO>) cachedData.get(position),
						convertView, -1);
			} else {
				// 读取缓存
				boolean recCached = APPSettingHelper.getBoolean(context,
						"is_cache_key_rec_daydayfuel");
				boolean cachedOk = false;
				String cachedJson = APPSettingHelper.getString(context,
						"cache_key_rec_daydayfuel");
				if (!TextUtils.isEmpty(cachedJson)) {
					List<GetDailyDTO> data = JSON.parseObject(
							cachedJson,
							new GetDailyListReference(this));
					if (data != null) {
						bindDailyFuel(dto, data, convertView, -1);
						cachedOk = true;
					}
				}
				LogUtils.logi(TAG, "cacheLog: daydayFuel" + " cached: "
						+ recCached + "cachedOk: " + cachedOk);
				// A request is sent when the flag is unset or nothing could be bound from storage,
				// so a row may show stored data and still be refreshed by DayDayFuelCallback.
				if (!recCached || !cachedOk) {
					// A stored split_age of 0 leaves the ages parameter empty rather than sending
					// 0.
					int maxAges = APPSettingHelper.getInt(context,
							"split_age");
					// Example: with split_age 6 the query becomes ages=6, today's date as
					// yyyy-MM-dd, and days=30.
					String url = String.format(
							"http://api.example/ResDaily/GetDailyList?ages=%s&date=%s&days=%s",
							(maxAges != 0 ? maxAges + "" : ""),
							CommonUtil.format(new Date(), "yyyy-MM-dd"),
							30);
					// The callback receives the adapter, the section DTO and this row view, so the
					// response is bound into the view that was returned for this call.
					StringRequest request = new StringRequest(url,
							new DayDayFuelCallback(this, dto, convertView));
					request.addHeader("Accept-Encoding", "gzip, deflate");
					Netroid.newRequestQueue(context).add(request);
				}
			}

		} else if (dto.getModelType() == 1 || dto.getModelType() == 2
				|| dto.getModelType() == 3 || dto.getModelType() == 4
				|| dto.getModelType() == 5 || dto.getModelType() == 6
				|| dto.getModelType() == 7 || dto.getModelType() == 8) {
			// Types 1 to 8 share the module layout: a title bar, a colored divider, an optional
			// more button and an image container.
			convertView = inflater.inflate(R.layout.model, null);
			LinearLayout ll = (LinearLayout) convertView
					.findViewById(R.id.title_LinearLayout);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll
					.getLayoutParams();
			// The title bar is 6% of the screen height, for example 0.06 * 1920 = 115 px.
			lp.height = (int) (0.06 * screenHeight);
			ll.setLayoutParams(lp);

			// 增加分割线
			TextView similar_img_line = (TextView) convertView
					.findViewById(R.id.similar_img_line);
			TextView titleView = (TextView) convertView
					.findViewById(R.id.title);
			LinearLayout.LayoutParams lpShadow = (LinearLayout.LayoutParams) similar_img_line
					.getLayoutParams();
			// The divider is inset 18 px on the left and 12 px on the right.
			lpShadow.setMargins(18, 0, 12, 0);
			similar_img_line.setLayoutParams(lpShadow);
			TextView moreBtn = (TextView) convertView
					.findViewById(R.id.more_action);
			titleView.setText(dto.getTitle());
			// dto.getColor() must be a string that Color.parseColor accepts, such as "#ff0099";
			// anything else makes it throw and the row cannot be built.
			similar_img_line.setBackgroundColor(Color.parseColor(dto
					.getColor()));
			// The more button is hidden when the DTO has no label; otherwise it shows the label,
			// and each type below attaches its own listener.
			if (dto.getMoreBtn() == null
					|| TextUtils.isEmpty(dto.getMoreBtn())) {
				moreBtn.setVisibility(View.GONE);
			} else {
				moreBtn.setText(dto.getMoreBtn());
			}
			// The last row in the list hides its bottom divider line.
			if (position == recommendList.size() - 1) {
				convertView.findViewById(R.id.divLine).setVisibility(View.GONE); //空一条线
			}
			// Type 1: album items. The more button goes to ExpertRecommendClickListener before any
			// data is bound.
			if (dto.getModelType() == 1) {
				moreBtn.setOnClickListener(new ExpertRecommendClickListener(
						this, dto));
				if (position < cachedData.size()
						&& cachedData.get(position) != null) {
					bindItems(position, dto,
							(List<BestAlbumItemDTO>) cachedData.get(position),
							convertView, 1);
				} else {

					// 读取缓存
					boolean recCached = false;
					String cachedJson = null;
					// The storage keys are chosen by comparing the section title, so any other
					// type 1 title falls back to the AGEHOTPLAY keys.
					if ("精品睡前故事".equals(dto.getTitle())) { // 标题为精品睡前故事
						recCached = APPSettingHelper.getBoolean(context,
								"is_cache_key_rec_SLEEP");
						cachedJson = APPSettingHelper.getString(context,
								"cache_key_rec_SLEEP");
					} else {
						recCached = APPSettingHelper.getBoolean(context,
								"is_cache_key_rec_AGEHOTPLAY");
						cachedJson = APPSettingHelper.getString(context,
								"cache_key_rec_AGEHOTPLAY");
					}
					boolean cachedOk = false;
					// Unlike the other sections, here the stored JSON is parsed only when the
					// stored flag is also true.
					if (!TextUtils.isEmpty(cachedJson) && recCached) {
						List<BestAlbumItemDTO> data = JSON.parseObject(
								cachedJson,
								new AlbumItemListType2(this));
						if (data != null) {
							bindItems(position, dto, data, convertView, 1);
							cachedOk = true;
						}
					}
					LogUtils.logi(TAG, "cacheLog:  " + dto.getTitle() + ": "
							+ recCached + "cachedOk: " + cachedOk);

					if (!recCached || !cachedOk) {
						// The row count is capped by the DTO's imgWidth, which the bind methods
						// use as the column count. For example, itemCount 6 with imgWidth 3 asks
						// for rows=3.
						int imgCount = dto.getItemCount();
						if (imgCount > dto.getImgWidth()) {
							imgCount = dto.getImgWidth();
						}
						String url = String.format(
								"http://api.example/ResCategory/GetPackageItemFromCategory?cid=%s&page=%s&rows=%s&uid=%s",
								dto.getCategoryId(), 0, imgCount,
								APPSettingHelper.User.getUid());
						// AlbumCacheListener also receives the position, matching bindItems, which
						// takes a position too.
						StringRequest request = new StringRequest(
								url,
								new AlbumCacheListener(this, position, dto,
										convertView));
						request.addHeader("Accept-Encoding", "gzip, deflate");
						Netroid.newRequestQueue(context).add(request);
					}
				}
			} else if (dto.getModelType() == 2) {
				if (position < cachedData.size()
						&& cachedData.get(position) != null) {
					bindAlbums(dto,
							(List<BestAlbumDTO>) cachedData.get(position),
							convertView, 2);
				} else {

					// 读取缓存
					boolean recCached = APPSettingHelper.getBoolean(context,
							"is_cache_key_rec_RECENT");
					boolean cachedOk = false;
					String cachedJson = APPSettingHelper.getString(context,
							"cache_key_rec_RECENT");
					if (!TextUtils.isEmpty(cachedJson)) {
						List<BestAlbumDTO> data = JSON.parseObject(cachedJson,
								new AlbumListType(this));
						if (data != null) {
							bindAlbums(dto, data, convertView, 2);
							cachedOk = true;
						}
					}
					LogUtils.logi(TAG, "cacheLog:  " + dto.getTitle() + ": "
							+ recCached + "cachedOk: " + cachedOk);

					if (!recCached || !cachedOk) {
						// Always page 0, with rows equal to the DTO's itemCount and no column cap.
						String url = String.format(
								"http://api.example/ResCategory/GetRecentlyPackage?page=%s&rows=%s",
								0, dto.getItemCount());
						StringRequest request = new StringRequest(url,
								new RecentAlbumListener(this, dto, convertView));
						request.addHeader("Accept-Encoding", "gzip, deflate");
						Netroid.newRequestQueue(context).add(request);
					}
				}
			} else if (dto.getModelType() == 3) {
				if (position < cachedData.size()
						&& cachedData.get(position) != null) {
					bindHotTypes(dto,
							(List<HotTypeDTO>) cachedData.get(position),
							convertView, 3);
				} else {

					// 读取缓存
					boolean recCached = APPSettingHelper.getBoolean(context,
							"is_cache_key_rec_HOTPLAY");
					boolean cachedOk = false;
					String cachedJson = APPSettingHelper.getString(context,
							"cache_key_rec_HOTPLAY");
					if (!TextUtils.isEmpty(cachedJson)) {
						List<HotTypeDTO> data = JSON.parseObject(cachedJson,
								new HotTypeListType(this));
						if (data != null) {
							bindHotTypes(dto, data, convertView, 3);
							cachedOk = true;
						}
					}
					LogUtils.logi(TAG, "cacheLog:  " + dto.getTitle() + ": "
							+ recCached + "cachedOk: " + cachedOk);

					if (!recCached || !cachedOk) {
						String versionName = VersionCodeHelper
								.getVersionName(context);
						// rows is fixed at 4, which matches the fixed four columns in
						// bindHotTypes; the version name is sent along.
						String url = String.format(
								"http://api.example/Page/GetOrderPlate?page=0&rows=%s&version=%s",
								4, versionName);
						LogUtils.logi(TAG, "hitlist url:  " + url);
						StringRequest request = new StringRequest(url,
								new HotPlayListener(this, dto, convertView));
						request.addHeader("Accept-Encoding", "gzip, deflate");
						Netroid.newRequestQueue(context).add(request);
					}
				}
			} else if (dto.getModelType() == 5) {
				bindCartoonSection(moreBtn, position, dto, convertView);
			} else if (dto.getModelType() == 4 || dto.getModelType() == 6
					|| dto.getModelType() == 8 || dto.getModelType() == 7) {

				if (position < cachedData.size()
						&& cachedData.get(position) != null) {
					bindPackages(dto,
							(List<BestAlbumDTO>) cachedData.get(position),
							convertView, dto.getModelType());
				} else {

					// 读取缓存
					boolean recCached = false;
					String cachedJson = null;
					if (dto.getModelType() == 4) {// PayAlbum
						recCached = APPSettingHelper.getBoolean(context,
								"is_cache_key_rec_PAYALBUM");
						cachedJson = APPSettingHelper.getString(context,
								"cache_key_rec_PAYALBUM");
					} else if (dto.getModelType() == 6) { // 优选专辑
						recCached = APPSettingHelper.getBoolean(context,
								"is_cache_key_rec_BESEALBUM");
						cachedJson = APPSettingHelper.getString(context,
								"cache_key_rec_BESEALBUM");
					} else if (dto.getModelType() == 8) { // 中文
						recCached = APPSettingHelper.getBoolean(context,
								"is_cache_key_rec_CHINESE");
						cachedJson = APPSettingHelper.getString(context,
								"cache_key_rec_CHINESE");
					} else if (dto.getModelType() == 7) { // 英文
						recCached = APPSettingHelper.getBoolean(context,
								"is_cache_key_rec_english");
						cachedJson = APPSettingHelper.getString(context,
								"cache_key_rec_english");
					}
					boolean cachedOk = false;
					if (!TextUtils.isEmpty(cachedJson)) {
						List<BestAlbumDTO> data = JSON.parseObject(
								cachedJson,
								new BestAlbumListReference(this));
						if (data != null) {
							bindPackages(dto, data, convertView,
									dto.getModelType());
							cachedOk = true;
						}
					}
					LogUtils.logi(TAG, "cacheLog:  " + dto.getTitle() + ": "
							+ recCached + "cachedOk: " + cachedOk);

					if (!recCached || !cachedOk) {
						// 无缓存，发请求
						String url = null;
						// Type 4 asks for itemCount paid packages. The other three ask their
						// category for row=3, and bindPackages then shows at most itemCount of the
						// results.
						if (dto.getModelType() == 4) { // PayAlbum
							url = String.format(
									"http://api.example/ResCategory/GetPayPackage?page=0&rows=%s",
									dto.getItemCount());
						} else {
							String versionName = VersionCodeHelper
									.getVersionName(context);
							url = String.format(
									"http://api.example/ResCategory/Getpackage?cid=%s&page=%s&row=%s&uid=%s&version=%s",
									dto.getCategoryId(), 0, 3,
									APPSettingHelper.User.getUid(), versionName);
						}
						StringRequest request = new StringRequest(url,
								new PayAlbumCallback(this, dto, convertView));
						request.addHeader("Accept-Encoding", "gzip, deflate");
						Netroid.newRequestQueue(context).add(request);
					}
				}
			}
		} else {
			// Any other model type gets the big-image layout with nothing bound to it.
			convertView = inflater.inflate(R.layout.big_image_layout, null);
		}
		return convertView;
	}

	/**
	 * Binds the type 5 section with the same three-step lookup as getView, using the CARTOON keys
	 * and bindBestAlbumItems. The more button gets its listener before any data arrives, so it
	 * works even while the tiles are still loading.
	 */
	private void bindCartoonSection(TextView btn, final int position,
			RecommendDTO dto, View convertView) {
		btn.setOnClickListener(new CartoonClassClickListener(this));
		if (position < cachedData.size() && cachedData.get(position) != null) {
			bindBestAlbumItems(position, dto,
					(List<BestAlbumItemDTO>) cachedData.get(position),
					convertView, 1);
		} else {

			// 读取缓存
			boolean recCached = APPSettingHelper.getBoolean(context,
					"is_cache_key_rec_CARTOON");
			boolean cachedOk = false;
			String cachedJson = APPSettingHelper.getString(context,
					"cache_key_rec_CARTOON");
			if (!TextUtils.isEmpty(cachedJson)) {
				List<BestAlbumItemDTO> data = JSON.parseObject(cachedJson,
						new BestAlbumItemListReference(this));
				if (data != null) {
					bindBestAlbumItems(position, dto, data, convertView, 1);
					cachedOk = true;
				}
			}
			LogUtils.logi(TAG, "cacheLog:  " + dto.getTitle() + ": "
					+ recCached + "cachedOk: " + cachedOk);

			if (!recCached || !cachedOk) {
				int imgCount = dto.getItemCount();
				if (imgCount > dto.getImgWidth()) {
					imgCount = dto.getImgWidth();
				}
				// restype=2, page 0, and rows capped by imgWidth as in type 1; for example,
				// itemCount 5 with imgWidth 4 requests 4.
				String url = String.format(
						"http://api.example/ResCategory/GetRecentlyItem?restype=2&page=%s&rows=%s&uid=%s",
						0, imgCount,
						APPSettingHelper.User.getUid());
				StringRequest request = new StringRequest(url,
						new CartoonCallback(this, position, dto, convertView));
				request.addHeader("Accept-Encoding", "gzip, deflate");
				Netroid.newRequestQueue(context).add(request);
			}
		}
	}

	/**
	 * Null until loadBestAlbum runs; it holds the last dialog fetched so that dismissLoadingDialog
	 * can close it.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Appends one tile per item to img_LinearLayout. Each tile is a colored cover with a curtain
	 * overlay and a title, and a transparent clickable view sits on top of it; the list is not
	 * capped here, so every item gets a tile.
	 */
	final void bindBestAlbumItems(int position, final RecommendDTO dto,
			List<BestAlbumItemDTO> items, View convertView, int type) {
		LinearLayout container = (LinearLayout) convertView
				.findViewById(R.id.img_LinearLayout);
		int temp = screenWidth;
		int imgCount = dto.getImgWidth();
		// imgWidth is the column count and imgHeight the height divisor; either one set to 0 falls
		// back to 3.
		if (imgCount == 0)
			imgCount = 3;
		int width = dto.getImgHeight();
		if (width == 0)
			width = 3;
		// The space left after 24 px per column and 12 px overall is split into equal columns. The
		// ternary amounts to floor division: on a 1080 px screen with 3 columns, 1080 - 72 - 12 =
		// 996, giving 332 px per tile.
		int avgWidth = (temp - imgCount * 24 - 12);
		avgWidth = avgWidth % imgCount == 0 ? avgWidth / imgCount
				: (avgWidth - (avgWidth % imgCount)) / imgCount;
		int avgHeight = (temp - imgCount * 24 - 12);
		// The height uses the same remaining width but divides it by imgHeight: 996 / 3 = 332
		// gives square tiles, while 996 / 4 = 249 gives shorter ones.
		avgHeight = avgHeight % width == 0 ? avgHeight / width
				: (avgHeight - (avgHeight % width)) / width;
		int size = items.size();

		for (int i = 0; i < size; i++) {
			BestAlbumItemDTO dtoItem = items.get(i);
			final RelativeLayout relativeLayout = new RelativeLayout(context);
			// 加色块
			final ImageView imageBg = new ImageView(context);
			imageBg.setBackgroundResource(R.drawable.cartoon_color_bg);
			// The padding is 30 dp, so at density 3.0 it is 90 px on each side, which leaves the
			// colored background visible around the cover.
			float density = context.getResources().getDisplayMetrics().density; // 添加内边距，防止色块背景被挡住
			imageBg.setPadding((int) (30 * density), 0, (int) (30 * density), 0);
			imageBg.setImageResource(R.drawable.default_bg);
			imageBg.setScaleType(ScaleType.FIT_XY);
			imageBg.setMinimumWidth(avgWidth);
			imageBg.setMinimumHeight(avgHeight);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					avgWidth, avgHeight);
			// Outer tiles get 18 px on the outside edge and inner edges get 12 px. With 3 items,
			// the margins are left/right 18/12, then 12/12, then 12/18; a single item gets 18 on
			// both sides.
			if (size == 1) {
				params.setMargins(18, 12, 18, 12);
			} else if (i == 0) {
				params.setMargins(18, 12, 12, 12);
			} else if (i == size - 1) {
				params.setMargins(12, 12, 18, 12);
			} else {
				params.setMargins(12, 12, 12, 12);
			}
			relativeLayout.setLayoutParams(params);
			// 加幕布
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			relativeLayout.addView(imageBg);
			// 先添加蒙板
			ImageView imageFilm = new ImageView(context);
			imageFilm.setImageResource(R.drawable.album_curtain);
			imageFilm.setLayoutParams(lp);
			imageFilm.setPadding((int) (30 * density), (int) (15 * density),
					(int) (30 * density), (int) (15 * density));
			imageFilm.setScaleType(ScaleType.CENTER);
			imageFilm.setMinimumWidth(avgWidth);
			imageFilm.setMinimumHeight(avgHeight);
			relativeLayout.addView(imageFilm);

			// The FrameLayout stacks barBottom (tile and title) first and barTop second, so the
			// clickable TextView in barTop lies over the tile and takes the taps.
			FrameLayout bar = new FrameLayout(context);
			bar.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams item = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout barTop = new LinearLayout(context);
			barTop.setLayoutParams(item);
			barTop.setOrientation(LinearLayout.VERTICAL);
			barTop.setGravity(Gravity.CENTER_HORIZONTAL);
			TextView similar_img = new TextView(context);
			similar_img.setGravity(Gravity.CENTER);
			// The overlay reuses the tile's own params object, so it gets the same size and
			// margins and covers the tile exactly.
			similar_img.setLayoutParams(params);
			similar_img.setBackgroundResource(R.drawable.color10_bg);
			similar_img.setClickable(true);

			barTop.addView(similar_img);
			LinearLayout barBottom = new LinearLayout(context);
			barBottom.setLayoutParams(item);
			// 文字的摆放方向
			barBottom.setOrientation(LinearLayout.VERTICAL);
			// 设置控件水平对齐方式
			barBottom.setGravity(Gravity.CENTER_HORIZONTAL);
			TextView title = new TextView(context);
			// Title padding follows the left margins: 18 px for the first tile and 12 px for the
			// rest.
			if (i == 0) {
				title.setPadding(18, 0, 0, 0);
			} else {
				title.setPadding(12, 0, 0, 0);
			}
			title.setText(dtoItem.getName());
			title.setSingleLine(true);
			title.setEllipsize(TruncateAt.END);
			barBottom.addView(relativeLayout);
			barBottom.addView(title);

			// The tag records the tile's index within the section.
			similar_img.setTag(new Integer(i));
			similar_img.setOnClickListener(new BestAlbumItemClickListener(this,
					dtoItem));

			bar.addView(barBottom);
			bar.addView(barTop);
			container.addView(bar);
			// The cover shows default_bg until the loader replaces it with the item's picture.
			imageLoader.loadImage(dtoItem.getPicImgUrl(), null, imageBg);
		}
	}

	/**
	 * Requests one package's details by packageId and the current user id. BestAlbumDetailCallback
	 * gets this adapter and the guid, and a loading dialog is fetched for the wait.
	 */
	final void loadBestAlbum(String packageId, String guid) {
		final String url = String.format(
				"http://api.example/ResCategory/GetPackageSingle?packageid=%s&uid=%s",
				packageId, APPSettingHelper.User.getUid());
		Log.i("BindBestAlbumData", url);
		StringRequest request = new StringRequest(url, new BestAlbumDetailCallback(this, guid));
		request.addHeader("Accept-Encoding", "gzip, deflate");
		Netroid.newRequestQueue(context).add(request);
		// The cast requires the adapter's context to be an Activity; any other Context throws
		// ClassCastException here, after the request has already been queued.
		Activity activity = (Activity) context;
		DialogHelper helper = DialogHelper.getIt(activity);
		// Keeps a reference to the dialog so dismissLoadingDialog can close it.
		loadingDialog = helper.GetLoadingDialog(0);

	}

	/**
	 * Safe to call before any load or more than once: it does nothing unless a dialog exists and
	 * is showing.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Lays out hot-type tiles in a fixed grid of four columns with square tiles, ignoring the
	 * DTO's imgWidth and imgHeight, and sends tile taps to HotTypeClickListener.
	 */
	final void bindHotTypes(final RecommendDTO dto, List<HotTypeDTO> items,
			View convertView, int type) {

		LinearLayout container = (LinearLayout) convertView
				.findViewById(R.id.img_LinearLayout);

		int temp = screenWidth;
		int imgCount = 4;
		int avgWidth = (temp - imgCount * 24 - 12);
		avgWidth = avgWidth % imgCount == 0 ? avgWidth / imgCount
				: (avgWidth - (avgWidth % imgCount)) / imgCount;
		// Both dimensions use 4: on a 1080 px screen, 1080 - 96 - 12 = 972, giving 243 px by 243
		// px.
		int avgHeight = (temp - imgCount * 24 - 12);
		avgHeight = avgHeight % imgCount == 0 ? avgHeight / imgCount
				: (avgHeight - (avgHeight % imgCount)) / imgCount;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			final HotTypeDTO dtoItem = items.get(i);
			ImageView similar_img = new ImageView(context);
			similar_img.setImageResource(R.drawable.default_bg);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					avgWidth, avgHeight);
			if (size == 1) {
				params.setMargins(18, 12, 18, 12);
			} else if (i == 0) {
				params.setMargins(18, 12, 12, 12);
			} else if (i == size - 1) {
				params.setMargins(12, 12, 18, 12);
			} else {
				params.setMargins(12, 12, 12, 12);
			}
			similar_img.setLayoutParams(params);
			similar_img.setScaleType(ScaleType.FIT_XY);
			similar_img.setMinimumWidth(avgWidth);
			similar_img.setMinimumHeight(avgHeight);
			FrameLayout bar = new FrameLayout(context);
			bar.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams item = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout barTop = new LinearLayout(context);
			barTop.setLayoutParams(item);
			barTop.setOrientation(LinearLayout.VERTICAL);
			barTop.setGravity(Gravity.CENTER_HORIZONTAL);
			TextView similar_img2 = new TextView(context);
			similar_img2.setGravity(Gravity.CENTER);

			similar_img2.setLayoutParams(params);
			similar_img2.setBackgroundResource(R.drawable.color10_bg);
			similar_img2.setClickable(true);

			barTop.addView(similar_img2);
			LinearLayout barBottom = new LinearLayout(context);
			barBottom.setLayoutParams(item);
			// 文字的摆放方向
			barBottom.setOrientation(LinearLayout.VERTICAL);
			// 设置控件水平对齐方式
			barBottom.setGravity(Gravity.CENTER_HORIZONTAL);
			TextView title = new TextView(context);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
			title.setText(dtoItem.getTitle());
			title.setSingleLine(true);
			title.setEllipsize(TruncateAt.END);

			barBottom.addView(similar_img);
			barBottom.addView(title);// 添加文字，放在button后面

			similar_img2.setOnClickListener(new HotTypeClickListener(this,
					dtoItem));

			// The more button's listener is set inside the loop, so it is attached only when the
			// list has at least one item.
			TextView more = (TextView) convertView
					.findViewById(R.id.more_action);
			more.setOnClickListener(new HotPlayClickListener(this));

			bar.addView(barBottom);
			bar.addView(barTop);
			container.addView(bar);
			imageLoader.loadImage(dtoItem.getPic(), null, similar_img);
		}
	}

	/**
	 * Lays out recently updated albums with the same sizing and layering as bindItems, plus a
	 * color_svn background behind each cover; taps go to BestAlbumClickListener2 and the more
	 * button to LatestUpdateClickListener.
	 */
	final void bindAlbums(final RecommendDTO dto, List<BestAlbumDTO> items,
			View convertView, int type) {
		LinearLayout container = (LinearLayout) convertView
				.findViewById(R.id.img_LinearLayout);

		int temp = screenWidth;
		int imgCount = dto.getImgWidth();
		if (imgCount == 0)
			imgCount = 3;
		int width = dto.getImgHeight();
		if (width == 0)
			width = 3;
		int avgWidth = (temp - imgCount * 24 - 12);
		avgWidth = avgWidth % imgCount == 0 ? avgWidth / imgCount
				: (avgWidth - (avgWidth % imgCount)) / imgCount;
		int avgHeight = (temp - imgCount * 24 - 12);
		avgHeight = avgHeight % width == 0 ? avgHeight / width
				: (avgHeight - (avgHeight % width)) / width;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			final BestAlbumDTO dtoItem = items.get(i);
			ImageView similar_img = new ImageView(context);
			similar_img.setImageResource(R.drawable.default_bg);
			similar_img.setBackgroundResource(R.drawable.color_svn);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					avgWidth, avgHeight);
			if (size == 1) {
				params.setMargins(18, 12, 18, 12);
			} else if (i == 0) {
				params.setMargins(18, 12, 12, 12);
			} else if (i == size - 1) {
				params.setMargins(12, 12, 18, 12);
			} else {
				params.setMargins(12, 12, 12, 12);
			}
			similar_img.setLayoutParams(params);
			similar_img.setScaleType(ScaleType.FIT_XY);
			similar_img.setMinimumWidth(avgWidth);
			similar_img.setMinimumHeight(avgHeight);
			FrameLayout bar = new FrameLayout(context);
			bar.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams item = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			LinearLayout barTop = new LinearLayout(context);
			barTop.setLayoutParams(item);
			barTop.setOrientation(LinearLayout.VERTICAL);
			// 设置控件水平对齐方式
			barTop.setGravity(Gravity.CENTER_HORIZONTAL); // 居中对齐

			TextView similar_img2 = new TextView(context);
			similar_img2.setGravity(Gravity.CENTER);

			similar_img2.setLayoutParams(params);
			similar_img2.setBackgroundResource(R.drawable.color10_bg);
			similar_img2.setClickable(true);
			barTop.addView(similar_img2);

			LinearLayout barBottom = new LinearLayout(context);
			barBottom.setLayoutParams(item);
			// 文字的摆放方向
			barBottom.setOrientation(LinearLayout.VERTICAL);
			// 设置控件水平对齐方式
			barBottom.setGravity(Gravity.CENTER_HORIZONTAL); // 居中对齐

			TextView title = new TextView(context);
			if (i == 0) {
				title.setPadding(18, 0, 0, 0);
			} else {
				title.setPadding(12, 0, 0, 0);
			}
			title.setText(dtoItem.getName());
			title.setSingleLine(true);
			title.setEllipsize(TruncateAt.END);

			barBottom.addView(similar_img);
			barBottom.addView(title);// 添加文字，放在button后面

			similar_img2.setTag(new Integer(i));
			similar_img2.setOnClickListener(new BestAlbumClickListener2(this,
					dtoItem));

			TextView update = (TextView) convertView
					.findViewById(R.id.more_action);
			// Like the hot types, the more listener is set once per item and only when items is
			// non-empty.
			update.setOnClickListener(new LatestUpdateClickListener(this));

			bar.addView(barBottom);
			bar.addView(barTop);
			container.addView(bar);
			imageLoader.loadImage(dtoItem.getPic(), null, similar_img);
		}
	}

	/**
	 * Lays out type 1 album items. Tile sizes come from imgWidth and imgHeight with a default of
	 * 3, and every item in the list is shown.
	 */
	final void bindItems(int position, final RecommendDTO dto,
			List<BestAlbumItemDTO> items, View convertView, int type) {
		LinearLayout container = (LinearLayout) convertView
				.findViewById(R.id.img_LinearLayout);
		int temp = screenWidth;
		int imgCount = dto.getImgWidth();
		if (imgCount == 0)
			imgCount = 3;
		int width = dto.getImgHeight();
		if (width == 0)
			width = 3;
		int avgWidth = (temp - imgCount * 24 - 12);
		avgWidth = avgWidth % imgCount == 0 ? avgWidth / imgCount
				: (avgWidth - (avgWidth % imgCount)) / imgCount;
		int avgHeight = (temp - imgCount * 24 - 12);
		avgHeight = avgHeight % width == 0 ? avgHeight / width
				: (avgHeight - (avgHeight % width)) / width;
		int size = items.size();
		for (int i = 0; i < size; i++) {
			final BestAlbumItemDTO dtoItem = items.get(i);
			ImageView similar_img = new ImageView(context);
			similar_img.setImageResource(R.drawable.default_bg);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					avgWidth, avgHeight);
			// 设置4边外补丁距离
			if (size == 1) {
				params.setMargins(18, 12, 18, 12);
			} else if (i == 0) {
				params.setMargins(18, 12, 12, 12);
			} else if (i == size - 1) {
				params.setMargins(12, 12, 18, 12);
			} else {
				params.setMargins(12, 12, 12, 12);
			}
			similar_img.setLayoutParams(params);
			similar_img.setScaleType(ScaleType.FIT_XY);
			similar_img.setMinimumWidth(avgWidth);
			similar_img.setMinimumHeight(avgHeight);
			FrameLayout bar = new FrameLayout(context);
			bar.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams item = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout barTop = new LinearLayout(context);
			barTop.setLayoutParams(item);
			barTop.setOrientation(LinearLayout.VERTICAL);
			// 设置控件水平对齐方式
			barTop.setGravity(Gravity.CENTER_HORIZONTAL); // 居中对齐
			TextView similar_img2 = new TextView(context);
			similar_img2.setGravity(Gravity.CENTER);

			similar_img2.setLayoutParams(params);
			similar_img2.setBackgroundResource(R.drawable.color10_bg);
			similar_img2.setClickable(true);

			barTop.addView(similar_img2);
			LinearLayout barBottom = new LinearLayout(context);
			barBottom.setLayoutParams(item);
			// 文字的摆放方向
			barBottom.setOrientation(LinearLayout.VERTICAL);
			// 设置控件水平对齐方式
			barBottom.setGravity(Gravity.CENTER_HORIZONTAL);
			TextView title = new TextView(context);
			if (i == 0) {
				title.setPadding(18, 0, 0, 0);
			} else {
				title.setPadding(12, 0, 0, 0);
			}
			title.setText(dtoItem.getName());
			title.setSingleLine(true);
			title.setEllipsize(TruncateAt.END);

			barBottom.addView(similar_img);
			barBottom.addView(title);// 添加文字，放在button后面

			similar_img2.setTag(new Integer(i));
			// Each tap listener gets both the tapped item and the section DTO.
			similar_img2
					.setOnClickListener(new PlaySongClickListener(this,
							dtoItem, dto));

			bar.addView(barBottom);
			bar.addView(barTop);
			container.addView(bar);
			imageLoader.loadImage(dtoItem.getPicImgUrl(), null, similar_img);
		}
	}

	/**
	 * Lays out packages for types 4, 6, 7 and 8 with the shared tile sizing, capped at the DTO's
	 * itemCount.
	 */
	final void bindPackages(final RecommendDTO dto, List<BestAlbumDTO> items,
			View convertView, int type) {
		LinearLayout container = (LinearLayout) convertView
				.findViewById(R.id.img_LinearLayout);
		int temp = screenWidth;
		int imgCount = dto.getImgWidth();
		if (imgCount == 0)
			imgCount = 3;
		int width = dto.getImgHeight();
		if (width == 0)
			width = 3;
		int avgWidth = (temp - imgCount * 24 - 12);
		avgWidth = avgWidth % imgCount == 0 ? avgWidth / imgCount
				: (avgWidth - (avgWidth % imgCount)) / imgCount;
		int avgHeight = (temp - imgCount * 24 - 12);
		avgHeight = avgHeight % width == 0 ? avgHeight / width
				: (avgHeight - (avgHeight % width)) / width;
		// Example: itemCount 2 with 3 fetched packages shows 2 tiles, and the edge margins are
		// worked out against the capped size, so the second tile gets the 18 px right margin.
		int size = Math.min(dto.getItemCount(), items.size());

		for (int i = 0; i < size; i++) {
			final BestAlbumDTO dtoItem = items.get(i);
			ImageView similar_img = new ImageView(context);
			similar_img.setBackgroundResource(R.drawable.color_svn);
			similar_img.setImageResource(R.drawable.default_bg);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					avgWidth, avgHeight);
			if (size == 1) {
				params.setMargins(18, 12, 18, 12);
			} else if (i == 0) {
				params.setMargins(18, 12, 12, 12);
			} else if (i == size - 1) {
				params.setMargins(12, 12, 18, 12);
			} else {
				params.setMargins(12, 12, 12, 12);
			}
			similar_img.setLayoutParams(params);
			similar_img.setScaleType(ScaleType.FIT_XY);
			similar_img.setMinimumWidth(avgWidth);
			similar_img.setMinimumHeight(avgHeight);
			FrameLayout bar = new FrameLayout(context);
			bar.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			LinearLayout.LayoutParams item = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout barTop = new LinearLayout(context);
			barTop.setLayoutParams(item);
			barTop.setOrientation(LinearLayout.VERTICAL);
			// 设置控件水平对齐方式
			barTop.setGravity(Gravity.CENTER_HORIZONTAL); // 居中对齐

			TextView similar_img2 = new TextView(context);
			similar_img2.setGravity(Gravity.CENTER);

			similar_img2.setLayoutParams(params);
			similar_img2.setBackgroundResource(R.drawable.color10_bg);
			similar_img2.setClickable(true);

			barTop.addView(similar_img2);
			LinearLayout barBottom = new LinearLayout(context);
			barBottom.setLayoutParams(item);
			// 文字的摆放方向
			barBottom.setOrientation(LinearLayout.VERTICAL);
			// 设置控件水平对齐方式
			barBottom.setGravity(Gravity.CENTER_HORIZONTAL);
			TextView title = new TextView(context);
			if (i == 0) {
				title.setPadding(18, 0, 0, 0);
			} else {
				title.setPadding(12, 0, 0, 0);
			}
			title.setText(dtoItem.getName());
			title.setSingleLine(true);
			title.setEllipsize(TextUtils.TruncateAt.END);

			barBottom.addView(similar_img);
			barBottom.addView(title);// 添加文字，放在button后面

			similar_img2.setTag(new Integer(i));
			// The listener is given the model type, so one listener class serves all four package
			// sections.
			AlbumDetailClickListener listener = new AlbumDetailClickListener(this,
					dtoItem, type);
			similar_img2.setOnClickListener(listener);

			TextView more = (TextView) convertView
					.findViewById(R.id.more_action);
			// The more button is bound to the section's type and DTO, and is attached only when at
			// least one tile is shown.
			more.setOnClickListener(new CategoryClickListener(this, type,
					dto));
			bar.addView(barBottom);
			bar.addView(barTop);
			container.addView(bar);
			imageLoader.loadImage(dtoItem.getPic(), null, similar_img);
		}
	}

	/**
	 * Has an empty body, so the header row's content comes only from the switcher bound when it is
	 * inflated.
	 */
	private void bindEmptyHeader(RecommendDTO dto, View convertView, int type) {
	}

	/**
	 * Fills the daily section from the first entry of the list; an empty list leaves the row
	 * exactly as it was inflated, with no listeners.
	 */
	final void bindDailyFuel(RecommendDTO dto, List<GetDailyDTO> data,
			View convertView, int type) {
		if (data.size() >= 1) {
			TextView intro_text = (TextView) convertView
					.findViewById(R.id.tv_daydayfuel_intro);
			TextView title = (TextView) convertView
					.findViewById(R.id.tv_daydayfuel_title);

			View imgView = convertView.findViewById(R.id.tv_title);
			LinearLayout childLayout2 = (LinearLayout) convertView
					.findViewById(R.id.daydayfuel_img_LinearLayout);

			// Only the first entry's title is shown, while the intro line uses the section DTO's
			// title.
			title.setText(data.get(0).getTitle());

			intro_text.setText(dto.getTitle());
			// The title area and the image container get separate listeners, and the play listener
			// receives the whole list, not just the first entry.
			imgView.setOnClickListener(new DayDayFuelClickListener(this));
			childLayout2.setOnClickListener(new DayDayFuelPlayListener(this,
					data));
		}
	}

	/**
	 * Sends one statistics upload built from the adapter's context, the fixed value 21 and the
	 * given tag.
	 */
	void uploadStatistics2(String tag) {
		StatisticsHelper.UploadStaticsParam param = new StatisticsHelper.UploadStaticsParam(
				context, 21, tag);
		new StatisticsHelper().uploadStatistics(param);
	}
}
