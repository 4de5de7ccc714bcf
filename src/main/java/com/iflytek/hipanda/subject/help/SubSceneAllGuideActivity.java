/*
 * Shows a step-by-step help overlay for the current game subject: a full-screen background, two
 * positioned images on top of it, and a close button in the top-right corner. onCreate reads the
 * subject tag from GameScene through subjectBackground, which picks the background and also sets
 * state. state chooses one row in each of four parallel tables (image ids, sizes, positions), and
 * showStep reads that row by step. Each non-final step fades in and then fades out, and fadeOut is
 * handed to the listener; the final step only fades in. Pressing the button finishes the activity.
 */
package com.iflytek.hipanda.subject.help;

import android.app.Activity;
import android.content.Context;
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

import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.util.common.ToastHelper;

public class SubSceneAllGuideActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Stays -1 until subjectBackground runs. showStep uses it as the first index into every table,
	 * so it must be 0, 1 or 2 before showStep is called.
	 */
	int state = - 1;//引导类型，由科目标签决定
	int step = 0;//步骤引导
	private RelativeLayout rootLayout;
	private ImageView topImage;
	private ImageView bottomImage;
	private PowerManager.WakeLock wakeLock;
	private ImageView backgroundView;
	/**
	 * Ratios of the screen to a 480x800 reference frame, set in onCreate; the size and position
	 * tables are written in that frame.
	 */
	private float scaleX = 0f;
	private float scaleY = 0f;
		/**
		 * Indexed [state][step]. Row lengths are 10, 11 and 9 for states 0, 1 and 2.
		 * bottomImageIds, sizes and positions have the same lengths per state, so one step index
		 * is valid in all four tables.
		 */
		int[][] topImageIds = new int[][]{
			{2130837942,
			2130837707,
			2130837923,
			2130837791,
			2130837944,
			2130837931,
			2130837933,
			2130837921,
			2130837926,
			2130837928},
			{2130837940,
			2130837938,
			2130837707,
			2130837923,
			2130837791,
			2130837944,
			2130837931,
			2130837933,
			2130837921,
			2130837926,
			2130837928},
			{2130837936,
			2130837707,
			2130837791,
			2130837944,
			2130837931,
			2130837933,
			2130837921,
			2130837926,
			2130837928}
		};
		
		private int[][] bottomImageIds = new int[][]{
		{2130837943,
		2130837708,
		2130837924,
		2130837792,
		2130837945,
		2130837935,
		2130837934,
		2130837922,
		2130837927,
		2130837930}
	,{
		2130837941,
		2130837943,
		2130837708,
		2130837924,
		2130837792,
		2130837945,
		2130837935,
		2130837934,
		2130837922,
		2130837927,
		2130837930
	},
		{
			2130837943,
			2130837708,
			2130837792,
			2130837945,
			2130837935,
			2130837934,
			2130837922,
			2130837927,
			2130837930
		}};
		
		/**
		 * showStep multiplies the widths by scaleX and the heights by scaleY to turn these
		 * reference values into pixels.
		 */
		private int[][][] sizes = new int[][][]{
			{{202, 230, 189, 189},//上图宽高, 下图宽高
				{335, 117, 335, 152},
				{133, 118, 261, 159},
				{101, 132, 312, 100},
				{148, 200, 268, 172},
				{104, 42, 280, 150},
				{98, 90, 270, 198},
				{99, 115, 255, 152},
				{91, 100, 209, 143},
				{65, 71, 243, 155}},
				{
					{155, 117, 304, 146},
					{127, 144, 189, 189},
					{335, 117, 335, 152},
					{133, 118, 261, 159},
					{101, 132, 312, 100},
					{148, 200, 268, 172},
					{104, 42, 280, 150},
					{98, 90, 270, 198},
					{99, 115, 255, 152},
					{91, 100, 209, 143},
					{65, 71, 243, 155}	},
				{
					{150, 158, 189, 189},
					{335, 117, 335, 152},
					{101, 132, 312, 100},
					{148, 200, 268, 172},
					{104, 42, 280, 150},
					{98, 90, 270, 198},
					{99, 115, 255, 152},
					{91, 100, 209, 143},
					{65, 71, 243, 155}	}
			};
			
			/**
			 * Scaled the same way as sizes. Only left and top margins are set, so each image is
			 * placed from the parent's top-left corner.
			 */
			private int[][][] positions = new int[][][]{
				{{5, 568, 30, 472},//上图左边距和上边距, 下图左边距和上边距
				{70, 163, 70, 268},
				{344, 682, 184, 592},
				{378, 329, 100, 340},
				{331, 0, 120, 40},
				{312, 401, 140, 344},
				{6, 58, 52, 50},
				{117, 108, 200, 108},
				{269, 115, 120, 150},
				{301, 348, 120, 353},
				},
				{
				{180, 492, 126, 358},
				{4, 650, 28, 480},
				{70, 163, 70, 268},
				{344, 682, 184, 592},
				{378, 329, 100, 340},
				{331, 0, 120, 40},
				{312, 401, 140, 344},
				{6, 58, 52, 50},
				{117, 108, 200, 108},
				{269, 115, 120, 150},
				{301, 348, 120, 353},
				},
				{
						{6, 637, 32, 470},
						{70, 163, 70, 268},
						{378, 329, 100, 340},
						{331, 0, 120, 40},
						{312, 401, 140, 344},
						{6, 58, 52, 50},
						{117, 108, 200, 108},
						{269, 115, 120, 150},
						{301, 348, 120, 353},
				}
		};
		private RelativeLayout.LayoutParams topParams;
		private RelativeLayout.LayoutParams bottomParams;
		private AnimationSet animationSet;
		private Animation fadeIn;
		private Animation fadeOut;
		/**
		 * Created along with the activity and given this activity; showStep attaches it to fadeOut
		 * on every step before the last.
		 */
		private Animation.AnimationListener listener = new SubSceneAllGuideListener(this);
		/**
		 * Maps the subject tag to a background and, as a side effect, sets state. Tag 1 and any
		 * unlisted tag give state 1, tag 10 gives state 2, and tag 2 gives state 0.
		 */
		private int subjectBackground(int subject){
			int bg;
			switch (subject) {
			case 1:
				bg = 2130837939;
				state = 1;
				break;
			case 10:
				bg = 2130837937;
				state = 2;
				break;
			case 2:
				bg = 2130837918;
				state = 0;
				break;
			default:
				bg = 2130837939;
				state = 1;
				break;
			}
			return bg;
		}
		/**
		 * The parameter shadows the step field, so the caller decides which step is shown.
		 * Background changes happen only on the steps listed below; on any other step the previous
		 * background stays.
		 */
		final void showStep(int step){
			// States 0 and 2 swap in the alternate background at step 1 and restore the subject
			// background at step 2; state 1 does the same one step later, at steps 2 and 3.
			// Calling subjectBackground again re-evaluates state from the current tag.
			if(step==1){
				if(state!=1)
					backgroundView.setBackgroundResource(2130837680);
			}else if (step==2) {
				if(state==1)
					backgroundView.setBackgroundResource(2130837680);
				else backgroundView.setBackgroundResource(subjectBackground(GameScene.getScene().getMainLayer().getSubjectTag()));
			}else if (step==3) {
				if(state==1)
					backgroundView.setBackgroundResource(subjectBackground(GameScene.getScene().getMainLayer().getSubjectTag()));
			}
			else if (step==4) {
				// Later switches follow the same offset. States 2, 0 and 1 change background at
				// steps 4, 5 and 6, and again at steps 6, 7 and 8.
				if(state==2)
					backgroundView.setBackgroundResource(2130837932);
			}
			else if (step==5) {
				if(state==0)
					backgroundView.setBackgroundResource(2130837932);
			}else if (step==6) {
				if (state==2) {
					backgroundView.setBackgroundResource(2130837929);
				}else if(state==1)
					backgroundView.setBackgroundResource(2130837932);
			}else if (step==7) {
				if(state==0)
					backgroundView.setBackgroundResource(2130837929);
			}else if(step==8){
				if(state==1)
					backgroundView.setBackgroundResource(2130837929);
			}
			// Only non-final steps hand fadeOut to the listener. The final step is the row length
			// minus one, for example step 9 in state 0.
			if(step< topImageIds[state].length-1&&fadeOut!=null){
				fadeOut.setAnimationListener(listener);
			}
			  // Stopping the running animations before the images are swapped keeps the previous
			  // step's fade from carrying over onto the new images.
			  topImage.clearAnimation();
			  bottomImage.clearAnimation();
			 
			 topImage.setBackgroundResource(topImageIds[state][step]);
			 bottomImage.setBackgroundResource(bottomImageIds[state][step]);
			 
			 // Example on a 720x1280 screen (scaleX 1.5, scaleY 1.6), state 0 step 0: the top
			 // image's 202x230 becomes 303x368 pixels, and its margins 5 and 568 become 7 and 908
			 // after int truncation.
			 topParams  = new RelativeLayout.LayoutParams(
					 (int)(sizes[state][step][0]*scaleX), (int)(sizes[state][step][1]*scaleY));
	         topParams.setMargins((int)(positions[state][step][0]*scaleX), (int)(positions[state][step][1]*scaleY), 0, 0);
	         bottomParams  = new RelativeLayout.LayoutParams((int)(sizes[state][step][2]*scaleX), (int)(sizes[state][step][3]*scaleY));
	         bottomParams.setMargins((int)(positions[state][step][2]*scaleX), (int)(positions[state][step][3]*scaleY), 0, 0);
	         topImage.setLayoutParams(topParams);
	         bottomImage.setLayoutParams(bottomParams);
	         // The last step only fades in, so its images stay visible. Earlier steps run the set,
	         // which fades in over 1000 ms and then, starting at 1000 ms, fades out over 2500 ms.
	         if(step == topImageIds[state].length-1&&fadeIn!=null){
	        	 topImage.setAnimation(fadeIn);
				 bottomImage.setAnimation(fadeIn);
				 topImage.startAnimation(fadeIn);
				 bottomImage.startAnimation(fadeIn);
	         }else if (animationSet!=null) {
				 topImage.setAnimation(animationSet);
				 bottomImage.setAnimation(animationSet);
	        	 topImage.startAnimation(animationSet);
				 bottomImage.startAnimation(animationSet);
			}
			
		}
		
				@Override
				public void finish() {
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
		    		// Acquired in onResume and released in onStop, which keeps the screen bright
		    		// while the guide is in front.
		    		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "wakeLock");
					DisplayMetrics metric = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metric);
					// 480 and 800 are the reference frame of the tables. A 480x800 screen gives a
					// scale of 1, so table values map straight to pixels.
					scaleX = (float)(metric.widthPixels/480.0);
					scaleY = (float)(metric.heightPixels/800.0);
					 rootLayout  = new RelativeLayout(this);
					 RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
							 RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					backgroundView = new ImageView(this);
					// Must run before showStep, because it sets state and showStep indexes every
					// table with it.
					backgroundView.setBackgroundResource(subjectBackground(GameScene.getScene().getMainLayer().getSubjectTag()));
			        rootLayout.addView(backgroundView,backgroundParams);
					
			        topImage = new ImageView(this);
			        // Views are added in drawing order: background first, then the two images,
			        // then the close button, so the button sits above everything else.
			        rootLayout.addView(topImage);
			        bottomImage = new ImageView(this);
			        rootLayout.addView(bottomImage);
			         int before = step;
			        // The null checks create each animation only once. The set shares one
			        // interpolator, and fadeIn and fadeOut are members of the set while also being
			        // used on their own in showStep.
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
			         
			         RelativeLayout.LayoutParams buttonParams  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			         buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			         buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			         // Places the button 6 pixels of the 480x800 frame from the top and right
			         // edges, scaled to the screen.
			         buttonParams.setMargins(0, metric.heightPixels * 6 / 800, metric.widthPixels * 6 / 480, 0);
			         ImageView button = new ImageView(this);
			         button.setBackgroundResource(2130837676);
			         button.setOnClickListener(this);
			         rootLayout.addView(button,buttonParams);
			         setContentView(rootLayout);
				
				}
				
				@Override
				public void onDestroy() {
					super.onDestroy();
					// Drops the references to tables, views, animations and the listener once the
					// activity is destroyed.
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
					backgroundView=null;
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
					// Because the lock is not reference counted, the single release in onStop
					// undoes any number of acquire calls from repeated onResume.
					wakeLock.setReferenceCounted(false);
			    	wakeLock.acquire();
				}
				@Override
				protected void onStop() {
					super.onStop();
					wakeLock.release();
				}

}
