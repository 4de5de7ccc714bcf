/*
 * Shows a user's photo album in a grid loaded from a server and lets the viewer open a photo in a
 * full-screen browser, mark photos in select mode, or add a new one. Adding a photo runs camera
 * (700) or gallery (701), then crop (702), then a login check, then a background upload behind a
 * progress dialog. The photos list is shared with the grid adapter, and the browser (501) refills
 * it in place. On leaving, the activity returns either the selected photos or the whole list under
 * "photoList".
 */
package com.iflytek.hipanda.childshow.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.adapter.PhotoGridAdapter;
import com.iflytek.hipanda.childshow.login.LoginChecker;
import com.iflytek.hipanda.childshow.login.UploadCallback;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.imagebrowser.ImageBrowserActivity;
import com.iflytek.hipanda.childshow.model.PhotoEntity;
import com.iflytek.hipanda.childshow.share.ChoiceCallback;
import com.iflytek.hipanda.childshow.share.ChoiceDialog;
import com.iflytek.hipanda.childshow.widget.OperationDialog;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.Common;
import com.iflytek.hipanda.custom.FooterRefreshListener;
import com.iflytek.hipanda.custom.PullToRefreshView;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.EnumDataUtil;
import com.iflytek.hipanda.util.FileUtil;
import com.iflytek.umeng.UmengActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own listener for clicks, touches, grid taps, the add-photo choice dialog and
 * footer pull-refresh.
 */
