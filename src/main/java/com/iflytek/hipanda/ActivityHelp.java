/*
 * Shows the static help layout; its back button is wired to onClick, which finishes the activity.
 */
package com.iflytek.hipanda;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 帮助界面：熊宝的玩法说明
 */
public class ActivityHelp extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
