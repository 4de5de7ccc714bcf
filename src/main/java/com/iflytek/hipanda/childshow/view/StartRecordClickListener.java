/*
 * Starts recording when the start button is tapped and the login check passes. Otherwise it shows
 * a short login prompt and opens SystemMenuWindow for login. Recording starts before the
 * start-record action is logged.
 */
package com.iflytek.hipanda.childshow.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.view.SystemMenuWindow;

class StartRecordClickListener implements View.OnClickListener {
    
    StartRecordClickListener(RecordWindow window) {
        this.window = window;
    }
    
    private final RecordWindow window;
    
    @Override
    public void onClick(View v) {
        if (!CommonUtil.isLoginCheck(window)) {
            Toast.makeText(window, "请先登录",
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(window, SystemMenuWindow.class);
            // These extras tell SystemMenuWindow which child window to open and tag the launch as
            // a login check.
            intent.putExtra("CHILD_WINDOW_NAME",
                    "otherLogin");
            intent.putExtra("tag", "checkLogin");
            window.startActivity(intent);
        } else {
            window.startRecording();
            ActionLogger.log(R.string.LOG_start_record);
        }
    }
}
