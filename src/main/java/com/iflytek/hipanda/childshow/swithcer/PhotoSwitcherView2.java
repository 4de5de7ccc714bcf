/*
 * An image carousel built on a ViewFlipper, which does its own timing. setDetailInfo replaces all
 * children with one full-size image view per address and loads the non-empty addresses through an
 * ImageLoader. It then either stops flipping for a single image or starts a 3000 ms cycle. That
 * cycle uses fade animations loaded once in init.
 */
package com.iflytek.hipanda.childshow.swithcer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;

import java.util.List;

/**
 * 图片自动切换组件
 */
public class PhotoSwitcherView2 extends LinearLayout {
    private ViewFlipper flipper;
    private Context context;
    private Animation inAnimation;
    private Animation outAnimation;
    private ImageLoader imageLoader = new ImageLoader();

    public PhotoSwitcherView2(Context context) {
        super(context);
        init(context, null);
    }

    public PhotoSwitcherView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    private void init(final Context context, AttributeSet attrs) {
        this.context = context;

        // The animations are loaded once here and reused on every later setDetailInfo call.
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_out);

        LayoutInflater.from(context).inflate(2130903208, this);
        flipper = (ViewFlipper) findViewById(R.id.flipper_el);
    }

    public void setDetailInfo(List<String> imageUrls) {

        // Clearing first makes each call replace the previous set of images instead of appending
        // to it.
        if (flipper != null) {
            flipper.removeAllViews();
        }

        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // An empty address still gets a blank view, so the flipper keeps one child per list
            // entry.
            if (!TextUtils.isEmpty(imageUrls.get(i))) {
                imageLoader.loadImage(imageUrls.get(i), null, imageView);
            }
            flipper.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        }
        // A single image never flips. Auto start is turned off so that attaching the view does not
        // start flipping again.
        if (imageUrls.size() == 1) {
            flipper.stopFlipping();
            flipper.setAutoStart(false);
        } else {
            flipper.setFlipInterval(3000);
            flipper.setAutoStart(true);
            flipper.setInAnimation(inAnimation);
            flipper.setOutAnimation(outAnimation);
            flipper.requestFocus();
            // Auto start only takes effect when the view is attached, so flipping is started
            // directly here when it is not already running.
            if (flipper.isAutoStart() && !flipper.isFlipping()) {
                flipper.startFlipping();
            }
        }
    }
}
