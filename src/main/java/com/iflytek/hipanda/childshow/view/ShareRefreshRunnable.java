/*
 * Runs on a background thread and calls requestShare on the listener's activity with the loaded
 * record's resource id. The id is read when the thread runs, not when the share completed.
 */
package com.iflytek.hipanda.childshow.view;

class ShareRefreshRunnable implements Runnable
{
    final SharePlatformListener sharePlatformListener;

    ShareRefreshRunnable(SharePlatformListener sharePlatformListener)
    {
        this.sharePlatformListener = sharePlatformListener;
    }

    @Override
    public void run()
    {
        sharePlatformListener.topPlayerActivity.requestShare(sharePlatformListener.topPlayerActivity.recordInfo.getRecordInfo().getResid());
    }
}
