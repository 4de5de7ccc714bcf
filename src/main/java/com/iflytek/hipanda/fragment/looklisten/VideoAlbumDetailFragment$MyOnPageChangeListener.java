package com.iflytek.hipanda.fragment.looklisten;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.hipanda.R;

/**
 * viewPager切换产生的动画
 */
public class VideoAlbumDetailFragment$MyOnPageChangeListener implements ViewPager.OnPageChangeListener
{
		int offset;//间隔偏移量
		ImageView imageViewAnm;
		int currIndex;
		final VideoAlbumDetailFragment this$0;
		
		public VideoAlbumDetailFragment$MyOnPageChangeListener(VideoAlbumDetailFragment fragment) {
			this.this$0 = fragment;
			DisplayMetrics dm = new DisplayMetrics();
			fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
			offset = dm.widthPixels / 2;
			imageViewAnm = (ImageView) fragment.thisView.findViewById(R.id.imageViewAnm);
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0)
		{
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
			
		}

		@Override
		public void onPageSelected(int index)
		{
			Animation animation = new TranslateAnimation(currIndex * offset, index * offset, 0, 0);  
			currIndex = index;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			imageViewAnm.startAnimation(animation);
			
			TextView leftTextView,rightTextView;
			leftTextView = (TextView) this.this$0.thisView.findViewById(R.id.text_home_music_music);
			rightTextView = (TextView) this.this$0.thisView.findViewById(R.id.text_home_music_ebag);
			TextView[] textViews = new TextView[]{leftTextView,rightTextView};
			Resources resources = this.this$0.getResources();
			for(int i = 0;i < textViews.length;i++)
			{
				if(i == currIndex)
				{
					textViews[i].setTextColor(resources.getColor(R.color.theme_blue));
				}	
				else
					textViews[i].setTextColor(resources.getColor(R.color.theme_ultra_light_gray));
			}
			
		}
		
	}
