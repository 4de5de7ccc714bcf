/*
 * Dialog for picking a timer value on a cyclic wheel. onCreate fills the wheel from
 * TimingWheelAdapter, starts it at the first entry, wires the cancel and confirm listeners, and
 * titles the dialog from the setting view's timingMode: 1 for a time, 2 for a count. The listeners
 * and the adapter read wheelView and settingView, and wheelView stays null until onCreate runs.
 */
package com.iflytek.hipanda.platform.main.module.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.component.wheelview.WheelView;

class TimingDialog extends Dialog{

    final ParentSettingView settingView;
    WheelView wheelView;
    public TimingDialog(ParentSettingView parentSettingView, Context context, int theme) {
        super(context, theme); 
        this.settingView = parentSettingView;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        this.setContentView(R.layout.parent_setting_timing_dialog);
        
        wheelView = (WheelView)findViewById(R.id.parent_setting_timing_dialog_wheelview);
        TimingWheelAdapter adapter = new TimingWheelAdapter(this, getContext());
        wheelView.setViewAdapter(adapter);
        // Cyclic, so scrolling past the last entry wraps around to the first.
        wheelView.setCyclic(true);
        wheelView.setCurrentItem(0);
        
        findViewById(R.id.parent_setting_timing_dialog_cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.parent_setting_timing_dialog_confirm).setOnClickListener(new ConfirmClickListener(this));
        
        TextView titleText = (TextView)findViewById(R.id.parent_setting_timing_dialog_tile);
        if(settingView.timingMode == 1){
            titleText.setText("选择时间");
        }else if(settingView.timingMode == 2){
            titleText.setText("选择数量");
        }
    }

    
}
