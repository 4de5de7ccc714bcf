package com.iflytek.hipanda.fragment.sysmenu;

import android.view.View;

class IntegralCenterFragment$ActivationExchangeDialog$1
    implements View.OnClickListener
{
    final IntegralCenterFragment$ActivationExchangeDialog dialog;

    IntegralCenterFragment$ActivationExchangeDialog$1(IntegralCenterFragment$ActivationExchangeDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
