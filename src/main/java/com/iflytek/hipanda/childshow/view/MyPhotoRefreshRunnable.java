/*
 * Ends the footer refresh state of the photo window's refreshView when run.
 */
package com.iflytek.hipanda.childshow.view;

class MyPhotoRefreshRunnable
        implements Runnable
{
    final MyPhotoWindow window;
    
    MyPhotoRefreshRunnable( MyPhotoWindow window )
    {
        this.window = window;
    }
    
    @Override
    public void run()
    {
        window.refreshView.onFooterRefreshComplete();
    }
}
