/*
 * List adapter over KnowledgeManage's history list, which is fetched again on every call. One
 * extra row after the entries shows the load-more text. getCount, getItem and getView share one
 * layout: positions below the list size are entries, and the last position is the MORE sentinel,
 * recognized by identity.
 */
package com.iflytek.hipanda.subject.teach;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.common.DateChecker;

import java.util.List;

/**
 * Rows of the taught questions ({@link KnowledgeManage#getHistoryList()}),
 * newest first, ending with a "load more" row (id "0").
 */
public class KnowledgeAdapter extends BaseAdapter {
	/**
	 * Compared with ==, so only this instance marks the load-more row, not any other item whose id
	 * is "0".
	 */
	private static final KnowledgeHistory MORE = new KnowledgeHistory("0", 0, "", "", true);

	private final Context context;
	private final Activity activity;

	public KnowledgeAdapter(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	private List<KnowledgeHistory> items() {
		return KnowledgeManage.getInstance().getHistoryList();
	}

	@Override
	public int getCount() {
		// An empty list still gives a count of 1: the load-more row alone.
		return items().size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < items().size() ? items().get(position) : MORE;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.knowledge_item, parent, false);
		}
		KnowledgeHistory item = (KnowledgeHistory) getItem(position);
		TextView question = (TextView) convertView.findViewById(R.id.knowledge_question);
		TextView answer = (TextView) convertView.findViewById(R.id.knowledge_answer);
		TextView time = (TextView) convertView.findViewById(R.id.knowledge_time);
		View publicMark = convertView.findViewById(R.id.knowledge_public);
		if (item == MORE) {
			question.setText(context.getString(R.string.load_more_history));
			// Rows are recycled, so visibility is set on both branches; a view last used for an
			// entry must hide its answer, time and mark, and the other way round.
			answer.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
			publicMark.setVisibility(View.GONE);
		} else {
			question.setText(item.getQuestion());
			answer.setText(item.getAnswer());
			time.setText(DateChecker.format("yyyy-MM-dd HH:mm", item.getDate()));
			answer.setVisibility(View.VISIBLE);
			time.setVisibility(View.VISIBLE);
			publicMark.setVisibility(item.isPublic() ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}
}
