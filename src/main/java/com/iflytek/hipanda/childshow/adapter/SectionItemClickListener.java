/*
 * Opens a user's personal page when a cell in a section's grid is tapped. The grid's tag, set by
 * UserSectionAdapter when it binds the row, supplies the section, and the tapped position indexes
 * that section's user list.
 */
package com.iflytek.hipanda.childshow.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.iflytek.hipanda.childshow.model.UserInfoEntity;
import com.iflytek.hipanda.childshow.model.UserInfoEntityList;
import com.iflytek.hipanda.childshow.view.PersonalPageActivity;

import java.util.List;

class SectionItemClickListener implements AdapterView.OnItemClickListener {

	final UserSectionAdapter adapter;

	SectionItemClickListener(UserSectionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null tag, as set for a row whose section is null, ends the click with no action.
		UserInfoEntityList section = (UserInfoEntityList) parent.getTag();
		if (section == null)
			return;
		if (section.getList() != null) {

			List<UserInfoEntity> users = section.getList();
			if (position < users.size()) {
				UserInfoEntity user = users.get(position);

				Intent intent = new Intent(adapter.context, PersonalPageActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("uid", user.getUid());
				bundle.putInt("where", 3);
				intent.putExtras(bundle);
				adapter.context.startActivity(intent);

			}
		}

	}

}
