package com.iflytek.hipanda.fragment.sysmenu;

import android.view.View;

class IntegralCenterFragment$ActivationExchangeErrorDialog$2
    implements View.OnClickListener
{
    final IntegralCenterFragment$ActivationExchangeErrorDialog dialog;

    IntegralCenterFragment$ActivationExchangeErrorDialog$2(IntegralCenterFragment$ActivationExchangeErrorDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
