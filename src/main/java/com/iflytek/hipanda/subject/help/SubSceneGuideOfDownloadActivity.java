/*
 * Shows a fixed five-step help overlay: a notice background, two positioned images per step, and a
 * close button in the top-right corner. onCreate builds the views, creates a fade-in and a
 * fade-out, and shows the current step through showStep. showStep reads one row of the parallel
 * image, size and position tables, which are scaled from a 480x800 frame. onCreate also reads from
 * shared preferences whether this is the first showing. On that first showing the final fade-in
 * goes to the listener, and finish records that the guide has been seen.
 */
package com.iflytek.hipanda.subject.help;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.hipanda.util.common.ToastHelper;

public class SubSceneGuideOfDownloadActivity extends Activity implements View.OnClickListener{
	
	private RelativeLayout rootLayout;
	private ImageView topImage;
	private ImageView bottomImage;
	
	private ImageView noticeView;
	private PowerManager.WakeLock wakeLock;
	private float scaleX = 0f;
	private float scaleY = 0f;
	int step = 0;//步骤引导
	/**
	 * Five entries. bottomImageIds, sizes and positions also have five rows each, so a step from 0
	 * to 4 is valid in all four tables.
	 */
	int[] topImageIds = new int[]{
			2130837931,
			2130837933,
			2130837921,
			2130837926,
			2130837928
		};
		private int[] bottomImageIds = new int[]{
				2130837935,
				2130837934,
				2130837922,
				2130837927,
				2130837930,
			
		};
		/**
		 * Reference-frame values; showStep multiplies widths by scaleX and heights by scaleY. For
		 * example, on a 960x1600 screen the step 0 top image of 104x42 becomes 208x84 pixels.
		 */
		private int[][] sizes = new int[][]{
				//上图宽高, 下图宽高
				{104, 42, 280, 150},
				{98, 90, 270, 198},
				{99, 115, 255, 152},
				{91, 100, 209, 143},
				{65, 71, 243, 155},
				
		};
		
		private int[][] positions = new int[][]{
				//上图左边距和上边距, 下图左边距和上边距
				{312, 401, 140, 344},
				{6, 58, 52, 50},
				{117, 108, 200, 108},
				{269, 115, 120, 150},
				{301, 348, 120, 353},
				
		};
		private RelativeLayout.LayoutParams topParams;
		private RelativeLayout.LayoutParams bottomParams;
		private AnimationSet animationSet;
		private Animation fadeIn;
		private Animation fadeOut;
		private Animation.AnimationListener listener = new SubSceneGuideOfDownloadListener(this);
		/**
		 * The parameter shadows the step field. Step 2 replaces the notice background; other steps
		 * leave it as it is, so steps 3 and 4 keep the step-2 background.
		 */
		final void showStep(int step){
			if(step==2){
				noticeView.setBackgroundResource(2130837929);
			}
			// The listener gets fadeOut on steps 0 to 3, the steps that run the
			// fade-in-then-fade-out set.
			if(step< topImageIds.length-1&&fadeOut!=null)
				fadeOut.setAnimationListener(listener);
			  topImage.clearAnimation();
			  bottomImage.clearAnimation();
			 
			 topImage.setBackgroundResource(topImageIds[step]);
			 bottomImage.setBackgroundResource(bottomImageIds[step]);
			 
			 topParams  = new RelativeLayout.LayoutParams(
					 (int)(sizes[step][0]*scaleX), (int)(sizes[step][1]*scaleY));
	         topParams.setMargins((int)(positions[step][0]*scaleX), (int)(positions[step][1]*scaleY), 0, 0);
	         bottomParams  = new RelativeLayout.LayoutParams((int)(sizes[step][2]*scaleX), (int)(sizes[step][3]*scaleY));
	         bottomParams.setMargins((int)(positions[step][2]*scaleX), (int)(positions[step][3]*scaleY), 0, 0);
	         topImage.setLayoutParams(topParams);
	         bottomImage.setLayoutParams(bottomParams);
	         // On step 4 the images only fade in and stay visible. fadeIn gets the listener only
	         // while firstTime is true.
	         if(step == topImageIds.length-1&&fadeIn!=null){
	        	 topImage.setAnimation(fadeIn);
				 bottomImage.setAnimation(fadeIn);
				 topImage.startAnimation(fadeIn);
				 bottomImage.startAnimation(fadeIn);
				 if(firstTime)
					 fadeIn.setAnimationListener(listener);
				 
	         }else if (animationSet!=null) {
				 topImage.setAnimation(animationSet);
				 bottomImage.setAnimation(animationSet);
	        	 topImage.startAnimation(animationSet);
				 bottomImage.startAnimation(animationSet);
			}
	        
		}
			
