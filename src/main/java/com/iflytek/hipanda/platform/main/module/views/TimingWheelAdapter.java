/*
 * Supplies the timer wheel's entries from the setting view's timingMode. Mode 1 gives 6 entries of
 * 10 to 60 minutes, mode 2 gives 10 entries of 1 to 10 tracks, and any other mode gives no entries
 * and empty text.
 */
package com.iflytek.hipanda.platform.main.module.views;

import android.content.Context;

import com.iflytek.component.wheelview.AbstractWheelAdapter;

class TimingWheelAdapter extends AbstractWheelAdapter
{
    final TimingDialog dialog;

    public TimingWheelAdapter(TimingDialog dialog, Context context)
    {
        super(context);
        this.dialog = dialog;
        setTextSize(20);
    }

    @Override
    public CharSequence getItemText(int index)
    {
        String text = "";
        if(dialog.settingView.timingMode == 1){
            // Index 0 shows 10 minutes and index 5 shows 60.
            String numStr = String.valueOf((index + 1) * 10);
            text = numStr + "分钟";
        }else if(dialog.settingView.timingMode == 2){
            text = String.valueOf(index + 1) + "首";
        }
        return text;
    }

    @Override
    public int getItemCount()
    {
        int count = 0;
        if(dialog.settingView.timingMode == 1){
            count = 6;
        }else if(dialog.settingView.timingMode == 2){
            count = 10;
        }
        return count;
    }
}
