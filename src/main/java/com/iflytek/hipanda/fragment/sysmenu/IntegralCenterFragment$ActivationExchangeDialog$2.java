package com.iflytek.hipanda.fragment.sysmenu;

import android.view.View;

class IntegralCenterFragment$ActivationExchangeDialog$2
    implements View.OnClickListener
{
    final IntegralCenterFragment$ActivationExchangeDialog dialog;

    IntegralCenterFragment$ActivationExchangeDialog$2(IntegralCenterFragment$ActivationExchangeDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        if (this.dialog.checkValid())
            this.dialog.toExchange();
    }
}
