/*
 * Click handler for a tip dialog's accept button. It closes the dialog, opens the entrance screen,
 * then finishes the owning PandaMain and broadcasts the music reset through that activity.
 */
package com.iflytek.hipanda.platform.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class EntranceClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final TipDialogTask owner;

    EntranceClickListener(TipDialogTask task, Dialog dialog) {
        this.owner = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        try {
            Intent intent = new Intent(this.owner.activity, Class.forName("com.iflytek.hipanda.view.AnimEntrance"));
            // The activity is started from the Application context, which is not an Activity, so
            // Android needs the new-task flag here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.owner.activity.getApplication().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.activity.finish();
        this.owner.activity.resetCurMusic();
    }
}
