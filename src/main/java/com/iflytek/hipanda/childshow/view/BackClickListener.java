/*
 * Closes the personal page when its toolbar back control is tapped, then records the back action
 * through ActionLogger.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;

class BackClickListener implements View.OnClickListener {
    
    BackClickListener(PersonalPageActivity activity) {
        this.activity = activity;
    }
    
    private final PersonalPageActivity activity;
    
    @Override
    public void onClick(View v) {
        activity.finish();
        ActionLogger
                .log(R.string.LOG_toolBar_back);
    }
}
