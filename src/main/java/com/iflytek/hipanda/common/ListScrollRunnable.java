/*
 * Runnable that selects the ListView row one above the given position, so position 5 selects row 4
 * and position 0 stays at row 0.
 */
package com.iflytek.hipanda.common;

import android.widget.ListView;

class ListScrollRunnable implements Runnable {
    private final int position;
    private final ListView listView;

    ListScrollRunnable(int pos, ListView lv) {
        position = pos;
        listView = lv;
    }

    public void run() {
        if (position != 0) {
            listView.setSelection(position - 1);
        } else {
            listView.setSelection(position);
        }
    }
}
