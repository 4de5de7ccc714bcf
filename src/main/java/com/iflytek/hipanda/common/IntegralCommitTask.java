/*
 * Timer task that checks on each run whether the helper still needs to commit task "2001". If not,
 * it calls the helper's cancelTimer; otherwise it queues an integral upload for that task for the
 * current activity.
 */
package com.iflytek.hipanda.common;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.hipanda.application.PandaApplication;

import java.util.TimerTask;

class IntegralCommitTask extends TimerTask {
    final IntegralHelper helper;

    IntegralCommitTask(final IntegralHelper _helper) {
        helper = _helper;
    }

    @Override
    public void run() {
        boolean isOk = helper.isNeedCommit("2001");

        if (!isOk) {
            helper.cancelTimer();
        } else {
            // TimerTask runs on the Timer's background thread, so the upload, which takes an
            // Activity and display flags, is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    final IntegralHelper.UploadIntegralParam uploadParam = new IntegralHelper.UploadIntegralParam();
                    final PandaApplication app = (PandaApplication) helper.mApplication;
                    uploadParam.mActivity = PandaApplication.getCurActivity();
                    uploadParam.mTaskId = "2001";
                    uploadParam.mNeedShowEffect = true;
                    uploadParam.mNeedShowError = true;
                    uploadParam.mIsShowWait = true;
                    IntegralHelper.getInstance(helper.mApplication).uploadIntegral(uploadParam);
                }
            });
        }
    }
}
