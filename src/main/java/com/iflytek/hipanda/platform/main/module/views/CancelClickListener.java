/*
 * Closes the timing dialog without applying any choice when its cancel button is tapped.
 */
package com.iflytek.hipanda.platform.main.module.views;

import android.view.View;

class CancelClickListener implements View.OnClickListener{

    final TimingDialog dialog;
    CancelClickListener(TimingDialog dialog){
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
    
}
