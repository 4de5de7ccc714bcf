/*
 * Runs the launch screen, shown as pages in a CarouselView. The first time a given version code is
 * seen, it pages through bundled help images. Otherwise it shows a default splash followed by one
 * page per file in the loading-image folder. checkVersionAndShow picks the set from a per-version
 * setting. onCreate starts the shared OpenPicTask once, and onDestroy cancels it. goToAnimEntrance
 * starts AnimEntrance and finishes this screen, while Back sends the user home and ends the
 * process.
 */
package com.iflytek.hipanda.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.iflytek.component.carouselview.CarouselView;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.Common;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.VersionCodeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class LoadingWindow extends Activity {
	public static final String TAG = LoadingWindow.class.getSimpleName();

	private CarouselView mCarouselView;
	/**
	 * Static, and overwritten by each onCreate, so it holds the most recently created instance of
	 * this screen.
	 */
	static Context appContext;

	private BitmapFactory.Options bitmapOptions;

	/**
	 * Filled in onCreate; showHelpImages decodes through resources, so it must run after that
	 * assignment.
	 */
	Resources resources = null;
	String packageName = null;


	/**
	 * Decodes the whole file at full size. It returns null when the file cannot be opened, after
	 * printing the stack trace, and also when BitmapFactory cannot decode the data.
	 */
	public static Bitmap loadBitmap(String filePath) {
		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			fis = new FileInputStream(filePath);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Returns true at the first entry whose Guid string occurs anywhere in the file name, for
	 * example a guid followed by an image extension. An empty list gives false, and each entry
	 * must be a JSON object carrying a Guid string.
	 */
	static boolean hasMatchingGuid(JSONArray currentImageList, File file) {
		boolean find = false;
		String fileName = file.getName();
		for (int i = 0; i < currentImageList.size(); i++) {
			String guid = currentImageList.getJSONObject(i).getString("Guid");
			if (fileName.contains(guid)) {
				find = true;
				break;
			}
		}
		return find;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_window);

		appContext = this;
		
		bitmapOptions = new BitmapFactory.Options();
		TypedValue targetValues = new TypedValue();
        bitmapOptions.inTargetDensity = targetValues.density;
        bitmapOptions.inPreferQualityOverSpeed = false;
        resources = getResources();
        packageName = getPackageName();
        
		mCarouselView = (CarouselView) findViewById(R.id.loading_view);

		checkVersionAndShow();
		
		// OpenPicTask.INSTANCE is one shared AsyncTask, and an AsyncTask can execute only once.
		// The status check keeps a recreated activity from executing it a second time.
		if (OpenPicTask.INSTANCE.getStatus() == AsyncTask.Status.PENDING) {
			OpenPicTask.INSTANCE.execute();
		}
	}

	public void checkVersionAndShow() {
		int code = VersionCodeHelper.getVersionCode(this);
		// A stored 0 under the key built from the current version code (code 12 gives VERSION_12)
		// selects the help pages. Any other value shows the loading images.
		if (0 == APPSettingHelper.getInt(this, "VERSION_" + code)) {
			showHelpImages(code);
		}else {
			showLoadingImages();
		}
	}

	private void showLoadingImages() {
		File[] files = FileHelper.getChildren(Common.LodingImagePath);
		ImageView imageView = null;
		List<ImageView> imageViewList = new ArrayList<ImageView>();
		// Both branches begin with the default splash page; the else branch appends one page per
		// file, in the order getChildren returns them.
		if (null == files || files.length == 0) {
			imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.default_loading);
			imageViewList.add(imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView = new ImageView(this);
			imageView.setImageResource(R.drawable.default_loading);
			imageViewList.add(imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			for (File file : files) {
				imageView = new ImageView(this);
				// A file that fails to decode still adds a page, with a null bitmap.
				imageView.setImageBitmap(loadBitmap(file.getAbsolutePath()));
				imageViewList.add(imageView);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
		mCarouselView.setFirstLastListener(new LoadingLastPageListener(this));
		
		mCarouselView.setImageViewsList(imageViewList);
		mCarouselView.init(this, true);

	}
	
	
	private void showHelpImages(final int code) {
		List<ImageView> imageViewList = new ArrayList<ImageView>();
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.default_loading);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		imageViewList.add(imageView);
		
		int length = Common.help_ids.length;
		for (int i=0;i<length;i++) {
			imageView = new ImageView(this);
			// Only the last help page gets a click listener, and that listener receives the
			// version code.
			if (i == length - 1) {
				imageView.setOnClickListener(new VersionClickListener(this, code));
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(BitmapFactory.decodeResource(resources, Common.help_ids[i], bitmapOptions));
			imageViewList.add(imageView);
		}
		mCarouselView.setStopIndex(1);
		mCarouselView.setImageViewsList(imageViewList);
		mCarouselView.init(this, true);
		mCarouselView.setFirstLastListener(new LoadingNoOpListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the first Back press (repeat count 0) is handled. It brings up the home screen and
		// then kills this process.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			Process.killProcess(Process.myPid());
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public final void goToAnimEntrance() {
		Intent tent = new Intent();
		tent.setClass(LoadingWindow.this, AnimEntrance.class);
		startActivity(tent);
		// finish removes this screen from the back stack, so Back from AnimEntrance does not
		// return here.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) may interrupt a running task. Because the task is no longer PENDING
		// afterwards, a later onCreate will not start it again.
		OpenPicTask.INSTANCE.cancel(true);
	}
}
