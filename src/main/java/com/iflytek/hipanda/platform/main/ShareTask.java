/*
 * Runnable posted by PandaMain.shareAsync. It shares a game result only when the network is
 * available; otherwise it shows a long toast asking the user to turn the network on.
 */
package com.iflytek.hipanda.platform.main;

import android.widget.Toast;

import com.iflytek.hipanda.platform.common.util.io.FileUtil;

class ShareTask implements Runnable {
    final PandaMain activity;
    private final String gameName;
    private final String gameType;

    ShareTask(PandaMain pandaMain, String name, String type) {
        this.activity = pandaMain;
        this.gameName = name;
        this.gameType = type;
    }

    @Override
    public void run() {
        try {
            if (!FileUtil.isNetworkAvailable(this.activity)) {
                Toast.makeText(this.activity, "请打开网络后分享! ", 1).show();
            } else {
                this.activity.share(this.gameName, this.gameType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
