/*
 * Shows one activity entity in a pop-up dialog. onCreate sets the layout, then initViews fills a
 * title, an HTML detail body in a WebView and a banner photo sized to the screen width. A
 * DismissClickListener on the close button closes the dialog. The entity comes from the
 * constructor and may be null, in which case the views are sized but left empty.
 */
package com.iflytek.hipanda.childshow.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.ActivityEntity;
import com.iflytek.hipanda.util.DisplayUtil;

public class ActivityDetailDialog extends Dialog {
	/**
	 * Each dialog has its own loader, used only for the banner photo.
	 */
	private ImageLoader imageLoader = new ImageLoader();

	private Context context;
	private ActivityEntity activity;

	public ActivityDetailDialog(Context context, ActivityEntity entity) {
		super(context, R.style.Theme_PopDialog);
		this.context = context;
		this.activity = entity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		initViews();
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.text_actname);
		TextView descView = (TextView) findViewById(R.id.text_activity_detail);
		ImageView photoView = (ImageView) findViewById(R.id.iv_photo);
		View closeBtn = findViewById(R.id.btn_close);
		WebView detailWebView = (WebView) findViewById(R.id.web_detail);

		WebSettings webSettings = detailWebView.getSettings();
		// JavaScript is turned on so scripts inside the detail HTML can run, and a plain
		// WebChromeClient is set alongside it.
		webSettings.setJavaScriptEnabled(true);
		detailWebView.setWebChromeClient(new WebChromeClient());

		float screenWidth = DisplayUtil.getScreenWidth();
		ViewGroup.LayoutParams lps = photoView.getLayoutParams();
		lps.width = (int) screenWidth;
		// The height is 5/12 of the width. For example, a 720-pixel-wide screen gives 720 / 12 * 5
		// = 300 pixels, computed in float and then cast.
		lps.height = (int) (screenWidth / 12 * 5);
		photoView.setLayoutParams(lps);

		if (activity != null) {
			titleView.setText(activity.getTitle());
			// The HTML string is loaded with a null base URL, so relative links in it are not
			// resolved against any site.
			detailWebView.loadDataWithBaseURL(null, activity.getDetailContent(),
					"text/html", "utf-8", null);
			// A null or empty photo URL skips the load, leaving the image view as the layout
			// defines it.
			if (!TextUtils.isEmpty(activity.getPhotoUrl())) {
				imageLoader.loadImage(activity.getPhotoUrl(), null, photoView);
			}
		}

		closeBtn.setOnClickListener(new DismissClickListener(this));
	}

}
