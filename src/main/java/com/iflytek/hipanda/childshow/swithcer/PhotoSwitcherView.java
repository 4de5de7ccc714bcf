/*
 * A self-advancing image carousel built on a PhotoGallery and a PhotoAdapter. A SwitchHandler
 * message with what 0 calls advance and then reschedules itself every 3000 ms. scheduleNext clears
 * any pending message first, so only one advance is queued at a time. setDetailInfo supplies the
 * images and starts the cycle. Attaching to a window resumes the cycle only when an adapter
 * already exists, and detaching drops the pending message. The layout is inflated into this view
 * unless the first styled attribute is set to something other than 1.
 */
package com.iflytek.hipanda.childshow.swithcer;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iflytek.hipanda.R;

import java.util.List;

public class PhotoSwitcherView extends LinearLayout{
	PhotoAdapter adapter;
	public PhotoGallery gallery;
	private Handler handler = new SwitchHandler(this);	
	Context context;
	
	 /**
	  * Removing first makes repeated calls restart the delay rather than stack messages.
	  */
	 final void scheduleNext(long delayMilis) {
         handler.removeMessages(0);
         handler.sendEmptyMessageDelayed(0, delayMilis);
	 }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (adapter != null) {
			scheduleNext(3000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}
    
	public PhotoSwitcherView(Context context) {
		super(context);
		this.context = context;
        init(context, null);
	}
	
    public PhotoSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);

    }

	final void advance() {
    	// Moves the selection forward one place. The adapter's wrapped positions bring it back
    	// round to the first image.
    	int toPos = gallery.getSelectedItemPosition()+ 1;
    	gallery.setSelection(toPos);
    }

    private void init(Context context, AttributeSet attrs) {
    	TypedArray typedArray  = context.obtainStyledAttributes(attrs,R.styleable.Switcher);
    	// Attribute index 0 defaults to 1, which means the carousel layout is inflated into this
    	// view.
    	int loadLayoutFlag = typedArray.getInteger(0, 1);
    	this.context = context;
    	LayoutInflater from =LayoutInflater.from(context);
    	if(loadLayoutFlag ==1){
    		from.inflate(2130903207, this);
    	}

        gallery = (PhotoGallery)this.findViewById(R.id.gallery);
        gallery.setImageActivity(this);
    }
    
    public void setDetailInfo(List<String> imageSourceResid){
    	if(imageSourceResid.size()==1){
    		handler.removeMessages(0);
    	}
    	adapter = new PhotoAdapter(context, this, imageSourceResid);
        gallery.setAdapter(adapter);
        
        LinearLayout points = (LinearLayout)findViewById(R.id.points);
        if(points!=null)
        	points.setVisibility(View.INVISIBLE);
        // Hands the real image count to the gallery, which uses it for fling handling and for
        // wrapping at position zero.
        gallery.setItemLen(adapter.getItemCount());
        
        // Adds one indicator dot per image, with the first dot drawn on a different background
        // from the rest.
        for(int i=0;i<adapter.getItemCount();i++){ 
            ImageView imageView = new ImageView(context); 
            if(i == 0)
            	 imageView.setBackgroundResource(2130837667);
            else
            	imageView.setBackgroundResource(2130837666);
            LayoutParams layoutParams = new LayoutParams(
            		LayoutParams.WRAP_CONTENT, 
            		LayoutParams.WRAP_CONTENT); 
            layoutParams.setMargins(7, 0, 7, 0); 
            imageView.setLayoutParams(layoutParams); 
            points.addView(imageView); 
       } 
       // Starts or restarts the 3000 ms advance cycle for the new images.
       scheduleNext(3000); 
    }
    
}
