/*
 * Relays key-value progress notifications to a LayerLoading, calling its showCar when the key
 * "finish_resource" arrives and ignoring every other key.
 */
package com.iflytek.hipanda.platform.main.scene.layer;

import com.iflytek.hipanda.platform.common.util.KeyValueCallback;

/**
 * 进度条监听器
 * 
 */
class LayerLoadingListener implements KeyValueCallback {

	final LayerLoading loading;
    
	LayerLoadingListener(LayerLoading loading) {
		this.loading = loading;
	}

	@Override
	public void onValueChanged(String key, Object value) {
		if("finish_init".equals(key)) { 
        } else if("finish_resource".equals(key)) {
            loading.showCar();
        }
	}
}
