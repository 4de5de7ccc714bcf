/*
 * Opens TopPlayerActivity for a tapped grid item and logs a tap event chosen by the fragment's
 * type. The item is taken from the adapter's list at the clicked position, and its record's resId
 * plus a where value of 1 go into the intent extras.
 */
package com.iflytek.hipanda.childshow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.view.TopPlayerActivity;

import java.util.List;

class FoundItemClickListener implements AdapterView.OnItemClickListener {

	final FoundFragment fragment;

	FoundItemClickListener(FoundFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Each guard exits quietly: no adapter, an empty list or a position past the end does
		// nothing, not even logging.
		if (fragment.adapter != null) {
			List<FoundInfoEntity> infoList = fragment.adapter.getItems();
			if (infoList != null && infoList.size() > 0) {
				if (position < infoList.size()) {
					FoundInfoEntity entity = infoList.get(position);
					if (entity != null && entity.getRecordInfo() != null) {
						Intent intent = new Intent(fragment.getActivity(),
								TopPlayerActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("resId", entity.getRecordInfo()
								.getResid());
						bundle.putInt("where", 1);
						intent.putExtras(bundle);
						fragment.getActivity().startActivity(intent);
					}
					// Logging still runs when the entity or its record is null and no activity was
					// started. Types other than 1 to 3 log nothing.
					switch (fragment.type) {
					case 1:
						ActionLogger.log(R.string.v_found_random_p);
						break;
					case 2:
						ActionLogger.log(R.string.v_found_class_p);
						break;
					case 3:
						ActionLogger.log(R.string.v_found_favor_p);
						break;
					default:
						break; 
					}
				}
			}
		}
	}
}
