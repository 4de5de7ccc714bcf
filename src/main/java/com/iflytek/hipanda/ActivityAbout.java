/*
 * Shows the about screen with a version text formatted from a string resource and
 * PandaApp.version; the back button closes it.
 */
package com.iflytek.hipanda;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 关于界面：显示版本号
 */
public class ActivityAbout extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version_name, PandaApp.version));
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	/**
	 * The back button is the only view given this listener, so any click here finishes the
	 * activity.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
