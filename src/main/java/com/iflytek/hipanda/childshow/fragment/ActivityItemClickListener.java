/*
 * Opens the detail window for a tapped row of the activity list: the adapter position is mapped
 * back to an entry of the fragment's activityList, which is passed as a serializable extra to
 * ActivityDetailWindow, and the tap is then logged through ActionLogger.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.model.ActivityEntity;
import com.iflytek.hipanda.childshow.view.ActivityDetailWindow;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityListFragment fragment;
	ActivityItemClickListener(ActivityListFragment  fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// position 0 is the list header, so items start at 1
		if (fragment.activityList != null && fragment.activityList.size() > 0 && pos > 0 && pos <= fragment.activityList.size() ) {
			// The range check above keeps pos-1 within 0 to size-1, e.g. pos 3 in a 5-entry list
			// picks the third entity.
			ActivityEntity entity = fragment.activityList.get(pos-1);
			
            Intent intent = new Intent(fragment.getActivity(), ActivityDetailWindow.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CHILD_WINDOW_DATA", entity);
            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
            
            // log the activity action
            ActionLogger.logAction(R.string.childshow_activity_details);
		}
	}
	
}
