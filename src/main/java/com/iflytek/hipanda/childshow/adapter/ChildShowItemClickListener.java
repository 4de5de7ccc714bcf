/*
 * Handles taps on recommendation tiles built by ChildShowListAdapter.addFoundItems. It reads the
 * tile's entity, type and index from view tags and opens TopPlayerActivity for the tile's record
 * when one exists. It then sends a resume broadcast and logs a statistics string chosen by type
 * and index. The clicked view must carry all three tags, and the adapter's context is used both to
 * start the activity and to send the broadcast.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.view.TopPlayerActivity;
import com.iflytek.hipanda.common.AppBroadcastHelper;

class ChildShowItemClickListener implements View.OnClickListener {
    
    final ChildShowListAdapter adapter;

    ChildShowItemClickListener(ChildShowListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    	// The three tags are set per tile in addFoundItems: the entity, the type argument that
    	// method received, and the tile's position in its row, counted from 0.
    	FoundInfoEntity foundInfo  =(FoundInfoEntity)v.getTag(R.id.item_icon_view_key);
    	int recommendType = (Integer) v.getTag(R.id.item_type_key);
        int itemIndex = (Integer) v.getTag(R.id.item_index_key);
        // Without a record there is nothing to open, so no activity starts, but the broadcast and
        // the logging below still run.
        if (foundInfo!=null&&foundInfo.getRecordInfo()!=null) {
        	Intent intent = new Intent(adapter.context, TopPlayerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("resId", foundInfo.getRecordInfo().getResid());
			bundle.putInt("where", 1);
			// recommendType forwards the tile's type tag unchanged, next to a fixed where value of
			// 1.
			bundle.putInt("recommendType", recommendType);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
        }
        AppBroadcastHelper.sendPlayResum(adapter.context);
        // Only types 2 to 4 with indices 0 to 3 log anything. For example, type 3 with index 1
        // logs recome_cartooning, while type 1, or index 4 of any type, logs nothing. Under type
        // 2, indices 1 and 2 log the same string.
        switch (recommendType) {
		case 2:
			switch (itemIndex) {
			case 0:
				ActionLogger.log(R.string.recome_listmulti);
				break;
			case 1:
				ActionLogger.log(R.string.recome_cartoon);
				break;
			case 2:
				ActionLogger.log(R.string.recome_cartoon);
				break;
			case 3:
				ActionLogger.log(R.string.recome_max);
				break;

			default:
				break;
			}
			break;

		case 3:
			switch (itemIndex) {
			case 0:
				ActionLogger.log(R.string.recome_children);
				break;
			case 1:
				ActionLogger.log(R.string.recome_cartooning);
				break;
			case 2:
				ActionLogger.log(R.string.recome_onestlistmulti);
				break;
			case 3:
				ActionLogger.log(R.string.recome_listen);
				break;

			default:
				break;
			}
			break;
		case 4:
			switch (itemIndex) {
			case 0:
				ActionLogger.log(R.string.recome_reward_duck);
				break;
			case 1:
				ActionLogger.log(R.string.recome_thebaby);
				break;
			case 2:
				ActionLogger.log(R.string.recome_childrenstar);
				break;
			case 3:
				ActionLogger.log(R.string.recome_harvest);
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
    }

}
