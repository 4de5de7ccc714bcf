/*
 * Runnable that gives the user one of the first three images in HeaderImageHelper.imgArray, saves
 * it in the stored user DTO, and shows it in every queued ImageView.
 */
package com.iflytek.hipanda.common;

import android.widget.ImageView;

import com.iflytek.hipanda.pojo.UserDTO;

import java.util.Random;

class RandomLocalIconUpdater implements Runnable {
    final HeaderImageHelper helper;
    final int iconIndex;

    RandomLocalIconUpdater(final HeaderImageHelper _helper) {
        helper = _helper;
        // The index, 0 to 2, is drawn once at construction, so every run of the same instance uses
        // the same image.
        this.iconIndex = new Random().nextInt(3);
    }

    public void run() {
        // update user dto
        UserDTO dto = APPSettingHelper.getIt(helper.mApplication).getUserDTO();
        dto.setLocalIcon(HeaderImageHelper.imgArray[iconIndex]);

        helper.helper.setUserDTO(dto);

        synchronized (this) {
            for (ImageView iv : helper.imageViews) {
                iv.setImageResource(HeaderImageHelper.imgArray[iconIndex]);
            }
            helper.imageViews.clear();
        }
    }
}
