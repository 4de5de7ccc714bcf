/*
 * LinearLayout that inflates its banner layout, finds the SlideGuideGallery inside it and fills
 * that gallery with the fixed image ids from Common.help_ids. The gallery gets a back-reference to
 * this view so that its post-fling timer task can clear timeFlag here.
 */
package com.iflytek.component.slideswitcher;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.Common;

/**
 * 动画广告条
 * 
 */
public class SlideSwithcerView extends LinearLayout {

	public SlideGuideGallery images_ga;
	public boolean timeFlag = true;

	Intent intent;
	SlideImageAdapter slideImageAdapter;

	Context theContext;

	public SlideSwithcerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		theContext = context;
		init(context, attrs);
	}

	public SlideSwithcerView(Context context) {
		super(context);
		theContext = context;
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Switcher);
		// Attribute 0 of the Switcher styleable defaults to 1, and only the value 1 inflates the
		// layout that holds the gallery looked up below.
		int theme_resid = typedArray.getInteger(0, 1);
		theContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (theme_resid == 1) {
			inflater.inflate(R.layout.slide_switchcer_layout, this);
		}
		images_ga = (SlideGuideGallery) findViewById(R.id.images_gallery);
		images_ga.setImageActivity(this);
		
		slideImageAdapter = new SlideImageAdapter(theContext,this,Common.help_ids);
		images_ga.setAdapter(slideImageAdapter);
	}
}
