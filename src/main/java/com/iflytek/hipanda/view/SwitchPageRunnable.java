/*
 * A Runnable that moves MainWindow's ViewPager to the page fixed at construction each time it
 * runs.
 */
package com.iflytek.hipanda.view;

class SwitchPageRunnable implements Runnable {
    private final int page;
    MainWindow window;

    SwitchPageRunnable( MainWindow window, int page ) {
        this.window = window;
        this.page = page;
    }

    public void run() {
        window.viewPager.setCurrentItem( this.page );
    }
}
