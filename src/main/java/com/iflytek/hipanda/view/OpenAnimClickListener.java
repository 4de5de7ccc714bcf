/*
 * On click, launches AnimEntrance with a "param" extra of "parentIsMainActitivy", then reports a
 * main-pattern click event.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.ClickEventReporter;

class OpenAnimClickListener implements View.OnClickListener {
    MainWindow window;

    OpenAnimClickListener( MainWindow window ) {
        this.window = window;
    }

    @Override
    public void onClick( View v ) {

        Intent intent = new Intent( window, AnimEntrance.class );
        intent.putExtra( "param", "parentIsMainActitivy" );
        // With FLAG_ACTIVITY_NEW_TASK, Android may place AnimEntrance in a different task,
        // depending on its task affinity.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        window.startActivity( intent );
        ClickEventReporter.reportMainPattern( window.getApplicationContext() );
    }
}
