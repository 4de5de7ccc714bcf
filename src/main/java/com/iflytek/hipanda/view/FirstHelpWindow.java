/*
 * Shows the start_mask layout and hands the start button's click to FirstHelpDoneClickListener,
 * which receives this activity.
 */
package com.iflytek.hipanda.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.iflytek.hipanda.R;

public class FirstHelpWindow extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.start_mask);
		
		((ImageView)findViewById(R.id.start_btn)).setOnClickListener(new FirstHelpDoneClickListener(this));
	}
	
}
