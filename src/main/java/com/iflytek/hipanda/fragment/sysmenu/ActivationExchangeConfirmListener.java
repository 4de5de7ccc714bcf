/*
 * Click handler for the confirm view: it submits the exchange only when the length check passes,
 * and a failed check shows its own tip.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.view.View;

class ActivationExchangeConfirmListener
    implements View.OnClickListener
{
    final ActivationExchangeDialog dialog;

    ActivationExchangeConfirmListener(ActivationExchangeDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        if (this.dialog.checkValid())
            this.dialog.toExchange();
    }
}
