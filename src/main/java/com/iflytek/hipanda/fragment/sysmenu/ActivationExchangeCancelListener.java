/*
 * Click handler that dismisses the activation-code dialog it holds; the dialog attaches it to its
 * cancel view.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.view.View;

class ActivationExchangeCancelListener
    implements View.OnClickListener
{
    final ActivationExchangeDialog dialog;

    ActivationExchangeCancelListener(ActivationExchangeDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
