/*
 * Shows a short guide over a full-screen background for one of three subject types, with a close
 * button in the top-right corner. onCreate maps the DataModal intent extra through
 * getBackgroundRes, which returns the background and also sets subjectType to 0, 1 or 2. It then
 * builds the whole view tree in code, along with the shared fade animations and the first page.
 * showPage indexes the per-type image, size and offset tables by subjectType and pageIndex, scales
 * them from a 480x800 reference, changes the background on some pages and starts the animations
 * with animationListener attached. Closing finishes the activity and clears the
 * firstnotify_subscene flag on first run, and a screen-bright wake lock is held from onResume to
 * onStop.
 */
package com.iflytek.hipanda.subject.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.util.common.ToastHelper;

public class SubGuideActivity extends Activity implements View.OnClickListener
{

	/**
	 * One row for each subjectType (0, 1, 2), holding 5, 6 and 4 pages; the row length sets the
	 * last page index, and bottomImageIds, sizes and offsets have matching rows of the same
	 * lengths.
	 */
	int[][] topImageIds = { { R.drawable.act_guide_sub_water_1_top, R.drawable.act_guide_sub_3_top,
			R.drawable.act_guide_sub_4_top, R.drawable.act_guide_sub_5_top, R.drawable.act_guide_sub_6_top },
			{ R.drawable.act_guide_sub_drink_1_top, R.drawable.act_guide_sub_drink_2_top,
					R.drawable.act_guide_sub_3_top, R.drawable.act_guide_sub_4_top, R.drawable.act_guide_sub_5_top,
					R.drawable.act_guide_sub_6_top },
			{ R.drawable.act_guide_sub_voice_1_top, R.drawable.act_guide_sub_3_top,
					R.drawable.act_guide_sub_5_top, R.drawable.act_guide_sub_6_top } };

	private int[][] bottomImageIds = { { R.drawable.act_guide_sub_water_1_bottom, R.drawable.act_guide_sub_3_bottom,
			R.drawable.act_guide_sub_4_bottom, R.drawable.act_guide_sub_5_bottom, R.drawable.act_guide_sub_6_bottom },
			{ R.drawable.act_guide_sub_drink_1_bottom, R.drawable.act_guide_sub_water_1_bottom,
					R.drawable.act_guide_sub_3_bottom, R.drawable.act_guide_sub_4_bottom,
					R.drawable.act_guide_sub_5_bottom, R.drawable.act_guide_sub_6_bottom },
			{ R.drawable.act_guide_sub_water_1_bottom, R.drawable.act_guide_sub_3_bottom,
					R.drawable.act_guide_sub_5_bottom, R.drawable.act_guide_sub_6_bottom } };

	/**
	 * Pixels on a 480x800 screen, scaled by scaleX and scaleY in showPage.
	 */
	private int[][][] sizes = { // top_width, top_height, bottom_width, bottom_height
	{ { 202, 230, 189, 189 }, { 335, 117, 335, 152 }, { 133, 118, 261, 159 }, { 101, 132, 312, 100 }, { 148, 200, 268, 172 } },
			{ { 155, 117, 304, 146 }, { 127, 144, 189, 189 }, { 335, 117, 335, 152 }, { 133, 118, 261, 159 },
					{ 101, 132, 312, 100 }, { 148, 200, 268, 172 } },
			{ { 150, 158, 189, 189 }, { 335, 117, 335, 152  }, { 101, 132, 312, 100 }, { 148, 200, 268, 172 } },
	};

	private int[][][] offsets = {// x_top,y_top,x_bottom,y_bottom
	{ { 5, 568, 30, 472 }, { 70, 163, 70, 268 }, { 344, 682, 184, 592 }, { 378, 329, 100, 340 }, { 331, 0, 120, 40 } },
			{ { 180, 492, 126, 358 }, { 4, 650, 28, 480 }, { 70, 163, 70, 268 }, { 344, 682, 184, 592 }, { 378, 329, 100, 340 }, { 331, 0, 120, 40 } },
			{ { 6, 637, 32, 470 }, { 70, 163, 70, 268 }, { 378, 329, 100, 340 }, { 331, 0, 120, 40 } } };

	private float scaleX;
	private float scaleY;

	/**
	 * Built with this activity as its argument and registered by showPage on the fade-out, or on
	 * the last page's fade-in.
	 */
	private Animation.AnimationListener animationListener = new SubGuideAnimationListener(this);

	private RelativeLayout rootLayout;
	private ImageView bgImage;
	private ImageView topImage;
	private ImageView bottomImage;
	private RelativeLayout.LayoutParams topLayoutParams;
	private RelativeLayout.LayoutParams bottomLayoutParams;
	private AnimationSet animationSet;
	private Animation fadeOutAnimation;
	private Animation fadeInAnimation;

