/*
 * Adapts a page that runs inside an AuthorizeActivity so it can be written like an Activity: once
 * onCreate receives the host activity, content, resources, results and finishing are forwarded to
 * it. Showing a page stores its intent and launches the page under its simple class name, and the
 * stored extras are merged into the launch intent once and then dropped.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.AbstractAuthorizePage;
import cn.sharesdk.framework.AuthorizeActivity;
import cn.sharesdk.framework.AuthorizeAdapter;
import cn.sharesdk.framework.RegisterView;

public abstract class FakeActivity extends AbstractAuthorizePage {
	/**
	 * Host activity; null until onCreate(AuthorizeActivity, AuthorizeAdapter) runs, so every
	 * forwarding method below needs that call first.
	 */
	private AuthorizeActivity act;
	private Intent intent;
	
	public FakeActivity(Context context) {
		super(context);
	}
	
	public void finish() {
		act.finish();
	}
	
	@Override
	protected RegisterView getBodyView(Context context) {
		return null;
	}
	
	public Context getContext() {
		return act;
	}
	
	public Intent getIntent() {
		return act.getIntent();
	}
	
	protected Intent getIntent(String name) {
		Intent intent = super.getIntent(name);
		intent.putExtras(this.intent);
		intent.putExtra("name", name);
		// Clearing here makes the extras passed to show apply to one launch only.
		this.intent = null;
		return intent;
	}
	
	public Resources getResources() {
		return act.getResources();
	}
	
	protected abstract void onCreate(Context context);
	
	public void onCreate(AuthorizeActivity act, AuthorizeAdapter adapter) {
		this.act = act;
		onCreate(this.act);
	}
	
	public void onDestroy() {
		finish();
	}
	
	public void setContentView(int layoutResID) {
		act.setContentView(layoutResID);
	}
	
	public void setContentView(View view) {
		act.setContentView(view);
	}

	public void setContentView(View view, LinearLayout.LayoutParams params) {
		act.setContentView(view, params);
	}
	
	public void setResult(int resultCode) {
		act.setResult(resultCode);
	}
	
	public void setResult(int resultCode, Intent data) {
		act.setResult(resultCode, data);
	}
	
	public void show(Intent intent) {
		this.intent = intent;
		super.show(getClass().getSimpleName(), null);
	}
	
}
