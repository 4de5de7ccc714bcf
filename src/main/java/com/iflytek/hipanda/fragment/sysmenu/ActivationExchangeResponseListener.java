/*
 * Handles the reply to one dialog's activation-code request: reads the integer status field from
 * the JSON body and hands it to the dialog.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.TipMsgHelper;

class ActivationExchangeResponseListener extends Listener<String>
{
    final ActivationExchangeDialog dialog;

    ActivationExchangeResponseListener(ActivationExchangeDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onError(NetroidError error)
    {
        super.onError(error);
        TipMsgHelper.ShowMsg(this.dialog.fragment.getActivity(), "网络异常");
    }

    public void onFinish()
    {
        // Once the request ends, hides the loading indicator and closes the code dialog.
        super.onFinish();
        this.dialog.fragment.dismissLoadingDialog();
        this.dialog.dismiss();
    }

    public void onSuccess(String response)
    {
        // fastjson's getIntValue gives 0 when status is absent, which processBackStatus treats as
        // a failed login.
        int status = JSON.parseObject(response).getIntValue("status");
        this.dialog.processBackStatus(status);
    }
}
