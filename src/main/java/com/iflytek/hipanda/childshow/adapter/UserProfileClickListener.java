/*
 * Opens PersonalPageActivity for the user whose bubble field was tapped, sends the play-resume
 * broadcast, then logs whether the portrait, nickname, sex or city was tapped.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.UserInfoEntity;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.view.PersonalPageActivity;
import com.iflytek.hipanda.common.AppBroadcastHelper;

/**
 * 点击冒泡用户中心
 */
class UserProfileClickListener implements View.OnClickListener {
	final ChildShowListAdapter owner;

	UserProfileClickListener(ChildShowListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		UserInfoEntity user = (UserInfoEntity) v.getTag(R.id.child_show_root_bubble_profile);
		// Both tags must be set on the view beforehand: the user under
		// child_show_root_bubble_profile and an Integer field index under
		// child_show_root_bubble_where; a missing index fails when it is unboxed.
		int currentTab = (Integer) v.getTag(R.id.child_show_root_bubble_where);
		Intent profileIntent = new Intent(owner.context, PersonalPageActivity.class);
		Bundle data = new Bundle();
		data.putSerializable("uid", user.getUid());
		// The value of where is always 3 here, whichever field was tapped; the field index only
		// chooses the log entry below.
		data.putInt("where", 3);
		profileIntent.putExtras(data);
		owner.context.startActivity(profileIntent);
		// 前往个人中心的时候，恢复播放状态
		AppBroadcastHelper.sendPlayResum(owner.context);
		// Indexes 0 to 3 each log one field; any other value logs nothing.
		switch (currentTab) {
		case 0:
			// 点击头像次数
			ActionLogger.logAction(R.string.action_personal_bubble_portrait_count);
			break;
		case 1:
			// 点击昵称次数
			ActionLogger.logAction(R.string.action_personal_bubble_nickname_count);
			break;
		case 2:
			// 点击性别次数
			ActionLogger.logAction(R.string.action_personal_bubble_sex_count);
			break;
		case 3:
			// 点击城市次数
			ActionLogger.logAction(R.string.action_personal_bubble_city_count);
			break;
		}
	}
}
