/*
 * Full-screen photo browser. onCreate reads the screen size into static fields used by DImageView
 * and ImageGallery and copies the passed photoList. It then builds one ImageItemInfo for each
 * leading entry that has a URL, and the gallery shows these through ImageAdapter, starting at
 * cur_index. Selecting an image updates currentIndex and the position label. The delete button is
 * shown only when isMySelf is set; it posts a request whose reply DeleteCallback handles. Pressing
 * back returns photoRecords as the photoList result.
 */
package com.iflytek.hipanda.childshow.imagebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.PhotoEntity;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.umeng.UmengActivity;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝宝相册图片浏览：左右切换、缩放查看；自己的相册可删除图片。
 * 传入 photoList（PhotoEntity 列表）、cur_index、isMySelf；返回时以 photoList 带回删除后的列表。
 */
public class ImageBrowserActivity extends UmengActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * These fields are static so DImageView and ImageGallery can read the screen size. They hold 0
	 * until onCreate has run.
	 */
	static int screenWidth;
	static int screenHeight;

	ImageGallery gallery;
	View loadingView;
	private TextView indexText;
	ImageAdapter imageAdapter;
	/** 可浏览的图片，与 photoRecords 的前部一一对应 */
	ArrayList<ImageItemInfo> imageItems = new ArrayList<ImageItemInfo>();
	/** 传入的相册记录（含末尾的“添加照片”项），返回时带回 */
	ArrayList<PhotoEntity> photoRecords = new ArrayList<PhotoEntity>();
	int currentIndex;
	private boolean isMySelf;
	private ImageDownloader downloader;
	/**
	 * Holds the paths already passed to the downloader. A second request for a path that is
	 * already in the set is ignored.
	 */
	private HashSet<String> downloading = new HashSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		Intent intent = getIntent();
		ArrayList<PhotoEntity> list = intent.getParcelableArrayListExtra("photoList");
		if (list != null) {
			photoRecords.addAll(list);
		}
		isMySelf = intent.getBooleanExtra("isMySelf", false);
		currentIndex = intent.getIntExtra("cur_index", 0);
		// The loop stops at the first null or URL-less entry, so later entries get no image. As a
		// result, imageItems lines up with the front of photoRecords.
		for (PhotoEntity photo : photoRecords) {
			if (photo == null || TextUtils.isEmpty(photo.getUrl())) {
				break;
			}
			imageItems.add(new ImageItemInfo(photo.getUrl()));
		}
		// An out-of-range start index falls back to the first image. For example, cur_index 5 with
		// three images starts at 0.
		if (currentIndex >= imageItems.size()) {
			currentIndex = 0;
		}

		downloader = new ImageDownloader(this);
		loadingView = findViewById(R.id.image_browser_loading);
		indexText = (TextView) findViewById(R.id.image_browser_index);
		View deleteButton = findViewById(R.id.image_browser_delete);
		// The delete button is offered only for the user's own album.
		deleteButton.setVisibility(isMySelf ? View.VISIBLE : View.GONE);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.image_browser_back).setOnClickListener(this);

		gallery = (ImageGallery) findViewById(R.id.image_browser_gallery);
		imageAdapter = new ImageAdapter(this, imageItems);
		gallery.setAdapter(imageAdapter);
		gallery.setOnItemSelectedListener(this);
		// Selecting after the adapter is set makes the requested photo the first one shown.
		gallery.setSelection(currentIndex);
	}

	public ImageAdapter getImageAdapter() {
		return imageAdapter;
	}

	/** 下载网络图片到本地缓存，下载完成后刷新列表 */
	public void downloadImage(ImageItemInfo item, int position) {
		if (downloading.add(item.path)) {
			downloader.download(item, position);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		currentIndex = position;
		// The label is 1-based: position 0 of three images reads 1/3.
		indexText.setText((position + 1) + "/" + imageItems.size());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_browser_back:
			onBackPressed();
			break;
		case R.id.image_browser_delete:
			deleteCurrentPhoto();
			break;
		default:
			break;
		}
	}

	/** 从云端相册删除当前图片，结果由 DeleteCallback 处理 */
	private void deleteCurrentPhoto() {
		// Does nothing when no user is logged in or no image is selected. For example, an empty
		// album leaves currentIndex at 0 with no images.
		if (APPSettingHelper.User == null || currentIndex >= imageItems.size()) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("uid", APPSettingHelper.User.getUid());
			// The resource id is taken from photoRecords at the same index. This matches the image
			// because imageItems mirrors the front of photoRecords.
			json.put("resid", photoRecords.get(currentIndex).getResId());
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The loading overlay is shown before the request is sent.
		loadingView.setVisibility(View.VISIBLE);
		HttpRequest request = new HttpRequest("http://social.example/NetSocial/DeleteUserPic",
				json.toString());
		request.setMethod(1);
		request.send(new DeleteCallback(this), 0);
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		// photoRecords is returned whether or not anything was deleted, with RESULT_OK as the
		// result code.
		data.putParcelableArrayListExtra("photoList", photoRecords);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the adapter's image cache when the activity is destroyed.
		imageAdapter.clearCache();
	}
}
