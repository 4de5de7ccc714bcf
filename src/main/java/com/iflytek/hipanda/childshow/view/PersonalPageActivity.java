/*
 * Shows a child's profile page: a header with name, age, gender, location, rising-star badge and
 * avatar, a strip of up to three photos, and a paged list of recordings. onCreate builds the
 * views, then handleIntent reads the "where", "uid" and serialized entity extras and sends HTTP
 * requests for user info and photos. Photo responses go to photoListener and info and record-list
 * responses to infoListener, which tell them apart by request code. bindUserInfo fills the header
 * and then requests the first record page with code 501. onLoadMore fetches later pages with 502,
 * a record click opens the player, and a click on the photo strip opens the full photo list.
 */
package com.iflytek.hipanda.childshow.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.adapter.RecordAdapter;
import com.iflytek.hipanda.childshow.image.AsyncImageLoader;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.model.PhotoEntity;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.component.CircleImageView;
import com.iflytek.hipanda.custom.ListScrollListener;
import com.iflytek.hipanda.custom.ListViewForScrollView;
import com.iflytek.hipanda.util.DateUtil;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.ToastUtil;
import com.iflytek.umeng.UmengFragmentActivity;

import java.util.ArrayList;

public class PersonalPageActivity extends UmengFragmentActivity implements
		OnClickListener, OnItemClickListener, ListScrollListener {
	static final String TAG = PersonalPageActivity.class.getSimpleName();

	private AsyncImageLoader photoLoader;
	private ImageLoader imageLoader;
	private Intent intent;
	private Bundle extras;

	private ListViewForScrollView listView;
	ArrayList<RecordInfoEntity> recordList;
	RecordAdapter adapter;
	private View headerView, footerView;

	/**
	 * Profile being shown. In sources 3 and 4 it starts as an empty object, and onItemClick stores
	 * the chosen record on it before launching the player.
	 */
	FoundInfoEntity personInfo;
	/**
	 * Page index sent with record-list requests. It starts at 0, is reset in onNewIntent and is
	 * incremented before each load-more request.
	 */
	int pageNo;
	/**
	 * Gate for onLoadMore, which only requests when this is true and clears it first, so repeated
	 * scroll callbacks cannot start overlapping page loads.
	 */
	boolean loading;
	private TextView titleText;
	private TextView nameText;
	private TextView ageText;
	private TextView genderText;
	private TextView provinceText;
	private TextView cityText;
	private TextView risingStarText;
	private CircleImageView avatarImage;
	TextView photoCountText;
	RelativeLayout morePhotosLayout;

	LinearLayout photosLayout;
	private LinearLayout photoContainer;
	/**
	 * Only the first three entries are drawn by showPhotos.
	 */
	ArrayList<PhotoEntity> photos = new ArrayList<PhotoEntity>();
	/**
	 * Side length in pixels of each thumbnail, computed in handleIntent.
	 */
	private int photoSize;
	private int photoSpacing;
	/**
	 * Both listeners get this activity; request codes 16, 501 and 502 distinguish what
	 * infoListener receives.
	 */
	ResponseListener photoListener = new PhotoListCallback(this);
	ResponseListener infoListener = new PersonalInfoCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_page);
		initViews();
		handleIntent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent in handleIntent return the new intent, and clearing the
		// records and page keeps the previous profile's recordings from showing under the new one.
		setIntent(intent);
		recordList.clear();
		adapter.notifyDataSetChanged();
		pageNo = 0;
		handleIntent();
	}

	private void handleIntent() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		final Display defaultDisplay = windowManager.getDefaultDisplay();
		defaultDisplay.getMetrics(dm);
		DisplayUtil.setScreenWidth(dm.widthPixels);
		DisplayUtil.setScreenHeight(dm.heightPixels);
		photoSpacing = (int) getResources().getDimension(
				R.dimen.friend_photo_spacing);
		// Four thumbnails and five gaps fill the screen width; with width 1080 and spacing 20 this
		// gives (1080 - 100) / 4 = 245.
		photoSize = (DisplayUtil.screenWidth - photoSpacing * 5) / 4;

		intent = getIntent();
		extras = intent.getExtras();
		String uid = "";
		// With no extras, where stays 0, the default case runs and nothing is loaded.
		int where = 0;

		if (extras != null) {
			where = extras.getInt("where");// 页面来源
			uid = extras.getString("uid");
			personInfo = (FoundInfoEntity) extras
					.getSerializable("CHILD_WINDOW_DATA");
		} else {
			personInfo = null;
		}
		// Source 2 uses the uid of the passed entity, source 3 uses the uid extra, and source 4
		// loads only the user info, without photos.
		switch (where) {
		case 2:
			if (null != personInfo) {
				loadUserInfo(personInfo.getUid(), 16);
				loadUserPics(personInfo.getUid(), 0, 1000);
			}
			break;
		case 3:
			if (!TextUtils.isEmpty(uid)) {
				personInfo = new FoundInfoEntity();
				loadUserInfo(uid, 16);
				loadUserPics(uid, 0, 1000);
			}
			break;
		case 4:
			if (null != uid && !uid.equals("")) {
				Log.d(TAG, "msgCenter uid not empty");
				personInfo = new FoundInfoEntity();
				loadUserInfo(uid, 16);
			} else {
				Log.d(TAG, "msgCenter uid empty");
			}
			break;
		default:
			break;
		}
		// bindUserInfo uses imageLoader and showPhotos uses photoLoader, so both must exist before
		// either runs.
		photoLoader = new AsyncImageLoader(this, photoSize, photoSize, 0);
		imageLoader = new ImageLoader();
	}

	private void loadUserPics(String uid, int pageNo, int pageSize) {
		if (!TextUtils.isEmpty(uid)) {
			StringBuffer httpUrl = new StringBuffer(
					"http://api.example/NetSocial/GetUserPics");
			httpUrl.append("?uid=" + uid);
			// page and rows are added only when nonzero, so handleIntent's call with 0 and 1000
			// builds ?uid=...&rows=1000 with no page parameter.
			if (pageNo != 0) {
				httpUrl.append("&page=" + pageNo);
			}
			if (pageSize != 0) {
				httpUrl.append("&rows=" + pageSize);
			}
			String httpArg = httpUrl.toString();
			HttpRequest request = new HttpRequest(httpArg, "");
			request.setMethod(0);
			request.send(photoListener, 0);
		}
	}

	/**
	 * Rebuilds the strip from photos; removeAllViews keeps repeated calls from stacking images,
	 * and the loop draws at most three.
	 */
	final void showPhotos() {
		if (photos != null && photos.size() > 0) {
			photosLayout.setVisibility(View.VISIBLE);
			photoContainer.removeAllViews();
			final int size = photos.size();
			for (int i = 0; i < size && i <= 2; i++) {
				PhotoEntity entity = photos.get(i);
				ImageView imageView = new ImageView(this);
				imageView.setImageResource(R.drawable.default_list_image);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						photoSize, photoSize);
				// A lone photo gets one and a half spacings on both sides; otherwise the first
				// gets the wider left margin and the one at size - 1 the wider right margin. With
				// four or more photos the third drawn image falls to the plain middle branch.
				if (size == 1)// 如果数目为一单独处理
				{
					lp.setMargins(photoSpacing + photoSpacing / 2,
							photoSpacing, photoSpacing + photoSpacing / 2,
							photoSpacing);
				} else {
					if (i == 0) {
						lp.setMargins(photoSpacing + photoSpacing / 2,
								photoSpacing, photoSpacing, photoSpacing);
					} else if (i == size - 1) {
						lp.setMargins(photoSpacing, photoSpacing, photoSpacing
								+ photoSpacing / 2, photoSpacing);
					} else {
						lp.setMargins(photoSpacing, photoSpacing,
								photoSpacing, photoSpacing);
					}
				}
				imageView.setLayoutParams(lp);
				imageView.setScaleType(ScaleType.FIT_XY);
				imageView.setMinimumWidth(photoSize);
				imageView.setMinimumHeight(photoSize);
				photoContainer.addView(imageView);
				// Without a URL the image keeps default_list_image; with one it shows
				// list_top_background until the loader fills it.
				if (entity != null && !TextUtils.isEmpty(entity.getUrl())) {
					imageView.setImageResource(R.drawable.list_top_background);
					photoLoader.displayImage(entity.getUrl(), imageView);
				}
			}
		} else {
			photosLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		// Cancels any pending toast so it does not stay over the next screen.
		ToastUtil.cancel();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	// 启动top player,播放录音，图片
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ActionLogger.log(R.string.log_click_profile_record_item);
		// Position 0 is the header view, so list position n maps to recordList index n - 1.
		if (personInfo != null && position > 0) {
			RecordInfoEntity recordItem = recordList.get(position - 1);
			if (recordItem != null) {
				personInfo.setRecordInfo(recordItem);
			}
		}
		if (personInfo != null) {
			personInfo.setUserPhoto(null);
		}

		// Reuses the intent this activity was started with, so its original extras travel to the
		// player along with resId and where set to 1.
		if (personInfo.getRecordInfo() != null) {
			intent.setClass(this, TopPlayerActivity.class);
			intent.putExtra("resId", personInfo
					.getRecordInfo().getResid());
			intent.putExtra("where", 1);
			startActivity(intent);
		}

	}

	@Override
	public void onScrollStateChanged(int state) {

	}

	@Override
	public void onLoadMore() {
		if (loading) {
			loading = false;
			// The footer's loading view appears only once more than three records are listed.
			if (recordList.size() > 3) {
				morePhotosLayout.setVisibility(View.VISIBLE);
			}
			pageNo++;
			// Code 502 marks a following page, unlike 501 for the first page sent from
			// bindUserInfo.
			loadUserResList(personInfo.getUid(), pageNo, 10, 502);
		}
	}

	private void initViews() {
		loading = false;
		pageNo = 0;

		// get view
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		headerView = layoutInflater.inflate(
				R.layout.view_personal_header_layout, null);
		footerView = layoutInflater.inflate(R.layout.loading_more, null);

		// prepare data
		recordList = new ArrayList<RecordInfoEntity>();

		// init header and footer
		photosLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_photos);
		photoContainer = (LinearLayout) headerView
				.findViewById(R.id.layout_photo_container);

		listView = (ListViewForScrollView) findViewById(R.id.lv_myshow_list);
		// Header and footer are added as non-selectable, and the header shifts adapter positions
		// by one.
		listView.addHeaderView(headerView, null, false);
		listView.addFooterView(footerView, null, false);

		// init listview
		adapter = new RecordAdapter(this, recordList);
		adapter.setEditMode(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Registers this activity for the list's ListScrollListener callbacks, which drive
		// onLoadMore.
		listView.setOnScrollListener2(this);

		photosLayout.setOnClickListener(this);
		// init views
		titleText = (TextView) findViewById(R.id.person_title_name);
		risingStarText = (TextView) findViewById(R.id.tv_person_info_rising_star);
		nameText = (TextView) findViewById(R.id.person_info_name);
		ageText = (TextView) findViewById(R.id.tv_person_info_age);
		genderText = (TextView) findViewById(R.id.tv_person_info_gender);
		provinceText = (TextView) findViewById(R.id.tv_person_info_province);
		cityText = (TextView) findViewById(R.id.tv_person_info_city);
		avatarImage = (CircleImageView) findViewById(R.id.person_info_avatar);
		photoCountText = (TextView) headerView
				.findViewById(R.id.tv_layout_photo_more);
		morePhotosLayout = (RelativeLayout) footerView
				.findViewById(R.id.view_more_load);
		((ImageView) findViewById(R.id.btn_personal_header_back)).setOnClickListener(
				new BackClickListener(this));
	}

	/**
	 * Fills the header with fallbacks: an empty name becomes "宝宝", a null age shows blank, "未知"
	 * province or city shows blank, and a gender other than 1 or 2 shows nothing. It then requests
	 * the first record page.
	 */
	void bindUserInfo(FoundInfoEntity userInfo) {
		String name = userInfo.getuName();
		Integer age = DateUtil.getAgeFromBirthday(userInfo.getBirthday());
		Integer gender = userInfo.getuSex();
		String province = userInfo.getProvince();
		String city = userInfo.getCity();
		int rs = userInfo.getRisingStar();
		String rsText = userInfo.getDescRisingStar();

		if (null == name || name.equals("")) {
			name = "宝宝";// 默认
		}
		if (null == age) {
			age = -1;
		}
		if (null == gender) {
			gender = 0;
		}
		if (null == province || province.equals("未知")) {
			province = "";
		}
		if (null == city || city.equals("未知")) {
			city = "";
		}
		titleText.setText(name + "的个人主页");
		nameText.setText(name);// 宝宝名称
		if(age == -1){
			ageText.setText("");
		}else{
			ageText.setText(age + "岁");
		}
		if (rs > 0) {// 显示明星
			risingStarText.setVisibility(View.VISIBLE);
			risingStarText.setText(rsText);
		} else {
			risingStarText.setVisibility(View.GONE);
		}
		if (gender == 1) {// male
			genderText.setText(getResources().getString(R.string.userinfo_male));
		} else if (gender == 2) {
			genderText
					.setText(getResources().getString(R.string.userinfo_female));
		} else {// 非法则不显示
			genderText.setText("");
		}
		provinceText.setText(province);
		cityText.setText(city);
		imageLoader.loadImage(userInfo.getIconUrl(), null, avatarImage);
		// pageNo is 0 here after a fresh start or onNewIntent, so the first page is requested with
		// code 501.
		loadUserResList(userInfo.getUid(), pageNo, 10, 501);
	}

	/*
	 * 加载用户个人信息
	 */
	private void loadUserInfo(String uid, int resCode) {
		// Unlike loadUserPics there is no empty-uid check; sources 3 and 4 check uid before
		// calling.
		StringBuffer httpUrl = new StringBuffer(
				"http://api.example/User/GetUserInfo");
		httpUrl.append("?uid=" + uid);
		String httpArg = httpUrl.toString();
		HttpRequest request = new HttpRequest(httpArg, "");
		request.setMethod(0);
		request.send(infoListener, resCode);
	}

	/*
	 * 加载用户作品列表
	 */
	private void loadUserResList(String uid, int pageNo, int pageSize,
			int resCode) {
		StringBuffer httpUrl = new StringBuffer(
				"http://api.example/NetSocial/GetUserResList");
		httpUrl.append("?uid=" + uid);
		// page is always sent, even when 0, unlike in loadUserPics.
		httpUrl.append("&page=" + pageNo);
		if (pageSize != 0) {
			httpUrl.append("&rows=" + pageSize);
		}
		String httpArg = httpUrl.toString();
		HttpRequest request = new HttpRequest(httpArg, "");
		request.setMethod(0);
		// Record lists share infoListener with user info, so resCode is what separates the
		// responses.
		request.send(infoListener, resCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_photos:
			// Opens the photo list with isSelect false for this profile's uid; without personInfo
			// no uid extra is passed.
			Intent intent = new Intent();
			intent.setClass(this, MyPhotoWindow.class);
			intent.putExtra("isSelect", false);
			if (personInfo != null) {
				intent.putExtra("uid", personInfo.getUid());// 传递uid
			}
			startActivity(intent);
			ActionLogger.log(R.string.log_click_profile_photo_item);
			break;
		default:
			break;
		}
	}

}
