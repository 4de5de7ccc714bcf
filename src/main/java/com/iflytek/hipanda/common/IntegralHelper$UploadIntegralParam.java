package com.iflytek.hipanda.common;

import android.app.Activity;

public class IntegralHelper$UploadIntegralParam {
	public String mTaskId;
	public Activity mActivity;
	public boolean mNeedShowEffect;
	public NetRequestCallback mRequestCallback;
	public boolean mNeedShowError;
	public long mDelayTime;
	/** 内部 */
	public String mUid;
	public boolean mIsShowWait;
}
