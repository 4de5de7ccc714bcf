/*
 * Click listener that closes the ActivityDetailDialog it was built with; that dialog attaches it
 * to its close button.
 */
package com.iflytek.hipanda.childshow.widget;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {

    final ActivityDetailDialog dialog;

    DismissClickListener(ActivityDetailDialog activitydetaildialog)
    {
        dialog = activitydetaildialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
