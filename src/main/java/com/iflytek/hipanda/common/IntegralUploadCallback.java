/*
 * Netroid listener for an integral upload. On success it reports to the request callback stored on
 * the helper, marks the matching once-task complete and starts its success effect. Success and
 * error both dismiss the wait dialog when the helper's current upload param asks for one.
 */
package com.iflytek.hipanda.common;

import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.pojo.IntegralOnceTaskDTO;

class IntegralUploadCallback extends Listener {
    final IntegralHelper helper;
    private final IntegralHelper.UploadIntegralParam param;

    IntegralUploadCallback(final IntegralHelper _helper, IntegralHelper.UploadIntegralParam param2) {
        helper = _helper;
        param = param2;
    }

    @Override
    public void onSuccess(Object response) {
        handleUploadResponse((String) response);
    }

    /**
     * The callback data and mIsShowWait are read from helper.mUploadIntegralParam, while the task
     * id and delay are read from the param given to this constructor, so the two come from
     * different objects.
     */
    public void handleUploadResponse(String strReponse) {
        if (helper.mUploadIntegralParam != null) {
            // 结果回调
            if (helper.mUploadIntegralParam.mRequestCallback != null) {
                IntegralHelper.UploadIntegralCallbackData calbackData = new IntegralHelper.UploadIntegralCallbackData();
                calbackData.mIsOk = true;
                calbackData.mParam = helper.mUploadIntegralParam;
                helper.mUploadIntegralParam.mRequestCallback.onRequestFinish(calbackData);
            }

            Log.i("", " uploadIntegralInternal mIntegralCenterDTO: "
                    + helper.mIntegralCenterDTO);

            // 显示效果
            IntegralOnceTaskDTO it = helper.getTaskDTO(param.mTaskId);
            // A task id with no DTO skips the effect, but the callback above has already reported
            // success.
            if (it != null) {
                it.setIsComplete(true);
                helper.showIntegralSuccessEffect(it, param.mDelayTime);
            }
        }

        if (helper.mUploadIntegralParam.mIsShowWait) {
            helper.dismissWaitDialog();
        }
    }

    @Override
    public void onError(NetroidError arg0) {

        super.onError(arg0);

        if (helper.mUploadIntegralParam.mIsShowWait) {
            helper.dismissWaitDialog();
        }
    }
}