	private PowerManager.WakeLock wakeLock;
	private boolean showNotify;

	/**
	 * Stays -1 until getBackgroundRes runs; showPage uses it as the first index into every table,
	 * so it has to be set first, as onCreate does.
	 */
	int subjectType = -1;

	/**
	 * Page that onCreate shows; this file only reads it.
	 */
	int pageIndex = 0;

	/**
	 * As a side effect it sets subjectType: flag 2 gives type 0, flag 1 gives type 1, flag 10
	 * gives type 2, and any other flag gives type 1 with the water background.
	 */
	private int getBackgroundRes(int flag)
	{
		int res = -1;
		switch (flag)
		{
		case 2:
			res = R.drawable.act_guide_sub_bg;
			subjectType = 0;
			break;
		case 1:
			res = R.drawable.act_guide_sub_water_bg;
			subjectType = 1;
			break;
		case 10:
			res = R.drawable.act_guide_sub_speek_bg;
			subjectType = 2;
			break;
		default://提供一个默认的背景
			res = R.drawable.act_guide_sub_water_bg;
			subjectType = 1;
			break;
		}
		return res;
	}

	final void showPage(int pageIndex)
	{
		int i;
		int j;

		// Pages 1 to 4 may change the background, while page 0 keeps the one onCreate set.
		if (pageIndex == 1)
		{
			if (subjectType != 1)
			{
				bgImage.setBackgroundResource(R.drawable.act_guide_sub_common_bg);
			}
		}
		else if (pageIndex == 2)
		{
			// For types 0 and 2, page 2 passes the scene's subject tag back through
			// getBackgroundRes, which also resets subjectType before the tables below are read.
			int backgroundRes = R.drawable.act_guide_sub_common_bg;
			if (subjectType != 1)
			{
				int flag = GameScene.getScene().getMainLayer().getSubjectTag();
				backgroundRes = getBackgroundRes(flag);
			}
			bgImage.setBackgroundResource(backgroundRes);
		}
		else if (pageIndex == 3)
		{
			// Type 1 switches to its scene-derived background only on page 3, which again resets
			// subjectType from the tag.
			if (subjectType == 1)
			{
				int flag = GameScene.getScene().getMainLayer().getSubjectTag();
				bgImage.setBackgroundResource(getBackgroundRes(flag));
			}
		}
		else if (pageIndex == 4)
		{
			if (subjectType == 2)
			{
				bgImage.setBackgroundResource(R.drawable.act_guide_sub_speek_bg_1);
			}
		}

		// For every page before the last of the current type, the listener goes on the fade-out.
		i = topImageIds[subjectType].length;
		i--;
		if ((pageIndex < i) && (fadeOutAnimation != null))
		{
			fadeOutAnimation.setAnimationListener(animationListener);
		}

		topImage.clearAnimation();
		bottomImage.clearAnimation();

		// pageIndex must stay below the row length for subjectType, which is 5, 6 or 4 pages.
		topImage.setBackgroundResource(topImageIds[subjectType][pageIndex]);
		bottomImage.setBackgroundResource(bottomImageIds[subjectType][pageIndex]);

		// Example: type 1, page 0 on a 720x1280 screen gives a top image of 232 by 187 (155*1.5 =
		// 232.5 and 117*1.6 = 187.2, both truncated), placed at margins 270 and 787 (492*1.6 =
		// 787.2).
		i = (int)(sizes[subjectType][pageIndex][0] * scaleX);
		j = (int)(sizes[subjectType][pageIndex][1] * scaleY);
		topLayoutParams = new RelativeLayout.LayoutParams(i, j);
		i = (int)(offsets[subjectType][pageIndex][0] * scaleX);
		j = (int)(offsets[subjectType][pageIndex][1] * scaleY);
		topLayoutParams.setMargins(i, j, 0, 0);

		i = (int)(sizes[subjectType][pageIndex][2] * scaleX);
		j = (int)(sizes[subjectType][pageIndex][3] * scaleY);
		bottomLayoutParams = new RelativeLayout.LayoutParams(i, j);
		i = (int)(offsets[subjectType][pageIndex][2] * scaleX);
		j = (int)(offsets[subjectType][pageIndex][3] * scaleY);
		bottomLayoutParams.setMargins(i, j, 0, 0);

		topImage.setLayoutParams(topLayoutParams);
		bottomImage.setLayoutParams(bottomLayoutParams);

		j = topImageIds[subjectType].length;
		j--;
		// The last page only fades in and stays; its fade-in gets the listener only on first run.
		if ((pageIndex == j) && (fadeInAnimation != null))
		{
			topImage.setAnimation(fadeInAnimation);
			bottomImage.setAnimation(fadeInAnimation);

			topImage.startAnimation(fadeInAnimation);
			bottomImage.startAnimation(fadeInAnimation);

			if (showNotify)
			{
				fadeInAnimation.setAnimationListener(animationListener);
			}
		}
		else if (animationSet != null)
		{
			topImage.setAnimation(animationSet);
			bottomImage.setAnimation(animationSet);
			topImage.startAnimation(animationSet);
			bottomImage.startAnimation(animationSet);
		}
	}

