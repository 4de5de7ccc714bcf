package com.iflytek.hipanda.common;

import android.app.Activity;

public class IntegralHelper$GetIntegralParam {
	public Activity mActivity;
	public boolean mIsCheckNet;
	public boolean mIsShowWait;
	public IntegralHelper$FetchIntegralListener mListener;
}
