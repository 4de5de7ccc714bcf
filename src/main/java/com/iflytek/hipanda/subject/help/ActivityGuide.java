/*
 * Shows a nine-page full-screen guide, one page at a time, with each page made of a top and a
 * bottom image placed over the activity_guide layout. onCreate works out scale factors from the
 * screen against a 480x800 reference, builds one shared fade-in/fade-out animation set and shows
 * the page held in pageIndex. showPage then swaps both images, scales their sizes and margins from
 * the per-page tables and starts the animations, registering animationListener on the fade-out for
 * every page but the last. Tapping the guide button finishes the activity, and finish clears the
 * first-run flag in the TalkingPanda preferences if it was still set. A screen-bright wake lock is
 * taken in onResume and let go in onStop.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.common.ToastHelper;

public class ActivityGuide extends Activity implements View.OnClickListener
{
	/**
	 * Created in onCreate, acquired in onResume and released in onStop.
	 */
	private PowerManager.WakeLock wakeLock;

	/**
	 * Built with this activity as its argument and registered on the fade animations by showPage;
	 * the same instance serves every page.
	 */
	private Animation.AnimationListener animationListener = new GuideAnimationListener(this);
	/**
	 * Holds fadeIn for 1000 ms from the start and fadeOut for 2500 ms from 1000 ms, so each page
	 * but the last fades in over one second and out over the next 2.5 seconds, 3.5 seconds in all.
	 */
	private AnimationSet animationSet;
	private Animation fadeOutAnimation;
	private Animation fadeInAnimation;
	private RelativeLayout rootLayout;
	private ImageView topImage;
	private ImageView bottomImage;
	private RelativeLayout.LayoutParams topLayoutParams;
	private RelativeLayout.LayoutParams bottomLayoutParams;

	/**
	 * Read from the firstnotify preference, true when absent; it decides whether finish clears
	 * that flag and whether the last page's fade-in gets the listener.
	 */
	private boolean showNotify;
	/**
	 * Screen width over 480 and height over 800; every value in the tables below is in pixels of a
	 * 480x800 screen and is multiplied by these.
	 */
	private float scaleX;
	private float scaleY;

	/**
	 * Page drawables in display order; this length sets the page count (nine) and the last index
	 * (eight), and bottomImageIds, sizes and offsets need at least as many rows, since showPage
	 * indexes them all by the page.
	 */
	int[] topImageIds = {
		R.drawable.act_guide_1_top, R.drawable.act_guide_2_top,
		R.drawable.act_guide_3_top, R.drawable.act_guide_4_top,
		R.drawable.act_guide_5_top, R.drawable.act_guide_6_top,
		R.drawable.act_guide_7_top, R.drawable.act_guide_8_top,
		R.drawable.act_guide_9_top
	};

	private int[] bottomImageIds = {
		R.drawable.act_guide_1_bottom, R.drawable.act_guide_2_bottom,
		R.drawable.act_guide_3_bottom, R.drawable.act_guide_4_bottom,
		R.drawable.act_guide_5_bottom, R.drawable.act_guide_6_bottom,
		R.drawable.act_guide_7_bottom, R.drawable.act_guide_8_bottom,
		R.drawable.act_guide_9_bottom
	};

	// top_width,top_height,bottom_width,bottom_height
	private int[][] sizes = {
		{268, 427, 296, 163},
		{126, 86, 323, 146},
		{131, 128, 299, 140},
		{122, 135, 383, 166},
		{134, 166, 307, 192},
		{151, 112, 295, 153},
		{115, 153, 219, 162},
		{133, 108, 328, 196}, 
		{76, 66, 230, 157}
	};

	// top_x,top_y,bottom_x,bottom_y
	private int[][] offsets = {
		{105, 296, 60, 160},
		{15, 694, 58, 558},
		{345, 669, 125, 566},
		{349, 452, 80, 352},
		{336, 261, 70, 222},
		{297, 128, 45, 72},
		{356, 8, 132, 4}, 
		{232, 13, 115, 80}, 
		{2, 1, 20, 10}
	};

	/**
	 * Page that onCreate shows; this file only reads it.
	 */
	int pageIndex = 0;

	/**
	 * pageIndex must be 0 to 8, because every table is indexed by it without a check.
	 */
	final void showPage(int pageIndex)
	{
		int i;
		int j;

		i = topImageIds.length;
		i--;
		// Every page before the last hooks the listener to the fade-out, which ends the set's 3.5
		// second run.
		if ((pageIndex < i) && (fadeOutAnimation != null))
		{
			fadeOutAnimation.setAnimationListener(animationListener);
		}

		// Stops the previous page's animation before the new backgrounds and params go on, so the
		// new page starts from its own fade-in.
		topImage.clearAnimation();
		bottomImage.clearAnimation();

		topImage.setBackgroundResource(topImageIds[pageIndex]);
		bottomImage.setBackgroundResource(bottomImageIds[pageIndex]);

		// Sizes are scaled per axis and truncated: on a 720x1280 screen scaleX is 1.5 and scaleY
		// 1.6, so page 0's top image becomes 402 by 683 (427*1.6 = 683.2).
		i = (int)(sizes[pageIndex][0] * scaleX);
		j = (int)(sizes[pageIndex][1] * scaleY);
		topLayoutParams = new RelativeLayout.LayoutParams(i, j);
		// Offsets become left and top margins, measured from the layout's top-left corner.
		i = (int)(offsets[pageIndex][0] * scaleX);
		j = (int)(offsets[pageIndex][1] * scaleY);
		topLayoutParams.setMargins(i, j, 0, 0);

		i = (int)(sizes[pageIndex][2] * scaleX);
		j = (int)(sizes[pageIndex][3] * scaleY);
		bottomLayoutParams = new RelativeLayout.LayoutParams(i, j);
		i = (int)(offsets[pageIndex][2] * scaleX);
		j = (int)(offsets[pageIndex][3] * scaleY);
		bottomLayoutParams.setMargins(i, j, 0, 0);

		topImage.setLayoutParams(topLayoutParams);
		bottomImage.setLayoutParams(bottomLayoutParams);

		j = topImageIds.length;
		j--;
		// The last page only fades in over 1000 ms and stays visible; on it the listener is hooked
		// only on first run.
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
		// Clearing firstnotify here makes the next onCreate read false, so later visits leave the
		// last page's fade-in without the listener.
		if (showNotify)
		{
			Context context = getApplicationContext();
			SharedPreferences sharedPreferences = context.getSharedPreferences("TalkingPanda",
				Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("firstnotify", false);
			editor.commit();

			Intent intent = getIntent();
			int i = intent.getFlags();
			// Only an intent whose flags equal 0xc9 sets result code 0; any other value leaves the
			// result as it was.
			if (i == 0xc9)
			{
				setResult(0);
			}
		}

		super.finish();
	}

	@Override
	public void onClick(View v)
	{
		// Any click on the guide button closes the guide, whatever page is showing.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Object object = getSystemService(Context.POWER_SERVICE);
		PowerManager powerManager = (PowerManager)object;
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "wakeLock");

		DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		// Example: 480x800 gives 1.0 on both axes, and 1080x1920 gives 2.25 and 2.4.
		scaleX = (float)(metrics.widthPixels / 480d);
		scaleY = (float)(metrics.heightPixels / 800d);

		setContentView(R.layout.activity_guide);
		rootLayout = (RelativeLayout)findViewById(R.id.root_layout);

		topImage = new ImageView(this);
		// The two images are added after the layout's own children, so they draw on top of them.
		rootLayout.addView(topImage);
		bottomImage = new ImageView(this);
		rootLayout.addView(bottomImage);

		object = findViewById(R.id.guide_button);
		ImageView button = (ImageView)object;
		button.setOnClickListener(this);

		SharedPreferences sharedPreferences = getSharedPreferences("TalkingPanda", Context.MODE_PRIVATE);
		showNotify = sharedPreferences.getBoolean("firstnotify", true);

		// The null checks keep the animations from being rebuilt; fadeIn and fadeOut go into the
		// set but are also kept alone, so showPage can run the fade-in by itself on the last page.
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

		int page = pageIndex;
		// Must come after the views, scales and animations above are set up, since showPage uses
		// all of them.
		showPage(page);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// References are dropped after super.onDestroy; a call to showPage after this point would
		// hit the nulled arrays and views.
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
