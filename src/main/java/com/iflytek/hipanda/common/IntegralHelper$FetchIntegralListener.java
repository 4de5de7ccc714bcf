package com.iflytek.hipanda.common;

public interface IntegralHelper$FetchIntegralListener {
	void onFetchIntegralFinish(boolean isOk);
}
