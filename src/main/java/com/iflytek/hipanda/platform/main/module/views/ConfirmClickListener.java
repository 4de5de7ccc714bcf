/*
 * Applies the wheel's choice to the setting view's timing and closes the dialog.
 */
package com.iflytek.hipanda.platform.main.module.views;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
    
    final TimingDialog dialog;
    ConfirmClickListener(TimingDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The wheel index is zero-based, so index 2 gives 3, shown as "30分钟" or "3首".
        int timeValue = dialog.wheelView.getCurrentItem() + 1;
        dialog.settingView.startTiming2(dialog.settingView.timingMode, timeValue);
        dialog.dismiss();
    }

}
