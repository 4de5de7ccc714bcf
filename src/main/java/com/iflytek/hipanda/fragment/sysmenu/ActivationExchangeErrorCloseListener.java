/*
 * Click handler that dismisses the error dialog; that dialog attaches it to both of its closing
 * views.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.view.View;

class ActivationExchangeErrorCloseListener
    implements View.OnClickListener
{
    final ActivationExchangeErrorDialog dialog;

    ActivationExchangeErrorCloseListener(ActivationExchangeErrorDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
