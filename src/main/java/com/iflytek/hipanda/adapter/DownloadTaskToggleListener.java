/*
 * Opens or closes one download row's action strip by editing views directly instead of redrawing
 * the list. Opening first clears the flag on every other open task and hides the strip in that
 * task's stored item view. Then it marks this task open and shows its strip with the
 * actionbarcolor background. Closing only clears the flag and hides this row's strip.
 */
package com.iflytek.hipanda.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.DownloadTask;

class DownloadTaskToggleListener implements View.OnClickListener {
	final DownloadTaskAdapter adapter;
	private final View itemView;

	private final DownloadTask task;

	private final int position;

	public DownloadTaskToggleListener(DownloadTaskAdapter adapter,
									  DownloadTask task, int position, View itemView) {
		this.adapter = adapter;
		this.task = task;
		this.position = position;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View view) {
		if (!(this.task).getIsOpenAction()) {

			for (int i = 0; i < adapter.tasks.size(); i++) {
				// Only tasks whose flag is set are touched, and each needs its item view stored by
				// getView. This task is skipped, because its flag is false on this path.
				if (adapter.tasks.get(i).getIsOpenAction()) {
					(adapter.tasks.get(i)).setIsOpenAction(false);
					LinearLayout lin = (LinearLayout) adapter.tasks.get(i)
							.getItemView().findViewById(R.id.action);
					lin.setVisibility(View.GONE);

				}

			}
			this.task.setIsOpenAction(true);
			// itemView is the same row that getView stored on this task, so this matches what an
			// "isOpenAction" event would change.
			LinearLayout actionLayout = (LinearLayout) itemView
					.findViewById(R.id.action);
			actionLayout.setVisibility(View.VISIBLE);
			actionLayout.setBackgroundResource(R.color.actionbarcolor);

		} else {
			this.task.setIsOpenAction(false);
			LinearLayout actionLayout = (LinearLayout) itemView
					.findViewById(R.id.action);
			actionLayout.setVisibility(View.GONE);
		}
	}
}
