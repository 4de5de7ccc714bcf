/*
 * Gives the user a random local avatar. The index is chosen when the task is built; run stores the
 * matching resource id in the saved profile and shows it on the avatar view.
 */
package com.iflytek.hipanda.view;

import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.pojo.UserDTO;

import java.util.Random;

/**
 * 随机选择一个本地头像
 * 
 */
class RandomIconTask implements Runnable {
	final int iconIndex;

	RandomIconTask(AnimEntrance entrance) {
		this.entrance = entrance;
		// nextInt(3) yields 0, 1 or 2, so AnimEntrance.imageIds needs at least three entries.
		iconIndex = new Random().nextInt(3);
	}

	final AnimEntrance entrance;

	public void run() {
		UserDTO tmpUser = APPSettingHelper.getIt(
				entrance.getApplicationContext()).getUserDTO();
		tmpUser.setLocalIcon(AnimEntrance.imageIds[iconIndex]);
		entrance.settingHelper.setUserDTO(tmpUser);
		entrance.avatarView.setImageResource(AnimEntrance.imageIds[iconIndex]);
	}
}