public class MyPhotoWindow extends UmengActivity implements OnClickListener,
		OnTouchListener, OnItemClickListener, ChoiceCallback,
		FooterRefreshListener {
	/**
	 * 上传进度条
	 */
	OperationDialog uploadDialog;
	private GridView photoGrid;
	private View backView, selectBar;
	private TextView titleView;
	PullToRefreshView refreshView;
	PhotoGridAdapter photoAdapter;
	String uploadPath;
	private Dialog photoDialog;
	/**
	 * Width and height of the square crop output, read from resources in onCreate and used only
	 * when a crop is started.
	 */
	private int maxCropSize;
	/** 外部传入的用户uid **/
	String userId;
	/**需要默认选中的图片id **/
	String photoIds;
	/**相册图片数据 **/
	ArrayList<PhotoEntity> photos = new ArrayList<PhotoEntity>();
	/**
	 * 上传的状态 0为不在上传 1为在上传状态
	 */
	int uploadState = 0;

	/** 当前页数 从0开始 **/
	private int page = 0;
	/** 每页数量 **/
	private int pageSize = 1000;
	/** 标识是否是选择照片状态 **/
	boolean selectMode = false;
	/** 选择的id列表，用于回显选择状态 **/
	HashMap<String, String> selectedIds = new HashMap<String, String>();
	Handler handler = new MyPhotoUploadHandler(this);

	/**
	 * Each callback object holds this activity; httpCallback receives the album request sent by
	 * loadPhotos, and permissionCallback goes to the login checks with codes 60 and 61.
	 */
	ResponseListener httpCallback = new MyPhotoListCallback(this);
	private UploadCallback permissionCallback = new MyPhotoCallbackStub(this);
	ResponseListener refreshCallback = new MyPhotoDownloadCallback(this);
	ResponseListener errorCallback = new MyPhotoUploadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_photo_layout);
		initViews();
		// initData must run before loadPhotos because it fills userId from the intent extras; with
		// no uid extra the load sends nothing.
		initData();
		loadPhotos(userId, page, pageSize);

		maxCropSize = this.getResources().getInteger(
				R.integer.max_photo_crop_size);
	}

	private void initViews() {
		backView = findViewById(R.id.btn_back);
		selectBar = findViewById(R.id.tv_title_select);
		titleView = (TextView) findViewById(R.id.tv_title);
		selectBar.setOnClickListener(this);
		backView.setOnClickListener(this);
		titleView.setText("相册");
		// The select bar's background must be a GradientDrawable or this cast throws; setStroke
		// gives it a 2 px white border.
		GradientDrawable gd = (GradientDrawable) selectBar.getBackground();
		gd.setStroke(2, 0xffffffff);

		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		photoGrid = (GridView) findViewById(R.id.my_photo_grid);
		photoGrid.setOnItemClickListener(this);

		refreshView.setOnFooterRefreshListener(this);
		// The touch result decides whether the refresh view consumes the gesture (see onTouch).
		refreshView.setOnTouchListener(this);

	}

	private void initData() {
		// 获取屏幕宽高
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager manager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(metrics);
		// Screen size is stored in DisplayUtil for other code to read.
		DisplayUtil.setScreenWidth(metrics.widthPixels);
		DisplayUtil.setScreenHeight(metrics.heightPixels);

		// 创建文件夹
		createPhotoDirectory();

		// 初始化数据
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			selectMode = extras.getBoolean("isSelect");
			userId = extras.getString("uid");
			photoIds = extras.getString("photoIds");
		}
		selectBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
		// The adapter gets the same photos list object, so changing photos and calling
		// notifyDataSetChanged updates the grid.
		photoAdapter = new PhotoGridAdapter(this, photos);
		photoAdapter.setShowBadge(selectMode);
		photoGrid.setAdapter(photoAdapter);
		// 回显状态
		if (!TextUtils.isEmpty(photoIds)) {
			// For example, photoIds "12,34" gives selectedIds entries 12→12 and 34→34; the map is
			// read only when leaving in select mode.
			String[] ids = photoIds.split(",");
			if (ids != null && ids.length > 0) {
				for (int i = 0; i < ids.length; i++) {
					selectedIds.put(ids[i], ids[i]);
				}
			}
		}
	}

	private void createPhotoDirectory() {
		FileUtil.createDirectory(Common.PhotoPath);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores taps on an empty list or past its end.
		if (photos != null && photos.size() > 0 && position < photos.size()) {
			// 点击上传照片机会
			PhotoEntity photo = photos.get(position);
			// An entry with no id stands for the add-photo tile; the choice dialog calls back
			// onConfirm for camera or onCancel for gallery.
			if (TextUtils.isEmpty(photo.getId())) {
				photoDialog = new ChoiceDialog(this, this);
				photoDialog.show();

				Window window = photoDialog.getWindow();
				Display dis = getWindowManager().getDefaultDisplay();
				WindowManager.LayoutParams lp = window.getAttributes();
				// Width is set after show() so the dialog window exists; on a 1080 px wide display
				// this gives 972 px.
				lp.width = (int) (dis.getWidth() * 0.9);
				window.setAttributes(lp);
				ActionLogger.log(R.string.add_photo_count);
				return;
			}

			// Toggling isSelected in place is what getSelectedPhotos later reads.
			if (selectMode) {
				// 切换选择状态
				photo.setSelected(!photo.isSelected());
				photoAdapter.notifyDataSetChanged();
			} else {
				// 查看照片
				this.openImageBrowser(this, photos, position);
			}
		}
	}

	private void startCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to temp_image.jpg, the same path the 700 branch checks; the path is
		// built by plain concatenation, so PhotoPath must end with a separator.
		intent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(
						(new StringBuilder(String.valueOf(Common.PhotoPath)))
								.append("temp_image.jpg").toString())));
		startActivityForResult(intent, 700);
	}

	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// The picked image's content Uri comes back in data for the 701 branch.
		startActivityForResult(intent, 701);
	}

	/**
	 * Asks for a 1:1 crop scaled to maxCropSize on each side, written to temp_zoom.jpg instead of
	 * returned in the intent, with the result sent as 702 to the given activity.
	 */
	public static void startCrop(Activity activity, Uri uri, int maxCropSize) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", maxCropSize);
		intent.putExtra("outputY", maxCropSize);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(
						(new StringBuilder(String.valueOf(Common.PhotoPath)))
								.append("temp_zoom.jpg").toString())));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		activity.startActivityForResult(intent, 702);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String filePath = "";
		// Each branch goes by the data or temp file it finds rather than by resultCode.
		switch (requestCode) {
		case 501:
			// 从图片浏览回来
			if (data != null) {
				List<PhotoEntity> list = data
						.getParcelableArrayListExtra("photoList");
				// Clearing and refilling keeps the list object the adapter holds.
				photos.clear();
				if (list != null && list.size() > 0)
					photos.addAll(list);
				photoAdapter.setPhotos(photos);
				photoAdapter.notifyDataSetChanged();
			}
			break;
		case 700:
			filePath = (new StringBuilder(String.valueOf(Common.PhotoPath)))
					.append("temp_image.jpg").toString();
			File _file = new File(filePath);
			// The crop starts only if the camera left a file at the path set in startCamera.
			if (_file.exists()) {
				Uri uri = Uri.fromFile(_file);
				startCrop(this, uri, maxCropSize);
			}
			break;
		case 701:
			if (data != null) {
				Uri uri = data.getData();
				startCrop(this, uri, maxCropSize);
			}
			break;
		case 702:
			filePath = (new StringBuilder(String.valueOf(Common.PhotoPath)))
					.append("temp_zoom.jpg").toString();
			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				// Crop output counts only when the file is non-empty; handleCroppedFile checks
				// this again.
				if (file != null && file.length() > 0) {
					handleCroppedFile(filePath);
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 加载照片列表
	 * 
	 * @param uid
	 *            用户id
	 * @param page
	 *            页数 从0开始
	 * @param rows
	 *            每页条数
	 */
	private void loadPhotos(String uid, int page, int rows) {
		if (!TextUtils.isEmpty(uid)) {
			StringBuffer strBuf = new StringBuffer("http://api.example/NetSocial/GetUserPics");
			strBuf.append("?uid=" + uid);
			// Zero values are left out of the query, so the first load from onCreate carries only
			// uid and rows=1000.
			if (page != 0) {
				strBuf.append("&page=" + page);
			}
			if (rows != 0) {
				strBuf.append("&rows=" + rows);
			}
			String url = strBuf.toString();
			HttpRequest request = new HttpRequest(url, "");
			request.setMethod(0);
			request.send(httpCallback, 0);
		}
	}

	private void handleCroppedFile(String filePath) {

		// 此处可以获取照片内容
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file != null && file.length() > 0) {
				// An unreadable file shows a "file does not exist" toast and nothing is uploaded.
				if (!file.canRead()) { // 文件不存在
					Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
				} else {
					LoginChecker checker = LoginChecker.getInstance();
					// Upload goes ahead only when checkLogin returns true; permissionCallback and
					// code 60 are passed along with the check.
					if (checker.checkLogin(this, true, true, permissionCallback,
							60)) {
						// 已登录，上传文件
						uploadState = 1;
						uploadPath = filePath;
						uploadPhoto(filePath, uploadState);
					}
				}
			}
		}
	}

	/**
	 * 上传照片
	 */
	private void uploadPhoto(String filePath, int state) {

		// The dialog is shown on the UI thread before the worker thread starts; the runnable gets
		// this activity and the file path.
		uploadDialog = new OperationDialog(this, R.style.MyOperationDialog,
				EnumDataUtil.DialogType.Dlg_UploadRecord_Process, "正在上传...");
		uploadDialog.show();
		Thread thread = new Thread(new MyPhotoUploadRunnable(this, filePath));
		thread.start();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The refresh runnable is posted after 1000 ms whatever the login check returns.
		refreshView.postDelayed(new MyPhotoRefreshRunnable(this), 1000);
		LoginChecker checker = LoginChecker.getInstance();
		// Code 61 goes with this check, unlike 60 for uploads; the next page is loaded only when
		// the check returns true.
		if (checker.checkLogin(this, true, true, permissionCallback,
				61)) {
			// 已登录，刷新
			loadPhotos(userId, page + 1, pageSize);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Returns true, consuming the touch, when the pull state is 0 or 1, and false otherwise.
		return refreshView.getPullState() == 0
				|| refreshView.getPullState() == 1 ? true
				: false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			Intent _intent = new Intent();
			// 选择状态返回只传回选择的照片
			if (selectMode) {
				if (photos != null && photos.size() > 0) {
					// In select mode the last entry is removed without checking it, then each
					// remaining photo's flag is reset from selectedIds, so the result holds the
					// photos whose ids came in through photoIds.
					photos.remove(photos.size() - 1);

					if (photos != null && photos.size() > 0) {
						for (PhotoEntity photoEntity : photos) {
							if (photoEntity != null
									&& !TextUtils.isEmpty(photoEntity.getId())
									&& selectedIds.containsKey(photoEntity
											.getId())) {
								photoEntity.setSelected(true);
							} else {
								photoEntity.setSelected(false);
							}
						}
					}
				}
				_intent.putExtra("photoList", getSelectedPhotos());
			} else {
				// In browse mode the last entry is removed only when it has no id, and the whole
				// list is returned.
				if (photos != null && photos.size() > 0
						&& photos.get(photos.size() - 1) != null
						&& TextUtils.isEmpty(photos.get(photos.size() - 1).getId()))
					photos.remove(photos.size() - 1);

				_intent.putParcelableArrayListExtra("photoList", photos);
			}
			this.setResult(RESULT_OK, _intent);
			this.finish();
			ActionLogger.log(R.string.btn_my_photo_back_click);
			break;

		// Returns the photos flagged by taps in this screen; no reset from selectedIds is done
		// here.
		case R.id.tv_title_select: // 选择进行返回
			Intent _intent2 = new Intent();
			// 传参数 photoList
			_intent2.putExtra("photoList", getSelectedPhotos());
			this.setResult(RESULT_OK, _intent2);
			this.finish();
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// Builds the same result as the back button, without logging the click.
		Intent _intent1 = new Intent();
		// 选择状态返回只传回选择的照片
		if (selectMode) {
			if (photos != null && photos.size() > 0) {
				photos.remove(photos.size() - 1);

				if (photos != null && photos.size() > 0) {
					for (PhotoEntity photoEntity : photos) {
						if (photoEntity != null
								&& !TextUtils.isEmpty(photoEntity.getId())
								&& selectedIds.containsKey(photoEntity.getId())) {
							photoEntity.setSelected(true);
						} else {
							photoEntity.setSelected(false);
						}
					}
				}
			}
			_intent1.putExtra("photoList", getSelectedPhotos());
		} else {
			if (photos != null && photos.size() > 0
					&& photos.get(photos.size() - 1) != null
					&& TextUtils.isEmpty(photos.get(photos.size() - 1).getId()))
				photos.remove(photos.size() - 1);

			_intent1.putParcelableArrayListExtra("photoList", photos);
		}
		this.setResult(RESULT_OK, _intent1);
		this.finish();
	}

	/**
	 * 打开图片浏览
	 * 
	 * @param photoList
	 *            图片列表
	 * @param cur_index
	 *            当前图片索引
	 */
	public void openImageBrowser(Activity _this,
			ArrayList<PhotoEntity> photoList, int cur_index) {
		// A null or empty list opens nothing; isMySelf tells the browser whether the viewer owns
		// this album, and the edited list comes back as 501.
		if (photoList != null && photoList.size() != 0) {
			Intent _intent = new Intent(_this, ImageBrowserActivity.class);
			_intent.putParcelableArrayListExtra("photoList", photoList);
			_intent.putExtra("isMySelf", (isMySelf()));
			_intent.putExtra("cur_index", cur_index);
			_this.startActivityForResult(_intent, 501);
		}
	}

	/**
	 * Always returns a new list, empty when nothing is selected, never null.
	 */
	private ArrayList<PhotoEntity> getSelectedPhotos() {
		ArrayList<PhotoEntity> ps = new ArrayList<PhotoEntity>();
		if (photos != null && photos.size() > 0) {
			for (PhotoEntity photo : photos) {
				if (photo != null && photo.isSelected()) {
					ps.add(photo);
				}
			}
			return ps;
		}
		return ps;
	}

	final boolean isMySelf() {
		// True only when a user is logged in and that user's non-empty uid equals the non-empty
		// userId from the intent.
		if (APPSettingHelper.User != null) {
			String mId = APPSettingHelper.User.getUid();
			return !TextUtils.isEmpty(mId) && !TextUtils.isEmpty(userId)
					&& mId.equals(userId);
		}
		return false;
	}

	/**
	 * The choice dialog's confirm button means take a photo.
	 */
	@Override
	public void onConfirm() {
		// 拍照
		startCamera();
	}

	/**
	 * The choice dialog's cancel button means pick from the gallery.
	 */
	@Override
	public void onCancel() {
		// 从相册选取
		pickFromGallery();
	}

}
