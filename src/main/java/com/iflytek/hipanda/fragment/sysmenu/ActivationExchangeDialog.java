/*
 * Dialog on the points screen where the user enters an activation code. The confirm listener calls
 * checkValid and then toExchange, which posts the code along with the stored login and token. The
 * response listener passes the reply status to processBackStatus, which reports through the owning
 * IntegralCenterFragment. editText is set only in onCreate, hence the null checks.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.common.Netroid;
import com.iflytek.hipanda.common.PostByParamsRequest;
import com.iflytek.hipanda.common.TipMsgHelper;

import java.util.HashMap;

public class ActivationExchangeDialog extends Dialog
{
    EditText editText;
    final IntegralCenterFragment fragment;
    Context theContext;

    public ActivationExchangeDialog(IntegralCenterFragment fragment, Context theContext)
    {
        super(theContext, R.style.normal_dialog);
        this.fragment = fragment;
        this.theContext = theContext;
    }

    // Activation codes are accepted only with exactly 16 characters
    final boolean checkValid()
    {
        // A null field or null text returns false with no tip; only text of the wrong length shows
        // the tip, so 15 characters fail and 16 pass.
        if ((this.editText != null) && (this.editText.getText() != null))
        {
            if (this.editText.getText().toString().length() == 16)
                return true;
            TipMsgHelper.ShowLMsg(getContext(), "激活码长度不对哦");
        }
        return false;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activation_code);
        this.editText = ((EditText)findViewById(2131427457));
        findViewById(2131427458).setOnClickListener(new ActivationExchangeCancelListener(this));
        findViewById(2131427459).setOnClickListener(new ActivationExchangeConfirmListener(this));
    }

    // Handles the status code returned by the exchange request
    final void processBackStatus(int status)
    {
        switch (status)
        {
        // Both -1 and 0 send the user to log in again with request code 101; unlisted statuses are
        // ignored with no message.
        case -1:
        case 0:
            CommonUtil.toLoginForResult(this.fragment.getActivity(), "身份验证失败，请重新登录", 101);
            break;
        case 1:
            TipMsgHelper.ShowMsg(this.fragment.getActivity(), "兑换成功");
            // After a successful exchange, the fragment reloads the points from the server.
            this.fragment.getIntegralFromServer(true);
            break;
        case 2:
            this.fragment.showExchangeError("提示", "兑换码过期了哦");
            break;
        case 3:
            this.fragment.showExchangeError("提示", "已经兑换过了哦");
            break;
        case 4:
            this.fragment.showExchangeError("提示", "兑换码不存在哦");
            break;
        case 5:
            this.fragment.showExchangeError("提示", "兑换次数已到上限了哦");
            break;
        default:
            break;
        }
    }

    /**
     * Pre-fills the code, and does nothing if called before onCreate has found the field.
     */
    final void setExcode(String excode)
    {
        if (this.editText != null)
            this.editText.setText(excode);
    }

    final void toExchange()
    {
        if ((this.editText != null) && (this.editText.getText() != null) && (!TextUtils.isEmpty(this.editText.getText().toString())))
        {
            String excode = this.editText.getText().toString();
            HashMap<String, String> params = new HashMap<String, String>();
            APPSettingHelper settingHelper = APPSettingHelper.getIt(getContext());
            // The stored login is base64-decoded before sending, while the token is sent as
            // stored.
            params.put("login", CommonUtil.base64Decode(settingHelper.getUserDTO().getLogin()));
            params.put("excode", excode);
            params.put("token", settingHelper.getUserDTO().getToken());
            // The loading indicator is shown before the request is queued; the response listener's
            // onFinish hides it and closes this dialog.
            this.fragment.showLoadingDialog();
            PostByParamsRequest request = new PostByParamsRequest("https://points.example/Score/ScoreExchangeCode", params, new ActivationExchangeResponseListener(this));
            request.addHeader("Accept-Encoding", "gzip, deflate");
            Netroid.newRequestQueue(getContext()).add(request);
        }
    }
}
