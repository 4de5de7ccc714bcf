/*
 * Click handler that leaves AnimEntrance for the parents' centre: it logs an analytics event,
 * starts MainWindow and finishes AnimEntrance so it leaves the back stack.
 */
package com.iflytek.hipanda.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.umeng.UmengEventHelper;

class ParentsCentreClickListener implements View.OnClickListener {
	final AnimEntrance entrance;

	ParentsCentreClickListener(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(entrance, MainWindow.class);
		UmengEventHelper.sendEvent(entrance.getApplicationContext(),
				"ChildMode_ParentsCentre_clk");
		entrance.startActivity(intent);
		entrance.finish();
	}
}