		/**
		 * Read in onCreate from the TalkingPanda preferences key firstnotify_subscene_second, and
		 * true when the key is absent.
		 */
		private boolean firstTime = false;	
		@Override
		public void finish() {
			// Writing false here makes every later onCreate read firstTime as false. commit writes
			// synchronously before the activity finishes.
			if(firstTime){
				SharedPreferences prefs = getApplicationContext().getSharedPreferences("TalkingPanda", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("firstnotify_subscene_second", false);
				editor.commit();
			}
			super.finish();
		}
			@Override
			public void onClick(View v) {
				finish();
			}
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				 this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        	PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE); 
	    		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "wakeLock");
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				scaleX = (float)(metric.widthPixels/480.0);
				scaleY = (float)(metric.heightPixels/800.0);
				// Read before showStep runs, so its last-step check sees the stored value.
				firstTime =getSharedPreferences("TalkingPanda", Context.MODE_PRIVATE).getBoolean(
    					"firstnotify_subscene_second", true);
				 rootLayout  = new RelativeLayout(this);
				 RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
						 RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				// Created before showStep, which replaces its background on step 2.
				noticeView = new ImageView(this);
				noticeView.setBackgroundResource(2130837932);
		        rootLayout.addView(noticeView,backgroundParams);
				
		        topImage = new ImageView(this);
		        rootLayout.addView(topImage);
		        bottomImage = new ImageView(this);
		        rootLayout.addView(bottomImage);
		        
		         RelativeLayout.LayoutParams buttonParams  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		         buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		         buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		         // Places the button 6 pixels of the 480x800 frame from the top and right edges.
		         // It is added after the images, so it draws above them.
		         buttonParams.setMargins(0, metric.heightPixels * 6 / 800, metric.widthPixels * 6 / 480, 0);
		         ImageView button = new ImageView(this);
		         button.setBackgroundResource(2130837676);
		         button.setOnClickListener(this);
		         rootLayout.addView(button,buttonParams);
		         
		         int before = step;
				// Each animation is created once. fadeIn runs 1000 ms from the start and fadeOut
				// runs 2500 ms starting at 1000 ms, so a step that uses the set lasts 3500 ms.
				if(animationSet==null)animationSet = new AnimationSet(true);
				if(fadeIn == null){
					fadeIn = new AlphaAnimation(0, 1);
					fadeIn.setDuration(1000);
					animationSet.addAnimation(fadeIn);
					fadeIn.setStartOffset(0);
				}
			    if(fadeOut == null){
					fadeOut = new AlphaAnimation(1, 0);
					fadeOut.setDuration(2500);
					animationSet.addAnimation(fadeOut);
					fadeOut.setStartOffset(1000);
				}
				showStep(before);
		         setContentView(rootLayout);
			}
			@Override
			public void onDestroy() {
				super.onDestroy();
				topImageIds=null;
				bottomImageIds=null;
				wakeLock = null;
				listener = null;
				animationSet=null;
				fadeOut = null;
				fadeIn = null;
				rootLayout  = null;
				topImage = null;
				bottomImage=null;
				topParams=null;
				bottomParams=null;
				noticeView=null;
			}
			@Override
			protected void onPause() {
				super.onPause();
				ToastHelper.onPause(this);
			}
			@Override
			protected void onResume() {
				super.onResume();
				ToastHelper.onResume(this);
				// Because the lock is not reference counted, the single release in onStop balances
				// any number of acquire calls.
				wakeLock.setReferenceCounted(false);
		    	wakeLock.acquire();
			}
			@Override
			protected void onStop() {
				super.onStop();
				wakeLock.release();
			}

}
