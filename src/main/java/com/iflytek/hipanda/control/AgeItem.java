package com.iflytek.hipanda.control;

/** One content line of an age group: its text and whether it is new. */
class AgeItem {
	final AgeGroupView ageGroupView;
	final String content;
	final boolean isNew;

	AgeItem(AgeGroupView ageGroupView, String content, String newFlag) {
		this.ageGroupView = ageGroupView;
		this.content = content;
		this.isNew = "1".equals(newFlag) || "true".equalsIgnoreCase(newFlag);
	}
}
