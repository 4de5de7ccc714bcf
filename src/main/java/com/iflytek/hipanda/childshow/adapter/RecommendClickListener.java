/*
 * Opens ChildShowWindow for a tapped recommend entry, choosing the fragment by model type and
 * passing the RecommendDTO under CHILD_WINDOW_DATA. It then sends the play-resume broadcast and
 * logs a click for that type.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.fragment.FoundFragment;
import com.iflytek.hipanda.childshow.fragment.RisingStarFragment;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.view.ChildShowWindow;
import com.iflytek.hipanda.common.AppBroadcastHelper;
import com.iflytek.hipanda.pojo.RecommendDTO;

class RecommendClickListener implements View.OnClickListener {
	final ChildShowListAdapter owner;
	private final RecommendDTO recommend;

	RecommendClickListener(ChildShowListAdapter owner, RecommendDTO recommend) {
		this.owner = owner;
		this.recommend = recommend;
	}

	@Override
	public void onClick(View v) {
		Intent childWindowIntent = new Intent(owner.context, ChildShowWindow.class); // 打开window
		// Model type 1 opens RisingStarFragment; every other value, including 2 to 4 and unknown
		// types, opens FoundFragment.
		if (recommend.getModelType() == 1) {
			childWindowIntent.putExtra("CHILD_WINDOW_NAME", RisingStarFragment.TAG);
		} else {
			childWindowIntent.putExtra("CHILD_WINDOW_NAME", FoundFragment.TAG);
		}
		Bundle data = new Bundle();
		// The DTO travels in a Bundle, so the receiving side reads it back as a Serializable.
		data.putSerializable("CHILD_WINDOW_DATA", recommend);
		childWindowIntent.putExtras(data);
		owner.context.startActivity(childWindowIntent);
		// 打开冒泡的时候，恢复播放状态
		AppBroadcastHelper.sendPlayResum(owner.context);
		// Only types 1 to 4 log a click; any other type still opens the window but logs nothing.
		switch (recommend.getModelType()) {
		case 1: // 小明星点击数
			ActionLogger.logAction(R.string.action_bubble_risingstar_count);
			break;
		case 2: // 名人房点击数
			ActionLogger.logAction(R.string.action_bubble_famous_count);
			break;
		case 3: // 精彩房窗点击数
			ActionLogger.logAction(R.string.action_bubble_wonderful_count);
			break;
		case 4: // 趣味房窗点击数
			ActionLogger.logAction(R.string.action_bubble_fun_count);
			break;
		}
	}

}
