/*
 * Accepts or rejects an incoming feedback entry for the fragment's list, rejecting it when an
 * existing entry has an equal non-null message id.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import com.iflytek.hipanda.common.CommonUtil.With;
import com.iflytek.hipanda.pojo.FeedBack;

import java.util.List;

class FeedbackDuplicateFilter implements With<FeedBack> {

	private final FeedbackFragment feedbackFragment;

	FeedbackDuplicateFilter(FeedbackFragment feedbackFragment) {
	 this.feedbackFragment = feedbackFragment;
	}

	@Override
	public boolean shouldInsert(FeedBack newStatus, List<FeedBack> oldStatuses) {
		// Linear scan: old entries with a null id never block, and a new entry with a null id is
		// always accepted.
		for(FeedBack old: oldStatuses){
			if(old.getMsgid()!=null&&old.getMsgid().equals(newStatus.getMsgid())){
				return false;
			}
		}
		return true;
	}
				
}
