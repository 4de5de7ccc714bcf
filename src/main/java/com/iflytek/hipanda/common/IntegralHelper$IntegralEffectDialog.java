/*
 * Dialog that plays a frame animation from the dialog_effect layout, using theme_Dialog, while the
 * private constructor takes any theme. Both constructors only store the helper and context.
 */
package com.iflytek.hipanda.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.iflytek.hipanda.R;

public class IntegralHelper$IntegralEffectDialog extends Dialog {
	Animation operatingAnim;
	final IntegralHelper integralHelper;
	Context theContext;

	public IntegralHelper$IntegralEffectDialog(final IntegralHelper helper,
			Context context) {
		super(context, R.style.theme_Dialog);
		integralHelper = helper;
		theContext = context;
	}

	private IntegralHelper$IntegralEffectDialog(final IntegralHelper helper,
			Context context, int theme) {
		super(context, theme);
		integralHelper = helper;
		theContext = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_effect);
		ImageView img = (ImageView) findViewById(R.id.img);
		// The image in dialog_effect must carry an animation-list drawable, or this cast throws
		// ClassCastException.
		AnimationDrawable d = (AnimationDrawable) img.getDrawable();
		d.start();
	}
}
