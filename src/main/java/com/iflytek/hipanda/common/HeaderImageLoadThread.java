/*
 * Background thread that downloads the user's icon, stores it in the shared static bitmap fields,
 * and posts one of three helper runnables to the helper's handler depending on the outcome.
 */
package com.iflytek.hipanda.common;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.UserDTO;

class HeaderImageLoadThread extends Thread {
    private final ImageLoader loader;
    private final UserDTO userDto;
    final HeaderImageHelper helper;

    HeaderImageLoadThread(final HeaderImageHelper _helper, ImageLoader loader, UserDTO userDto) {
        super();
        helper = _helper;
        this.loader = loader;
        this.userDto = userDto;
    }

    @Override
    public void run() {
        HeaderImageHelper.bitmap = loader.loadImageFromInternet(userDto.getIcon());

        PandaApplication.headBitmap = HeaderImageHelper.bitmap;

        if (HeaderImageHelper.bitmap != null) {
            // 如果下载成功
            helper.handler.post(helper.runnable);
            // 记录用户已有头像
            APPSettingHelper.setInt(helper.mApplication, "has_head_img", 1);
        } else {
            // After a failed download, a positive local icon resource id picks the defaultImage
            // runnable, and zero or a negative id picks runnableUi.
            if (userDto.getLocalIcon() > 0)
                helper.handler.post(helper.defaultImage);
            else
                helper.handler.post(helper.runnableUi);
        }
        // Cleared last, after the post calls, whatever the download outcome, so a new load can
        // start.
        helper.mIsLoading = false;
    }
}
