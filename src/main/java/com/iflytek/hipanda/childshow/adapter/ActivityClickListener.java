/*
 * Handles a tap on an activity item from ChildShowListAdapter: it opens ActivityDetailWindow with
 * the item's ActivityEntity passed as a serializable extra, sends the play-resume broadcast, then
 * logs one bubble-click action.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.ActivityEntity;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.view.ActivityDetailWindow;
import com.iflytek.hipanda.common.AppBroadcastHelper;

class ActivityClickListener implements View.OnClickListener {
	final ChildShowListAdapter owner;
	private final ActivityEntity activity;

	ActivityClickListener(ChildShowListAdapter owner, ActivityEntity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ActivityDetailWindow.class); // 打开window
		Bundle data = new Bundle();
		// The entity goes under the key CHILD_WINDOW_DATA, the same key RecommendClickListener
		// uses for its payload.
		data.putSerializable("CHILD_WINDOW_DATA", activity);
		intent.putExtras(data);
		owner.context.startActivity(intent);
		// 打开冒泡的时候，恢复播放状态
		AppBroadcastHelper.sendPlayResum(owner.context);
		// 点击次数
		ActionLogger.logAction(R.string.action_bubble_event_count);
	}

}