	@Override
	public void finish()
	{
		// This uses its own key, so this guide's first-run flag is separate from ActivityGuide's
		// firstnotify.
		if (showNotify)
		{
			Context context = getApplicationContext();
			SharedPreferences sharedPreferences = context.getSharedPreferences("TalkingPanda",
				Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("firstnotify_subscene", false);
			editor.commit();
		}
		super.finish();
	}

	@Override
	public void onClick(View v)
	{
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Object object = getSystemService(Context.POWER_SERVICE);
		PowerManager powerManager = (PowerManager)object;
		// Created here, acquired in onResume and released in onStop.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "wakeLock");

		DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		// Example: 480x800 gives 1.0 on both axes, and 720x1280 gives 1.5 and 1.6.
		scaleX = (float)(metrics.widthPixels / 480d);
		scaleY = (float)(metrics.heightPixels / 800d);

		Intent intent = getIntent();
		// A missing DataModal extra counts as 2, which getBackgroundRes turns into subject type 0.
		int dataModal = intent.getIntExtra("DataModal", 2);
		rootLayout = new RelativeLayout(this);
		android.view.ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// The background is the first child, so everything added later draws over it.
		bgImage = new ImageView(this);
		int backgroundRes = getBackgroundRes(dataModal);
		bgImage.setBackgroundResource(backgroundRes);
		rootLayout.addView(bgImage, layoutParams);

		SharedPreferences sharedPreferences = getSharedPreferences("TalkingPanda", Context.MODE_PRIVATE);
		// True when absent; decides whether finish clears the flag and whether the last page's
		// fade-in gets the listener.
		showNotify = sharedPreferences.getBoolean("firstnotify_subscene", true);

		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		((RelativeLayout.LayoutParams)(layoutParams)).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		((RelativeLayout.LayoutParams)(layoutParams)).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		// Six reference pixels are scaled with integer math: a screen 1280 high gives 6*1280/800 =
		// 9, and one 720 wide gives 6*720/480 = 9.
		int marginTop = (metrics.heightPixels * 6) / 800;
		int marginRight = (metrics.widthPixels * 6) / 480;
		((RelativeLayout.LayoutParams)(layoutParams)).setMargins(0, marginTop, marginRight, 0);

		ImageView closeButton = new ImageView(this);
		closeButton.setBackgroundResource(R.drawable.act_guide_sub_close);
		closeButton.setOnClickListener(this);
		rootLayout.addView(closeButton, layoutParams);

		// Added after the close button, so the guide images draw over it wherever they overlap.
		topImage = new ImageView(this);
		rootLayout.addView(topImage);
		bottomImage = new ImageView(this);
		rootLayout.addView(bottomImage);

		int page = pageIndex;
		// These are built before showPage, which reads both fades and the set.
		if (animationSet == null)
		{
			animationSet = new AnimationSet(true);
		}

		if (fadeInAnimation == null)
		{
			fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
			fadeInAnimation.setDuration(1000);
			animationSet.addAnimation(fadeInAnimation);
			fadeInAnimation.setStartOffset(0);
		}

		if (fadeOutAnimation == null)
		{
			fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
			fadeOutAnimation.setDuration(2500);
			animationSet.addAnimation(fadeOutAnimation);
			fadeOutAnimation.setStartOffset(1000);
		}

		// The tree is complete, with views, params and animations in place, before setContentView
		// attaches it.
		showPage(page);
		setContentView(rootLayout);

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// References are dropped after super.onDestroy; showPage after this point would hit the
		// nulled tables and views.
		topImageIds = null;
		bottomImageIds = null;
		wakeLock = null;
		animationListener = null;
		animationSet = null;
		fadeOutAnimation = null;
		fadeInAnimation = null;
		rootLayout = null;
		topImage = null;
		bottomImage = null;
		topLayoutParams = null;
		bottomLayoutParams = null;
		bgImage = null;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		ToastHelper.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		ToastHelper.onResume(this);

		// Not reference counted, so acquiring on every resume still needs only the single release
		// in onStop.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		wakeLock.release();
	}

}
