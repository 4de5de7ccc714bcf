package com.iflytek.hipanda.common;

public class IntegralHelper$UploadIntegralCallbackData {
	public boolean mIsOk;
	public IntegralHelper$UploadIntegralParam mParam;
}
