/*
 * Shares one loaded avatar bitmap among header ImageViews. setHeaderImage ignores users lacking a
 * name or icon and queues the view. If the static bitmap is already cached, it posts runnable
 * through the Handler; otherwise it starts a HeaderImageLoadThread unless mIsLoading shows one was
 * started. resetHeadImage drops the cached bitmap so the next call loads again.
 */
package com.iflytek.hipanda.common;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.UserDTO;

import java.util.ArrayList;
import java.util.List;

public class HeaderImageHelper {

	static final int[] imgArray = { R.drawable.panda_header_bg_1,
			R.drawable.panda_header_bg_2, R.drawable.panda_header_bg_3 };

	private static HeaderImageHelper mInstance;
	Application mApplication;
	APPSettingHelper helper;
	List<ImageView> imageViews = new ArrayList<ImageView>();
	private final ImageLoader loader = new ImageLoader();
	final Handler handler = new Handler();
	Runnable runnable = new HeaderBitmapUpdater(this);
	static Bitmap bitmap;
	boolean mIsLoading;

	Runnable runnableUi = new RandomLocalIconUpdater(this);
	Runnable defaultImage = new LocalIconUpdater(this);

	/**
	 * Not synchronized; the application and settings helper come from the first call only, and
	 * later arguments are ignored.
	 */
	public static HeaderImageHelper getInstance(Application application) {
		if (mInstance == null) {
			mInstance = new HeaderImageHelper();
			mInstance.mApplication = application;
			mInstance.helper = APPSettingHelper.getIt(application);
		}
		return mInstance;
	}

	public static void resetHeadImage() {
		bitmap = null;
	}

	public void setHeaderImage(ImageView header) {
		UserDTO user = helper.getUserDTO();
		if (TextUtils.isEmpty(user.getName())||TextUtils.isEmpty(user.getIcon())) {
			return;
		} else {
			synchronized (this) {
				imageViews.add(header);
				if (bitmap != null) {
					handler.post(runnable);
					return;
				}
			}
			// Only a call finding mIsLoading false starts a thread; others leave their view
			// queued.
			if (!mIsLoading) {
				mIsLoading = true;
				ImageLoader loader = new ImageLoader();
				HeaderImageLoadThread loadThread = new HeaderImageLoadThread(
						this, loader, user);
				loadThread.start();
			}

		}

	}
}
