package com.iflytek.hipanda.subject.teach;

/**
 * Told by {@link KnowledgeManage} when a request to the knowledge service
 * has finished.
 */
public interface KnowledgeListener {

	/** @param success whether the service did it; the history list is updated then. */
	void onResult(KnowledgeManage.OptionState state, boolean success);
}
