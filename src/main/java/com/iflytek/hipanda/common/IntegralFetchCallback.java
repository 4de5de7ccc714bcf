/*
 * Netroid listener for the integral-center fetch: it parses the JSON response into an
 * IntegralCenterDTO, stores it on the helper, and tells each registered fetch listener whether the
 * fetch worked. Both outcomes then reset the helper's loading flag, clear the listener list and
 * dismiss the wait dialog.
 */
package com.iflytek.hipanda.common;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.pojo.IntegralCenterDTO;

class IntegralFetchCallback extends Listener {
    final IntegralHelper helper;

    IntegralFetchCallback(final IntegralHelper _helper) {
        helper = _helper;
    }

    @Override
    public void onSuccess(Object response) {
        parseIntegralCenter((String) response);
    }

    /**
     * Any parse or listener exception is swallowed, so the cleanup below still runs; a null DTO
     * keeps the previous one and notifies no listener.
     */
    public void parseIntegralCenter(String strReponse) {
        try {
            IntegralCenterDTO integralCenterDTO = JSON.parseObject(strReponse,
                    IntegralCenterDTO.class);

            if (integralCenterDTO != null) {
                helper.mIntegralCenterDTO = integralCenterDTO;
                synchronized (this) {
                    for (IntegralHelper.FetchIntegralListener it : helper.mFetchIntegralListeners) {
                        if (it != null) {
                            it.onFetchIntegralFinish(true);
                        }
                    }
                }

            }
        } catch (Exception e) {
        }

        helper.mLoadingData = false;
        helper.mFetchIntegralListeners.clear();
        helper.dismissWaitDialog();
    }

    @Override
    public void onError(NetroidError arg0) {
        // Every registered listener gets false, and the cleanup after the loop matches the success
        // path.
        synchronized (this) {
            for (IntegralHelper.FetchIntegralListener it : helper.mFetchIntegralListeners) {
                it.onFetchIntegralFinish(false);
            }
        }

        helper.mLoadingData = false;
        helper.mFetchIntegralListeners.clear();
        helper.dismissWaitDialog();
    }

}
