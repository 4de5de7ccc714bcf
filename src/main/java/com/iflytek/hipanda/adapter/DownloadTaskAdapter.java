/*
 * Shows DownloadTask rows and also updates them in place. getView stores each freshly inflated row
 * on its task and registers this adapter as that task's IPropertyChange. Later
 * SendPropertyChangeEvent calls reach the row through task.getItemView() and change just its
 * views, with no list refresh. DownloadTaskToggleListener edits stored rows the same way. The
 * share and delete views forward codes 1 and 2 to listViewClickListener.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.FavoriteDownloadLableUtil;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.IPropertyChange;

import java.util.List;

public class DownloadTaskAdapter extends BaseListAdapter implements
		IPropertyChange {
	private final LayoutInflater inflater;
	/**
	 * Package-private so DownloadTaskToggleListener can scan every task; setTasks replaces it.
	 */
	List<DownloadTask> tasks;

	/**
	 * These view fields are reassigned on every getView call, so they point at the most recently
	 * built row. Updates for other rows go through task.getItemView().
	 */
	TextView titleText;
	TextView lengthText;
	TextView processText;

	ImageView coverImage;
	ImageView checkImage;
	ImageView favouriteImage;

	LinearLayout actionLayout;
	LinearLayout moreLayout;
	LinearLayout deleteLayout;
	LinearLayout shareLayout;
	ProgressBar progressBar;
	private static final ImageLoader imageLoader = new ImageLoader();

	private final Context context;

	public DownloadTaskAdapter(Context context, List<DownloadTask> tasks,
							   int activityCode) {
		inflater = LayoutInflater.from(context);
		this.tasks = tasks;
		this.context = context;
	}

	/**
	 * Only swaps the reference; nothing here asks the list to redraw.
	 */
	public void setTasks(List<DownloadTask> tasks) {
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		// Precondition: tasks must be non-null, because size is read without a guard.
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DownloadTask task = tasks.get(position);
		// The new row is stored on the task and this adapter is registered as its listener, so
		// property events from now on target this row. Binding the same task again replaces both.
		convertView = inflater.inflate(R.layout.download_childshow_item, null);
		task.setItemView(convertView);
		task.setPropertyChangeInterface(this);

		lengthText = (TextView) convertView.findViewById(R.id.lengthtext);
		titleText = (TextView) convertView.findViewById(R.id.title);
		processText = (TextView) convertView.findViewById(R.id.process_text);
		coverImage = (ImageView) convertView.findViewById(R.id.coverImage);
		checkImage = (ImageView) convertView.findViewById(2131427844);
		actionLayout = (LinearLayout) convertView.findViewById(R.id.action);
		moreLayout = (LinearLayout) convertView.findViewById(R.id.action_more);
		deleteLayout = (LinearLayout) convertView.findViewById(R.id.action_del);
		shareLayout = (LinearLayout) convertView.findViewById(R.id.action_share);
		favouriteImage = (ImageView) convertView.findViewById(R.id.favouriteImage);
		progressBar = (ProgressBar) convertView
				.findViewById(R.id.download_process);

		actionLayout.setVisibility(View.GONE);

		// The toggle receives this row directly and closes other open rows through their stored
		// item views.
		moreLayout.setOnClickListener(new DownloadTaskToggleListener(this,
				task, position, convertView));

		// The delete view sends code 2 and the share view code 1, each with this row's task.
		deleteLayout
				.setOnClickListener(new DownloadTaskSecondActionListener(this,
						task));

		shareLayout.setOnClickListener(new DownloadTaskFirstActionListener(this,
				task));

		View downloadedCornerIcon = convertView
				.findViewById(R.id.downloaded_corner_icon);
		// The corner icon is shown only for resType 1.
		if (task.getResType() == 1) {
			downloadedCornerIcon.setVisibility(View.VISIBLE);
		} else {
			downloadedCornerIcon.setVisibility(View.GONE);
		}

		// When getIsDaydayFuel is true, the length line is hidden, although it is still filled in
		// below.
		if (task.getIsDaydayFuel()) {
			lengthText.setVisibility(View.GONE);
		} else {
			lengthText.setVisibility(View.VISIBLE);
		}

		titleText.setText(task.getFileName());
		// Example: "04:10" and the category Songs give "04:10|《Songs》", with no spaces around the
		// bar.
		String lenthString = String.valueOf(task.getResTimelength())
				+ "|"
				+ "《"
				+ task.getCategoryName() + "》";
		lengthText.setText(lenthString);
		processText.setText(task.getProcess());
		String imgUrlString = task.getCoverImage();
		imageLoader.loadImage(imgUrlString, DownloadTaskAdapter.this,
				coverImage);
		// Selection only recolours the two texts here; SendPropertyChangeEvent applies the same
		// colours for "isSelect".
		if (task.getIsSelect()) {
			titleText.setTextColor(context.getResources().getColor(
					R.color.standardtextcolor));
			lengthText.setTextColor(context.getResources().getColor(
					R.color.standardtextcolor));
		} else {
			titleText.setTextColor(context.getResources().getColor(
					R.color.textcolor));
			lengthText.setTextColor(context.getResources().getColor(
					R.color.textcolor));
		}
		if (task.getIsOpenAction()) {
			actionLayout.setVisibility(View.VISIBLE);
		} else {
			actionLayout.setVisibility(View.GONE);
		}
		
		
		TextView favouriteText = (TextView) convertView.findViewById(R.id.favourite_text);
		// Here the unfavourited state uses collect_normal, while the "isFavourite" event uses
		// collect_highlight for that same state.
		if (task.getIsFavourite()) {
			favouriteImage.setImageResource(R.drawable.collect_pressed);
			favouriteText.setTextColor(context.getResources().getColor(
					R.color.actionbarcolorpressed));
		} else {
			favouriteImage.setImageResource(R.drawable.collect_normal);
			favouriteText.setTextColor(context.getResources().getColor(
					2131034390));
		}
		
		// A size of 0 is skipped, which avoids dividing by zero. Multiplying before dividing keeps
		// the percent exact: 300 of 1200 gives 300*100/1200 = 25.
		if(task.getFileSize() > 0) {
			int progress = (int) (task.getDownloadedSize()*100/task.getFileSize());
			progressBar.setProgress(progress);
		}

		// The download flag is always false for this list.
		FavoriteDownloadLableUtil.giveFavDownloadLable(context, titleText,
				task.getFileName(), task.getIsFavourite(), false);

		return convertView;
	}

	/**
	 * Each property name is checked on its own, and an unknown name changes nothing. propertyValue
	 * is cast to DownloadTask, so any other type throws ClassCastException. Every branch looks its
	 * views up in task.getItemView(), so that task must already have been bound by getView.
	 */
	@Override
	public void SendPropertyChangeEvent(String propertyString,
			Object propertyValue) {
		DownloadTask task = (DownloadTask) propertyValue;
		if (propertyString.equals("isSelect")) {
			TextView tlText = (TextView) task.getItemView().findViewById(
					R.id.lengthtext);
			TextView title = (TextView) task.getItemView().findViewById(
					R.id.title);
			if (task.getIsSelect()) {

				title.setTextColor(context.getResources().getColor(
						R.color.standardtextcolor));
				tlText.setTextColor(context.getResources().getColor(
						R.color.standardtextcolor));
			} else {

				title.setTextColor(context.getResources().getColor(
						R.color.textcolor));
				tlText.setTextColor(context.getResources().getColor(
						R.color.textcolor));

			}
		}
		// Opening also sets the actionbarcolor background, which matches what
		// DownloadTaskToggleListener does on open.
		if (propertyString.equals("isOpenAction")) {

			LinearLayout actionLayout = (LinearLayout) task.getItemView()
					.findViewById(R.id.action);

			if (task.getIsOpenAction()) {

				actionLayout.setVisibility(View.VISIBLE);
				actionLayout.setBackgroundResource(R.color.actionbarcolor);
			} else {

				actionLayout.setVisibility(View.GONE);
			}
		}

		// "process" updates the status text, while "processVal" sets the bar straight from
		// getProcessVal, instead of computing it from the sizes as getView does.
		if (propertyString.equals("process")) {

			TextView processText = (TextView) task.getItemView().findViewById(
					R.id.process_text);

			processText.setText(task.getProcess());
		}

		if (propertyString.equals("processVal")) {
			ProgressBar progressBar = (ProgressBar) task.getItemView()
					.findViewById(R.id.download_process);
			progressBar.setProgress(task.getProcessVal());

		}
		
		// Same icon and colour pairs as getView, except that the unfavourited icon is
		// collect_highlight.
		if(propertyString.equals("isFavourite")) {
			ImageView collectImg = (ImageView) task.getItemView().findViewById(R.id.favouriteImage);
			TextView collectText = (TextView) task.getItemView().findViewById(R.id.favourite_text);
			
			if(task.getIsFavourite()) {
				collectImg.setImageResource(R.drawable.collect_pressed);
				collectText.setTextColor(context.getResources().getColor(
						R.color.actionbarcolorpressed));
			} else {
				collectImg.setImageResource(R.drawable.collect_highlight);
				collectText.setTextColor(context.getResources().getColor(
						2131034390));
			}
		}

	}

}
