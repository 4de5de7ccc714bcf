/*
 * Builds one developer-reply row by inflating feedback_answer_feedback_item into itself and
 * setting the content and date strings on its title and time text views.
 */
package com.iflytek.hipanda.subject.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;

/**
 * @description 问题反馈(开发者回复列表项视图类)
 */
public class AnswerFeedBackView extends RelativeLayout {
	
	public AnswerFeedBackView(Context context,
			String content,String date) {
		super(context);
		LayoutInflater mLayoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.feedback_answer_feedback_item, this, true);
		TextView title = (TextView) findViewById(R.id.feedback_me_title_item);
		title.setText(content);
		
		TextView time = (TextView) findViewById(R.id.feedback_me_time_item);
		time.setText(date);
	}
}
